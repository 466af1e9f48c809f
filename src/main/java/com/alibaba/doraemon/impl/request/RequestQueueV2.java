/*
 * Deduplicates and tracks RequestClientV2 requests: the first request for a sequence URL becomes
 * the leader that actually runs, and later matching requests wait as duplicates that receive a
 * clone of the leader's response when it finishes. execute registers a request in its groups and
 * makes it either a leader or a duplicate. onRequestFinished moves completion onto a worker
 * thread, where completeRequest clears the leader entry and delivers to the finished request and
 * to its duplicates. Group maps and the paused-group list let callers pause, resume or cancel
 * whole groups, and a request added to a paused group starts paused. Calls arrive from the main
 * thread and from pool threads, so shared state is held in concurrent or synchronized collections.
 */
package com.alibaba.doraemon.impl.request;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.R;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.request.AbsRequestQueue;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.UrlUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestQueueV2 implements AbsRequestQueue<RequestClientV2> {
    private static final String DefaultReqeustGroup = "default_request_group";
    /**
     * Leader per sequence URL, meaning the request that was actually triggered for that URL;
     * execute adds it, and completeRequest and cancelRequest remove it.
     */
    private final Map<String, RequestClientV2> mAllWillLaunch = new ConcurrentHashMap<String, RequestClientV2>();
    /**
     * Group name to its member requests; a request with no groups is kept under the default group
     * name, and a request with several groups appears in each of their lists.
     */
    private final Map<String, CopyOnWriteArrayList<RequestClientV2>> mAllGroupedRequests = new ConcurrentHashMap<String, CopyOnWriteArrayList<RequestClientV2>>();
    /**
     * Names of paused groups; checked when a request joins a group so that it starts paused, and
     * cleared by resume or by cancelling the group.
     */
    private final List<String> mPausedGroups = Collections.synchronizedList(new LinkedList<String>());

    /**
     * Sequence URL to the requests waiting on that URL's leader; requests that need the network
     * are kept at the front and cache-only ones at the back.
     */
    private final Map<String, CopyOnWriteArrayList<RequestClientV2>> mDuplicateRequest = new ConcurrentHashMap<String, CopyOnWriteArrayList<RequestClientV2>>();

    /**
     * Registers the request under each of its groups, or under the default group when it has none,
     * and pauses it in any group already marked paused. The default branch needs no pause check
     * because pauseRequestInGroup never marks the default group.
     */
    private void addItem(RequestClientV2 request) {
        List<String> groups = request.getGroups();
        if (groups == null || groups.size() == 0) {
            CopyOnWriteArrayList<RequestClientV2> requests = mAllGroupedRequests.get(DefaultReqeustGroup);
            if (requests == null) {
                requests = new CopyOnWriteArrayList<RequestClientV2>();
                mAllGroupedRequests.put(DefaultReqeustGroup, requests);
            }
            requests.add(request);
        } else {
            for (String group : groups) {
                CopyOnWriteArrayList<RequestClientV2> requests = mAllGroupedRequests.get(group);
                if (requests == null) {
                    requests = new CopyOnWriteArrayList<RequestClientV2>();
                    mAllGroupedRequests.put(group, requests);
                }
                requests.add(request);

                if (mPausedGroups.contains(group)) {
                    request.pauseReqInGroup(group);
                }
            }
        }
    }

    /**
     * Runs after a request finishes: it records completion stats, removes the URL's leader entry
     * and hands the response on. Each other receiver gets its own clone of mResponse, or null, so
     * receivers never share one response object. Because the leader entry is removed first, a
     * duplicate re-executed here becomes the new leader instead of joining the finished one.
     */
    private void completeRequest(RequestClientV2 request) {
        if (request != null) {
            StatModel model = StatModelHelper.getStatModelFromRequest(request);
            if (model != null) {
                model.postCompleteRequestTimeStamp = SystemClock.elapsedRealtime();
                model.perfTag = request.getPerfTag();
            }

            DoraemonLog.outLogDebug("completeRequest", "tagId:" + Thread.currentThread().getId());
            String url = request.getSequenceRequestUrl();
            DoraemonLog.outLogDebug("", CommonUtils.getAppendString("RequestQueueV2 onRequestFinished url=", UrlUtil.getDesensitizationData(url)));

            RequestClientV2 willLaunch = null;
            if (mAllWillLaunch != null) {
                willLaunch = mAllWillLaunch.remove(url);
            }

            // A different leader exists when a later request for the same URL was launched on its
            // own and took over the entry in execute. It receives this response only if the
            // response suits it: a cache-only leader accepts any result, a network leader only one
            // that was not cache-only.
            if (willLaunch != null &&
                    willLaunch != request && (willLaunch.isReadCacheOnly() || !request.isReadCacheOnly())) {
                willLaunch.deliverWithResponse(request.mResponse != null ? request.mResponse.clone() : null);
            }

            // The switch only changes the order: when off, duplicates are served before the
            // finished request's own deliver(); when on, the finished request is delivered first.
            if (!DoraemonSwitch.requestLockWhenDeliverFix()) {
                List<RequestClientV2> dupliReqList = removeMergeDuplicateRequests(request, url);

                if (dupliReqList != null) {
                    for (RequestClientV2 requestClient : dupliReqList) {
                        // A result read only from cache does not satisfy a duplicate that needs
                        // the network, so that duplicate is executed again here. Its list is
                        // already removed from the map, so nothing else delivers to it.
                        if (!requestClient.isReadCacheOnly() && request.isReadCacheOnly()) {
                            removeItem(requestClient);
                            execute(requestClient);
                            continue;
                        }
                        // Each duplicate carries the finished request's stat model under the Track
                        // tag, as the request whose response it receives.
                        requestClient.setTag(R.id.Track, StatModelHelper.getStatModelFromRequest(request));
                        requestClient.deliverWithResponse(request.mResponse != null ? request.mResponse.clone() : null);
                    }
                }
                request.deliver();
            } else {
                request.deliver();

                List<RequestClientV2> dupliReqList = removeMergeDuplicateRequests(request, url);

                if (dupliReqList != null) {
                    for (RequestClientV2 requestClient : dupliReqList) {
                        if (!requestClient.isReadCacheOnly() && request.isReadCacheOnly()) {
                            removeItem(requestClient);
                            execute(requestClient);
                            continue;
                        }
                        requestClient.setTag(R.id.Track, StatModelHelper.getStatModelFromRequest(request));
                        requestClient.deliverWithResponse(request.mResponse != null ? request.mResponse.clone() : null);
                    }
                }
            }
        }
    }

    /**
     * Reads the list without removing it. With the merge switch on, a request that does not allow
     * merging never owns a duplicate list, so null is returned for it even if a list exists for
     * the URL.
     */
    private List<RequestClientV2> getMergeDuplicateRequests(RequestClientV2 request, String url) {
        // with the merge optimization on, only mergeable requests use the duplicate list
        if (DoraemonSwitch.isMergeRequestOptEnable()) {
            if (request.isMergeRequestEnable()) {
                return mDuplicateRequest.get(url);
            }
            return null;
        }
        return mDuplicateRequest.get(url);
    }

    /**
     * Chooses where completeRequest runs. A request tagged Force with Boolean true goes to the
     * deliver pool; a response to a URL starting with "thumb" goes to the super-big, big or normal
     * image pool according to its size type; anything else completes on the calling thread.
     */
    private void onRequestFinishedWithAlbumOpt(final RequestClientV2 request) {
        Object attached = request.getTag(R.id.Force);
        final String imgSizeType = RequestUtil.getImgSizeType(request.mResponse);
        final boolean isCDNReq = request.getRequestUrl() != null ? request.getRequestUrl().startsWith("thumb") : false;
        // Parsed as (attached != null && attached instanceof Boolean) ? value : false, so a
        // missing or non-Boolean Force tag counts as false.
        if (attached != null && attached instanceof Boolean ? ((Boolean) attached).booleanValue() : false) {
            com.alibaba.doraemon.threadpool.Thread thread = RequestThreadFactory.getDeliverThread(Priority.IMMEDIATE);
            request.setRunningThread(thread);
            if (thread != null) {
                thread.start(new Runnable() {
                    @Override
                    public void run() {
                        completeRequest(request);
                    }
                });
            }
        } else if (isCDNReq && request.mResponse != null && TextUtils.equals(imgSizeType, "local_size_super_big")) {
            com.alibaba.doraemon.threadpool.Thread thread = RequestThreadFactory.getSuperImgThread(Priority.IMMEDIATE);
            if (thread != null) {
                request.setRunningThread(thread);
                thread.start("BigImg", new Runnable() {
                    @Override
                    public void run() {
                        completeRequest(request);
                    }
                });
            }
        } else if (isCDNReq && request.mResponse != null && TextUtils.equals(imgSizeType, "local_size_big")) {
            com.alibaba.doraemon.threadpool.Thread thread = RequestThreadFactory.getBigImgThread(Priority.IMMEDIATE);
            if (thread != null) {
                request.setRunningThread(thread);
                thread.start("BigImg", new Runnable() {
                    @Override
                    public void run() {
                        completeRequest(request);
                    }
                });
            }
        } else if (isCDNReq && request.mResponse != null && TextUtils.equals(imgSizeType, "local_size_normal")) {
            com.alibaba.doraemon.threadpool.Thread thread = RequestThreadFactory.getImgThread(Priority.IMMEDIATE);
            if (thread != null) {
                request.setRunningThread(thread);
                thread.start("Img", new Runnable() {
                    @Override
                    public void run() {
                        completeRequest(request);
                    }
                });
            }
        } else {
            completeRequest(request);
        }
    }

    /**
     * Mirror of addItem: it removes the request from the default list or from each of its group
     * lists, and lists stay in the map even when they become empty.
     */
    private void removeItem(RequestClientV2 request) {
        List<String> groups = request.getGroups();
        if (groups == null || groups.size() == 0) {
            List<RequestClientV2> requests = mAllGroupedRequests.get(DefaultReqeustGroup);
            if (requests != null) {
                requests.remove(request);
            }
        } else {
            for (String group : groups) {
                List<RequestClientV2> requests = mAllGroupedRequests.get(group);
                if (requests != null) {
                    requests.remove(request);
                }
            }
        }
    }

    /**
     * Same switch rule as getMergeDuplicateRequests, but it takes the whole list out of the map,
     * so only the caller delivers to those requests.
     */
    private List<RequestClientV2> removeMergeDuplicateRequests(RequestClientV2 request, String url) {
        if (DoraemonSwitch.isMergeRequestOptEnable()) {
            if (request.isMergeRequestEnable()) {
                return mDuplicateRequest.remove(url);
            }
            return null;
        }
        return mDuplicateRequest.remove(url);
    }

    /**
     * Adds the request to the group list, pauses or resumes it to match the group's paused state,
     * and takes it out of the default group once it has a real group. Adding the same request
     * twice leaves two entries in the list.
     */
    @Override
    public void addRequest2Group(RequestClientV2 request, String group) {
        if (request != null && !TextUtils.isEmpty(group)) {

            CopyOnWriteArrayList<RequestClientV2> requests = mAllGroupedRequests.get(group);
            if (requests == null) {
                requests = new CopyOnWriteArrayList<RequestClientV2>();
                mAllGroupedRequests.put(group, requests);
            }
            requests.add(request);

            if (mPausedGroups.contains(group)) {
                request.pauseReqInGroup(group);
            } else {
                request.resumeRequest();
            }

            if (!DefaultReqeustGroup.equals(group)) {
                requests = mAllGroupedRequests.get(DefaultReqeustGroup);
                if (requests != null) {
                    requests.remove(request);
                }
            }
        }
    }

    /**
     * Ignores requests with an empty URL, matching execute, which never tracks them. Cancelling
     * the leader removes its entry first, so re-executing the first waiting duplicate launches
     * that duplicate as the new leader. The other duplicates stay listed under the URL and are
     * served when the new leader finishes.
     */
    @Override
    public void cancelRequest(RequestClientV2 request) {
        if (request != null && !TextUtils.isEmpty(request.getRequestUrl())) {
            RequestEnv.notifyOnCancel(request.getRequestUrl());
            removeItem(request);
            String url = request.getSequenceRequestUrl();
            RequestClientV2 willLaunch = mAllWillLaunch.get(url);
            //判断是否一样的停止时候发布重复请求
            if (willLaunch == request) {
                mAllWillLaunch.remove(url);
                List<RequestClientV2> dupliReqList = getMergeDuplicateRequests(request, url);

                if (dupliReqList != null && dupliReqList.size() > 0) {
                    // Only the front duplicate is taken out; since network-needing requests are
                    // kept at the front, one of them is promoted before any cache-only request.
                    RequestClientV2 willLaunchDupliReq = dupliReqList.remove(0);
                    removeItem(willLaunchDupliReq);
                    execute(willLaunchDupliReq);
                }

            } else {
                // A request that is not the leader is just dropped from the waiting list. When
                // that empties the list, the leader gets bind2Request(false), the counterpart of
                // the bind2Request(true) call made when a duplicate joins in execute.
                List<RequestClientV2> dupliReqList = getMergeDuplicateRequests(request, url);
                if (dupliReqList != null) {
                    dupliReqList.remove(request);
                    if (dupliReqList.size() == 0 && willLaunch != null) {
                        willLaunch.bind2Request(false);
                    }
                }
            }
        }
    }

    /**
     * Each member is cancelled through its own cancelReqInGroup. The group's list and paused mark
     * are then dropped, so a later request joining this name starts unpaused in a new list.
     */
    @Override
    public void cancelRequestsInGroup(String group, boolean mayInterruptRunning) {
        if (!TextUtils.isEmpty(group)) {
            List<RequestClientV2> requests = mAllGroupedRequests.get(group);
            if (requests != null && requests.size() > 0) {
                for (RequestClientV2 request : requests) {
                    request.cancelReqInGroup(group, mayInterruptRunning);
                }
            }
            mAllGroupedRequests.remove(group);
            mPausedGroups.remove(group);
        }
    }

    /**
     * Once a request has delivered it only has to leave its group lists; leader and duplicate
     * entries are already cleared in completeRequest.
     */
    @Override
    public void deliverFinsh(RequestClientV2 request) {
        if (request == null) {
            return;
        }

        removeItem(request);
    }

    /**
     * A request with an empty URL is reported as waiting but is never queued or run. Any exception
     * during registration or launch is printed and swallowed.
     */
    @Override
    public void execute(final RequestClientV2 request) {
        if (request == null) {
            return;
        }

        RequestEnv.notifyOnRequestWait(request.getRequestUrl());

        try {

            if (!TextUtils.isEmpty(request.getRequestUrl())) {
                addItem(request);
                String url = request.getSequenceRequestUrl();

                // The leader is reused only when it is alive and its result suits this request,
                // and, with the merge switch on, when this request allows merging. A network
                // leader serves any request, while a cache-only leader serves only cache-only
                // requests. In every other case this request runs on its own.
                final RequestClientV2 willLaunch = mAllWillLaunch.get(url);
                //判断是否一样的要发布重复请求
                if (willLaunch != null &&
                        (!willLaunch.isReadCacheOnly() || request.isReadCacheOnly())
                        && !willLaunch.isDead()
                        && (!DoraemonSwitch.isMergeRequestOptEnable() || request.isMergeRequestEnable())) {
                    // With the merge switch on, only a request that allows merging reaches here;
                    // one that does not launches on its own below.
                    if (DoraemonSwitch.isMergeRequestOptEnable()) {
                        if (request.isMergeRequestEnable()) {
                            CopyOnWriteArrayList<RequestClientV2> dupliReqList = mDuplicateRequest.get(url);
                            if (dupliReqList == null) {
                                dupliReqList = new CopyOnWriteArrayList<RequestClientV2>();
                                mDuplicateRequest.put(url, dupliReqList);
                            }

                            // Network-needing duplicates go to the front; for example, a list
                            // [A(cache-only)] plus a network request B becomes [B, A].
                            if (request.isReadCacheOnly()) {
                                dupliReqList.add(request);
                            } else {
                                dupliReqList.add(0, request);
                            }
                        }

                    } else {
                        CopyOnWriteArrayList<RequestClientV2> dupliReqList = mDuplicateRequest.get(url);
                        if (dupliReqList == null) {
                            dupliReqList = new CopyOnWriteArrayList<RequestClientV2>();
                            mDuplicateRequest.put(url, dupliReqList);
                        }

                        if (request.isReadCacheOnly()) {
                            dupliReqList.add(request);
                        } else {
                            dupliReqList.add(0, request);
                        }
                    }

                    // The duplicate itself does not run; a pool thread calls bind2Request(true) on
                    // the leader, and that thread is also set as the leader's running thread.
                    com.alibaba.doraemon.threadpool.Thread thread = null;
                    if (request.isHugeDownload()) {
                        thread = RequestThreadFactory.getHugeDownloadThread(Priority.IMMEDIATE);
                    } else {
                        thread = RequestThreadFactory.getRequestThread(request.getRequestUrl(), Priority.IMMEDIATE);
                    }
                    willLaunch.setRunningThread(thread);
                    thread.start(new Runnable() {
                        @Override
                        public void run() {
                            willLaunch.bind2Request(true);
                            RequestEnv.notifyOnRequestDuplicate(request.getRequestUrl());
                        }
                    });
                    // Returning here leaves the leader entry unchanged.
                    return;
                }

                com.alibaba.doraemon.threadpool.Thread thread = null;
                if (request.isHugeDownload()) {
                    thread = RequestThreadFactory.getHugeDownloadThread(Priority.IMMEDIATE);
                } else {
                    thread = RequestThreadFactory.getRequestThread(request.getRequestUrl(), Priority.IMMEDIATE);
                }

                request.setRunningThread(thread);
                thread.start(new Runnable() {
                    @Override
                    public void run() {
                        RequestEnv.notifyOnRequestTriggered(request.getRequestUrl());
                        request.trigger();
                    }
                });
                // Recorded after start. It overwrites any existing leader for the URL, such as a
                // dead one or one whose result could not serve this request. When the old leader
                // completes, it delivers to this request if its response fits.
                mAllWillLaunch.put(url, request);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the main thread, launch() is moved onto a request pool thread, or onto a huge-download
     * thread for huge downloads; on any other thread it runs directly.
     */
    @Override
    public void launch(final RequestClientV2 request) {
        if (request == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            com.alibaba.doraemon.threadpool.Thread thread = null;
            if (request.isHugeDownload()) {
                thread = RequestThreadFactory.getHugeDownloadThread(Priority.IMMEDIATE);
            } else {
                thread = RequestThreadFactory.getRequestThread(request.getRequestUrl(), Priority.IMMEDIATE);
            }

            request.setRunningThread(thread);
            thread.start(new Runnable() {
                @Override
                public void run() {
                    RequestEnv.notifyOnRequestLaunchV2(request.getRequestUrl());
                    request.launch();
                }
            });
        } else {
            request.launch();
        }
    }

    /**
     * From the main thread, completion moves to a request pool thread and skips both the
     * pre-complete timestamp and the image-size routing. Calls from other threads record
     * preCompleteRequestTimeStamp and go through onRequestFinishedWithAlbumOpt.
     */
    @Override
    public void onRequestFinished(final RequestClientV2 request) {
        if (request == null) {
            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            com.alibaba.doraemon.threadpool.Thread thread = RequestThreadFactory.getRequestThread(request.getRequestUrl(), Priority.IMMEDIATE);
            request.setRunningThread(thread);
            thread.start(new Runnable() {
                @Override
                public void run() {
                    completeRequest(request);
                }
            });
        } else {
            StatModel statModel = StatModelHelper.getStatModelFromRequest(request);
            if (null != statModel) {
                statModel.preCompleteRequestTimeStamp = SystemClock.elapsedRealtime();
            }
            onRequestFinishedWithAlbumOpt(request);
        }
    }

    /**
     * The default group and empty names cannot be paused. A name is marked paused even while the
     * group has no members, so requests added later start paused, and an empty list is created for
     * it.
     */
    @Override
    public void pauseRequestInGroup(String group) {
        if (DefaultReqeustGroup.equals(group) || TextUtils.isEmpty(group)) {
            return;
        }

        CopyOnWriteArrayList<RequestClientV2> requests = mAllGroupedRequests.get(group);

        if (!mPausedGroups.contains(group)) {
            mPausedGroups.add(group);
        }

        if (requests != null) {
            if (requests.size() > 0) {
                for (RequestClientV2 r : requests) {
                    r.pauseReqInGroup(group);
                }
            }
        } else {
            requests = new CopyOnWriteArrayList<RequestClientV2>();
            mAllGroupedRequests.put(group, requests);
        }
    }

    @Override
    public void removeRequestFromGroup(RequestClientV2 request, String group) {
        if (request == null || TextUtils.isEmpty(group)) {
            return;
        }

        List<RequestClientV2> requests = mAllGroupedRequests.get(group);
        if (requests != null) {
            requests.remove(request);
        }

        // A request left with no groups falls back into the default group, so it stays in the
        // group map.
        List<String> allGroups = request.getGroups();
        if (allGroups == null || allGroups.isEmpty()) {
            addRequest2Group(request, DefaultReqeustGroup);
        }
    }

    /**
     * Unmarks the name first so that requests added from now on start unpaused, then resumes each
     * current member in this group.
     */
    @Override
    public void resumeRequestsInGroup(String group) {
        if (!TextUtils.isEmpty(group)) {
            mPausedGroups.remove(group);

            List<RequestClientV2> requests = mAllGroupedRequests.get(group);

            if (requests != null && requests.size() > 0) {
                for (RequestClientV2 r : requests) {
                    r.resumeReqInGroup(group);
                }
            }
        }
    }
}
