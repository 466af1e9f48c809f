/*
 * Passes DesktopRemoteChatBridge objects across the foreign boundary as native pointers. For
 * direct calls, lower hands out a pointer from clonePointer, and liftFfi and liftPointer wrap a
 * received Pointer in a new object. Inside a buffer, the same pointer travels as its 8-byte
 * address through write and read.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class DesktopRemoteChatBridgeConverter implements
		FfiConverter {
	/**
	 * Shared instance; the converter holds no state of its own.
	 */
	public static final @NonNull DesktopRemoteChatBridgeConverter INSTANCE = new DesktopRemoteChatBridgeConverter(0);

	public DesktopRemoteChatBridgeConverter() {
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteChatBridge) value);
	}

	@Override
	public void write(Object value, ByteBuffer bb) {
		write((DesktopRemoteChatBridge) value, bb);
	}

	@Override
	public long allocationSize(Object value) {
		allocationSize((DesktopRemoteChatBridge) value);
		// Fixed 8 bytes, because the pointer address is always written as one long.
		return 8L;
	}

	@Override
	public Object liftFfi(Object value) {
		// The raw value must be a JNA Pointer; anything else fails the cast.
		return liftPointer((Pointer) value);
	}

	@Override
	public Object liftFromRustBuffer(RustBuffer.ByValue value) {
		return (DesktopRemoteChatBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public long allocationSize(@NonNull DesktopRemoteChatBridge value) {
		value.getClass();
		return 8L;
	}

	public @NonNull DesktopRemoteChatBridge liftPointer(@NonNull Pointer p) {
		p.getClass();
		return new DesktopRemoteChatBridge(p);
	}

	public @NonNull DesktopRemoteChatBridge liftRustBuffer(@NonNull RustBuffer.ByValue value) {
		return (DesktopRemoteChatBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull Pointer lower(@NonNull DesktopRemoteChatBridge value) {
		value.getClass();
		// Each lower call obtains its pointer through clonePointer, so every lowering makes its
		// own clone call.
		return value.clonePointer();
	}

	public @NonNull RustBuffer.ByValue lowerRustBuffer(@NonNull DesktopRemoteChatBridge value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	public @NonNull DesktopRemoteChatBridge read(@NonNull ByteBuffer bb) {
		bb.getClass();
		// Turns the 8-byte address written by write back into a Pointer and wraps it in a new
		// bridge object.
		return new DesktopRemoteChatBridge(new Pointer(bb.getLong()));
	}

	@Override
	public Object lower(Object value) {
		return lower((DesktopRemoteChatBridge) value);
	}

	public void write(@NonNull DesktopRemoteChatBridge value, @NonNull ByteBuffer bb) {
		value.getClass();
		bb.getClass();
		// Pointer.nativeValue turns the cloned pointer into the long that read turns back into a
		// Pointer.
		bb.putLong(Pointer.nativeValue(value.clonePointer()));
	}

	public DesktopRemoteChatBridgeConverter(int i) {
	}
}
