/*
 * Carries an optional subscription plan across the native boundary as one tag byte, then the
 * plan's name through FfiConverterString when a plan is present. read, write and allocationSize
 * walk that same layout, so a buffer sized by allocationSize holds exactly what write puts in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SubscriptionPlan;

/**
 * Optional SubscriptionPlan (the first field of SubscriptionCreditsSnapshot, read by
 * AvailableCreditsCodec): a tag byte, 0 for no plan, 1 followed by the plan's name string.
 */
public final class IdConverter implements FfiConverterRustBuffer<SubscriptionPlan> {
    @NonNull
    public static final IdConverter INSTANCE = new IdConverter();

    private IdConverter() {
    }

    @Override
    @Nullable
    public SubscriptionPlan read(@NonNull ByteBuffer buf) {
        // Any non-zero tag reads as a present plan, not just 1.
        if (buf.get() == 0) {
            return null;
        }
        return new SubscriptionPlan(FfiConverterString.INSTANCE.read(buf));
    }

    @Override
    public long allocationSize(@Nullable SubscriptionPlan value) {
        // A null plan costs only its tag byte. A present one costs the tag plus the name's encoded
        // size, so a name the string converter sizes at 10 gives 1 + 10 = 11.
        return value == null ? 1L : 1L + FfiConverterString.INSTANCE.allocationSize(value.name);
    }

    /**
     * Delegates to write and produces the same bytes.
     */
    public void writeTo(@Nullable SubscriptionPlan value, @NonNull ByteBuffer buf) {
        write(value, buf);
    }

    @Override
    public void write(@Nullable SubscriptionPlan value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        FfiConverterString.INSTANCE.write(value.name, buf);
    }
}
