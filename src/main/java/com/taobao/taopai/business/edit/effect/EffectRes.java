/*
 * Mutable holder pairing an effect type with a drawable resource id, a color-annotated int and a
 * string path.
 */
package com.taobao.taopai.business.edit.effect;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public final class EffectRes {
    public int type;

    @DrawableRes
    public int resId;

    @ColorInt
    public int iconRes;

    public String path;
}
