/*
 * Starts the Markdown preview screen when MarkdownPreviewChecker accepts the display name and MIME
 * type and barnPath is not blank, and otherwise returns false. The singleton is exposed as shared
 * rather than INSTANCE.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.content.Context;

import unnamed.MarkdownPreviewChecker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class MarkdownPreviewLauncher {
    @NonNull
    public static final MarkdownPreviewLauncher shared = new MarkdownPreviewLauncher();

    public MarkdownPreviewLauncher() {
    }

    public final boolean launch(@NonNull Context context, @NonNull String displayName,
                                @Nullable String mimeType, @NonNull String barnPath) {
        // mimeType may be null; it goes unchanged both to the checker and into the intent, so the
        // checker and the activity must accept null.
        if (!MarkdownPreviewChecker.INSTANCE.isMarkdownPreview(displayName, mimeType)
                || kotlin.text.StringsKt.isBlank(barnPath)
        ) {
            return false;
        }
        context.startActivity(MarkdownPreviewActivity.COMPANION.createIntent(context, displayName, mimeType, barnPath));
        return true;
    }
}
