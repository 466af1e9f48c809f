/*
 * Wraps a native sticker object that is identified by a long handle and created under the parent
 * handle given to the constructor. Each init method first releases any earlier native object, then
 * asks native code for a new handle and reports success when that handle is positive. The other
 * instance methods call checkValid and then forward to a native function with the handle. Getters
 * pass a small array for native code to fill, then build a Point or PointF from its first two
 * slots.
 */
package com.taobao.android.librace;

import android.graphics.Point;
import android.graphics.PointF;

public class StickerMaterial extends BaseHandle{

    public static final String STICKER_TAG = "Sticker";

    public StickerMaterial(long parentHandle) {
        this.parentHandle = parentHandle;
    }

    public void setVisible(boolean flag) {
        checkValid();
        nSetVisiable(handle, flag);
    }

    public void updateTime(float dt) {
        checkValid();
        nUpdate(handle, dt);
    }

    public void useBuildInCamera() {
        checkValid();
        // Unlike the other forwards, this call also passes parentHandle, so the native side gets
        // both the parent and this sticker.
        nUseBuildInCamera(parentHandle, handle);
    }

    @Override
    public void release() {
        if (isValid()) {
            nRelease(handle);
        }
        // The handle is reset even when it was not valid, so a second release call skips nRelease
        // and the object must be initialised again before further use.
        handle = -1;
    }

    public void draw() {
        checkValid();
        // Depth is always enabled for draws made through this method.
        nDraw(handle, true);
    }

    public PointF getFollowAnchor() {
        checkValid();
        float[] pointF = new float[2];
        nGetFollowAnchor(handle, pointF);
        return new PointF(pointF[0], pointF[1]);
    }

    public Point getImageSize() {
        checkValid();
        int[] size = new int[2];
        nGetImageSize(handle, size);
        return new Point(size[0], size[1]);
    }

    public PointF getPosition() {
        checkValid();
        // Native code may fill up to three floats, but only the first two become the returned
        // point. The third slot is read by nothing here.
        float[] position = new float[3];
        nGetPosition(handle, position);
        return new PointF(position[0], position[1]);
    }

    public float getRotation() {
        checkValid();
        return nGetRotation(handle);
    }

    public PointF getScale() {
        checkValid();
        float[] position = new float[3];
        nGetScale(handle, position);
        return new PointF(position[0], position[1]);
    }

    public boolean initWithImage(String name) {
        // A single name goes through the multi-image path as a one-element array.
        return initWithImages(new String[]{name});
    }

    public boolean initWithImages(String[] names) {
        // Releasing first keeps the earlier native object from being orphaned when a sticker is
        // initialised again. Images are loaded with antiAlias false.
        releaseHandle();
        handle = nInitWithImages(parentHandle, names, false);
        return handle > 0;
    }

    public boolean initWithPath(String path) {
        releaseHandle();
        // Path loading defaults to antiAlias true. initWithPathAndFlag lets the caller choose.
        handle = nInitWithPath(parentHandle, path, true);
        return handle > 0;
    }

    public boolean initWithPathAndFlag(String path, boolean flag) {
        releaseHandle();
        handle = nInitWithPath(parentHandle, path, flag);
        return handle > 0;
    }

    /**
     * Alias for release, used by the init methods before they create a new handle.
     */
    public void releaseHandle() {
        release();
    }

    public void removeCamera() {
        checkValid();
        nRemoveCamera(handle);
    }

    public void setActive(boolean enable) {
        checkValid();
        nSetActive(handle, enable);
    }

    public void setCameraOrthographicOffCenter(float left,
            float right,
            float bottom,
            float top) {
        checkValid();
        nSetCameraOrthographicOffCenter(handle, left, right, bottom, top);
    }

    public void setFitMode(int mode) {
        checkValid();
        nSetFitMode(handle, mode);
    }

    public void setFollowEnable(boolean enable) {
        checkValid();
        nSetFollowEnable(handle, enable);
    }

    public void setPosition(float x, float y) {
        checkValid();
        // Only x and y are set, although getPosition reads a three-float buffer.
        nSetPosition(handle, x, y);
    }

    /**
     * enable pts control
     */
    public void setPtsEnable(boolean flag) {
        checkValid();
        nSetPtsEnable(handle, flag);
    }

    /**
     * set start and end pts for current sticker material
     */
    public void setPtsRange(long start, long end) {
        checkValid();
        nSetPtsRange(handle, start, end);
    }

    public void setRotation(float radians) {
        checkValid();
        nSetRotation(handle, radians);
    }

    public void setScale(float scaleX, float scaleY) {
        checkValid();
        nSetScale(handle, scaleX, scaleY);
    }

    /**
     * JNI Functions below here
     */

    private native void nAddToEngine(long handle, long engineHandle, int priority);

    private native void nDraw(long handle, boolean depthEnable);

    private native void nGetFollowAnchor(long handle, float[] pointF);

    private native void nGetImageSize(long handle, int[] size);

    private native void nGetPosition(long handle, float[] position);

    private native float nGetRotation(long handle);

    private native void nGetScale(long handle, float[] position);

    private native long nInitWithImages(long parentHandle, String[] names, boolean antiAlias);

    private native long nInitWithPath(long parentHandle, String path, boolean antiAlias);

    private native void nRelease(long handle);

    private native void nRemoveCamera(long handle);

    private native void nRemoveFromEngine(long handle, long engineHandle);

    private native void nSetActive(long handle, boolean enable);

    private native void nSetCameraOrthographicOffCenter(long handle,
            float left,
            float right,
            float bottom,
            float top);

    private native void nSetFitMode(long handle, int mode);

    private native void nSetFollowEnable(long handle, boolean enable);

    private native void nSetPosition(long handle, float x, float y);

    private native void nSetPtsEnable(long handle, boolean flag);

    private native void nSetPtsRange(long handle, long start, long end);

    private native void nSetRotation(long handle, float radians);

    private native void nSetScale(long handle, float scaleX, float scaleY);

    private native void nSetVisiable(long handle, boolean flag);

    private native void nUpdate(long handle, float dt);

    private native void nUseBuildInCamera(long parentHandle, long handle);

}
