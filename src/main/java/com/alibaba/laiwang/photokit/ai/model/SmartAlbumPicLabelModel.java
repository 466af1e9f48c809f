/*
 * Holds one label attached to a picture, with a score, a visibility flag, a source and an
 * in-memory picture count, and converts it to and from SmartAlbumPicLabelEntry. compareTo orders
 * labels by descending score, so sorting a list puts the highest-scoring label first. mPicCount
 * takes part in neither conversion.
 */
package com.alibaba.laiwang.photokit.ai.model;

import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicLabelEntry;

import java.io.Serializable;

import android.annotation.NonNull;

public class SmartAlbumPicLabelModel implements Serializable, Comparable<SmartAlbumPicLabelModel> {

    private static final long serialVersionUID = -1311148152851196104L;
    private long mPicId;
    private String mLabel;
    private float mScore;
    /**
     * Defaults that apply to both constructors; fromEntry overwrites both with the entry's visible
     * and source values.
     */
    private boolean mVisible = true;
    private int mLabelSource = 1;
    private int mPicCount;

    public SmartAlbumPicLabelModel() {
    }

    /**
     * Sets only the label. Picture id, score and count stay 0, visibility stays true and source
     * stays 1.
     */
    public SmartAlbumPicLabelModel(String label) {
        mLabel = label;
    }

    public static SmartAlbumPicLabelModel fromEntry(SmartAlbumPicLabelEntry smartAlbumPicLabelEntry) {
        if (smartAlbumPicLabelEntry == null) {
            return null;
        }
        SmartAlbumPicLabelModel model = new SmartAlbumPicLabelModel();
        model.setPicId(smartAlbumPicLabelEntry.pictureId);
        model.setLabel(smartAlbumPicLabelEntry.label);
        model.setScore(smartAlbumPicLabelEntry.score);
        model.setVisible(smartAlbumPicLabelEntry.visible);
        model.setLabelSource(smartAlbumPicLabelEntry.source);
        return model;
    }

    /**
     * Copies the five persisted fields. mPicCount is left out, so it comes back as 0 after a round
     * trip through an entry.
     */
    public static SmartAlbumPicLabelEntry toEntry(SmartAlbumPicLabelModel smartAlbumPicLabelModel) {
        if (smartAlbumPicLabelModel == null) {
            return null;
        }
        SmartAlbumPicLabelEntry entry = new SmartAlbumPicLabelEntry();
        entry.pictureId = smartAlbumPicLabelModel.getPicId();
        entry.label = smartAlbumPicLabelModel.getLabel();
        entry.score = smartAlbumPicLabelModel.getScore();
        entry.visible = smartAlbumPicLabelModel.isVisible();
        entry.source = smartAlbumPicLabelModel.getLabelSource();
        return entry;
    }

    /**
     * Orders by score from high to low: with scores 0.9 and 0.4, the 0.9 label returns -1 and
     * sorts first. Equal scores give 0, and a null argument gives -1, which places this label
     * before it. Only the score is compared, so labels with different text but equal scores are
     * tied.
     */
    @Override
    public int compareTo(SmartAlbumPicLabelModel another) {
        if (another == null) {
            return -1;
        }
        if (this.mScore == another.getScore()) {
            return 0;
        }
        if (this.mScore > another.getScore()) {
            return -1;
        }
        return 1;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getLabelSource() {
        return mLabelSource;
    }

    public int getPicCount() {
        return mPicCount;
    }

    public long getPicId() {
        return mPicId;
    }

    public float getScore() {
        return mScore;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setLabelSource(int labelSource) {
        mLabelSource = labelSource;
    }

    public void setPicCount(int picCount) {
        mPicCount = picCount;
    }

    public void setPicId(long picId) {
        mPicId = picId;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    @NonNull
    @Override
    public String toString() {
        return "SmartAlbumPicLabelModel{" +
                "mPicId=" + mPicId +
                ", mLabel='" + mLabel + '\'' +
                ", mScore='" + mScore + '\'' +
                ", mVisible='" + mVisible + '\'' +
                ", mLabelSource='" + mLabelSource + '\'' +
                ", mPicCount='" + mPicCount + '\'' +
                '}';
    }
}
