/*
 * Serializes the ScheduledNextRunPresentation variants as a 4-byte tag from 1 to 10, followed by a
 * payload for the variants that carry one. Minutes, Hours and Days carry a 4-byte int amount, and
 * Absolute carries a string. handler writes the variants, read decodes them with a switch, and
 * computeSize predicts the byte count. All three must therefore use the same tag and payload
 * layout for each variant. The generic FfiConverter methods cast their Object argument and forward
 * to these three, while lift and lower go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledNextRunPresentation\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeScheduledNextRunPresentation implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeScheduledNextRunPresentation INSTANCE = new FfiConverterTypeScheduledNextRunPresentation(0);

    public FfiConverterTypeScheduledNextRunPresentation() {}

    @Override
    public ScheduledNextRunPresentation lift(RustBuffer.ByValue value) {
        return (ScheduledNextRunPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledNextRunPresentation) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        handler((ScheduledNextRunPresentation) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((ScheduledNextRunPresentation) value);
    }

    @Override
    public ScheduledNextRunPresentation liftFfi(Object value) {
        return (ScheduledNextRunPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledNextRunPresentation liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduledNextRunPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // 4 bytes for the variant tag, plus the payload of variants that carry one.
    public long computeSize(@NonNull ScheduledNextRunPresentation value) {
        // Throws NullPointerException for a null value before any variant is checked.
        value.getClass();
        if (value instanceof ScheduledNextRunPresentation.Weeks) {
            // Weeks through Months carry no payload, so only the 4-byte tag is counted.
            return 4L;
        }
        if (value instanceof ScheduledNextRunPresentation.Milliseconds) {
            return 4L;
        }
        if (value instanceof ScheduledNextRunPresentation.Years) {
            return 4L;
        }
        if (value instanceof ScheduledNextRunPresentation.Unlimited) {
            return 4L;
        }
        if (value instanceof ScheduledNextRunPresentation.Seconds) {
            return 4L;
        }
        if (value instanceof ScheduledNextRunPresentation.Months) {
            return 4L;
        }
        if (value instanceof ScheduledNextRunPresentation.Minutes) {
            IntConverter intConverter = IntConverter.INSTANCE;
            ScheduledNextRunPresentation.Minutes minutes = (ScheduledNextRunPresentation.Minutes) value;
            intConverter.getClass();
            // Minutes, like Hours and Days below, needs a 4-byte tag plus a 4-byte amount; the
            // amount's value does not change the size.
            return 8L;
        }
        if (value instanceof ScheduledNextRunPresentation.Hours) {
            IntConverter intConverter = IntConverter.INSTANCE;
            ScheduledNextRunPresentation.Hours hours = (ScheduledNextRunPresentation.Hours) value;
            intConverter.getClass();
            return 8L;
        }
        if (value instanceof ScheduledNextRunPresentation.Days) {
            IntConverter intConverter = IntConverter.INSTANCE;
            ScheduledNextRunPresentation.Days days = (ScheduledNextRunPresentation.Days) value;
            intConverter.getClass();
            return 8L;
        }
        if (value instanceof ScheduledNextRunPresentation.Absolute) {
            // Absolute counts its tag plus whatever FfiConverterString reports for the at string,
            // which must equal what writeString emits for it in handler.
            return FfiConverterString.INSTANCE.computeSize(((ScheduledNextRunPresentation.Absolute) value).at) + 4L;
        }
        // A subtype with no branch above reaches this call, so a new variant needs a branch here,
        // in read and in handler.
        Unreachable.throwUnreachable();
        return 0L;
    }

    @NonNull
    public ScheduledNextRunPresentation liftPresentation(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ScheduledNextRunPresentation liftPresentationFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerPresentation(@NonNull ScheduledNextRunPresentation value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerPresentationToRustBuffer(@NonNull ScheduledNextRunPresentation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledNextRunPresentation read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The tag is consumed first, and the case numbers mirror the putInt values in handler.
        switch (buffer.getInt()) {
            case 1:
                // Payload-free variants return their shared INSTANCE and read no further bytes.
                return ScheduledNextRunPresentation.Weeks.INSTANCE;
            case 2:
                return ScheduledNextRunPresentation.Milliseconds.INSTANCE;
            case 3:
                return ScheduledNextRunPresentation.Years.INSTANCE;
            case 4:
                return ScheduledNextRunPresentation.Unlimited.INSTANCE;
            case 5:
                return ScheduledNextRunPresentation.Seconds.INSTANCE;
            case 6:
                return ScheduledNextRunPresentation.Months.INSTANCE;
            case 7:
                {
                    IntConverter.INSTANCE.getClass();
                    int amount = buffer.getInt();
                    // Example: tag 7 followed by the int 15 decodes to Minutes(15), consuming 8
                    // bytes.
                    return new ScheduledNextRunPresentation.Minutes(amount);
                }
            case 8:
                {
                    IntConverter.INSTANCE.getClass();
                    int amount = buffer.getInt();
                    // Example: tag 8 followed by the int 3 decodes to Hours(3).
                    return new ScheduledNextRunPresentation.Hours(amount);
                }
            case 9:
                {
                    IntConverter.INSTANCE.getClass();
                    int amount = buffer.getInt();
                    return new ScheduledNextRunPresentation.Days(amount);
                }
            case 10:
                {
                    // The string reader consumes the rest of this variant's bytes, leaving the
                    // buffer at whatever follows.
                    String at = FfiConverterString.INSTANCE.read(buffer);
                    return new ScheduledNextRunPresentation.Absolute(at);
                }
            default:
                // A tag of 0, a negative tag or any tag above 10 lands here.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduledNextRunPresentation) value);
    }

    public void handler(@NonNull ScheduledNextRunPresentation value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The instanceof checks run in the same order as in computeSize, and each branch writes
        // the tag before any payload.
        if (value instanceof ScheduledNextRunPresentation.Weeks) {
            buf.putInt(1);
        } else if (value instanceof ScheduledNextRunPresentation.Milliseconds) {
            buf.putInt(2);
        } else if (value instanceof ScheduledNextRunPresentation.Years) {
            buf.putInt(3);
        } else if (value instanceof ScheduledNextRunPresentation.Unlimited) {
            buf.putInt(4);
        } else if (value instanceof ScheduledNextRunPresentation.Seconds) {
            buf.putInt(5);
        } else if (value instanceof ScheduledNextRunPresentation.Months) {
            buf.putInt(6);
        } else if (value instanceof ScheduledNextRunPresentation.Minutes) {
            buf.putInt(7);
            IntConverter intConverter = IntConverter.INSTANCE;
            int amount = ((ScheduledNextRunPresentation.Minutes) value).amount;
            intConverter.getClass();
            // Example: Minutes(15) writes 7 and then 15, the 8 bytes computeSize reports.
            buf.putInt(amount);
        } else if (value instanceof ScheduledNextRunPresentation.Hours) {
            buf.putInt(8);
            IntConverter intConverter = IntConverter.INSTANCE;
            int amount = ((ScheduledNextRunPresentation.Hours) value).amount;
            intConverter.getClass();
            buf.putInt(amount);
        } else if (value instanceof ScheduledNextRunPresentation.Days) {
            buf.putInt(9);
            IntConverter intConverter = IntConverter.INSTANCE;
            int amount = ((ScheduledNextRunPresentation.Days) value).amount;
            intConverter.getClass();
            buf.putInt(amount);
        } else {
            if (!(value instanceof ScheduledNextRunPresentation.Absolute)) {
                // Any other subtype reaches this call before a tag is written, so nothing goes
                // into the buffer.
                Unreachable.throwUnreachable();
                return;
            }
            buf.putInt(10);
            // The string follows tag 10, in the layout that case 10 in read expects.
            FfiConverterString.INSTANCE.writeString(((ScheduledNextRunPresentation.Absolute) value).at, buf);
        }
    }

    public FfiConverterTypeScheduledNextRunPresentation(int i) {}
}
