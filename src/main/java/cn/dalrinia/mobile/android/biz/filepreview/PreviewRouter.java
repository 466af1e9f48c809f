/*
 * Picks a preview destination for a file and then builds the intent that opens it. destinationFor
 * gets a broad kind from Qw_ffiKt.filePreviewKind using the name and MIME type. It then splits
 * images into GIF or still image, sends PDFs by size to the local viewer or the office preview,
 * and sends SVG text sources to the image destination. intentFor turns a destination into an
 * activity intent and returns null for destinations with no activity here. Callers use
 * destinationFor's result as intentFor's argument, so both switches must gain a case together when
 * a destination is added.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.content.Context;
import android.content.Intent;

import com.alibaba.dalrinia.core.FilePreviewKind;
import com.alibaba.dalrinia.core.Qw_ffiKt;
import com.alibaba.dalrinia.core.UnsignedValues;

import kotlin.ULong;

import unnamed.GifMatcher;
import unnamed.NativeFilePreviewDescriptor;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Unreachable;

public final class PreviewRouter {
    // PDFs larger than this are opened with the local viewer instead of the office preview.
    public static final long LOCAL_PDF_LIMIT = 200L * 1024L * 1024L;
    @NonNull
    public static final PreviewRouter shared = new PreviewRouter();

    public PreviewRouter() {
    }

    @NonNull
    public final NativeFilePreviewDestination destinationFor(@NonNull NativeFilePreviewDescriptor descriptor) {
        // getClass() on the argument throws NullPointerException for a null descriptor before any
        // classification happens.
        descriptor.getClass();
        FilePreviewKind kind = Qw_ffiKt.filePreviewKind(
                descriptor.displayName,
                descriptor.mimeType == null ? "" : descriptor.mimeType
        );
        switch (kind) {
            case IMAGE:
                // Only the display name decides GIF versus still image; the MIME type plays no
                // part in this split.
                return GifMatcher.INSTANCE.matches(descriptor.displayName)
                        ? NativeFilePreviewDestination.GIF
                        : NativeFilePreviewDestination.IMAGE;
            case MARKDOWN:
                return NativeFilePreviewDestination.MARKDOWN;
            case HTML:
                return NativeFilePreviewDestination.HTML;
            case OFFICE:
                return NativeFilePreviewDestination.OFFICE;
            case PDF:
                ULong size = descriptor.sizeBytes;
                // An unknown size counts as 0 and so goes to OFFICE. The ULong's raw bits are
                // compared unsigned, so a size above Long.MAX_VALUE, negative as a signed long,
                // still counts as large. For example 300 MiB (314,572,800) gives LOCAL_PDF and 10
                // MiB gives OFFICE.
                long sizeBytes = size == null ? 0L : UnsignedValues.unboxULong(size);
                return Long.compareUnsigned(sizeBytes, LOCAL_PDF_LIMIT) > 0
                        ? NativeFilePreviewDestination.LOCAL_PDF
                        : NativeFilePreviewDestination.OFFICE;
            case TEXT:
                // Text that isSvgPreviewSource accepts goes to IMAGE, which intentFor maps to no
                // intent; all other text goes to SOURCE.
                return Qw_ffiKt.isSvgPreviewSource(
                        descriptor.displayName,
                        descriptor.mimeType == null ? "" : descriptor.mimeType
                )
                        ? NativeFilePreviewDestination.IMAGE
                        : NativeFilePreviewDestination.SOURCE;
            case AUDIO:
                return NativeFilePreviewDestination.AUDIO;
            case VIDEO:
                return NativeFilePreviewDestination.VIDEO;
            case UNSUPPORTED:
                return NativeFilePreviewDestination.UNSUPPORTED;
            default:
                // Reached only by a FilePreviewKind constant not listed above.
                Unreachable.fail();
                return null;
        }
    }

    /**
     * Builds the intent but does not start it; a null result for IMAGE or UNSUPPORTED leaves the
     * caller to handle those destinations itself.
     */
    @Nullable
    public final Intent intentFor(@NonNull Context context, @NonNull NativeFilePreviewDescriptor descriptor,
                                  @NonNull NativeFilePreviewDestination destination) {
        // Each getClass() call rejects a null argument with NullPointerException before the
        // switch.
        context.getClass();
        descriptor.getClass();
        destination.getClass();
        switch (destination) {
            case OFFICE:
                // The OFFICE and VIDEO builders take barnPath before mimeType, while HTML,
                // MARKDOWN, SOURCE and AUDIO take mimeType before barnPath. Swapping them compiles
                // silently because both are Strings.
                return OfficePreviewActivity.Companion.createIntent(
                        context,
                        descriptor.displayName,
                        descriptor.barnPath,
                        descriptor.mimeType
                );
            case LOCAL_PDF:
                // LOCAL_PDF, like GIF below, builds its intent from the name and path only; the
                // MIME type is dropped.
                return PdfPreviewActivity.INSTANCE.createIntent(
                        context,
                        descriptor.displayName,
                        descriptor.barnPath
                );
            case HTML:
                return HtmlPreviewActivity.Companion.createIntent(
                        context,
                        descriptor.displayName,
                        descriptor.mimeType,
                        descriptor.barnPath
                );
            case MARKDOWN:
                return MarkdownPreviewActivity.COMPANION.createIntent(
                        context,
                        descriptor.displayName,
                        descriptor.mimeType,
                        descriptor.barnPath
                );
            case SOURCE:
                return SourcePreviewActivity.Companion.createIntent(
                        context,
                        descriptor.displayName,
                        descriptor.mimeType,
                        descriptor.barnPath
                );
            case AUDIO:
                return AudioPreviewActivity.Companion.createIntent(
                        context,
                        descriptor.displayName,
                        descriptor.mimeType,
                        descriptor.barnPath
                );
            case VIDEO:
                return VideoPreviewActivity.Companion.createIntent(
                        context,
                        descriptor.displayName,
                        descriptor.barnPath,
                        descriptor.mimeType
                );
            case GIF:
                return GifPreviewActivity.Companion.createIntent(
                        context,
                        descriptor.displayName,
                        descriptor.barnPath
                );
            // No activity is built here for these two destinations, so callers must handle null.
            case IMAGE:
            case UNSUPPORTED:
                return null;
            default:
                Unreachable.fail();
                return null;
        }
    }
}
