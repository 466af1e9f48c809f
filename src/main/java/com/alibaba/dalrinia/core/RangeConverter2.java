/*
 * Encodes a ChatReceivedRemoteFile as two strings in a row, artifactId then mimeType, each handled
 * by FfiConverterString. allocationSize adds the two string sizes, write emits the strings in that
 * order, and read consumes them in the same order to rebuild the record. The RustBuffer-level lift
 * and lower methods pass through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatReceivedRemoteFile;
import android.annotation.NonNull;

public final class RangeConverter2 implements FfiConverterRustBuffer {
	/**
	 * Shared instance; the converter stores nothing between calls.
	 */
	public static final @NonNull RangeConverter2 INSTANCE = new RangeConverter2(0);

	public RangeConverter2() {
	}

	@Override
	public Object lift(RustBuffer.ByValue value) {
		return (ChatReceivedRemoteFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatReceivedRemoteFile) value);
	}

	@Override
	public void write(Object value, ByteBuffer bb) {
		write((ChatReceivedRemoteFile) value, bb);
	}

	@Override
	public long allocationSize(Object value) {
		// Returns the typed size directly, since it varies with the string contents.
		return allocationSize((ChatReceivedRemoteFile) value);
	}

	@Override
	public Object liftFfi(Object value) {
		return (ChatReceivedRemoteFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public Object liftFromRustBuffer(RustBuffer.ByValue value) {
		return (ChatReceivedRemoteFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public long allocationSize(@NonNull ChatReceivedRemoteFile value) {
		value.getClass();
		FfiConverterString strings = FfiConverterString.INSTANCE;
		// Each string's size comes from FfiConverterString, so the total tracks whatever that
		// converter counts per string.
		long artifactIdSize = strings.allocationSize(value.artifactId);
		// The sum does not depend on order; only read and write must agree on field order.
		return strings.allocationSize(value.mimeType) + artifactIdSize;
	}

	public @NonNull ChatReceivedRemoteFile liftValue(@NonNull RustBuffer.ByValue value) {
		return (ChatReceivedRemoteFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull ChatReceivedRemoteFile liftRustBuffer(@NonNull RustBuffer.ByValue value) {
		return (ChatReceivedRemoteFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull RustBuffer.ByValue lowerValue(@NonNull ChatReceivedRemoteFile value) {
		return lowerToRustBuffer(value);
	}

	public @NonNull RustBuffer.ByValue lowerRustBuffer(@NonNull ChatReceivedRemoteFile value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	public @NonNull ChatReceivedRemoteFile read(@NonNull ByteBuffer bb) {
		bb.getClass();
		FfiConverterString strings = FfiConverterString.INSTANCE;
		// Java evaluates arguments left to right, so the first string read, written as artifactId,
		// is the first constructor argument, and the second, mimeType, is the second.
		return new ChatReceivedRemoteFile(strings.read(bb), strings.read(bb));
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((ChatReceivedRemoteFile) value);
	}

	public void write(@NonNull ChatReceivedRemoteFile value, @NonNull ByteBuffer bb) {
		value.getClass();
		bb.getClass();
		FfiConverterString strings = FfiConverterString.INSTANCE;
		// Field order here defines the buffer layout; swapping these two lines without changing
		// read would exchange the two fields on the other side.
		strings.write(value.artifactId, bb);
		strings.write(value.mimeType, bb);
	}

	/**
	 * Sets nothing; the int argument is ignored, just as the no-argument constructor does nothing.
	 */
	public RangeConverter2(int i) {
	}
}
