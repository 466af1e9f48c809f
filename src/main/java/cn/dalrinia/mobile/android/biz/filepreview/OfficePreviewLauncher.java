/*
 * Starts the Office preview screen when OfficeFileMatcher accepts the display name and barnPath is
 * not blank, and otherwise returns false.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.content.Context;

import android.annotation.NonNull;
import unnamed.OfficeFileMatcher;

public final class OfficePreviewLauncher {
    @NonNull
    public static final OfficePreviewLauncher shared = new OfficePreviewLauncher();

    public OfficePreviewLauncher() {
    }

    public final boolean launch(@NonNull Context context, @NonNull String displayName,
                                @NonNull String barnPath) {
        // The matcher gets a null MIME type, so this check sees only the display name.
        if (!OfficeFileMatcher.INSTANCE.matches(displayName, null)
                || kotlin.text.StringsKt.isBlank(barnPath)
        ) {
            return false;
        }
        // This builder takes barnPath before the MIME type, here null, which is the reverse of the
        // HTML and Markdown builders.
        context.startActivity(OfficePreviewActivity.Companion.createIntent(
                context, displayName, barnPath, null));
        return true;
    }
}
