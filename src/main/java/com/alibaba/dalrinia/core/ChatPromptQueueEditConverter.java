/*
 * Encodes and decodes ChatMessage edit values for the FFI boundary. writeValue writes the tag and
 * fields, read consumes them in the same order, and serializedSize predicts the byte count so a
 * buffer of that size can be filled. The lift and lower entry points pass the work to
 * FfiConverter.DefaultImpls with this converter. There are no instance fields, so INSTANCE is
 * shared.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Converts ChatMessage: a 4-byte tag (1 ReplaceText, 2 RemoveBlock, 3 AppendFile) followed by the
 * variant's fields. Tags and field order must match across serializedSize, read and writeValue.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatPromptQueueEdit\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatPromptQueueEditConverter implements FfiConverter {

    /**
     * Shared instance built through the int constructor; it holds no state.
     */
    @NonNull
    public static final ChatPromptQueueEditConverter INSTANCE = new ChatPromptQueueEditConverter(0);

    public ChatPromptQueueEditConverter() {}

    @Override
    public ChatMessage lift(RustBuffer.ByValue byValue) {
        return (ChatMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The cast to ChatMessage throws ClassCastException for other types before any encoding.
     */
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatMessage) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatMessage) obj, byteBuffer);
    }

    /**
     * Supplies serializedSize so the caller can size a buffer before write.
     */
    @Override
    public long allocationSize(Object obj) {
        return serializedSize((ChatMessage) obj);
    }

    @Override
    public ChatMessage liftFfi(Object obj) {
        return (ChatMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatMessage liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Sums the 4-byte tag and each string's computeSize: ReplaceText counts blockId and text, and
     * RemoveBlock counts only blockId. getClass throws NullPointerException on null first.
     */
    public long serializedSize(@NonNull ChatMessage obj) {
        obj.getClass();
        if (obj instanceof ChatMessage.ReplaceText) {
            FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
            ChatMessage.ReplaceText replaceText = (ChatMessage.ReplaceText) obj;
            return (ffiConverterString.computeSize(replaceText.text) + (ffiConverterString.computeSize(replaceText.blockId) + 4));
        } else if (obj instanceof ChatMessage.RemoveBlock) {
            return (FfiConverterString.INSTANCE.computeSize(((ChatMessage.RemoveBlock) obj).blockId) + 4);
        } else {
            if (obj instanceof ChatMessage.AppendFile) {
                // The tag plus whatever FfiConverterTypeChatPromptFile reports for the file.
                return (FfiConverterTypeChatPromptFile.INSTANCE.allocationSize(((ChatMessage.AppendFile) obj).file) + 4);
            }
            // A subtype other than the three handled goes to Unreachable.check().
            Unreachable.check();
            return 0L;
        }
    }

    @NonNull
    public ChatMessage liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ChatMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatMessage liftBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ChatMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Gives the same buffer as lowerBuffer, reached through lowerToRustBuffer's Object entry.
     */
    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatMessage blockEdit) {
        return lowerToRustBuffer(blockEdit);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ChatMessage blockEdit) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, blockEdit);
    }

    @Override
    @NonNull
    public ChatMessage read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The tag is a 4-byte int read at the current position, advancing it by 4.
        int i = byteBuffer.getInt();
        if (i == 1) {
            FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
            // Arguments are evaluated left to right, so the first string read is blockId and the
            // second is text, because writeValue puts blockId first. Reversing the reads would
            // swap the values without any error.
            return new ChatMessage.ReplaceText(ffiConverterString.read(byteBuffer), ffiConverterString.read(byteBuffer));
        } else if (i == 2) {
            return new ChatMessage.RemoveBlock(FfiConverterString.INSTANCE.read(byteBuffer));
        } else {
            // Tags other than 1, 2 and 3 go to ExceptionHelper3.fail before any field is read.
            if (i != 3) {
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
            }
            return new ChatMessage.AppendFile(FfiConverterTypeChatPromptFile.INSTANCE.read(byteBuffer));
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatMessage) obj);
    }

    /**
     * The buffer needs room for serializedSize(blockEdit) bytes, or a put throws
     * BufferOverflowException partway through.
     */
    public void writeValue(@NonNull ChatMessage blockEdit, @NonNull ByteBuffer byteBuffer) {
        blockEdit.getClass();
        byteBuffer.getClass();
        if (blockEdit instanceof ChatMessage.ReplaceText) {
            byteBuffer.putInt(1);
            FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
            ChatMessage.ReplaceText replaceText = (ChatMessage.ReplaceText) blockEdit;
            // blockId goes before text; read depends on this order.
            ffiConverterString.write(replaceText.blockId, byteBuffer);
            ffiConverterString.write(replaceText.text, byteBuffer);
        } else if (blockEdit instanceof ChatMessage.RemoveBlock) {
            byteBuffer.putInt(2);
            FfiConverterString.INSTANCE.write(((ChatMessage.RemoveBlock) blockEdit).blockId, byteBuffer);
        } else if (!(blockEdit instanceof ChatMessage.AppendFile)) {
            Unreachable.check();
        } else {
            byteBuffer.putInt(3);
            // The file's bytes are written entirely by FfiConverterTypeChatPromptFile, whose read
            // must consume the same count.
            FfiConverterTypeChatPromptFile.INSTANCE.write(((ChatMessage.AppendFile) blockEdit).file, byteBuffer);
        }
    }

    /**
     * Constructor used for INSTANCE; the argument is unused.
     */
    public ChatPromptQueueEditConverter(int i) {}
}
