package com.taobao.tixel.android.graphics;

import android.graphics.Typeface;

/**
 * Resolves a drawing's font family list (CSS order, first match wins) to a typeface; null leaves
 * the paint's default.
 */
public interface TypefaceResolver {

    Typeface resolve(String[] fontFamily);
}
