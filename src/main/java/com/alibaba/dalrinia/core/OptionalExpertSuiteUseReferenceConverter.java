/*
 * Encodes an ExpertSuiteUseReference that may be null. A single flag byte comes first, 0 for null
 * and 1 for present, and RecordConverter4 supplies the rest when a value exists. read, writeValue
 * and allocationSize each check for null before touching RecordConverter4, so the inner converter
 * only ever sees a real reference. The Object overrides cast and forward to the typed methods,
 * while RustBuffer lifting and lowering go through FfiConverter.DefaultImpls. INSTANCE is the
 * shared converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteUseReference;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalExpertSuiteUseReferenceConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final OptionalExpertSuiteUseReferenceConverter INSTANCE = new OptionalExpertSuiteUseReferenceConverter(0);

    public OptionalExpertSuiteUseReferenceConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue runtime) {
        return (ExpertSuiteUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, runtime);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteUseReference) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((ExpertSuiteUseReference) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ExpertSuiteUseReference) o);
    }

    @Override
    public ExpertSuiteUseReference lift(Object o) {
        return (ExpertSuiteUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ExpertSuiteUseReference liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (ExpertSuiteUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long allocationSize(@Nullable ExpertSuiteUseReference displayEvent) {
        if (displayEvent == null) {
            // A null reference occupies just the flag byte.
            return 1L;
        }
        // Example: when RecordConverter4 reports 16 bytes, the total is 17.
        return 1 + RecordConverter4.INSTANCE.allocationSize(displayEvent);
    }

    @Nullable
    public ExpertSuiteUseReference liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ExpertSuiteUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public ExpertSuiteUseReference liftFromBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return (ExpertSuiteUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable ExpertSuiteUseReference displayEvent) {
        return lowerIntoRustBuffer(displayEvent);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable ExpertSuiteUseReference displayEvent) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, displayEvent);
    }

    @Override
    @Nullable
    public ExpertSuiteUseReference read(@NonNull ByteBuffer buf) {
        // A leading 0 byte marks an absent value.
        long longValue;
        // Any nonzero flag means present, so a stray 2 still leads to an inner read.
        if (buf.get() == 0) {
            longValue = 0;
        } else {
            longValue = 1;
        }
        if (longValue == 0) {
            return null;
        }
        // Reading resumes right after the flag, because get() moved the position by one.
        return RecordConverter4.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ExpertSuiteUseReference) o);
    }

    public void writeValue(@Nullable ExpertSuiteUseReference displayEvent, @NonNull ByteBuffer buf) {
        if (displayEvent == null) {
            // A 0 flag with no payload is the whole encoding of null.
            buf.put((byte) 0);
            return;
        }
        // Writing the flag first keeps this in step with read, which inspects it before decoding
        // the record.
        buf.put((byte) 1);
        RecordConverter4.INSTANCE.writeValue(displayEvent, buf);
    }

    public OptionalExpertSuiteUseReferenceConverter(int unused) {}
}
