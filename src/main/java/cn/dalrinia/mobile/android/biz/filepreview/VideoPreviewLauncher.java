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
     * Starts the video preview only when the file is a video and the barn path is not blank.
     * Returns whether an activity was started.
     */
    public final boolean invoke(@NotNull
    Context context, @NotNull
    String displayName, @Nullable
    String mimeType, @NotNull
    String barnPath) {
        if (VideoFileSupport.INSTANCE.isVideoFile(displayName, mimeType) && !StringsKt.isBlank(barnPath)) {
            context.startActivity(VideoPreviewActivity.Companion.createIntent(context, displayName, barnPath, mimeType));
            return true;
        }
        return false;
    }
}
