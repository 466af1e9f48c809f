/*
 * Serializes one of two capability variants into the flat byte layout used across the FFI
 * boundary, and rebuilds it on the way back. allocationSizeOf, writeValue and read each branch on
 * the variant. They must agree byte for byte, counting, writing and reading the same fields in the
 * same order. The Object-typed interface methods cast and forward to the typed ones, and every
 * lift or lower path hands this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Converts a ChatCapability as a 4-byte variant tag followed by that variant's fields. Tag 1 is
 * Skill: id, protocolName, displayName, then the optional initialPrompt. Tag 2 is ExpertKit: id,
 * protocolName, displayName.
 */
public final class FfiConverterScheduledResourceRef implements FfiConverter {
    /**
     * Shared converter built with the int constructor. Neither constructor sets anything, so every
     * instance behaves the same.
     */
    @NonNull
    public static final FfiConverterScheduledResourceRef INSTANCE = new FfiConverterScheduledResourceRef(0);

    public FfiConverterScheduledResourceRef() {
    }

    @Override
    public ChatCapability lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ChatCapability) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf((ChatCapability) value);
    }

    @Override
    public Object liftFromFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatCapability liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Adds the 4-byte tag to the size of each field in write order. For a Skill whose three
     * strings need 10, 12 and 15 bytes and whose optional prompt needs 9, the result is 4 + 10 +
     * 12 + 15 + 9 = 50.
     */
    public long allocationSizeOf(@NonNull ChatCapability value) {
        if (value instanceof ChatCapability.Skill) {
            FfiConverterString strings = FfiConverterString.INSTANCE;
            ChatCapability.Skill extended = (ChatCapability.Skill) value;
            // 4 bytes for the variant tag
            long size = strings.allocationSizeOf(extended.id) + 4L;
            size = strings.allocationSizeOf(extended.protocolName) + size;
            size = strings.allocationSizeOf(extended.displayName) + size;
            // The optional prompt is sized with StringConverter rather than FfiConverterString,
            // the same converter that writeValue and read use for it.
            return StringConverter.INSTANCE.allocationSizeOf(extended.initialPrompt) + size;
        }
        if (value instanceof ChatCapability.ExpertKit) {
            FfiConverterString strings = FfiConverterString.INSTANCE;
            ChatCapability.ExpertKit basic = (ChatCapability.ExpertKit) value;
            long size = strings.allocationSizeOf(basic.id) + 4L;
            size = strings.allocationSizeOf(basic.protocolName) + size;
            return strings.allocationSizeOf(basic.displayName) + size;
        }
        // Reached only for a subtype other than Skill or ExpertKit; 0 is returned only if that
        // call comes back.
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @NonNull
    public ChatCapability liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatCapability liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatCapability value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatCapability value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatCapability read(@NonNull ByteBuffer buf) {
        // The tag decides the variant: 1 builds a Skill, 2 builds an ExpertKit, and any other
        // value goes to the failure path.
        int tag = buf.getInt();
        if (tag != 1) {
            if (tag == 2) {
                FfiConverterString strings = FfiConverterString.INSTANCE;
                // Java evaluates constructor arguments left to right, so the three reads take id,
                // protocolName and displayName in the order writeValue wrote them.
                return new ChatCapability.ExpertKit(strings.read(buf), strings.read(buf), strings.read(buf));
            }
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            // Only reached if fail returns, with the buffer position just past the unknown tag.
            return null;
        }
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // Same left-to-right rule: three strings, then the optional prompt last, matching the
        // Skill layout.
        return new ChatCapability.Skill(strings.read(buf), strings.read(buf), strings.read(buf),
                StringConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    /**
     * Puts the tag first, then each field in the order read expects. Reordering a field here
     * without also changing read and allocationSizeOf breaks the round trip.
     */
    public void writeValue(@NonNull ChatCapability value, @NonNull ByteBuffer buf) {
        if (value instanceof ChatCapability.Skill) {
            buf.putInt(1);
            FfiConverterString strings = FfiConverterString.INSTANCE;
            ChatCapability.Skill extended = (ChatCapability.Skill) value;
            strings.writeValue(extended.id, buf);
            strings.writeValue(extended.protocolName, buf);
            strings.writeValue(extended.displayName, buf);
            StringConverter.INSTANCE.writeValue(extended.initialPrompt, buf);
        } else {
            if (!(value instanceof ChatCapability.ExpertKit)) {
                Unreachable.noWhenBranchMatched();
                return;
            }
            // ExpertKit carries no prompt, so its encoding ends after displayName.
            buf.putInt(2);
            FfiConverterString strings = FfiConverterString.INSTANCE;
            ChatCapability.ExpertKit basic = (ChatCapability.ExpertKit) value;
            strings.writeValue(basic.id, buf);
            strings.writeValue(basic.protocolName, buf);
            strings.writeValue(basic.displayName, buf);
        }
    }

    /**
     * The marker argument is ignored; it only separates this constructor from the no-argument one.
     */
    public FfiConverterScheduledResourceRef(int marker) {
    }
}
