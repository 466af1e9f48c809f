/*
 * Receives conference lifecycle, media, member and error callbacks for statistics, one method per
 * event, each given the session it concerns. Every callback here has an empty body, so the DEFAULT
 * tracker ignores all events. A subclass overrides the ones it needs and is installed with
 * setInstance. getInstance never returns null, since it falls back to DEFAULT.
 */
package com.alibaba.android.mozisdk.statistic;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.request.AcceptConfRequest;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;

import java.util.Map;

import unnamed.ApiError;
import unnamed.MeetingType;
import android.annotation.NonNull;
import unnamed.ParticipantQuery;
import unnamed.RequestBuilder;
import unnamed.StringListHolder;

public class ConfTracker {

    /**
     * Shared no-op tracker. It is both the initial value of instance and the fallback when
     * instance is null.
     */
    public static final ConfTracker DEFAULT = new ConfTracker();

    /**
     * Public and non-final, so it can be replaced directly or through setInstance. Null is allowed
     * and reads as DEFAULT.
     */
    public static ConfTracker instance = DEFAULT;

    /**
     * Passing null does not make getInstance fail; it then hands back DEFAULT, whose callbacks do
     * nothing.
     */
    public static void setInstance(ConfTracker tracker) {
        instance = tracker;
    }

    @NonNull
    public static ConfTracker getInstance() {
        // Reads the field once into a local, so the null check and the return see the same value
        // even if setInstance runs on another thread in between.
        ConfTracker tracker = instance;

        if (tracker != null) {
            return tracker;
        }

        return DEFAULT;
    }

    /**
     * Callbacks return void, so a tracker can observe events but cannot hand a result back to the
     * caller. An override needs no call to super because these bodies are empty.
     */
    public void onMuteChanged(IConfSession session, boolean muted) {
    }

    public void onMuteReceived(IConfSession session, boolean muted) {
    }

    public void onConfFailed(IConfSession session, ApiError apiError) {
    }

    public void onConfCreated(IConfSession session) {
    }

    public void onConfJoined(IConfSession session) {
    }

    public void onMemberAudioChanged(IConfSession session, UserAgent userAgent, boolean disable) {
    }

    public void onAudioPermissionChanged(IConfSession session, boolean isAllow) {
    }

    public void onConfLeft(IConfSession session) {
    }

    public void onMediaReady(IConfSession session) {
    }

    public void onCustomEventReported(IConfSession session, int eventId, Map<String, String> param) {
    }

    public void onConfTitleChanged(IConfSession session, String content) {
    }

    /**
     * One of two onConfEnded overloads. This one has no message, and overriding it does not catch
     * calls to onConfEnded(IConfSession, String).
     */
    public void onConfEnded(IConfSession session) {
    }

    public void onMessageReceived(IConfSession session, String user, String content) {
    }

    public void onMediaStopped(IConfSession session) {
    }

    public void onMessageSent(IConfSession session, String sender, String content) {
    }

    public void onConfStateChanged(IConfSession session, IConfSession.ConfState state, IConfSession.ConfState confState) {
    }

    public void onSessionIdChanged(IConfSession session, String id) {
    }

    public void onRequestFailed(IConfSession session, int statusCode, String reason) {
    }

    public void onMemberStateChanged(IConfSession session, ConfMember.StateChangeEvent event) {
    }

    public void onConfStarted(IConfSession session) {
    }

    public void onJoinSucceeded(IConfSession session) {
    }

    public void onJoinStarted(IConfSession session) {
    }

    public void onLayoutChanged(IConfSession session, int layout) {
    }

    public void onReconnecting(IConfSession session) {
    }

    public void onNotifyFailed(IConfSession session, int notifyType, String reason) {
    }

    public void onStreamAdded(IConfSession session, String streamId) {
    }

    /**
     * Passes the AcceptConfRequest itself, so an override can read its conference id, invite id
     * and extras.
     */
    public void onAcceptsRequested(IConfSession session, AcceptConfRequest acceptRequest) {
    }

    public void onStreamRemoved(IConfSession session, String streamId) {
    }

    public void onMemberJoined(IConfSession session, UserAgent member) {
    }

    /**
     * Takes the member as an id string rather than a UserAgent. An override of onMemberJoined does
     * not receive these calls.
     */
    public void onMemberJoinedById(IConfSession session, String memberId) {
    }

    public void onSessionPaused(IConfSession session) {
    }

    public void onStatsReported(IConfSession session, String name, String stats) {
    }

    public void onConfigUpdated(IConfSession session, boolean isUpdate, Map<String, String> param) {
    }

    public void onSessionReset(IConfSession session) {
    }

    /**
     * onCreateStarted, onCreateFailed and onCreateCompleted all receive the CreateConfRequest, so
     * an override can read the request's fields at each step.
     */
    public void onCreateStarted(IConfSession session, CreateConfRequest createRequest) {
    }

    public void onSessionClosed(IConfSession session) {
    }

    public void onCreateFailed(IConfSession session, CreateConfRequest createRequest, ApiError apiError) {
    }

    public void onMediaEvent(IConfSession session, MeetingType type) {
    }

    public void onCreateCompleted(IConfSession session, CreateConfRequest createRequest) {
    }

    public void onMemberLeft(IConfSession session, UserAgent member) {
    }

    public void onVideoPermissionChanged(IConfSession session, boolean isAllow) {
    }

    public void onUserAgentAdded(IConfSession session, UserAgent user) {
    }

    public void onScreenSharedChanged(IConfSession session, boolean isOpen) {
    }

    public void onPublishStarted(IConfSession session) {
    }

    public void onRecordingChanged(IConfSession session, boolean isRecording) {
    }

    public void onUserAgentUpdated(IConfSession session, UserAgent user) {
    }

    public void onHandRaisedChanged(IConfSession session, boolean isRemoteSpeaking) {
    }

    public void onRetryAttempt(IConfSession session, int retryCount) {
    }

    public void onPublishStopped(IConfSession session) {
    }

    /**
     * Carries a ConfMember.StateCause along with the open flag. onVideoStateChanged has the same
     * shape.
     */
    public void onAudioStateChanged(IConfSession session, boolean isOpen, ConfMember.StateCause cause) {
    }

    public void onErrorOccurred(IConfSession session, ApiError apiError) {
    }

    public void onVideoStateChanged(IConfSession session, boolean isOpen, ConfMember.StateCause cause) {
    }

    public void onSignalingConnected(IConfSession session) {
    }

    public void onUserStateChanged(IConfSession session, UserAgent user, boolean joined) {
    }

    public void onParticipantChanged(IConfSession session, ParticipantQuery query) {
    }

    public void onSpeakingChanged(IConfSession session, boolean isSpeaking) {
    }

    public void onPropertyChanged(IConfSession session, String name, String value) {
    }

    public void onUserAgentRemoved(IConfSession session, UserAgent user) {
    }

    public void onConfContextReceived(IConfSession session, StringListHolder strings) {
    }

    public void onSignalingDisconnected(IConfSession session) {
    }

    public void onJoinsRequested(IConfSession session, JoinConfRequest joinRequest) {
    }

    /**
     * Overload of onConfEnded that also carries a message. It must be overridden separately from
     * the one-argument form.
     */
    public void onConfEnded(IConfSession session, String message) {
    }

    public void onJoinFailed(IConfSession session, ApiError apiError) {
    }

    public void onSessionEnded(IConfSession session) {
    }

    public void onNotifyReceived(IConfSession session, int notifyType, String reason) {
    }

    public void onSessionResumed(IConfSession session) {
    }

    public void onUserAgentConnected(IConfSession session, UserAgent user) {
    }

    public void onVolumeChanged(IConfSession session, int volume, boolean isSpeaking) {
    }

    public void onQualityChanged(IConfSession session, boolean isQualityGood) {
    }

    /**
     * A self status report failed after its retries (RetryableSelfStatusReporter).
     */
    public void reportSelfStatusReportResultUTE(IConfSession session, RequestBuilder request, String error) {
    }

}
