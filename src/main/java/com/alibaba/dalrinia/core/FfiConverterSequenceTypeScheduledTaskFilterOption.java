/*
 * Encodes a List of ScheduledTaskFilterOption into a ByteBuffer and back as a signed 4-byte count
 * followed by the options in list order. Each option is handled by FfiConverterTypeKeyValuePair2
 * through its sizeOf, write and read methods. allocationSize predicts the byte total so a buffer
 * can be sized before write fills it, and read reverses write by taking the count first and then
 * that many options. Lift and lower calls go to FfiConverter.DefaultImpls with this converter, and
 * the Object-typed overrides cast to List and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ScheduledTaskFilterOption;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledTaskFilterOption\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledTaskFilterOption\n*L\n135894#1:137862\n135894#1:137863,3\n135900#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeScheduledTaskFilterOption implements FfiConverter {

	/**
	 * Built through the int constructor; the class holds no fields, so every caller shares this
	 * one converter.
	 */
	@NonNull
	public static final FfiConverterSequenceTypeScheduledTaskFilterOption INSTANCE = new FfiConverterSequenceTypeScheduledTaskFilterOption(0);

	public FfiConverterSequenceTypeScheduledTaskFilterOption() {
	}

	/**
	 * Adds up the per-option sizes from FfiConverterTypeKeyValuePair2.sizeOf. With three options
	 * of 8, 8 and 15 bytes the result is 8 + 8 + 15 + 4 = 35, and an empty list yields only the
	 * prefix, 4.
	 */
	public long allocationSize(@NonNull List<ScheduledTaskFilterOption> value) {
		// A null list throws NullPointerException here, before any sizing starts.
		value.getClass();
		Iterable<ScheduledTaskFilterOption> options = value;
		ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(options, 10));
		for (ScheduledTaskFilterOption option : options) {
			ULongCollections.addULong(FfiConverterTypeKeyValuePair2.INSTANCE.sizeOf(option), sizes);
		}
		// sum of the element sizes plus the 4-byte length prefix
		return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
	}

	@NonNull
	public List<ScheduledTaskFilterOption> liftTyped(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public List<ScheduledTaskFilterOption> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<ScheduledTaskFilterOption> value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBufferRaw(@NonNull List<ScheduledTaskFilterOption> value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public List<ScheduledTaskFilterOption> read(@NonNull ByteBuffer buf) {
		buf.getClass();
		// A count of zero returns an empty list. A negative count makes new ArrayList throw
		// IllegalArgumentException.
		int len = buf.getInt();
		ArrayList<ScheduledTaskFilterOption> arrayList = new ArrayList<>(len);
		for (int j = 0; j < len; j++) {
			// options have no separators, so each read must consume exactly what
			// FfiConverterTypeKeyValuePair2 wrote for it
			arrayList.add(FfiConverterTypeKeyValuePair2.INSTANCE.read(buf));
		}

		return arrayList;
	}

	@Override
	public RustBuffer.ByValue lower(Object obj) {
		return lowerToRustBuffer((List) obj);
	}

	@Override
	public Object lift(RustBuffer.ByValue value) {
		return (List<? extends ScheduledTaskFilterOption>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public Object liftFfi(Object ffi) {
		return (List<? extends ScheduledTaskFilterOption>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
	}

	@Override
	public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
		return (List<? extends ScheduledTaskFilterOption>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	/**
	 * The cast to a raw List accepts any list; an element that is not a ScheduledTaskFilterOption
	 * fails with ClassCastException when the write loop casts it.
	 */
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

	public void write(@NonNull List<ScheduledTaskFilterOption> value, @NonNull ByteBuffer buf) {
		// Passes the whole list and the buffer to writeLength, and the options are then written
		// from the iterator it returns. read takes a 4-byte count before the first option, so what
		// writeLength puts into the buffer must be that count.
		Iterator list = SequenceLengthWriter.writeLength(value, buf);

		while (list.hasNext()) {
			ScheduledTaskFilterOption next = (ScheduledTaskFilterOption) list.next();
			FfiConverterTypeKeyValuePair2.INSTANCE.write(next, buf);
		}
	}

	/**
	 * The int argument is ignored.
	 */
	public FfiConverterSequenceTypeScheduledTaskFilterOption(int i) {
	}
}
