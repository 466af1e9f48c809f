/*
 * Converts ChatSettingItem, a sealed set of six variants, to and from its FFI byte form. Each
 * value is a 4-byte tag from 1 to 6 followed by that variant's payload. Name, Instruction,
 * TimeZone2 and Model carry one string, TimeRule carries a rule encoded by
 * FfiConverterTypeScheduledTimeRule, and IntervalMinutesText carries a string followed by a
 * one-byte flag. computeAllocationSize, writeValue and read each hold their own copy of the tag
 * mapping, so a new or renumbered variant has to change all three together. The lift and lower
 * entry points go through FfiConverter.DefaultImpls, which calls these methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import unnamed.Unreachable;

public final class TaskDraftChangeConverter implements FfiConverter {

    /**
     * Shared instance; the converter has no fields.
     */
    @NonNull
    public static final TaskDraftChangeConverter INSTANCE = new TaskDraftChangeConverter(0);

    public TaskDraftChangeConverter() {
    }

    @Override
    public Object liftFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftCheckedFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast is unchecked, so a value that is not a ChatSettingItem throws
        // ClassCastException.
        return computeAllocationSize((ChatSettingItem) value);
    }

    /**
     * Each variant's size is its payload size plus 4 bytes for the tag. The variant checks follow
     * the same order as the tags in read.
     */
    public long computeAllocationSize(@NonNull ChatSettingItem value) {
        value.getClass();
        if (value instanceof ChatSettingItem.Name) {
            // Example: a Name whose string encodes to 12 bytes gives 12 + 4 = 16.
            return FfiConverterString.INSTANCE.computeSize(((ChatSettingItem.Name) value).value) + 4;
        }
        if (value instanceof ChatSettingItem.Instruction) {
            return FfiConverterString.INSTANCE.computeSize(((ChatSettingItem.Instruction) value).value) + 4;
        }
        if (value instanceof ChatSettingItem.TimeRule) {
            // The rule's size comes from FfiConverterTypeScheduledTimeRule, which must agree with
            // the bytes its writeValue emits.
            return FfiConverterTypeScheduledTimeRule.INSTANCE.allocationSizeOf(((ChatSettingItem.TimeRule) value).rule) + 4;
        }
        if (value instanceof ChatSettingItem.IntervalMinutesText) {
            // 4 bytes for the tag plus 1 byte for the boolean flag
            return FfiConverterString.INSTANCE.computeSize(((ChatSettingItem.IntervalMinutesText) value).value) + 5;
        }
        if (value instanceof ChatSettingItem.TimeZone2) {
            return FfiConverterString.INSTANCE.computeSize(((ChatSettingItem.TimeZone2) value).value) + 4;
        }
        if (value instanceof ChatSettingItem.Model) {
            return FfiConverterString.INSTANCE.computeSize(((ChatSettingItem.Model) value).mode) + 4;
        }
        // A subtype not handled above goes to Unreachable.raise() instead of being sized.
        Unreachable.raise();
        return 0;
    }

    @NonNull
    public ChatSettingItem lift(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatSettingItem liftChecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull ChatSettingItem value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull ChatSettingItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatSettingItem read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The tag is read once, and each case then reads exactly its own variant's payload,
        // leaving buf at the start of whatever follows.
        switch (buf.getInt()) {
            case 1:
                // Tag 1 decodes a Name from a single string.
                return new ChatSettingItem.Name(FfiConverterString.INSTANCE.read(buf));
            case 2:
                return new ChatSettingItem.Instruction(FfiConverterString.INSTANCE.read(buf));
            case 3:
                // Tag 3 delegates the whole payload to FfiConverterTypeScheduledTimeRule.read.
                return new ChatSettingItem.TimeRule(FfiConverterTypeScheduledTimeRule.INSTANCE.read(buf));
            case 4:
                // For tag 4 the string is read before the flag, because Java evaluates arguments
                // left to right; this matches the write order in writeValue. Example: tag 4, then
                // a string, then byte 1 gives an IntervalMinutesText with its flag set.
                return new ChatSettingItem.IntervalMinutesText(FfiConverterString.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
            case 5:
                return new ChatSettingItem.TimeZone2(FfiConverterString.INSTANCE.read(buf));
            case 6:
                return new ChatSettingItem.Model(FfiConverterString.INSTANCE.read(buf));
            default:
                // Any tag outside 1 to 6 is reported through ExceptionHelper.fail.
                ExceptionHelper.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatSettingItem) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ChatSettingItem) value, buf);
    }

    public void writeValue(@NonNull ChatSettingItem value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Each branch writes the tag first and then the payload, in the same tag numbering that
        // read switches on.
        if (value instanceof ChatSettingItem.Name) {
            buf.putInt(1);
            FfiConverterString.INSTANCE.writeValue(((ChatSettingItem.Name) value).value, buf);
            return;
        }
        if (value instanceof ChatSettingItem.Instruction) {
            buf.putInt(2);
            FfiConverterString.INSTANCE.writeValue(((ChatSettingItem.Instruction) value).value, buf);
            return;
        }
        if (value instanceof ChatSettingItem.TimeRule) {
            buf.putInt(3);
            // TimeRule's payload layout belongs wholly to FfiConverterTypeScheduledTimeRule.
            FfiConverterTypeScheduledTimeRule.INSTANCE.writeValue(((ChatSettingItem.TimeRule) value).rule, buf);
        } else if (value instanceof ChatSettingItem.IntervalMinutesText) {
            buf.putInt(4);
            FfiConverterString.INSTANCE.writeValue(((ChatSettingItem.IntervalMinutesText) value).value, buf);
            // The flag is written as one byte, 1 or 0, right after the string; this is the extra
            // byte that computeAllocationSize counts for this variant.
            buf.put((byte) (((ChatSettingItem.IntervalMinutesText) value).finished ? 1 : 0));
        } else {
            if (value instanceof ChatSettingItem.TimeZone2) {
                buf.putInt(5);
                FfiConverterString.INSTANCE.writeValue(((ChatSettingItem.TimeZone2) value).value, buf);
                return;
            }
            // A subtype other than the six handled ones goes to Unreachable.raise(), and nothing
            // is written for it.
            if (!(value instanceof ChatSettingItem.Model)) {
                Unreachable.raise();
            } else {
                buf.putInt(6);
                // Model stores its text in the field named mode, and the same field is used when
                // sizing, so both paths encode the same string.
                FfiConverterString.INSTANCE.writeValue(((ChatSettingItem.Model) value).mode, buf);
            }
        }
    }

    public TaskDraftChangeConverter(int unused) {
    }
}
