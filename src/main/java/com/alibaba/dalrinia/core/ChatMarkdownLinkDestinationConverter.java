/*
 * Converts the four OpenAction variants (in-app browser link, local file preview, remote file
 * preview and system handler) to and from a ByteBuffer. write and allocationSize pick the variant
 * with instanceof checks in the same order, and read branches on the leading tag. Each variant
 * carries only strings, each handled by StringConverter, so a variant's size is its 4-byte tag
 * plus its strings' sizes. The lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Encodes OpenAction as a 4-byte tag followed by the variant's strings: InAppBrowser 1, FilePreview 2,
 * RemoteFilePreview 3, SystemHandler 4. read and write must use the same numbers and the same string order.
 */
public final class ChatMarkdownLinkDestinationConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ChatMarkdownLinkDestinationConverter INSTANCE = new ChatMarkdownLinkDestinationConverter(0);

    public ChatMarkdownLinkDestinationConverter() {}

    @Override
    public OpenAction lift(RustBuffer.ByValue value) {
        return (OpenAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (OpenAction) value);
    }

    /**
     * Object overloads cast to OpenAction and forward to the typed methods; any other type fails
     * with ClassCastException.
     */
    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((OpenAction) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((OpenAction) value);
    }

    @Override
    public OpenAction lift(Object value) {
        return (OpenAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public OpenAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return (OpenAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Each variant takes 4 bytes for its tag plus the sizes of its strings
    public long allocationSize(@NonNull OpenAction destination) {
        // Example: an InAppBrowser whose url takes 20 bytes and whose displayHost takes 9 gives
        // size 20 + 4 = 24, then a result of 24 + 9 = 33.
        if (destination instanceof OpenAction.InAppBrowser) {
            StringConverter strings = StringConverter.INSTANCE;
            OpenAction.InAppBrowser link = (OpenAction.InAppBrowser) destination;
            long size = strings.allocationSize(link.url) + 4L;
            return strings.allocationSize(link.displayHost) + size;
        }
        // FilePreview counts three strings, barnPath, displayName and mimeType, the same three
        // that write emits after tag 2.
        if (destination instanceof OpenAction.FilePreview) {
            StringConverter strings = StringConverter.INSTANCE;
            OpenAction.FilePreview location = (OpenAction.FilePreview) destination;
            long size = strings.allocationSize(location.barnPath) + 4L;
            long withAnchor = strings.allocationSize(location.displayName) + size;
            return strings.allocationSize(location.mimeType) + withAnchor;
        }
        // RemoteFilePreview counts artifactId and then displayName, the order write uses after tag
        // 3.
        if (destination instanceof OpenAction.RemoteFilePreview) {
            StringConverter strings = StringConverter.INSTANCE;
            OpenAction.RemoteFilePreview reference = (OpenAction.RemoteFilePreview) destination;
            long size = strings.allocationSize(reference.artifactId) + 4L;
            return strings.allocationSize(reference.displayName) + size;
        }
        if (destination instanceof OpenAction.SystemHandler) {
            return StringConverter.INSTANCE.allocationSize(((OpenAction.SystemHandler) destination).url) + 4L;
        }
        // Reached for null or for an OpenAction that is none of the four variants; if
        // noBranchMatched returns, the reported size is 0.
        Unreachable.noBranchMatched();
        return 0L;
    }

    @NonNull
    public OpenAction liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public OpenAction liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull OpenAction destination) {
        return lowerIntoRustBuffer(destination);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull OpenAction destination) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, destination);
    }

    @Override
    @NonNull
    public OpenAction read(@NonNull ByteBuffer buffer) {
        // The tag is a 4-byte int. The nested checks test 1, 2, 3 and 4 in turn, and any other
        // value goes to ExceptionHelper3.fail, with null returned if that call returns.
        int tag = buffer.getInt();
        if (tag != 1) {
            if (tag != 2) {
                if (tag != 3) {
                    if (tag == 4) {
                        return new OpenAction.SystemHandler(StringConverter.INSTANCE.read(buffer));
                    }
                    ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                    return null;
                }
                StringConverter strings = StringConverter.INSTANCE;
                return new OpenAction.RemoteFilePreview(strings.read(buffer), strings.read(buffer));
            }
            StringConverter strings = StringConverter.INSTANCE;
            // Java evaluates constructor arguments left to right, so the strings come off the
            // buffer in argument order, which has to match the order write emits them.
            return new OpenAction.FilePreview(strings.read(buffer), strings.read(buffer), strings.read(buffer));
        }
        StringConverter strings = StringConverter.INSTANCE;
        return new OpenAction.InAppBrowser(strings.read(buffer), strings.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((OpenAction) value);
    }

    /**
     * Writes the tag before the strings so read can choose the variant first. A null destination
     * fails every instanceof check and reaches noBranchMatched with nothing written.
     */
    public void write(@NonNull OpenAction destination, @NonNull ByteBuffer buffer) {
        if (destination instanceof OpenAction.InAppBrowser) {
            buffer.putInt(1);
            StringConverter strings = StringConverter.INSTANCE;
            OpenAction.InAppBrowser link = (OpenAction.InAppBrowser) destination;
            strings.write(link.url, buffer);
            strings.write(link.displayHost, buffer);
        } else if (destination instanceof OpenAction.FilePreview) {
            buffer.putInt(2);
            StringConverter strings = StringConverter.INSTANCE;
            OpenAction.FilePreview location = (OpenAction.FilePreview) destination;
            strings.write(location.barnPath, buffer);
            strings.write(location.displayName, buffer);
            strings.write(location.mimeType, buffer);
        } else if (destination instanceof OpenAction.RemoteFilePreview) {
            buffer.putInt(3);
            StringConverter strings = StringConverter.INSTANCE;
            OpenAction.RemoteFilePreview reference = (OpenAction.RemoteFilePreview) destination;
            strings.write(reference.artifactId, buffer);
            strings.write(reference.displayName, buffer);
        } else {
            if (!(destination instanceof OpenAction.SystemHandler)) {
                Unreachable.noBranchMatched();
                return;
            }
            // SystemHandler carries only its url, so it takes 4 bytes plus the url's size, as
            // allocationSize counts.
            buffer.putInt(4);
            StringConverter.INSTANCE.write(((OpenAction.SystemHandler) destination).url, buffer);
        }
    }

    public ChatMarkdownLinkDestinationConverter(int unused) {}
}
