package com.taobao.android.alimedia.processor;

import java.nio.FloatBuffer;

/**
 * One frame as it passes the processors: the texture each one leaves for the next, and what
 * DefaultEngine.processFrame sets on it.
 */
public class AMProcessImageData {
    public int width;
    public int height;
    public int textureId;
    public FloatBuffer positions;
    /** The input texture's transform; null means identity. */
    public float[] transform;
    public float[] facePoints;
    /** true once the frame is a GL_TEXTURE_2D, so the OES pass is skipped. */
    public boolean isTexture2D;
    public Object frameData;
}
