/*
 * Serializes a ChatComposerDraftCommand as three fields laid end to end: occurrenceId through
 * FfiConverterString, descriptor through SixFieldRecordConverter3 and insertedSeparator through
 * StringConverter. writeValue, read and computeSize visit the fields in that same order. The
 * encoded size is the sum of what each field's converter reports. The lift and lower overloads
 * cast and delegate to FfiConverter.DefaultImpls, which drives these methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatComposerDraftCommand;
import android.annotation.NonNull;

public final class TripleRecordConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final TripleRecordConverter INSTANCE = new TripleRecordConverter(0);

    public TripleRecordConverter() {}

    @Override
    public ChatComposerDraftCommand lift(RustBuffer.ByValue value) {
        return (ChatComposerDraftCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerDraftCommand) value);
    }

    @Override
    public void write(Object value, ByteBuffer bb) {
        writeValue((ChatComposerDraftCommand) value, bb);
    }

    @Override
    public long allocationSize(Object value) {
        // Unlike the fixed 4-byte enum converters, this size depends on the field contents, so it
        // is computed for each value.
        return computeSize((ChatComposerDraftCommand) value);
    }

    @Override
    public ChatComposerDraftCommand liftFfi(Object rbuf) {
        return (ChatComposerDraftCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public ChatComposerDraftCommand liftFromRustBuffer(RustBuffer.ByValue liftFromRustBuffer) {
        return (ChatComposerDraftCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromRustBuffer);
    }

    public long computeSize(@NonNull ChatComposerDraftCommand computeSize) {
        // Each term asks the same converter that writes that field in writeValue, so the sum
        // follows the encoded length. A field whose converter changes here must change in
        // writeValue and read as well.
        return FfiConverterString.INSTANCE.computeSize(computeSize.occurrenceId) + SixFieldRecordConverter3.INSTANCE.allocationSizeOf(computeSize.descriptor) + StringConverter.INSTANCE.size(computeSize.insertedSeparator);
    }

    @NonNull
    public ChatComposerDraftCommand liftFromBuffer(@NonNull RustBuffer.ByValue liftFromBuffer) {
        return (ChatComposerDraftCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBuffer);
    }

    @NonNull
    public ChatComposerDraftCommand liftFromBufferChecked(@NonNull RustBuffer.ByValue liftFromBufferChecked) {
        return (ChatComposerDraftCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBufferChecked);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatComposerDraftCommand lowerToBuffer) {
        return lowerToRustBuffer(lowerToBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferChecked(@NonNull ChatComposerDraftCommand lowerToBufferChecked) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, lowerToBufferChecked);
    }

    @Override
    @NonNull
    public ChatComposerDraftCommand read(@NonNull ByteBuffer buffer) {
        // Java evaluates constructor arguments left to right, so the three reads consume the
        // buffer in the order writeValue filled it. Swapping the arguments would hand one field's
        // bytes to another field's reader.
        return new ChatComposerDraftCommand(FfiConverterString.INSTANCE.read(buffer), SixFieldRecordConverter3.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatComposerDraftCommand) value);
    }

    public void writeValue(@NonNull ChatComposerDraftCommand value, @NonNull ByteBuffer buffer) {
        // This field order is the wire order and must stay identical to read and computeSize.
        FfiConverterString.INSTANCE.write(value.occurrenceId, buffer);
        SixFieldRecordConverter3.INSTANCE.writeTo(value.descriptor, buffer);
        StringConverter.INSTANCE.write(value.insertedSeparator, buffer);
    }

    public TripleRecordConverter(int i) {}
}
