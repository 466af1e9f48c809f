/*
 * Converts a DevicesBridge to and from a native pointer for the FFI layer. The serialized form is
 * the pointer's address as one 8-byte long, which is why both allocationSize methods return 8.
 * read wraps that long in a new Pointer and then in a new DevicesBridge. lower returns the Pointer
 * from clonePointer directly, and lift casts its argument to Pointer, so the untyped lift and
 * lower pass handles rather than RustBuffers.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class DevicesBridgeConverter implements FfiConverter {

	@NonNull
	public static final DevicesBridgeConverter INSTANCE = new DevicesBridgeConverter(0);

	public DevicesBridgeConverter() {
	}

	public DevicesBridgeConverter(int i) {
	}

	@Override
	public void write(Object o, ByteBuffer buffer) {
		write((DevicesBridge) o, buffer);
	}

	@Override
	public long allocationSize(Object o) {
		allocationSize((DevicesBridge) o);
		return 8L;
	}

	@Override
	public Object lift(Object o) {
		return liftFromPointer((Pointer) o);
	}

	public long allocationSize(@NonNull DevicesBridge bridge) {
		bridge.getClass();
		return 8L;
	}

	@NonNull
	public DevicesBridge liftFromPointer(@NonNull Pointer pointer) {
		pointer.getClass();
		return new DevicesBridge(pointer);
	}

	@NonNull
	public DevicesBridge liftValue(@NonNull RustBuffer.ByValue value) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@NonNull
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull DevicesBridge bridge) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bridge);
	}

	@Override
	@NonNull
	public DevicesBridge read(@NonNull ByteBuffer buffer) {
		buffer.getClass();
		// Consumes exactly the 8 bytes that write puts, so the buffer position advances by 8.
		return new DevicesBridge(new Pointer(buffer.getLong()));
	}

	@Override
	public DevicesBridge liftFromRustBuffer(RustBuffer.ByValue value) {
		return (DevicesBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object o) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DevicesBridge) o);
	}

	@Override
	public Object lower(Object o) {
		// The cast selects the typed lower(DevicesBridge) overload, so this returns a Pointer and
		// does not recurse into itself.
		return lower((DevicesBridge) o);
	}

	public void write(@NonNull DevicesBridge bridge, @NonNull ByteBuffer buffer) {
		bridge.getClass();
		buffer.getClass();
		buffer.putLong(Pointer.nativeValue(bridge.clonePointer()));
	}

	@NonNull
	public Pointer lower(@NonNull DevicesBridge bridge) {
		bridge.getClass();
		return bridge.clonePointer();
	}
}
