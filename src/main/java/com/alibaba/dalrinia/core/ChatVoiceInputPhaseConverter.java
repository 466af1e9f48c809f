/*
 * Carries ChatVoiceInputPhase constants across the foreign boundary as one 4-byte int per value,
 * where the int is the ordinal plus one. write produces that int and read turns it back into a
 * constant. The lift and lower methods reach the typed read and write through
 * FfiConverter.DefaultImpls with this converter, and the Object overrides only cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatVoiceInputPhaseConverter implements FfiConverterRustBuffer {
	/**
	 * Single shared converter; it holds no per-call state.
	 */
	public static final @NonNull ChatVoiceInputPhaseConverter INSTANCE = new ChatVoiceInputPhaseConverter(0);

	public ChatVoiceInputPhaseConverter() {
	}

	@Override
	public Object lift(RustBuffer.ByValue value) {
		return (ChatVoiceInputPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatVoiceInputPhase) value);
	}

	@Override
	public void write(Object value, ByteBuffer bb) {
		write((ChatVoiceInputPhase) value, bb);
	}

	@Override
	public long allocationSize(Object value) {
		// The typed call is made only to reject null; every phase takes the same 4 bytes.
		allocationSize((ChatVoiceInputPhase) value);
		return 4L;
	}

	@Override
	public Object liftFfi(Object value) {
		return (ChatVoiceInputPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public Object liftFromRustBuffer(RustBuffer.ByValue value) {
		return (ChatVoiceInputPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public long allocationSize(@NonNull ChatVoiceInputPhase value) {
		value.getClass();
		return 4L;
	}

	/**
	 * liftValue, liftRustBuffer and the lift overrides all share one path, so they return the same
	 * phase for the same buffer.
	 */
	public @NonNull ChatVoiceInputPhase liftValue(@NonNull RustBuffer.ByValue value) {
		return (ChatVoiceInputPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull ChatVoiceInputPhase liftRustBuffer(@NonNull RustBuffer.ByValue value) {
		return (ChatVoiceInputPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull RustBuffer.ByValue lowerValue(@NonNull ChatVoiceInputPhase value) {
		return lowerToRustBuffer(value);
	}

	public @NonNull RustBuffer.ByValue lowerRustBuffer(@NonNull ChatVoiceInputPhase value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	public @NonNull ChatVoiceInputPhase read(@NonNull ByteBuffer bb) {
		bb.getClass();

		// Ordinals are encoded 1-based
		try {
			// Subtracting 1 undoes the offset added in write: a tag of 1 yields values()[0].
			return ChatVoiceInputPhase.values()[bb.getInt() - 1];
		} catch (IndexOutOfBoundsException e) {
			// Tags that do not name a constant, such as 0 or one past the last constant, are
			// reported with this message.
			ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
			return null;
		}
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((ChatVoiceInputPhase) value);
	}

	public void write(@NonNull ChatVoiceInputPhase value, @NonNull ByteBuffer bb) {
		value.getClass();
		bb.getClass();
		// Writes the 1-based tag that read expects; adding a constant before an existing one
		// shifts that one's tag.
		bb.putInt(value.ordinal() + 1);
	}

	public ChatVoiceInputPhaseConverter(int i) {
	}
}
