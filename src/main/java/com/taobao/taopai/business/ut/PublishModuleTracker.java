/*
 * Each upload or publish stage sends a begin event, then either a succeed or a failed event, built
 * on onExposure's custom hit. buildHitBuilder adds the video's scene and path properties. Failures
 * additionally go to AppMonitor as failed alarms under module "Publish". Callers use the shared
 * TRACKER instance.
 */
package com.taobao.taopai.business.ut;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.util.Throwables;
import com.ut.mini.UTHitBuilders.UTHitBuilder;

/**
 * The publish module's events: the video upload, the poster (cover) upload, image uploads and
 * each publish request (named by its step, e.g. "Weitao", "AddVideo"), each as a start, a success
 * or an error; errors are also committed as AppMonitor failures.
 */
public class PublishModuleTracker extends ModuleTracker {
    public static final PublishModuleTracker TRACKER = new PublishModuleTracker();

    public static final String MODULE = "Publish";

    /**
     * A null info gives an event with no properties, while a null field inside info is sent as the
     * text "null" by String.valueOf.
     */
    public final UTHitBuilder buildHitBuilder(String event, ShareVideoInfo info) {
        UTHitBuilder builder = onExposure(event);
        if (info != null) {
            builder.setProperty("bizScene", String.valueOf(info.bizScene));
            builder.setProperty("srcScene", String.valueOf(info.srcScene));
            builder.setProperty("templateId", String.valueOf(info.templateId));
            builder.setProperty("videoPath", String.valueOf(info.mLocalVideoPath));
        }
        return builder;
    }

    /**
     * The UT event carries the full Throwables.toString form of the error. AppMonitor gets
     * String.valueOf(e) with the full event name as its point, for example
     * "publish_AddVideo-failed".
     */
    public final void sendError(String event, ShareVideoInfo info, Throwable e) {
        UTHitBuilder builder = buildHitBuilder(event, info);
        builder.setProperty("error", Throwables.toString(e));
        send(builder);
        AppMonitor.Alarm.commitFail(MODULE, event, String.valueOf(e), "");
    }

    public void onVideoUploadStart(ShareVideoInfo info) {
        send(buildHitBuilder("video_upload-begin", info));
    }

    public void onVideoUploadSuccess(ShareVideoInfo info) {
        send(buildHitBuilder("video_upload-succeed", info));
    }

    public void onVideoUploadError(ShareVideoInfo info, Throwable e) {
        sendError("video_upload-failed", info, e);
    }

    public void onPosterUploadStart(ShareVideoInfo info) {
        send(buildHitBuilder("poster_upload-begin", info));
    }

    public void onPosterUploadSuccess(ShareVideoInfo info) {
        send(buildHitBuilder("poster_upload-succeed", info));
    }

    /**
     * Does not go through sendError so it can add posterPath. Its AppMonitor point is the short
     * "poster_upload" rather than the event name.
     */
    public void onPosterUploadError(ShareVideoInfo info, Throwable e, String posterPath) {
        UTHitBuilder builder = buildHitBuilder("poster_upload-failed", info);
        builder.setProperty("posterPath", String.valueOf(posterPath));
        builder.setProperty("error", Throwables.toString(e));
        send(builder);
        AppMonitor.Alarm.commitFail(MODULE, "poster_upload", String.valueOf(e), "");
    }

    /**
     * Image events carry no ShareVideoInfo, only the file path, with "null" sent when the path is
     * null.
     */
    public void onImageUploadSuccess(String path) {
        UTHitBuilder builder = onExposure("image_upload-succeed");
        builder.setProperty("path", String.valueOf(path));
        send(builder);
    }

    public void onImageUploadError(Throwable e, String path) {
        UTHitBuilder builder = onExposure("image_upload-failed");
        builder.setProperty("path", String.valueOf(path));
        builder.setProperty("error", Throwables.toString(e));
        send(builder);
        // Like the poster case, the AppMonitor point is "image_upload", not the UT event name.
        AppMonitor.Alarm.commitFail(MODULE, "image_upload", String.valueOf(e), "");
    }

    /**
     * The step is inserted verbatim, so step "Weitao" gives the event "publish_Weitao-begin".
     */
    public void onPublishStart(ShareVideoInfo info, String step) {
        send(buildHitBuilder("publish_" + step + "-begin", info));
    }

    public void onPublishSuccess(ShareVideoInfo info, String step) {
        send(buildHitBuilder("publish_" + step + "-succeed", info));
    }

    public void onPublishError(ShareVideoInfo info, String step, Throwable e) {
        sendError("publish_" + step + "-failed", info, e);
    }
}
