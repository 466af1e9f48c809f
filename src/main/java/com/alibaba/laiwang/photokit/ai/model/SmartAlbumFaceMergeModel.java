/*
 * Holds one record that links a face to a face group, with version, epoch, weight, degree and
 * closeness values, and copies it field by field to and from SmartAlbumFaceMergeEntry. A model is
 * built in one of three ways: empty, from an entry through fromEntry, or from a
 * SmartAlbumPicFaceModel whose face id and face version it takes over. The two static conversions
 * return null for null input. The rest are plain getters and setters on private fields, with no
 * checks on the values.
 */
package com.alibaba.laiwang.photokit.ai.model;

import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumFaceMergeEntry;

import java.io.Serializable;

import android.annotation.NonNull;

public class SmartAlbumFaceMergeModel implements Serializable {

    private long mFaceMergeId;
    private long mFaceId;
    private long mFaceGroupId;
    private int mFaceVersion;
    private int mGroupVersion;
    private int mGroupEpoch;
    private float mGroupWeight;
    private int mDegree;
    private float mCloseness;

    /**
     * Kept only in memory. fromEntry leaves it null and toEntry writes nothing for it, so a round
     * trip through an entry drops this link but keeps mFaceId and mFaceVersion.
     */
    private SmartAlbumPicFaceModel mSmartAlbumPicFaceModel;

    /**
     * Leaves every numeric field at 0 and the picture-face link null; fromEntry then fills the
     * fields through the setters.
     */
    public SmartAlbumFaceMergeModel() {
    }

    /**
     * The reference is stored, but the face id and version are copied once here as primitives.
     * Later changes to the picture-face model's id or version therefore do not show up in this
     * object. A null argument is stored as it is and leaves both values at 0.
     */
    public SmartAlbumFaceMergeModel(SmartAlbumPicFaceModel smartAlbumPicFaceModel) {
        mSmartAlbumPicFaceModel = smartAlbumPicFaceModel;
        if (smartAlbumPicFaceModel != null) {
            mFaceId = smartAlbumPicFaceModel.getFaceId();
            mFaceVersion = smartAlbumPicFaceModel.getFaceVersion();
        }
    }

    /**
     * Returns null for a null entry; otherwise copies all nine numeric fields through the setters.
     * The picture-face link is not set, so getSmartAlbumPicFaceModel returns null on the result
     * until setSmartAlbumPicFaceModel is called.
     */
    public static SmartAlbumFaceMergeModel fromEntry(SmartAlbumFaceMergeEntry smartAlbumFaceMergeEntry) {
        if (smartAlbumFaceMergeEntry == null) {
            return null;
        }
        SmartAlbumFaceMergeModel smartAlbumFaceMergeModel = new SmartAlbumFaceMergeModel();
        smartAlbumFaceMergeModel.setFaceMergeId(smartAlbumFaceMergeEntry.faceMergeId);
        smartAlbumFaceMergeModel.setFaceId(smartAlbumFaceMergeEntry.faceId);
        smartAlbumFaceMergeModel.setFaceGroupId(smartAlbumFaceMergeEntry.faceGroupId);
        smartAlbumFaceMergeModel.setFaceVersion(smartAlbumFaceMergeEntry.faceVersion);
        smartAlbumFaceMergeModel.setGroupVersion(smartAlbumFaceMergeEntry.groupVersion);
        smartAlbumFaceMergeModel.setGroupEpoch(smartAlbumFaceMergeEntry.groupEpoch);
        smartAlbumFaceMergeModel.setGroupWeight(smartAlbumFaceMergeEntry.groupWeight);
        smartAlbumFaceMergeModel.setDegree(smartAlbumFaceMergeEntry.degree);
        smartAlbumFaceMergeModel.setCloseness(smartAlbumFaceMergeEntry.closeness);
        return smartAlbumFaceMergeModel;
    }

    /**
     * Mirror of fromEntry. Null gives null; otherwise the same nine fields are read through the
     * getters into a new entry, so for an entry e, toEntry(fromEntry(e)) holds equal values in
     * those fields.
     */
    public static SmartAlbumFaceMergeEntry toEntry(SmartAlbumFaceMergeModel smartAlbumFaceMergeModel) {
        if (smartAlbumFaceMergeModel == null) {
            return null;
        }
        SmartAlbumFaceMergeEntry smartAlbumFaceMergeEntry = new SmartAlbumFaceMergeEntry();
        smartAlbumFaceMergeEntry.faceMergeId = smartAlbumFaceMergeModel.getFaceMergeId();
        smartAlbumFaceMergeEntry.faceId = smartAlbumFaceMergeModel.getFaceId();
        smartAlbumFaceMergeEntry.faceGroupId = smartAlbumFaceMergeModel.getFaceGroupId();
        smartAlbumFaceMergeEntry.faceVersion = smartAlbumFaceMergeModel.getFaceVersion();
        smartAlbumFaceMergeEntry.groupVersion = smartAlbumFaceMergeModel.getGroupVersion();
        smartAlbumFaceMergeEntry.groupEpoch = smartAlbumFaceMergeModel.getGroupEpoch();
        smartAlbumFaceMergeEntry.groupWeight = smartAlbumFaceMergeModel.getGroupWeight();
        smartAlbumFaceMergeEntry.degree = smartAlbumFaceMergeModel.getDegree();
        smartAlbumFaceMergeEntry.closeness = smartAlbumFaceMergeModel.getCloseness();
        return smartAlbumFaceMergeEntry;
    }

    public float getCloseness() {
        return mCloseness;
    }

    public int getDegree() {
        return mDegree;
    }

    public long getFaceGroupId() {
        return mFaceGroupId;
    }

    public long getFaceId() {
        return mFaceId;
    }

    public long getFaceMergeId() {
        return mFaceMergeId;
    }

    public int getFaceVersion() {
        return mFaceVersion;
    }

    public int getGroupEpoch() {
        return mGroupEpoch;
    }

    public int getGroupVersion() {
        return mGroupVersion;
    }

    public float getGroupWeight() {
        return mGroupWeight;
    }

    public SmartAlbumPicFaceModel getSmartAlbumPicFaceModel() {
        return mSmartAlbumPicFaceModel;
    }

    public void setCloseness(float closeness) {
        mCloseness = closeness;
    }

    public void setDegree(int degree) {
        mDegree = degree;
    }

    public void setFaceGroupId(long faceGroupId) {
        mFaceGroupId = faceGroupId;
    }

    public void setFaceId(long faceId) {
        mFaceId = faceId;
    }

    public void setFaceMergeId(long faceMergeId) {
        mFaceMergeId = faceMergeId;
    }

    public void setFaceVersion(int faceVersion) {
        mFaceVersion = faceVersion;
    }

    public void setGroupEpoch(int groupEpoch) {
        mGroupEpoch = groupEpoch;
    }

    public void setGroupVersion(int groupVersion) {
        mGroupVersion = groupVersion;
    }

    public void setGroupWeight(float groupWeight) {
        mGroupWeight = groupWeight;
    }

    public void setSmartAlbumPicFaceModel(SmartAlbumPicFaceModel smartAlbumPicFaceModel) {
        mSmartAlbumPicFaceModel = smartAlbumPicFaceModel;
    }

    /**
     * Lists the nine stored fields in declaration order. The linked picture-face model is left
     * out, so its contents never appear in this text.
     */
    @NonNull
    @Override
    public String toString() {
        return "SmartAlbumFaceMergeModel{" +
                "mFaceMergeId=" + mFaceMergeId +
                ", mFaceId=" + mFaceId +
                ", mFaceGroupId=" + mFaceGroupId +
                ", mFaceVersion=" + mFaceVersion +
                ", mGroupVersion=" + mGroupVersion +
                ", mGroupEpoch=" + mGroupEpoch +
                ", mGroupWeight=" + mGroupWeight +
                ", mDegree=" + mDegree +
                ", mCloseness=" + mCloseness +
                '}';
    }
}
