/*
 * Pairs a picture id with a content string and converts the pair to and from
 * SmartAlbumPicOcrEntry. Both static conversions return null for null input and copy the two
 * fields one to one.
 */
package com.alibaba.laiwang.photokit.ai.model;

import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicOcrEntry;

import java.io.Serializable;

import android.annotation.NonNull;

public class SmartAlbumPicOcrModel implements Serializable {

    private static final long serialVersionUID = -2774584508118709709L;

    private long mPicId;
    private String mContent;

    /**
     * The content string is taken as it is, so a null content in the entry stays null in the
     * model.
     */
    public static SmartAlbumPicOcrModel fromEntry(SmartAlbumPicOcrEntry smartAlbumPicOcrEntry) {
        if (smartAlbumPicOcrEntry == null) {
            return null;
        }
        SmartAlbumPicOcrModel model = new SmartAlbumPicOcrModel();
        model.setPicId(smartAlbumPicOcrEntry.pictureId);
        model.setContent(smartAlbumPicOcrEntry.content);
        return model;
    }

    public static SmartAlbumPicOcrEntry toEntry(SmartAlbumPicOcrModel smartAlbumPicOcrModel) {
        if (smartAlbumPicOcrModel == null) {
            return null;
        }
        SmartAlbumPicOcrEntry entry = new SmartAlbumPicOcrEntry();
        entry.pictureId = smartAlbumPicOcrModel.getPicId();
        entry.content = smartAlbumPicOcrModel.getContent();
        return entry;
    }

    public String getContent() {
        return mContent;
    }

    public long getPicId() {
        return mPicId;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setPicId(long picId) {
        mPicId = picId;
    }

    /**
     * Wraps the content in single quotes so that leading or trailing spaces can be seen in the
     * output.
     */
    @NonNull
    @Override
    public String toString() {
        return "SmartAlbumPicOcrModel{" +
                "mPicId=" + mPicId +
                ", mContent='" + mContent + '\'' +
                '}';
    }
}
