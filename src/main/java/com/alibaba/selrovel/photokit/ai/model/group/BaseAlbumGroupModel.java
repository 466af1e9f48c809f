/*
 * Abstract base for smart-album groups: it owns the group's picture list and declares the identity
 * and cover getters that each subclass supplies. toSmartAlbumCategory reads all of those getters
 * into one SmartAlbumCategory, and adds a sort index when the concrete class also implements
 * Indexable. trimPictureList cleans the shared picture list in place. Subclasses read
 * mPictureModelList directly or through getPictureModelList, so both see the same list instance.
 */
package com.alibaba.selrovel.photokit.ai.model.group;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.utils.FileUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.Indexable;
import android.annotation.NonNull;

public abstract class BaseAlbumGroupModel implements Serializable {

    private static final long serialVersionUID = -7725934729543441759L;
    /**
     * 分组中对应的图片 list.
     */
    protected final List<SmartAlbumPictureModel> mPictureModelList = new ArrayList<>();

    public List<SmartAlbumPictureModel> getPictureModelList() {
        return mPictureModelList;
    }

    public abstract SmartAlbumGroup getCategory();

    public abstract String getId();

    public abstract String getAlbumName();

    public abstract int getAlbumGroupCount();

    public abstract long getCoverPid();

    public abstract String getCoverPath();

    /**
     * 本地是否存在封面底图.
     *
     * @return
     */
    public boolean isCoverFileExist() {
        // Delegates to the subclass's cover path; several subclasses return null here when they
        // have no cover picture.
        return FileUtil.isFileExist(getCoverPath());
    }

    public abstract String getCoverThumbnail();

    public abstract int getCoverMediaType();

    public abstract long getCoverDuration();

    /**
     * 转换成智能相册分类.
     *
     * @return
     */
    public SmartAlbumCategory toSmartAlbumCategory() {
        // Arguments are positional, so the getter order must match the SmartAlbumCategory
        // constructor's parameter order.
        final SmartAlbumCategory category = new SmartAlbumCategory(getCategory(),
                getId(), getAlbumName(), getAlbumGroupCount(), getCoverPid(), getCoverPath(),
                getCoverThumbnail(), getCoverMediaType(), getCoverDuration());
        // Only groups that also implement Indexable carry a sort index; other categories
        // keep their default.
        if (this instanceof Indexable) {
            category.setSortIndex(((Indexable) this).getIndex());
        }
        return category;
    }

    @NonNull
    @Override
    public String toString() {
        return "GroupModel{category=" + getCategory() + ",id=" + getId() + ",albumName=" + getAlbumName()
                + ",category=" + getCategory() + ",groupCount=" + getAlbumGroupCount()
                + ",coverPath=" + getCoverPath() + ",coverThumbnail=" + getCoverThumbnail()
                + ",coverMediaType=" + getCoverMediaType() + ",coverDuration=" + getCoverDuration()
                + "}";
    }

    /**
     * 去重.
     */
    public void trimPictureList() {
        // Filters a copy and then refills the original, so the final list object callers already
        // hold stays valid and keeps the result. Nulls are dropped and only the first picture per
        // pid is kept, e.g. pids [5, null, 5, 7] become [5, 7] in that order.
        final List<SmartAlbumPictureModel> modelList = new ArrayList<>(mPictureModelList);
        final Set<Long> pids = new HashSet<>();
        for (Iterator<SmartAlbumPictureModel> iterator = modelList.iterator(); iterator.hasNext(); ) {
            final SmartAlbumPictureModel pictureModel = iterator.next();
            if (pictureModel == null) {
                iterator.remove();
                continue;
            }
            if (pids.contains(pictureModel.getPid())) {
                iterator.remove();
                continue;
            }
            pids.add(pictureModel.getPid());
        }
        // Clear then addAll instead of reassigning, because the field is final and other code may
        // hold the same reference.
        mPictureModelList.clear();
        mPictureModelList.addAll(modelList);
    }
}
