/*
 * Converts a ChatExpertCommandMention to and from bytes: first its occurrenceId string, then its
 * descriptor, whose bytes come from SixFieldRecordConverter3. The size is the sum of the two
 * parts' sizes, with no tag or prefix of its own. read consumes the string first and then the
 * record, matching write. Keep read, write and allocationSizeOf in step when the fields change.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatExpertCommandMention;
import android.annotation.NonNull;

public final class PairConverter6 implements FfiConverter {
    @NonNull
    public static final PairConverter6 INSTANCE = new PairConverter6(0);

    public PairConverter6() {
    }

    /**
     * The int argument is not read; INSTANCE is built through this overload.
     */
    public PairConverter6(int ignored) {
    }

    @Override
    public final ChatExpertCommandMention lift(RustBuffer.ByValue byValue) {
        return (ChatExpertCommandMention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatExpertCommandMention) obj);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatExpertCommandMention) obj, byteBuffer);
    }

    @Override
    public final long allocationSize(Object obj) {
        return allocationSizeOf((ChatExpertCommandMention) obj);
    }

    @Override
    public final ChatExpertCommandMention liftFfi(Object obj) {
        return (ChatExpertCommandMention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public final ChatExpertCommandMention liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatExpertCommandMention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Sums the record's size and the string's size. Example: a 30-byte descriptor and a 12-byte
     * occurrenceId give 42. A null pair throws NullPointerException at getClass.
     */
    public final long allocationSizeOf(@NonNull ChatExpertCommandMention pair) {
        pair.getClass();
        return SixFieldRecordConverter3.INSTANCE.allocationSizeOf(pair.descriptor) + FfiConverterString.INSTANCE.computeSize(pair.occurrenceId);
    }

    @NonNull
    public final ChatExpertCommandMention liftAs(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final ChatExpertCommandMention liftBufferAs(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final RustBuffer.ByValue lowerAs(@NonNull ChatExpertCommandMention pair) {
        return lowerToRustBuffer(pair);
    }

    @NonNull
    public final RustBuffer.ByValue lowerBufferAs(@NonNull ChatExpertCommandMention pair) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, pair);
    }

    @Override
    @NonNull
    public final ChatExpertCommandMention read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        return new ChatExpertCommandMention(FfiConverterString.INSTANCE.read(byteBuffer), SixFieldRecordConverter3.INSTANCE.read(byteBuffer));
    }

    @Override
    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatExpertCommandMention) obj);
    }

    /**
     * Needs room for allocationSizeOf bytes from the buffer's position; ByteBuffer throws
     * BufferOverflowException when space runs short. Swapping these two writes would break read.
     */
    public final void write(@NonNull ChatExpertCommandMention pair, @NonNull ByteBuffer byteBuffer) {
        pair.getClass();
        byteBuffer.getClass();
        FfiConverterString.INSTANCE.write(pair.occurrenceId, byteBuffer);
        SixFieldRecordConverter3.INSTANCE.writeTo(pair.descriptor, byteBuffer);
    }
}
