package com.alibaba.doraemon.image;

import android.view.View;

/**
 * Kept in a view's tags (id 538313480) and told, on the binding thread, when the image magician
 * binds a drawable to that view, with the drawable's cache key.
 */
public interface DrawableBindListener {
    void onDrawableBind(View view, String drawableKey);
}
