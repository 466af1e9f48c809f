/*
 * Moves nullable ConversationDirectorySyncState values in and out of RustBuffers. Each lift and
 * lower method funnels into FfiConverter.DefaultImpls with this converter, which relies on read,
 * write and allocationSize. Those in turn reach RecordValueConverter for the record body.
 * sizeOfOptional has to equal the bytes writeOptional puts for the same value, and read has to
 * consume them in the same order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ConversationDirectorySyncState;

/**
 * Encodes a nullable ConversationDirectorySyncState as one flag byte, 0 for null and 1 for present. When present, the
 * flag is followed by the record as RecordValueConverter encodes it.
 */
public final class FfiConverterOptionalRecord2
implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalRecord2 INSTANCE = new FfiConverterOptionalRecord2(0);

    public FfiConverterOptionalRecord2() {}

    @Override
    public ConversationDirectorySyncState lift(RustBuffer.ByValue rustBuffer) {
        return (ConversationDirectorySyncState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectorySyncState)obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        this.writeOptional((ConversationDirectorySyncState)obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return this.sizeOfOptional((ConversationDirectorySyncState)obj);
    }

    @Override
    public ConversationDirectorySyncState liftFfi(Object obj) {
        return (ConversationDirectorySyncState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)obj);
    }

    @Override
    public ConversationDirectorySyncState liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (ConversationDirectorySyncState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Nullable
    public ConversationDirectorySyncState liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ConversationDirectorySyncState liftValueBoxed(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ConversationDirectorySyncState recordValue) {
        return this.lowerToRustBuffer(recordValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueBoxed(@Nullable ConversationDirectorySyncState recordValue) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, recordValue);
    }

    @Override
    @Nullable
    public ConversationDirectorySyncState read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Only a flag of exactly 0 means null. Any other value, not just 1, leads to reading a
        // record.
        if (byteBuffer.get() == (byte)0) {
            return null;
        }
        return RecordValueConverter.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return this.lowerToRustBuffer((ConversationDirectorySyncState)obj);
    }

    public long sizeOfOptional(@Nullable ConversationDirectorySyncState recordValue) {
        if (recordValue == null) {
            return 1L;
        }
        // For a record of 30 bytes by RecordValueConverter.size, the total is 31. Null costs only
        // the flag byte.
        return 1L + RecordValueConverter.INSTANCE.size(recordValue);
    }

    public void writeOptional(@Nullable ConversationDirectorySyncState recordValue, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (recordValue == null) {
            // The flag must precede the record so that read sees it first.
            byteBuffer.put((byte)0);
        } else {
            byteBuffer.put((byte)1);
            RecordValueConverter.INSTANCE.write(recordValue, byteBuffer);
        }
    }

    public FfiConverterOptionalRecord2(int i) {}
}
