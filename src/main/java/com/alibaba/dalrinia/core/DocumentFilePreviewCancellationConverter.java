package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes the object across the boundary as a raw 64-bit pointer value, not as serialized content.
 */
public final class DocumentFilePreviewCancellationConverter implements FfiConverter {
	@NonNull3
	public static final DocumentFilePreviewCancellationConverter INSTANCE;

	public DocumentFilePreviewCancellationConverter() {
	}

	@Override
	public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DocumentFilePreviewCancellation) value);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		writeValue((DocumentFilePreviewCancellation) value, buf);
	}

	@Override
	public long allocationSize(Object value) {
		sizeOf((DocumentFilePreviewCancellation) value);
		// Always 8, the pointer stored as a long. sizeOf is called only for its null check.
		return 8L;
	}

	@Override
	public Object lift(Object value) {
		return liftPointer((Pointer) value);
	}

	@Override
	public DocumentFilePreviewCancellation liftFromRustBuffer(RustBuffer.ByValue value) {
		return (DocumentFilePreviewCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@NonNull3
	public DocumentFilePreviewCancellation liftValue(@NonNull3 RustBuffer.ByValue value) {
		return (DocumentFilePreviewCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}
	@NonNull3
	public RustBuffer.ByValue lowerToBuffer(@NonNull3 DocumentFilePreviewCancellation value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull3
	public DocumentFilePreviewCancellation read(@NonNull3 ByteBuffer buf) {
		buf.getClass();
		// Wraps the address read from the buffer in a new object, which becomes the holder of that
		// handle.
		return new DocumentFilePreviewCancellation(new Pointer(buf.getLong()));
	}

	@NonNull3
	public Pointer lower(@NonNull3 DocumentFilePreviewCancellation value) {
		value.getClass();
		// Hands out a clone of the pointer, so value keeps its own handle.
		return value.uniffiClonePointer();
	}

	@Override
	public Object lower(Object value) {
		return lower((DocumentFilePreviewCancellation) value);
	}

	@NonNull3
	public DocumentFilePreviewCancellation liftPointer(@NonNull3 Pointer pointer) {
		pointer.getClass();
		return new DocumentFilePreviewCancellation(pointer);
	}

	public void writeValue(@NonNull3 DocumentFilePreviewCancellation value, @NonNull3 ByteBuffer buf) {
		value.getClass();
		buf.getClass();
		// Writes a cloned pointer's address, matching lower: the receiver gets its own handle.
		buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
	}

	public long sizeOf(@NonNull3 DocumentFilePreviewCancellation value) {
		value.getClass();
		return 8L;
	}

	public DocumentFilePreviewCancellationConverter(int marker) {
	}

	static {
		DocumentFilePreviewCancellationConverter instance = new DocumentFilePreviewCancellationConverter(0);
		INSTANCE = instance;
	}
}
