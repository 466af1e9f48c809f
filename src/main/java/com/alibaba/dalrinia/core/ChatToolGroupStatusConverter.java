/*
 * Maps ChatToolGroupStatus constants to a one-int wire form, ordinal plus one, and back, for
 * values that cross the foreign boundary. The typed write and read handle the bytes. lift, liftFfi
 * and liftFromRustBuffer all pass through FfiConverter.DefaultImpls.liftFromRustBuffer, and the
 * lower variants through lowerIntoRustBuffer, so every buffer-level conversion shares one path.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatToolGroupStatusConverter implements FfiConverterRustBuffer {
	/**
	 * Stateless shared instance; there are no instance fields to keep in sync.
	 */
	public static final @NonNull ChatToolGroupStatusConverter INSTANCE = new ChatToolGroupStatusConverter(0);

	public ChatToolGroupStatusConverter() {
	}

	@Override
	public Object lift(RustBuffer.ByValue value) {
		return (ChatToolGroupStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatToolGroupStatus) value);
	}

	@Override
	public void write(Object value, ByteBuffer bb) {
		write((ChatToolGroupStatus) value, bb);
	}

	@Override
	public long allocationSize(Object value) {
		allocationSize((ChatToolGroupStatus) value);
		return 4L;
	}

	@Override
	public Object liftFfi(Object value) {
		return (ChatToolGroupStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public Object liftFromRustBuffer(RustBuffer.ByValue value) {
		return (ChatToolGroupStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public long allocationSize(@NonNull ChatToolGroupStatus value) {
		// getClass serves as the null check; the result never depends on which constant is passed.
		value.getClass();
		return 4L;
	}

	public @NonNull ChatToolGroupStatus liftValue(@NonNull RustBuffer.ByValue value) {
		return (ChatToolGroupStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull ChatToolGroupStatus liftRustBuffer(@NonNull RustBuffer.ByValue value) {
		return (ChatToolGroupStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull RustBuffer.ByValue lowerValue(@NonNull ChatToolGroupStatus value) {
		return lowerToRustBuffer(value);
	}

	public @NonNull RustBuffer.ByValue lowerRustBuffer(@NonNull ChatToolGroupStatus value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	public @NonNull ChatToolGroupStatus read(@NonNull ByteBuffer bb) {
		bb.getClass();

		// Ordinals are encoded 1-based
		try {
			// Reads exactly 4 bytes; for example, a tag of 3 selects values()[2], the third
			// constant.
			return ChatToolGroupStatus.values()[bb.getInt() - 1];
		} catch (IndexOutOfBoundsException e) {
			// A zero, negative or too-large tag is reported here with this message and the index
			// error.
			ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
			return null;
		}
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((ChatToolGroupStatus) value);
	}

	public void write(@NonNull ChatToolGroupStatus value, @NonNull ByteBuffer bb) {
		value.getClass();
		bb.getClass();
		// Must stay symmetric with read: the constant with ordinal 0 goes out as 1.
		bb.putInt(value.ordinal() + 1);
	}

	public ChatToolGroupStatusConverter(int i) {
	}
}
