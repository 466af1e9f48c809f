/*
 * Serializes TaskRef values as a 4-byte tag, 1 for NoTask and 2 for Existing, with Existing
 * followed by its taskId string encoded by FfiConverterString. writeSource, read and computeSize
 * must agree on these tags and on the string's byte count. The generic FfiConverter methods cast
 * their Object argument to TaskRef and forward here. The lift and lower variants go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledTaskEditorSource\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeTaskEditorSource implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeTaskEditorSource INSTANCE = new FfiConverterTypeTaskEditorSource(0);

    public FfiConverterTypeTaskEditorSource() {}

    @Override
    public TaskRef lift(RustBuffer.ByValue value) {
        return (TaskRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TaskRef) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeSource((TaskRef) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((TaskRef) value);
    }

    @Override
    public TaskRef liftFfi(Object value) {
        return (TaskRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public TaskRef liftFromRustBuffer(RustBuffer.ByValue value) {
        return (TaskRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull TaskRef value) {
        // A null value throws NullPointerException before either variant is checked.
        value.getClass();
        if (value instanceof TaskRef.NoTask) {
            // NoTask has no payload, so only the tag is counted.
            return 4L;
        }
        if (value instanceof TaskRef.Existing) {
            // Example: if FfiConverterString reports 10 bytes for the taskId, the total is 14.
            return FfiConverterString.INSTANCE.computeSize(((TaskRef.Existing) value).taskId) + 4L;
        }
        // A subtype other than NoTask or Existing reaches this call.
        Unreachable.throwUnreachable();
        return 0L;
    }

    @NonNull
    public TaskRef liftSource(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public TaskRef liftSourceFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerSource(@NonNull TaskRef value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerSourceToRustBuffer(@NonNull TaskRef value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public TaskRef read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The tag is consumed before any payload and selects the branch.
        int tag = buffer.getInt();
        if (tag != 1) {
            if (tag == 2) {
                // Tag 2 reads the taskId string that writeSource puts after the tag.
                return new TaskRef.Existing(FfiConverterString.INSTANCE.read(buffer));
            }
            // Any tag other than 1 or 2 lands here, including 0 and negative values.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
        }
        // Tag 1 returns the shared NoTask instance without reading more bytes.
        return TaskRef.NoTask.INSTANCE;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((TaskRef) value);
    }

    public void writeSource(@NonNull TaskRef value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        if (value instanceof TaskRef.NoTask) {
            buf.putInt(1);
        } else {
            if (!(value instanceof TaskRef.Existing)) {
                // An unknown subtype reaches this call before any tag is written, so the buffer is
                // left unchanged.
                Unreachable.throwUnreachable();
                return;
            }
            buf.putInt(2);
            // The taskId follows tag 2 and must take exactly the bytes computeSize counted for it.
            FfiConverterString.INSTANCE.write(((TaskRef.Existing) value).taskId, buf);
        }
    }

    public FfiConverterTypeTaskEditorSource(int i) {}
}
