package com.taobao.uikit.feature.callback;

import android.graphics.Canvas;

/**
 * Stand-in for the maker's UI kit (outside code, not served): a feature's drawing hooks, called
 * by its host view around each part of its draw.
 */
public interface CanvasCallback {

    void beforeDraw(Canvas canvas);

    void drawBackground(Canvas canvas);

    void drawContent(Canvas canvas);

    void drawForeground(Canvas canvas);

    void afterDraw(Canvas canvas);

    void drawOverlay(Canvas canvas);
}
