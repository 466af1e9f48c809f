/*
 * 文字搜索结果分组: the query is the id, and the album name is a localized string resource formatted with
 * the query, which needs ContextUtils.appContext to be set. The count and every cover field are
 * read live from the inherited picture list, with the first picture acting as the cover. The list
 * should therefore be filled, and trimmed if needed, before toSmartAlbumCategory is called. An
 * empty list gives a count of 0, pid 0, a null path and thumbnail, media type 1 and duration 0.
 */
package com.alibaba.selrovel.photokit.ai.model.group;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.wukong.photokit.R;

import android.annotation.NonNull;

/**
 * 文字搜索结果分组, 封面取第一张图片.
 */
public class SmartAlbumTextGroupModel extends BaseAlbumGroupModel {

    private static final long serialVersionUID = -3062072446062111480L;

    private final String mQuery;

    public SmartAlbumTextGroupModel(String query) {
        this.mQuery = query;
    }

    public String getQuery() {
        return mQuery;
    }

    @Override
    public SmartAlbumGroup getCategory() {
        return SmartAlbumGroup.TEXT;
    }

    @Override
    public String getId() {
        return mQuery;
    }

    @Override
    public String getAlbumName() {
        // The query is passed as the format argument of the string resource, so the displayed name
        // changes with the query.
        return ContextUtils.appContext.getString(R.string.dt_smart_album_search_ocr_result_AT, mQuery);
    }

    @Override
    public int getAlbumGroupCount() {
        // Counts the list exactly as it is, including nulls and duplicate pids, unless
        // trimPictureList has already run.
        return getPictureModelList().size();
    }

    @Override
    public long getCoverPid() {
        if (!CollectionUtils.isEmpty(getPictureModelList())) {
            // The cover follows list order, so reordering or trimming the list can change which
            // picture is the cover.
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
        // Replaces the base toString and prints the query instead of the cover fields. It calls
        // getAlbumName, so it also needs the application context.
        return "SmartAlbumTextGroupModel{" +
                "mQuery='" + mQuery + '\''
                + "albumName=" + getAlbumName() + ",category=" + getCategory()
                + ",groupCount=" + getAlbumGroupCount()
                + "}";
    }
}
