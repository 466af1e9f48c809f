package com.alibaba.android.dingtalk.common.base.face;

import android.graphics.Bitmap;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): a face found in an image: its box, its feature embedding and its
 * cropped bitmap (the caller recycles it).
 */
public class FaceRegion {

    public FaceBox faceBox;

    public float[] embedding;

    public Bitmap faceBitmap;
}
