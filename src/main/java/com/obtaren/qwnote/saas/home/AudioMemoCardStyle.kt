/*
 * Bundles one drawable resource id with three color resource ids: a stroke color, a stroke end
 * color and a list accent color.
 */
package com.obtaren.qwnote.saas.home

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class AudioMemoCardStyle(
    @DrawableRes val artworkRes: Int,
    @ColorRes val strokeColorRes: Int,
    @ColorRes val strokeEndColorRes: Int,
    @ColorRes val listAccentColorRes: Int
)
