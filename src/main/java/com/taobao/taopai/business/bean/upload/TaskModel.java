/*
 * Upload task record that joins a shared video, its goods item and tag list with mutable status,
 * progress and control fields. Equality and hash code depend only on the video, so two tasks with
 * different ids but equal videos count as one task in sets and maps.
 */
package com.taobao.taopai.business.bean.upload;

import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import java.io.Serializable;
import java.util.List;

public class TaskModel implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * Same as calling the constructor; no argument is checked or copied.
     */
    public static TaskModel create(int id, ShareVideoInfo video, GoodsListItemModel model, boolean fromQianniu, List<VideoTagInfo> tagInfos) {
        return new TaskModel(id, video, model, fromQianniu, tagInfos);
    }
    public final int id;

    public final ShareVideoInfo video;

    public final GoodsListItemModel model;

    public final boolean fromQianniu;

    /**
     * status, progress and controlStatus stay mutable while the identity fields are final, so
     * updating a task never changes its hash.
     */
    public int status;

    public int progress;

    public int controlStatus;

    public final List<VideoTagInfo> tagInfos;

    public TaskModel(int id, ShareVideoInfo video, GoodsListItemModel model, boolean fromQianniu, List<VideoTagInfo> tagInfos) {
        this.id = id;
        this.video = video;
        this.model = model;
        this.fromQianniu = fromQianniu;
        this.tagInfos = tagInfos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaskModel taskModel = (TaskModel) o;

        // id, model, tags and the mutable fields are ignored; two tasks with null videos are
        // equal.
        return video != null ? video.equals(taskModel.video) : taskModel.video == null;

    }

    @Override
    public int hashCode() {
        // Uses only the video, matching equals, so tasks stored in hashed collections stay
        // findable when their status changes.
        return video != null ? video.hashCode() : 0;
    }
}
