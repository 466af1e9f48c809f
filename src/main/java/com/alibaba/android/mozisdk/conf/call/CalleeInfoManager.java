/*
 * Tracks callee uids that are waiting for a nickname and rewrites the in-conference nicknames of
 * those who have joined, using group nicknames fetched for the conversation. Uids enter
 * pendingUids through addPendingUid(s) and leave through removeUidsWithNick or clearMatchedUsers.
 * refreshCallees copies pending uids of active members whose caller id equals the host uid into
 * matchedUids, then asks UserGroupNickService for their nicks. On success applyNicks sends
 * resetMemberNick requests in batches of ten. After the nicks are applied, or when the fetch
 * fails, clearMatchedUsers drops the matched uids from both collections.
 */
package com.alibaba.android.mozisdk.conf.call;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.helper.ConfMemberHelper;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziResetMemberNickModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserKeyInfo;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ApiError;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator4;
import unnamed.SessionExtension;
import kotlin.jvm.JvmStatic;
import unnamed.UserGroupNickService;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Registered per session as a SessionExtension. this.session is the conference it reads members,
 * ids and the host from.
 */
public final class CalleeInfoManager extends SessionExtension {
    /**
     * Matches the batch of ten uids that applyNicks sends per request.
     */
    public static final int BATCH_SIZE = 10;
    @NonNull
    public static final String TAG = "CalleeInfoManager";
    @NonNull
    public final Set<String> pendingUids = new LinkedHashSet<>();
    @NonNull
    public final List<String> matchedUids = new ArrayList<>();
    @NonNull
    public static final Companion COMPANION = new Companion(0);

    @JvmStatic
    @Nullable
    public static final CalleeInfoManager getInstance(@Nullable IConfSession iConfSession) {
        return COMPANION.resolve(iConfSession);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }

        @JvmStatic
        @Nullable
        public final CalleeInfoManager resolve(@Nullable IConfSession iConfSession) {
            return SessionExtension.getExtension(iConfSession, CalleeInfoManager.class);
        }
    }

    /**
     * A null or empty list is ignored. Null entries inside the list are skipped by addPendingUid.
     */
    public final void addPendingUids(@Nullable List<String> list) {
        Collection<String> collection = list;
        if (!(collection == null || collection.isEmpty())) {
            for (String uid : list) {
                addPendingUid(uid);
            }
        }
    }

    /**
     * Stops with an error log when the conversation id is empty or the session has no members.
     * Otherwise it matches every member before starting a single nick fetch.
     */
    public final void refreshCallees() {
        String cid = this.session.getConfInfo().conversationId;
        if (!StringUtil.isEmptyString(cid)) {
            List<ConfMember> members = ConfMemberHelper.getMembers(this.session);
            if (members.isEmpty()) {
                TraceUtil.logError(TAG, "modelList is empty ,so return");
                return;
            }
            for (ConfMember confMember : members) {
                matchCallee(confMember);
            }
            // Does nothing further if no member matched.
            fetchUserNicks(cid);
            return;
        }
        TraceUtil.logError(TAG, "cid is null ,so return");
    }

    public final void matchCallee(ConfMember confMember) {
        // Matches only when the caller id passes the Intrinsics.areEqual check against the host uid, the member
        // is Active, and its uid is still pending.
        if (Intrinsics.areEqual(confMember.getCallerUserId(), this.session.getHostMember().getUid()) && confMember.getAttendState() == ConfMember.AttendState.Active && this.pendingUids.contains(confMember.getUid())) {
            this.matchedUids.add(confMember.getUid());
        }
    }

    /**
     * Only entries with a non-empty nick drop their uid from pending. Keys whose nick is empty
     * stay pending.
     */
    public final void removeUidsWithNick(@Nullable Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                if (!StringUtil.isEmptyString(entry.getValue())) {
                    removePendingUid(key);
                }
            }
        }
    }

    public final void addPendingUid(@Nullable String uid) {
        if (uid == null) {
            return;
        }
        this.pendingUids.add(uid);
    }

    public final void removePendingUid(@Nullable String uid) {
        if (uid == null) {
            return;
        }
        this.pendingUids.remove(uid);
    }

    /**
     * The result arrives asynchronously. If the nick service is not registered, matchedUids is
     * left untouched until a later clear.
     */
    public final void fetchUserNicks(String cid) {
        if (!this.matchedUids.isEmpty()) {
            UserGroupNickService userGroupNickService = ServiceLocator4.getService(UserGroupNickService.class);
            if (userGroupNickService != null) {
                userGroupNickService.getUserGroupNicks(cid, this.matchedUids, new ResultCallback6<Map<String, ? extends String>>() {
                    @Override
                    public void onFail(@Nullable ApiError apiError) {
                        TraceUtil.logError("CalleeInfoManager", "get userGroup nick failed");
                        CalleeInfoManager.this.clearMatchedUsers();
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(@Nullable Map<String, ? extends String> map) {
                        // Narrows the wildcard map type so applyNicks can read it as Map<String,
                        // String>.
                        CalleeInfoManager.this.applyNicks((Map<String, String>) map);
                    }
                });
            }
        }
    }

    /**
     * clearMatchedUsers runs in every case, including when the nick map is null or empty.
     */
    public final void applyNicks(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            TraceUtil.logError(TAG, "nickMap is null ,so not update, return");
        } else {
            int size = this.matchedUids.size();
            int i = 0;
            // Reset nicks in batches of ten uids
            while (size > i * 10) {
                List<String> batch = new ArrayList<>();
                int next = i + 1;
                int end = next * 10;
                // On the last batch the end index is cut down to size. For example, 23 uids give
                // [0,10), [10,20) and [20,23), and the loop stops at i = 3 because 30 is not below
                // 23.
                if (size > end) {
                    batch.addAll(this.matchedUids.subList(i * 10, end));
                } else {
                    batch.addAll(this.matchedUids.subList(i * 10, size));
                }
                // Each batch is a copy, so clearing matchedUids afterwards does not alter the
                // lists already handed over.
                resetNicks(batch, map);
                i = next;
            }
        }
        clearMatchedUsers();
    }

    /**
     * Builds one request per batch and skips uids that have no non-empty nick in the map. If none
     * remain, no request is sent.
     */
    public final void resetNicks(List<String> list, Map<String, String> map) {
        MoziConfAppService moziConfAppService = ServiceLocator4.getService(MoziConfAppService.class);
        if (moziConfAppService == null) {
            TraceUtil.logError(TAG, "no app service");
            return;
        }
        MoziResetMemberNickModel moziResetMemberNickModel = new MoziResetMemberNickModel();
        moziResetMemberNickModel.requestId = RpcHelper.generateRequestIdWithTime();
        moziResetMemberNickModel.conferenceId = this.session.getConfId();
        ArrayList<MoziUserKeyInfo> arrayList = new ArrayList<>();
        for (String uid : list) {
            String nick = map.get(uid);
            if (!StringUtil.isEmptyString(nick)) {
                MoziUserKeyInfo moziUserKeyInfo = new MoziUserKeyInfo();
                moziUserKeyInfo.userId = uid;
                // Takes the device id from the session's member record for this uid.
                moziUserKeyInfo.deviceId = this.session.findMember(uid).getDeviceId();
                moziUserKeyInfo.nick = nick;
                arrayList.add(moziUserKeyInfo);
            }
        }
        if (arrayList.isEmpty()) {
            TraceUtil.logError(TAG, "toDoUpdate result is empty, so return");
            return;
        }
        moziResetMemberNickModel.userKeyInfos = arrayList;
        // Failures are only logged, and success needs no further work.
        moziConfAppService.resetMemberNick(moziResetMemberNickModel, new RequestCallback<MoziConfCommonResult>() {
            @Override
            public void onException(String code, String reason, Throwable throwable) {
                TraceUtil.logError("CalleeInfoManager", "resetMemberNick onException, code is " + code + ", reason is " + reason);
            }

            @Override
            public void onLoadSuccess(MoziConfCommonResult moziConfCommonResult) {
            }
        });
    }

    public final void clearMatchedUsers() {
        // Copies the list into a HashSet before removeAll, then empties it. Matched uids therefore
        // leave pending whether or not their nick was applied.
        this.pendingUids.removeAll(new HashSet<>(this.matchedUids));
        this.matchedUids.clear();
    }
}
