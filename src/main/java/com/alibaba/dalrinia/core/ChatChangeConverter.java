/*
 * Serializes the five ChatEvent variants as a 4-byte tag from 1 to 5, followed by that variant's
 * fields. Each field goes through its own type's converter singleton. read switches on the tag,
 * while write and allocationSize dispatch on the runtime subclass with instanceof. The three must
 * stay in step: the same tag per variant, the same field order, and a size equal to the bytes
 * write emits. The lift and lower helpers go through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

public final class ChatChangeConverter implements FfiConverter {
    @NonNull
    public static final ChatChangeConverter INSTANCE;

    @NonNull
    public ChatEvent liftValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public ChatEvent liftAsValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public ChatEvent lift(RustBuffer.ByValue byValue) {
        return (ChatEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftAny(Object obj) {
        return (ChatEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatEvent) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatEvent value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // The variant is tagged by a 1-based int before its fields.
    @Override
    @NonNull
    public ChatEvent read(@NonNull ByteBuffer buffer) {
        // Tags 1 to 5 pick ItemsReconciled, ConnectionStateChanged, TurnStateChanged,
        // SandboxStateChanged and PromptFailed in that order. Any other value falls to default.
        switch (buffer.getInt()) {
            case 1:
                // Arguments evaluate left to right, so the upserted items are read before the
                // removed ids, the same order write uses.
                return new ChatEvent.ItemsReconciled(FfiConverterSequenceChatItem2.INSTANCE.read(buffer), FfiConverterSequenceString.INSTANCE.read(buffer));
            case 2:
                return new ChatEvent.ConnectionStateChanged(ChatConnectionStateConverter.INSTANCE.read(buffer));
            case 3:
                return new ChatEvent.TurnStateChanged(ChatTurnStateConverter.INSTANCE.read(buffer));
            case 4:
                return new ChatEvent.SandboxStateChanged(FfiConverterChatSandboxState.INSTANCE.read(buffer));
            case 5:
                // Reads clientTurnId, then failure, then recovery, matching the three writes for
                // tag 5.
                return new ChatEvent.PromptFailed(FfiConverterString.INSTANCE.read(buffer), ChatFailureConverter.INSTANCE.read(buffer), ChatPromptRecoveryActionConverter.INSTANCE.read(buffer));
            default:
                // An unknown tag means the bytes do not follow this layout. Only the 4-byte tag
                // has been consumed at this point.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                // Reached only if the call above returns normally.
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToBuffer((ChatEvent) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((ChatEvent) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ChatEvent) obj);
    }

    public void write(@NonNull ChatEvent value, @NonNull ByteBuffer buffer) {
        // The tag put for each subclass must equal its case label in read, or a round trip decodes
        // into a different variant.
        if (value instanceof ChatEvent.ItemsReconciled) {
            buffer.putInt(1);
            FfiConverterSequenceChatItem2.INSTANCE.write(((ChatEvent.ItemsReconciled) value).upserted, buffer);
            FfiConverterSequenceString.INSTANCE.write(((ChatEvent.ItemsReconciled) value).removedItemIds, buffer);
        } else if (value instanceof ChatEvent.ConnectionStateChanged) {
            buffer.putInt(2);
            ChatConnectionStateConverter.INSTANCE.write(((ChatEvent.ConnectionStateChanged) value).state, buffer);
        } else if (value instanceof ChatEvent.TurnStateChanged) {
            buffer.putInt(3);
            ChatTurnStateConverter.INSTANCE.write(((ChatEvent.TurnStateChanged) value).state, buffer);
        } else if (value instanceof ChatEvent.SandboxStateChanged) {
            buffer.putInt(4);
            FfiConverterChatSandboxState.INSTANCE.write(((ChatEvent.SandboxStateChanged) value).state, buffer);
        } else if (value instanceof ChatEvent.PromptFailed) {
            buffer.putInt(5);
            FfiConverterString.INSTANCE.write(((ChatEvent.PromptFailed) value).clientTurnId, buffer);
            ChatFailureConverter.INSTANCE.write(((ChatEvent.PromptFailed) value).failure, buffer);
            ChatPromptRecoveryActionConverter.INSTANCE.write(((ChatEvent.PromptFailed) value).recovery, buffer);
        } else {
            // Reached only by a ChatEvent that is none of the five subclasses checked above.
            Unreachable.unreachable();
        }
    }

    public long allocationSize(@NonNull ChatEvent value) {
        if (value instanceof ChatEvent.ItemsReconciled) {
            // Both lists vary in length, so their sizes come from their converters, plus 4 for the
            // tag.
            return 4 + FfiConverterSequenceChatItem2.INSTANCE.allocationSize(((ChatEvent.ItemsReconciled) value).upserted) + FfiConverterSequenceString.INSTANCE.allocationSize(((ChatEvent.ItemsReconciled) value).removedItemIds);
        }
        if (value instanceof ChatEvent.ConnectionStateChanged) {
            ChatConnectionStateConverter.INSTANCE.allocationSize(((ChatEvent.ConnectionStateChanged) value).state);
            // Counts the 4-byte tag plus 4 bytes for the connection state.
            return 8;
        } else if (value instanceof ChatEvent.TurnStateChanged) {
            // Unlike the connection and sandbox cases, the turn state's size is taken from its
            // converter and added to the 4-byte tag.
            return 4 + ChatTurnStateConverter.INSTANCE.allocationSize(((ChatEvent.TurnStateChanged) value).state);
        } else {
            if (value instanceof ChatEvent.SandboxStateChanged) {
                FfiConverterChatSandboxState.INSTANCE.allocationSize(((ChatEvent.SandboxStateChanged) value).state);
                // Like the connection state: 4 bytes of tag plus 4 for the sandbox state.
                return 8;
            } else if (value instanceof ChatEvent.PromptFailed) {
                // The turn id is the only variable-length field here. If its converter reports 20
                // bytes, the total is 20 + 12 = 32.
                long clientTurnIdSize = FfiConverterString.INSTANCE.allocationSize(((ChatEvent.PromptFailed) value).clientTurnId);
                ChatFailureConverter.INSTANCE.allocationSize(((ChatEvent.PromptFailed) value).failure);
                ChatPromptRecoveryActionConverter.INSTANCE.allocationSize(((ChatEvent.PromptFailed) value).recovery);
                // Tag plus the two fixed-size fields.
                return clientTurnIdSize + 12;
            } else {
                Unreachable.unreachable();
                return 0;
            }
        }
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatEvent value) {
        return lowerToBuffer(value);
    }

    @Override
    public ChatEvent liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public ChatChangeConverter() {
    }

    public ChatChangeConverter(int i) {
    }

    static {
        // INSTANCE is created once, when the class loads, through the int constructor.
        INSTANCE = new ChatChangeConverter(0);
    }
}
