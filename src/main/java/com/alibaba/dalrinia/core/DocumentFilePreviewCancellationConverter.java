/*
 * Moves DocumentFilePreviewCancellation objects across the native boundary as raw pointers.
 * Lowering hands over a cloned pointer, either directly or written into a buffer as its 8-byte
 * address. Lifting and read wrap an incoming pointer in a new object that owns it. Buffer-based
 * entry points go through FfiConverter.DefaultImpls, which relies on read, write and the fixed
 * 8-byte size.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class DocumentFilePreviewCancellationConverter implements FfiConverter {
	@NonNull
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
		// Always 8 bytes for the pointer address; sizeOf only null-checks the value.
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

	@NonNull
	public DocumentFilePreviewCancellation liftValue(@NonNull RustBuffer.ByValue value) {
		return (DocumentFilePreviewCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}
	@NonNull
	public RustBuffer.ByValue lowerToBuffer(@NonNull DocumentFilePreviewCancellation value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public DocumentFilePreviewCancellation read(@NonNull ByteBuffer buf) {
		buf.getClass();
		// Rebuilds the pointer from the 8-byte address that writeValue stored.
		return new DocumentFilePreviewCancellation(new Pointer(buf.getLong()));
	}

	@NonNull
	public Pointer lower(@NonNull DocumentFilePreviewCancellation value) {
		value.getClass();
		// Lowers a clone rather than the object's own pointer, so the receiving side gets its own
		// reference while the Java object keeps its handle.
		return value.uniffiClonePointer();
	}

	@Override
	public Object lower(Object value) {
		return lower((DocumentFilePreviewCancellation) value);
	}

	@NonNull
	public DocumentFilePreviewCancellation liftPointer(@NonNull Pointer pointer) {
		pointer.getClass();
		// Wraps the incoming pointer directly, without cloning it.
		return new DocumentFilePreviewCancellation(pointer);
	}

	public void writeValue(@NonNull DocumentFilePreviewCancellation value, @NonNull ByteBuffer buf) {
		value.getClass();
		buf.getClass();
		// Each write also clones, so the address written belongs to a fresh reference.
		buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
	}

	public long sizeOf(@NonNull DocumentFilePreviewCancellation value) {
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
