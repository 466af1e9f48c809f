package com.alibaba.android.mozisdk.conf;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.call.CalleeInfoManager;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.helper.ConfMemberHelper;
import com.alibaba.android.mozisdk.mozi.ModelConvertor;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziPermissionInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.OperatorInfo;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.utils.CastUtil;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.android.mozisdk.utils.PstnUtil;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.WKManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConfEventBus;
import unnamed.DDLogUtil;
import unnamed.ItemFilter;
import unnamed.MemberOrderListener;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ServiceLocator4;
import unnamed.ThreadChecker;
import unnamed.UserProfile2;

public class ConfSessionMembers implements ConfMember.StateChangeListener, ConfEventBus.ConfPushListener {

    /**
     * Tag for every DDLog and Log call in this class and the name given to the ThreadChecker.
     */
    public static final String TAG = "ConfSessionMembers";

    /**
     * Every member in display order. Its monitor is the lock taken by the methods here that
     * synchronize, including the ones that also touch the other lists and the lookup maps.
     */
    public List<ConfMember> allMembers = new LinkedList<>();
    /**
     * Members whose attend state is Active and that are visible. addMemberAt, removeMember and the
     * Attend and Visibility events in onStateChanged maintain it.
     */
    public List<ConfMember> visibleActiveMembers = new LinkedList<>();
    /**
     * Stays null until getSpecialMemberList first builds it. Once it is built, addMemberAt and
     * onStateChanged keep it current.
     */
    public List<ConfMember> specialMembers = null;
    /**
     * Members whose sticky time is above zero. It is filled only while floatPriorityEnabled is
     * set.
     */
    public List<ConfMember> stickyMembers = new LinkedList<>();
    public ConfMember selfMember;
    public ConfMember inviter;
    /**
     * Cached host, kept only while floatPriorityEnabled is set. Otherwise getHostMember scans the
     * list instead.
     */
    public ConfMember hostMember;
    /**
     * Per-member listeners (joined, left, updated). They are always called at once, even during a
     * batch. Copy-on-write lists let listeners be added or removed while a notification loop runs.
     */
    public List<IConfSession.MemberEventListener> memberListeners = new CopyOnWriteArrayList<>();
    /**
     * List-level listeners. While batchingPush is set, their calls are queued and delivered by
     * endBatch.
     */
    public List<IConfSession.MemberListListener> memberChangeListeners = new CopyOnWriteArrayList<>();
    public List<MemberOrderListener> memberOrderListeners = new CopyOnWriteArrayList<>();
    public List<IConfSession.SyncConfInfoListener> syncInfoListeners = new CopyOnWriteArrayList<>();
    /**
     * Member counts as last given to syncMemberCount. They are stored as passed and never derived
     * from the lists here.
     */
    public int totalMemberCount;
    public int serverMemberCount;
    public IConfSession session;
    /**
     * Created in initSession only when threadCheckerEnabled is set. Every use is behind that flag,
     * so it stays null otherwise.
     */
    public ThreadChecker threadChecker;
    /**
     * True between beginBatch and endBatch. While it is set, list-level notifications go into the
     * three pending lists below.
     */
    public boolean batchingPush;
    public final List<ConfMember.StateChangeEvent> pendingStateChanges = new LinkedList<>();
    public final List<ConfMember> pendingAdded = new LinkedList<>();
    public final List<ConfMember> pendingRemoved = new LinkedList<>();
    /**
     * Maps session (participant) ids to members. For members other than self it also holds every
     * multi-client pid. Entries can outlive the member's current id; findMemberBySessionId prunes
     * those when it reads them.
     */
    public final Map<String, ConfMember> memberBySessionId = new HashMap<>();
    /**
     * Keyed by uid alone, so members that share a uid share one slot, held by whichever of them
     * was added last.
     */
    public final Map<String, ConfMember> memberByUid = new HashMap<>();
    /**
     * Keyed by a member's merge_target_uid remote extension value and pointing at that member. A
     * webrtc member looks up its PSTN partner here by its own uid.
     */
    public final Map<String, ConfMember> memberByMergeTarget = new HashMap<>();
    /**
     * Primary index. isMemberExists and handleUserModel use it, with keys built by
     * MoziConfUtils.appendSuffix from uid, device id and whether the uid is the self uid.
     */
    public final Map<String, ConfMember> memberByIdentify = new HashMap<>();
    /**
     * Read-only wrappers over allMembers and visibleActiveMembers. initSession creates them only
     * when unmodifiableListEnabled is set, so they are null otherwise.
     */
    public List<ConfMember> memberListView;
    public List<ConfMember> activeMemberListView;
    // only for large conf
    public List<ConfMember> specialMemberListView;
    /**
     * The flags below are set in initSession from the session config. threadCheckerEnabled and
     * unmodifiableListEnabled both read MEMBERS_THREAD_CHECKER_ENABLE, so they are always set
     * together.
     */
    public boolean threadCheckerEnabled;
    public boolean unmodifiableListEnabled;
    public boolean calleeInfoEnabled = false;
    public boolean sortEnabled;
    public boolean fixSipIconState;
    public boolean floatPriorityEnabled;
    /**
     * Cached by getSelfUid.
     */
    public String selfUid;

    /**
     * Stores the session only. The flags, views and self member still need initSession.
     */
    public ConfSessionMembers(IConfSession session) {
        super();
        this.session = session;
    }

    public ConfSessionMembers() {
    }

    /**
     * Scenes in which handleUserModel forces the local camera or mic off on the self member. Null
     * or empty scenes give false.
     */
    public static boolean isHostOnlyAction(String changeScene) {
        if (StringUtil.isEmptyString(changeScene)) {
            return false;
        }
        return changeScene.equals("reclaim_host") || changeScene.equals("mute") || changeScene.equals("mute_all") || changeScene.equals("close_camera") || changeScene.equals("lock_all_user_action");
    }

    public static void logInfo(String msg) {
        DDLog.info(TAG, msg);
    }

    /**
     * Counts visible active members only, not allMembers.
     */
    public int getActiveMemberCount() {
        return visibleActiveMembers.size();
    }


    @Deprecated
    public List<ConfMember> getActiveMemberList() {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("getActiveMemberList");
        }
        return activeMemberListView;
    }

    @Deprecated
    public List<ConfMember> getActiveMemberListFiltered(ItemFilter<ConfMember> itemFilter) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("getActiveMemberList");
        }
        List<ConfMember> filtered;
        synchronized (allMembers) {
            filtered = new ArrayList<>();
            List<ConfMember> activeMembers = this.visibleActiveMembers;
            if (itemFilter != null) {
                for (ConfMember member : activeMembers) {
                    if (member != null && itemFilter.filter(member)) {
                        filtered.add(member);
                    }
                }
            } else {
                filtered.addAll(activeMembers);
            }
        }
        return filtered;
    }

    /**
     * With float priority, returns the host cached by addMemberAt, removeMember and Role events.
     * Otherwise returns the first host in list order, or null.
     */
    public ConfMember getHostMember() {
        if (floatPriorityEnabled) {
            return hostMember;
        }
        return findMember(new ItemFilter<ConfMember>() {
            @Override
            public boolean filter(ConfMember item) {
                return item != null && item.isHost();
            }
        });
    }

    public IConfSession getSession() {
        return session;
    }

    /**
     * Scans in list order and returns the first creator found, or null.
     */
    public ConfMember getCreator() {
        return findMember(new ItemFilter<ConfMember>() {
            @Override
            public boolean filter(ConfMember item) {
                return item != null && item.isCreator();
            }
        });
    }

    /**
     * Only setInviter changes this value; member pushes do not touch it.
     */
    public ConfMember getInviter() {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("getInviter");
        }
        return inviter;
    }

    /**
     * The member speaking now (the first one found), or null while nobody speaks.
     */
    public ConfMember getSpeaker() {
        return findMember(new ItemFilter<ConfMember>() {
            @Override
            public boolean filter(ConfMember item) {
                return item != null && item.isSpeaking();
            }
        });
    }

    /**
     * Linear scan under the allMembers lock that returns the first match in list order. A null
     * filter or no match returns null.
     */
    public ConfMember findMember(ItemFilter<ConfMember> itemFilter) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("getMember");
        }
        synchronized (allMembers) {
            for (ConfMember item : allMembers) {
                if (item != null && itemFilter != null && itemFilter.filter(item)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * A non-empty session id takes precedence, and the uid is not tried when that lookup fails.
     * For example, ("u1", "p9") with p9 unknown returns null even if u1 is listed; updateMember
     * makes two separate calls for this reason.
     */
    public ConfMember findMemberByIds(String uid, String sessionId) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("getMember");
        }
        if (!StringUtil.isEmptyString(sessionId)) {
            return findMemberBySessionId(sessionId);
        }
        if (!StringUtil.isEmptyString(uid)) {
            return memberByUid.get(uid);

        }
        return null;
    }

    /**
     * Empty or null identify returns null without touching the map.
     */
    public ConfMember findMemberByIdentify(String identify) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("getMember");
        }
        if (StringUtil.isEmptyString(identify)) {
            return null;
        }
        return memberByIdentify.get(identify);
    }

    /**
     * Keeps an entry only if the member's current session id equals the key, or if the member is
     * not self(true) and lists the key among its multi-client pids. Any other hit is removed and
     * null is returned. For example, after a member rejoins as p2, a lookup of its old p1 drops
     * the p1 entry.
     */
    public ConfMember findMemberBySessionId(String sessionId) {
        if (!StringUtil.isEmptyString(sessionId)) {
            ConfMember m = memberBySessionId.get(sessionId);
            if (m == null) {
                return null;
            }
            if ((m.isSelf(true) || !m.hasMultiClientPid(sessionId)) && !StringUtil.isEqual(m.getSessionId(), sessionId)) {
                memberBySessionId.remove(sessionId);
            } else {
                return m;
            }
        }
        return null;
    }

    public int getMemberCount() {
        return allMembers.size();
    }

    /**
     * A null filter returns the full count. Unlike findMember, the filter is handed every element,
     * including null ones.
     */
    public int countMembers(ItemFilter<ConfMember> filter) {
        if (filter == null) {
            return getMemberCount();
        }
        int count = 0;
        for (ConfMember member : allMembers) {
            if (filter.filter(member)) {
                count++;
            }
        }
        return count;
    }

    @Deprecated
    public List<ConfMember> getMemberList() {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("getMemberList");
        }
        return memberListView;
    }

    @Deprecated
    public List<ConfMember> getMemberListFiltered(ItemFilter<ConfMember> itemFilter) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("getMemberList");
        }
        List<ConfMember> filtered;
        synchronized (allMembers) {
            filtered = new ArrayList<>();
            List<ConfMember> members = this.allMembers;
            if (itemFilter != null) {
                for (ConfMember member : members) {
                    if (member != null && itemFilter.filter(member)) {
                        filtered.add(member);
                    }
                }
            } else {
                filtered.addAll(members);
            }
        }
        return filtered;
    }

    /**
     * A new list that holds every member except those for which isSelf(true) is true.
     */
    public List<ConfMember> getOtherMemberList() {
        return getMemberListFiltered(new ItemFilter<ConfMember>() {
            @Override
            public boolean filter(ConfMember item) {
                return item != null && !item.isSelf(true);
            }
        });
    }

    /**
     * First member in list order for which isSelf(true) is false, or null.
     */
    public ConfMember findOtherMember() {
        return findMember(new ItemFilter<ConfMember>() {
            @Override
            public boolean filter(ConfMember item) {
                return item != null && !item.isSelf(true);
            }
        });
    }

    public ConfMember getSelfMember() {
        return selfMember;
    }

    /**
     * An empty cached value triggers a new profile lookup. When the profile is missing, "" is
     * cached, so the next call tries again.
     */
    public String getSelfUid() {
        if (!TextUtils.isEmpty(selfUid)) {
            return selfUid;
        }
        UserProfile2 profile = ServiceLocator4.get(UserProfile2.class);
        selfUid = profile == null ? "" : profile.getUid();
        return selfUid;
    }

    /**
     * Only valid for a large conference. Otherwise, or without a session, RuntimeCheck is failed
     * and a fresh empty list is returned. The first call builds specialMembers by scanning
     * allMembers. With unmodifiableListEnabled it returns a live read-only view; otherwise it
     * returns a copy.
     */
    public List<ConfMember> getSpecialMemberList() {
        if (session == null) {
            RuntimeCheck.checkCondition(false, "getSpecialMembers session null");
            return new LinkedList<>();
        }
        if (!session.isLargeConf()) {
            RuntimeCheck.checkCondition(false, "getSpecialMembers isLargeConf false");
            return new LinkedList<>();
        }
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("getSpecialMembers");
        }
        synchronized (allMembers) {
            if (specialMembers == null) {
                specialMembers = new LinkedList<>();
                for (ConfMember item : allMembers) {
                    if (MoziConfUtils.isSpecialMember(item)) {
                        specialMembers.add(item);
                    }
                }
                // The view is created only at the first build. Because specialMembers is never
                // replaced afterwards, the wrapper stays valid.
                if (unmodifiableListEnabled) {
                    specialMemberListView = Collections.unmodifiableList(specialMembers);
                }
            }
            if (!unmodifiableListEnabled) {
                ArrayList<ConfMember> results = new ArrayList<>();
                results.addAll(specialMembers);
                return results;
            }
            return specialMemberListView;
        }
    }

    /**
     * Returns the live list itself, not a copy. It stays empty unless floatPriorityEnabled is set.
     */
    public List<ConfMember> getStickyMemberList() {
        return stickyMembers;
    }

    /**
     * Acts only on self-other-device members. A true return tells handleUserModel to stop. Active
     * with user_join, or without multi-device join and with a start time after the self join time
     * (self join 1000, model start 2000), sets limit 10003. Leaved with multi_device_leave sets
     * 10017. multi_device_join returns false.
     */
    public final boolean handleOtherDeviceLeave(ConfMember currentMember, MoziConfUserModel model, String changeScene) {
        if (!currentMember.isSelfOtherDevice()) {
            return false;
        }
        ConfMember.AttendState newState = ConfMember.AttendState.fromServerState(ConvertUtil.toInt(model.attendStatus));
        if (newState == ConfMember.AttendState.Active) {
            // A self join time of 0 skips the timestamp comparison, so before self has joined only
            // an explicit user_join counts as a replacement.
            if ("user_join".equals(changeScene) || (!isMultiDeviceJoin(model) && getSelfMember().getJoinTime() > 0 && ConvertUtil.toLong(model.startTimestamp) > getSelfMember().getJoinTime())) {
                logInfo("handleLeaveConf current device replaced");
                session.setMemberLimit(10003);
                return true;
            } else if ("multi_device_join".equals(changeScene)) {
                logInfo("handleLeaveConf multi client joined deviceId=" + model.deviceId);
                return false;
            }
        } else if (newState == ConfMember.AttendState.Leaved && "multi_device_leave".equals(changeScene)) {
            logInfo("handleLeaveConf all device leave");
            session.setMemberLimit(10017);
            return true;
        }
        return false;
    }

    /**
     * Drops a push when the session is gone (after destroy), when the push is null or has no
     * members, or when it belongs to another conference. The source id becomes the change scene,
     * and syncState true keeps entries for the self uid.
     */
    public final void handleMemberPush(ConfPushEvent.ConfMemberPushEvent pushEvent) {
        if (session == null) {
            return;
        }
        if (pushEvent == null) {
            return;
        }
        if (CollectionUtils.isEmpty(pushEvent.members)) {
            return;
        }
        if (!TextUtils.equals(session.getConfId(), pushEvent.conferenceId)) {
            return;
        }
        handleUserModelList(pushEvent.members, pushEvent.sourceId, true, pushEvent.operator);
    }

    /**
     * Attached to each member's remote extension by addMemberAt. A sticky_time change re-notifies
     * the member's Sticky state, and a personality_status change updates its chat state from the
     * new value.
     */
    public static class MemberExtensionListener implements ValueExtension.ValueListener {

        public final IConfSession session;
        public ConfMember member;

        public MemberExtensionListener(ConfMember member, IConfSession session) {
            super();
            this.member = member;
            this.session = session;
        }

        @Override
        public void onValueChanged(String key, String value) {
            if (member == null) {
                return;
            }
            if ("sticky_time".equals(key)) {
                member.notifyState(ConfMember.StateType.Sticky);
            } else if ("personality_status".equals(key)) {
                member.setChatState(ConfMember.ChatState.getChatState(value));
            }
        }

    }

    /**
     * Does nothing once a self member exists. Otherwise it builds one from the cached self uid and
     * this device's id, adding avatar and nick only when FIX_SELF_USER_PROFILE is on. It reads the
     * session config, so session must be set.
     */
    public final void ensureSelfMember() {
        if (getSelfMember() != null) {
            return;
        }
        ConfMember.ConfMemberBuilder builder = new ConfMember.ConfMemberBuilder(session);
        builder.userId = getSelfUid();
        builder.self = true;
        UserAgent agent = new UserAgent();
        agent.userId = getSelfUid();
        agent.deviceId = WKManager.getDeviceId(Doraemon.getContext());

        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_SELF_USER_PROFILE)) {
            UserProfile2 profile = ServiceLocator4.get(UserProfile2.class);
            if (profile != null) {
                agent.avatarMediaId = profile.getAvatarMediaId();
                agent.userNick = profile.getNick();
            }
        }

        builder.agent = agent;
        this.selfMember = builder.build();
        // Inserted at index 0, although MemberSort.reposition in addMemberAt may still move it.
        addMemberAt(0, this.selfMember);
    }

    /**
     * Decides which member of an app member and PSTN member pair is shown, and sets its audio
     * state. When both exist, exactly one is visible. The PSTN member is shown only if it is
     * Active and the app member is not; for self, the Default state also counts as active. For
     * example, app Active with PSTN Active gives app visible, merged, with audio Pstn.
     */
    public final void updatePstnState(@Nullable ConfMember member, @Nullable ConfMember pstnMember) {
        ConfMember.StateCause cause = null;
        if (pstnMember != null) {
            boolean memberInactive = member != null && member.getAttendState() != ConfMember.AttendState.Active;
            if (member != null && member.isSelf()) {
                memberInactive = memberInactive && member.getAttendState() != ConfMember.AttendState.Default;
            }

            // With no app member at all, the PSTN member is always shown.
            pstnMember.setVisible(member == null || (pstnMember.getAttendState() == ConfMember.AttendState.Active && memberInactive));
            pstnMember.setAudioInputState(AudioInputState.Pstn, null);
        }

        if (member != null) {
            member.setVisible(pstnMember == null || !pstnMember.isVisible());
            if (pstnMember != null && pstnMember.getAttendState() == ConfMember.AttendState.Active) {
                PstnUtil.setMergedMember(member, pstnMember);
                member.setAudioInputState(AudioInputState.Pstn, null);
            } else if (pstnMember != null && pstnMember.getAttendState() == ConfMember.AttendState.Inviting) {
                PstnUtil.setMergedMember(member, pstnMember);
                member.setAudioInputState(AudioInputState.PstnInviting, null);
            } else {
                PstnUtil.clearMergedMember(member);
                if (member.getAudioInputState() == AudioInputState.PstnInviting) {
                    cause = ConfMember.StateCause.CallMe_Cancel;
                } else if (member.getAudioInputState() == AudioInputState.Pstn) {
                    cause = ConfMember.StateCause.CallMe_HangUp;
                }
                member.setAudioInputState(AudioInputState.App, cause);
            }
        }
    }

    /**
     * Used for a sip member with no merge target. It is always shown, and its audio state is App
     * when fixSipIconState is set, else Pstn.
     */
    public final void updateAppAudioState(@NonNull ConfMember member) {
        member.setVisible(true);
        if (fixSipIconState) {
            member.setAudioInputState(AudioInputState.App, null);
        } else {
            member.setAudioInputState(AudioInputState.Pstn, null);
        }
    }

    /**
     * Applies the same guards as handleMemberPush, comparing roomId with the conference id. Models
     * without a user or uid are skipped. Members are found by the same identify rule
     * handleUserModel uses, and members not listed are logged and skipped.
     */
    public final void handlePermissionPush(ConfPushEvent.ConfPermissionPushEvent event) {
        if (this.session == null) {
            return;
        }
        if (event == null) {
            return;
        }
        if (CollectionUtils.isEmpty(event.permissionInfoList)) {
            return;
        }
        if (!TextUtils.equals(this.session.getConfId(), event.roomId)) {
            return;
        }
        Map<ConfMember, Map<String, PermissionInfo>> permissionsByMember = new HashMap<>();
        for (MoziPermissionInfoModel model : event.permissionInfoList) {
            if (model.user == null || TextUtils.isEmpty(model.user.userId)) continue;
            String uid = model.user.userId;
            String identify = MoziConfUtils.appendSuffix(uid,
                    model.user.deviceId,
                    StringUtil.isEqual(uid, getSelfUid()));
            ConfMember member = findMemberByIdentify(identify);
            if (member == null) {
                DDLogUtil.logError("handlePermissionPush member null:", uid, TAG);
                continue;
            }
            // Infos are grouped per member by permission key. The growing map is set on the member
            // after each model, so the member ends with every key from this push, and a repeated
            // key keeps the later info.
            Map<String, PermissionInfo> permissionInfos = permissionsByMember.get(member);
            if (permissionInfos == null) {
                permissionInfos = new HashMap<>(1);
                permissionsByMember.put(member, permissionInfos);
            }
            PermissionInfo info = ModelConvertor.toPermissionInfo(model);
            permissionInfos.put(info.permissionKey, info);
            member.setPermissionInfos(permissionInfos);
        }
    }

    /**
     * A sip member with merge_target_uid is paired with that target: self when the uid is the self
     * uid, else the member found by uid, which may be null and leaves the sip member shown alone.
     * A webrtc member is paired with the sip member registered under its uid. Other protocols are
     * left as they are. A self member must exist.
     */
    public final void handleSipOrWebrtcMerge(ConfMember member) {
        if ("sip".equals(member.getProtocol())) {
            String mergeTargetUid = member.getRemoteExtension().getValue("merge_target_uid");
            if (!StringUtil.isEmptyString(mergeTargetUid)) {
                updatePstnState(TextUtils.equals(getSelfMember().getUid(), mergeTargetUid) ?
                        getSelfMember() : findMemberByIds(mergeTargetUid, null), member);
            } else {
                updateAppAudioState(member);
            }
        } else if ("webrtc".equals(member.getProtocol())) {
            updatePstnState(TextUtils.equals(getSelfMember().getUid(), member.getUid())
                    ? getSelfMember() : member, memberByMergeTarget.get(member.getUid()));
        }
    }

    /**
     * Three paths after lookup by identify: an unknown identify creates a member, a listed self
     * member is updated in place, and any other listed member is updated and removed once it is no
     * longer attended. Nothing runs without a session or a model.
     */
    public void handleUserModel(final MoziConfUserModel userModel, String changeScene, OperatorInfo operator) {
        if (session == null) {
            return;
        }
        if (userModel == null) {
            return;
        }

        Log.d(TAG, "handleUserModel uid:" + userModel.userId + " pid:" + userModel.participantId
                + " changeScene:" + changeScene);

        if (!TextUtils.isEmpty(changeScene)) {
            logInfo("handleUserModel uid:" + userModel.userId
                    + " pid:" + userModel.participantId
                    + " deviceId:" + userModel.deviceId
                    + " changeScene:" + changeScene);
        }

        // A null userId becomes the text "null" here, so it matches the self uid only if that uid
        // is literally "null".
        String uid = String.valueOf(userModel.userId);
        String identify = MoziConfUtils.appendSuffix(userModel.userId,
                userModel.deviceId,
                uid.equals(getSelfUid()));
        // The identify key comes from uid, device id and whether the uid is the self uid.
        // handlePermissionPush builds it the same way so both find the same member.
        ConfMember item = findMemberByIdentify(identify);
        if (item == null) {
            String selfUid = getSelfUid();
            StringUtil.isEqual(selfUid, uid);
            // The first value of the pair is whether the model is self, and the second is whether
            // it is self on another device.
            ConfMember.BooleanPair booleanPair = MoziConfUtils.createMemberState(userModel.userId,
                    userModel.deviceId, selfUid);
            boolean isSelf = booleanPair.first;
            boolean isSelfOtherDevice = booleanPair.second;
            // OPT_CREATE_MEMBER_FOR_MJ picks the builder path, which creates the member and then
            // applies the model. Otherwise ModelConvertor.createMember builds the member in one
            // call.
            boolean createMemberForMJ = session.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_CREATE_MEMBER_FOR_MJ);
            ConfMember m;
            if (createMemberForMJ) {
                ConfMember.ConfMemberBuilder builder = new ConfMember.ConfMemberBuilder(session);
                builder.agent = ModelConvertor.toUserAgent(session, userModel);
                builder.self = isSelf;
                builder.selfOtherDevice = isSelfOtherDevice;
                m = builder.build();
                applyUserModel(userModel, m, changeScene, session, operator);
            } else {
                m = ModelConvertor.createMember(userModel, isSelf, isSelfOtherDevice, session, operator, true);
            }
            // Checked before insertion, so when this device is replaced or all devices left, the
            // new member is never listed and no merge runs.
            if (handleOtherDeviceLeave(m, userModel, changeScene)) {
                return;
            }
            // Leaved or Inviting members are still listed. Only Kicked members, or
            // self-other-device members that are not Active, are kept out.
            if (isMemberAttended(m)) {
                addMember(m);
            } else {
                DDLog.infoMulti(TAG, StringUtil.concat("addMember failed: member = ",
                        String.valueOf(m.getAgent())) +
                        ", state = " + m.getAttendState(), ", isSelf = ", isSelf, ", isSelfOtherDevice=", isSelfOtherDevice);
            }

            // Runs whether or not the member was added, so PSTN pairing still updates the member
            // it targets.
            handleSipOrWebrtcMerge(m);
        } else if (item.isSelf()) {
            // Self models from a different device id are ignored, so only this device's own record
            // updates the self member.
            if (!isSameDevice(item, userModel)) {
                return;
            }
            // In large conferences, a model older than the last applied one is dropped; an equal
            // time is still applied.
            if (userModel.lastModifyTime != null && session.isLargeConf()) {
                if (userModel.lastModifyTime < item.getLastModifyTime()) {
                    DDLog.debug(TAG, "handleUserModel newLastModifyTime:"
                            + userModel.lastModifyTime + " getLastModifyTime:" + item.getLastModifyTime());
                    return;
                }
            }
            // The mic status is applied only when its version is higher than the one the session's
            // media status holds, so older or replayed pushes cannot roll it back.
            if (userModel.userDeviceMediaStatusDTO != null && userModel.userDeviceMediaStatusDTO.micStatus != null
                    && session.getMediaStatus().getMessage(1).version < userModel.userDeviceMediaStatusDTO.micStatus.version) {
                session.getMediaStatus().applyDto(1, userModel.userDeviceMediaStatusDTO.micStatus);
            }
            applyUserModel(userModel, item, changeScene, session, operator);
            // Host-only scenes with a named operator switch the local camera or mic off when the
            // server status is 1. Only close_camera gives Camera_Host and only mute gives
            // Mic_Host; mute_all or lock_all_user_action give Unknown.
            if (operator != null && !StringUtil.isEmptyString(operator.userId) && isHostOnlyAction(changeScene)) {
                if (session.isCameraOpen() && item.getServerCameraStatus() == 1) {
                    ConfMember.StateCause cause = StringUtil.isEqual(changeScene, "close_camera")
                            ? ConfMember.StateCause.Camera_Host
                            : ConfMember.StateCause.Unknown;
                    ToggleCameraParam param = new ToggleCameraParam(false);
                    param.cause = cause;
                    param.debugReason = "server close from " + operator.userId;
                    param.byUser = false;
                    session.startSession(param, null);
                }
                if (!session.isMicMuted() && item.getServerMicStatus() == 1) {
                    ConfMember.StateCause cause = StringUtil.isEqual(changeScene, "mute")
                            ? ConfMember.StateCause.Mic_Host
                            : ConfMember.StateCause.Unknown;
                    MemberStateParam param = new MemberStateParam(cause, false, false);
                    param.tag = "server close from " + operator.userId;
                    session.setMediaState(false, param);
                }
            }

            // A self member that is Leaved with sub code 7 sets member limit 10006 and stops
            // processing.
            if (item.getAttendState() == ConfMember.AttendState.Leaved && item.getSubCode() == 7) {
                session.setMemberLimit(10006);
                return;
            }
        } else {
            if (handleOtherDeviceLeave(item, userModel, changeScene)) {
                return;
            }

            // A model that starts before the known join time belongs to an older session of the
            // same identify. For example, known 5000 and pushed 4000 drops the push.
            long joinTime = ConvertUtil.toLong(userModel.startTimestamp);

            if (joinTime < item.getJoinTime()) {
                DDLog.debug(TAG, StringUtil.concat("handleUserModel ignore, uid: ", userModel.userId,
                        ", old time:", String.valueOf(item.getJoinTime()),
                        ", old pid:", item.getSessionId(),
                        ", new time:", String.valueOf(userModel.startTimestamp),
                        ", new pid:", userModel.participantId));
                return;
            }

            // Restricts the lastModifyTime check below to the same participant id, so a model from
            // a newer session is never measured against the previous session's modify time.
            boolean isSameSessionId = !TextUtils.isEmpty(userModel.participantId)
                    && userModel.participantId.equals(item.getSessionId());

            // skip updates older than the current state of the same session
            if (userModel.lastModifyTime != null && session.isLargeConf() && isSameSessionId) {
                if (userModel.lastModifyTime < item.getLastModifyTime()) {
                    DDLog.debug(TAG, "handleUserModel newLastModifyTime:"
                            + userModel.lastModifyTime + " getLastModifyTime:" + item.getLastModifyTime());
                    return;
                }
            }

            applyUserModel(userModel, item, changeScene, session, operator);

            // For example, a member that became Kicked, or a self-other-device member that left
            // Active, is removed here after the model was applied.
            if (!isMemberAttended(item)) {
                removeMember(item);
            }

            handleSipOrWebrtcMerge(item);
        }
    }

    /**
     * A self-other-device member counts only while Active; any other member counts unless Kicked.
     */
    public final boolean isMemberAttended(ConfMember member) {
        if (member.isSelfOtherDevice()) {
            return member.getAttendState() == ConfMember.AttendState.Active;
        } else {
            return member.getAttendState() != ConfMember.AttendState.Kicked;
        }
    }

    public final boolean isMultiDeviceJoin(MoziConfUserModel userModel) {
        return userModel.multiDeviceSessionInfo != null && ConvertUtil.toBoolean(
                userModel.multiDeviceSessionInfo.multiDeviceJoin);
    }

    /**
     * Compares device ids with TextUtils.equals, so two null ids count as the same device.
     */
    public boolean isSameDevice(@NonNull ConfMember member, @NonNull MoziConfUserModel model) {
        return TextUtils.equals(member.getDeviceId(), model.deviceId);
    }

    /**
     * Null entries are skipped. Callers invoke this only after a MemberSort.reposition call
     * returned true.
     */
    public final void notifyMemberOrderListeners() {
        for (MemberOrderListener listener : memberOrderListeners) {
            if (listener != null) {
                listener.onOrderChanged();
            }
        }
    }

    /**
     * 根据state修改映射关系
     */
    public void updateMergeTargetMapping(ConfMember member, String s, String from, String to) {
        // Acts only for the merge_target_uid key. An empty new value removes the old key; a
        // non-empty value maps the new uid to the member, and the old uid entry is not removed
        // here.
        if (s.equals("merge_target_uid")) {
            if (StringUtil.isEmptyString(to)) {
                memberByMergeTarget.remove(from);
            } else {
                memberByMergeTarget.put(to, member);
            }
        }
    }

    /**
     * Calls onSyncFinish on every registered listener, in registration order.
     */
    public void onSyncConferenceInfoFinish() {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("onSyncConferenceInfoFinish");
        }
        for (IConfSession.SyncConfInfoListener listener : syncInfoListeners) {
            listener.onSyncFinish();
        }
    }

    /**
     * Calls onSyncStart on every registered listener, in registration order.
     */
    public void onSyncConferenceInfoStart() {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("onSyncConferenceInfoStart");
        }
        for (IConfSession.SyncConfInfoListener listener : syncInfoListeners) {
            listener.onSyncStart();
        }
    }

    /**
     * Null is ignored, and removing a listener that is not registered does nothing.
     */
    public void removeMemberListener(IConfSession.MemberListListener listener) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("removeMemberListener");
        }
        if (listener == null) {
            return;
        }

        if (memberChangeListeners.contains(listener)) {
            memberChangeListeners.remove(listener);
        }
    }

    /**
     * No-op for null or for a member that is not listed. onMemberLeft fires after the member
     * leaves both lists but before the lookup maps drop it, so find-by-id calls inside that
     * callback can still return it.
     */
    public void removeMember(ConfMember member) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("removeMember");
        }
        synchronized (allMembers) {
            if (member == null) {
                return;
            }
            if (allMembers.contains(member)) {

                allMembers.remove(member);
                visibleActiveMembers.remove(member);
                member.setConfSessionMembers(null);
                for (IConfSession.MemberEventListener listener : memberListeners) {
                    listener.onMemberLeft(member);
                }

                if (!StringUtil.isEmptyString(member.getIdentify())) {
                    memberByIdentify.remove(member.getIdentify());
                }

                // For self only its own session id is removed; for others every multi-client pid
                // is removed. The current session id is removed again below for both cases.
                if (member.isSelf(true)) {
                    memberBySessionId.remove(member.getSessionId());
                } else {
                    for (String sessionId : member.getMultiClientPids()) {
                        memberBySessionId.remove(sessionId);
                    }
                }
                if (!StringUtil.isEmptyString(member.getUid())) {
                    memberByUid.remove(member.getUid());
                }
                String mergeUid = member.getRemoteExtension().getValue("merge_target_uid");
                if (!StringUtil.isEmptyString(mergeUid)) {
                    memberByMergeTarget.remove(mergeUid);
                }
                if (!StringUtil.isEmptyString(member.getSessionId())) {
                    memberBySessionId.remove(member.getSessionId());
                }
                // The sticky list and host cache are updated only when float priority is on, which
                // is the only case in which they are maintained.
                if (floatPriorityEnabled) {
                    stickyMembers.remove(member);
                    if (member == hostMember) {
                        hostMember = null;
                    }
                }
                // List listeners receive a one-element list now, or the member joins
                // pendingRemoved until endBatch.
                if (batchingPush) {
                    pendingRemoved.add(member);
                } else {
                    for (IConfSession.MemberListListener listener : memberChangeListeners) {
                        listener.onMembersRemoved(Arrays.asList(member));
                    }
                }
            }
        }


    }

    /**
     * Null is ignored, and removing an unknown listener does nothing.
     */
    public void removeMemberStateListener(IConfSession.MemberEventListener listener) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("removeMemberListener");
        }
        if (listener == null) {
            return;
        }

        if (memberListeners.contains(listener)) {
            memberListeners.remove(listener);
        }
    }

    /**
     * Null is ignored, and a listener that is already registered is not added twice.
     */
    public void addMemberListener(IConfSession.MemberListListener listener) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("addMemberListener");
        }
        if (listener == null) {
            return;
        }

        if (!memberChangeListeners.contains(listener)) {
            memberChangeListeners.add(listener);
        }
    }

    /**
     * Null is ignored; otherwise the listener is removed if present.
     */
    public void removeMemberOrderListener(MemberOrderListener listener) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("removeMemberOrderListener");
        }
        if (listener == null) {
            return;
        }

        memberOrderListeners.remove(listener);
    }

    /**
     * A member whose identify is already listed is ignored, but an empty identify never matches,
     * so such members are always added. A position outside 0..size-1 appends; for example, -1 from
     * addMember, or 0 on an empty list.
     */
    public final void addMemberAt(int position, ConfMember member) {
        if (member == null) {
            return;
        }
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("addMember");
        }
        synchronized (allMembers) {
            if (isMemberExists(member)) {
                return;
            }
            // The special list is only extended once it exists; before that, getSpecialMemberList
            // builds it from allMembers.
            if (specialMembers != null && MoziConfUtils.isSpecialMember(member)) {
                specialMembers.add(member);
            }
            DDLog.info(TAG, StringUtil.concat("addMember: index = ", String.valueOf(position),
                    ", member = ", String.valueOf(member.getAgent())) + ", state = " + member.getAttendState() +
                    ", identify=" + member.getIdentify() + " self=" + member.isSelf() + " otherDevice=" +
                    member.isSelfOtherDevice() + " item=" + member);
            if (position >= 0 && position < allMembers.size()) {
                allMembers.add(position, member);
            } else {
                allMembers.add(member);
            }

            if (floatPriorityEnabled) {
                if (member.isHost()) {
                    hostMember = member;
                }
            }
            // Empty ids are never used as map keys, so such a member is simply missing from that
            // map.
            if (!StringUtil.isEmptyString(member.getIdentify())) {
                memberByIdentify.put(member.getIdentify(), member);
            }
            if (!StringUtil.isEmptyString(member.getUid())) {
                memberByUid.put(member.getUid(), member);
            }

            String mergeUid = member.getRemoteExtension().getValue("merge_target_uid");
            if (!StringUtil.isEmptyString(mergeUid)) {
                memberByMergeTarget.put(mergeUid, member);
            }
            if (!StringUtil.isEmptyString(member.getSessionId())) {
                memberBySessionId.put(member.getSessionId(), member);
            }
            // Only Active and visible members enter the visible active list; later changes arrive
            // through onStateChanged.
            if (member.getAttendState() == ConfMember.AttendState.Active && member.isVisible()) {
                visibleActiveMembers.add(member);
            }
            if (floatPriorityEnabled) {
                if (ConfMemberHelper.getStickyTime(member) > 0) {
                    stickyMembers.add(member);
                }
            }
            // Links the member to this roster and adds an extension listener, so sticky_time and
            // personality_status changes come back as member state updates.
            member.setConfSessionMembers(this);
            if (member.getRemoteExtension() != null) {
                member.getRemoteExtension().addValueListener(new MemberExtensionListener(member, session));
            }
            // onMemberJoined fires before the list-level add, and fires at once even during a
            // batch.
            for (IConfSession.MemberEventListener listener : memberListeners) {
                listener.onMemberJoined(member);
            }

            if (batchingPush) {
                pendingAdded.add(member);
            } else {
                for (IConfSession.MemberListListener listener : memberChangeListeners) {
                    listener.onMembersAdded(Arrays.asList(member));
                }
            }
            // The member is placed by MemberSort in allMembers. Only when that reports a move is
            // it also repositioned in the visible active list, and the order listeners notified.
            if (MemberSort.reposition(allMembers, member, sortEnabled, true)) {
                MemberSort.reposition(visibleActiveMembers, member, sortEnabled, true);
                notifyMemberOrderListeners();
            }
        }
    }

    /**
     * Null is ignored, and removing an unknown listener does nothing.
     */
    public void removeSyncConfInfoListener(IConfSession.SyncConfInfoListener listener) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("removeSyncConfInfoListener");
        }
        if (listener == null) {
            return;
        }

        if (syncInfoListeners.contains(listener)) {
            syncInfoListeners.remove(listener);
        }
    }

    @Override
    public void onStateChanged(final ConfMember.StateChangeEvent event) {
        if (event == null) {
            return;
        }

        if (event.getMember() == null) {
            return;
        }

        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Adds the new session id key. The previous key is left for findMemberBySessionId
                // to prune when it is next read.
                if (event.getType() == ConfMember.StateType.SessionId) {
                    memberBySessionId.put(event.getMember().getSessionId(), event.getMember());
                }

                // For members other than self(true), pids that the event extras show as dropped
                // are unmapped, except the member's current session id. Then every current pid is
                // mapped to the member.
                if (event.getType() == ConfMember.StateType.MultiClientInfo && !event.getMember().isSelf(true)) {
                    List<String> removed = ConfMemberHelper.getRemovedSessionIds(event.getExtras(), event.getMember().getMultiClientInfo());
                    for (String sessionId : removed) {
                        if (!StringUtil.isEqual(event.getMember().getSessionId(), sessionId)) {
                            memberBySessionId.remove(sessionId);
                        }
                    }
                    for (String sessionId : event.getMember().getMultiClientPids()) {
                        memberBySessionId.put(sessionId, event.getMember());
                    }
                }

                // Attend and Visibility events move the member into or out of the visible active
                // list based on its current state.
                if (event.getType() == ConfMember.StateType.Attend || event.getType() == ConfMember.StateType.Visibility) {
                    if (event.getMember().getAttendState() == ConfMember.AttendState.Active
                            && event.getMember().isVisible()) {
                        visibleActiveMembers.add(event.getMember());
                    } else {
                        visibleActiveMembers.remove(event.getMember());
                    }
                }

                // Once the special list exists, membership is re-evaluated on every event type,
                // and duplicates are avoided.
                if (specialMembers != null) {
                    if (MoziConfUtils.isSpecialMember(event.getMember())) {
                        if (!specialMembers.contains(event.getMember())) {
                            specialMembers.add(event.getMember());
                        }
                    } else {
                        specialMembers.remove(event.getMember());
                    }
                }

                // Sticky events add the member when its sticky time is above zero, without
                // duplicates, and remove it otherwise.
                if (floatPriorityEnabled && event.getType() == ConfMember.StateType.Sticky) {
                    if (ConfMemberHelper.getStickyTime(event.getMember()) > 0) {
                        if (!stickyMembers.contains(event.getMember())) {
                            stickyMembers.add(event.getMember());
                        }
                    } else {
                        stickyMembers.remove(event.getMember());
                    }
                }

                // A Role event caches a new host, and clears the cache only when the cached host
                // lost the role.
                if (floatPriorityEnabled && event.getType() == ConfMember.StateType.Role) {
                    if (event.getMember().isHost()) {
                        hostMember = event.getMember();
                    } else if (event.getMember() == hostMember) {
                        hostMember = null;
                    }
                }

                // Only allMembers is repositioned here, and order listeners hear of it only when
                // MemberSort reports a move.
                if (MemberSort.reposition(allMembers, event.getMember(), sortEnabled, true)) {
                    notifyMemberOrderListeners();
                }

                for (IConfSession.MemberEventListener listener : memberListeners) {
                    listener.onMemberUpdated(event);
                }

                // Whether this lands in a batch depends on when the posted task runs relative to
                // beginBatch and endBatch.
                if (batchingPush) {
                    pendingStateChanges.add(event);
                } else {
                    for (IConfSession.MemberListListener listener : memberChangeListeners) {
                        listener.onMembersChanged(Arrays.asList(event));
                    }
                }

                ConfTracker.getInstance().onMemberStateChanged(session, event);
            }
        });
    }

    /**
     * Appends the member; MemberSort in addMemberAt may then move it.
     */
    public void addMember(ConfMember member) {
        addMemberAt(-1, member);
    }

    /**
     * A member the client reports (uid, session id, attend state) by the rules handleUserModel
     * applies to a pushed model: an unlisted one is added when it counts as attended; a listed one
     * (found by session id, else by uid) takes the reported session id and attend state, and leaves
     * the list once it no longer counts as attended.
     */
    public void updateMember(ConfMember member) {
        if (member == null) {
            return;
        }
        ConfMember item = findMemberByIds(null, member.getSessionId());
        if (item == null) {
            item = findMemberByIds(member.getUid(), null);
        }
        if (item == null) {
            if (isMemberAttended(member)) {
                addMember(member);
            }
            return;
        }
        // When the caller passes the listed instance itself, nothing is copied and only the
        // attended check runs.
        if (item != member) {
            item.setSessionId(member.getSessionId());
            item.setAttendState(member.getAttendState());
        }
        if (!isMemberAttended(item)) {
            removeMember(item);
        }
    }

    /**
     * Stores the inviter as given, null included; nothing else in this roster changes it.
     */
    public void setInviter(ConfMember inviter) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("setInviter");
        }
        this.inviter = inviter;
    }

    /**
     * Null is ignored, and a listener that is already registered is not added twice.
     */
    public void addMemberStateListener(IConfSession.MemberEventListener listener) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("addMemberListener");
        }
        if (listener == null) {
            return;
        }

        if (!memberListeners.contains(listener)) {
            memberListeners.add(listener);
        }
    }

    /**
     * The counts are stored as given, not checked against allMembers.
     */
    public void syncMemberCount(int totalCount, int serverCount) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("syncMemberCount");
        }
        this.totalMemberCount = totalCount;
        this.serverMemberCount = serverCount;
    }

    /**
     * Null is ignored, and a listener that is already registered is not added twice.
     */
    public void addMemberOrderListener(MemberOrderListener listener) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("addMemberOrderListener");
        }
        if (listener == null) {
            return;
        }

        if (!memberOrderListeners.contains(listener)) {
            memberOrderListeners.add(listener);
        }
    }

    /**
     * Runs the list inside one batch, so list listeners get one add, one change and one remove
     * call. When syncState is false, models for the self uid are skipped. Callee info is refreshed
     * only for a non-empty list, and endBatch runs either way.
     */
    public void handleUserModelList(List<MoziConfUserModel> memberList, String changeScene,
                                    boolean syncState, OperatorInfo operator) {
        DDLog.info(TAG, "handleUserModelList: change scene " + changeScene + ", reliable " + syncState);
        if (session == null) {
            return;
        }
        beginBatch();
        if (!CollectionUtils.isEmpty(memberList)) {
            for (MoziConfUserModel u : memberList) {
                if (!syncState && StringUtil.isEqual(u.userId, getSelfUid())) {
                    continue;
                }
                handleUserModel(u, changeScene, operator);
            }
            if (calleeInfoEnabled) {
                CalleeInfoManager enquirer = CalleeInfoManager.getInstance(session);
                if (enquirer != null) {
                    enquirer.refreshCallees();
                }
            }
        }
        endBatch();
    }

    /**
     * Order matters. Flags come first because the thread checker, views and sorting depend on
     * them. The self member is created before registering for pushes, because
     * handleSipOrWebrtcMerge dereferences getSelfMember. session must be non-null since
     * ensureSelfMember reads its config.
     */
    public void initSession(IConfSession session) {
        this.session = session;
        if (session != null && session.getSessionConfig() != null) {
            threadCheckerEnabled = this.session.getSessionConfig().getProperty(SessionConfig.GrayKey.MEMBERS_THREAD_CHECKER_ENABLE);
            unmodifiableListEnabled = this.session.getSessionConfig().getProperty(SessionConfig.GrayKey.MEMBERS_THREAD_CHECKER_ENABLE);
            calleeInfoEnabled = GrayUtil.isCalleeInfoEnabled(this.session);
            sortEnabled = GrayUtil.isFixMemberSortEnabled(this.session);
            fixSipIconState = this.session.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_SIP_PHONE_ICON_STATE);
            floatPriorityEnabled = this.session.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_FLOAT_MEMBER_PRIORITY);
        }
        if (threadCheckerEnabled) {
            threadChecker = new ThreadChecker(TAG, true);
            threadChecker.checkThreadNamed("initSession");
        }
        // Without this flag the views stay null, and the deprecated getters return null.
        if (unmodifiableListEnabled) {
            this.activeMemberListView = Collections.unmodifiableList(visibleActiveMembers);
            this.memberListView = Collections.unmodifiableList(allMembers);
        }
        ensureSelfMember();
        ConfEventBus.Holder.getInstance().register(this);
        // When self becomes Kicked, member limit 10002 is set. With FIX_LEAVE_KICKED this happens
        // only while the session is Running; otherwise it always happens.
        getSelfMember().addStateChangeListener(new ConfMember.StateChangeListener() {
            @Override
            public void onStateChanged(ConfMember.StateChangeEvent event) {
                if (event != null && event.getMember() != null && event.getType() == ConfMember.StateType.Attend) {
                    if (event.getMember().getAttendState() == ConfMember.AttendState.Kicked && event.getMember().isSelf()) {
                        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_LEAVE_KICKED)) {
                            if (ConfSessionMembers.this.session.getState() == IConfSession.ConfState.Running) {
                                ConfSessionMembers.this.session.setMemberLimit(10002);
                            }
                        } else {
                            ConfSessionMembers.this.session.setMemberLimit(10002);
                        }
                    }
                }
            }
        });
    }

    public void addSyncConfInfoListener(IConfSession.SyncConfInfoListener listener) {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("addSyncConfInfoListener");
        }
        if (listener == null) {
            return;
        }

        if (!syncInfoListeners.contains(listener)) {
            syncInfoListeners.add(listener);
        }
    }

    /**
     * Not nested: an inner endBatch ends an outer batch too, since only a boolean is kept.
     */
    public void beginBatch() {
        this.batchingPush = true;
    }

    /**
     * The single point where a pushed model is copied onto an existing or freshly built member.
     */
    public void applyUserModel(MoziConfUserModel userModel, ConfMember item, String changeScene, IConfSession session, OperatorInfo operator) {
        ModelConvertor.updateMemberFromModel(userModel, item, changeScene, session, operator);
    }

    @Override
    public void onPushEvent(ConfPushEvent event) {
        if (event == null) {
            return;
        }

        if (2 == event.type) {
            handleMemberPush(CastUtil.castTo(event, ConfPushEvent.ConfMemberPushEvent.class));
        } else if (10 == event.type) {
            handlePermissionPush(CastUtil.castTo(event, ConfPushEvent.ConfPermissionPushEvent.class));
        }
    }

    /**
     * Existence is decided by identify alone, so null members and members with an empty identify
     * give false.
     */
    public boolean isMemberExists(ConfMember member) {
        return member != null && findMemberByIdentify(member.getIdentify()) != null;
    }

    /**
     * Clearing the session makes the push handlers and handleUserModel ignore anything that
     * arrives later. Lists, maps and listeners stay as they are.
     */
    public void destroy() {
        if (threadCheckerEnabled) {
            threadChecker.checkThreadNamed("destroy");
        }

        session = null;

        ConfEventBus.Holder.getInstance().unregister(this);
    }

    /**
     * Flushes in a fixed order: added, then changed, then removed. Each queue is passed as is and
     * then cleared, so a listener that keeps the list sees it empty afterwards and must copy it.
     */
    public void endBatch() {
        batchingPush = false;
        if (!pendingAdded.isEmpty()) {
            for (IConfSession.MemberListListener listener : memberChangeListeners) {
                listener.onMembersAdded(pendingAdded);
            }
            pendingAdded.clear();
        }
        if (!pendingStateChanges.isEmpty()) {
            for (IConfSession.MemberListListener listener : memberChangeListeners) {
                listener.onMembersChanged(pendingStateChanges);
            }
            pendingStateChanges.clear();
        }
        if (!pendingRemoved.isEmpty()) {
            for (IConfSession.MemberListListener listener : memberChangeListeners) {
                listener.onMembersRemoved(pendingRemoved);
            }
            pendingRemoved.clear();
        }
    }
}
