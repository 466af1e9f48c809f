/*
 * Callback that receives a computed size holder, which may be null.
 */
package com.alibaba.selrovel.photokit.browser2.utils;

import android.annotation.Nullable;

public interface EncryptImageSizeListener {
    void onSizeComputed(@Nullable EncryptImageSize encryptImageSize);
}
