package com.taobao.taopai.tracking.impl;

import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.tracking.TixelMission;

import unnamed.MediaTracker;

/**
 * The recorder's tracking part (RecorderComponentFactory.createRecorderPart): it holds the
 * session's mission the recorder's events go to. MediaTracker declares no member yet, so nothing is
 * logged through it.
 */
public class MediaRecorderTrackerImpl implements MediaTracker {
    public final TixelMission mission;

    public MediaRecorderTrackerImpl(SessionClient sessionClient) {
        this.mission = sessionClient.getSettings().createTixelMission(sessionClient);
    }
}
