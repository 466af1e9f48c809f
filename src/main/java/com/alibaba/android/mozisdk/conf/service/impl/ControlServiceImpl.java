/*
 * Carries out host-side control of one bound conference session: inviting callees, kicking, muting
 * or unmuting one member or everyone, camera and focus commands, host and co-host changes, lock
 * and nick-lock room commands, and conference, member and self extension or attribute writes.
 * onCreate binds the session into confSession and reads grayEnabled once, and later calls read
 * that shared state. Most operations follow one path: validate input, require a session, run
 * checkHost or checkHostOrCoHost, build a Mozi request model, start a StatisticHelper record, send
 * through the session's getRenderConfig RPC object or MoziConfAppService, then close the record
 * and report to the ResultCallback6. Member commands funnel through executeCommand, conference
 * extension writes through renameParticipant and sendMessage, and member extension writes through
 * updateMemberExtensionInternal.
 */
package com.alibaba.android.mozisdk.conf.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfDefines;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.conf.call.CalleeInfoManager;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.helper.StreamHelper;
import com.alibaba.android.mozisdk.limit.CallLimitInfoManager;
import com.alibaba.android.mozisdk.mozi.ModelConvertor;
import com.alibaba.android.mozisdk.mozi.commands.FocusCommand;
import com.alibaba.android.mozisdk.mozi.commands.MuteAllCommand;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziKickMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziKickMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRefuseCommandRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRefuseCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateConfExtensionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateMemberAttributesModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateMemberNickModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateUserExtensionModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfMemberAppI;
import com.alibaba.android.mozisdk.request.MuteAllRequest;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.RpcUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.TimeUtil;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.ConferenceController;
import unnamed.ConfOptions;
import unnamed.ConfRpcService;
import unnamed.DebugLog;
import unnamed.GroupNickProvider;
import unnamed.InviteObject;
import unnamed.LogHelper;
import unnamed.MapHelper;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ParticipantQuery;
import unnamed.PstnInviteObject;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator;
import unnamed.ServiceLocator2;
import unnamed.StringListHolder;
import unnamed.TextBuilders;

/**
 * Host control feature
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class ControlServiceImpl extends BaseService implements ConferenceController {
    /**
     * Used both as the log tag and as the value getServiceName returns.
     */
    public static final String TAG = "ControlServiceImpl";

    /**
     * JSON key under which arrays of remote stream ids are placed in a command's text, for
     * unMuteAll and for single-member mute of external, PSTN, SIP or MCU users.
     */
    public static final String STREAM_IDS_KEY = "streamIds";

    /**
     * Set by bindSession during onCreate; most methods check it for null first and report a
     * timeout-type error when it is missing.
     */
    public IConfSession confSession;
    /**
     * Read once from GrayUtil when the session is bound; it gates group-nick filling on invite and
     * the callee-info pending updates in removeCallee.
     */
    public boolean grayEnabled;

    @Override
    public String getServiceName() {
        return TAG;
    }

    /**
     * The context and session are stored before bindSession so that the base class fields and
     * confSession refer to the same session.
     */
    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        bindSession(session);
    }

    /**
     * Invite member to conference
     */
    @Override
    public void applyRequest(StringListHolder request, ResultCallback6 callback) {
        // A null request or an empty uid list fails synchronously before any member, call-limit or
        // RPC work is done.
        if (request == null || CollectionUtils.isEmpty(request.getList())) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid request"));
            return;
        }
        TraceUtil.logError(TAG, StringUtil.concat("inviteLegacy: ", StringUtil.joinList(",", request.getList())));

        // Only uids that are already members of the session have their invite recorded with
        // CallLimitInfoManager here; queryParticipantList and setConferenceOption record every uid
        // instead.
        for (String uid : request.getList()) {
            if (confSession.findMember(uid) != null) {
                removeCallLimit(uid);
            }
        }

        // The app service is only looked up to confirm it is registered; the add request itself is
        // sent through the session's render-config object, not through this reference.
        MoziConfAppService appService = ServiceLocator.getInstance().getService(MoziConfAppService.class);
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziAddMembersModel invite = new MoziAddMembersModel();
        invite.conferenceId = confSession.getConfId();
        // Models are built from bare uids; fillGroupNicks then edits nicks inside this same list,
        // so it must run after the list exists and before addMembers sends it.
        invite.addedCalleeList = ModelConvertor.toUserModelsFromIds(confSession, request.getList());
        if (grayEnabled) {
            fillGroupNicks(confSession, request.getList(), invite.addedCalleeList);
        }

        // The record is opened before the RPC and closed exactly once, as complete in
        // onLoadSuccess or as failed in onException.
        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession, "app_add_member");
        ConfTracker.getInstance();
        confSession.getRenderConfig().addMembers(invite, new RequestCallback<MoziAddMembersResultModel>() {
            @Override
            public void onLoadSuccess(MoziAddMembersResultModel result) {
                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);

                ConfTracker.getInstance();

                // The server result model is discarded; callers only learn success or failure.
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String message, Throwable e) {
                ApiError error = ApiError.Companion.fromParts(code, message);
                TraceUtil.logError(TAG, StringUtil.concat("inviteLegacy failed: ",
                    error.toString()));
                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem, error);
                ConfTracker.getInstance();

                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void queryParticipantList(ParticipantQuery request, final ResultCallback6<String> callback) {
        // A null request or empty entry list fails synchronously, before the member list is
        // touched.
        if (request == null || CollectionUtils.isEmpty(request.getEntries())) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid request"));
            return;
        }

        TraceUtil.logError(TAG, StringUtil.concat("invite: ", StringUtil.joinList(",", request.getUids())));

        // Holds the session members found for the invited uids before the RPC, so the callbacks
        // can later drop the ones the server did not accept; the attend-state map is passed along
        // with it to removeMissingMembers.
        final List<ConfMember> calleeMembers = new ArrayList<ConfMember>();
        final Map<String, ConfMember.AttendState> calleeAttendStates = new HashMap<String, ConfMember.AttendState>();

        // Pairs with endBatch below; keep any new member-list work between the two calls and add
        // no early return in between, or endBatch is skipped.
        confSession.getMembers().beginBatch();
        for (InviteObject obj : request.getEntries()) {
            ConfMember member = confSession.findMember(obj.uid);
            if (member != null) {
                calleeMembers.add(member);
            }

            // Every entry records its invite with CallLimitInfoManager, whether or not the uid is
            // already a session member.
            removeCallLimit(obj.uid);
        }
        confSession.getMembers().endBatch();

        MoziConfAppService appService = ServiceLocator.getInstance().getService(MoziConfAppService.class);
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziAddMembersModel invite = new MoziAddMembersModel();
        invite.conferenceId = confSession.getConfId();

        // A null or empty conversion result fails the whole invite, even though the request had
        // entries.
        List<MoziConfUserModel> calleeModels = ModelConvertor.toUserModelsFromEntries(confSession, request.getEntries());
        if (calleeModels == null || calleeModels.isEmpty()) {
            TraceUtil.logError(TAG, "invite callee list is null or empty");
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("empty callee list"));
            return;
        }

        invite.addedCalleeList = calleeModels;

        if (grayEnabled) {
            // The nick lookup uses the request's uid list while the models come from its entries;
            // fillGroupNicks matches by each model's userId, so the two lists need not be in the
            // same order.
            fillGroupNicks(confSession, request.getUids(), calleeModels);
        }

        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession, "app_add_member");
        ConfTracker.getInstance();

        confSession.getRenderConfig().addMembers(invite, new RequestCallback<MoziAddMembersResultModel>() {

            @Override
            public void onLoadSuccess(MoziAddMembersResultModel result) {

                // A null result still reports success with no data, but the statistic record is
                // neither completed nor failed and removeMissingMembers is not run.
                if (result == null) {
                    TraceUtil.logError(TAG, "invite result model is null");
                    CallbackUtil.dispatchSuccess(callback, null);
                    return;
                }

                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);

                ConfTracker.getInstance();

                // Members that were found before the RPC but are absent from successUserIds go
                // through removeCallee.
                removeMissingMembers(calleeMembers, calleeAttendStates, result.successUserIds);

                // The alert push model wins when non-empty; otherwise alertMessage is used only
                // when alertType is exactly 0. For example alertPushModel "" with alertType 0 and
                // alertMessage "m" yields "m", while alertType 1 or null yields null.
                String alertData = null;

                if (!TextUtils.isEmpty(result.alertPushModel)) {
                    alertData = result.alertPushModel;
                } else {
                    if (result.alertType != null && result.alertType == 0) {
                        alertData = result.alertMessage;
                    }
                }

                CallbackUtil.dispatchSuccess(callback, alertData);
            }

            @Override
            public void onException(String code, String message, Throwable e) {
                ApiError error = ApiError.Companion.fromParts(code, message);
                TraceUtil.logError(TAG, StringUtil.concat("invite failed: ",
                    error.toString()));
                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem, error);
                ConfTracker.getInstance();
                // On failure no uid counts as added, so every member found before the RPC goes
                // through removeCallee.
                removeMissingMembers(calleeMembers, calleeAttendStates, null);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Builds a set of the accepted uids, a null list giving an empty set, then calls removeCallee
     * for each earlier-found member whose uid is not in it.
     */
    public final void removeMissingMembers(List<ConfMember> calleeMembers,
            Map<String, ConfMember.AttendState> attendStates, List<String> educeMemberIds) {
        Set<String> successSet;
        if (educeMemberIds == null) {
            successSet = new HashSet<>();
        } else {
            successSet = new HashSet<>(educeMemberIds);
        }
        // Only members collected before the RPC are checked. For example with members [u1, u2] and
        // accepted ids [u2, u3], only u1 goes through removeCallee; u3 is ignored because it was
        // never in the member list.
        for (ConfMember member : calleeMembers) {
            String uid = member.getUid();
            if (!successSet.contains(uid)) {
                removeCallee(uid);
            }
        }
    }

    /**
     * Invite callee
     */
    @Override
    public void setConferenceOption(ConfOptions invites, ResultCallback6 callback) {
        // A null option object or empty item list fails synchronously before the service lookup.
        if (invites == null || CollectionUtils.isEmpty(invites.getItems())) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid request"));
            return;
        }

        MoziConfAppService appService = ServiceLocator.getInstance().getService(MoziConfAppService.class);
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        DDLog.info(TAG, StringUtil.concat("invite: ", invites.toString()));

        // Every item's uid records its invite, regardless of membership.
        for (PstnInviteObject obj : invites.getItems()) {
            removeCallLimit(obj.getUid());
        }

        MoziAddMembersModel invite = new MoziAddMembersModel();
        invite.conferenceId = confSession.getConfId();
        // This path builds models from the option items and does no group-nick filling, unlike the
        // two uid-based invite paths.
        invite.addedCalleeList = ModelConvertor.toUserModelsFromItems(confSession, invites);

        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession, "app_add_member");
        // Unlike the other invite paths, this success callback makes no ConfTracker call and
        // ignores the result model entirely.
        confSession.getRenderConfig().addMembers(invite, new RequestCallback<MoziAddMembersResultModel>() {
            @Override
            public void onLoadSuccess(MoziAddMembersResultModel result) {

                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);

                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String message, Throwable e) {
                ApiError error = ApiError.Companion.fromParts(code, message);
                DDLog.info(TAG, StringUtil.concat("invite failed: ", ApiError.Companion.describe(error)));
                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem, error);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Reports the failure on the callback itself and returns false when the session, its host
     * member, or isHost(true) fails; callers must stop when it returns false because the callback
     * has already been told.
     */
    public final boolean checkHostOrCoHost(ResultCallback6 callback) {
        if (confSession == null || confSession.getHostMember() == null || !confSession.getHostMember().isHost(true)) {
            DDLog.info(TAG, "operation not permitted");
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("operation not permitted"));
            return false;
        }
        return true;
    }

    /**
     * Same as checkHostOrCoHost except that it calls isHost() without the true argument;
     * addCoHost, removeParticipant, promoteToHost and assignHost use this stricter form.
     */
    public final boolean checkHost(ResultCallback6 callback) {
        if (confSession == null || confSession.getHostMember() == null || !confSession.getHostMember().isHost()) {
            DDLog.info(TAG, "operation not permitted");
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("operation not permitted"));
            return false;
        }
        return true;
    }

    /**
     * Fills in empty nicks on the callee models in place with group nicks fetched for the
     * conference's meeting number; any empty or missing input ends it early with only a log line.
     */
    public final void fillGroupNicks(@NonNull IConfSession session, List<String> calleeUidList,
                                List<MoziConfUserModel> calleeModelList) {
        String cid = session.getConfInfo().getMeetingNumber();
        if (StringUtil.isEmptyString(cid)) {
            TraceUtil.logError(TAG, "cid is empty, so not need add group nick");
            return;
        }

        if (calleeUidList == null || calleeUidList.isEmpty()) {
            TraceUtil.logError(TAG, "calleeUidList is empty, so return");
            return;
        }

        if (calleeModelList == null || calleeModelList.isEmpty()) {
            TraceUtil.logError(TAG, "calleeModelList is empty, so return");
            return;
        }

        // Every uid in calleeUidList is marked pending before the lookup, and only uids that
        // receive a group nick below are removed again, so uids whose model already had a nick or
        // whose group nick is missing stay pending.
        CalleeInfoManager infoManager = CalleeInfoManager.getInstance(session);
        if (infoManager != null) {
            infoManager.addPendingUids(calleeUidList);
        }

        // Without a registered nick provider the pending uids added just above are left in place.
        GroupNickProvider nickProvider = ServiceLocator.getInstance().getService(GroupNickProvider.class);
        if (nickProvider == null) {
            TraceUtil.logError(TAG, "IGetGroupNick has no impl, so return");
            return;
        }

        // For example with uids [a, b], model a carrying nick "A", model b with an empty nick, and
        // a returned map {b: "Bee"}, only b gets the nick "Bee" and is removed from the pending
        // set.
        Map<String, String> groupNickMap = nickProvider.getNicks(cid, calleeUidList);

        if (groupNickMap == null) {
            return;
        }

        for (int i = 0; i < calleeModelList.size(); i++) {
            MoziConfUserModel model = calleeModelList.get(i);
            if (!TextUtils.isEmpty(model.nick)) {
                // nick is not null, so use model's nick, no need to add group nick
                continue;
            }

            String groupNick = groupNickMap.get(model.userId);
            // An empty or missing group nick leaves the model's empty nick unchanged and the uid
            // pending.
            if (!StringUtil.isEmptyString(groupNick)) {
                if (infoManager != null) {
                    infoManager.removePendingUid(model.userId);
                }
                model.nick = groupNick;
            }
        }
    }


    /**
     * Cancel the focus on any member
     */
    @Override
    public void endConference(final ResultCallback6 callback) {
        // Sends a focus command whose agent has an empty userId; host or co-host is required.
        DDLog.info(TAG, "unFocus");

        // A missing session is reported with a timeout-type error, as in the other methods here.
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        if (!checkHostOrCoHost(callback)) {
            return;
        }

        ConfTracker.getInstance();

        UserAgent ua = new UserAgent();
        ua.userId = "";
        // The caller's callback goes through wrapCallback before executeCommand receives it.
        executeCommand(FocusCommand.createFocusCommand(ua), wrapCallback(callback));
    }

    /**
     * Unmute all members
     */
    @Override
    public void leaveConference(ResultCallback6 callback) {
        // Sends an unMuteAll command to the conference; host or co-host is required.
        DDLog.info(TAG, "unMute all");

        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        if (!checkHostOrCoHost(callback)) {
            return;
        }

        ConfCommand command = new ConfCommand(ConfCommand.CommandType.unMuteAll);

        // When the external-user gray flag is on, the command text lists the remote stream ids; a
        // null array leaves the text unset.
        EngineConfig config = ConfEngine.InstanceHolder.getInstance().getEngineConfig();
        if (config.getProperty(EngineConfig.GrayKey.EXTERNAL_USER_ENABLED)) {
            String[] streamIds = StreamHelper.getRemoteStreamIdArray(confSession);
            if (streamIds != null) {
                // The text becomes a JSON object with the array under the streamIds key.
                command.text = JsonUtil.arrayPairToJson(STREAM_IDS_KEY, streamIds);
            }
        }

        // This record is separate from the generic app_command record that executeCommand opens
        // for the same request.
        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession, "app_unmute_all");
        ConfTracker.getInstance();
        executeCommand(command, new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                LogHelper.logWithTag(ApiError.Companion, error, "unMute all failed ", TAG);

                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem, error);
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onSuccess(Object data) {
                DDLog.info(TAG, "unMute all success");
                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);

                CallbackUtil.dispatchSuccess(callback, null);
            }
        });
    }

    @Override
    public void addCoHost(UserAgent target, ResultCallback6 callback) {
        // The target null check runs before the session and permission checks, so a null target
        // fails even without a session.
        if (target == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid params"));
            return;
        }
        DebugLog.appendAndLog(new StringBuilder("setCohost "), target.userId, TAG);
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }
        // Uses checkHost, not checkHostOrCoHost, so the co-host form of isHost is not accepted
        // here.
        if (!checkHost(callback)) {
            return;
        }

        ConfTracker.getInstance();
        ConfTracker.getInstance();
        // The command carries the target as its only agent, so executeCommand sends it to that one
        // receiver and does not post it to the session.
        ConfCommand command = new ConfCommand(ConfCommand.CommandType.AddCoHost);
        command.withAgent(target);
        executeCommand(command, wrapCallback(callback));
    }

    @Override
    public void removeParticipant(UserAgent target, ResultCallback6 callback) {
        // Sends a RemoveCoHost command for the target; the log text is the same as addCoHost's.
        if (target == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid params"));
            return;
        }
        DebugLog.appendAndLog(new StringBuilder("setCohost "), target.userId, TAG);
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }
        // Host-only check, as for addCoHost.
        if (!checkHost(callback)) {
            return;
        }

        ConfTracker.getInstance();
        ConfTracker.getInstance();
        ConfCommand command = new ConfCommand(ConfCommand.CommandType.RemoveCoHost);
        command.withAgent(target);
        executeCommand(command, wrapCallback(callback));
    }

    @Override
    public void promoteToHost(UserAgent target, ResultCallback6 callback) {
        // Sends a RevokeHost command for the target, under the host-only check.
        if (target == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid params"));
            return;
        }
        DebugLog.appendAndLog(new StringBuilder("revokeHost "), target.userId, TAG);
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }
        if (!checkHost(callback)) {
            return;
        }
        ConfCommand command = new ConfCommand(ConfCommand.CommandType.RevokeHost);
        command.withAgent(target);
        executeCommand(command, wrapCallback(callback));
    }

    @Override
    public void assignHost(UserAgent target, ResultCallback6 callback) {
        // Sends a SetHost command naming the target, under the host-only check.
        if (target == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid params"));
            return;
        }
        DebugLog.appendAndLog(new StringBuilder("transferHost "), target.userId, TAG);
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }
        if (!checkHost(callback)) {
            return;
        }

        ConfTracker.getInstance();
        ConfCommand command = new ConfCommand(ConfCommand.CommandType.SetHost);
        command.withAgent(target);
        executeCommand(command, wrapCallback(callback));
    }

    @Override
    public void transferHost(UserAgent target, ResultCallback6 callback) {
        // Sends a focus command on the target agent; host or co-host is enough.
        if (target == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid params"));
            return;
        }
        DebugLog.appendAndLog(new StringBuilder("focus "), target.userId, TAG);

        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        if (!checkHostOrCoHost(callback)) {
            return;
        }

        ConfTracker.getInstance();

        // Compare endConference, which builds the same focus command around an agent with an empty
        // userId.
        executeCommand(FocusCommand.createFocusCommand(target), wrapCallback(callback));
    }

    @Override
    public void setPermissions(boolean restartAfterGiveUp, boolean localLock,
            ResultCallback6 callback) {
        // Only the session check comes before the flag test.
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        // When restartAfterGiveUp is false the method returns without sending anything and without
        // calling the callback.
        if (!restartAfterGiveUp) {
            return;
        }

        if (!checkHostOrCoHost(callback)) {
            return;
        }

        // The focus target is the self member's uid when localLock is false and a self member
        // exists; otherwise it stays empty. For example localLock true always yields an empty
        // userId.
        UserAgent ua = new UserAgent();
        ua.participantId = "";

        if (!localLock && confSession.getSelfMember() != null) {
            ua.userId = confSession.getSelfMember().getUid();
        }

        // Guarantees the command never carries a null userId, even when the self member's uid is
        // null.
        if (ua.userId == null) {
            ua.userId = "";
        }

        // Sent through the session's own sendCommand rather than this class's executeCommand.
        confSession.sendCommand(FocusCommand.createFocusCommand(ua), wrapCallback(callback));
    }

    /**
     * Kick a member out of the conference
     */
    @Override
    public void setAudioPermission(UserAgent user, boolean mute, ResultCallback6 callback) {
        // Removes the user from the conference through kickMembers; the mute flag is sent as
        // forbiddenRejoin.
        if (user == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid params"));
            return;
        }
        DebugLog.appendAndLog(new StringBuilder("kick out "), user.userId, TAG);
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        if (!checkHostOrCoHost(callback)) {
            return;
        }

        // Lookup only confirms the service exists; the kick request goes through the render-config
        // object.
        MoziConfAppService appService = ServiceLocator.getInstance().getService(MoziConfAppService.class);
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziKickMembersModel kickMembers = new MoziKickMembersModel();
        kickMembers.forbiddenRejoin = mute;
        kickMembers.conferenceId = confSession.getConfId();

        // The kick list always holds exactly this one user.
        List<UserAgent> kickList = new LinkedList<UserAgent>();
        kickList.add(user);
        kickMembers.kickedUserList = ModelConvertor.toUserModelsFromAgents(kickList);

        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession, "app_remove_member");
        ConfTracker.getInstance();
        // On success the result model is ignored and the callback gets null.
        confSession.getRenderConfig().kickMembers(kickMembers,
                new com.alibaba.android.mozisdk.utils.RequestCallback<MoziKickMembersResultModel>() {

            @Override
            public void onLoadSuccess(MoziKickMembersResultModel result) {
                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String message, Throwable e) {
                // The failure log reads user from the enclosing method, which is already known to
                // be non-null.
                DDLog.warning(TAG, StringUtil.concat("kickout ", user.userId, "failed: ", code, message));
                ApiError error = ApiError.Companion.fromParts(code, message);
                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem, error);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Mute or unmute a member
     */
    @Override
    public void setVideoPermission(UserAgent user, final boolean mute, final ResultCallback6 callback) {
        // Mutes or unmutes one member with a mute or unMute command, under the host or co-host
        // check.
        if (user == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid prams"));
            return;
        }
        DebugLog.appendAndLog(new StringBuilder(mute ? "mute " : "unMute"), user.userId, TAG);

        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        if (!checkHostOrCoHost(callback)) {
            return;
        }

        final UserAgent agent = user;
        // The statistic flow name follows the flag: app_mute when muting, app_unmute otherwise.
        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession, mute ? "app_mute" : "app_unmute");

        ConfCommand command = new ConfCommand(
                mute ? ConfCommand.CommandType.mute : ConfCommand.CommandType.unMute);
        command.withAgent(user);

        // For these kinds of users the command text carries a one-element stream id array, taken
        // from the agent's stream in this session.
        if (agent.isExternalUser() || agent.isConfPstnUser() || agent.isSipUser() ||
                ConfHelper.isMcuUser(confSession, agent)) {
            command.text = JsonUtil.arrayPairToJson(STREAM_IDS_KEY,
                    new String[] { StreamHelper.getStreamIdOfAgent(confSession, agent) });
        }

        ConfTracker.getInstance();

        executeCommand(command, new ResultCallback6() {

            @Override
            public void onFail(ApiError error) {
                DDLog.info(TAG, StringUtil.concat(mute ? "mute fail " : "unMute fail ",
                    agent.userId, ", ", ApiError.Companion.describe(error)));
                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem, error);
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onSuccess(Object data) {
                DebugLog.appendAndLog(new StringBuilder(mute ? "mute success " : "unMute success"), agent.userId, TAG);
                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);
                CallbackUtil.dispatchSuccess(callback, null);
            }
        });

        // Runs right after executeCommand is started, not after its result, so the extension write
        // goes out even if the mute command later fails; its callback is null, so its own result
        // is not reported, and sendPrivateMessage repeats the permission check.
        if (ConfHelper.isMicGrantMode(confSession)) {
            // keep the member's mic grant extension in sync with the mute state
            sendPrivateMessage(agent, "mic_granted", mute ? "0" : "1", null);
        }
    }

    /**
     * Stick or unstick a member
     */
    @Override
    public void setSticky(UserAgent agent, boolean sticky, ResultCallback6 callback) {
        // Null agent, then session, then host or co-host checks, each reporting on the callback.
        if (agent == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid params"));
            return;
        }
        DebugLog.appendAndLog(new StringBuilder(sticky ? "sticky " : "unSticky "), agent.userId, TAG);
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }
        if (!checkHostOrCoHost(callback)) {
            return;
        }
        // Stores the current server time in milliseconds when sticking and 0 when unsticking, as a
        // member extension through sendPrivateMessage, which repeats the permission check for
        // other members.
        sendPrivateMessage(agent, "sticky_time", String.valueOf(sticky ? TimeUtil.getServerTimeMillis() : 0L),
                wrapCallback(callback));
    }

    /**
     * enable self open camera(enable or disble all people to open camera)
     */
    @Override
    public void setHandRaiseEnabled(final boolean enable, final ResultCallback6 callback) {
        // Sends a room command with type 8 when enabling and 7 when disabling; this method makes
        // no host or co-host check of its own.
        DDLog.info(TAG, "enableSelfOpenCamera enable = " + enable);

        // A missing render-config object is reported the same way as a missing session.
        if (confSession == null || confSession.getRenderConfig() == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        MoziRoomCommandModel model = new MoziRoomCommandModel();
        model.conferenceId = confSession.getConfId();
        model.commandType = enable ? 8 : 7;

        confSession.getRenderConfig().roomCommand(model,
                new com.alibaba.android.mozisdk.utils.RequestCallback<MoziRoomCommandResultModel>() {
                    @Override
                    public void onLoadSuccess(MoziRoomCommandResultModel result) {
                        DDLog.info(TAG, "enableSelfOpenCamera success");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }

                    @Override
                    public void onException(@Nullable String code, @Nullable String message,
                            @Nullable Throwable exception) {
                        ApiError error = ApiError.Companion.fromParts(code, message);
                        // The raw message is also kept as extraMessage on the error before
                        // logging.
                        error.extraMessage = message;
                        LogHelper.logWithTag(ApiError.Companion, error,
                                "enableSelfOpenCamera failed ", TAG);

                        CallbackUtil.dispatchFailure(callback, error);
                    }
                });
    }

    /**
     * @param trueToOpen true to allow members to unmute themselves
     */
    @Override
    public void setScreenSharing(boolean trueToOpen, ResultCallback6 callback) {
        // Sends a room command with type 4 when the flag is true and 3 when false; no host or
        // co-host check is made here.
        DDLog.info(TAG, "enableUnmuteSelf enable = " + trueToOpen);

        if (confSession == null || confSession.getRenderConfig() == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        ConfTracker.getInstance();
        MoziRoomCommandModel model = new MoziRoomCommandModel();
        model.conferenceId = confSession.getConfId();
        model.commandType = trueToOpen ? 4 : 3;

        confSession.getRenderConfig().roomCommand(model,
            new com.alibaba.android.mozisdk.utils.RequestCallback<MoziRoomCommandResultModel>() {
                @Override
                public void onLoadSuccess(MoziRoomCommandResultModel result) {
                    DDLog.info(TAG, "enableUnmuteSelf success");
                    CallbackUtil.dispatchSuccess(callback, null);
                }

                @Override
                public void onException(String code, String message, Throwable e) {
                    // This error is built with fromPair, unlike the fromParts used by most other
                    // callbacks in this class.
                    ApiError error = ApiError.Companion.fromPair(code, message);
                    DDLog.error(TAG, StringUtil.concat("enableUnmuteSelf failed: ", ApiError.Companion.describe(error)));
                    CallbackUtil.dispatchFailure(callback, error);
                }
            });
    }

    /**
     * @param trueToOpen true to allow screen sharing
     */
    @Override
    public void setChatEnabled(boolean trueToOpen, ResultCallback6 callback) {
        // Writes the conference extension screen_share_forbidden with the flag inverted: true
        // writes "0" and false writes "1"; session and permission checks happen in
        // renameParticipant.
        DDLog.info(TAG, "enableScreenShare " + trueToOpen);
        ConfTracker.getInstance();

        renameParticipant("screen_share_forbidden", trueToOpen ? "0" : "1", callback);
    }

    @Override
    public void enableMultiDeviceJoin(boolean enable, ResultCallback6 callback) {
        // Writes enable_multi_device_join as "1" or "0" through renameParticipant, which also
        // applies the host or co-host check unless the key is in the no-auth set.
        DDLog.info(TAG, "enableMultiDeviceJoin enable = " + enable);
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        // The wrapper only adds logging; on success it drops any data and forwards null.
        renameParticipant("enable_multi_device_join", enable ? "1" : "0", new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                LogHelper.logWithTag(ApiError.Companion, error, "enableMultiDeviceJoin failed, ", TAG);
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onSuccess(Object data) {
                DDLog.info(TAG, "enableMultiDeviceJoin success");
                CallbackUtil.dispatchSuccess(callback, null);
            }
        });
    }

    /**
     * Mute all members
     */
    @Override
    public void setRecording(boolean trueToLog, ResultCallback6 callback) {
        // Only audioMuted is set from the flag; videoMuted keeps the request's default before
        // delegating to muteAll.
        MuteAllRequest muteAllRequest = new MuteAllRequest();
        muteAllRequest.audioMuted = trueToLog;
        muteAll(muteAllRequest, callback);
    }

    @Override
    public void muteAll(final MuteAllRequest muteAllRequest, final ResultCallback6 callback) {
        // A null request returns without calling the callback.
        if (muteAllRequest == null) {
            return;
        }

        // The log labels audioMuted as force and videoMuted as includeTranslator.
        DDLog.info(TAG, "mute all, force: " + muteAllRequest.audioMuted + ", includeTranslator:" + muteAllRequest.videoMuted);

        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        if (!checkHostOrCoHost(callback)) {
            return;
        }

        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession, "app_mute_all");

        ConfTracker.getInstance();

        // MuteAllCommand builds the command from both the session and the request; executeCommand
        // then updates the session's flags on success for muteAll and unMuteAll types.
        ConfCommand comb = MuteAllCommand.createMuteAllCommand(confSession, muteAllRequest);
        ResultCallback6 handler = new ResultCallback6() {

            @Override
            public void onFail(ApiError error) {
                LogHelper.logWithTag(ApiError.Companion, error, "mite all failed ", TAG);
                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem, error);
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onSuccess(Object data) {
                DDLog.info(TAG, "mite all success");
                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);
                CallbackUtil.dispatchSuccess(callback, null);
            }
        };
        executeCommand(comb, handler);
    }

    @Override
    public void refuseCommand(ConfCommand command, final ResultCallback6 callback) {
        // The command's type is read at once, so command must be non-null; confSession is also
        // used without a null check.
        DDLog.info(TAG, "refuseCommand " + command.getType().name());

        MoziConfAppService appService = ServiceLocator.getInstance().getService(MoziConfAppService.class);
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("MoziConfAppService not found"));
            return;
        }

        MoziRefuseCommandRequestModel model = new MoziRefuseCommandRequestModel();
        model.conferenceId = confSession.getConfId();
        // The server is told only the refused command's server type; its agents and text are not
        // sent.
        model.commandType = command.getType().serverType();

        // Unlike most methods here, the request goes directly to MoziConfAppService instead of the
        // session's render-config object.
        appService.refuseCommand(model, new com.alibaba.android.mozisdk.utils.RequestCallback<MoziRefuseCommandResultModel>() {

            @Override
            public void onLoadSuccess(MoziRefuseCommandResultModel result) {
                DDLog.info(TAG, "refuseCommand success");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(@Nullable String code, @Nullable String message,
                    @Nullable Throwable exception) {
                ApiError error = ApiError.Companion.fromParts(code, message);
                error.extraMessage = message;
                LogHelper.logWithTag(ApiError.Companion, error, "refuseCommand failed: ", TAG);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * The gray flag is read only here, so grayEnabled keeps this value for the rest of the
     * service's use of the session.
     */
    private void bindSession(@NonNull IConfSession session) {
        confSession = session;
        grayEnabled = GrayUtil.isCalleeInfoEnabled(session);
    }


    @Override
    public void executeCommand(ConfCommand mc, ResultCallback6 callback) {
        // A missing session, command or command type fails with one shared message before any
        // service lookup.
        if (confSession == null || mc == null || mc.getType() == null) {

            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid confSession or invalid command"));
            return;
        }
        DDLog.info(TAG, "send command " + mc.getType().name());

        MoziConfAppService appService = ServiceLocator.getInstance().getService(MoziConfAppService.class);
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("MoziConfAppService not found"));
            return;
        }

        // The command type is sent as its serverType, the text as the content, and the session id
        // as the sender's participant id.
        MoziMemberCommandModel request = new MoziMemberCommandModel();
        request.commandType = mc.getType().serverType();
        request.commandContent = mc.getText();
        request.conferenceId = confSession.getConfId();
        request.participantId = confSession.getSessionId();

        // Receivers come from the command's agents; an empty agent list also decides, on success,
        // that the command is posted to the session.
        request.receiverList = ModelConvertor.toUserModelsFromAgents(mc.getAgents());
        // A request id is attached only when the request-id gray flag is on for this session.
        if (GrayUtil.isRequestIdEnabled(confSession)) {
            request.requestId = RpcHelper.generateRequestIdWithTime();
        }

        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession, "app_command");

        confSession.getRenderConfig().memberCommand(request, new com.alibaba.android.mozisdk.utils.RequestCallback<MoziMemberCommandResultModel>() {

            @Override
            public void onLoadSuccess(MoziMemberCommandResultModel result) {
                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);
                // For example flags 6 become 7 after muteAll and stay 6 after unMuteAll, while
                // flags 7 become 6 after unMuteAll; the value is then passed to setVolumeLevel.
                if ((mc.getType() == ConfCommand.CommandType.muteAll || mc.getType() == ConfCommand.CommandType.unMuteAll)) {
                    // bit 0 of the flags holds the mute-all state
                    int lv = confSession.getConfInfo().getFlags() & ~1;
                    if (mc.getType() == ConfCommand.CommandType.muteAll) {
                        lv = lv | 1;
                    }
                    confSession.setVolumeLevel(lv);
                }
                DDLog.info(TAG, StringUtil.concat(
                        "commandMembers success:  ", mc.getType().name()));
                // Only ChangeNickname passes the server result on; inviteMember reads its code and
                // cause. Every other type reports success with null.
                if (mc.getType() == ConfCommand.CommandType.ChangeNickname) {
                    CallbackUtil.dispatchSuccess(callback, result);
                } else {
                    CallbackUtil.dispatchSuccess(callback, null);
                }

                // Commands without agents get the host member's agent attached and are posted to
                // the session; commands aimed at members are not posted. The caller's callback has
                // already been called by this point.
                if (CollectionUtils.isEmpty(mc.getAgents())) {
                    if (confSession.getHostMember() != null) {
                        mc.setAgent(confSession.getHostMember().getAgent());
                    }

                    // set command to confSession to show
                    confSession.postCommand(mc);
                }
            }

            @Override
            public void onException(String code, String message, Throwable e) {
                // The failure path does not post the command or touch the session flags.
                ApiError error = ApiError.Companion.fromParts(code, message);
                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem, error);
                DDLog.error(TAG, StringUtil.concat(
                    "commandMembers error:  ", mc.getType().name(), ", ".concat(error.toString())));
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Update a conference extension; keys outside the no-auth set need host or co-host
     */
    @Override
    public void renameParticipant(final String key, String value, final ResultCallback6 callback) {
        // Rejects an empty key first, then a missing session, and only then applies the permission
        // rule.
        if (StringUtil.isEmptyString(key)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("extension key can't be empty"));
            return;
        }

        DDLog.info(TAG, StringUtil.concat("updateConfExtension, ", key, " = ", value));
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        // Because of the short-circuit, checkHostOrCoHost runs, and can fail the callback, only
        // for keys outside the no-auth set.
        if (!ConfDefines.NO_AUTH_EXTENSION_KEYS.contains(key) && !checkHostOrCoHost(callback)) {
            return;
        }

        // The wrapper forwards both outcomes unchanged; the actual write is done by sendMessage.
        sendMessage(key, value, new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(callback, error);
                ConfTracker.getInstance();
            }

            @Override
            public void onSuccess(Object data) {
                CallbackUtil.dispatchSuccess(callback, data);
            }
        });
    }

    @Override
    public void extendDuration(long orgId, ResultCallback6 callback) {
        // Writes the orgId conference extension with the number as a decimal string, for example
        // 42 becomes "42", through renameParticipant.
        DDLog.info(TAG, "setConfInternal orgId=" + orgId);
        renameParticipant("orgId", String.valueOf(orgId), callback);
        ConfTracker.getInstance();
    }

    @Override
    public void unmuteAll(ResultCallback6 callback) {
        // Writes "0" to the orgId conference extension through renameParticipant.
        DDLog.info(TAG, "cancelConfInternal ");
        renameParticipant("orgId", "0", callback);
        ConfTracker.getInstance();
    }

    @Override
    public void updateSettings(Map<String, String> kvMap, final ResultCallback6 callback) {
        // A null or empty map fails synchronously; this method has no host or co-host check.
        if (kvMap == null || kvMap.size() == 0) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("extension kvMap can't be empty"));
            return;
        }

        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        // getRenderConfig supplies the RPC object here, typed as ConfRpcService.
        ConfRpcService appService = confSession.getRenderConfig();
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziUpdateConfExtensionModel param = new MoziUpdateConfExtensionModel();
        param.conferenceId = confSession.getConfId();

        // add ext
        param.extension = JsonUtil.mapToJson(kvMap);

        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession, "app_update_conf_extension");

        appService.updateConfExtension(param, new com.alibaba.android.mozisdk.utils.RequestCallback<MoziConfCommonResult>() {

            @Override
            public void onLoadSuccess(MoziConfCommonResult result) {
                // The record is completed as soon as any response arrives, even when the result is
                // null or carries a failure code; only onException fails it.
                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);
                if (result == null) {
                    DDLog.info(TAG, "updateConfExtensionsNoAuth failed");
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app result"));
                    return;
                }

                // A response with a non-success code becomes a failure built from that code and
                // cause, with the cause also copied into extraMessage.
                if (!RpcUtil.isSuccessCode(result.code)) {
                    DDLog.info(TAG, StringUtil.concat("updateConfExtensionsNoAuth failed, ", result.code + "", ",", result.cause));
                    ApiError error = ApiError.of(result.code, result.cause);
                    error.extraMessage = result.cause;
                    CallbackUtil.dispatchFailure(callback, error);
                    return;
                }

                DDLog.info(TAG, "updateConfExtensionsNoAuth success");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String message, Throwable e) {
                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem,
                        ApiError.Companion.fromParts(code, message));
                DDLog.info(TAG, StringUtil.concat("updateConfExtensionsNoAuth exception, ", code,
                    ",", message));
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromParts(code, message));
            }
        });
    }

    /**
     * Update a conference extension without permission check
     *
     * @param key      ext key
     * @param value    ext value
     */
    @Override
    public void sendMessage(final String key, String value, final ResultCallback6 callback) {
        // Same flow as updateSettings for one key and value, with no permission check;
        // renameParticipant applies that check before calling here.
        if (StringUtil.isEmptyString(key)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("extension key can't be empty"));
            return;
        }

        DDLog.info(TAG, StringUtil.concat("updateConfExtension, ", key, " = ", value));
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        ConfRpcService appService = confSession.getRenderConfig();
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziUpdateConfExtensionModel param = new MoziUpdateConfExtensionModel();
        param.conferenceId = confSession.getConfId();
        // add ext
        param.extension = JsonUtil.pairToJson(key, value);

        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession, "app_update_conf_extension");

        appService.updateConfExtension(param, new com.alibaba.android.mozisdk.utils.RequestCallback<MoziConfCommonResult>() {

            @Override
            public void onLoadSuccess(MoziConfCommonResult result) {
                // As in updateSettings, the record is completed before the null and code checks.
                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);
                if (result == null) {
                    DDLog.info(TAG, StringUtil.concat("updateConfExtension failed, ", key, " = ", value));
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app result"));
                    return;
                }

                if (!RpcUtil.isSuccessCode(result.code)) {
                    DDLog.info(TAG, StringUtil.concat("updateConfExtension failed, ", key, " = ", value, " : ", result.code + "", ",", result.cause));
                    ApiError error = ApiError.of(result.code, result.cause);
                    error.extraMessage = result.cause;
                    CallbackUtil.dispatchFailure(callback, error);
                    return;
                }

                DDLog.info(TAG, StringUtil.concat("updateConfExtension success, ", key, " = ", value));
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String message, Throwable e) {
                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem, ApiError.Companion.fromParts(code, message));
                DDLog.info(TAG, StringUtil.concat("updateConfExtension failed, ", key, " = ", value, " : ", code, ",", message));
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromParts(code, message));
            }
        });
    }

    /**
     * Update an attribute of the self member
     *
     * @param key      attribute key
     * @param value    attribute value
     */
    @Override
    public void updateNickname(String key, String value, final ResultCallback6 callback) {
        // Writes one attribute for the host member's session id through the member app service
        // from ServiceLocator2; confSession and its host member are read without null checks, so
        // both must be set before calling.
        DDLog.info(TAG, "updateSelfAttribute key: " + key + ", value: " + value);

        MoziUpdateMemberAttributesModel model = new MoziUpdateMemberAttributesModel();
        // A time-based request id is always attached here, with no gray check.
        model.requestId = RpcHelper.generateRequestIdWithTime();
        model.conferenceId = confSession.getConfId();
        model.participantId = confSession.getHostMember().getSessionId();

        HashMap<String, String> attributes = new HashMap<String, String>();
        // The map is attached to the model before the entry is added; both refer to the same map,
        // so the entry is sent.
        model.attributes = attributes;

        attributes.put(key, value);

        ServiceLocator2.getService(MoziConfMemberAppI.class)
                .updateMemberAttributes(model, new com.alibaba.android.mozisdk.utils.RequestCallback<MoziConfCommonResult>() {
                    @Override
                    public void onLoadSuccess(MoziConfCommonResult result) {
                        DDLog.info(TAG, "updateSelfAttribute success");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }

                    @Override
                    public void onException(@Nullable String code, @Nullable String message,
                            @Nullable Throwable exception) {
                        DDLog.info(TAG, "updateSelfAttribute failed " + code + ", " + message);
                        // On success the result is not examined, so a response carrying a failure
                        // code still reports success.
                        CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromParts(code, message));
                    }
                });
    }

    @Override
    public void updateTitle(String key, String value, ResultCallback6 callback) {
        // Writes an extension on the host member's own agent and goes straight to
        // updateMemberExtensionInternal, so no host or co-host check applies.
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        // Both the host member and its agent must exist; their absence is reported as a
        // timeout-type error.
        if (confSession.getHostMember() == null || confSession.getHostMember().getAgent() == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no self agent"));
            return;
        }

        DDLog.info(TAG, StringUtil.concat("updateSelfExtension, ", key, " = ", value));
        updateMemberExtensionInternal(confSession.getHostMember().getAgent(), key, value, callback);
    }

    @Override
    public void sendPrivateMessage(UserAgent target, String key, String value, ResultCallback6 callback) {
        // confSession is read below without a null check, so a session must be bound before this
        // is called.
        if (target == null || StringUtil.isEmptyString(key)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid params"));
            return;
        }

        // When the target is the host member's own agent, matched by userId, the permission check
        // is skipped; TextUtils.equals also treats two null userIds as equal.
        if (confSession.getHostMember() != null && confSession.getHostMember().getAgent() != null
                && TextUtils.equals(confSession.getHostMember().getAgent().userId, target.userId)) {
            // a member may always update its own extension
        } else if (!checkHostOrCoHost(callback)) {
            return;
        }

        DDLog.info(TAG, StringUtil.concat("updateMemberExtension ", target.userId, ", ", key, " = ", value));
        updateMemberExtensionInternal(target, key, value, callback);
    }

    public final void updateMemberExtensionInternal(final @NonNull UserAgent target,
                                               String key, String value, final ResultCallback6 callback) {
        // Builds parallel one-element lists, the target's user model and one JSON extension
        // string, then sends them with updateUserExtension.
        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        ConfRpcService appService = confSession.getRenderConfig();
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziUpdateUserExtensionModel param = new MoziUpdateUserExtensionModel();
        param.conferenceId = confSession.getConfId();
        param.users = new LinkedList<MoziConfUserModel>();
        param.users.add(ModelConvertor.toUserModel(target));
        param.extenions = new LinkedList<String>();
        // add ext
        Map<String, String> kvMap = MapHelper.singletonMap(key, value);
        // The extension is the JSON form of a single-entry map holding just the given key and
        // value.
        param.extenions.add(JsonUtil.mapToJson(kvMap));

        // As in executeCommand, the request id is attached only when the request-id gray flag is
        // on.
        if (GrayUtil.isRequestIdEnabled(confSession)) {
            param.requestId = RpcHelper.generateRequestIdWithTime();
        }

        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession, "app_update_member_extension");

        appService.updateUserExtension(param, new com.alibaba.android.mozisdk.utils.RequestCallback<MoziConfCommonResult>() {

            @Override
            public void onLoadSuccess(MoziConfCommonResult result) {
                // The record is completed before the result checks, so a null result or failure
                // code still counts as a completed flow.
                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);
                if (result == null) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app result"));
                    return;
                }

                if (!RpcUtil.isSuccessCode(result.code)) {
                    ApiError error = ApiError.of(result.code, result.cause);
                    error.extraMessage = result.cause;
                    CallbackUtil.dispatchFailure(callback, error);
                    return;
                }

                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String message, Throwable e) {
                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem, ApiError.Companion.fromParts(code, message));
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromParts(code, message));
            }
        });
    }

    /**
     * The same no-auth membership test that renameParticipant uses to decide whether to skip the
     * host or co-host check.
     */
    public final boolean isConfExtensionKey(String key) {
        return ConfDefines.NO_AUTH_EXTENSION_KEYS.contains(key);
    }

    @Override
    public void setLockStatus(final ConfInfo.LockStatus newStatus, final ResultCallback6 callback) {
        // newStatus and confSession are read without null checks, so both must be non-null; no
        // permission check is made here.
        DDLog.info(TAG, StringUtil.concat("updateLockStatus: ", newStatus.toString()));

        ConfRpcService appService = confSession.getRenderConfig();
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }
        ConfTracker.getInstance();

        MoziRoomCommandModel model = new MoziRoomCommandModel();
        model.conferenceId = confSession.getConfId();
        // LOCK maps to room command 1 and every other status maps to 2.
        model.commandType = newStatus == ConfInfo.LockStatus.LOCK
                ? 1 : 2;

        appService.roomCommand(model, new com.alibaba.android.mozisdk.utils.RequestCallback<MoziRoomCommandResultModel>() {

            @Override
            public void onLoadSuccess(MoziRoomCommandResultModel result) {
                DDLog.info(TAG, "updateLockStatus success");
                ConfTracker.getInstance();
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String message, Throwable e) {
                ApiError error = ApiError.Companion.fromPair(code, message);
                DDLog.error(TAG, StringUtil.concat("updateLockStatus failed: ", error.toString()));
                ConfTracker.getInstance();
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * set nick lock status(lock to disable nick change)
     */
    @Override
    public void updateNickLockStatus(ConfInfo.NickLockStatus newStatus, final ResultCallback6 callback) {
        // Unlike setLockStatus, a null status is rejected here before logging; confSession is
        // still read without a null check.
        if (newStatus == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("newStatus is null"));
            return;
        }

        DDLog.info(TAG, StringUtil.concat("updateNickLockStatus: ", newStatus.toString()));

        ConfRpcService appService = confSession.getRenderConfig();
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        ConfTracker.getInstance();

        MoziRoomCommandModel model = new MoziRoomCommandModel();
        model.conferenceId = confSession.getConfId();
        // LOCK maps to room command 5 and every other status maps to 6.
        model.commandType = newStatus == ConfInfo.NickLockStatus.LOCK
                ? 5 : 6;

        appService.roomCommand(model, new com.alibaba.android.mozisdk.utils.RequestCallback<MoziRoomCommandResultModel>() {

            @Override
            public void onLoadSuccess(MoziRoomCommandResultModel result) {
                DDLog.info(TAG, "updateNickLockStatus success");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String message, Throwable e) {
                ApiError error = ApiError.Companion.fromPair(code, message);
                DDLog.error(TAG, StringUtil.concat("updateNickLockStatus failed: ", ApiError.Companion.describe(error)));
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void inviteMember(@NonNull IConfSession session, @NonNull ConfMember member, String nick,
                             final ResultCallback6<MoziConfCommonResult> callback) {
        // Renaming oneself goes straight to updateMemberNick with no host check, using the session
        // id as the participant id.
        if (member.isSelf()) {
            MoziConfAppService appService = ServiceLocator.getInstance().getService(MoziConfAppService.class);
            if (appService == null) {
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no MoziConfAppService"));
                return;
            }

            MoziUpdateMemberNickModel model = new MoziUpdateMemberNickModel();
            model.conferenceId = session.getConfId();
            model.participantId = session.getSessionId();
            model.nick = nick;
            // A fresh time-based request id is attached on every call, with no gray check.
            model.requestId = RpcHelper.generateRequestIdWithTime();
            appService.updateMemberNick(model,
                    new com.alibaba.android.mozisdk.utils.RequestCallback<MoziConfCommonResult>() {
                @Override
                public void onException(@Nullable String code, @Nullable String message,
                        @Nullable Throwable exception) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromParts(code, message));
                }

                @Override
                public void onLoadSuccess(MoziConfCommonResult result) {
                    CallbackUtil.dispatchSuccess(callback, result);
                }
            });
            return;
        }

        // Renaming another member needs isHost(true) on the given session's host member; the
        // failure uses an empty code.
        if (!session.getHostMember().isHost(true)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromParts("", "command member is not host or cohost"));
            return;
        }

        ConfCommand command = new ConfCommand(ConfCommand.CommandType.ChangeNickname);

        // The target agent is built from the member's uid and carries the new nick.
        UserAgent ua = new UserAgent(member.getUid());
        ua.userNick = nick;
        command.withAgent(ua);
        // Sent through the session's sendCommand with a typed callback whose result is converted
        // below.
        session.sendCommand(command, new ResultCallback6<MoziMemberCommandResultModel>() {

            @Override
            public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onSuccess(MoziMemberCommandResultModel data) {
                // The command result's code and cause are copied into a common result; when data
                // is null the empty result is still reported as success.
                MoziConfCommonResult result = new MoziConfCommonResult();
                if (data != null) {
                    result.code = data.code;
                    result.cause = data.cause;
                }
                CallbackUtil.dispatchSuccess(callback, result);
            }
        });
    }

    @Override
    public void setMuted(UserAgent user, final boolean muted, final ResultCallback6 callback) {
        // Controls a member's camera: muted true sends OpenCamera and false sends CloseCamera,
        // under the host or co-host check.
        if (user == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid prams"));
            return;
        }
        DebugLog.appendAndLog(TextBuilders.concatWithFlag("toggleOthersCamera:", muted, " uid:"),
                user.userId, TAG);

        if (confSession == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("no conf session"));
            return;
        }

        if (!checkHostOrCoHost(callback)) {
            return;
        }

        final UserAgent agent = user;
        // The statistic flow name follows the same mapping, app_open_other_camera when muted is
        // true.
        final CallRecord statisticItem = StatisticHelper.Holder.INSTANCE
                .beginFlowForSession(confSession,
                        muted ? "app_open_other_camera" : "app_close_other_camera");

        ConfCommand command = new ConfCommand(
                muted ? ConfCommand.CommandType.OpenCamera : ConfCommand.CommandType.CloseCamera);
        command.withAgent(user);

        ConfTracker.getInstance();
        executeCommand(command, new ResultCallback6() {

            @Override
            public void onFail(ApiError error) {
                DDLog.info(TAG, "toggleOthersCamera onFail:" + muted + " uid:" + agent.userId + " " + error);
                StatisticHelper.Holder.INSTANCE.failRecord(statisticItem, error);
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onSuccess(Object data) {
                DebugLog.appendAndLog(new StringBuilder("toggleOthersCamera onSuccess:")
                        .append(muted)
                        .append(" uid:"), agent.userId, TAG);
                StatisticHelper.Holder.INSTANCE.completeRecord(statisticItem);
                CallbackUtil.dispatchSuccess(callback, null);
            }
        });
    }

    /**
     * Records an invite for the uid with the session's CallLimitInfoManager; when no manager
     * exists for the session nothing happens.
     */
    private void removeCallLimit(String uid) {
        CallLimitInfoManager cm = CallLimitInfoManager.getInstance(confSession);
        if (cm != null) {
            cm.recordInvite(uid);
        }
    }

    /**
     * Clears the uid's pending call-limit entry and, when grayEnabled, marks the uid pending again
     * in CalleeInfoManager; either manager may be absent and is then skipped.
     */
    private void removeCallee(String uid) {
        CallLimitInfoManager cm = CallLimitInfoManager.getInstance(confSession);
        if (cm != null) {
            cm.clearPending(uid);
        }

        if (grayEnabled) {
            CalleeInfoManager calleeInfoManager = CalleeInfoManager.getInstance(confSession);
            if (calleeInfoManager != null) {
                calleeInfoManager.addPendingUid(uid);
            }
        }
    }
}
