/*
 * Reports whether the native preview classifier treats a file as Markdown. INSTANCE is the shared
 * checker.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.FilePreviewKind;
import com.alibaba.dalrinia.core.Qw_ffiKt;

public final class MarkdownPreviewChecker {
    @NonNull
    public static final MarkdownPreviewChecker INSTANCE = new MarkdownPreviewChecker(0);

    public MarkdownPreviewChecker() {
    }

    public final boolean isMarkdownPreview(@NonNull String absPath, @Nullable String hint) {
        // A null hint is sent as an empty string. The result is true only when the returned kind
        // is MARKDOWN.
        return Qw_ffiKt.filePreviewKind(absPath, hint == null ? "" : hint) == FilePreviewKind.MARKDOWN;
    }

    public MarkdownPreviewChecker(int unused) {
    }
}
