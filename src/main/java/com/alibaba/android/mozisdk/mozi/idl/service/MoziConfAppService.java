/*
 * Declares the client-side calls to a remote conference service. Each method takes one request
 * object and returns nothing. The answer comes back later through the RequestHandler passed with
 * it, typed to that call's result model. The interface holds no state and links no call to another
 * by type, so any order of use, such as joining a waiting room before sending keepalives, is up to
 * the caller. Ten methods carry IdempotentCall. Several lookups that reach the same data by
 * different keys share one result type, so a single handler can serve more than one of them.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MeetingEventSubscribeCmd;
import com.alibaba.android.mozisdk.mozi.idl.models.MeetingEventSubscribeResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MeetingEventUnsubscribeCmd;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCancelInviteModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCancelInviteResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCheckMeetingPasswordRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCheckMeetingPasswordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreGetVoipInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreGetVoipInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCreateConfChatGroupModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetEngineIndexModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetEngineIndexResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetIdentityVerifyUrlRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetIdentityVerifyUrlResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoByLinkIdModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoWithRoomCodeModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoWithRoomCodeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetMeetingMinutesModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetMeetingMinutesResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetWhiteBoardModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetWhiteBoardResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHangUpCallMePhoneModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziKickMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziKickMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupAccessModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupAccessResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupIdsQueryModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupIdsQueryResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupsQueryModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupsQueryResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamUpdateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziModifyUserPermissionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryConfInfoByLinkIdRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryConfInfoByRoomCodeRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryConfInfoByShareInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryConferenceRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryConferenceRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomsModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomsResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserStatusRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserStatusResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRefuseCommandRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRefuseCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziReportStatusRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziReportStatusResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziResetMemberNickModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziScheduleConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziScheduleConfQueryResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziScheduleConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziShareConfToIMModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateConfExtensionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateMemberNickModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateRoomInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateUserExtensionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserDefaultOrgSettingsQuery;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserDefaultOrgSettingsQueryResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserSettingsQuery;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserSettingsQueryResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomJoinModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomJoinResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomKeepaliveModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomKeepaliveResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomLeaveModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomLeaveResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMemberUidsQueryModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMemberUidsQueryResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMembersQueryModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMembersQueryResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMembersShiftModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMembersShiftResult;
import com.alibaba.android.mozisdk.mozi.idl.models.NotInOrgMemberModel;
import com.alibaba.android.mozisdk.mozi.idl.models.NotInOrgMemberResult;
import com.alibaba.android.mozisdk.mozi.idl.models.QueryCodeByVirtualModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ReservedConfCalendarListResult;
import com.alibaba.android.mozisdk.mozi.idl.models.ReservedConfCalendarRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ScheduleConfInfoByLInkIdQuery;
import com.alibaba.android.mozisdk.mozi.idl.models.ScheduleConfInfoQuery;
import com.selrovel.idl.client.RequestHandler;

import unnamed.IdempotentCall;
import unnamed.RemoteServiceBase;
import unnamed.ServiceTag;
import unnamed.ServiceComponent;

/**
 * The interface has no bodies; the object that carries out these requests is supplied by whatever
 * implements RemoteServiceBase for it. ServiceTag and ServiceComponent hold plain string constants
 * that nothing in this interface reads, so changing either value must be matched wherever those
 * annotations are read. Because every method returns void, a caller gets a result only inside its
 * RequestHandler. Code written as if a call finishes before the next line runs will see no result
 * yet. IdempotentCall appears on ten methods: joinConf, getVoipInfo, mixStream, userStatusChange,
 * joinConfFail, updateMemberExtension, leaveConf, closeConf, updateMemberNick and commandMembers.
 * No other method carries it.
 */
@ServiceTag("MoziConfAppI")
@ServiceComponent("DD")
public interface MoziConfAppService extends RemoteServiceBase {
    /**
     * 发起会议
     */
    void createConf(MoziConferenceCreateModel moziCreateConfModel, RequestHandler<MoziConferenceCreateResultModel> responseHandler);

    /**
     * 加入会议
     */
    @IdempotentCall
    void joinConf(MoziJoinConfModel moziJoinConfModel, RequestHandler<MoziJoinConfResultModel> responseHandler);

    /**
     * 加入会议信令
     */
    @IdempotentCall
    void getVoipInfo(MoziCoreGetVoipInfoModel moziGetVoipInfoModel, RequestHandler<MoziCoreGetVoipInfoResultModel> responseHandler);

    /**
     * 心跳上报
     */
    void heartbeat(MoziHeartbeatModel moziHartbeatModel, RequestHandler<MoziHeartbeatResultModel> responseHandler);

    // 初始化用户权限信息
    void initializeUserPermission(MoziModifyUserPermissionModel mozi, RequestHandler<MoziConfCommonResult> moziConfCommonResultRequestHandler);

    // 确认用户权限信息
    void acknowledgeUserPermission(MoziModifyUserPermissionModel mozi, RequestHandler<MoziConfCommonResult> resultRequestHandler);

    // 取消用户权限信息下发
    void cancelUserPermission(MoziModifyUserPermissionModel moziModifyUserPermissionModel, RequestHandler<MoziConfCommonResult> moziConfCommonResultRequestHandler);

    // 重置成员昵称
    void resetMemberNick(MoziResetMemberNickModel moziResetMemberNickModel, RequestHandler<MoziConfCommonResult> responseHandler);
    // 视频混流
    @IdempotentCall
    void mixStream(MoziMixStreamModel moziMixStreamModel, RequestHandler<MoziConfCommonResult> responseHandler);

    // 视频动态混流
    void mixStreamUpdate(MoziMixStreamUpdateModel request, RequestHandler<MoziConfCommonResult> handler);

    /**
     * 用户状态变更
     */
    @IdempotentCall
    public void userStatusChange(MoziUserStatusChangeModel moziUserStateChangeModel, RequestHandler<MoziUserStatusChangeResultModel> responseHandler);

    /**
     * 获取唯一ID
     */
    void getUid(MoziGetUidModel moziGetUidModel, RequestHandler<MoziGetUidResultModel> responseHandler);

    /**
     * 获取会议信息
     */
    void getJoinInfo(MoziGetJoinInfoModel moziRejoinInfoModel, RequestHandler<MoziGetJoinInfoResultModel> responseHandler);

    /**
     * onJoinConfFail通知
     */
    @IdempotentCall
    void joinConfFail(MoziJoinConfFailModel moziJoinConfFailModel, RequestHandler<MoziJoinConfFailResultModel> responseHandler);

    /**
     * 更新engine级配置
     */
    void updateConfExtension(MoziUpdateConfExtensionModel moziUpdateConfExtensionModel, RequestHandler<MoziConfCommonResult> responseHandler);

    /**
     * 更新用户级配置
     */
    @IdempotentCall
    void updateMemberExtension(MoziUpdateUserExtensionModel moziUpdateMemberExtensionModel, RequestHandler<MoziConfCommonResult> responseHandler);

    /**
     * 获取会议token
     */
    void getConfToken(MoziGetConfTokenModel moziGetConfTokenModel, RequestHandler<MoziGetConfTokenResultModel> responseHandler);

    /**
     * 获取会议纪要
     */
    void getMeetingMinutes(MoziGetMeetingMinutesModel moziGetMeetingMinutesModel, RequestHandler<MoziGetMeetingMinutesResultModel> responseHandler);

    /**
     * 获取引擎索引
     */
    void getEngineIndex(MoziGetEngineIndexModel moziGetEngineIndexModel, RequestHandler<MoziGetEngineIndexResultModel> responseHandler);

    /**
     * 挂断CallMe电话
     */
    void hangUpCallMePhone(MoziHangUpCallMePhoneModel moziHangUpCallMePhoneModel, RequestHandler<MoziConfCommonResult> responseHandler);

    /**
     * 添加成员
     */
    void addMembers(MoziAddMembersModel moziAddMembersModel, RequestHandler<MoziAddMembersResultModel> responseHandler);

    /**
     * 进大群授权
     */
    void accessMeetingGroup(MoziMeetingGroupAccessModel model, RequestHandler<MoziMeetingGroupAccessResultModel> resultModelRequestHandler);

    /**
     * 群作战
     */
    void commandMeetingGroup(MoziMeetingGroupCommandModel model, RequestHandler<MoziMeetingGroupCommandResultModel> resultModelRequestHandler);

    /**
     * 群列表查询
     */
    void queryMeetingGroups(MoziMeetingGroupsQueryModel model, RequestHandler<MoziMeetingGroupsQueryResultModel> handler);

    /**
     * 群号列表查询
     */
    void queryMeetingGroupIds(MoziMeetingGroupIdsQueryModel model, RequestHandler<MoziMeetingGroupIdsQueryResultModel> handler);

    /**
     * 踢出成员
     */
    void kickMembers(MoziKickMembersModel moziKickMembersModel, RequestHandler<MoziKickMembersResultModel> responseHandler);

    /**
     * 取消邀请成员
     */
    void cancelInvite(MoziCancelInviteModel moziCancelInviteModel, RequestHandler<MoziCancelInviteResultModel> responseHandler);

    /**
     * 白板数据交换
     */
    void getWhiteBoard(MoziGetWhiteBoardModel moziGetWhiteBoardModel, RequestHandler<MoziGetWhiteBoardResultModel> responseHandler);

    /**
     * 获取身份验证url
     */
    void getIdentityVerifyUrl(MoziGetIdentityVerifyUrlRequestModel request, RequestHandler<MoziGetIdentityVerifyUrlResultModel> requestHandler);

    /**
     * 共享会议到IM
     */
    void shareConfToIM(MoziShareConfToIMModel moziShareConfToIMModel, RequestHandler<MoziConfCommonResult> responseHandler);

    /**
     * 离开会议
     */
    @IdempotentCall
    void leaveConf(MoziLeaveConfModel leaveConfModel, RequestHandler<MoziLeaveConfResultModel> responseHandler);

    /**
     * 结束会议
     */
    @IdempotentCall
    void closeConf(MoziCloseConfModel closeConfModel, RequestHandler<MoziCloseConfResultModel> responseHandler);

    /**
     * 会议记录
     */
    void queryConferenceRecord(MoziQueryConferenceRecordModel moziQueryConferenceRecordModel, RequestHandler<MoziQueryConferenceRecordResultModel> responseHandler);

    /**
     * 查询用户启用的会议引擎
     */
    void queryEngine(MoziQueryEngineModel moziQueryEngineModel, RequestHandler<MoziQueryEngineResultModel> responseHandler);

    /**
     * 会议创建聊天群
     */
    void createConfChatGroup(MoziCreateConfChatGroupModel moziCreateConfChatGroupModel, RequestHandler<MoziConfCommonResult> responseHandler);

    /**
     * 更新成员昵称
     */
    @IdempotentCall
    void updateMemberNick(MoziUpdateMemberNickModel moziUpdateMemberNickModel, RequestHandler<MoziConfCommonResult> responseHandler);

    /**
     * 订阅会议事件
     */
    void subscribeMeetingEvent(MeetingEventSubscribeCmd moziMeetingEventSubscribeModel, RequestHandler<MeetingEventSubscribeResult> responseHandler);

    /**
     * 取消订阅会议事件
     */
    void unsubscribeMeetingEvent(MeetingEventUnsubscribeCmd moziMeetingEventUnsubscribeModel, RequestHandler<MoziConfCommonResult> responseHandler);

    /**
     * 请求共享屏幕
     */
    void requestScreenSharing(String conferenceId, RequestHandler<Boolean> responseHandler);

    // 查询会议信息
    void uniQueryConf(MoziUniQueryConfModel moziUniQueryConfModel, RequestHandler<MoziUniQueryConfResultModel> responseHandler);

    /**
     * Resolves conference details from a link id. It shares
     * MoziQueryConfInfoByShareInfoResultModel with queryConfInfoByRoomCode, so a caller holding
     * either kind of share key gets back the same result shape and can pass the same handler to
     * both. Editing that result model changes what both lookups deliver, so check both callers
     * when adding or removing fields.
     */
    void queryConfInfoByLinkId(MoziQueryConfInfoByLinkIdRequestModel request, RequestHandler<MoziQueryConfInfoByShareInfoResultModel> result);

    /**
     * Room-code counterpart of queryConfInfoByLinkId. The request type differs, but the handler
     * type is identical. A caller that first learns whether it has a link id or a room code can
     * pick the method by key type and still handle the reply in one place. Neither lookup is
     * marked IdempotentCall.
     */
    void queryConfInfoByRoomCode(MoziQueryConfInfoByRoomCodeRequestModel request, RequestHandler<MoziQueryConfInfoByShareInfoResultModel> result);

    // 检查会议密码
    void checkMeetingPassword(MoziCheckMeetingPasswordRequestModel moziCheckMeetingPasswordRequestModel, RequestHandler<MoziCheckMeetingPasswordResultModel> requestHandler);

    // 通过LinkId获取会议加入信息
    void getJoinInfoByLinkId(MoziGetJoinInfoByLinkIdModel request, RequestHandler<MoziGetJoinInfoResultModel> resultRequestHandler);

    // 查询分会场
    void queryRooms(MoziQueryRoomsModel request, RequestHandler<MoziQueryRoomsResultModel> queryRoomsResultRequestHandler);

    // 查询用户会议数量
    void queryAmount(MoziQueryAmountModel request, RequestHandler<MoziQueryAmountResultModel> queryAmountRequestHandler);

    // 分会场作战
    void commandRoom(MoziRoomCommandModel request, RequestHandler<MoziRoomCommandResultModel> queryAmountRequestHandler);

    // 分会场信息更新
    void updateRoomInfo(MoziUpdateRoomInfoModel request, RequestHandler<MoziConfCommonResult> resultRequestHandler);

    // 排课接口
    void scheduleConf(MoziScheduleConfModel request, RequestHandler<MoziScheduleConfResultModel> result);

    // 查询排课接口 linkId
    void queryScheduleConfByLinkId(ScheduleConfInfoByLInkIdQuery request, RequestHandler<MoziScheduleConfQueryResultModel> result);

    // 查询排课接口 conferenceId
    void queryScheduleConfInfo(ScheduleConfInfoQuery request, RequestHandler<MoziScheduleConfQueryResultModel> result);

    // 获取会议配置项
    void queryUserSettings(MoziUserSettingsQuery request, RequestHandler<MoziUserSettingsQueryResultModel> result);

    // 查询用户状态信息
    void queryUserStatusInfo(MoziQueryUserStatusRequestModel request, RequestHandler<MoziQueryUserStatusResultModel> result);

    // 切屏
    void requestScreenSharingV2(MoziRequestScreenSharingModel request, RequestHandler<MoziRequestScreenSharingResultModel> result);

    /**
     * Returns waiting-room members as MoziWaitingRoomMembersQueryResult. It and
     * queryWaitingRoomMemberUids use different request and result types, so a handler written for
     * one will not compile against the other. Switching a caller between them means changing both
     * the request it builds and the handler it passes.
     */
    void queryWaitingRoomMembers(MoziWaitingRoomMembersQueryModel request, RequestHandler<MoziWaitingRoomMembersQueryResult> result);

    /**
     * Companion to queryWaitingRoomMembers, with its own MoziWaitingRoomMemberUidsQueryModel
     * request and MoziWaitingRoomMemberUidsQueryResult reply. The two queries are separate
     * requests, so a caller that needs both kinds of answer issues two calls and gets two
     * independent handler callbacks. Nothing here fixes which one arrives first.
     */
    void queryWaitingRoomMemberUids(MoziWaitingRoomMemberUidsQueryModel request, RequestHandler<MoziWaitingRoomMemberUidsQueryResult> result);

    /**
     * Takes a MoziWaitingRoomMembersShiftModel and answers with MoziWaitingRoomMembersShiftResult.
     * None of the waiting-room calls from here through commandWaitingRoom carries IdempotentCall,
     * unlike commandMembers further down. Keep that in mind when deciding whether a failed shift
     * request can simply be sent again.
     */
    void shiftWaitingRoomMembers(MoziWaitingRoomMembersShiftModel request, RequestHandler<MoziWaitingRoomMembersShiftResult> result);

    /**
     * First of three waiting-room presence calls: join, keepalive and leave. Each has its own
     * request and result type. The interface does not require joinWaitingRoom to come before
     * keepaliveWaitingRoom or leaveWaitingRoom; a caller that tracks presence must keep that order
     * itself.
     */
    void joinWaitingRoom(MoziWaitingRoomJoinModel request, RequestHandler<MoziWaitingRoomJoinResult> result);

    /**
     * Sends a keepalive for the waiting room and returns MoziWaitingRoomKeepaliveResult. How often
     * to send it is not fixed here, because the interface only defines the single request. The
     * calling code owns any timer, and stopping it is the caller's job, for example after
     * leaveWaitingRoom has been sent.
     */
    void keepaliveWaitingRoom(MoziWaitingRoomKeepaliveModel request, RequestHandler<MoziWaitingRoomKeepaliveResult> result);

    /**
     * Ends the waiting-room presence opened by joinWaitingRoom, replying through
     * MoziWaitingRoomLeaveResult. It is a distinct method from leaveConf, which is marked
     * IdempotentCall and takes MoziLeaveConfModel. Leaving the waiting room and leaving the
     * conference are therefore two different requests with different result types.
     */
    void leaveWaitingRoom(MoziWaitingRoomLeaveModel request, RequestHandler<MoziWaitingRoomLeaveResult> result);

    /**
     * Issues a waiting-room command through MoziWaitingRoomCommandModel. Unlike the other
     * waiting-room replies, which end in Result, this call's reply type ends in ResultModel. A
     * shared handler cannot cover this call and its neighbours, because each RequestHandler is
     * typed to exactly one result class.
     */
    void commandWaitingRoom(MoziWaitingRoomCommandModel request, RequestHandler<MoziWaitingRoomCommandResultModel> result);

    // 查询用户默认组织设置
    void queryUserDefaultOrgSettings(MoziUserDefaultOrgSettingsQuery request, RequestHandler<MoziUserDefaultOrgSettingsQueryResultModel> result);

    /**
     * Takes a NotInOrgMemberModel and replies with NotInOrgMemberResult. Both names lack the Mozi
     * prefix used by most request and result types here but live in the same models package. They
     * are imported alongside the others, so moving them means updating this file's imports.
     */
    void getNotInOrgMembers(NotInOrgMemberModel request, RequestHandler<NotInOrgMemberResult> result);

    /**
     * Looks up room-code information. It shares MoziQueryRoomCodeInfoResultModel with
     * queryCodeByVirtual, so both calls can report to the same kind of handler. The requests
     * differ: this one takes MoziQueryRoomCodeInfoModel, the other QueryCodeByVirtualModel.
     * Changing that shared result type affects both.
     */
    void queryRoomCodeInfo(MoziQueryRoomCodeInfoModel request, RequestHandler<MoziQueryRoomCodeInfoResultModel> result);

    /**
     * The only method after the waiting-room group marked IdempotentCall, setting it apart from
     * refuseCommand, commandRoom and commandMeetingGroup, which are not marked. Its request is
     * MoziMemberCommandModel and its reply MoziMemberCommandResultModel, both specific to this
     * call.
     */
    @IdempotentCall
    void commandMembers(MoziMemberCommandModel request, RequestHandler<MoziMemberCommandResultModel> result);

    /**
     * Sends a QueryCodeByVirtualModel and receives the same MoziQueryRoomCodeInfoResultModel as
     * queryRoomCodeInfo. Code handling the reply can therefore treat both lookups alike, though
     * the caller still chooses which request to build.
     */
    void queryCodeByVirtual(QueryCodeByVirtualModel request, RequestHandler<MoziQueryRoomCodeInfoResultModel> result);

    /**
     * Fetches join details keyed by room code, replying with its own
     * MoziGetJoinInfoWithRoomCodeResultModel. That differs from getJoinInfo and
     * getJoinInfoByLinkId, which both reply with MoziGetJoinInfoResultModel. A handler written for
     * those two will not accept this result.
     */
    void getJoinInfoWithRoomCode(MoziGetJoinInfoWithRoomCodeModel model, RequestHandler<MoziGetJoinInfoWithRoomCodeResultModel> result);

    /**
     * Sends a MoziReportStatusRequestModel and receives MoziReportStatusResultModel. It is a
     * separate method from userStatusChange, which is marked IdempotentCall and uses different
     * request and result types. The two are not interchangeable at compile time.
     */
    void reportStatus(MoziReportStatusRequestModel request, RequestHandler<MoziReportStatusResultModel> result);

    /**
     * Despite the method name ending in Model, its reply type is ReservedConfCalendarListResult,
     * and the request is ReservedConfCalendarRequestModel. Both types sit in the same models
     * package as the rest and are imported above.
     */
    void getReservedConfCalendarModel(ReservedConfCalendarRequestModel request, RequestHandler<ReservedConfCalendarListResult> result);

    /**
     * Last call in the interface: it sends a MoziRefuseCommandRequestModel and replies with
     * MoziRefuseCommandResultModel. It carries no IdempotentCall mark, so it is not in the set of
     * ten marked methods. As with every method here, the outcome reaches the caller only through
     * the handler argument.
     */
    void refuseCommand(MoziRefuseCommandRequestModel request, RequestHandler<MoziRefuseCommandResultModel> result);

}
