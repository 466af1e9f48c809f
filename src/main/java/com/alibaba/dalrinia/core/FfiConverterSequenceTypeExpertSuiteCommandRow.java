/*
 * Encodes a List of ExpertSuiteCommandRow into a ByteBuffer and back, as a signed 4-byte count
 * followed by the rows in list order. Each row is measured, written and read by
 * FfiConverterDesktopRemoteSnapshot. allocationSize, write and read must agree on this layout,
 * because read takes the count with getInt and then consumes exactly that many rows. Lifting and
 * lowering pass this converter to FfiConverter.DefaultImpls, and the Object-typed overrides only
 * cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.ExpertSuiteCommandRow;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeExpertSuiteCommandRow\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeExpertSuiteCommandRow\n*L\n135222#1:137862\n135222#1:137863,3\n135228#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeExpertSuiteCommandRow implements FfiConverter {

	/**
	 * Shared converter built through the int constructor; the class holds no fields, so one
	 * instance serves every call.
	 */
	@NonNull
	public static final FfiConverterSequenceTypeExpertSuiteCommandRow INSTANCE = new FfiConverterSequenceTypeExpertSuiteCommandRow(0);

	public FfiConverterSequenceTypeExpertSuiteCommandRow() {
	}

	/**
	 * Measures each row through FfiConverterDesktopRemoteSnapshot into a list of ULong values and
	 * sums them. An empty list gives 4, and two rows measured at 12 and 20 bytes give 12 + 20 + 4
	 * = 36.
	 */
	public long allocationSize(@NonNull List<ExpertSuiteCommandRow> value) {
		// Dereferences the list so that a null argument fails here with NullPointerException.
		value.getClass();
		Iterable<ExpertSuiteCommandRow> rows = value;
		// Because a List is a Collection, the capacity is the list's size; the default of 10
		// applies only to other iterables.
		ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(rows, 10));
		for (ExpertSuiteCommandRow row : rows) {
			ULongCollections.addULong(FfiConverterDesktopRemoteSnapshot.INSTANCE.allocationSize(row), sizes);
		}
		// sum of the element sizes plus the 4-byte length prefix
		return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
	}

	@NonNull
	public List<ExpertSuiteCommandRow> liftTyped(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public List<ExpertSuiteCommandRow> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<ExpertSuiteCommandRow> value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBufferRaw(@NonNull List<ExpertSuiteCommandRow> value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public List<ExpertSuiteCommandRow> read(@NonNull ByteBuffer buf) {
		buf.getClass();
		// A count of zero yields an empty list after 4 bytes are consumed. A negative count makes
		// the ArrayList constructor throw IllegalArgumentException before any row is read.
		int len = buf.getInt();
		ArrayList<ExpertSuiteCommandRow> arrayList = new ArrayList<>(len);
		for (int j = 0; j < len; j++) {
			arrayList.add(FfiConverterDesktopRemoteSnapshot.INSTANCE.read(buf));
		}

		return arrayList;
	}

	@Override
	public RustBuffer.ByValue lower(Object obj) {
		return lowerToRustBuffer((List) obj);
	}

	@Override
	public Object lift(RustBuffer.ByValue value) {
		return (List<? extends ExpertSuiteCommandRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public Object liftFfi(Object ffi) {
		return (List<? extends ExpertSuiteCommandRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
	}

	@Override
	public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
		return (List<? extends ExpertSuiteCommandRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		write((List) value, buf);
	}

	@Override
	public long allocationSize(Object value) {
		return allocationSize((List) value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
	}

	public void write(@NonNull List<ExpertSuiteCommandRow> value, @NonNull ByteBuffer buf) {
		// Hands the list and buffer to SequenceLengthWriter.writeLength and then writes each row
		// from the iterator it returns. read expects a 4-byte count ahead of the rows, so whatever
		// writeLength puts first must be that count.
		Iterator list = SequenceLengthWriter.writeLength(value, buf);

		while (list.hasNext()) {
			ExpertSuiteCommandRow next = (ExpertSuiteCommandRow) list.next();
			FfiConverterDesktopRemoteSnapshot.INSTANCE.write(next, buf);
		}
	}

	/**
	 * Takes an int that the body ignores; INSTANCE is created through it.
	 */
	public FfiConverterSequenceTypeExpertSuiteCommandRow(int i) {
	}
}
