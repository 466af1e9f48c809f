/*
 * Turns the merge page's upload and publish callbacks into steps on one mission, which is made
 * from the session's settings when the tracker is built. A start callback opens the step under its
 * name. A success or error callback closes that step and then logs its result with an ok flag and
 * the error, or null on success. Paths, urls, file ids and the video id are not logged.
 */
package com.taobao.taopai.tracking.impl;

import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.tracking.TixelMission;

import unnamed.UploadCallback3;

/**
 * Logs one publish of the merge page into the session's mission: the video upload, the cover
 * upload and the publish request, each as a begun step that ends with its result.
 */
public class PublishTrackerImpl implements UploadCallback3 {

    /**
     * Each name is the key for both beginSession and endSession and the result's key, so renaming
     * one renames that step everywhere in the log.
     */
    public static final String VIDEO_UPLOAD = "videoUpload";
    public static final String COVER_UPLOAD = "coverUpload";
    public static final String PUBLISH = "publish";

    public final TixelMission mission;

    public PublishTrackerImpl(SessionClient sessionClient) {
        this.mission = sessionClient.getSettings().createTixelMission(sessionClient);
    }

    @Override
    public void onVideoUploadStart(String localPath) {
        mission.beginSession(VIDEO_UPLOAD);
    }

    @Override
    public void onVideoUploadSuccess(String localPath, String url, String fileId) {
        // The step is closed before its result is logged, and each end path keeps this same order.
        mission.endSession(VIDEO_UPLOAD);
        mission.logResult(VIDEO_UPLOAD, true, null);
    }

    @Override
    public void onVideoUploadError(Throwable error) {
        mission.endSession(VIDEO_UPLOAD);
        // The upload's throwable goes to the mission unchanged as the failed result's cause.
        mission.logResult(VIDEO_UPLOAD, false, error);
    }

    @Override
    public void onCoverUploadStart(String localPath) {
        mission.beginSession(COVER_UPLOAD);
    }

    @Override
    public void onCoverUploadSuccess(String localPath, String url) {
        mission.endSession(COVER_UPLOAD);
        mission.logResult(COVER_UPLOAD, true, null);
    }

    @Override
    public void onCoverUploadError(Throwable error) {
        mission.endSession(COVER_UPLOAD);
        mission.logResult(COVER_UPLOAD, false, error);
    }

    @Override
    public void onPublishStart() {
        // The publish step is opened and closed independently of the two upload steps.
        mission.beginSession(PUBLISH);
    }

    @Override
    public void onPublishSuccess(String videoId) {
        mission.endSession(PUBLISH);
        mission.logResult(PUBLISH, true, null);
    }

    @Override
    public void onPublishError(Throwable error) {
        mission.endSession(PUBLISH);
        mission.logResult(PUBLISH, false, error);
    }
}
