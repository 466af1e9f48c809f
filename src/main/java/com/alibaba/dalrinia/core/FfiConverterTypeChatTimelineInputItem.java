/*
 * Encodes TurnItem, a set of five variants, as a four-byte tag from 1 to 5 followed by that
 * variant's fields, and decodes it back. sizeOfValue, writeValue and read each branch on the
 * variant, and all three must agree on tag numbers and field order. If they disagree, bytes
 * written by one side are misread by the other. Tool nests the ChatToolCall converter, and the
 * other variants carry only strings handled by FfiConverterString.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatTimelineInputItem\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatTimelineInputItem implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeChatTimelineInputItem INSTANCE = new FfiConverterTypeChatTimelineInputItem(0);

    public FfiConverterTypeChatTimelineInputItem() {}

    @Override
    public TurnItem lift(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TurnItem) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        writeValue((TurnItem) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size varies by variant, so it is forwarded from sizeOfValue rather than fixed.
        return sizeOfValue((TurnItem) obj);
    }

    @Override
    public Object liftFromFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public TurnItem liftFromRustBuffer(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    // Each variant starts with a four-byte tag.
    public long sizeOfValue(@NonNull TurnItem value) {
        if (value instanceof TurnItem.Tool) {
            // Example: a Tool item costs 4 bytes for the tag plus whatever the ChatToolCall
            // converter reports for its call.
            return 4 + FfiConverterTypeChatToolCall.INSTANCE.sizeOfValue(((TurnItem.Tool) value).tool);
        }
        if (value instanceof TurnItem.Thinking) {
            return 4 + FfiConverterString.INSTANCE.sizeOfValue(((TurnItem.Thinking) value).itemId);
        }
        if (value instanceof TurnItem.ToolArtifacts) {
            // ToolArtifacts is the only variant with two strings, so its size is the tag plus both
            // string sizes.
            return 4 + FfiConverterString.INSTANCE.sizeOfValue(((TurnItem.ToolArtifacts) value).itemId) + FfiConverterString.INSTANCE.sizeOfValue(((TurnItem.ToolArtifacts) value).sourceToolItemId);
        }
        if (value instanceof TurnItem.AssistantTurnActions) {
            return 4 + FfiConverterString.INSTANCE.sizeOfValue(((TurnItem.AssistantTurnActions) value).itemId);
        }
        if (value instanceof TurnItem.Other) {
            return 4 + FfiConverterString.INSTANCE.sizeOfValue(((TurnItem.Other) value).itemId);
        }
        // A null value also reaches this point, because every instanceof test is false for null.
        Unreachable.unreachable();
        return 0;
    }

    @NonNull
    public TurnItem liftValue(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public TurnItem liftRaw(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull TurnItem value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull TurnItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public TurnItem read(@NonNull ByteBuffer buf) {
        // Reading the tag advances the buffer by four bytes, so each payload read below starts
        // right after it.
        int tag = buf.getInt();
        if (tag == 1) {
            return new TurnItem.Tool(FfiConverterTypeChatToolCall.INSTANCE.read(buf));
        }
        if (tag == 2) {
            return new TurnItem.Thinking(FfiConverterString.INSTANCE.read(buf));
        }
        if (tag == 3) {
            // Constructor arguments are evaluated left to right, so itemId is read before
            // sourceToolItemId, matching writeValue's order.
            return new TurnItem.ToolArtifacts(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
        }
        if (tag == 4) {
            return new TurnItem.AssistantTurnActions(FfiConverterString.INSTANCE.read(buf));
        }
        if (tag == 5) {
            return new TurnItem.Other(FfiConverterString.INSTANCE.read(buf));
        }
        // Any tag outside 1 to 5, including 0, ends here, and the buffer has already moved past
        // the tag.
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((TurnItem) obj);
    }

    public void writeValue(@NonNull TurnItem value, @NonNull ByteBuffer buf) {
        if (value instanceof TurnItem.Tool) {
            // Each tag number here must match the branch in read that decodes it.
            buf.putInt(1);
            FfiConverterTypeChatToolCall.INSTANCE.writeValue(((TurnItem.Tool) value).tool, buf);
            return;
        }
        if (value instanceof TurnItem.Thinking) {
            buf.putInt(2);
            FfiConverterString.INSTANCE.writeValue(((TurnItem.Thinking) value).itemId, buf);
            return;
        }
        if (value instanceof TurnItem.ToolArtifacts) {
            buf.putInt(3);
            FfiConverterString.INSTANCE.writeValue(((TurnItem.ToolArtifacts) value).itemId, buf);
            FfiConverterString.INSTANCE.writeValue(((TurnItem.ToolArtifacts) value).sourceToolItemId, buf);
        } else if (value instanceof TurnItem.AssistantTurnActions) {
            buf.putInt(4);
            FfiConverterString.INSTANCE.writeValue(((TurnItem.AssistantTurnActions) value).itemId, buf);
        } else if (value instanceof TurnItem.Other) {
            buf.putInt(5);
            FfiConverterString.INSTANCE.writeValue(((TurnItem.Other) value).itemId, buf);
        } else {
            Unreachable.unreachable();
        }
    }

    public FfiConverterTypeChatTimelineInputItem(int marker) {}
}
