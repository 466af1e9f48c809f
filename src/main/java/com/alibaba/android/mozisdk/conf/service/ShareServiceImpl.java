/*
 * Fetches a conference's share data over RPC and caches it. The room-code query and the share-info
 * query each fill their own field on their first success, and later calls are answered from that
 * cache. Until a success occurs, every call issues a new request with a 3000 ms timeout. Each
 * request also opens a statistics flow, which is closed as success or failure. getRoomCode reads
 * the room-code cache, then the conference subject, and only after both falls back to a query.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziShareGetShareInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziShareGetShareInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziShareInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziShareAppService;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.ConfRpcService;
import unnamed.HttpRequest2;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator2;

/**
 * Meeting share helper service.
 *
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class ShareServiceImpl extends BaseService implements ShareService {

    /**
     * This timeout is applied to both requests by overriding getRequestBuilder in their callbacks.
     */
    public static final long TIMEOUT_MS = 3000L;

    /**
     * Caches the result of queryRoomCodeInfo. It holds only roomCode, pstnNum and shareMsg.
     */
    public ShareInfo roomCodeInfo;
    /**
     * Caches the result of getShareInfo. It is filled independently of roomCodeInfo, and
     * getRoomCode does not read it.
     */
    public ShareInfo shareInfo;

    public IConfSession confSession;

    private void setConfSession(@NonNull IConfSession confSession) {
        this.confSession = confSession;
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession confSession) {
        this.context = context;
        this.session = confSession;
        setConfSession(confSession);
    }

    @Override
    public void queryRoomCodeInfo(ResultCallback6<ShareInfo> callback6) {
        // The field is read once into a local so that the check and the dispatch use the same
        // value.
        final ShareInfo roomCodeInfo = this.roomCodeInfo;
        if (roomCodeInfo != null) {
            CallbackUtil.dispatchSuccess(callback6, roomCodeInfo);
            return;
        }


        // The RPC service comes from the session's getRenderConfig. If it is absent, the call
        // fails at once without sending a request.
        final ConfRpcService appService = confSession.getRenderConfig();
        if (appService == null) {
            CallbackUtil.dispatchFailure(callback6, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        final MoziQueryRoomCodeInfoModel model = new MoziQueryRoomCodeInfoModel();
        model.conferenceId = confSession.getConfId();

        // Opens the statistics flow before the request is sent. Each callback path below closes it
        // exactly once.
        final CallRecord item = StatisticHelper.Holder.INSTANCE.beginFlowForSession(confSession, "app_get_code");
        appService.queryRoomCodeInfo(model, new RequestCallback<MoziQueryRoomCodeInfoResultModel>() {
            @Override
            public HttpRequest2.Builder getRequestBuilder() {
                // This changes only the timeout on the builder from the base callback and leaves
                // the rest of that builder as it is.
                HttpRequest2.Builder b = super.getRequestBuilder();
                b.request.timeoutMillis = TIMEOUT_MS;
                return b;
            }

            @Override
            public void onException(String errorCode, String errorMsg, Throwable throwable) {
                // The error is reported to statistics with fromParts, but passed to the caller
                // with fromPair.
                StatisticHelper.Holder.INSTANCE.reportFailure(item, ApiError.Companion.fromParts(errorCode, errorMsg));
                CallbackUtil.dispatchFailure(callback6, ApiError.Companion.fromPair(errorCode, errorMsg));
            }

            @Override
            public void onLoadSuccess(MoziQueryRoomCodeInfoResultModel result) {
                // The transport success is reported before the null check, so a null body counts
                // as a success in statistics but reaches the caller as a failure.
                StatisticHelper.Holder.INSTANCE.reportSuccess(item);
                if (result == null) {
                    CallbackUtil.dispatchFailure(callback6, ApiError.Companion.fromUnknown("invalid result"));
                    return;
                }

                final ShareInfo shareInfo = new ShareInfo();
                shareInfo.roomCode = result.roomCode;
                shareInfo.pstnNum = result.pstnNum;
                shareInfo.shareMsg = result.shareMsg;

                // The cache is written before the callback is dispatched, so a caller that queries
                // again from the callback gets the cached value.
                ShareServiceImpl.this.roomCodeInfo = shareInfo;
                CallbackUtil.dispatchSuccess(callback6, shareInfo);
            }
        });
    }

    @Override
    public void getRoomCode(ResultCallback6<String> callback6) {
        final ShareInfo roomCodeInfo = this.roomCodeInfo;
        // A cached entry whose roomCode is empty is not used, and the method falls through to the
        // subject check.
        if (roomCodeInfo != null && !StringUtil.isEmptyString(roomCodeInfo.roomCode)) {
            CallbackUtil.dispatchSuccess(callback6, this.roomCodeInfo.roomCode);
            return;
        }

        // The conference subject stands in for a room code whenever it is non-empty. In that case
        // no query is made, even when the cache is empty.
        if (confSession.getConfInfo() != null && !StringUtil.isEmptyString(confSession.getConfInfo().getSubject())) {
            CallbackUtil.dispatchSuccess(callback6, confSession.getConfInfo().getSubject());
            return;
        }

        // This goes through queryRoomCodeInfo, so it reuses that method's cache and stores the
        // fetched info there as well.
        queryRoomCodeInfo(new ResultCallback6<ShareInfo>() {
            @Override
            public void onSuccess(ShareInfo shareInfo) {
                // A successful query can still deliver null here when the info or its roomCode is
                // null.
                CallbackUtil.dispatchSuccess(callback6, shareInfo == null ? null : shareInfo.roomCode);
            }

            @Override
            public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(callback6, error);
            }
        });
    }

    @Override
    public void getShareInfo(ResultCallback6<ShareInfo> callback6) {
        final ShareInfo shareInfo = this.shareInfo;
        if (shareInfo != null) {
            CallbackUtil.dispatchSuccess(callback6, shareInfo);
            return;
        }

        // The share service is looked up from ServiceLocator2 on each uncached call, not from the
        // session.
        final MoziShareAppService shareAppService = ServiceLocator2.getService(MoziShareAppService.class);
        if (shareAppService == null) {
            CallbackUtil.dispatchFailure(callback6, ApiError.Companion.fromUnknown("no shareApp service"));
            return;
        }


        final MoziShareGetShareInfoModel model = new MoziShareGetShareInfoModel();
        // The source is always sent as "0" and the id is set to the conference id.
        model.source = "0";
        model.id = confSession.getConfId();

        // The statistics flow uses its own flow name, so the two queries can be told apart in the
        // statistics.
        final CallRecord item = StatisticHelper.Holder.INSTANCE.beginFlowForSession(confSession, "app_get_code_v2");
        shareAppService.getShareInfo(model, new RequestCallback<MoziShareGetShareInfoResultModel>() {
            @Override
            public HttpRequest2.Builder getRequestBuilder() {
                HttpRequest2.Builder b = super.getRequestBuilder();
                b.request.timeoutMillis = TIMEOUT_MS;
                return b;
            }

            @Override
            public void onException(String errorCode, String errorMsg, Throwable throwable) {
                StatisticHelper.Holder.INSTANCE.reportFailure(item, ApiError.Companion.fromParts(errorCode, errorMsg));
                CallbackUtil.dispatchFailure(callback6, ApiError.Companion.fromPair(errorCode, errorMsg));
            }

            @Override
            public void onLoadSuccess(MoziShareGetShareInfoResultModel result) {
                StatisticHelper.Holder.INSTANCE.reportSuccess(item);
                if (result == null) {
                    CallbackUtil.dispatchFailure(callback6, ApiError.Companion.fromUnknown("invalid result"));
                    return;
                }

                final ShareInfo shareInfo = new ShareInfo();
                shareInfo.roomCode = result.roomCode;
                shareInfo.link = result.link;
                // Both schedule times pass through ConvertUtil.toLong before they are stored on
                // ShareInfo.
                shareInfo.scheduleStartTime = ConvertUtil.toLong(result.scheduleStartTime);
                shareInfo.scheduleEndTime = ConvertUtil.toLong(result.scheduleEndTime);
                shareInfo.timeLimit = result.timeLimit;
                shareInfo.meetingPassword = result.meetingPassword;

                // shareMsg is taken from the nested commonShareInfo. When that object is missing,
                // shareMsg stays unset.
                final MoziShareInfoModel commonShareInfo = result.commonShareInfo;
                if (commonShareInfo != null) {
                    shareInfo.shareMsg = commonShareInfo.shareMsg;
                }

                shareInfo.pstnNums = result.pstnNums;

                // Unlike the room-code path, this stores a richer ShareInfo that includes link,
                // schedule, time limit, password and pstnNums.
                ShareServiceImpl.this.shareInfo = shareInfo;
                CallbackUtil.dispatchSuccess(callback6, shareInfo);
            }
        });
    }
}
