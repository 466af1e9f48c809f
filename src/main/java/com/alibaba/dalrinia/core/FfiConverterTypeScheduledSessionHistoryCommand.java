package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.NonNull3;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledSessionHistoryCommand\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeScheduledSessionHistoryCommand implements FfiConverter {

    /**
     * Shared instance; the converter holds no state.
     */
    @NonNull3
    public static final FfiConverterTypeScheduledSessionHistoryCommand INSTANCE = new FfiConverterTypeScheduledSessionHistoryCommand(0);

    public FfiConverterTypeScheduledSessionHistoryCommand() {
    }

    @Override
    public ScheduledSessionHistoryCommand lift(RustBuffer.ByValue byValue) {
        return (ScheduledSessionHistoryCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryCommand) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((ScheduledSessionHistoryCommand) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((ScheduledSessionHistoryCommand) value);
    }

    @Override
    public ScheduledSessionHistoryCommand liftFfi(Object value) {
        return (ScheduledSessionHistoryCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledSessionHistoryCommand liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ScheduledSessionHistoryCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public ScheduledSessionHistoryCommand liftValue(@NonNull3 RustBuffer.ByValue rbuf) {
        return (ScheduledSessionHistoryCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull3
    public ScheduledSessionHistoryCommand liftRaw(@NonNull3 RustBuffer.ByValue rbuf) {
        return (ScheduledSessionHistoryCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 ScheduledSessionHistoryCommand value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerRaw(@NonNull3 ScheduledSessionHistoryCommand value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ScheduledSessionHistoryCommand read(@NonNull3 ByteBuffer buf) {
        // The tag picks the variant, and its fields are read in the order writeValue puts them.
        // Moving a field in one method but not the other misreads every byte after it.
        switch (buf.getInt()) {
            case 1:
                return new ScheduledSessionHistoryCommand.TimeZoneChanged(FfiConverterString.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
            case 2:
                return ScheduledSessionHistoryCommand.Clear.INSTANCE;
            case 3:
                return new ScheduledSessionHistoryCommand.EnabledChanged(buf.getLong(), BooleanReader.read(BooleanConverter.INSTANCE, buf));
            case 4:
                // Two flag bytes follow the tag: visible first, then foreground, as writeValue
                // emits them.
                return new ScheduledSessionHistoryCommand.VisibilityChanged(FfiReadBoolean.read(BooleanConverter.INSTANCE, buf), FfiReadLong.read(buf, BooleanConverter.INSTANCE));
            case 5:
                return ScheduledSessionHistoryCommand.Stop.INSTANCE;
            case 6:
                return ScheduledSessionHistoryCommand.Pause.INSTANCE;
            case 7:
                return new ScheduledSessionHistoryCommand.AutomaticRequest(buf.getLong(), BooleanReader.read(BooleanConverter.INSTANCE, buf));
            case 8:
                // This variant has listGeneration first, then sessionId.
                return new ScheduledSessionHistoryCommand.SessionChanged(buf.getLong(), FfiConverterString.INSTANCE.read(buf));
            case 9:
                return ScheduledSessionHistoryCommand.Reload.INSTANCE;
            default:
                // Any tag outside 1 to 9 is reported through ExceptionHelper3.fail with this
                // message.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduledSessionHistoryCommand) value);
    }

    /**
     * Writes the tag, then the fields in the order read expects. The branches test variants in a
     * different order from their tag numbers, so the number in each branch must match read, not
     * the branch's position. A command of none of the nine variants reaches
     * Unreachable.throwUnreachable.
     */
    public void writeValue(@NonNull3 ScheduledSessionHistoryCommand command, @NonNull3 ByteBuffer buf) {
        if (command instanceof ScheduledSessionHistoryCommand.TimeZoneChanged) {
            buf.putInt(1);
            FfiConverterString.INSTANCE.write(((ScheduledSessionHistoryCommand.TimeZoneChanged) command).timeZone, buf);
            BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
            boolean foreground = true;
            if (!((ScheduledSessionHistoryCommand.TimeZoneChanged) command).foreground) {
                foreground = false;
            }
            // The getClass call writes nothing. The flag goes out as a single byte: 1 for true, 0
            // for false.
            booleanConverter.getClass();
            buf.put((byte) (foreground ? 1 : 0));
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Clear) {
            buf.putInt(2);
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.EnabledChanged) {
            buf.putInt(3);
            long listGeneration = ((ScheduledSessionHistoryCommand.EnabledChanged) command).listGeneration;
            ULongConverter.INSTANCE.getClass();
            buf.putLong(listGeneration);
            BooleanConverter booleanConverter2 = BooleanConverter.INSTANCE;
            boolean enabled = true;
            if (!((ScheduledSessionHistoryCommand.EnabledChanged) command).enabled) {
                enabled = false;
            }
            booleanConverter2.getClass();
            buf.put((byte) (enabled ? 1 : 0));
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.VisibilityChanged) {
            buf.putInt(4);
            BooleanConverter booleanConverter3 = BooleanConverter.INSTANCE;
            boolean visible = true;
            if (!((ScheduledSessionHistoryCommand.VisibilityChanged) command).visible) {
                visible = false;
            }
            booleanConverter3.getClass();
            buf.put((byte) (visible ? 1 : 0));
            boolean foreground = true;
            if (!((ScheduledSessionHistoryCommand.VisibilityChanged) command).foreground) {
                foreground = false;
            }
            booleanConverter3.getClass();
            buf.put((byte) (foreground ? 1 : 0));
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Stop) {
            buf.putInt(5);
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Pause) {
            buf.putInt(6);
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.AutomaticRequest) {
            buf.putInt(7);
            long requestToken = ((ScheduledSessionHistoryCommand.AutomaticRequest) command).requestToken;
            ULongConverter.INSTANCE.getClass();
            buf.putLong(requestToken);
            BooleanConverter booleanConverter4 = BooleanConverter.INSTANCE;
            boolean automatic = true;
            if (!((ScheduledSessionHistoryCommand.AutomaticRequest) command).automatic) {
                automatic = false;
            }
            booleanConverter4.getClass();
            buf.put((byte) (automatic ? 1 : 0));
            return;
        }
        // SessionChanged is handled after every other check, as tag 8 with listGeneration and then
        // sessionId.
        if (!(command instanceof ScheduledSessionHistoryCommand.SessionChanged)) {
            if (command instanceof ScheduledSessionHistoryCommand.Reload) {
                buf.putInt(9);
                return;
            } else {
                Unreachable.throwUnreachable();
                return;
            }
        }
        buf.putInt(8);
        long listGeneration = ((ScheduledSessionHistoryCommand.SessionChanged) command).listGeneration;
        ULongConverter.INSTANCE.getClass();
        buf.putLong(listGeneration);
        FfiConverterString.INSTANCE.write(((ScheduledSessionHistoryCommand.SessionChanged) command).sessionId, buf);
    }

    // Each size includes the 4-byte variant tag.
    public long computeSize(@NonNull3 ScheduledSessionHistoryCommand command) {
        // Each result must equal the bytes writeValue emits for the same command. For
        // TimeZoneChanged, the tag and the flag add 4 + 1 = 5 to the string's size.
        if (command instanceof ScheduledSessionHistoryCommand.TimeZoneChanged) {
            long timeZoneSize = FfiConverterString.INSTANCE.computeSize(((ScheduledSessionHistoryCommand.TimeZoneChanged) command).timeZone);
            BooleanConverter.INSTANCE.getClass();
            return timeZoneSize + 5L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Clear) {
            return 4L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.EnabledChanged) {
            ULongConverter.INSTANCE.getClass();
            BooleanConverter.INSTANCE.getClass();
            // 4-byte tag + 8-byte listGeneration + 1 flag byte = 13.
            return 13L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.VisibilityChanged) {
            BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
            booleanConverter.getClass();
            booleanConverter.getClass();
            // 4-byte tag + two flag bytes = 6.
            return 6L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Stop) {
            return 4L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Pause) {
            return 4L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.AutomaticRequest) {
            ULongConverter.INSTANCE.getClass();
            BooleanConverter.INSTANCE.getClass();
            // 4-byte tag + 8-byte requestToken + 1 flag byte = 13.
            return 13L;
        }
        if (!(command instanceof ScheduledSessionHistoryCommand.SessionChanged)) {
            if (command instanceof ScheduledSessionHistoryCommand.Reload) {
                return 4L;
            }
            Unreachable.throwUnreachable();
            return 0L;
        }
        ULongConverter.INSTANCE.getClass();
        // 4-byte tag + 8-byte listGeneration = 12, plus the encoded size of sessionId.
        return FfiConverterString.INSTANCE.computeSize(((ScheduledSessionHistoryCommand.SessionChanged) command).sessionId) + 12L;
    }

    // The argument is ignored; this constructor creates INSTANCE.
    public FfiConverterTypeScheduledSessionHistoryCommand(int marker) {
    }
}
