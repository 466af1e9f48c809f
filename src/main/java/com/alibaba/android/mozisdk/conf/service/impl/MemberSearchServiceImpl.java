/*
 * Searches conference members by text through the session's RPC service and maps the returned user
 * ids back onto the members the session already holds. An optional caller filter is applied to the
 * result. onCreate must store the session before loadMembers is called, because loadMembers
 * rejects a null session. Once the server replies with code 56006, the instance-wide rateLimited
 * flag makes every later search fail before any request is sent.
 */
package com.alibaba.android.mozisdk.conf.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberResultModel;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ApiError;
import unnamed.ConfMemberLoadCallback;
import unnamed.ConfRpcService;
import unnamed.ItemFilter;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import android.annotation.Nullable;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class MemberSearchServiceImpl extends BaseService implements ConfMemberLoadCallback {

    public static final String TAG = "MemberSearchServiceImpl";

    public IConfSession confSession;

    /**
     * Set when a reply carries RATE_LIMIT_CODE. Nothing in this class resets it.
     */
    public boolean rateLimited;

    /**
     * Result code that the search reply uses to signal rate limiting.
     */
    public static final int RATE_LIMIT_CODE = 56006;

    private void setConfSession(IConfSession confSession) {
        this.confSession = confSession;
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession confSession) {
        this.context = context;
        this.session = confSession;

        this.confSession = confSession;
    }

    @Override
    public void loadMembers(String searchText, ResultCallback6<List<ConfMember>> callback, @Nullable ItemFilter<ConfMember> filter) {
        // A null session or an empty or null search text fails at once through dispatchFailure,
        // and no RPC is made.
        if (confSession == null || TextUtils.isEmpty(searchText)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid confSession or invalid searchText"));
            return;
        }

        // The RPC service comes from getRenderConfig. If it is null, the call fails with "no app
        // service".
        ConfRpcService rpcService = confSession.getRenderConfig();
        if (rpcService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromDefault("no app service"));
            return;
        }

        // Checked before the request is built, so a rate-limited instance sends nothing.
        if (rateLimited) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromDefault("rate limit"));
            return;
        }

        MoziSearchConferenceMemberRequestModel request = new MoziSearchConferenceMemberRequestModel();
        request.conferenceId = confSession.getConfId();
        // The request id has the form uuid_elapsedRealtime, and it appears in every log line for
        // this search.
        request.requestId = RpcHelper.generateRequestIdWithTime();
        request.searchText = searchText;
        DDLog.info(TAG, "search member: " + searchText + ", reqId: " + request.requestId);
        rpcService.searchConferenceMember(request, new RequestCallback<MoziSearchConferenceMemberResultModel>() {
            @Override
            public void onException(@Nullable String code, @Nullable String reason, @Nullable Throwable exception) {
                ApiError e = ApiError.Companion.fromParts(code, reason);
                DDLog.info(TAG, "search member failed: " + request.requestId + e);
                CallbackUtil.dispatchFailure(callback, e);
            }

            @Override
            public void onLoadSuccess(MoziSearchConferenceMemberResultModel result) {
                if (result == null) {
                    DDLog.info(TAG, "search member invalid results: " + request.requestId);
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromDefault("invalid result"));
                    return;
                }

                // Marks the instance as rate-limited and fails this call too.
                if (result.code == RATE_LIMIT_CODE) {
                    rateLimited = true;
                    DDLog.info(TAG, "search member rate limit: " + request.requestId);
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromDefault("rate limit"));
                    return;
                }

                // A missing list counts as success with no members, not as a failure.
                if (result.searchConfUserList == null) {
                    DDLog.info(TAG, "search member no results: " + request.requestId);
                    CallbackUtil.dispatchSuccess(callback, Collections.EMPTY_LIST);
                    return;
                }
                // Collects the hit ids into a set so that each member check is a single lookup.
                // Duplicate ids collapse to one entry.
                Set<String> ids = new HashSet<>();
                for (MoziConfUserModel item : result.searchConfUserList) {
                    ids.add(item.userId);
                }
                // Only members the session already knows can be returned, so hits the session
                // lacks are dropped. Each member is tested in this order: null is rejected, then
                // the caller filter, then the id set. Example: ids {a, b} and session members a
                // and c with no filter give [a].
                CallbackUtil.dispatchSuccess(callback, confSession.filterMembers(new ItemFilter<ConfMember>() {
                    @Override
                    public boolean filter(ConfMember member) {
                        if (member == null) {
                            return false;
                        }

                        if (filter != null && !filter.filter(member)) {
                            return false;
                        }

                        return ids.contains(member.getUid());
                    }
                }));
            }
        });
    }
}
