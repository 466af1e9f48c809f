/*
 * Thin bridge to native texture upload and pixel readback. uploadTexImage chooses the native
 * overload by how the buffer is backed and starts at the buffer's current position. A buffer with
 * neither an accessible array nor direct storage, such as a read-only heap buffer, is not
 * uploaded.
 */
package com.taobao.taopai.opengl;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import android.annotation.NonNull;

public class OpenGL {
    public static void uploadTexImage(int target, int level, int internalFormat, int width, int height, int border, int format, int type, ByteBuffer buffer) {
        if (buffer.hasArray()) {
            // arrayOffset is added because a sliced buffer can start partway into its backing
            // array.
            int offset = buffer.arrayOffset() + buffer.position();
            glTexImage2D(target, level, internalFormat, width, height, border, format, type, buffer.array(), offset);
        } else if (buffer.isDirect()) {
            glTexImage2D(target, level, internalFormat, width, height, border, format, type, buffer, buffer.position());
        }
    }

    public static native void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer buf, int offset);

    public static native void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, byte[] buf, int offset);

    public static native int glReadPixels(int x, int y, @NonNull Bitmap bitmap);

}
