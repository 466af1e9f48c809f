/*
 * Pages through a large conference's member list on the server and looks up individual users on
 * demand, merging the results into the session's ConfSessionMembers. Load requests and user
 * lookups each go into an EventDelayController, which hands queued events to onBatch as a list, so
 * a burst becomes one RPC. The paging state (lastOffset, hasMore, loadingMore, pendingCallbacks)
 * is shared across batches and used on the main thread. onCreate must run first: it stores the
 * session and registers this service for member events. The static helpers build request models
 * and turn MoziConfAppV2I responses into ResultCallback6 calls.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfSessionMembers;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatSubscriptionCheckModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatSubscriptionCheckResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryPageUsersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryPageUsersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserByUidsModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserByUidsResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubscriptionCheckUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserIdModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppV2I;
import com.alibaba.android.mozisdk.mozi.session.MoziConfSession;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.ApiError;
import unnamed.BizService;
import unnamed.EventDelayController;
import unnamed.ExperimentalApi2;
import unnamed.LargeConfHeartbeat;
import android.annotation.NonNull;
import unnamed.PlaybackListener2;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator2;
import unnamed.StreamSession;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class LargeConfService extends BaseService implements BizService, IConfSession.MemberEventListener {
    public static final String TAG = "LargeConfService";

    /**
     * Looked up once when the class loads, and shared by every instance and by the static helpers.
     */
    public static MoziConfAppV2I confAppService = ServiceLocator2.get(MoziConfAppV2I.class);

    /**
     * Sent as the limit of each queryPageUsers request.
     */
    public static int pageLimit = 100;
    /**
     * The wait before the next automatic page when a load subscribes; memberController is also
     * built with it.
     */
    public static int loadDelayMs = 1000;
    public static int maxBatchSize = 4000;

    /**
     * Set only when the session given to onCreate is a MoziConfSession.
     */
    public MoziConfSession session;
    /**
     * The server cursor for the next page. It becomes 0 when the server omits it, and a refresh
     * does not reset it.
     */
    public long lastOffset;
    /**
     * Allows only one page request in flight. Requests that arrive meanwhile just add their
     * callbacks to pendingCallbacks.
     */
    public boolean loadingMore = false;
    /**
     * Once the server reports no more pages, non-refresh loads finish at once with false.
     */
    public boolean hasMore = true;
    /**
     * Callbacks waiting for the page in flight; they are all answered and cleared together.
     */
    public List<ResultCallback6> pendingCallbacks = new ArrayList<ResultCallback6>();

    /**
     * Bound to the main looper, so posted loads run on the main thread that loadMoreMemberInner
     * asserts.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static class MemberLoadRequest {
        public boolean refresh;
        public boolean subscribe;
        public ResultCallback6 callback;
        public MemberLoadRequest(boolean refresh, boolean subscribe, ResultCallback6 callback) {
            this.refresh = refresh;
            this.subscribe = subscribe;
            this.callback = callback;
        }
    }

    /**
     * Each flag is ORed across the batch, and every non-null callback is collected. For example,
     * the batch [refresh=false, subscribe=true] and [refresh=true, subscribe=false] becomes one
     * load with refresh=true, subscribe=true and both callbacks.
     */
    public EventDelayController<MemberLoadRequest> memberController = new EventDelayController<MemberLoadRequest>("loadMemberController", 0, loadDelayMs, new EventDelayController.Listener<MemberLoadRequest>() {
        @Override
        public void onBatch(@NonNull List<MemberLoadRequest> batchEvents) {
            boolean refresh = false;
            boolean subscribe = false;
            List<ResultCallback6> callbacks = new LinkedList<ResultCallback6>();
            for (final MemberLoadRequest request : batchEvents) {
                if (refresh || request.refresh) {
                    refresh = true;
                } else {
                    refresh = false;
                }
                if (subscribe || request.subscribe) {
                    subscribe = true;
                } else {
                    subscribe = false;
                }
                if (request.callback != null) {
                    callbacks.add(request.callback);
                }
            }
            loadMoreMemberInner(refresh, subscribe, callbacks);
        }
    });

    /**
     * Collects StreamSessions and hands the list to queryUserInner.
     */
    public EventDelayController<StreamSession> queryController = new EventDelayController<StreamSession>("queryUserController", 0, 1000, new EventDelayController.Listener<StreamSession>() {
        @Override
        public void onBatch(@NonNull List<StreamSession> batchEvents) {
            queryUserInner(batchEvents);
        }
    });

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        setSession(session);
        if (session instanceof MoziConfSession) {
            this.session = (MoziConfSession) session;
        }
        // Registering here is what lets onMemberLeft report departures to the heartbeat.
        session.getMembers().addMemberStateListener(this);
    }

    @Override
    public void onMemberJoined(ConfMember member) {

    }

    @Override
    public void onMemberLeft(ConfMember member) {
        if (!session.isInConference()) {
            DDLog.debug(TAG, "not largeConf, onMemberRemove do nothing");
            RuntimeCheck.reportUnreachable("not larger removeSubMember");
            return;
        }

        PlaybackListener2 listener = session.getHeartBeat();
        // A departing member goes to the heartbeat as updateSpecialMember(member, true), while
        // removeSubMember passes false.
        if (listener instanceof LargeConfHeartbeat) {
            ((LargeConfHeartbeat) listener).updateSpecialMember(member, true);
        } else {
            RuntimeCheck.reportUnreachable("onMemberRemove need LargeConfHeartBeat");
        }
    }

    @Override
    public void onMemberUpdated(ConfMember.StateChangeEvent event) {

    }

    @Override
    public void onDestroy() {
        // Drops events still queued in both controllers after marking the service destroyed.
        destroyed = true;
        queryController.clearEvents();
        memberController.clearEvents();
    }

    @ExperimentalApi2
    public void addSubMember(ConfMember member) {
        if (!session.isInConference()) {
            DDLog.debug(TAG, "not largeConf, addSubMember do nothing");
            RuntimeCheck.reportUnreachable("not larger addSubMember");
            return;
        }

        // A null member skips the subscription flag but is still passed to the heartbeat.
        if (member != null) {
            member.setLargeConfInSubscription(true);
        }

        PlaybackListener2 listener = session.getHeartBeat();
        if (listener instanceof LargeConfHeartbeat) {
            ((LargeConfHeartbeat) listener).addSubMember(member);
        } else {
            RuntimeCheck.reportUnreachable("addSubMember need LargeConfHeartBeat");
        }
    }

    @ExperimentalApi2
    public void removeSubMember(ConfMember member) {
        if (!session.isInConference()) {
            DDLog.debug(TAG, "not largeConf, removeSubMember do nothing");
            RuntimeCheck.reportUnreachable("not larger removeSubMember");
            return;
        }

        if (member != null) {
            member.setLargeConfInSubscription(false);
        }

        PlaybackListener2 listener = session.getHeartBeat();
        if (listener instanceof LargeConfHeartbeat) {
            ((LargeConfHeartbeat) listener).updateSpecialMember(member, false);
        } else {
            RuntimeCheck.reportUnreachable("removeSubMember need LargeConfHeartBeat");
        }
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * Always subscribes. After a successful page with more left, another page is chained every
     * loadDelayMs until the server reports none remain.
     */
    public void loadMore(boolean refresh) {
        loadMoreDelayed(refresh, 0);
    }

    public void loadMoreDelayed(final boolean refresh, int delay) {
        enqueueLoadMore(refresh, true, delay, null);
    }

    // Runs at once on the main thread when not delayed, otherwise posts to the main handler
    public final void enqueueLoadMore(final boolean refresh, final boolean subscribe, int delay, final ResultCallback6 callback) {
        if (!session.isInConference()) {
            DDLog.debug(TAG, "not largeConf, loadMoreMember do nothing");
            RuntimeCheck.reportUnreachable("not larger loadMoreMember");
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                memberController.onEvent(new MemberLoadRequest(refresh, subscribe, callback));
            }
        };

        // A zero delay on a background thread still goes through the handler, so memberController
        // only receives events on the main thread.
        if (delay <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    // 主动load更多,callback放到列表里
    @ExperimentalApi2
    public final void loadMoreMemberInner(final boolean refresh, final boolean subscribe, List<ResultCallback6> callbackList) {
        RuntimeCheck.assertMainThread();
        if (!session.isInConference()) {
            DDLog.debug(TAG, "not largeConf, loadMoreMemberInner do nothing");
            RuntimeCheck.reportUnreachable("not larger loadMoreMemberInner");
            return;
        }

        // Once the session has ended, the callbacks in callbackList are neither called nor queued.
        if (session.getState() == IConfSession.ConfState.Ended) {
            DDLog.info(TAG, "loadMoreMemberInner when Ended");
            return;
        }

        // A non-refresh load with nothing left answers each callback with false and sends no
        // request.
        if (!refresh && !hasMore) {
            for (ResultCallback6 callback : callbackList) {
                CallbackUtil.dispatchSuccess(callback, false);
            }
            return;
        }

        // Callbacks are queued before the loadingMore check, so a request that arrives during a
        // load is answered by that load's result.
        if (callbackList != null) {
            pendingCallbacks.addAll(callbackList);
        }

        if (loadingMore) {
            return;
        }

        loadingMore = true;

        queryPageUsers(session, lastOffset, pageLimit, new ResultCallback6<MoziQueryPageUsersResultModel>() {
            @Override
            public void onSuccess(MoziQueryPageUsersResultModel result) {
                // A page that arrives after the session ended is dropped without updating members.
                if (session.getState() == IConfSession.ConfState.Ended) {
                    DDLog.info(TAG, "loadMoreMemberInner onSuccess when Ended");
                    return;
                }

                if (result != null) {
                    // A missing cursor becomes 0, and a missing hasMore becomes false, which stops
                    // the chaining. For example, lastOffset=200 with hasMore=true makes the next
                    // page start at 200.
                    lastOffset = (result.lastOffset == null) ? 0 : result.lastOffset;
                    ConfSessionMembers members = session.getMembers();
                    hasMore = (result.hasMore == null) ? false : result.hasMore;
                    if (members != null) {
                        members.syncMemberCount(result.totalNum, result.activeNum);
                        members.handleUserModelList(result.userList, "loadMoreMember", true, null);
                    }
                }

                // Every pending callback receives hasMore, even when the result was null.
                for (ResultCallback6 callback : pendingCallbacks) {
                    callback.onSuccess(hasMore);
                }

                pendingCallbacks.clear();
                loadingMore = false;

                // Schedules a non-refresh, subscribed load, which goes back through
                // memberController after loadDelayMs.
                if (hasMore && subscribe) {
                    loadMoreDelayed(false, loadDelayMs);
                }
            }

            @Override
            public void onFail(ApiError failure) {
                // On failure lastOffset and hasMore stay unchanged, so the next load retries from
                // the same offset. Nothing retries automatically.
                for (ResultCallback6 callback : pendingCallbacks) {
                    callback.onFail(failure);
                }
                pendingCallbacks.clear();
                loadingMore = false;
            }
        });
    }

    /**
     * Starts a refresh load only when the rendered position is past the loaded cursor. For
     * example, lastOffset 100 with renderOffset 150 loads and returns true, while renderOffset 100
     * returns false.
     */
    public boolean loadMoreMemberWithOffset(long renderOffset) {
        RuntimeCheck.assertMainThread();
        DDLog.debug(TAG, "loadMoreMemberWithOffset offset:" + renderOffset + " lastOffset:" + lastOffset);
        if (lastOffset < renderOffset) {
            loadMore(true);
            return true;
        }

        return false;
    }

    public void queryUser(@NonNull StreamSession streamSession) {
        if (!session.isInConference()) {
            DDLog.debug(TAG, "not largeConf, queryUser do nothing");
            RuntimeCheck.reportUnreachable("not larger queryUser");
            return;
        }
        Log.d(TAG, "queryUser participant:" + streamSession.getSessionId());
        queryController.onEvent(streamSession);
    }

    public final void queryUserInner(List<StreamSession> streamSessionList) {
        if (!session.isInConference()) {
            DDLog.debug(TAG, "not largeConf, queryUserInner do nothing");
            RuntimeCheck.reportUnreachable("not larger queryUserInner");
            return;
        }

        if (session.getState() == IConfSession.ConfState.Ended) {
            DDLog.info(TAG, "queryUserInner when Ended");
            return;
        }

        // An empty batch sends no request.
        if (CollectionUtils.isEmpty(streamSessionList)) {
            return;
        }

        List<MoziUserIdModel> userIdList = new LinkedList<MoziUserIdModel>();
        final Set<String> pids = new HashSet<String>();
        // Deduplicates by session id, keeping the first StreamSession for each id. For example,
        // sessions with ids a, b, a produce two request entries.
        for (StreamSession streamSession : streamSessionList) {
            if (pids.add(streamSession.getSessionId())) {
                MoziUserIdModel userId = new MoziUserIdModel();
                userId.participantId = streamSession.getSessionId();
                userId.userId = streamSession.getUid();
                userIdList.add(userId);
            }
        }

        queryUserByUids(session, userIdList, new ResultCallback6<MoziQueryUserByUidsResultModel>() {
            @Override
            public void onSuccess(MoziQueryUserByUidsResultModel result) {
                // An empty or null result is only logged, and the ended check applies only to
                // results that contain users.
                if (result == null || CollectionUtils.isEmpty(result.userList)) {
                    DDLog.warning(TAG, "queryUserByUids null! pids:" + pids);
                } else {
                    if (session.getState() == IConfSession.ConfState.Ended) {
                        DDLog.info(TAG, "queryUserInner onSuccess when Ended");
                        return;
                    }
                    // Found users are merged into the members list under their own source tag.
                    session.getMembers().handleUserModelList(result.userList, "LargeConfService_queryUser", true, null);
                }
            }

            @Override
            public void onFail(ApiError failure) {
                DDLog.error(TAG, "queryUserByUids onFail! pids:" + pids + "  failure:" + failure);
            }
        });
    }

    /**
     * A null callback makes this return silently. A null session calls onFail with code 0 and
     * sends no request.
     */
    public static void queryPageUsers(IConfSession session, long lastOffset, int limit, final ResultCallback6<MoziQueryPageUsersResultModel> callback) {
        if (callback == null) {
            return;
        }
        if (session == null) {
            callback.onFail(ApiError.of(0, "callback null"));
            return;
        }

        MoziQueryPageUsersModel requestModel = new MoziQueryPageUsersModel();
        requestModel.conferenceId = session.getConfId();
        requestModel.participantId = session.getSessionId();
        requestModel.lastOffset = lastOffset;
        requestModel.limit = limit;
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();

        // onException is turned into an ApiError from code and reason; the Throwable is not passed
        // on.
        confAppService.queryPageUsers(requestModel, new RequestCallback<MoziQueryPageUsersResultModel>() {
            @Override
            public void onException(String code, String reason, Throwable e) {
                callback.onFail(ApiError.Companion.fromParts(code, reason));
            }

            @Override
            public void onLoadSuccess(MoziQueryPageUsersResultModel moziQueryPageUsersResultModel) {
                callback.onSuccess(moziQueryPageUsersResultModel);
            }
        });


    }

    /**
     * Builds one subscription entry per member, with uid, last modify time, protocol and session
     * id, and sends them with the session's identifiers in one heartbeat request.
     */
    public static void checkSubscriptionHeartbeat(IConfSession session, Set<ConfMember> confMemberSet, long lastUpdateTime, final ResultCallback6<MoziHeartbeatSubscriptionCheckResultModel> callback) {
        if (callback == null) {
            return;
        }
        if (session == null) {
            callback.onFail(ApiError.of(0, "callback null"));
            return;
        }

        MoziHeartbeatSubscriptionCheckModel requestModel = new MoziHeartbeatSubscriptionCheckModel();
        requestModel.conferenceId = session.getConfId();
        requestModel.participantId = session.getSessionId();
        requestModel.protocol = session.getHostMember().getProtocol();
        requestModel.lastUpdateTime = lastUpdateTime;
        requestModel.globalConfigVersion = session.getConfInfo().getLiveUrl();
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();

        requestModel.userList = new LinkedList<>();
        if (!CollectionUtils.isEmpty(confMemberSet)) {
            for (ConfMember member : confMemberSet) {
                MoziSubscriptionCheckUserModel user = new MoziSubscriptionCheckUserModel();
                user.userId = member.getUid();
                user.lastModifyTime = member.getLastModifyTime();
                user.protocol = member.getProtocol();
                user.participantId = member.getSessionId();
                // Starts as true and becomes false when any of the member's streams has publisher
                // "camera". For example, streams [screen, camera] give false, and no streams give
                // true.
                user.missCameraStreamInfo = true;
                List<ConfStream> streamList = session.getStreamsOfMember(member);
                if (!CollectionUtils.isEmpty(streamList)) {
                    for (ConfStream stream :streamList) {
                        if ("camera".equals(stream.getPublisher())) {
                            user.missCameraStreamInfo = false;
                            break;
                        }
                    }
                }
                requestModel.userList.add(user);
            }
        }

        confAppService.heartbeatSubscriptionCheck(requestModel, new RequestCallback<MoziHeartbeatSubscriptionCheckResultModel>() {
            @Override
            public void onException(String code, String reason, Throwable e) {
                callback.onFail(ApiError.Companion.fromParts(code, reason));
            }

            @Override
            public void onLoadSuccess(MoziHeartbeatSubscriptionCheckResultModel resultModel) {
                callback.onSuccess(resultModel);
            }
        });
    }

    public static void queryUserByUids(IConfSession session, List<MoziUserIdModel> userIdList, final ResultCallback6<MoziQueryUserByUidsResultModel> callback) {
        if (callback == null) {
            return;
        }
        // An empty id list fails the same way as a null session, with code 0 and no request.
        if (session == null || CollectionUtils.isEmpty(userIdList)) {
            callback.onFail(ApiError.of(0, "callback null"));
            return;
        }

        MoziQueryUserByUidsModel requestModel = new MoziQueryUserByUidsModel();
        requestModel.conferenceId = session.getConfId();
        requestModel.participantId = session.getSessionId();
        requestModel.protocol = session.getHostMember().getProtocol();
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();
        requestModel.userIdList = userIdList;

        confAppService.queryUserByUids(requestModel, new RequestCallback<MoziQueryUserByUidsResultModel>() {
            @Override
            public void onException(String code, String reason, Throwable e) {
                callback.onFail(ApiError.Companion.fromParts(code, reason));
            }

            @Override
            public void onLoadSuccess(MoziQueryUserByUidsResultModel result) {
                callback.onSuccess(result);
            }
        });
    }
}
