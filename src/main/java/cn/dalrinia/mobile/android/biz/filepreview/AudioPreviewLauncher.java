/*
 * Starts the audio preview screen only when ResourceMatcher accepts the display name and MIME type
 * and barnPath is not blank, and tells the caller whether it started anything.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.content.Context;

import unnamed.ResourceMatcher;

public final class AudioPreviewLauncher {
    public static final AudioPreviewLauncher INSTANCE = new AudioPreviewLauncher();

    public AudioPreviewLauncher() {}

    public boolean launch(Context context, String displayName, String mimeType, String barnPath) {
        // Kotlin's isBlank treats an empty or whitespace-only path as blank, so a path of spaces
        // also returns false without starting an activity.
        if (!ResourceMatcher.INSTANCE.matches(displayName, mimeType)
                || kotlin.text.StringsKt.isBlank(barnPath)
        ) {
            return false;
        }
        context.startActivity(AudioPreviewActivity.Companion.createIntent(
                context,
                displayName,
                mimeType,
                barnPath));
        return true;
    }
}
