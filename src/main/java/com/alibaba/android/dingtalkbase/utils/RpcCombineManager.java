/*
 * Batches single-key lookups into one bulk request. enqueue stores callbacks per key in
 * pendingRequests; the first enqueue into an empty map schedules a dispatch after delayMillis on
 * the main looper, and a queue already at maxBatchSize keys dispatches at once. flushRequests
 * snapshots and clears the map under its lock, hands the keys to the BatchRequester and sends each
 * result to every callback registered for that key. setRequester must be called before the first
 * flush.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.annotation.NonNull;
import unnamed.ResultCallback;

public class RpcCombineManager<R, D> {
    public static final String TAG = "RpcCombineManager";
    public int maxBatchSize = 16;
    public long delayMillis = 600L;
    public BatchRequester<R, D> requester;
    /**
     * Also serves as its own lock. Repeated keys share one entry, so each key is requested once
     * per batch however many callers ask for it.
     */
    public final Map<R, List<ResultCallback<D>>> pendingRequests = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean synchronous;

    public interface BatchRequester<R, D> {
        void execute(@NonNull List<R> keys, @NonNull ResultCallback<Map<R, D>> callback);
    }

    public RpcCombineManager(int maxBatchSize, long delayMillis, boolean synchronous) {
        this.maxBatchSize = maxBatchSize;
        this.delayMillis = delayMillis;
        this.synchronous = synchronous;
    }

    public RpcCombineManager(int maxBatchSize, long delayMillis) {
        this(maxBatchSize, delayMillis, false);
    }

    /**
     * size is read before the insert, so it counts distinct keys already pending. With
     * maxBatchSize 16, calls that find 1 to 15 keys pending only add, relying on the timer set by
     * the first call, while a call that finds 16 dispatches immediately. The earlier timer still
     * fires later and flushes whatever has arrived since, or traces that the queue is empty.
     */
    public void enqueue(final R r, final ResultCallback<D> callback) {
        if (this.synchronous) {
            CommonUtils.throwExceptionNotMainThread();
        }
        int size = 0;
        synchronized (this.pendingRequests) {
            size = this.pendingRequests.size();
            List<ResultCallback<D>> list = this.pendingRequests.get(r);
            if (list == null) {
                list = new ArrayList<>();
                this.pendingRequests.put(r, list);
            }
            list.add(callback);
        }
        if (size == 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RpcCombineManager.this.dispatch();
                }
            }, this.delayMillis);
        } else if (size >= this.maxBatchSize) {
            dispatch();
        }
    }

    /**
     * Copies each callback list so the snapshot is unaffected by the clear that follows and by
     * later enqueues.
     */
    public final Map<R, List<ResultCallback<D>>> copyPending(Map<R, List<ResultCallback<D>>> map) {
        HashMap hashMap = new HashMap();
        for (Map.Entry<R, List<ResultCallback<D>>> next : map.entrySet()) {
            List<ResultCallback<D>> value = next.getValue();
            hashMap.put(next.getKey(), value == null ? null : new ArrayList(value));
        }
        return hashMap;
    }

    /**
     * Synchronous mode flushes on the calling thread; otherwise flushRequests runs on a thread
     * from AndTools.newThread, away from the main-looper timer.
     */
    public final void dispatch() {
        if (this.synchronous) {
            flushRequests();
        } else {
            AndTools.newThread(TAG).start(new Runnable() {
                @Override
                public void run() {
                    RpcCombineManager.this.flushRequests();
                }
            });
        }
    }

    public void setRequester(BatchRequester<R, D> batchRequester) {
        this.requester = batchRequester;
    }

    /**
     * Callbacks run on whatever thread the requester uses to report back.
     */
    public final void flushRequests() {
        final Map<R, List<ResultCallback<D>>> hashMap;
        synchronized (this.pendingRequests) {
            if (this.pendingRequests.isEmpty()) {
                TraceUtils.trace("dingtalkbase", TAG, "queue is empty.");
                return;
            }
            hashMap = copyPending(this.pendingRequests);
            this.pendingRequests.clear();
        }
        final ArrayList<R> arrayList = new ArrayList<>(hashMap.keySet());
        TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat("real rpc request param:", arrayList.toString()));
        this.requester.execute(arrayList, new ResultCallback<Map<R, D>>() {
            @Override
            public void onSuccess(Map<R, D> map) {
                TraceUtils.trace("dingtalkbase", RpcCombineManager.TAG,
                        StringUtils.concat("real rpc success:", String.valueOf(map != null ? map.size() : 0)));
                // With a non-empty result, keys missing from the map get no callback at all, and
                // returned keys that were never requested are ignored.
                if (map != null && !map.isEmpty()) {
                    for (Map.Entry<R, D> next : map.entrySet()) {
                        List<ResultCallback<D>> list = hashMap.get(next.getKey());
                        if (list != null) {
                            for (ResultCallback<D> callback : list) {
                                if (callback != null) {
                                    callback.onSuccess(next.getValue());
                                }
                            }
                        }
                    }
                    return;
                }
                // A null or empty result map instead delivers onSuccess(null) to every callback in
                // the batch.
                ArrayList<ResultCallback<D>> arrayList = new ArrayList<>();
                for (List<ResultCallback<D>> list2 : hashMap.values()) {
                    if (list2 != null) {
                        arrayList.addAll(list2);
                    }
                }
                for (ResultCallback<D> callback : arrayList) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onProgress(Map<R, D> map, int i) {
            }

            @Override
            public void onException(String str, String str2) {
                // A failure is fanned out with the same code and reason to every callback of every
                // key in the batch.
                TraceUtils.trace("dingtalkbase", RpcCombineManager.TAG,
                        StringUtils.concat("real rpc fail, code:", str, ", reason:", str2, ", list:", arrayList.toString()));
                for (List<ResultCallback<D>> callbacks : hashMap.values()) {
                    if (callbacks != null) {
                        for (ResultCallback<D> callback : callbacks) {
                            if (callback != null) {
                                callback.onException(str, str2);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps the field defaults: batches of 16, a 600 ms delay and asynchronous dispatch.
     */
    public RpcCombineManager() {
    }
}
