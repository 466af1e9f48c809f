package com.taobao.taopai.stage.content;

import android.animation.ValueAnimator;

public class StickerLayer1 {

    public int id;

    public int order;

    public int width;

    public int height;

    public int index;

    public ValueAnimator animator;

    public float durationSeconds;

    public float scale = 1.0f;

    /**
     * The face action (a FaceActionDetector bit) that starts the layer; -1 when it plays from the
     * start.
     */
    public int action = -1;

    /**
     * Four interleaved x,y pairs; point i sits at 2i and 2i + 1, so i must be 0 to 3.
     */
    public final float[] points = new float[2 * 4];

    public long getDurationMillis() {
        // Truncates toward zero: 1.5 s gives 1500 ms, 0.0005 s gives 0.
        return (long) (1000 * durationSeconds);
    }

    public float getFirstX() {
        return getX(0);
    }

    public float getX(int idx) {
        return points[(idx * 2) + 0];
    }

    public float getFirstY() {
        return getY(0);
    }

    public float getY(int idx) {
        return points[(idx * 2) + 1];
    }

    /**
     * A triggered layer waits for its face action and stops after its duration.
     */
    public boolean hasTrigger() {
        return action >= 0;
    }

    public boolean isAttached() {
        // A negative index means detached.
        return index >= 0;
    }

    public void setFirstPoint(float x, float y) {
        setPoint(0, x, y);
    }

    public void setPoint(int i, float x, float y) {
        points[(i * 2) + 0] = x;
        points[(i * 2) + 1] = y;
    }

}
