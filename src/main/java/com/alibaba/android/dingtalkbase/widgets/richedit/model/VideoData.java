/*
 * Holds one video's references for the rich text model: the media id and local path of the video
 * and of its cover, plus duration, size, file type, width, height and DLP status, each of which
 * may be null. The fields are filled by the static setVideo or copyFrom from an RTVideo, and
 * dlpStatus also by setDlpStatus. Null-tolerant static accessors read them back, and getVideoUrl
 * and getCoverUrl pass the stored ids through toUrl. Companion.toRTVideo builds an RTVideo from
 * the fields, which mirrors setVideo.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideoImpl;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.selrovel.protocol.media.MediaIdEncodingException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Video reference of the rich text, beside ImageData: the video's media id and local file, the
 * cover's media id and local path, size, duration, file type and the DLP status (null counts as
 * passing, as for images).
 */
public final class VideoData implements IData {
    @Nullable
    private String videoMediaId;
    @Nullable
    private String videoLocalPath;
    @Nullable
    private String coverMediaId;
    @Nullable
    private String coverLocalPath;
    @Nullable
    private Integer duration;
    @Nullable
    private Integer fileSize;
    @Nullable
    private String fileType;
    @Nullable
    private Integer width;
    @Nullable
    private Integer height;
    @Nullable
    private Integer dlpStatus;

    /**
     * The single Companion instance; the int passed to its constructor is ignored.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Every field stays null until setVideo or copyFrom fills it.
     */
    public VideoData() {
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getDlpStatus() {
        return dlpStatus;
    }

    /**
     * Static so that a caller holding a VideoData that may be null gets null rather than a
     * NullPointerException; the other static accessors follow the same rule.
     */
    public static String videoMediaId(@Nullable VideoData data) {
        return data == null ? null : data.videoMediaId;
    }

    public static String videoLocalPath(@Nullable VideoData data) {
        return data == null ? null : data.videoLocalPath;
    }

    public static String videoCoverMediaId(@Nullable VideoData data) {
        return data == null ? null : data.coverMediaId;
    }

    public static String videoCoverLocalPath(@Nullable VideoData data) {
        return data == null ? null : data.coverLocalPath;
    }

    /**
     * Alias of videoMediaId, with the same null result for null data.
     */
    public static String getVideoMediaId(@Nullable VideoData data) {
        return videoMediaId(data);
    }

    public static String getCoverMediaId(@Nullable VideoData data) {
        return videoCoverMediaId(data);
    }

    /**
     * A media id string becomes its download URL; any other value is returned as it is.
     */
    public static String getVideoUrl(@Nullable VideoData data) {
        return toUrl(videoMediaId(data));
    }

    public static String getCoverUrl(@Nullable VideoData data) {
        return toUrl(videoCoverMediaId(data));
    }

    private static String toUrl(String id) {
        // TextUtils.isEmpty is true for both null and "", so either comes back unchanged. A plain
        // URL or local path fails the media id check and is also returned unchanged.
        if (TextUtils.isEmpty(id) || !MediaIdManagerWrapper.isMediaIdString(id)) {
            return id;
        }
        try {
            return MediaIdManagerWrapper.convertToUrl(id);
        } catch (MediaIdEncodingException e) {
            // An id that cannot be turned into a URL is returned as it is (as RTVideoImpl does).
            return id;
        }
    }

    /**
     * A null VideoData is ignored; a null status clears the stored one.
     */
    public static void setDlpStatus(@Nullable VideoData data, @Nullable Integer status) {
        if (data != null) {
            data.dlpStatus = status;
        }
    }

    /**
     * Takes the video's ids, cover, size, duration, type and DLP status.
     */
    public static void setVideo(@NonNull VideoData data, @NonNull RTVideo video) {
        // Each field is overwritten from the video, so no value from an earlier video survives.
        data.videoMediaId = video.getMediaId();
        data.videoLocalPath = video.getFilePath();
        data.coverMediaId = video.getCoverMediaId();
        data.coverLocalPath = video.getCoverFilePath();
        data.duration = video.getDuration();
        data.fileSize = (int) video.getFileSize();
        data.fileType = video.getFileType();
        data.width = video.getWidth();
        data.height = video.getHeight();
        data.dlpStatus = video.getDlpStatus();
    }

    /**
     * Same as setVideo.
     */
    public static void copyFrom(@NonNull VideoData data, @NonNull RTVideo video) {
        setVideo(data, video);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }

        /**
         * An RTVideo standing for the data (its local file, ids, cover and sizes).
         */
        @Nullable
        public final RTVideo toRTVideo(@Nullable VideoData data) {
            if (data == null) {
                return null;
            }
            // The local file path goes to the constructor, and the remaining fields are set
            // afterwards.
            RTVideo video = new RTVideoImpl(data.videoLocalPath);
            video.setMediaId(data.videoMediaId);
            video.setCoverMediaId(data.coverMediaId);
            video.setCoverFilePath(data.coverLocalPath);
            // A null duration, size, width or height is passed as 0, so data whose width was never
            // set yields a video of width 0. dlpStatus is passed as it is, null included.
            video.setDuration(data.duration == null ? 0 : data.duration);
            video.setFileSize(data.fileSize == null ? 0 : data.fileSize);
            video.setFileType(data.fileType);
            video.setWidth(data.width == null ? 0 : data.width);
            video.setHeight(data.height == null ? 0 : data.height);
            video.setDlpStatus(data.dlpStatus);
            return video;
        }
    }
}
