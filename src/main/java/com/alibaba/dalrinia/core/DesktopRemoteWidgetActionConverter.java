/*
 * Serializes ResponseAction values to and from byte buffers. Each of the four variants becomes a
 * 4-byte int tag followed by its single string, which FfiConverterString encodes. write and read
 * must agree on the tag numbers, and allocationSize returns the same byte count that write emits
 * for each variant. The untyped overrides cast their Object argument and forward either to the
 * typed methods or to FfiConverter.DefaultImpls, which handles the RustBuffer side of lifting and
 * lowering. The shared INSTANCE holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteWidgetAction\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class DesktopRemoteWidgetActionConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final DesktopRemoteWidgetActionConverter INSTANCE = new DesktopRemoteWidgetActionConverter(0);

    public DesktopRemoteWidgetActionConverter() {
    }

    public DesktopRemoteWidgetActionConverter(int i) {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        // lift, liftFfi and liftFromRustBuffer all delegate to the same DefaultImpls routine. The
        // cast throws ClassCastException if that routine returns anything but a ResponseAction.
        return (ResponseAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ResponseAction) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        // The Object overloads cast first, so passing something other than a ResponseAction throws
        // ClassCastException before any byte is written.
        write((ResponseAction) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ResponseAction) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (ResponseAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ResponseAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // Each variant is a 4-byte tag followed by its string payload.
    public long allocationSize(@NonNull ResponseAction value) {
        if (value instanceof ResponseAction.OpenArtifact) {
            // For an OpenArtifact with id "a1", the result is FfiConverterString's size for "a1"
            // plus 4 for the tag. The other branches follow the same pattern with their own string
            // field.
            return FfiConverterString.INSTANCE.allocationSize(((ResponseAction.OpenArtifact) value).artifactId) + 4L;
        }
        if (value instanceof ResponseAction.Copy) {
            return FfiConverterString.INSTANCE.allocationSize(((ResponseAction.Copy) value).text) + 4L;
        }
        if (value instanceof ResponseAction.OpenUrl) {
            return FfiConverterString.INSTANCE.allocationSize(((ResponseAction.OpenUrl) value).url) + 4L;
        }
        if (value instanceof ResponseAction.Reply) {
            return FfiConverterString.INSTANCE.allocationSize(((ResponseAction.Reply) value).text) + 4L;
        }
        // Reached only for a ResponseAction subtype not handled above. The 0L after it is returned
        // only if noWhenBranchMatched returns normally.
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @NonNull
    public ResponseAction liftTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ResponseAction liftFromRustBufferTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull ResponseAction value) {
        // lowerTyped goes through lowerToRustBuffer(Object), which ends in the same
        // DefaultImpls.lowerIntoRustBuffer call that lowerToRustBufferTyped makes directly.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferTyped(@NonNull ResponseAction value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public ResponseAction read(@NonNull final ByteBuffer buf) {
        // Tags must match those in write: 1 OpenArtifact, 2 Copy, 3 OpenUrl, 4 Reply. The tag is
        // consumed before the string, so the position ends past both.
        switch (buf.getInt()) {
            case 1:
                // Each case builds a new instance from the string that follows the tag. For
                // example, a Copy written with text "hi" arrives as tag 2 followed by "hi".
                return new ResponseAction.OpenArtifact(FfiConverterString.INSTANCE.read(buf));
            case 2:
                return new ResponseAction.Copy(FfiConverterString.INSTANCE.read(buf));
            case 3:
                return new ResponseAction.OpenUrl(FfiConverterString.INSTANCE.read(buf));
            case 4:
                return new ResponseAction.Reply(FfiConverterString.INSTANCE.read(buf));
            default:
                // Unknown tags, such as 0 or 5, go to ExceptionHelper3.fail. The null after it is
                // returned only if fail returns.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ResponseAction) obj);
    }

    public void write(@NonNull ResponseAction value, @NonNull ByteBuffer buf) {
        if (value instanceof ResponseAction.OpenArtifact) {
            // These tag values are the ones read switches on. Renumbering only one side would mix
            // up variants, so an OpenUrl written as 3 would come back as a Copy if read used 3 for
            // Copy.
            buf.putInt(1);
            FfiConverterString.INSTANCE.write(((ResponseAction.OpenArtifact) value).artifactId, buf);
        } else if (value instanceof ResponseAction.Copy) {
            buf.putInt(2);
            FfiConverterString.INSTANCE.write(((ResponseAction.Copy) value).text, buf);
        } else if (value instanceof ResponseAction.OpenUrl) {
            buf.putInt(3);
            FfiConverterString.INSTANCE.write(((ResponseAction.OpenUrl) value).url, buf);
        } else if (value instanceof ResponseAction.Reply) {
            buf.putInt(4);
            FfiConverterString.INSTANCE.write(((ResponseAction.Reply) value).text, buf);
        } else {
            Unreachable.noWhenBranchMatched();
        }
    }
}
