package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes a DevicesBridge across the boundary as a single native pointer stored in 8 bytes.
 */
public final class DevicesBridgeConverter implements FfiConverter {

	@NonNull3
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
		// The size is always 8 bytes, matching the long that write puts. allocationSize is called
		// first only for its null check.
		return 8L;
	}

	@Override
	public Object lift(Object o) {
		return liftFromPointer((Pointer) o);
	}

	public long allocationSize(@NonNull3 DevicesBridge bridge) {
		bridge.getClass();
		return 8L;
	}

	@NonNull3
	public DevicesBridge liftFromPointer(@NonNull3 Pointer pointer) {
		pointer.getClass();
		return new DevicesBridge(pointer);
	}

	@NonNull3
	public DevicesBridge liftValue(@NonNull3 RustBuffer.ByValue value) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@NonNull3
	public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 DevicesBridge bridge) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bridge);
	}

	@Override
	@NonNull3
	public DevicesBridge read(@NonNull3 ByteBuffer buffer) {
		buffer.getClass();
		// Reads the same 8-byte long that write puts, so read and write must stay in step.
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
		return lower((DevicesBridge) o);
	}

	public void write(@NonNull3 DevicesBridge bridge, @NonNull3 ByteBuffer buffer) {
		bridge.getClass();
		buffer.getClass();
		// The pointer written comes from clonePointer, not from the bridge's stored pointer. This
		// matches what lower returns.
		buffer.putLong(Pointer.nativeValue(bridge.clonePointer()));
	}

	@NonNull3
	public Pointer lower(@NonNull3 DevicesBridge bridge) {
		bridge.getClass();
		return bridge.clonePointer();
	}
}
