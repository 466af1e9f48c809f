/*
 * Encodes an optional WebsiteOperationRecoveryAction as a presence byte, 0 for null and 1
 * otherwise. When present, the flag is followed by the value written through
 * WebsiteOperationRecoveryActionConverter. sizeOfRecoveryAction reports 1 byte for null and 5 for
 * a present value, counting the inner value as 4 bytes without asking its converter. read reverses
 * writeRecoveryAction, and the lift and lower methods pass this converter to the FfiConverter
 * default helpers for the RustBuffer step.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableRecoveryActionConverter implements FfiConverter {
	@NonNull
	public static final NullableRecoveryActionConverter INSTANCE = new NullableRecoveryActionConverter(0);

	public NullableRecoveryActionConverter() {}

	@Override
	public WebsiteOperationRecoveryAction lift(RustBuffer.ByValue byValue) {
		return (WebsiteOperationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteOperationRecoveryAction) value);
	}

	@Override
	public void write(Object value, ByteBuffer byteBuffer) {
		writeRecoveryAction((WebsiteOperationRecoveryAction) value, byteBuffer);
	}

	@Override
	public long allocationSize(Object value) {
		// The size varies with nullness, so it comes from sizeOfRecoveryAction rather than a
		// constant.
		return sizeOfRecoveryAction((WebsiteOperationRecoveryAction) value);
	}

	@Override
	public WebsiteOperationRecoveryAction liftFfi(Object value) {
		// The Object argument must be a RustBuffer.ByValue, or the cast throws ClassCastException.
		return (WebsiteOperationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public WebsiteOperationRecoveryAction liftFromRustBuffer(RustBuffer.ByValue byValue) {
		return (WebsiteOperationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	public long sizeOfRecoveryAction(@Nullable WebsiteOperationRecoveryAction value) {
		if (value == null) {
			// Example: null writes just [0], so it takes 1 byte.
			return 1L;
		}
		// Presence flag plus the 4-byte value
		return 5L;
	}

	@Nullable
	public WebsiteOperationRecoveryAction liftRecoveryAction(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Nullable
	public WebsiteOperationRecoveryAction liftRecoveryActionFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public RustBuffer.ByValue lowerRecoveryAction(@Nullable WebsiteOperationRecoveryAction value) {
		// A null argument is allowed and lowers to the single 0 flag byte.
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerRecoveryActionToRustBuffer(@Nullable WebsiteOperationRecoveryAction value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@Nullable
	public WebsiteOperationRecoveryAction read(@NonNull ByteBuffer byteBuffer) {
		// A zero flag byte marks an absent value
		if (byteBuffer.get() == 0) {
			return null;
		}
		// Reached for any nonzero flag; the inner converter then reads the action from the
		// following bytes.
		return WebsiteOperationRecoveryActionConverter.INSTANCE.read(byteBuffer);
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((WebsiteOperationRecoveryAction) value);
	}

	public void writeRecoveryAction(@Nullable WebsiteOperationRecoveryAction value, @NonNull ByteBuffer byteBuffer) {
		if (value == null) {
			// Null writes the 0 flag alone; nothing follows it.
			byteBuffer.put((byte) 0);
			return;
		}
		byteBuffer.put((byte) 1);
		// The flag is written first and the action right after it, giving the layout read expects
		// and the 5 bytes that sizeOfRecoveryAction reports.
		WebsiteOperationRecoveryActionConverter.INSTANCE.write(value, byteBuffer);
	}

	public NullableRecoveryActionConverter(int i) {}
}
