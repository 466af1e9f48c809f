/*
 * Converts a MessageBuilder to and from RustBuffer bytes. The encoding is a 4-byte variant tag, 1
 * for Cloud and 2 for Desktop, followed by that variant's fields. Cloud carries only its payload,
 * encoded by FfiConverterRecordNineFields. Desktop carries deviceId, deviceName and payload in
 * that order. allocationSize, write and read must agree on both the tag numbers and the field
 * order, and read rejects any other tag.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduleTargetInput\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ScheduleTargetInputConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ScheduleTargetInputConverter INSTANCE = new ScheduleTargetInputConverter(0);

    public ScheduleTargetInputConverter() {}

    @Override
    public MessageBuilder lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                (MessageBuilder) obj);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((MessageBuilder) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((MessageBuilder) obj, byteBuffer);
    }


    @Override
    public MessageBuilder liftFfi(Object rustValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rustValue);
    }

    @Override
    public MessageBuilder liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public MessageBuilder liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (MessageBuilder) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // Lower this value for passing into Rust
    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((MessageBuilder) value);
    }

    /**
     * For example, a Cloud value with a 50-byte payload gives 4 + 50 = 54. A Desktop value whose
     * strings need 10 and 12 bytes, with the same payload, gives 4 + 10 + 12 + 50 = 76.
     */
    public long allocationSize(@NonNull MessageBuilder value) {
        long sum = 0L;
        if (value instanceof MessageBuilder.Cloud) {
            var target = ((MessageBuilder.Cloud) value);

            sum += 4L; // Variant tag is 4 bytes
            return sum + FfiConverterRecordNineFields.INSTANCE.allocationSize(target.payload);
        } else if (value instanceof MessageBuilder.Desktop) {
            var target = ((MessageBuilder.Desktop) value);

            sum += 4L; // Variant tag is 4 bytes

            // deviceId is sized with FfiConverterString and deviceName with StringConverter. write
            // uses the same pair, so the sizes stay consistent with the bytes written.
            sum += FfiConverterString.INSTANCE.allocationSize(target.deviceId);
            sum += StringConverter.INSTANCE.allocationSize(target.deviceName);
            return sum + FfiConverterRecordNineFields.INSTANCE.allocationSize(target.payload);
        } else {
            // This branch is reached only by a MessageBuilder that is neither Cloud nor
            // Desktop.
            Unreachable.unreachable();
            return 0L;
        }
    }

    public void write(@NonNull MessageBuilder value, @NonNull ByteBuffer buffer) {
        if (value instanceof MessageBuilder.Cloud) {
            var target = ((MessageBuilder.Cloud) value);

            // Tag 1 must stay in step with case 1 in read.
            buffer.putInt(1); // Variant tag is an Int
            FfiConverterRecordNineFields.INSTANCE.write(target.payload, buffer);
        } else if (value instanceof MessageBuilder.Desktop) {
            var target = ((MessageBuilder.Desktop) value);

            // Tag 2 must stay in step with case 2 in read.
            buffer.putInt(2); // Variant tag is an Int
            // The fields are written as deviceId, deviceName, then payload, which is the order
            // read passes them to the Desktop constructor.
            FfiConverterString.INSTANCE.write(target.deviceId, buffer);
            StringConverter.INSTANCE.write(target.deviceName, buffer);
            FfiConverterRecordNineFields.INSTANCE.write(target.payload, buffer);
        } else {
            // A value that is neither Cloud nor Desktop writes nothing to the buffer.
            Unreachable.unreachable();
            return;
        }
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull MessageBuilder v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull MessageBuilder v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @NonNull
    public MessageBuilder liftValue(@NonNull RustBuffer.ByValue buf) {
        return (MessageBuilder) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public MessageBuilder read(@NonNull ByteBuffer buf) {
        // The tag is read first, and it decides how the remaining bytes are interpreted.
        var index = buf.getInt();

        switch (index) {
            case 1:
                return new MessageBuilder.Cloud(FfiConverterRecordNineFields.INSTANCE.read(buf));
            case 2:
                // Arguments are evaluated left to right, so deviceId, deviceName and payload are
                // read in the order write emitted them.
                return new MessageBuilder.Desktop(
                        FfiConverterString.INSTANCE.read(buf),
                        StringConverter.INSTANCE.read(buf),
                        FfiConverterRecordNineFields.INSTANCE.read(buf)
                );
            default:
                // Unknown variant tag
                ExceptionHelper.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    /**
     * This is the constructor INSTANCE is built with; its argument is ignored.
     */
    public ScheduleTargetInputConverter(int i) {}
}
