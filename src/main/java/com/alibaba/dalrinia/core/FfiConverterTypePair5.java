/*
 * Converts a SearchState as its query string followed by its page enum. FfiConverterString handles
 * the query and FfiConverterEnumScheduledTaskPage the page. write and read use that order, and
 * allocationSize adds the query's measured size to the page's fixed 4 bytes. Lifting and lowering
 * pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SearchState;

public final class FfiConverterTypePair5 implements FfiConverter {

	@NonNull
	public static final FfiConverterTypePair5 INSTANCE = new FfiConverterTypePair5(0);

	public FfiConverterTypePair5() {
	}

	/**
	 * The result of the enum size call is dropped and the constant 4 is used, so a query measured
	 * at 15 bytes gives 15 + 4 = 19.
	 */
	public long allocationSize(@NonNull SearchState searchState) {
		// A null SearchState throws NullPointerException here.
		searchState.getClass();
		long sizeQuery = FfiConverterString.INSTANCE.computeSize(searchState.query);
		FfiConverterEnumScheduledTaskPage.INSTANCE.allocationSizeOfEnum(searchState.page);
		// the page enum always takes a 4-byte discriminant
		return sizeQuery + 4L;
	}

	@NonNull
	public SearchState liftTyped(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public SearchState liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull SearchState value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBufferRaw(@NonNull SearchState value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public SearchState read(@NonNull ByteBuffer buf) {
		buf.getClass();
		// Constructor arguments are evaluated left to right, so the query is read before the page,
		// in the order write puts them.
		return new SearchState(FfiConverterString.INSTANCE.read(buf), FfiConverterEnumScheduledTaskPage.INSTANCE.read(buf));
	}

	@Override
	public RustBuffer.ByValue lower(Object obj) {
		return lowerToRustBuffer((SearchState) obj);
	}

	@Override
	public SearchState lift(RustBuffer.ByValue value) {
		return (SearchState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public SearchState liftFfi(Object ffi) {
		return (SearchState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
	}

	@Override
	public SearchState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
		return (SearchState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		write((SearchState) value, buf);
	}

	@Override
	public long allocationSize(Object value) {
		return allocationSize((SearchState) value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SearchState) value);
	}

	public void write(@NonNull SearchState value, @NonNull ByteBuffer buf) {
		value.getClass();
		buf.getClass();
		FfiConverterString.INSTANCE.write(value.query, buf);
		FfiConverterEnumScheduledTaskPage.INSTANCE.writeEnum(value.page, buf);
	}

	/**
	 * Ignores its argument; INSTANCE is created through it.
	 */
	public FfiConverterTypePair5(int i) {
	}
}
