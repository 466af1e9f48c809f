/*
 * Shows a search tab's summary group as an album: its id and title come from the SUMMARY category,
 * while its count and all cover fields are read live from the picture list the base model holds.
 * Nothing is cached, so these values follow that list as it changes, and an empty list gives the
 * fallback values below.
 */
package com.alibaba.selrovel.photokit.ai.model.group;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;

import android.annotation.NonNull;

/**
 * The summary group ("all pictures" of a search tab): holds a page of pictures, counted by the
 * list's size; the cover is the first picture.
 */
public class SmartAlbumSummaryGroupModel extends BaseAlbumGroupModel {

    private static final long serialVersionUID = 2830560219374021937L;

    @Override
    public SmartAlbumGroup getCategory() {
        return SmartAlbumGroup.SUMMARY;
    }

    @Override
    public String getId() {
        return SmartAlbumGroup.SUMMARY.getLabel();
    }

    @Override
    public String getAlbumName() {
        // Needs ContextUtils.appContext, as the other groups' names do.
        return ContextUtils.appContext.getString(SmartAlbumGroup.SUMMARY.getTitleResId());
    }

    @Override
    public int getAlbumGroupCount() {
        return getPictureModelList().size();
    }

    @Override
    public long getCoverPid() {
        // The cover getters share one rule. A non-empty list gives the first picture's value; an
        // empty one gives pid 0, a null path and thumbnail, media type 1 and duration 0.
        if (!CollectionUtils.isEmpty(getPictureModelList())) {
            return getPictureModelList().get(0).getPid();
        }
        return 0;
    }

    @Override
    public String getCoverPath() {
        if (!CollectionUtils.isEmpty(getPictureModelList())) {
            return getPictureModelList().get(0).getPath();
        }
        return null;
    }

    @Override
    public String getCoverThumbnail() {
        if (!CollectionUtils.isEmpty(getPictureModelList())) {
            return getPictureModelList().get(0).getThumbnail();
        }
        return null;
    }

    @Override
    public int getCoverMediaType() {
        if (!CollectionUtils.isEmpty(getPictureModelList())) {
            return getPictureModelList().get(0).getMediaType();
        }
        return 1;
    }

    @Override
    public long getCoverDuration() {
        if (!CollectionUtils.isEmpty(getPictureModelList())) {
            return getPictureModelList().get(0).getDuration();
        }
        return 0L;
    }

    @NonNull
    @Override
    public String toString() {
        // Logs only the count, e.g. "SmartAlbumSummaryGroupModel{groupCount=3}" for three
        // pictures.
        return "SmartAlbumSummaryGroupModel{groupCount=" + getAlbumGroupCount() + "}";
    }
}
