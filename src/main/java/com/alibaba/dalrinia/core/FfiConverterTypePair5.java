package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.SearchState;

/**
 * converts a SearchState as its query string followed by its page enum; read, write and
 * allocationSize must all keep this field order
 */
public final class FfiConverterTypePair5 implements FfiConverter {

	@NonNull3
	public static final FfiConverterTypePair5 INSTANCE = new FfiConverterTypePair5(0);

	public FfiConverterTypePair5() {
	}

	/**
	 * must equal the byte count write produces, since it sizes the buffer the value is lowered
	 * into; a change to the field layout has to be mirrored here
	 */
	public long allocationSize(@NonNull3 SearchState searchState) {
		searchState.getClass();
		long sizeQuery = FfiConverterString.INSTANCE.computeSize(searchState.query);
		FfiConverterEnumScheduledTaskPage.INSTANCE.allocationSizeOfEnum(searchState.page);
		// the page enum always takes a 4-byte discriminant
		return sizeQuery + 4L;
	}

	@NonNull3
	public SearchState liftTyped(@NonNull3 RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull3
	public SearchState liftFromRustBufferTyped(@NonNull3 RustBuffer.ByValue rbuf) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	@NonNull3
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 SearchState value) {
		return lowerToRustBuffer(value);
	}

	@NonNull3
	public RustBuffer.ByValue lowerIntoRustBufferRaw(@NonNull3 SearchState value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull3
	public SearchState read(@NonNull3 ByteBuffer buf) {
		buf.getClass();
		// arguments are evaluated left to right, so the query is read before the page, the same
		// order write puts them in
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

	public void write(@NonNull3 SearchState value, @NonNull3 ByteBuffer buf) {
		// a null value or buffer fails here with NullPointerException before any byte is written
		value.getClass();
		buf.getClass();
		FfiConverterString.INSTANCE.write(value.query, buf);
		FfiConverterEnumScheduledTaskPage.INSTANCE.writeEnum(value.page, buf);
	}

	public FfiConverterTypePair5(int i) {
	}
}
