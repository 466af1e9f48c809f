/*
 * Serializes the ScheduledSessionHistoryCommand variants as a 4-byte tag from 1 to 9 followed by
 * that variant's fields. read switches on the tag to rebuild the variant, returning the shared
 * INSTANCE for variants without fields. writeValue picks the tag through an instanceof chain, and
 * computeSize mirrors that chain to give the byte count. Tag numbers and field order must agree
 * across all three, because the bytes carry no other type information. The lift and lower
 * overrides only cast and route through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledSessionHistoryCommand\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeScheduledSessionHistoryCommand implements FfiConverter {

    /**
     * Stateless singleton created through the marker constructor.
     */
    @NonNull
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

    /**
     * The argument must be a RustBuffer.ByValue, or the cast throws ClassCastException.
     */
    @Override
    public ScheduledSessionHistoryCommand liftFfi(Object value) {
        return (ScheduledSessionHistoryCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledSessionHistoryCommand liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ScheduledSessionHistoryCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduledSessionHistoryCommand liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (ScheduledSessionHistoryCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ScheduledSessionHistoryCommand liftRaw(@NonNull RustBuffer.ByValue rbuf) {
        return (ScheduledSessionHistoryCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledSessionHistoryCommand value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ScheduledSessionHistoryCommand value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledSessionHistoryCommand read(@NonNull ByteBuffer buf) {
        // The tag decides how many further bytes are consumed, from none for Close up to a long
        // plus a string for Select.
        switch (buf.getInt()) {
            case 1:
                // OpenPanel reads the timeZone string first and then the foreground flag.
                return new ScheduledSessionHistoryCommand.OpenPanel(FfiConverterString.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
            case 2:
                // Close, Dismiss, Refresh and Reload carry no fields, so only the tag is consumed
                // and a shared instance is returned.
                return ScheduledSessionHistoryCommand.Close.INSTANCE;
            case 3:
                // SetTaskEnabled reads an 8-byte listGeneration and then one flag byte, 9 bytes
                // after the tag.
                return new ScheduledSessionHistoryCommand.SetTaskEnabled(buf.getLong(), BooleanReader.read(BooleanConverter.INSTANCE, buf));
            case 4:
                // For this tag writeValue emits visible and then foreground, one byte each.
                return new ScheduledSessionHistoryCommand.SetVisibility(FfiReadBoolean.read(BooleanConverter.INSTANCE, buf), FfiReadLong.read(buf, BooleanConverter.INSTANCE));
            case 5:
                return ScheduledSessionHistoryCommand.Dismiss.INSTANCE;
            case 6:
                return ScheduledSessionHistoryCommand.Refresh.INSTANCE;
            case 7:
                // RequestNextPage reads requestToken as a long, then the automatic flag.
                return new ScheduledSessionHistoryCommand.RequestNextPage(buf.getLong(), BooleanReader.read(BooleanConverter.INSTANCE, buf));
            case 8:
                // Select reads listGeneration before sessionId, the order writeValue uses.
                return new ScheduledSessionHistoryCommand.Select(buf.getLong(), FfiConverterString.INSTANCE.read(buf));
            case 9:
                return ScheduledSessionHistoryCommand.Reload.INSTANCE;
            default:
                // Any tag outside 1 to 9 goes to ExceptionHelper3.fail with this message instead
                // of yielding a variant.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduledSessionHistoryCommand) value);
    }

    /**
     * Writes the tag first, then only that variant's fields; each branch returns at once, so no
     * later check runs.
     */
    public void writeValue(@NonNull ScheduledSessionHistoryCommand command, @NonNull ByteBuffer buf) {
        if (command instanceof ScheduledSessionHistoryCommand.OpenPanel) {
            buf.putInt(1);
            FfiConverterString.INSTANCE.write(((ScheduledSessionHistoryCommand.OpenPanel) command).timeZone, buf);
            BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
            // The local starts true and is cleared when the field is false, so the byte is 1 or 0
            // matching foreground; the same pattern recurs for enabled, visible and automatic.
            boolean foreground = true;
            if (!((ScheduledSessionHistoryCommand.OpenPanel) command).foreground) {
                foreground = false;
            }
            booleanConverter.getClass();
            buf.put((byte) (foreground ? 1 : 0));
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Close) {
            buf.putInt(2);
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.SetTaskEnabled) {
            buf.putInt(3);
            long listGeneration = ((ScheduledSessionHistoryCommand.SetTaskEnabled) command).listGeneration;
            ULongConverter.INSTANCE.getClass();
            // listGeneration is written as a raw 8-byte long, read back with buf.getLong.
            buf.putLong(listGeneration);
            BooleanConverter booleanConverter2 = BooleanConverter.INSTANCE;
            boolean enabled = true;
            if (!((ScheduledSessionHistoryCommand.SetTaskEnabled) command).enabled) {
                enabled = false;
            }
            booleanConverter2.getClass();
            buf.put((byte) (enabled ? 1 : 0));
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.SetVisibility) {
            buf.putInt(4);
            BooleanConverter booleanConverter3 = BooleanConverter.INSTANCE;
            boolean visible = true;
            if (!((ScheduledSessionHistoryCommand.SetVisibility) command).visible) {
                visible = false;
            }
            booleanConverter3.getClass();
            // visible is written before foreground, giving two flag bytes after the tag.
            buf.put((byte) (visible ? 1 : 0));
            boolean foreground = true;
            if (!((ScheduledSessionHistoryCommand.SetVisibility) command).foreground) {
                foreground = false;
            }
            booleanConverter3.getClass();
            buf.put((byte) (foreground ? 1 : 0));
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Dismiss) {
            buf.putInt(5);
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Refresh) {
            buf.putInt(6);
            return;
        }
        if (command instanceof ScheduledSessionHistoryCommand.RequestNextPage) {
            buf.putInt(7);
            long requestToken = ((ScheduledSessionHistoryCommand.RequestNextPage) command).requestToken;
            ULongConverter.INSTANCE.getClass();
            // requestToken takes 8 bytes, followed by the single automatic byte.
            buf.putLong(requestToken);
            BooleanConverter booleanConverter4 = BooleanConverter.INSTANCE;
            boolean automatic = true;
            if (!((ScheduledSessionHistoryCommand.RequestNextPage) command).automatic) {
                automatic = false;
            }
            booleanConverter4.getClass();
            buf.put((byte) (automatic ? 1 : 0));
            return;
        }
        // Select is handled after every other check, as tag 8 with listGeneration and then
        // sessionId.
        if (!(command instanceof ScheduledSessionHistoryCommand.Select)) {
            if (command instanceof ScheduledSessionHistoryCommand.Reload) {
                buf.putInt(9);
                return;
            } else {
                // A subtype matched by none of the checks reaches Unreachable.throwUnreachable, so
                // a new variant needs a branch here, in computeSize and in read.
                Unreachable.throwUnreachable();
                return;
            }
        }
        // Tag 8 is followed by the 8-byte listGeneration and then the sessionId string, the order
        // read expects.
        buf.putInt(8);
        long listGeneration = ((ScheduledSessionHistoryCommand.Select) command).listGeneration;
        ULongConverter.INSTANCE.getClass();
        buf.putLong(listGeneration);
        FfiConverterString.INSTANCE.write(((ScheduledSessionHistoryCommand.Select) command).sessionId, buf);
    }

    // Each size includes the 4-byte variant tag.
    public long computeSize(@NonNull ScheduledSessionHistoryCommand command) {
        // Each result must equal the bytes writeValue emits for the same command. For
        // OpenPanel, the tag and the flag add 4 + 1 = 5 to the string's size.
        if (command instanceof ScheduledSessionHistoryCommand.OpenPanel) {
            long timeZoneSize = FfiConverterString.INSTANCE.computeSize(((ScheduledSessionHistoryCommand.OpenPanel) command).timeZone);
            BooleanConverter.INSTANCE.getClass();
            return timeZoneSize + 5L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Close) {
            // Close, Dismiss, Refresh and Reload each take exactly the 4-byte tag.
            return 4L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.SetTaskEnabled) {
            ULongConverter.INSTANCE.getClass();
            BooleanConverter.INSTANCE.getClass();
            // 4-byte tag + 8-byte listGeneration + 1 flag byte = 13.
            return 13L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.SetVisibility) {
            BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
            booleanConverter.getClass();
            booleanConverter.getClass();
            // 4-byte tag + 2 flag bytes = 6.
            return 6L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Dismiss) {
            return 4L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.Refresh) {
            return 4L;
        }
        if (command instanceof ScheduledSessionHistoryCommand.RequestNextPage) {
            ULongConverter.INSTANCE.getClass();
            BooleanConverter.INSTANCE.getClass();
            // Same shape as SetTaskEnabled: 4 + 8 + 1 = 13.
            return 13L;
        }
        if (!(command instanceof ScheduledSessionHistoryCommand.Select)) {
            if (command instanceof ScheduledSessionHistoryCommand.Reload) {
                return 4L;
            }
            Unreachable.throwUnreachable();
            // Unknown subtypes go to Unreachable.throwUnreachable, matching writeValue.
            return 0L;
        }
        ULongConverter.INSTANCE.getClass();
        // 12 is the tag plus the 8-byte listGeneration; a sessionId whose string size is 20 gives
        // 32.
        return FfiConverterString.INSTANCE.computeSize(((ScheduledSessionHistoryCommand.Select) command).sessionId) + 12L;
    }

    // The argument is ignored; this constructor creates INSTANCE.
    public FfiConverterTypeScheduledSessionHistoryCommand(int marker) {
    }
}
