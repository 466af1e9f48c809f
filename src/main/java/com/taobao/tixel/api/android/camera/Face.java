package com.taobao.tixel.api.android.camera;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A face the camera detected in a preview frame, copied from the device's report: its id and
 * score, its bounds and eye / mouth positions (in the camera's -1000..1000 space).
 */
public class Face {
    public int id;
    public int score;
    public Rect rect;
    public Point leftEye;
    public Point rightEye;
    public Point mouth;
}
