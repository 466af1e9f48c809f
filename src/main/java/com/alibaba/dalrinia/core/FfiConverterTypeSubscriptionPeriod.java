/*
 * Encodes a ChatExecutionStatus as a 4-byte int tag: Running 1, Cancelled 2, Finished 3 and
 * Unknown 4. Only Unknown is followed by a payload, its string value. allocationSize returns 4 for
 * the three bare variants and 4 plus the string's size for Unknown. write emits the tag and, for
 * Unknown, the string. read returns the shared INSTANCE objects for tags 1 to 3 and builds a new
 * Unknown for tag 4.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeSubscriptionPeriod\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeSubscriptionPeriod implements FfiConverterRustBuffer {
    /**
     * Shared instance; the converter keeps no state.
     */
    @NonNull
    public static final FfiConverterTypeSubscriptionPeriod INSTANCE = new FfiConverterTypeSubscriptionPeriod(0);

    public FfiConverterTypeSubscriptionPeriod() {}

    @Override
    public ChatExecutionStatus lift(RustBuffer.ByValue value) {
        return (ChatExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatExecutionStatus) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ChatExecutionStatus) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ChatExecutionStatus) o);
    }

    @Override
    public ChatExecutionStatus liftFfi(Object o) {
        return (ChatExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatExecutionStatus liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatExecutionStatus value) {
        value.getClass();
        if (value instanceof ChatExecutionStatus.Running) {
            return 4L;
        }
        if (value instanceof ChatExecutionStatus.Cancelled) {
            return 4L;
        }
        if (value instanceof ChatExecutionStatus.Finished) {
            return 4L;
        }
        if (value instanceof ChatExecutionStatus.Unknown) {
            // Example: an Unknown whose string sizes to 11 bytes needs 11 + 4 = 15 bytes.
            return FfiConverterString.INSTANCE.allocationSize(((ChatExecutionStatus.Unknown) value).value) + 4L;
        }
        // A subtype outside the four handled goes to Unreachable.noWhenBranchMatched; the 0 after
        // it is returned only if that call comes back.
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @NonNull
    public ChatExecutionStatus liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatExecutionStatus liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatExecutionStatus value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatExecutionStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatExecutionStatus read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Variant tags are 1-based
        int tag = buffer.getInt();
        // Tag 1 returns Running at the bottom, 2 returns Cancelled and 3 returns Finished. Tag 4
        // reads one more string, and any other value, such as 0 or 5, reaches
        // ExceptionHelper3.fail.
        if (tag != 1) {
            if (tag != 2) {
                if (tag != 3) {
                    if (tag == 4) {
                        return new ChatExecutionStatus.Unknown(FfiConverterString.INSTANCE.read(buffer));
                    }
                    // The null return is reached only if ExceptionHelper3.fail comes back without
                    // throwing.
                    ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                    return null;
                }
                // The three bare variants come back as their shared INSTANCE objects, so decoding
                // them allocates nothing.
                return ChatExecutionStatus.Finished.INSTANCE;
            }
            return ChatExecutionStatus.Cancelled.INSTANCE;
        }
        return ChatExecutionStatus.Running.INSTANCE;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatExecutionStatus) o);
    }

    public void write(@NonNull ChatExecutionStatus value, @NonNull ByteBuffer buffer) {
        value.getClass();
        buffer.getClass();
        if (value instanceof ChatExecutionStatus.Running) {
            buffer.putInt(1);
        } else if (value instanceof ChatExecutionStatus.Cancelled) {
            buffer.putInt(2);
        } else if (value instanceof ChatExecutionStatus.Finished) {
            buffer.putInt(3);
        } else {
            if (!(value instanceof ChatExecutionStatus.Unknown)) {
                Unreachable.noWhenBranchMatched();
                return;
            }
            // The tag goes before the payload because read needs to see 4 before it knows a string
            // follows.
            buffer.putInt(4);
            FfiConverterString.INSTANCE.write(((ChatExecutionStatus.Unknown) value).value, buffer);
        }
    }

    /**
     * The int argument is ignored; INSTANCE is built through this overload.
     */
    public FfiConverterTypeSubscriptionPeriod(int i) {}
}
