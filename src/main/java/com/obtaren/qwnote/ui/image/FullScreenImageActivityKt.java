/*
 * Two static predicates: whether any image source is set, and whether more than one image exists.
 */
package com.obtaren.qwnote.ui.image;

import kotlin.text.StringsKt;

import android.annotation.Nullable;

public final class FullScreenImageActivityKt {
    public static boolean shouldConfirmImageDeletion(@Nullable String remoteImageUrl, @Nullable String localImageSource) {
        // Null, empty and whitespace-only strings count as absent, and either non-blank source is
        // enough to return true.
        return (remoteImageUrl != null && !StringsKt.isBlank(remoteImageUrl))
                || (localImageSource != null && !StringsKt.isBlank(localImageSource));
    }

    public static boolean shouldShowImagePosition(int imageCount) {
        return imageCount > 1;
    }
}
