/*
 * Handles the DesktopRemoteArtifactGroup constants that cross the foreign boundary, writing each
 * as one 4-byte int, its ordinal plus one, and reading it back the same way. The byte-level work
 * sits in the typed write and read. The lift and lower methods reach them through
 * FfiConverter.DefaultImpls, passing this converter, and the Object-typed overrides cast and
 * forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DesktopRemoteArtifactGroupConverter implements
		FfiConverterRustBuffer {
	/**
	 * Shared stateless instance; callers need not create their own.
	 */
	public static final @NonNull DesktopRemoteArtifactGroupConverter INSTANCE = new DesktopRemoteArtifactGroupConverter(0);

	public DesktopRemoteArtifactGroupConverter() {
	}

	@Override
	public Object lift(RustBuffer.ByValue value) {
		return (DesktopRemoteArtifactGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactGroup) value);
	}

	@Override
	public void write(Object value, ByteBuffer bb) {
		write((DesktopRemoteArtifactGroup) value, bb);
	}

	@Override
	public long allocationSize(Object value) {
		// Null is rejected by the typed overload; the size stays 4 whatever the group.
		allocationSize((DesktopRemoteArtifactGroup) value);
		return 4L;
	}

	@Override
	public Object liftFfi(Object value) {
		return (DesktopRemoteArtifactGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public Object liftFromRustBuffer(RustBuffer.ByValue value) {
		return (DesktopRemoteArtifactGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	/**
	 * Every group takes the same 4 bytes, so the value is inspected only to reject null.
	 */
	public long allocationSize(@NonNull DesktopRemoteArtifactGroup value) {
		value.getClass();
		return 4L;
	}

	public @NonNull DesktopRemoteArtifactGroup liftValue(@NonNull RustBuffer.ByValue value) {
		return (DesktopRemoteArtifactGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	/**
	 * All the lift variants share one path, so each returns the same group for the same buffer.
	 */
	public @NonNull DesktopRemoteArtifactGroup liftRustBuffer(@NonNull RustBuffer.ByValue value) {
		return (DesktopRemoteArtifactGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
	}

	public @NonNull RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteArtifactGroup value) {
		return lowerToRustBuffer(value);
	}

	public @NonNull RustBuffer.ByValue lowerRustBuffer(@NonNull DesktopRemoteArtifactGroup value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	public @NonNull DesktopRemoteArtifactGroup read(@NonNull ByteBuffer bb) {
		bb.getClass();

		// Ordinals are encoded 1-based
		try {
			// Undoes the +1 from write; for example, tag 1 becomes index 0.
			return DesktopRemoteArtifactGroup.values()[bb.getInt() - 1];
		} catch (IndexOutOfBoundsException e) {
			// Tags outside 1..values().length, such as 0, are reported with this message and the
			// index error attached.
			ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
			return null;
		}
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((DesktopRemoteArtifactGroup) value);
	}

	public void write(@NonNull DesktopRemoteArtifactGroup value, @NonNull ByteBuffer bb) {
		value.getClass();
		bb.getClass();
		// Must stay the inverse of read; ordinal 0 is written as tag 1.
		bb.putInt(value.ordinal() + 1);
	}

	public DesktopRemoteArtifactGroupConverter(int i) {
	}
}
