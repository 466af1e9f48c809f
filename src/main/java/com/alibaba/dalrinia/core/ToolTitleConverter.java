/*
 * Converts ComposerMessage to and from a tagged byte form: a 4-byte tag, 1 for Text2 and 2 for
 * Localized, followed by that variant's fields. Text2 carries one string. Localized carries a key
 * written with FfiConverterString and a port written with StringConverter. calculateSize, read and
 * writeTo branch on the variant the same way, and any other subclass or tag goes to a failure
 * helper.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import unnamed.Unreachable;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatToolTitle\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ToolTitleConverter implements FfiConverter {
    @NonNull
    public static final ToolTitleConverter INSTANCE = new ToolTitleConverter(0);

    public ToolTitleConverter() {
    }

    @Override
    public ComposerMessage lift(RustBuffer.ByValue byValue) {
        return (ComposerMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ComposerMessage) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((ComposerMessage) obj, byteBuffer);
    }

    @Override
    public /* bridge */ long allocationSize(Object obj) {
        return calculateSize((ComposerMessage) obj);
    }

    @Override
    public ComposerMessage liftFfi(Object obj) {
        return (ComposerMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ComposerMessage liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ComposerMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Each branch adds 4 for the tag. Example: a Text2 whose text sizes to 9 gives 13, and a
     * Localized with key size 7 and port size 5 gives 16.
     */
    public long calculateSize(@NonNull ComposerMessage composerMessage) {
        composerMessage.getClass();
        if (composerMessage instanceof ComposerMessage.Text2) {
            return FfiConverterString.INSTANCE.computeSize(((ComposerMessage.Text2) composerMessage).text) + 4L;
        }
        if (composerMessage instanceof ComposerMessage.Localized) {
            ComposerMessage.Localized localized = (ComposerMessage.Localized) composerMessage;
            long size = FfiConverterString.INSTANCE.computeSize(localized.key) + 4L;
            return StringConverter.INSTANCE.size(localized.port) + size;
        }
        // Reached only for a subclass other than Text2 and Localized, which has no tag in this
        // encoding.
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public ComposerMessage liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ComposerMessage liftValueRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ComposerMessage composerMessage) {
        return lowerToRustBuffer(composerMessage);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueRaw(@NonNull ComposerMessage composerMessage) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, composerMessage);
    }

    @Override
    @NonNull
    public ComposerMessage read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The tag is read before any field so that exactly the right variant's fields are
        // consumed.
        int i = byteBuffer.getInt();
        if (i == 1) {
            return new ComposerMessage.Text2(FfiConverterString.INSTANCE.read(byteBuffer));
        }
        if (i == 2) {
            // The key is read before the port, matching the write order in writeTo.
            return new ComposerMessage.Localized(FfiConverterString.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer));
        }
        // Any tag other than 1 or 2, including 0, ends here.
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ComposerMessage) obj);
    }

    public void writeTo(@NonNull ComposerMessage composerMessage, @NonNull ByteBuffer byteBuffer) {
        composerMessage.getClass();
        byteBuffer.getClass();
        if (composerMessage instanceof ComposerMessage.Text2) {
            // Tag 1 must stay in step with the i == 1 branch in read.
            byteBuffer.putInt(1);
            FfiConverterString.INSTANCE.write(((ComposerMessage.Text2) composerMessage).text, byteBuffer);
        } else {
            if (!(composerMessage instanceof ComposerMessage.Localized)) {
                Unreachable.fail();
                return;
            }
            // Tag 2 is followed by the key and then the port.
            byteBuffer.putInt(2);
            FfiConverterString.INSTANCE.write(((ComposerMessage.Localized) composerMessage).key, byteBuffer);
            StringConverter.INSTANCE.write(((ComposerMessage.Localized) composerMessage).port, byteBuffer);
        }
    }

    public ToolTitleConverter(int i) {
    }
}
