package com.taobao.android.face3d;

/**
 * Byte offsets inside one face record of a detector's buffer, and the distance between records.
 * bounds holds four floats, score one, landmark the points' (x, y) floats up to visibility, which
 * holds one float a point.
 */
public class FaceDataLayout {
    public int stride;
    public int score;
    public int landmark;
    public int bounds;
    public int orientation;
    public int visibility;
}
