/*
 * Geometry and pipeline description for drawing semi-planar YCrCb frames. quadVertices gives four
 * corners spanning clip space -1 to 1, each followed by a texture coordinate from 0 to 1.
 * createYcrcbPipeline binds that layout, the Y and CrCb textures and the matrices.
 */
package com.taobao.taopai.media;

import android.opengl.GLES20;

import com.taobao.taopai.opengl.PipelineBuilder;

public class MediaGraphicSupport {

    public static float[] quadVertices() {
        float[] vertices = {
            -1.0f, -1.0f, 0.0f, 0.0f,
            -1.0f,  1.0f, 0.0f, 1.0f,
             1.0f, -1.0f, 1.0f, 0.0f,
             1.0f,  1.0f, 1.0f, 1.0f,
        };
        return vertices;
    }

    public static PipelineBuilder createYcrcbPipeline() {
        final PipelineBuilder builder = new PipelineBuilder();

        builder.vertexShaders.add("YCrCbSemiPlanar.vsh");
        builder.fragmentShaders.add("YCrCbSemiPlanar.fsh");

        // vertex: 4 floats per vertex, position then texture coordinate
        builder.addSampler("aPosition", 0, 2, GLES20.GL_FLOAT, 16, 0);
        builder.addSampler("aTexCoord", 1, 2, GLES20.GL_FLOAT, 16, 8);

        // fragment
        builder.addAttribute(0, GLES20.GL_TEXTURE_2D, "sImageY");
        builder.addAttribute(1, GLES20.GL_TEXTURE_2D, "sImageCrCb");

        builder.addBufferBinding(0, "uMVP", GLES20.GL_FLOAT_MAT4, 1, 0);

        // Both image matrices read from DrawPassLayout.MATRIX_OFFSET, byte 64, where writeMatrix
        // stores a single matrix, so luma and chroma share one transform.
        return builder
            .addDefaultBufferBinding("uMatrixYImage", GLES20.GL_FLOAT_MAT4, 1, DrawPassLayout.MATRIX_OFFSET)
            .addDefaultBufferBinding("uMatrixChromaImage", GLES20.GL_FLOAT_MAT4, 1, DrawPassLayout.MATRIX_OFFSET);
    }
}
