/*
 * Starts the HTML preview screen when HtmlFileMatcher accepts the display name and MIME type and
 * barnPath is not blank, and returns false without starting anything otherwise.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.content.Context;

import unnamed.HtmlFileMatcher;

public final class HtmlPreviewLauncher {
    public static final HtmlPreviewLauncher INSTANCE = new HtmlPreviewLauncher();

    public HtmlPreviewLauncher() {}

    public boolean launch(Context context, String displayName, String mimeType, String barnPath) {
        if (!HtmlFileMatcher.INSTANCE.matches(displayName, mimeType) || kotlin.text.StringsKt.isBlank(barnPath)) return false;
        context.startActivity(HtmlPreviewActivity.Companion.createIntent(context, displayName,
                mimeType, barnPath));
        return true;
    }
}
