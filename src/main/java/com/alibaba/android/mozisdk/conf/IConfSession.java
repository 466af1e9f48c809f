/*
 * Declares the contract of a conference session: creating, preparing, accepting or joining a
 * conference, then leaving, destroying or terminating it. It also covers reading its state,
 * identity and members, and controlling its audio, camera, streams and mic. The nested listener
 * interfaces carry state, member, audio, info and event callbacks to objects registered through
 * the matching add and remove methods. ConfInfoListener gives empty bodies so a subclass overrides
 * only what it needs. ConfState names the stages getState reports, and ConfCause the values
 * getConfCause returns. Default methods answer -1, false or a shared INSTANCE object for sessions
 * that do not override them.
 */
package com.alibaba.android.mozisdk.conf;

import android.view.KeyEvent;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.config.ClientConfig;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;
import com.alibaba.android.mozisdk.conf.control.ControlType;
import com.alibaba.android.mozisdk.conf.service.ConfBusinessService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.framework.extension.LocalExtension;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.CellularStrategy;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.request.AcceptConfRequest;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.statistic.Event;

import java.util.List;
import java.util.Map;

import owt.base.OwtSessionConfig;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.conference.api.CameraIntent;

import unnamed.BizService;
import unnamed.CaptureController;
import unnamed.ConfAudio;
import unnamed.ConfCallStats;
import unnamed.ConfCommandHandler;
import unnamed.ConfLockController;
import unnamed.ConfResultHolder;
import unnamed.ConfRpcService;
import unnamed.EngineConfig2;
import unnamed.ItemFilter;
import unnamed.LifecycleComponent;
import unnamed.MeetingType;
import unnamed.NetworkControlService;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;
import unnamed.RequestBuilder;
import unnamed.RoomSettings;
import unnamed.ScreencastService;
import unnamed.StringListHolder;
import unnamed.Visitor2;

/**
 * Mozi会议
 * 1、创建
 * 2、管理
 * 3、销毁
 * 4、状态
 */
public interface IConfSession {

    /**
     * Predicate over a whole session, registered and unregistered with addSessionFilter and
     * removeSessionFilter.
     */
    interface SessionFilter {
        boolean matches(final IConfSession session);
    }

    /**
     * Audio callbacks, registered with addAudioListener; a state change carries an AudioType and
     * the ConfMember.StateCause given with it, and level and pitch arrive as plain ints.
     */
    interface AudioListener {

        void onAudioStateChanged(AudioType type, ConfMember.StateCause cause);

        void onAudioLevelChanged(int level, int pitch);
    }

    /**
     * Told when the conference's media flag (bit 0: mics allowed) changes.
     */
    interface MediaFlagListener {
        void onMediaFlagChanged(int oldFlag, int newFlag);
    }

    /**
     * Receives both the previous and the new ConfState on each call; registered with
     * addStateListener.
     */
    interface StateChangeListener {

        void onStateChanged(ConfState oldState, ConfState newState);
    }

    /** Told when a sync of the conference's info (members, state) starts and when it finishes. */
    interface SyncConfInfoListener {
        void onSyncStart();

        void onSyncFinish();
    }

    /**
     * Observer of conference properties, given as a key and a string, and of lock status;
     * registered with addInfoObserver and listed by getInfoObservers.
     */
    interface ConfInfoObserver {

        void onConfPropertyChanged(String propKey, String propStr);

        void onLockStatusChanged(ConfInfo.LockStatus oldStatus, ConfInfo.LockStatus newStatus);
    }

    /**
     * Batch member callbacks, each taking a non-null list, registered with
     * addMemberChangeListener; MemberEventListener, registered with addMemberListener instead,
     * takes one member or event per call.
     */
    interface MemberListListener {

        void onMembersChanged(@NonNull List<ConfMember.StateChangeEvent> members);

        void onMembersAdded(@NonNull List<ConfMember> members);

        void onMembersRemoved(@NonNull List<ConfMember> members);

    }

    interface MemberEventListener {

        void onMemberJoined(ConfMember member);

        void onMemberUpdated(ConfMember.StateChangeEvent event);

        void onMemberLeft(ConfMember member);
    }

    /**
     * Generic Event objects plus a separate readiness signal; registered with addEventListener.
     */
    interface SessionEventListener {

        void onEvent(Event event);

        void onConfReady();

    }

    /**
     * Success and failure signals with no result value, registered with addActionCallback.
     */
    interface ActionCallback2 {

        void onSuccess();

        void onFailure();
    }

    /**
     * Stages a session reports through getState and StateChangeListener; getStateDuration takes
     * one of these values.
     */
    enum ConfState {
        Init,
        Creating,
        CreateFailed,
        Incoming,
        Joining,
        Calling,
        Running,
        Ended
    }

    /**
     * Returned by getConfCause; Unknown is listed first.
     */
    enum ConfCause {
        Unknown,
        Call,
        Join,
        Incoming,
    }

    /**
     * Adapter with empty bodies for both ConfInfoObserver methods and two more callbacks;
     * registered with addConfInfoListener rather than addInfoObserver.
     */
    class ConfInfoListener implements ConfInfoObserver {

        @Override
        public void onConfPropertyChanged(String propKey, String propStr) {
        }

        @Override
        public void onLockStatusChanged(ConfInfo.LockStatus oldStatus, ConfInfo.LockStatus newStatus) {
        }

        /**
         * Not declared by ConfInfoObserver, so it can only be called on objects typed as
         * ConfInfoListener; the same holds for onControlChanged below.
         */
        public void onMuteChanged(boolean oldMute, boolean oldVideoMute) {
        }

        public void onControlChanged(ControlType controlType, ControlSetting oldSetting, ControlSetting newSetting) {
        }
    }

    /**
     * 设置网络切换策略
     * @param cellularStrategy 网络切换策略
     */
    void setCellularStrategy(CellularStrategy cellularStrategy);

    /**
     * 获取网络切换策略
     */
    CellularStrategy getCellularStrategy();

    /**
     * 发送会议内的command
     * @param cmd
     */
    void sendCommand(ConfCommand cmd, ResultCallback6 callback);

    /**
     * 设置入会策略
     */
    void setJoinPolicy(RequestBuilder request);

    /**
     * 获取入会策略信息
     */
    void queryJoinPolicy(RequestBuilder request, ResultCallback6<MoziUserStatusChangeResultModel> callback);

    /**
     * 返回会议缓存的配置信息
     */
    MoziConfInfoConfigModel getConfInfoConfig();

    /**
     * 设置会议缓存的配置信息
     */
    void setConfInfoConfig(MoziConfInfoConfigModel configModel);

    /**
     * Deprecated start path taking a holder of start members; createConf and createConfAsync take
     * a CreateConfRequest instead.
     */
    @Deprecated
    void startConfLegacy(StringListHolder startMembers, ResultCallback6 callback);

    /**
     * 创建会议
     * @param request 创建会议的请求参数
     * @param callback 创建会议回调
     */
    void createConf(CreateConfRequest request, ResultCallback6 callback);

    /**
     * @param request 创建会议的请求参数
     * @param callback 创建会议回调
     */
    void createConfAsync(CreateConfRequest request, ResultCallback6 callback);

    /**
     * Takes the same CreateConfRequest as createConf but has no callback parameter.
     */
    void prepareConf(CreateConfRequest request);

    void startSession(ToggleCameraParam param, ResultCallback6 callback);

    /**
     * 接听会议
     */
    void acceptConf(AcceptConfRequest request, ResultCallback6 callback);

    void fetchConfInfo(ResultCallback6 callback);

    /**
     * 加入会议
     */
    void joinConf(JoinConfRequest request, ResultCallback6 callback);

    /**
     * 离开会议
     */
    void leaveConf(ResultCallback6 callback);

    /**
     * Non-null by its annotation; paired with setRenderConfig, which also takes a non-null value.
     */
    @NonNull
    ConfRpcService getRenderConfig();

    /**
     * 销毁会议
     */
    void destroy();

    /**
     * Declared apart from destroy; isTerminated reports the terminated state.
     */
    void terminate();

    /**
     * Paired with reconnect; isReconnecting and isConnected report connection state.
     */
    void disconnect();

    void reconnect();

    ConfState getState();

    ConfCause getConfCause();

    ConfType getConfType();

    String getConfId();

    String getSessionId();

    NetworkType getNetworkType();

    EngineType getEngineType();

    boolean isTerminated();

    boolean isStarted();

    boolean isReconnecting();

    boolean isConnected();

    boolean isInConference();

    void addStateListener(StateChangeListener listener);

    void removeStateListener(StateChangeListener listener);

    /**
     * May return null, as may the two audio control getters below, so callers must check before
     * use.
     */
    @Nullable
    OwtSessionConfig getOwtConfig();

    @Nullable
    IAudioDeviceCtl getAudioDeviceCtl();

    @Nullable
    IAudioProcessCtl getAudioProcessCtl();

    /**
     * 发送会议内部的command
     * @param cmd command事件
     */
    void postCommand(ConfCommand cmd);

    void addCommandListener(ConfCommandHandler listener);

    void removeCommandListener(ConfCommandHandler listener);

    @NonNull
    SessionConfig getSessionConfig();

    /**
     * Non-null by its annotation, as is getSessionConfig above.
     */
    @NonNull
    ConfResultHolder getSessionParams();

    ClientConfig getClientConfig();

    void setRoomSettings(@NonNull RoomSettings roomSettings);

    void addEventListener(SessionEventListener evt);

    void removeEventListener(SessionEventListener evt);

    void addCoreListener(CoreEventListener evt);

    void removeCoreListener(CoreEventListener evt);

    void addConfInfoListener(ConfInfoListener l);

    void removeConfInfoListener(ConfInfoListener l);

    /**
     * Takes a Visitor2 over the ConfInfoListeners, while observers registered with addInfoObserver
     * come back as a list from getInfoObservers.
     */
    void visitConfInfoListeners(Visitor2<ConfInfoListener> visitor);

    void addInfoObserver(ConfInfoObserver l);

    List<ConfInfoObserver> getInfoObservers();


    void removeInfoObserver(ConfInfoObserver l);

    void addMemberListener(MemberEventListener l);

    void removeMemberListener(MemberEventListener l);

    void addAudioListener(AudioListener l);

    void removeAudioListener(AudioListener l);

    void addSessionFilter(SessionFilter filter);

    void removeSessionFilter(SessionFilter filter);

    /**
     * 获取会议中成员信息
     */
    ConfSessionMembers getMembers();

    /**
     * Looks up by an identify string; getMemberById and getMemberByName below look up by uid and
     * by name.
     */
    ConfMember findMember(String identify);

    String getHostId();

    ConfMember getHostMember();

    /**
     * 获取会议的当前的连接信息
     */
    AccessInfo getAccessInfo();

    /**
     * 设置会议的信息
     */
    void setConfInfo(MoziConfInfoModel infoModel);

    /**
     * 更新会议的信息
     */
    void updateConfInfo(MoziConfInfoModel infoModel, boolean forceUpdate);

    ConfInfo getConfInfo();

    EngineConfig2 getMediaEngine();

    NetworkControlService getNetworkControl();
    /**
     * 获取网络质量
     */
    NetworkQuality getNetworkQuality();

    String getRoomToken();

    MoziMediaStatus getMediaStatus();

    LifecycleComponent getStatsCollector();

    CaptureController getCaptureController();

    ConfBusinessService getBusinessService();

    String getServerUrl();

    boolean isLargeConf();

    boolean isCameraOpen();

    // BaseConfSession's: isCallEach (P2pCallEachManager, ConfEngineImpl), setSessionName
    // (SmartConfRender), isConnected3 (P2PMediaForwardServiceImpl).
    boolean isCallEach();

    void setSessionName(String sessionName);

    boolean isConnected3();

    void setAutoPlay(boolean autoPlay);

    /**
     * Takes any number of Integer indexes, including none.
     */
    void setVisibleMembers(Integer... visibleIndex);

    void pauseMedia();

    void resumeMedia();

    /**
     * 上报打点统计
     *
     * @param phases 某一分组的打点数据
     * @param rtfs 某一分组的数值数据
     */
    void reportStatistics(final Map<String, String> phases, final Map<String, Double> rtfs);

    int getRole();

    void setVolumeLevel(int level);

    ConfMember getMemberById(String uid);

    ConfMember getMemberByName(String memberName);

    /**
     * 根据成员查询订阅
     * @param member 成员信息
     */
    List<ConfStream> getStreamsOfMember(ConfMember member);

    List<ConfStream> getStreamsByAgent(UserAgent agent);
    /**
     * 根据 streamId 查询 mediaStream
     */
    ConfStream getStreamById(String streamId);


    /**
     * 获取自己的会议成员信息
     */
    ConfMember getSelfMember();

    /**
     * Switches media with a MemberStateParam; applyMemberState below instead takes an ItemFilter
     * over members, a renderer identify and a cause.
     */
    void setMediaState(boolean enabled, MemberStateParam params);

    void applyMemberState(ItemFilter<ConfMember> filter, boolean enabled, String rendererIdentify, ConfMember.StateCause cause);

    @NonNull
    ConfCallStats getCallStats();

    boolean updateAttendState(ConfMember.AttendState state, int value);

    int getConfSize();

    String getInviteCode();

    boolean isLocalAudioOnly();

    @Deprecated
    void setCameraEnabled(boolean cameraEnabled);

    void setSpeakerEnabled(boolean speakerEnabled);

    void setConfName(String confName);

    /**
     * isMicMuted and setMicMuted form a getter and setter pair; setAudioMuted and setMuteWithCause
     * are separate mute setters, the latter with a StateCause.
     */
    boolean isMicMuted();

    void setMicMuted(boolean isMicMuted);

    void setMemberLimit(int memberLimit);

    void setLocalAudioOnly(boolean localAudioOnly);

    String getDisplayName();

    void setDisplayName(String displayName);

    AudioType getAudioType();

    void setAudioType(AudioType currentAudio);

    void setVolume(int volume);

    void setAudioEnabled(boolean enabled);

    void setAudioMuted(boolean muted);

    void setMuteWithCause(boolean muted, ConfMember.StateCause cause);

    /**
     * 修改流的属性
     */
    void setStreamProperty(int publicationId, String property);

    void setStreamMuted(int publicationId, boolean muted);

    /**
     * changeAudioType and changeMicState take a StateCause like setMuteWithCause; only
     * changeMicState reports through a callback, while requestMic returns a boolean directly.
     */
    void changeAudioType(AudioType type, ConfMember.StateCause cause);

    void changeMicState(boolean status, ConfMember.StateCause cause, ResultCallback6 callBack);

    boolean requestMic(boolean status);

    MicStatus getMicStatus();

    boolean dispatchKeyEvent(int keyCode, KeyEvent evt);

    void setCameraIntent(CameraIntent cameraIntent);

    void setMemberPriority(int priority, long timeStamp);

    /**
     * 根据自定义过滤条件查询是否存在指定 user
     */
    ConfMember findMemberBy(ItemFilter<ConfMember> filter);

    /**
     * 根据自定义过滤条件查询所有的 user 列表
     */
    List<ConfMember> filterMembers(ItemFilter<ConfMember> filter);

    void addActionCallback(ActionCallback2 callback);

    void removeActionCallback(ActionCallback2 callback);

    void runOnSessionThread(Runnable runnable);

    void setMaxVideoStreams(int maxVideoStreams);

    void setMediaStatus(MediaStatus mediaStatus);

    String getConfName();

    void removeMemberChangeListener(MemberListListener listener);

    void addMemberChangeListener(MemberListListener listener);

    void setSessionCallback(final MeetingType meetingType);

    MoziClient2 getMoziSession();

    ConfPreset getPreset();

    void setRenderConfig(@NonNull ConfRpcService renderConfig);

    /**
     * Unlike setRenderConfig, takes an IConfRender and reports through a callback.
     */
    void setConfRender(IConfRender render, ResultCallback6 callback);

    String getUserToken();

    PublishService getPublishService();

    ScreencastService getScreencastService();

    ConfAudio getConfAudio();

    /**
     * Takes one ConfState and returns a long for it.
     */
    long getStateDuration(ConfState confState);

    ConfMember getActiveSpeaker();

    ConfLockController getLockController();

    void setRecording(boolean recording);

    ConfMember getPresenter();

    void setBackgroundMode(boolean background);

    ValueExtension getValueExtension();

    LocalExtension getLocalExtension();

    /**
     * The code the conference ended with (ConfHelper's join/end error codes); -1 while it has not ended.
     * MoziConfSession answers its mEndCode; sessions that keep no code answer -1.
     */
    default int getEndCode() {
        return -1;
    }

    /**
     * Asks the media server for a participant the session does not know yet (a stream's origin).
     * MoziConfSession queues the query; sessions without a participant list have none to ask.
     */
    default void queryParticipant(String participantId) {
    }

    /**
     * Whether the server's mic/camera status of other members is left unapplied (ModelConvertor):
     * MoziConfSession skips it while its meeting group service holds a group whose own media status
     * rules; a session without meeting groups applies it.
     */
    default boolean isSkipServerMediaStatus() {
        return false;
    }

    void setAutoJoin(boolean autoJoin);

    <T extends BizService> T getComponent(Class<T> clazz);

    /** stand-in: no evidence of the engine's behaviour (one shared timer that never runs). */
    default unnamed.ConfTimer getConfTimer() {
        // Every session that does not override this returns the same shared INSTANCE.
        return unnamed.ConfTimer.INSTANCE;
    }

    /** stand-in: no evidence of the engine's behaviour (no mode forced, local audio not reported enabled). */
    default unnamed.ConfAudioConfig getAudioConfig() {
        // Same shared INSTANCE default as getConfTimer.
        return unnamed.ConfAudioConfig.INSTANCE;
    }

    /** stand-in: no evidence of the engine's behaviour (reports nowhere). */
    default unnamed.ConfTrafficStats getTrafficStats() {
        // Same shared INSTANCE default as getConfTimer.
        return unnamed.ConfTrafficStats.INSTANCE;
    }
}
