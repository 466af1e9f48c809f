/*
 * Pairs an OpenGL texture name with a native texture object. init generates a new GL texture and
 * marks it owned, while initWithTextureId wraps an existing texture and does not own it. release
 * deletes the GL texture only when it is owned, then frees the native object. Pixel reads are
 * bracketed by nBeginRead and nEndRead around glReadPixels. readBitmap and saveToFile build on
 * readPixels to produce a Bitmap or an image file. The GL calls need a current GL context on the
 * calling thread.
 */
package com.taobao.android.librace;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Texture2D extends BaseHandle {

    public static final String TEXTURE_TAG = "Sticker";

    /**
     * Stays -1 until an init method stores a name, and is reset to -1 after an owned texture is
     * deleted.
     */
    public int textureId = -1;
    /**
     * Either GL_TEXTURE_EXTERNAL_OES or GL_TEXTURE_2D, chosen by the useOES flag. uploadBitmap
     * uploads to this target.
     */
    public int target = -1;
    /**
     * Decides whether release deletes the GL texture. Textures passed in from outside must not be
     * deleted here.
     */
    public boolean ownsTexture = true;

    private native void nActive(long handle, int textureIndex);

    private native void nBeginRead(long handle);

    private native void nEndRead(long handle);

    private native void nGetSize(long handle, int[] size);

    private native long nInit(long parentHandle, int textureId, boolean useOES);

    private native void nRelease(long handle);

    private native void nSetSize(long handle, int width, int height);

    public Texture2D(long parentHandle) {
        this.parentHandle = parentHandle;
    }

    @Override
    public void release() {
        if (ownsTexture) {
            // GL never hands out 0 as a texture name, so only a generated, positive name is
            // deleted.
            if (textureId > 0){
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = -1;
            }
        }
        if (isValid()) {
            nRelease(handle);
        }
        handle = -1;
    }

    public void activate(int textureIndex) {
        checkValid();
        nActive(handle, textureIndex);
    }

    public Point getSize() {
        checkValid();
        int[] size = new int[2];
        nGetSize(handle, size);
        Point p = new Point();
        p.set(size[0], size[1]);
        return p;
    }

    public int getTextureId() {
        return textureId;
    }

    public boolean initWithTextureId(int textureId, int width, int height, boolean useOES) {
        // release runs while ownsTexture still has its old value, so a previously owned texture is
        // deleted before the flag is cleared.
        release();
        target = useOES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        this.textureId = textureId;
        handle = nInit(parentHandle, textureId, useOES);
        ownsTexture = false;
        // The size is recorded even if nInit returned a non-positive handle. The boolean result is
        // what signals that failure.
        nSetSize(handle, width, height);
        return handle > 0;
    }

    public boolean init(boolean useOES) {
        release();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        target = useOES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        textureId = textures[0];
        handle = nInit(parentHandle, textureId, useOES);
        ownsTexture = true;
        return handle > 0;
    }

    public boolean initWithBitmap(Bitmap bitmap) {
        if (!init(false)) {
            return false;
        }else{
            return uploadBitmap(bitmap);
        }
    }

    public boolean initWithSize(int width, int height, boolean useOES) {
        if (!init(useOES)) {
            return false;
        } else {
            // Passing null data allocates width*height RGBA storage with undefined contents.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, null);
            nSetSize(handle, width, height);
            return true;
        }
    }

    public boolean isExternalOes() {
        return target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    public boolean isOwnsTexture() {
        return ownsTexture;
    }

    public Bitmap readBitmap() {
        checkValid();
        Point size = getSize();
        ByteBuffer byteBuffer = readPixels(null);
        // ARGB_8888 uses 4 bytes per pixel, the same as the RGBA bytes read, so the buffer fills
        // the bitmap exactly. Rows arrive in glReadPixels order, bottom row first, and are not
        // flipped here.
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(byteBuffer);
        return bitmap;
    }

    public ByteBuffer readPixels(ByteBuffer byteBuffer) {
        checkValid();
        Point size = getSize();
        int width = size.x;
        int height = size.y;
        // At 4 bytes per RGBA pixel, a 640x480 texture needs 640*480*4 = 1,228,800 bytes.
        int bytesNeeded = width * height * 4;
        // A caller's buffer is reused only when its capacity matches exactly. Otherwise a new
        // direct buffer is returned, so callers must use the return value.
        if (byteBuffer == null || bytesNeeded != byteBuffer.capacity()) {
            byteBuffer = ByteBuffer.allocateDirect(bytesNeeded);
        }
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.rewind();
        // glReadPixels reads whatever framebuffer is bound for reading, so the native begin and
        // end calls bracket the read.
        nBeginRead(handle);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
        nEndRead(handle);
        // Rewinding after the read lets copyPixelsFromBuffer and other readers start at byte 0.
        byteBuffer.rewind();
        return byteBuffer;
    }

    public boolean saveToFile(String saveFilePath, Bitmap.CompressFormat compressFormat, int compressQuality) {
        Bitmap copyBitmap = readBitmap();
        OutputStream outputStream = null;
        try {
            File file = new File(saveFilePath);
            //删除原有文件，避免覆盖时还原原来的文件
            if (file.exists() && !file.delete()) {
                Log.e(TEXTURE_TAG, "delete() FAIL:" + file.getAbsolutePath());
            }
            // mkdirs creates any missing ancestor directories. Its result is not checked, and a
            // later failure surfaces as an exception caught below.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            //创建新文件
            if (!file.createNewFile()) {
                Log.e(TEXTURE_TAG, "createNewFile() FAIL:" + file.getAbsolutePath());
            }
            outputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(outputStream);
            copyBitmap.compress(compressFormat, compressQuality, bos);
            // The bitmap is recycled as soon as it is compressed. The isRecycled check in finally
            // stops a second recycle and still frees it on the exception path.
            copyBitmap.recycle();
            outputStream.flush();
            // Closing the buffered stream flushes it and closes outputStream as well, so the close
            // in finally then has no effect.
            bos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (!copyBitmap.isRecycled()) {
                copyBitmap.recycle();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void setOwnsTexture(boolean ownsTexture) {
        this.ownsTexture = ownsTexture;
    }

    public boolean uploadBitmap(Bitmap bitmap) {
        checkValid();
        activate(0);
        // A zero width or height returns false with no upload, but texture unit 0 has already been
        // activated.
        if (bitmap.getWidth() * bitmap.getHeight() == 0) {
            return false;
        }
        GLUtils.texImage2D(target, 0, bitmap, 0);
        nSetSize(handle, bitmap.getWidth(), bitmap.getHeight());
        return true;
    }


    /**
     * Source-retention int constants. They have no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TextureKind {
        int KIND_0 = 0;
        int KIND_1 = 1;
        int KIND_2 = 2;
        int KIND_3 = 3;
    }

}
