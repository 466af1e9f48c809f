/*
 * Describes one smart album entry: the group it belongs to, its id and name, how many items it
 * holds, and the cover shown for it. Ordering and equality both key on the group and the id, and
 * ordering also uses an optional sort index that takes priority when set. Cover fields can be
 * changed after construction through setters. Group, id, name and count are set only through the
 * full constructor.
 */
package com.alibaba.laiwang.photokit.ai.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

import android.annotation.NonNull;

public class SmartAlbumCategory implements Serializable, Comparable<SmartAlbumCategory> {
    private static final long serialVersionUID = 689853246517642281L;

    /**
     * Used in ordering, equality and hashing; the no-argument constructor leaves it and every
     * other reference field null.
     */
    private SmartAlbumGroup mCategoryGroup;

    private String mId;
    private String mName;
    private int mCount;

    //记录相册封面图片pid
    private long mCoverPid;

    /**
     * 封面图路径
     */
    private String mCoverPath;
    /**
     * 封面图缩略图路径
     */
    private String mCoverThumbnail;

    private int mCoverMediaType;

    private long mCoverDuration;

    //自定义排序索引优先使用此索引值下排序
    private int mSortIndex = Integer.MIN_VALUE;

    public SmartAlbumCategory(SmartAlbumGroup categoryGroup, String id, String name, int count,
                              long coverPid, String coverPath,
                              String coverThumb, int coverMediaType, long coverDuration) {
        this.mCategoryGroup = categoryGroup;
        this.mId = id;
        this.mName = name;
        this.mCount = count;
        this.mCoverPid = coverPid;
        this.mCoverPath = coverPath;
        this.mCoverThumbnail = coverThumb;
        this.mCoverMediaType = coverMediaType;
        this.mCoverDuration = coverDuration;
    }

    /**
     * Within the same group, two non-negative sort indexes decide the order: 2 against 5 gives -3,
     * and because both values are non-negative the subtraction cannot overflow. If either index is
     * negative, including the Integer.MIN_VALUE default, the ids decide instead. Ids compare
     * lexicographically, so "10" sorts before "9". Categories in different groups order by
     * SmartAlbumGroup declaration order, so FIGURE comes before LOCATION whatever their ids.
     */
    @Override
    public int compareTo(SmartAlbumCategory another) {
        if (this.mCategoryGroup == another.getCategoryGroup()) {
            // 当排序字段都大于等于0的时候优先使用自定义排序字段进行排序
            if (this.mSortIndex >= 0 && another.getSortIndex() >= 0) {
                return this.mSortIndex - another.getSortIndex();
            }

            // An empty id sorts before a non-empty one. When both ids are empty, this falls through
            // to the group comparison, which returns 0 for the same group.
            boolean emptyId = TextUtils.isEmpty(mId);
            boolean otherEmptyId = TextUtils.isEmpty(another.getId());
            if (!emptyId && !otherEmptyId) {
                return mId.compareTo(another.getId());
            }
            if (emptyId != otherEmptyId) {
                return emptyId ? -1 : 1;
            }
        }
        return this.mCategoryGroup.compareTo(another.getCategoryGroup());
    }

    /**
     * Equal only when both groups are the same constant and this id is non-empty and matches. A
     * category with an empty or null id equals nothing but itself, even a copy with identical
     * fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        SmartAlbumCategory objCatgeory = (SmartAlbumCategory)obj;
        return (this.mCategoryGroup == objCatgeory.mCategoryGroup && !TextUtils.isEmpty(mId)) ? mId.equals(objCatgeory.mId) : false;
    }

    public SmartAlbumGroup getCategoryGroup() {
        return mCategoryGroup;
    }

    public String getId() {
        return mId;
    }

    public int getSortIndex() {
        return mSortIndex;
    }

    /**
     * Only non-negative values take part in index ordering; a negative value leaves the order to
     * the id.
     */
    public void setSortIndex(int sortIndex) {
        this.mSortIndex = sortIndex;
    }

    public int getCount() {
        return mCount;
    }

    public String getName() {
        return mName;
    }

    public String getCoverThumbnail() {
        return mCoverThumbnail;
    }

    /**
     * Built from the same two fields that equals compares, so equal categories always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mCategoryGroup, mId);
    }

    public void setCoverDuration(long coverDuration) {
        this.mCoverDuration = coverDuration;
    }

    public void setCoverMediaType(int coverMediaType) {
        this.mCoverMediaType = coverMediaType;
    }

    public void setCoverPath(String coverPath) {
        this.mCoverPath = coverPath;
    }

    public void setCoverThumbnail(String coverThumbnail) {
        this.mCoverThumbnail = coverThumbnail;
    }

    @NonNull
    @Override
    public String toString() {
        return "SmartAlbumCategory{" +
                "mCategoryGroup=" + mCategoryGroup +
                ", mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mCount=" + mCount +
                ", mCoverPath='" + mCoverPath + '\'' +
                ", mCoverThumbnail='" + mCoverThumbnail + '\'' +
                ", mCoverMediaType='" + mCoverMediaType + '\'' +
                ", mCoverDuration='" + mCoverDuration + '\'' +
                '}';
    }

    /**
     * Leaves every field at its Java default except mSortIndex, which stays Integer.MIN_VALUE.
     */
    public SmartAlbumCategory() {}
}
