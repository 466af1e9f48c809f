/*
 * Holds one conference participant's state: identity through a UserAgent, camera, mic and video
 * flags, attend, publish and subscribe states, role bits, permissions and multi-client participant
 * ids. Each setter compares the old and new values, and only on a real change does it build a
 * StateChangeEvent. notifyState hands that event first to the owning ConfSessionMembers and then,
 * on the main thread, to the registered StateChangeListeners; permission changes go to a separate
 * listener list. Adding a state listener while no subscription is held registers a member that is
 * not the local user with the session's LargeConfService, and removing the last listener
 * unregisters it. Equality and hashing rest on getIdentify, and instances are made through
 * ConfMemberBuilder and then linked with setConfSessionMembers.
 */
package com.alibaba.android.mozisdk.conf;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.service.LargeConfService;
import com.alibaba.android.mozisdk.framework.extension.LocalExtension;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.helper.ConfMemberHelper;
import com.alibaba.android.mozisdk.mozi.idl.models.OperatorInfo;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.Doraemon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.MultiJoinedInfo;
import android.annotation.NonNull;
import unnamed.ThirdPartyAppUser;
import unnamed.MapHelper;
import android.annotation.Nullable;

public class ConfMember implements Serializable {
    public static final String EXTENSION_CHAT_STATE = "personality_status";
    public static final String EXTENSION_CHANGE_SCENE = "change_scene";
    // 开启麦克风
    public static final String EXTENSION_MIC_GRANTED = "mic_granted";
    public static final String EXTENSION_STICKY_TIME = "sticky_time";
    public static final String EXTENSION_OPERATOR_UID = "operator_uid";
    /**
     * Bit 0 of mVideoOpenFlag marks camera video open and bit 1 marks screen-cast video open; both
     * start set, giving a flag of 3.
     */
    private final static int VIDEO_CAMERA_FLAG = 0x1;
    private final static int VIDEO_SCREEN_CAST_FLAG = 0x1 << 1;
    public final static String TAG = "ConfMember";
    private static final long serialVersionUID = -292550034100214391L;
    /**
     * Never null, because the constructor builds a UserAgent from the user id when none is given.
     * Several setters write straight into this object, so anyone holding the result of getAgent
     * sees those writes.
     */
    private final UserAgent mAgent;
    private final boolean mSelf;
    private final boolean mSelfOtherDevice;
    /***摄像头信息***/
    private boolean mCameraOpen = true;
    /***麦克风信息***/
    private boolean mMicOpen = true;
    /***视频流***/
    private int mVideoOpenFlag = VIDEO_CAMERA_FLAG | VIDEO_SCREEN_CAST_FLAG;
    private AudioInputState mAudioInputState = AudioInputState.App;
    /***其他***/
    private String mCallerUserId;
    /***可见性信息***/
    private boolean visible = true;
    /***群类型***/
    private int mGroupType = 0;
    /***成员在参会时的角色***/
    private int mRole;
    /***成员登录平台***/
    private Platform mPlatform = Platform.Unknown;
    /***服务端音频状态***/
    private int mServerMicStatus = 0;
    /***摄像头状态***/
    private int mServerCameraStatus = 0;
    /***成员会议状态***/
    private AttendState mAttendState = AttendState.Default;
    private SubscribeState mSubscribeState = SubscribeState.NotSubscribe;
    /**
     * Starts as NotPublish with no streams and is only ever replaced by a non-null PublishInfo, so
     * getPublishState can read its state without a null check.
     */
    @NonNull
    private PublishInfo mPublishInfo = new PublishInfo(PublishState.NotPublish, null);
    @Nullable
    private String mPublishStreamId = null;
    /** 正在说话，默认是false */
    private boolean mSpeaking;
    // 仅自己有效的共享状态
    private boolean mSelfScreenSharing;
    private boolean mSelfAudioSharing;
    private NetworkQuality mNetworkQuality = NetworkQuality.Unknown;
    private Map<String, PermissionInfo> mUserPermissionInfos = new HashMap<>();
    /**
     * Copy-on-write, so notifyState iterates over a snapshot and a listener may add or remove
     * listeners during dispatch without disturbing the loop.
     */
    private final List<StateChangeListener> mStateChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Kept free of duplicates by addPermissionListener and walked by setPermissionInfos once for
     * each key whose info changed.
     */
    private final List<PermissionChangeListener> mPermissionChangeListeners = new LinkedList<>();
    private LocalExtension mLocalExtension = new LocalExtension();
    private ValueExtension mRemoteExtension = new ValueExtension();
    private Source mSource = Source.App;

    private Map<String, String> mAttributes;

    private ChatState mChatState = ChatState.STATE_NONE;
    /***该用户出席时间***/
    private long mJoinTime;

    private boolean mRecording;
    private boolean mAllWatch;
    private List<String> mRangPlatformList;
    // 说话语音语种
    private String mSpeakingLang;
    /**
     * Filled in place by setThirdPartyAppUserSettings, so the list returned by
     * getThirdPartyAppSettings stays the same object across updates.
     */
    private List<ThirdPartyAppUser> mSettings = new ArrayList<>();
    private MultiJoinedInfo mMultiClientInfo;
    /**
     * Rebuilt by updatePids whenever the participant id or the multi-client info changes.
     * getMultiClientPids returns this same list, so callers holding it see later rebuilds.
     */
    private final List<String> mMultiClientPids = new ArrayList<>();
    private final List<String> mMultiClientStreams = new ArrayList<>();
    /**
     * Read once from GrayUtil at construction; it decides whether setScreenSharing emits a
     * SelfSharing event.
     */
    private final boolean mOptAnnotationEntrance;
    /**
     * Registered in the constructor. It forwards every remote-extension key change to the owning
     * ConfSessionMembers so that its merge-target mapping follows the new value.
     */
    private ValueExtension.DetailedValueListener remoteExtensionChangedListener = new ValueExtension.DetailedValueListener() {

        @Override
        public void onValueChangedDetail(String key, String oldValue, String newValue) {
            if (mConfSessionMembers != null) {
                mConfSessionMembers.updateMergeTargetMapping(ConfMember.this, key, oldValue, newValue);
            }
            // A remote "detected_lang" value becomes the speaking language, which fires a
            // SpeakingLang event only when it differs from the current one.
            if ("detected_lang".equals(key)) {
                setSpeakingLang(newValue);
            }
        }
    };
    private long mLastModifyTime;
    //记录状态变更 主动订阅的状态
    private boolean mHasStateSubscribe;

    //大型会议成员状态变更 是否需要订阅
    private boolean mLargeConfInSubscription;

    /**
     * Sub-status code kept together with mAttendState; a change of this code alone is enough for
     * the five-argument setAttendState to fire an AttendSubStatus event.
     */
    private int mSubCode;
    // 原因描述
    private String mSubDesc;

    /** pdp_cause **/
    private int mPdpCode;

    /** pdp_desc，可能为空 **/
    private String mPdpDesc;

    /**
     * Owning collection, null until setConfSessionMembers is called. It receives every event
     * before the member's own listeners and supplies the session used for large-conference
     * subscription.
     */
    private ConfSessionMembers mConfSessionMembers;

    /**
     * Private, so it is reached only through ConfMemberBuilder.build. The remote-extension
     * listener is attached before the constructor returns, so any remote value written later is
     * already forwarded.
     */
    private ConfMember(IConfSession session, String userId,
                                            UserAgent agent, boolean self, boolean selfOtherDevice) {
        if (agent != null) {
            mAgent = agent;
        } else {
            mAgent = new UserAgent(userId);
        }
        mSelf = self;
        mSelfOtherDevice = selfOtherDevice;
        mOptAnnotationEntrance = GrayUtil.isAnnotationAvailable(session);
        //有些字段需要监听远端扩展更新
        mRemoteExtension.addDetailListener(remoteExtensionChangedListener);
    }

    /**
     * Routes diagnostic traces through DDLog.error under the class tag.
     */
    private static void trace(String msg) {
        DDLog.error(TAG, msg);
    }

    /**
     * Builds the ordered, duplicate-free list of participant ids that belong to this member. For a
     * multi-joined member the order is camera pid, published-video pid, own participant id, then
     * screen-cast pid, skipping empty ones. For example, camPid "a", pubVideoPid "a", own id "b"
     * and an empty screenCastPid give [a, b]. The list is built aside and then swapped into
     * mMultiClientPids, so that list is only cleared once the new contents are ready.
     */
    private void updatePids() {
        List<String> cadidates = new ArrayList<>();
        if (mMultiClientInfo != null && mMultiClientInfo.multiJoined) {
            final String camPid = mMultiClientInfo.camPid;
            final String pubVideoPid = mMultiClientInfo.pubVideoPid;
            final String pid = getSessionId();
            final String screenCastPid = mMultiClientInfo.screenCastPid;
            if (!StringUtil.isEmptyString(camPid)) {
                cadidates.add(camPid);
            }
            if (!StringUtil.isEmptyString(pubVideoPid) && !cadidates.contains(pubVideoPid)) {
                cadidates.add(pubVideoPid);
            }
            if (!StringUtil.isEmptyString(pid) && !cadidates.contains(pid)) {
                cadidates.add(pid);
            }
            if (!StringUtil.isEmptyString(screenCastPid) && !cadidates.contains(screenCastPid)) {
                cadidates.add(screenCastPid);
            }
        } else {
            // A member that has not joined from several clients contributes only its own
            // participant id, which may be null.
            cadidates.add(getSessionId());
        }
        mMultiClientPids.clear();
        mMultiClientPids.addAll(cadidates);
        trace("updatePids " + mMultiClientPids);
    }

    /**
     * Main thread only; null listeners and listeners already registered are ignored.
     */
    public void addPermissionListener(PermissionChangeListener listener) {
        RuntimeCheck.assertMainThreadWithMessage("addPermissionListener");
        if (listener != null) {
            if (!mPermissionChangeListeners.contains(listener)) {
                mPermissionChangeListeners.add(listener);
            }
        }
    }

    /**
     * Main thread only; duplicates are ignored. A subscription is tried only inside this call and
     * only when mConfSessionMembers and its session exist. A listener added before
     * setConfSessionMembers therefore does not subscribe until another distinct listener is added
     * later. The self check includes this user's other device, so such members never subscribe
     * here.
     */
    public void addStateChangeListener(StateChangeListener listener) {
        RuntimeCheck.assertMainThreadWithMessage("addStateChangeListener");
        if (listener != null) {
            if (!mStateChangeListeners.contains(listener)) {
                mStateChangeListeners.add(listener);
                //添加监听时，如果还没有订阅成员 就走订阅成员接口
                if (!isSelf(true)) {
                    // 是否走LargeConf订阅
                    if (mConfSessionMembers != null) {
                        IConfSession session = mConfSessionMembers.getSession();
                        if (session != null) {
                            //还没有订阅过 就去订阅
                            if (!mHasStateSubscribe) {
                                // The flag is set before looking up the service, so it stays set
                                // even when the session has no LargeConfService.
                                // removeStateChangeListener clears it again when the last listener
                                // leaves.
                                mHasStateSubscribe = true;
                                LargeConfService largeConfService = session.getComponent(LargeConfService.class);
                                if (largeConfService != null) {
                                    largeConfService.addSubMember(ConfMember.this);
                                }
                                if (Doraemon.getRunningMode() == 1) {
                                    DDLog.debug(TAG, "mHasStateSubscribe true:" + mAgent.userId);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void removePermissionListener(PermissionChangeListener listener) {
        RuntimeCheck.assertMainThreadWithMessage("removePermissionListener");
        if (listener != null) {
            mPermissionChangeListeners.remove(listener);
        }
    }

    /**
     * Main thread only. The member is unsubscribed only after its last listener is removed and
     * while mHasStateSubscribe is set, which pairs each removeSubMember with an earlier
     * addSubMember. Removing an unregistered listener does nothing.
     */
    public void removeStateChangeListener(StateChangeListener listener) {
        RuntimeCheck.assertMainThreadWithMessage("removeStateChangeListener");
        if (listener != null) {
            if (mStateChangeListeners.contains(listener)) {
                mStateChangeListeners.remove(listener);

                //其他移除后 就去取消订阅成员接口
                if (!isSelf(true)) {
                    // 是否走LargeConf取消订阅
                    if (mConfSessionMembers != null) {
                        IConfSession session = mConfSessionMembers.getSession();
                        if (session != null) {
                            //当成员不存在listener时，并且成员已经订阅，应该去取消成员订阅,用mHasStateSubscribe 保护
                            if (mStateChangeListeners.size() == 0 && mHasStateSubscribe) {
                                mHasStateSubscribe = false;
                                LargeConfService largeConfService = session.getComponent(LargeConfService.class);
                                if (largeConfService != null) {
                                    largeConfService.removeSubMember(ConfMember.this);
                                }
                                if (Doraemon.getRunningMode() == 1) {
                                    DDLog.debug(TAG, "mHasStateSubscribe false:" + mAgent.userId);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void setLargeConfInSubscription(boolean largeConfInSubscription) {
        mLargeConfInSubscription = largeConfInSubscription;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        // Two members are equal when their identify strings match, so the same user on the same
        // device compares equal even as separate objects.
        if (null == o) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof ConfMember) {
            return StringUtil.isEqual(((ConfMember) o).getIdentify(), getIdentify());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same identify string that equals compares, which keeps the two consistent; a
        // null identify hashes to 0.
        String identify = getIdentify();
        return identify != null ? identify.hashCode() : 0;
    }

    @NonNull
    public UserAgent getAgent() {
        return mAgent;
    }

    /***成员会议状态***/

    /**
     * 获取成员状态
     */
    public AttendState getAttendState() {
        return mAttendState;
    }

    /**
     * Returns null for a null key or when no attribute map has been set.
     */
    public String getAttribute(String key) {
        return key != null ? (mAttributes != null ? mAttributes.get(key) : null) : null;
    }

    @Nullable
    public Map<String, String> getAttributes() {
        return mAttributes;
    }

    public AudioInputState getAudioInputState() {
        return mAudioInputState;
    }

    public String getCallerUserId() {
        return mCallerUserId;
    }

    public ChatState getChatState() {
        return mChatState;
    }

    /**
     * 获取成员当前设备ID
     */
    public String getDeviceId() {
        return mAgent.deviceId;
    }

    public String getDeviceType() {
        return mAgent.deviceType;
    }

    /**
     * 获取成员所属组类型
     */
    public int getGroupType() {
        return mGroupType;
    }

    /**
     * Built by MoziConfUtils.appendSuffix from the user id, the device id and whether the member
     * is this user on any device. A later setDeviceId changes the result, and with it equals and
     * hashCode, so a member stored in a hash-based collection would no longer be found under its
     * old hash.
     */
    public String getIdentify() {
        return MoziConfUtils.appendSuffix(mAgent.userId, mAgent.deviceId, isSelf(true));
    }

    public long getJoinTime() {
        return mJoinTime;
    }

    /**
     * 获取参会人最后更新时间
     */
    public long getLastModifyTime() {
        return mLastModifyTime;
    }

    @NonNull
    public LocalExtension getLocalExtension() {
        return mLocalExtension;
    }

    /**
     * 多端入会信息
     */
    @Nullable
    public MultiJoinedInfo getMultiClientInfo() {
        return mMultiClientInfo;
    }

    /**
     * Returns the live list rebuilt by updatePids, not a copy.
     */
    public List<String> getMultiClientPids() {
        return mMultiClientPids;
    }

    public NetworkQuality getNetworkQuality() {
        return mNetworkQuality;
    }

    public int getPdpCode() {
        return mPdpCode;
    }

    public String getPdpDesc() {
        return mPdpDesc;
    }

    /**
     * Looks up one permission entry by key; a key that was never set yields null.
     */
    public PermissionInfo getPermissionInfo(String key) {
        if (mUserPermissionInfos == null) {
            return null;
        }
        return mUserPermissionInfos.get(key);
    }

    public String getProtocol() {
        return mAgent.protocol;
    }

    public PublishState getPublishState() {
        return mPublishInfo.state;
    }

    @Nullable
    public String getPublishStreamId() {
        return mPublishStreamId;
    }

    public List<String> getRangPlatformList() {
        return mRangPlatformList;
    }

    @NonNull
    public ValueExtension getRemoteExtension() {
        return mRemoteExtension;
    }

    public int getRole() {
        return mRole;
    }

    /**
     * 获取摄像头状态
     */
    public int getServerCameraStatus() {
        return mServerCameraStatus;
    }

    /**
     * 获取麦克风状态
     */
    public int getServerMicStatus() {
        return mServerMicStatus;
    }

    public String getSessionId() { // 参会ID
        return mAgent.participantId;
    }

    public Source getSource() {
        return mSource;
    }

    public String getSpeakingLang() {
        return mSpeakingLang;
    }

    public int getSubCode() {
        return mSubCode;
    }

    public String getSubDesc() {
        return mSubDesc;
    }

    public SubscribeState getSubscribeState() {
        return mSubscribeState;
    }

    public List<ThirdPartyAppUser> getThirdPartyAppSettings() {
        return mSettings;
    }

    public String getUid() {
        return mAgent.userId;
    }

    public Map<String, PermissionInfo> getUserPermissionInfos() {
        return mUserPermissionInfos;
    }

    /**
     * False unless the member is multi-joined; otherwise the MultiJoinedInfo itself decides
     * whether the pid belongs to it.
     */
    public boolean hasMultiClientPid(String pid) {
        if (!isMultiClientJoin()) {
            return false;
        }
        return mMultiClientInfo.containsPid(pid);
    }

    /**
     * For the local user the camera flag alone decides. For others, video needs an Active attend
     * state, either a camera publish with the camera open or a screen publish, and a subscription
     * that has not failed. For example, an Active member with ScreenPublished and SubscribeState
     * NotSubscribe counts as having video even when its camera is closed.
     */
    public boolean hasVideoStream() {
        if (isSelf()) {
            return isCameraOpen();
        }

        final boolean hasPublishStream = (getPublishState() == PublishState.CameraPublish && isCameraOpen()) || getPublishState() == PublishState.ScreenPublished;
        return getAttendState() == AttendState.Active && hasPublishStream && getSubscribeState() != SubscribeState.SubscribeFailed;
    }

    public boolean isAllWatch() {
        return mAllWatch;
    }

    /**
     * 摄像头是否打开，pstn用户默认强制关闭
     */
    public boolean isCameraOpen() {
        // The stored flag is ANDed with the PSTN check, so a PSTN member always reads as camera
        // closed whatever mCameraOpen holds.
        return mCameraOpen && !isConfPstnUser();
    }

    /**
     * The role is a bit set: isCreator tests 1, isHost tests 2 and this method tests 8. A role of
     * 10 makes both isHost() and isCohost() true.
     */
    public boolean isCohost() {
        return (mRole & 8) != 0;
    }

    public boolean isConfPstnUser() {
        return mAgent != null ? mAgent.isConfPstnUser() : false;
    }

    public boolean isCreator() {
        return (mRole & 1) != 0;
    }

    public boolean isExternalUser() {
        return mAgent != null ? mAgent.isExternalUser() : false;
    }

    /**
     * With includeCohost true, a member holding either the host bit or the co-host bit counts as a
     * host.
     */
    public boolean isHost(boolean includeCohost) {
        if (includeCohost) {
            return isHost() || isCohost();
        } else {
            return isHost();
        }
    }

    public boolean isLargeConfInSubscription() {
        return mLargeConfInSubscription;
    }

    /**
     * 麦克风是否打开
     */
    public boolean isMicOpen() {
        return mMicOpen;
    }

    public boolean isMultiClientJoin() {
        return mMultiClientInfo != null && mMultiClientInfo.multiJoined;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public boolean isRoomsUser() {
        return mAgent != null ? mAgent.isRoomsUser() : false;
    }

    /**
     * For the local user the flag set by setScreenSharing decides; for others the flag is inferred
     * from a ScreenPublished publish state.
     */
    public boolean isScreenSharing() {
        return isSelf() ? mSelfScreenSharing : getPublishState() == PublishState.ScreenPublished;
    }

    /**
     * With the flag true, this user's other device also counts as self; getIdentify and the
     * listener subscription logic both use that wider form.
     */
    public boolean isSelf(boolean includeSelfOtherDevice) {
        return includeSelfOtherDevice ? (mSelf || mSelfOtherDevice) : mSelf;
    }

    public boolean isSelfAudioSharing() {
        // Only meaningful for the local user; RuntimeCheck is asked to verify that before the flag
        // is returned.
        RuntimeCheck.checkCondition(isSelf(), "isAudioSharing only for self");
        return mSelfAudioSharing;
    }

    // 增加一个额外的属性 对于自己还有另外一端的场景
    public boolean isSelfOtherDevice() {
        return mSelfOtherDevice;
    }

    public boolean isSipUser() {
        return mAgent != null ? mAgent.isSipUser() : false;
    }

    /** 是否正在说话 */
    public boolean isSpeaking() {
        return mSpeaking;
    }

    /**
     * type: camera/screen-cast
     */
    public boolean isVideoOpen(String type) {
        // Tests the bit for the named type against mVideoOpenFlag. Any other type string,
        // including null, returns true.
        if ("camera".equals(type)) {
            if ((mVideoOpenFlag & VIDEO_CAMERA_FLAG) == VIDEO_CAMERA_FLAG) {
                return true;
            }
        } else if ("screen-cast".equals(type)) {
            if ((mVideoOpenFlag & VIDEO_SCREEN_CAST_FLAG) == VIDEO_SCREEN_CAST_FLAG) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isWebUser() {
        return mAgent != null ? mAgent.isWebUser() : false;
    }

    /**
     * Forwards the event to the owning collection first, then asserts the main thread and calls
     * each member listener in registration order.
     */
    public void notifyState(StateChangeEvent evt) {
        if (mConfSessionMembers != null) {
            mConfSessionMembers.onStateChanged(evt);

        }
        RuntimeCheck.assertMainThreadWithMessage("notifyState");
        for(StateChangeListener listener: mStateChangeListeners) {
            if (listener != null) {
                listener.onStateChanged(evt);
            }
        }
    }

    public boolean setAttendState(AttendState attendState, int subCode, String subDesc) {
        return setAttendState(attendState, subCode, subDesc, 0, null);
    }

    /**
     * Fires only when the attend state or the sub code differs; new descriptions or pdp values
     * alone are not stored. The event type is Attend when the state changed and AttendSubStatus
     * otherwise, and it returns true exactly when an event was sent.
     */
    public boolean setAttendState(AttendState attendState, int subCode, String subDesc, int pdpCode, String pdpDesc) {
        if (mAttendState != attendState || mSubCode != subCode) {
            StateChangeEvent evtRecord = new StateChangeEvent();
            evtRecord.extras = new HashMap<>();
            // Read before mSubCode is overwritten below, so listeners can compare the previous sub
            // code in the extras with the member's new one.
            evtRecord.extras.put("k_pre_sub_code", String.valueOf(mSubCode));
            boolean attendStateChanged = mAttendState != attendState;
            mAttendState = attendState;
            mSubCode = subCode;
            mSubDesc = subDesc;
            mPdpCode = pdpCode;
            mPdpDesc = pdpDesc;
            evtRecord.type = attendStateChanged ? StateType.Attend : StateType.AttendSubStatus;
            evtRecord.cause = StateCause.Unknown;
            evtRecord.member = ConfMember.this;
            notifyState(evtRecord);
            return true;
        }
        return false;
    }

    /**
     * Changes only the attend state, leaving the sub code and descriptions as they were, and sends
     * an Attend event with cause Unknown.
     */
    public void setAttendState(AttendState attendState) {
        if (mAttendState != attendState) {
            mAttendState = attendState;
            notifyState(StateType.Attend);
        }
    }

    public void setAttributes(@Nullable Map<String, String> attributes) {
        mAttributes = attributes;
    }

    /**
     * A null cause falls back to the overload that reports StateCause.Unknown.
     */
    public void setAudioInputState(AudioInputState audioInputState, @Nullable StateCause cause) {
        if (mAudioInputState != audioInputState) {
            mAudioInputState = audioInputState;
            if (cause != null) {
                notifyState(StateType.AudioInputState, cause);
            } else {
                notifyState(StateType.AudioInputState);
            }
        }
    }

    public void setAvatarMediaId(String avatarId) {
        if (mAgent != null && !TextUtils.equals(mAgent.avatarMediaId, avatarId)) {
            mAgent.avatarMediaId = avatarId;
            notifyState(StateType.AvatarMediaId);
        }
    }

    public void setCallerUserId(String callerId) {
        mCallerUserId = callerId;
    }

    public void setCameraOpen(boolean open) {
        setCameraOpen(open, StateCause.Unknown);
    }

    /**
     * PSTN members are rejected before any change, so their stored flag never moves and no Camera
     * event is sent for them.
     */
    public void setCameraOpen(boolean cameraOpen, StateCause cause) {
        if (isConfPstnUser()) {
            DDLog.error(TAG, "setCameraOpen, isConfPstnUser, return");
            return;
        }
        if (mCameraOpen != cameraOpen) {
            mCameraOpen = cameraOpen;
            notifyState(StateType.Camera, cause);
        }
    }

    public void setChatState(ChatState state) {
        if (mChatState != state) {
            mChatState = state;
            notifyState(StateType.ChatState);
        }
    }

    public void setConfSessionMembers(ConfSessionMembers sessionMembers) {
        mConfSessionMembers = sessionMembers;
    }

    /**
     * Writes the device id into the agent without any event; because getIdentify uses the device
     * id, this changes how the member compares and hashes.
     */
    public void setDeviceId(String deviceId) {
        mAgent.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        if (mAgent != null && !TextUtils.equals(deviceType, mAgent.deviceType)) {
            mAgent.deviceType = deviceType;
            notifyState(StateType.DeviceType);
        }
    }

    public void setGroupType(int groupType) {
        mGroupType = groupType;
    }

    public void setJoinTime(long joinTime) {
        mJoinTime = joinTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        mLastModifyTime = lastModifyTime;
    }

    public void setMicOpen(boolean open) {
        setMicOpen(open, StateCause.Unknown);
    }

    /**
     * Fires a Mic event only on a change. Closing the mic always clears speaking, and setSpeaking
     * then sends its own event only if the member was speaking.
     */
    public void setMicOpen(boolean micOpen, StateCause cause) {
        if (mMicOpen != micOpen) {
            mMicOpen = micOpen;
            trace("setMicOpen, uid:" + mAgent.userId + ";micOpen:" + micOpen);
            notifyState(StateType.Mic, cause);
        }
        if (micOpen == false) {
            setSpeaking(false);
        }
    }

    /**
     * MultiJoinedInfo.DEFAULT.compare decides whether anything changed. Extras are built from the
     * previous info, so the event carries the old attributes. Pids are rebuilt before listeners
     * run.
     */
    public void setMultiClientInfo(MultiJoinedInfo multiClientInfo) {
        final MultiJoinedInfo oldMulti = mMultiClientInfo;
        // When the comparator judges the old and new info the same, nothing is stored and no event
        // is sent.
        if (MultiJoinedInfo.DEFAULT.compare(oldMulti, multiClientInfo)) {
            return;
        }
        final MultiJoinedInfo old = mMultiClientInfo;
        mMultiClientInfo = multiClientInfo;
        if (isSelfOtherDevice() == false) {
            trace("setMultiClientInfo " + multiClientInfo + " identify=" + getIdentify());
        }
        // Extras come from the previous info, while updatePids below reads the new one, so
        // mMultiClientInfo must already be assigned at this point.
        Map<String, String> extras = ConfMemberHelper.buildAttrMap(old);
        updatePids();
        notifyState(StateType.MultiClientInfo, StateCause.Unknown, extras);
    }

    @Deprecated
    public void setMultiClientStreams(List<String> multiClientStreams) {
        if (!mMultiClientStreams.isEmpty() || !multiClientStreams.isEmpty()) {
            trace("setMultiClientStreams streamIds=" + multiClientStreams + " identify=" + getIdentify());
            notifyState(StateType.MultiClientStreams);
        }
    }

    /**
     * Stored without an event, unlike the nickname itself.
     */
    public void setNickPinyin(String nickPinyin) {
        if (mAgent != null && !TextUtils.equals(nickPinyin, mAgent.nickPinyin)) {
            mAgent.nickPinyin = nickPinyin;
        }
    }

    /**
     * Fires a Nickname event with the caller's cause only when the text differs.
     */
    public void setNickname(String nickname, StateCause cause) {
        UserAgent agent = getAgent();
        if (!TextUtils.equals(agent.userNick, nickname)) {
            agent.userNick = nickname;
            notifyState(StateType.Nickname, cause);
        }
    }

    public void setOriginNick(String originNick) {
        if (mAgent != null && !TextUtils.equals(mAgent.originNick, originNick)) {
            mAgent.originNick = originNick;
            notifyState(StateType.OriginalNick);
        }
    }

    /**
     * Stored without an event, like the nick pinyin.
     */
    public void setOriginalNickPinyin(String originNickPinyin) {
        if (mAgent != null && !TextUtils.equals(originNickPinyin, mAgent.originalNickPinyin)) {
            mAgent.originalNickPinyin = originNickPinyin;
        }
    }

    /**
     * Merges rather than replaces: keys missing from the argument keep their old info, and a null
     * map does nothing. For each key whose info PermissionInfo.isSame finds different, the new
     * value is stored first and then every permission listener gets the map key, the old info
     * (null for a new key) and the new info.
     */
    public void setPermissionInfos(Map<String, PermissionInfo> permissionInfos) {
        if (permissionInfos != null) {
            Iterator<Map.Entry<String, PermissionInfo>> entryIterator = permissionInfos.entrySet().iterator();
            Map.Entry<String, PermissionInfo> newEntry;
            PermissionInfo newInfo;
            PermissionInfo oldInfo;
            //存在id相同，但permissionInfo中部分字段不同的情况
            while(entryIterator.hasNext()) {
                newEntry = entryIterator.next();
                oldInfo = mUserPermissionInfos.get(newEntry.getKey());
                newInfo = newEntry.getValue();
                if (!PermissionInfo.isSame(oldInfo, newInfo)) {
                    mUserPermissionInfos.put(newEntry.getKey(), newInfo);
                    for (PermissionChangeListener listener : mPermissionChangeListeners) {
                        if (listener != null) {
                            listener.onPermissionChanged(newEntry.getKey(), oldInfo, newInfo);
                        }
                    }
                }
            }
        }
    }

    public void setProtocol(String protocol) {
        if (mAgent != null && !TextUtils.equals(protocol, mAgent.protocol)) {
            mAgent.protocol = protocol;
            notifyState(StateType.Protocol);
        }
    }

    /**
     * Null is ignored; PublishInfo.equals decides whether anything changed, so a swap between a
     * null and an empty stream set sends no event.
     */
    public void setPublishInfo(PublishInfo info) {
        if (info != null && !mPublishInfo.equals(info)) {
            DDLog.error(TAG, "setPublishState[" + getUid() + "] " + info);
            mPublishInfo = info;
            notifyState(StateType.Publish);
        }
    }

    /**
     * Keeps the current video streams and leaves the publish stream id untouched.
     */
    @Deprecated
    public void setPublishState(PublishState publishState) {
        setPublishInfo(new PublishInfo(publishState, mPublishInfo.videoStreams));
    }

    /**
     * The stream id is stored even when the publish info is unchanged and no event fires. The
     * current video streams are carried over into the new PublishInfo.
     */
    public void setPublishState(PublishState publishState, @Nullable String publishId) {
        mPublishStreamId = publishId;
        setPublishInfo(new PublishInfo(publishState, mPublishInfo.videoStreams));
    }

    public void setRangPlatformList(List<String> rangPlatformList) {
        // Replaces the list and fires an event only when CollectionUtils.sortedEquals reports that
        // the two lists differ.
        if (!CollectionUtils.sortedEquals(mRangPlatformList, rangPlatformList)) {
            mRangPlatformList = rangPlatformList;
            notifyState(StateType.RangPlatformList);
        }
    }

    public void setRecording(boolean recording) {
        if (mRecording != recording) {
            mRecording = recording;
            notifyState(StateType.Recording);
        }
    }

    public void setRole(int role) {
        setRole(role, null, null);
    }

    /**
     * Fires a Role event only when the role bits change. Extras carry the change scene and the
     * operator's user id when present and stay null when neither is given.
     */
    public void setRole(int role, @Nullable String changeScene, @Nullable OperatorInfo operatorInfo) {
        if (mRole != role) {
            mRole = role;
            Map<String, String> extras = null;
            if (!TextUtils.isEmpty(changeScene)) {
                extras = MapHelper.singletonMap(EXTENSION_CHANGE_SCENE, changeScene);
            }
            if (operatorInfo != null && !TextUtils.isEmpty(operatorInfo.userId)) {
                if (extras == null) {
                    extras = new HashMap<>();
                }
                extras.put(EXTENSION_OPERATOR_UID, operatorInfo.userId);
            }
            notifyState(StateType.Role, StateCause.Unknown, extras);
        }
    }

    /**
     * Only for the local user. The flag is stored on every call, but a SelfSharing event is sent
     * only when the annotation entrance was enabled at construction, and it is sent even if the
     * value did not change.
     */
    public void setScreenSharing(boolean isScreenSharing) {
        RuntimeCheck.checkCondition(isSelf(), "setScreenSharing only for self");
        mSelfScreenSharing = isScreenSharing;
        if (mOptAnnotationEntrance) {
            notifyState(StateType.SelfSharing);
        }
    }

    public void setSelfAudioSharing(boolean isAudioSharing) {
        RuntimeCheck.checkCondition(isSelf(), "isAudioSharing only for self");
        mSelfAudioSharing = isAudioSharing;
    }

    public void setServerCameraStatus(int status) {
        mServerCameraStatus = status;
    }

    public void setServerMicStatus(int status) {
        mServerMicStatus = status;
    }

    /**
     * The participant id is updated before updatePids runs, because updatePids reads it through
     * getSessionId; a SessionId event follows once the pid list is rebuilt.
     */
    public void setSessionId(String sessionId) {
        if (!TextUtils.equals(sessionId, mAgent.participantId)) {
            trace("setSessionId=" + sessionId + " identify=" + getIdentify());
            mAgent.participantId = sessionId;
            updatePids();
            notifyState(StateType.SessionId);
        }
    }


    public void setSource(Source source) {
        mSource = source;
    }

    public void setSpeaking(boolean speaking) {
        if (mSpeaking != speaking) {
            mSpeaking = speaking;
            notifyState(StateType.Speaking);
        }
    }

    public void setSpeakingLang(String speakingLang) {
        if (!TextUtils.equals(mSpeakingLang, speakingLang)) {
            mSpeakingLang = speakingLang;
            notifyState(StateType.SpeakingLang);
        }
    }

    /**
     * Fires a Subscribe event only on a change; a SubscribeFailed state also makes hasVideoStream
     * false for remote members.
     */
    public void setSubscribeState(SubscribeState subscribeState) {
        if (mSubscribeState != subscribeState) {
            mSubscribeState = subscribeState;
            notifyState(StateType.Subscribe);
        }
    }

    /**
     * Clears the list and copies the new entries in; the argument must not be null, since
     * ArrayList.addAll rejects null.
     */
    public void setThirdPartyAppUserSettings(List<ThirdPartyAppUser> infoLists) {
        mSettings.clear();
        mSettings.addAll(infoLists);

    }

    /**
     * An empty type opens or closes both kinds of video at once, while "camera" and "screen-cast"
     * flip a single bit. For example, a flag of 3 closed for "camera" becomes 2. Any other type
     * leaves the flag unchanged, so no event is sent.
     */
    public void setVideoOpen(boolean open, String type, StateCause cause) {
        int flag = mVideoOpenFlag;
        if (TextUtils.isEmpty(type)) {
            if (open) {
                flag = VIDEO_CAMERA_FLAG | VIDEO_SCREEN_CAST_FLAG;
            } else {
                flag = 0;
            }
        } else if ("camera".equals(type)) {
            if (open) {
                flag |= VIDEO_CAMERA_FLAG;
            } else {
                flag &= ~VIDEO_CAMERA_FLAG;
            }
        } else if ("screen-cast".equals(type)) {
            if (open) {
                flag |= VIDEO_SCREEN_CAST_FLAG;
            } else {
                flag &= ~VIDEO_SCREEN_CAST_FLAG;
            }
        }

        if (mVideoOpenFlag != flag) {
            mVideoOpenFlag = flag;
            notifyState(StateType.Video, cause);
        }
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            notifyState(StateType.Visibility);
        }
    }

    public void updateNetworkQuality(NetworkQuality networkQuality) {
        if (mNetworkQuality != networkQuality) {
            mNetworkQuality = networkQuality;
            notifyState(StateType.NetworkQuality);
        }
    }

    /**
     * Unlike isSelf(true), this excludes the same user's other device.
     */
    public boolean isSelf() {
        return mSelf;
    }

    public boolean isHost() {
        return (mRole & 2) != 0;
    }

    private void notifyState(StateType type, StateCause cause) {
        notifyState(type, cause, null);
    }

    /**
     * Every state event goes through here, carrying this member, the given cause and optional
     * extras, which may be null.
     */
    private void notifyState(StateType type, StateCause cause, Map<String, String> extras) {
        StateChangeEvent evtRecord = new StateChangeEvent();
        evtRecord.type = type;
        evtRecord.cause = cause;
        evtRecord.member = this;
        evtRecord.extras = extras;
        notifyState(evtRecord);
    }

    public void notifyState(StateType type) {
        notifyState(type, StateCause.Unknown);
    }

    public enum ChatState {
        STATE_NONE("0"),
        STATE_HAND_UP("1"),
        STATE_LEAVE("2");

        public final String value;
        ChatState(String value) {
            this.value = value;
        }

        /**
         * Matches on the string value; an empty value or one that matches nothing gives
         * STATE_NONE.
         */
        public static ChatState getChatState(String value) {
            if (!TextUtils.isEmpty(value)) {
                for (ChatState state:values()) {
                    if (TextUtils.equals(state.value, value)) {
                        return state;
                    }
                }
            }
            return STATE_NONE;
        }
    }

    public interface PermissionChangeListener {
        public void onPermissionChanged(String userId, PermissionInfo oldInfo, PermissionInfo newInfo);
    }

    /**
     * Pairs a publish state with the set of published video stream ids; the set may be null.
     */
    public static class PublishInfo {
        public PublishState state;
        public HashSet<String> videoStreams;

        public PublishInfo(PublishState state, HashSet<String> videoStreams) {
            this.state = state;
            this.videoStreams = videoStreams;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || !(obj instanceof PublishInfo)) {
                return false;
            }
            PublishInfo other = (PublishInfo)obj;
            if (this.state != other.state) {
                return false;
            }
            boolean videoStreamsResult = false;
            // Null and empty stream sets count as equal, and an empty set never equals a non-empty
            // one. Two non-empty sets are compared by content.
            if (CollectionUtils.isEmpty(videoStreams) && CollectionUtils.isEmpty(other.videoStreams))  {
                videoStreamsResult = true;
            } else if (!CollectionUtils.isEmpty(videoStreams) && !CollectionUtils.isEmpty(other.videoStreams)) {
                videoStreamsResult = videoStreams.equals(other.videoStreams);
            }
            return videoStreamsResult;
        }

        /**
         * {@inheritDoc}
         */
        @NonNull
        @Override
        public String toString() {
            return "state = " + state + ", videoStreams = " + videoStreams;
        }
    }

    /**
     * Non-static inner class, so each event is tied to the ConfMember that created it; its public
     * fields are filled by notifyState or setAttendState.
     */
    public class StateChangeEvent {
        public StateType type;
        public ConfMember member;
        public StateCause cause;
        public Map<String, String> extras;

        public StateCause getCause() {
            return cause;
        }

        public Map<String, String> getExtras() {
            return extras;
        }

        public ConfMember getMember() {
            return member;
        }

        public StateType getType() {
            return type;
        }
    }


    public interface StateChangeListener {
        /**
         * 监听成员状态变更
         * @param evtRecord：成员状态变更事件对象
         */
        public void onStateChanged(StateChangeEvent evtRecord);
    }

    public enum AttendState {
        Default(1),
        Inviting(2),
        Active(3),
        InviteFailed(4),
        Kicked(5),
        Leaved(6);

        private int mServerState;
        private AttendState(int serverState) {
            mServerState = serverState;
        }

        /**
         * Maps by position rather than by the stored codes, so the server numbers must keep
         * matching declaration order. For example, 3 gives values()[2], which is Active. Zero,
         * negatives or anything above the count give Default.
         */
        public static AttendState fromServerState(int serverState) {
            if (serverState > 0 && serverState <= AttendState.values().length) {
                return AttendState.values()[serverState - 1];
            }
            return AttendState.Default;
        }

        public int serverState() {
            return mServerState;
        }
    }

    public enum Platform {
        Android("Android"),
        IOS("iOS"),
        IPad("iPad"),
        Mac("Mac"),
        Win("Win"),
        AndroidRooms("Android_Rooms"),
        WinRooms("Win_Rooms"),
        Web("DingWeb"),
        Embedded("Embedded"),
        Sip("SIP"),
        VisionOS("visionOS"),
        HarmonyOS("HarmonyOS"),
        Unknown("Unknown");

        public final String value;

        private Platform(String value) {
            this.value = value;
        }
    }

    /**
     * Collects the constructor inputs. Each build call creates a new member, whose UserAgent comes
     * from setAgent or, when none is set, is made from the user id.
     */
    public static class ConfMemberBuilder {

        public final IConfSession session;
        public String participantId;
        public String userId;
        public boolean self;
        public boolean selfOtherDevice;
        public UserAgent agent;

        public ConfMemberBuilder(IConfSession session) {
            this.session = session;
        }

        public ConfMember build() {
            return new ConfMember(session, userId, agent, self, selfOtherDevice);
        }

        public ConfMemberBuilder setParticipantId(String participantId) {
            this.participantId = participantId;
            return this;
        }

        public ConfMemberBuilder setSelf(boolean self) {
            this.self = self;
            return this;
        }

        public ConfMemberBuilder setSelfOtherDevice(boolean selfOtherDevice) {
            this.selfOtherDevice = selfOtherDevice;
            return this;
        }

        public ConfMemberBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ConfMemberBuilder setAgent(UserAgent agent) {
            this.agent = agent;
            return this;
        }
    }

    public static class BooleanPair {
        public final boolean first;
        public final boolean second;
        public BooleanPair(boolean first, boolean second) {
            this.first = first;
            this.second = second;
        }
    }

    public enum PublishState {
        NotPublish,
        AudioPublished,
        CameraPublish,
        ScreenPublished
    }

    public enum StateType {
        Attend,
        AttendSubStatus,
        Subscribe,
        Publish,
        Speaking,
        Camera,
        AudioInputState,
        Mic,
        Video,
        SessionId,
        Role,
        Recording,
        Sticky,
        NetworkQuality,
        RangPlatformList,
        Nickname,
        AllWatch,
        ChatState,
        AvatarMediaId,
        OriginalNick,
        Protocol,
        DeviceType,
        SelfSharing,
        DisconnectAudio,
        Visibility,
        MultiClientInfo,
        MultiClientStreams,
        SpeakingLang
    }

    public enum SubscribeState {
        NotSubscribe,
        Subscribed,
        SubscribeFailed
    }

    public enum StateCause {
        Unknown,
        Self,
        Self_Hardware,
        Other,
        Rule,
        PstnMode,
        LocalOnly,
        Mic_MuteAll,
        Mic_BizConfig,
        Mic_Host,
        Mic_JoinAuto,
        Mic_OpenLimit,
        Mic_OpenLimit_ForReason,
        Mic_Apply,
        Mic_Permission,
        Mic_MultiClient,
        Camera_Host,
        Camera_MultiClient,
        CallMe_Cancel,
        CallMe_HangUp,
        CallMe_Pstn_Mic,
        ScreenStatus,//外投屏
        Forbidden,
        Snapshot_Reset
    }

}
