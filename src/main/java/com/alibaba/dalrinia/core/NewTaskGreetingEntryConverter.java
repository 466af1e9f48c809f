/*
 * Serialises a NewTaskGreetingEntry as three consecutive parts: its selection through
 * WindowStateConverter, then primaryText and secondaryText through FfiConverterString. writeEntry
 * and read must walk the parts in the same order. sizeOfEntry sums the part sizes so that a buffer
 * sized by allocationSize holds what writeEntry puts in. The lift and lower methods pass this
 * converter to the FfiConverter default helpers for the RustBuffer step.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NewTaskGreetingEntry;
import android.annotation.NonNull;

public final class NewTaskGreetingEntryConverter implements FfiConverter {
	@NonNull
	public static final NewTaskGreetingEntryConverter INSTANCE = new NewTaskGreetingEntryConverter(0);

	public NewTaskGreetingEntryConverter() {}

	@Override
	public NewTaskGreetingEntry lift(RustBuffer.ByValue byValue) {
		return (NewTaskGreetingEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@Override
	public RustBuffer.ByValue lowerToRustBuffer(Object value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NewTaskGreetingEntry) value);
	}

	@Override
	public void write(Object value, ByteBuffer byteBuffer) {
		writeEntry((NewTaskGreetingEntry) value, byteBuffer);
	}

	@Override
	public long allocationSize(Object value) {
		// Unlike the fixed-size converters, the size depends on the entry's two strings, so it is
		// delegated to sizeOfEntry.
		return sizeOfEntry((NewTaskGreetingEntry) value);
	}

	@Override
	public NewTaskGreetingEntry liftFfi(Object value) {
		return (NewTaskGreetingEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
	}

	@Override
	public NewTaskGreetingEntry liftFromRustBuffer(RustBuffer.ByValue byValue) {
		return (NewTaskGreetingEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	public long sizeOfEntry(@NonNull NewTaskGreetingEntry value) {
		// This result is not added; the selection is counted as a fixed 5 bytes below.
		WindowStateConverter.INSTANCE.sizeOfWindowState(value.selection);
		FfiConverterString stringConverter = FfiConverterString.INSTANCE;
		// 5 bytes for the selection
		long size = stringConverter.computeSize(value.primaryText) + 5L;
		// Example: if computeSize gives 10 for primaryText and 6 for secondaryText, the total is
		// 10 + 5 + 6 = 21 bytes.
		return stringConverter.computeSize(value.secondaryText) + size;
	}

	@NonNull
	public NewTaskGreetingEntry liftEntry(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public NewTaskGreetingEntry liftEntryFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
		return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
	}

	@NonNull
	public RustBuffer.ByValue lowerEntry(@NonNull NewTaskGreetingEntry value) {
		return lowerToRustBuffer(value);
	}

	@NonNull
	public RustBuffer.ByValue lowerEntryToRustBuffer(@NonNull NewTaskGreetingEntry value) {
		return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
	}

	@Override
	@NonNull
	public NewTaskGreetingEntry read(@NonNull ByteBuffer byteBuffer) {
		FfiConverterString stringConverter;
		// Java evaluates constructor arguments left to right, so the selection is read first, then
		// primaryText, then secondaryText, matching writeEntry. The assignment inside the second
		// argument keeps one converter reference for both string reads.
		return new NewTaskGreetingEntry(
				WindowStateConverter.INSTANCE.read(byteBuffer),
				(stringConverter = FfiConverterString.INSTANCE).read(byteBuffer),
				stringConverter.read(byteBuffer
		));
	}

	@Override
	public RustBuffer.ByValue lower(Object value) {
		return lowerToRustBuffer((NewTaskGreetingEntry) value);
	}

	public void writeEntry(@NonNull NewTaskGreetingEntry value, @NonNull ByteBuffer byteBuffer) {
		// The selection must go first, since read decodes it before either string.
		WindowStateConverter.INSTANCE.writeWindowState(value.selection, byteBuffer);
		FfiConverterString stringConverter = FfiConverterString.INSTANCE;
		stringConverter.write(value.primaryText, byteBuffer);
		// secondaryText follows primaryText; swapping these two writes would make read put each
		// string in the other's field.
		stringConverter.write(value.secondaryText, byteBuffer);
	}

	public NewTaskGreetingEntryConverter(int i) {}
}
