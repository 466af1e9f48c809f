/*
 * Converts ChatPromptQueueBlockKind constants to and from a wire form for the foreign boundary, in
 * which each constant is a single 4-byte int equal to its ordinal plus one. The typed write and
 * read do the byte work on a ByteBuffer. The lift and lower entry points wrap or unwrap a whole
 * RustBuffer through FfiConverter.DefaultImpls, passing this converter. The Object-typed overrides
 * cast their argument, which throws ClassCastException on a wrong type, and forward to the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatPromptQueueBlockKindConverter implements FfiConverterRustBuffer {
	/**
	 * Shared instance; the converter keeps no fields, so one object can serve every caller.
	 */
	public static final @NonNull ChatPromptQueueBlockKindConverter INSTANCE = new ChatPromptQueueBlockKindConverter(0);

	public ChatPromptQueueBlockKindConverter() {
	}

	@Override
	public Object lift(RustBuffer.ByValue value) {
		return (ChatPromptQueueBlockKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptQueueBlockKind) value);
	}

	@Override
	public void write(Object value, ByteBuffer bb) {
		write((ChatPromptQueueBlockKind) value, bb);
	}

	@Override
	public long allocationSize(Object value) {
		allocationSize((ChatPromptQueueBlockKind) value);
		return 4L;
	}

	@Override
	public Object liftFfi(Object value) {
		return (ChatPromptQueueBlockKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public Object liftFromRustBuffer(RustBuffer.ByValue value) {
		return (ChatPromptQueueBlockKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public long allocationSize(@NonNull ChatPromptQueueBlockKind value) {
		value.getClass();
		return 4L;
	}

	public @NonNull ChatPromptQueueBlockKind liftValue(@NonNull RustBuffer.ByValue value) {
		return (ChatPromptQueueBlockKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull ChatPromptQueueBlockKind liftRustBuffer(@NonNull RustBuffer.ByValue value) {
		return (ChatPromptQueueBlockKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull RustBuffer.ByValue lowerValue(@NonNull ChatPromptQueueBlockKind value) {
		return lowerToRustBuffer(value);
	}

	public @NonNull RustBuffer.ByValue lowerRustBuffer(@NonNull ChatPromptQueueBlockKind value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	public @NonNull ChatPromptQueueBlockKind read(@NonNull ByteBuffer bb) {
		bb.getClass();

		// Ordinals are encoded 1-based
		try {
			// A tag of 1 gives values()[0], the first constant; a tag of 0, a negative tag, or one
			// above the constant count raises the index error caught below.
			return ChatPromptQueueBlockKind.values()[bb.getInt() - 1];
		} catch (IndexOutOfBoundsException e) {
			// Any tag outside 1..values().length ends here, with the index error attached; the
			// buffer has already moved past the 4 bytes read.
			ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
			return null;
		}
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((ChatPromptQueueBlockKind) value);
	}

	public void write(@NonNull ChatPromptQueueBlockKind value, @NonNull ByteBuffer bb) {
		value.getClass();
		bb.getClass();
		// Mirror of read: the constant with ordinal 2 is written as 3, so reordering or inserting
		// constants changes the values sent for existing ones.
		bb.putInt(value.ordinal() + 1);
	}

	public ChatPromptQueueBlockKindConverter(int i) {
	}
}
