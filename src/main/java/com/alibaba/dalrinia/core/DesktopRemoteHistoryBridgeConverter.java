/*
 * Moves DesktopRemoteHistoryBridge objects over the foreign boundary as native pointers. In direct
 * calls, lower supplies a pointer from uniffiClonePointer, and liftFfi or liftPointer wrap an
 * incoming Pointer in a new object. Within a buffer, write stores that pointer as an 8-byte
 * address and read rebuilds a wrapper from it.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class DesktopRemoteHistoryBridgeConverter implements
		FfiConverter {
	/**
	 * Single shared converter with no instance fields.
	 */
	public static final @NonNull DesktopRemoteHistoryBridgeConverter INSTANCE = new DesktopRemoteHistoryBridgeConverter(0);

	public DesktopRemoteHistoryBridgeConverter() {
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHistoryBridge) value);
	}

	@Override
	public void write(Object value, ByteBuffer buf) {
		write((DesktopRemoteHistoryBridge) value, buf);
	}

	@Override
	public long allocationSize(Object value) {
		allocationSize((DesktopRemoteHistoryBridge) value);
		// The typed overload only rejects null; a pointer address always occupies one 8-byte long.
		return 8L;
	}

	@Override
	public Object liftFfi(Object ffi) {
		// liftFfi accepts only a JNA Pointer, and the cast fails for anything else.
		return liftPointer((Pointer) ffi);
	}

	@Override
	public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
		return (DesktopRemoteHistoryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	public long allocationSize(@NonNull DesktopRemoteHistoryBridge value) {
		value.getClass();
		return 8L;
	}

	public @NonNull DesktopRemoteHistoryBridge liftPointer(@NonNull Pointer pointer) {
		pointer.getClass();
		return new DesktopRemoteHistoryBridge(pointer);
	}

	public @NonNull DesktopRemoteHistoryBridge liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
		return (DesktopRemoteHistoryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
	}

	public @NonNull Pointer lower(@NonNull DesktopRemoteHistoryBridge value) {
		value.getClass();
		// Each call goes through uniffiClonePointer, so every lowering or write makes its own
		// clone call.
		return value.uniffiClonePointer();
	}

	public @NonNull RustBuffer.ByValue lowerRustBuffer(@NonNull DesktopRemoteHistoryBridge value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	public @NonNull DesktopRemoteHistoryBridge read(@NonNull ByteBuffer buf) {
		buf.getClass();
		// Reads the long stored by write and wraps it in a new Pointer and a new bridge object.
		return new DesktopRemoteHistoryBridge(new Pointer(buf.getLong()));
	}

	@Override
	public Object lower(Object value) {
		return lower((DesktopRemoteHistoryBridge) value);
	}

	public void write(@NonNull DesktopRemoteHistoryBridge value, @NonNull ByteBuffer buf) {
		value.getClass();
		buf.getClass();
		// The address written comes from a fresh uniffiClonePointer call, matching what lower
		// hands out.
		buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
	}

	public DesktopRemoteHistoryBridgeConverter(int i) {
	}
}
