package cn.dalrinia.mobile.android.biz.filepreview;

import android.content.Context;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.VideoFileSupport;

public final class VideoPreviewLauncher {
    @NotNull
    public static final VideoPreviewLauncher INSTANCE = new VideoPreviewLauncher(0);
    
    public VideoPreviewLauncher() {
    }
    
    public VideoPreviewLauncher(int unused) {
    }
    
    /**
     * Starts the video preview only when the file is supported and the display name is not blank.
     * Returns whether an activity was started.
     */
    public final boolean invoke(@NotNull
    Context context, @NotNull
    String barnPath, @Nullable
    String mimeType, @NotNull
    String displayName) {
        if (VideoFileSupport.INSTANCE.isSupported(barnPath, mimeType) && !StringsKt.isBlank(displayName)) {
            // This createIntent takes displayName before mimeType, the reverse of the source
            // launcher's argument order.
            context.startActivity(VideoPreviewActivity.Companion.createIntent(context, barnPath, displayName, mimeType));
            return true;
        }
        return false;
    }
}
