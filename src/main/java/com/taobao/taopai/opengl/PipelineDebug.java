/*
 * Debug helpers that log matrices held in a program's uniform data. dumpUniformBlocks walks the
 * program's entries five ints at a time, looks up each entry's float buffer and base offset in the
 * RenderBuffers, and for mat4 entries passes the resulting float index to dumpMat4.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;

import com.taobao.tixel.logging.Log;

import java.nio.FloatBuffer;

import unnamed.GlShaderProgram;
import unnamed.RenderBuffers;

public class PipelineDebug {
    public final static String TAG = "OpenGL-Debug";

    public static void dumpMat4(final FloatBuffer buf, int offset, int count) {
        for (int i = 0; i < count; ++i) {
            Log.debugFormat(TAG, "mat4 %d of %d", i, count);
            int base = offset + i * 16;
            for (int j = 0; j < 4; ++j) {
                // Row j is read from floats j, j+4, j+8 and j+12 of the matrix, so storage is
                // treated as column-major and each logged line is one row.
                int p = base + j;
                float v0 = buf.get(p);
                float v1 = buf.get(p + 4);
                float v2 = buf.get(p + 8);
                float v3 = buf.get(p + 12);
                Log.debugFormat(TAG, "%.2f %.2f %.2f %.2f", v0, v1, v2, v3);
            }
        }
    }

    public static void dumpUniformBlocks(final GlShaderProgram pipeline, final RenderBuffers bufferTable, String tag) {
        int[] entries = pipeline.entries;
        for (int i = 0; i < entries.length; i += 5) {
            int bufferIndex = entries[1 + i];
            int size = entries[3 + i];
            int type = entries[2 + i];
            int blockOffset = entries[4 + i];
            FloatBuffer buffer = bufferTable.floatBuffers[bufferIndex];
            int blockBase = bufferTable.intValues[bufferIndex];
            // Base and offset are byte counts; dividing by 4 gives a float index, e.g. base 64 and
            // offset 16 give index 20.
            int index = (blockBase + blockOffset) / 4;
            Log.debugFormat(TAG, "%s: block=%d base=%d offset=%d index=%d count=%d",
                tag, bufferIndex, blockBase, blockOffset, index, size);
            // Only GL_FLOAT_MAT4 entries are dumped; other types log just the header line.
            switch (type) {
                case GLES20.GL_FLOAT_MAT4: {
                    dumpMat4(buffer, index, size);
                    break;
                }
            }
        }
    }
}
