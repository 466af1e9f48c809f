/*
 * Encodes a nullable list of QuestionResult values as one presence byte, 0 for null and 1 for
 * present. When the list is present, the list encoding of FfiConverterSequenceOutcome follows.
 * read, writeTo and computeSize all apply this rule, so a null list costs one byte and an empty
 * list costs one byte plus the sequence's own size.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalListConverter implements FfiConverter {

    @NonNull
    public static final OptionalListConverter INSTANCE = new OptionalListConverter(0);

    public OptionalListConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (List<? extends QuestionResult>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((List) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (List<? extends QuestionResult>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List<? extends QuestionResult>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Adds the one flag byte to the sequence size. For example, a list whose sequence size is 12
     * bytes needs 13.
     */
    public long computeSize(@Nullable List<? extends QuestionResult> list) {
        if (list == null) {
            return 1L;
        }
        return FfiConverterSequenceOutcome.INSTANCE.computeSize(list) + 1;
    }

    @Nullable
    public List<QuestionResult> liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (List<QuestionResult>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public List<QuestionResult> liftFromValue(@NonNull RustBuffer.ByValue byValue) {
        return (List<QuestionResult>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable List<? extends QuestionResult> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable List<? extends QuestionResult> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @Nullable
    public List<QuestionResult> read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Any nonzero flag byte counts as present, not just 1.
        if (byteBuffer.get() == 0) {
            return null;
        }
        return FfiConverterSequenceOutcome.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List) obj);
    }

    /**
     * The flag is written before the list so that read can decide whether to read anything more.
     * The buffer needs computeSize bytes remaining.
     */
    public void writeTo(@Nullable List<? extends QuestionResult> list, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (list == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            FfiConverterSequenceOutcome.INSTANCE.writeList(list, byteBuffer);
        }
    }

    public OptionalListConverter(int i) {
    }
}
