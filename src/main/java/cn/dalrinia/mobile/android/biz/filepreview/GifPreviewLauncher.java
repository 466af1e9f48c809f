/*
 * Starts the GIF preview screen when GifMatcher accepts the display name and barnPath is not
 * blank, and otherwise returns false; no MIME type is checked or passed on.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.content.Context;

import unnamed.GifMatcher;

public final class GifPreviewLauncher {
    public static final GifPreviewLauncher INSTANCE = new GifPreviewLauncher();

    public GifPreviewLauncher() {}

    public boolean launch(Context context, String displayName, String barnPath) {
        if (!GifMatcher.INSTANCE.matches(displayName) || kotlin.text.StringsKt.isBlank(barnPath)) return false;
        context.startActivity(GifPreviewActivity.Companion.createIntent(context, displayName, barnPath));
        return true;
    }
}
