/*
 * Fills one ShareVideoInfo for publishing from several sources: the draft view model, the editing
 * session and its project, launch parameters, a location, and explicit text fields. Each with*
 * method writes fields and returns the builder, so calls chain. build returns the same object the
 * builder keeps changing. Several fields have more than one writer (session, itemIds, mTitle,
 * mLocalVideoCoverPath), so the last call in the chain decides their value.
 */
package com.taobao.taopai.business.share.model;

import android.text.TextUtils;

import com.taobao.taopai.business.request.location.LocationInfo;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.util.MediaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import unnamed.PublishViewModel;
import android.annotation.Nullable;

public class PublishInfoBuilder {
    public final ShareVideoInfo info = new ShareVideoInfo();

    /**
     * The tag list starts empty, and the session gets a random UUID, which withSession later
     * replaces with the session client's id.
     */
    public PublishInfoBuilder() {
        info.mTags = new ArrayList<>();
        info.session = UUID.randomUUID().toString();
    }

    public PublishInfoBuilder withDraft(PublishViewModel publishViewModel) {
        withContent(publishViewModel.getVideoDesc());
        withTitle(publishViewModel.getDisplayTitle());
        info.publishWeitao = publishViewModel.isWeitaoPushReady();
        // Goods ids are joined with commas, so {"1","2"} becomes "1,2"; a null array leaves any
        // earlier itemIds in place.
        final String[] callbacks = publishViewModel.getGoodsIds();
        if (callbacks != null) {
            info.itemIds = TextUtils.join(",", callbacks);
        }
        info.aiRecommend = false;
        return this;
    }

    public PublishInfoBuilder withSession(SessionClient sessionClient) {
        info.audioTrack = ProjectCompat.findAudioTrack(sessionClient.getCurrentProject(), Track.SHARD_MASK_ALL);
        info.session = sessionClient.getId();
        // Width, height, aspect ratio and active tag all come from the session's current project.
        final Project project = sessionClient.getCurrentProject();
        info.width = project.getWidth();
        info.height = project.getHeight();
        info.setAspectRatio(ProjectCompat.getAspectRatioMode(project));
        // 视频的所选的标签
        info.recordTagInfo = ProjectCompat.getActiveTag(project);

        return this;
    }

    public ShareVideoInfo build() {
        return info;
    }

    public PublishInfoBuilder withParams(TaopaiParams params) {
        info.srcScene = params.srcScene;
        info.bizScene = params.bizScene;
        info.templateId = params.templateId;
        info.mUploadVideoBizCode = params.bizCode;
        info.mBizType = params.bizType;
        info.mLocalVideoPath = params.videoPath;
        info.mLocalVideoCoverPath = params.coverImagePath;
        // The duration value is divided by 1000 and truncated to an int, so 15900 becomes 15.
        info.mDuration = (int) (MediaUtil.getVideoDuration(params.videoPath) * 1.0 / 1000);
        info.topicBizId = params.topicBizId;
        info.topicBizType = params.topicBizType;
        info.topicId = params.topicId;
        // 短视频活动 activityId
        info.activityId = params.activityId;
        info.urlParams = params.getParameters();
        // This overwrites itemIds written by withDraft if it runs later in the chain.
        if (null != params.topicGoodsID) {
            info.itemIds = TextUtils.join(",", params.topicGoodsID);
        }
        return this;
    }

    public PublishInfoBuilder withAddress(@Nullable LocationInfo addressInfo) {
        // A non-null location replaces extendParams with a fresh map of five position entries;
        // null keeps whatever map was already there.
        if (addressInfo != null) {
            info.extendParams = new HashMap<>();
            info.extendParams.put("posName", addressInfo.name);
            info.extendParams.put("posAddress", addressInfo.address);
            info.extendParams.put("longitude", addressInfo.lon);
            info.extendParams.put("latitude", addressInfo.lat);
            info.extendParams.put("areaCode", addressInfo.cityCode);
        }
        return this;
    }

    public PublishInfoBuilder withContent(@Nullable CharSequence content) {
        info.mContent = content != null ? content.toString() : null;
        return this;
    }

    @Deprecated
    public PublishInfoBuilder withTitleFromParams(final TaopaiParams params, final CharSequence content) {
        // For question-and-answer topics the title comes from the topic; otherwise it comes from
        // the given content.
        if (params.isQnaTopic()) {
            // 问答话题，取话题标题
            info.mTitle = params.topicTitle;
        } else {
            info.mTitle = content.toString();
        }
        return this;
    }

    public PublishInfoBuilder withTitle(@Nullable String title) {
        info.mTitle = title;
        return this;
    }

    public PublishInfoBuilder withCoverPath(String coverPath) {
        info.mLocalVideoCoverPath = coverPath;

        return this;
    }
}
