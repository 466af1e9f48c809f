/*
 * Feeds blurred cover images back to a DTAudioPlayerView: a load goes ahead only for the key that
 * matches the cover's current tag, and a result is applied only while the view is attached.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.audio

import com.alibaba.android.dingtalkbase.blur.BlurImageManager

internal class BlurCoverCallback(private val view: DTAudioPlayerView) : BlurImageManager.BlurImageStore {

    override fun shouldLoad(key: String?): Boolean {
        return view.coverView?.tag == key
    }

    override fun putImage(key: String?, blurImage: BlurImageManager.BlurImage?) {
        if (view.isAttachedToWindow && blurImage != null) {
            view.setStyle(blurImage)
        }
    }
}
