/*
 * Opens the source-file preview screen for a file that SourceFileMatcher accepts by path and MIME
 * type. It reports whether an activity was started.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.content.Context;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.SourceFileMatcher;

public final class SourcePreviewLauncher {
    @NotNull
    public static final SourcePreviewLauncher INSTANCE = new SourcePreviewLauncher(0);
    
    public SourcePreviewLauncher() {
    }
    
    public SourcePreviewLauncher(int unused) {
    }
    
    public final boolean invoke(@NotNull
    Context context, @NotNull
    String barnPath, @Nullable
    String mimeType, @NotNull
    String displayName) {
        // Both checks must pass; a display name of only whitespace counts as blank, and in that
        // case nothing starts and false is returned.
        if (SourceFileMatcher.INSTANCE.matches(barnPath, mimeType) && !StringsKt.isBlank(displayName)) {
            context.startActivity(SourcePreviewActivity.Companion.createIntent(context, barnPath, mimeType, displayName));
            return true;
        }
        return false;
    }
}
