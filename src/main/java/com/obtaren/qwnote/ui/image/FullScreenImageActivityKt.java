package com.obtaren.qwnote.ui.image;

import kotlin.text.StringsKt;

import unnamed.Nullable2;

public final class FullScreenImageActivityKt {
    /**
     * Either source being usable is enough; a null source never counts.
     */
    public static boolean shouldConfirmImageDeletion(@Nullable2 String remoteImageUrl, @Nullable2 String localImageSource) {
        return (remoteImageUrl != null && !StringsKt.isBlank(remoteImageUrl))
                || (localImageSource != null && !StringsKt.isBlank(localImageSource));
    }

    /**
     * Zero or one image shows no position.
     */
    public static boolean shouldShowImagePosition(int imageCount) {
        return imageCount > 1;
    }
}
