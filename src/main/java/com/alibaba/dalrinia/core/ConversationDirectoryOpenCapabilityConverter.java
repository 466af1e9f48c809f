/*
 * Converts ConversationDirectoryOpenCapability constants for the foreign boundary, encoding each
 * as a 4-byte int equal to its ordinal plus one. The typed write and read work directly on a
 * ByteBuffer. The RustBuffer-level lift and lower methods delegate to FfiConverter.DefaultImpls
 * with this converter, and the Object-typed overrides cast and forward, so a value of another type
 * fails with ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ConversationDirectoryOpenCapabilityConverter implements
		FfiConverterRustBuffer {
	/**
	 * The one shared converter; with no instance fields, it can be used by any caller.
	 */
	public static final @NonNull ConversationDirectoryOpenCapabilityConverter INSTANCE = new ConversationDirectoryOpenCapabilityConverter(0);

	public ConversationDirectoryOpenCapabilityConverter() {
	}

	@Override
	public Object lift(RustBuffer.ByValue value) {
		return (ConversationDirectoryOpenCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectoryOpenCapability) value);
	}

	@Override
	public void write(Object value, ByteBuffer bb) {
		write((ConversationDirectoryOpenCapability) value, bb);
	}

	@Override
	public long allocationSize(Object value) {
		// The typed call only checks for null; the returned 4 matches the single int that write
		// emits.
		allocationSize((ConversationDirectoryOpenCapability) value);
		return 4L;
	}

	@Override
	public Object liftFfi(Object value) {
		return (ConversationDirectoryOpenCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public Object liftFromRustBuffer(RustBuffer.ByValue value) {
		return (ConversationDirectoryOpenCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public long allocationSize(@NonNull ConversationDirectoryOpenCapability value) {
		// getClass throws NullPointerException on null, which is the only check made before the
		// fixed size is returned.
		value.getClass();
		return 4L;
	}

	/**
	 * liftValue and liftRustBuffer follow the same path as the lift overrides and differ only in
	 * their declared return type.
	 */
	public @NonNull ConversationDirectoryOpenCapability liftValue(@NonNull RustBuffer.ByValue value) {
		return (ConversationDirectoryOpenCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull ConversationDirectoryOpenCapability liftRustBuffer(@NonNull RustBuffer.ByValue value) {
		return (ConversationDirectoryOpenCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull RustBuffer.ByValue lowerValue(@NonNull ConversationDirectoryOpenCapability value) {
		return lowerToRustBuffer(value);
	}

	public @NonNull RustBuffer.ByValue lowerRustBuffer(@NonNull ConversationDirectoryOpenCapability value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	public @NonNull ConversationDirectoryOpenCapability read(@NonNull ByteBuffer bb) {
		bb.getClass();

		// Ordinals are encoded 1-based
		try {
			// The stored tag is 1-based: a tag of 2 maps to values()[1], the second constant.
			return ConversationDirectoryOpenCapability.values()[bb.getInt() - 1];
		} catch (IndexOutOfBoundsException e) {
			// A tag of 0 or above values().length fails the array lookup and is reported here; the
			// 4 bytes have already been consumed.
			ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
			return null;
		}
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((ConversationDirectoryOpenCapability) value);
	}

	public void write(@NonNull ConversationDirectoryOpenCapability value, @NonNull ByteBuffer bb) {
		value.getClass();
		bb.getClass();
		// Constant order defines the wire values: appending a constant keeps the old tags, but
		// inserting one in the middle shifts every later tag.
		bb.putInt(value.ordinal() + 1);
	}

	public ConversationDirectoryOpenCapabilityConverter(int i) {
	}
}
