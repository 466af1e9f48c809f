/*
 * Every method has an empty body, so a renderer drawing with it shows nothing. WebRTC's
 * GlRectDrawer compiles its shaders on first use and draws the texture into the viewport.
 */
package org.webrtc.mozi;

/**
 * Stand-in for the WebRTC (mozi) engine's GL rectangle drawer (its shader renderer), which no
 * registry serves: the stand-in engine renders nothing, so every draw is a no-op.
 */
public class GlRectDrawer implements RendererCommon.GlDrawer {
    @Override
    public void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
            int viewportY, int viewportWidth, int viewportHeight) {
    }

    @Override
    public void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
            int viewportY, int viewportWidth, int viewportHeight, int color) {
    }

    @Override
    public void drawOes2(int oesTextureId, float[] leftTransformMatrix, float[] rightTransformMatrix, int frameWidth,
            int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    }

    @Override
    public void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
            int viewportY, int viewportWidth, int viewportHeight) {
    }

    @Override
    public void drawRgb2(int textureId, float[] leftTransformMatrix, float[] rightTransformMatrix, int frameWidth,
            int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    }

    @Override
    public void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
            int viewportY, int viewportWidth, int viewportHeight) {
    }

    @Override
    public void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
            int viewportY, int viewportWidth, int viewportHeight, int color) {
    }

    @Override
    public void drawYuv2(int[] yuvTextures, float[] leftTransformMatrix, float[] rightTransformMatrix, int frameWidth,
            int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int color) {
    }

    @Override
    public void release() {
    }
}
