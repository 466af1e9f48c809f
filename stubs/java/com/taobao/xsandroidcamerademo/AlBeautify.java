/*
 * Stand-in for the beauty engine's Java face (the xsandroidcamerademo native library, the maker's,
 * not served by any registry; a renderer is not rebuilt). It applies no effect: a frame comes out
 * as it went in, copied from the input texture into the output texture on the current GL context
 * (a 2D input texture attached to a framebuffer, copied with glCopyTexSubImage2D). The effect
 * calls only record nothing.
 */
package com.taobao.xsandroidcamerademo;

import android.opengl.GLES20;

public final class AlBeautify {

    private AlBeautify() {
    }

    public static void InitEffectModule() {
    }

    public static void DeinitEffectModule() {
    }

    public static void RemoveEffect(int effectId) {
    }

    public static void AddEffect(int effectId) {
    }

    public static void setParamsForFaceBeauty() {
    }

    /** Copies in into out (the smaller of the two sizes); the flags select effects, none here. */
    public static void OneFrameProcess_NoFaceRelated_TexIn_TexOut(ImgTextureIdInfo in, ImgTextureIdInfo out,
            boolean flag1, boolean flag2, boolean flag3) {
        if (in == null || out == null || in.iId == 0 || out.iId == 0) {
            return;
        }
        int[] framebuffer = new int[1];
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, in.iId, 0);
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, out.iId);
            GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, 0, 0,
                    Math.min(in.iWidth, out.iWidth), Math.min(in.iHeight, out.iHeight));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
    }
}
