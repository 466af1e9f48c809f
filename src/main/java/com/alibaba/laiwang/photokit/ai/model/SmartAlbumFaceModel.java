/*
 * Describes one face group by id, name, cover path, cover pid, version, state and epoch, and
 * copies it to and from SmartAlbumFaceEntry. Both static conversions return null for null input
 * and move all seven fields one to one, so a round trip keeps every stored value. The remaining
 * members are plain accessors on private fields.
 */
package com.alibaba.laiwang.photokit.ai.model;

import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumFaceEntry;

import java.io.Serializable;

import android.annotation.NonNull;

public class SmartAlbumFaceModel implements Serializable {

    /**
     * Values for the state field. This class never reads them itself, and a new model starts with
     * mState at 0, which equals ALBUM_FACE_UPDATE.
     */
    public static final int ALBUM_FACE_UPDATE = 0;
    public static final int ALBUM_FACE_NORMAL = 1;
    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class,
     * instead of relying on an identifier computed from the class shape.
     */
    private static final long serialVersionUID = -1213913721368618502L;

    private long mFaceGroupId;
    private String mFaceGroupName;
    private String mFaceCoverPath;
    private String mFaceCoverPid;

    private int mFaceGroupVersion;
    private int mState;
    private int mGroupEpoch;

    /**
     * Builds a model from an entry, or returns null for a null entry. String fields are taken as
     * they are, so a null name, path or pid in the entry stays null here.
     */
    public static SmartAlbumFaceModel fromEntry(SmartAlbumFaceEntry smartAlbumFaceEntry) {
        if (smartAlbumFaceEntry == null) {
            return null;
        }
        SmartAlbumFaceModel smartAlbumFaceModel = new SmartAlbumFaceModel();
        smartAlbumFaceModel.setFaceGroupId(smartAlbumFaceEntry.faceGroupId);
        smartAlbumFaceModel.setFaceGroupName(smartAlbumFaceEntry.faceGroupName);
        smartAlbumFaceModel.setFaceCoverPath(smartAlbumFaceEntry.faceCoverPath);
        smartAlbumFaceModel.setFaceCoverPid(smartAlbumFaceEntry.faceCoverPid);
        smartAlbumFaceModel.setFaceGroupVersion(smartAlbumFaceEntry.faceGroupVersion);
        smartAlbumFaceModel.setState(smartAlbumFaceEntry.state);
        smartAlbumFaceModel.setGroupEpoch(smartAlbumFaceEntry.groupEpoch);
        return smartAlbumFaceModel;
    }

    /**
     * Writes all seven fields into a new entry, returning null for a null model. Strings are
     * shared by reference, and since Java strings cannot change, later setter calls on the model
     * do not alter the entry.
     */
    public static SmartAlbumFaceEntry toEntry(SmartAlbumFaceModel smartAlbumFaceModel) {
        if (smartAlbumFaceModel == null) {
            return null;
        }
        SmartAlbumFaceEntry smartAlbumFaceEntry = new SmartAlbumFaceEntry();
        smartAlbumFaceEntry.faceGroupId = smartAlbumFaceModel.getFaceGroupId();
        smartAlbumFaceEntry.faceGroupName = smartAlbumFaceModel.getFaceGroupName();
        smartAlbumFaceEntry.faceCoverPath = smartAlbumFaceModel.getFaceCoverPath();
        smartAlbumFaceEntry.faceCoverPid = smartAlbumFaceModel.getFaceCoverPid();
        smartAlbumFaceEntry.faceGroupVersion = smartAlbumFaceModel.getFaceGroupVersion();
        smartAlbumFaceEntry.state = smartAlbumFaceModel.getState();
        smartAlbumFaceEntry.groupEpoch = smartAlbumFaceModel.getGroupEpoch();
        return smartAlbumFaceEntry;
    }

    public String getFaceCoverPath() {
        return mFaceCoverPath;
    }

    public String getFaceCoverPid() {
        return mFaceCoverPid;
    }

    public long getFaceGroupId() {
        return mFaceGroupId;
    }

    public String getFaceGroupName() {
        return mFaceGroupName;
    }

    public int getFaceGroupVersion() {
        return mFaceGroupVersion;
    }

    public int getGroupEpoch() {
        return mGroupEpoch;
    }

    public int getState() {
        return mState;
    }

    public void setFaceCoverPath(String faceCoverPath) {
        mFaceCoverPath = faceCoverPath;
    }

    public void setFaceCoverPid(String faceCoverPid) {
        mFaceCoverPid = faceCoverPid;
    }

    public void setFaceGroupId(long faceGroupId) {
        mFaceGroupId = faceGroupId;
    }

    public void setFaceGroupName(String faceGroupName) {
        mFaceGroupName = faceGroupName;
    }

    public void setFaceGroupVersion(int faceGroupVersion) {
        mFaceGroupVersion = faceGroupVersion;
    }

    public void setGroupEpoch(int groupEpoch) {
        mGroupEpoch = groupEpoch;
    }

    public void setMediaType(int mediaType) {
    }

    public void setState(int state) {
        mState = state;
    }

    /**
     * Quotes the three string fields and prints the numbers bare; a null string shows as 'null'
     * inside its quotes.
     */
    @NonNull
    @Override
    public String toString() {
        return "SmartAlbumFaceModel{" +
                "faceGroupId=" + mFaceGroupId +
                ", mFaceGroupName='" + mFaceGroupName + '\'' +
                ", mFaceCoverPath='" + mFaceCoverPath + '\'' +
                ", mFaceCoverPid='" + mFaceCoverPid + '\'' +
                ", mFaceGroupVersion=" + mFaceGroupVersion +
                ", mState=" + mState +
                ", mGroupEpoch=" + mGroupEpoch +
                '}';
    }
}
