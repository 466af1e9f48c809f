/*
 * Converts ChatItem2 timeline entries to and from a byte buffer for the FFI boundary. write emits
 * the tag and then the variant's fields through the string, string-sequence and tool-group-status
 * converters. read takes the tag and fields back in the same order to rebuild the variant.
 * allocationSize adds up the same pieces so a buffer can be sized before write runs. The
 * Object-typed overrides only cast and forward to the typed methods, and the RustBuffer lift and
 * lower paths hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * Encodes a timeline entry as a four-byte tag followed by that variant's fields: 1 for Single, 2
 * for ToolCallGroup, 3 for ArtifactGroup. allocationSize, read and write must agree on the tag
 * numbers and the field order.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatTimelineEntry\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatTimelineEntry implements FfiConverterRustBuffer {
    /**
     * Shared instance; the class keeps no per-instance state, so one object serves every caller.
     */
    @NonNull
    public static final FfiConverterTypeChatTimelineEntry INSTANCE = new FfiConverterTypeChatTimelineEntry(0);

    public FfiConverterTypeChatTimelineEntry() {
    }

    @Override
    public ChatItem2 lift(RustBuffer.ByValue value) {
        return (ChatItem2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatItem2) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatItem2) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatItem2) value);
    }

    @Override
    public ChatItem2 lift(Object value) {
        // Takes the value as Object and casts it to RustBuffer.ByValue, so any other argument type
        // fails with ClassCastException.
        return (ChatItem2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatItem2 liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatItem2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatItem2 value) {
        // Calling getClass on value makes a null argument fail with NullPointerException before
        // any size is computed.
        value.getClass();
        if (value instanceof ChatItem2.Single) {
            // Single is 4 tag bytes plus the encoded itemId; for example, if the string converter
            // reports 12 for the id, the entry needs 16 bytes.
            return 4 +
                    FfiConverterString.INSTANCE.computeSize(((ChatItem2.Single) value).itemId);
        } else if (value instanceof ChatItem2.ToolCallGroup) {
            ChatItem2.ToolCallGroup toolCallGroup = (ChatItem2.ToolCallGroup) value;
            // Starts the ToolCallGroup size with the tag and the key; the item-id list and the
            // status are added next.
            long sizeOfRepeatedFfiConverterString = 4 + FfiConverterString.INSTANCE.computeSize(toolCallGroup.key);
            long sizeOfRepeatedFfiConverterSequenceString = sizeOfRepeatedFfiConverterString + FfiConverterSequenceString.INSTANCE.allocationSize(toolCallGroup.itemIds);
            // The status takes a fixed four bytes.
            ChatToolGroupStatusConverter.INSTANCE.sizeOf(toolCallGroup.status);
            // The constant 4 only matches write while ChatToolGroupStatusConverter.write emits
            // exactly four bytes; if that width changes, this total is no longer correct.
            return sizeOfRepeatedFfiConverterSequenceString + 4;
        } else if (value instanceof ChatItem2.ArtifactGroup) {
            ChatItem2.ArtifactGroup artifactGroup = (ChatItem2.ArtifactGroup) value;
            long sizeOfRepeatedFfiConverterString2 = 4 + FfiConverterString.INSTANCE.computeSize(artifactGroup.key);
            long sizeOfRepeatedFfiConverterSequenceString2 = sizeOfRepeatedFfiConverterString2 + FfiConverterSequenceString.INSTANCE.allocationSize(artifactGroup.itemIds);
            // ArtifactGroup counts the tag, key and item ids as above, plus the artifactItemId
            // string, matching the three fields write emits after tag 3.
            return sizeOfRepeatedFfiConverterSequenceString2 +
                    FfiConverterString.INSTANCE.computeSize(artifactGroup.artifactItemId);
        } else {
            // Reached only by a ChatItem2 subtype that no branch handles; write and read have the
            // same branches, so a new variant needs a case in all three.
            Unreachable.fail();
            return 0;
        }
    }

    @NonNull
    public ChatItem2 liftValue(@NonNull RustBuffer.ByValue value) {
        // Same as lift(ByValue) without the cast, for callers that hold the typed converter.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatItem2 liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatItem2 value) {
        // Goes through the Object override of lowerIntoRustBuffer, which forwards to DefaultImpls
        // with this converter.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatItem2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatItem2 read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Reads the tag. Each read advances the buffer position, so the fields that follow must be
        // read in exactly the order write produced them.
        int index = buf.getInt();
        if (index == 1) {
            return new ChatItem2.Single(
                    FfiConverterString.INSTANCE.read(buf));
        } else if (index == 2) {
            // Tag 2 reads key, item ids, then status, the same order write uses for ToolCallGroup;
            // Java evaluates the arguments left to right.
            return new ChatItem2.ToolCallGroup(
                    FfiConverterString.INSTANCE.read(buf),
                    FfiConverterSequenceString.INSTANCE.read(buf),
                    ChatToolGroupStatusConverter.INSTANCE.read(buf));
        } else if (index == 3) {
            return new ChatItem2.ArtifactGroup(
                    FfiConverterString.INSTANCE.read(buf),
                    FfiConverterSequenceString.INSTANCE.read(buf),
                    FfiConverterString.INSTANCE.read(buf));
        } else {
            // Any tag other than 1, 2 or 3, such as 0 or 4, ends decoding here.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatItem2) value);
    }

    /**
     * The bytes written here must equal allocationSize for the same value; if the buffer is too
     * small, putInt or a field write throws BufferOverflowException.
     */
    public void write(@NonNull ChatItem2 value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        if (value instanceof ChatItem2.Single) {
            buf.putInt(1);
            FfiConverterString.INSTANCE.write(((ChatItem2.Single) value).itemId, buf);
        } else if (value instanceof ChatItem2.ToolCallGroup) {
            buf.putInt(2);
            ChatItem2.ToolCallGroup toolCallGroup = (ChatItem2.ToolCallGroup) value;
            FfiConverterString.INSTANCE.write(toolCallGroup.key, buf);
            FfiConverterSequenceString.INSTANCE.write(toolCallGroup.itemIds, buf);
            ChatToolGroupStatusConverter.INSTANCE.write(toolCallGroup.status, buf);
        } else if (value instanceof ChatItem2.ArtifactGroup) {
            buf.putInt(3);
            ChatItem2.ArtifactGroup artifactGroup = (ChatItem2.ArtifactGroup) value;
            FfiConverterString.INSTANCE.write(artifactGroup.key, buf);
            FfiConverterSequenceString.INSTANCE.write(artifactGroup.itemIds, buf);
            FfiConverterString.INSTANCE.write(artifactGroup.artifactItemId, buf);
        } else {
            Unreachable.fail();
        }
    }

    /**
     * INSTANCE is built with this constructor; the int argument is ignored.
     */
    public FfiConverterTypeChatTimelineEntry(int marker) {
    }
}
