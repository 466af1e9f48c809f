/*
 * Carries one detected face of a picture: ids, face count, sample size, version, state, raw face
 * data, an embedding vector and a FaceBox. It translates this to and from SmartAlbumPicFaceEntry.
 * Most fields copy one to one, but the entry stores the embedding and the box as bytes: the float
 * vector goes through a big-endian ByteBuffer and the FaceBox through an Android Parcel. Parcel
 * failures are logged through AlbumTraceUtils and become a null field rather than an exception.
 * mPicWidth lives only in memory and is part of neither conversion.
 */
package com.alibaba.laiwang.photokit.ai.model;

import android.os.Parcel;

import com.alibaba.android.dingtalk.common.base.face.FaceBox;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicFaceEntry;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class SmartAlbumPicFaceModel implements Serializable {

    /**
     * A new model has mFaceState 0, so it reads as FACE_STATE_AVAILABLE until a state is set or
     * loaded.
     */
    public static final int FACE_STATE_AVAILABLE = 0;
    public static final int FACE_STATE_NOT_AVAILABLE = -1;
    private static final String TAG = "SmartAlbumPicFaceModel";
    private static final long serialVersionUID = 6570594563219569606L;
    private long mPictureId;
    private long mFaceId;
    private int mFaceCount;
    private int mPicWidth;
    private int mSampleSize;
    private int mFaceVersion;
    private int mFaceState;
    private byte[] mFaceData;
    private float[] mEmbedding;
    private FaceBox mFaceBox;

    public SmartAlbumPicFaceModel() {
    }

    /**
     * Reads the bytes as consecutive big-endian 4-byte floats, the default ByteBuffer order, which
     * matches floatArrayToByteArray. The float count is length / 4 rounded down: 8 bytes give 2
     * floats, and 10 bytes also give 2 with the last 2 bytes ignored. An empty array gives an
     * empty result, and null gives null.
     */
    public static float[] byteArrayToFloatArray(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }

        FloatBuffer buffer = ByteBuffer.wrap(byteArray).asFloatBuffer();
        float[] array = new float[buffer.limit()];
        buffer.get(array);
        return array;
    }

    /**
     * Rebuilds a FaceBox from bytes produced by getBytes. Null or empty input returns null before
     * any parcel is obtained.
     */
    private static FaceBox createFaceBox(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it must be reset to
            // 0, or the read would start past the data.
            parcel.setDataPosition(0);
            // readParcelable expects the class name that writeParcelable wrote in getBytes, and
            // resolves it with FaceBox's class loader.
            return parcel.readParcelable(FaceBox.class.getClassLoader());
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "createFaceBox exception:", CommonUtils.getStackMsg(e));
        } finally {
            // Returns the parcel to its pool on every path, including the return inside the try
            // block and the exception path.
            parcel.recycle();
        }
        // Reached only after an exception has been logged.
        return null;
    }

    /**
     * Allocates 4 bytes per float and writes through a float view of the same buffer, so
     * buffer.array() already holds the encoded values; for example, 3 floats give 12 bytes. Null
     * gives null, and an empty array gives an empty byte array.
     */
    public static byte[] floatArrayToByteArray(float[] floatArray) {
        if (floatArray == null) {
            return null;
        }

        ByteBuffer buffer = ByteBuffer.allocate(4 * floatArray.length);
        FloatBuffer fb = buffer.asFloatBuffer();
        fb.put(floatArray);
        return buffer.array();
    }

    /**
     * Copies the plain fields and decodes the embedding and box from their byte forms. A box that
     * cannot be parsed becomes null instead of failing the whole conversion. mPicWidth is not set
     * and stays 0.
     */
    public static SmartAlbumPicFaceModel fromEntry(SmartAlbumPicFaceEntry smartAlbumPicFaceEntry) {
        if (smartAlbumPicFaceEntry == null) {
            return null;
        }
        SmartAlbumPicFaceModel model = new SmartAlbumPicFaceModel();
        model.setPictureId(smartAlbumPicFaceEntry.pictureId);
        model.setFaceId(smartAlbumPicFaceEntry.faceId);
        model.setFaceCount(smartAlbumPicFaceEntry.faceCount);
        model.setSampleSize(smartAlbumPicFaceEntry.sampleSize);
        model.setFaceVersion(smartAlbumPicFaceEntry.faceVersion);
        model.setFaceState(smartAlbumPicFaceEntry.faceState);
        // The face data array is shared, not copied, so later changes to its contents are seen
        // through both the entry and the model.
        model.setFaceData(smartAlbumPicFaceEntry.faceData);
        model.setEmbedding(byteArrayToFloatArray(smartAlbumPicFaceEntry.embedding));
        model.setFaceBox(createFaceBox(smartAlbumPicFaceEntry.faceBox));
        return model;
    }

    /**
     * Writes the box together with its class name so createFaceBox can read it back with
     * readParcelable, then takes the raw parcel bytes. Null input, or an exception while writing,
     * gives null.
     */
    private static byte[] getBytes(FaceBox faceBox) {
        if (faceBox == null) {
            return null;
        }
        byte[] bytes = null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(faceBox, 0);
            bytes = parcel.marshall();
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG, true, "getBytes exception:", CommonUtils.getStackMsg(e));
        } finally {
            parcel.recycle();
        }

        return bytes;
    }

    /**
     * Inverse of fromEntry: the embedding and box are encoded to bytes, faceData is passed by
     * reference, and mPicWidth is not written.
     */
    public static SmartAlbumPicFaceEntry toEntry(SmartAlbumPicFaceModel smartAlbumPicFaceModel) {
        if (smartAlbumPicFaceModel == null) {
            return null;
        }
        SmartAlbumPicFaceEntry entry = new SmartAlbumPicFaceEntry();
        entry.pictureId = smartAlbumPicFaceModel.getPictureId();
        entry.faceId = smartAlbumPicFaceModel.getFaceId();
        entry.faceCount = smartAlbumPicFaceModel.getFaceCount();
        entry.sampleSize = smartAlbumPicFaceModel.getSampleSize();
        entry.faceVersion = smartAlbumPicFaceModel.getFaceVersion();
        entry.faceState = smartAlbumPicFaceModel.getFaceState();
        entry.faceData = smartAlbumPicFaceModel.getFaceData();
        entry.embedding = floatArrayToByteArray(smartAlbumPicFaceModel.getEmbedding());
        entry.faceBox = getBytes(smartAlbumPicFaceModel.getFaceBox());
        return entry;
    }

    public float[] getEmbedding() {
        return mEmbedding;
    }

    public FaceBox getFaceBox() {
        return mFaceBox;
    }

    public int getFaceCount() {
        return mFaceCount;
    }

    public byte[] getFaceData() {
        return mFaceData;
    }

    public long getFaceId() {
        return mFaceId;
    }

    public int getFaceState() {
        return mFaceState;
    }

    public int getFaceVersion() {
        return mFaceVersion;
    }

    public int getPicWidth() {
        return mPicWidth;
    }

    public long getPictureId() {
        return mPictureId;
    }

    public int getSampleSize() {
        return mSampleSize;
    }

    public void setEmbedding(float[] embedding) {
        mEmbedding = embedding;
    }

    public void setFaceBox(FaceBox faceBox) {
        this.mFaceBox = faceBox;
    }

    public void setFaceCount(int faceCount) {
        this.mFaceCount = faceCount;
    }

    public void setFaceData(byte[] faceData) {
        this.mFaceData = faceData;
    }

    public void setFaceId(long faceId) {
        mFaceId = faceId;
    }

    public void setFaceState(int faceState) {
        mFaceState = faceState;
    }

    public void setFaceVersion(int faceVersion) {
        this.mFaceVersion = faceVersion;
    }

    public void setPicWidth(int picWidth) {
        this.mPicWidth = picWidth;
    }

    public void setPictureId(long pictureId) {
        mPictureId = pictureId;
    }

    public void setSampleSize(int sampleSize) {
        this.mSampleSize = sampleSize;
    }
}
