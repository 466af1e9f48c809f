package com.taobao.taopai.business.share.model;

import com.taobao.tixel.dom.v1.AudioTrack;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One video on its way to publishing: the local files, what the upload returned for them, and the
 * publish details (PublishInfoBuilder fills it from the params, the session and the draft; the
 * upload and publish steps fill in the ids and URLs).
 */
public class ShareVideoInfo implements Serializable {

    /** The publish session's id (a random UUID until a session is attached). */
    public String session;

    public String mLocalVideoPath;
    public String mLocalVideoCoverPath;
    /** Duration in seconds. */
    public int mDuration;
    public int width;
    public int height;
    /** ProjectCompat's aspect ratio mode of the project. */
    public int aspectRatio;

    public String mTitle;
    public String mContent;
    public List<String> mTags;
    /** Comma-separated goods (item) ids. */
    public String itemIds;
    public boolean publishWeitao;
    public boolean aiRecommend;
    /** Whether the cover goes up with the video. */
    public boolean uploadCover;
    /** 1 for a material video, 0 for a plain one. */
    public int videoType;

    public String srcScene;
    public String bizScene;
    public String templateId;
    public String mUploadVideoBizCode;
    public String mBizType;
    public String topicBizId;
    public String topicBizType;
    public String topicId;
    public String activityId;
    /** The query parameters of the URL that started the flow. */
    public Map<String, String> urlParams;
    /** Address details of the post (posName, posAddress, longitude, latitude, areaCode). */
    public Map<String, Object> extendParams;

    public transient AudioTrack audioTrack;
    /** The project's active record tag. */
    public Object recordTagInfo;

    // results of upload and publish
    public String fileId;
    public String fileUrl;
    public String coverUrl;
    public String videoId;
    public String shareUrl;

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
