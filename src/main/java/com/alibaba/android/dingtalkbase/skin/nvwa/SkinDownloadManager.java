/*
 * Queues skin package downloads, runs at most MAX_CONCURRENT_DOWNLOADS of them at a time, and
 * folds repeat requests for the same skin into one download. download and downloadPriority post a
 * runnable that claims the skin's key in downloadingSkinNames through
 * checkAndHandleRepeatDownloadTask, puts a DownloadTask at the back or front of pendingTasks, and
 * calls startDownload. startDownload runs a SkinDownloader wrapped in a ForwardingListener. When
 * the download ends, that listener updates the resource map, notifies the task callback, the
 * registered listeners and any parked duplicate callbacks, frees the key and the slot, and pulls
 * the next task. A skin already on disk is finished inside startDownload without taking a slot.
 */
package com.alibaba.android.dingtalkbase.skin.nvwa;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.dingtalk.dingtalkframework.impl.utils.ThreadUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ExperimentalApi2;
import unnamed.ListUtils3;
import android.annotation.NonNull;
import unnamed.SkinResourceManager2;

public class SkinDownloadManager {

    public static final String TAG = "SkinDownloadManager";

    /**
     * Slot limit that startDownload checks against activeCount; with 3 downloads running, a new
     * task waits in pendingTasks until a ForwardingListener result lowers the count.
     */
    public static final int MAX_CONCURRENT_DOWNLOADS = 3;
    // 下载之后的回调
    public Set<SkinDownloader.DownloadListener2> listeners = new HashSet<>();

    /**
     * 下载队列
     */
    public Deque<DownloadTask> pendingTasks = new ArrayDeque<>();

    /**
     * 当前的正在下载任务数
     */
    public volatile int activeCount = 0;

    /**
     * 正在下载任务的皮肤名集合
     */
    public Set<String> downloadingSkinNames = new HashSet<>();

    /**
     * 得到某一任务回调时处理
     */
    public Map<String, List<SkinDownloader.DownloadListener2>> waitingCallbacks = new HashMap<>();

    public static SkinDownloadManager instance;

    /**
     * Lazily creates the shared instance; synchronized so that concurrent first calls get the same
     * object.
     */
    public static synchronized SkinDownloadManager getInstance() {
        if (instance == null){
            instance = new SkinDownloadManager();
        }
        return instance;
    }

    /**
     * 添加下载监听器
     * @param callback 监听器
     */
    public void addListener(SkinDownloader.DownloadListener2 callback) {
        // The add is posted through ThreadUtils.post, like the removal and the loops over
        // listeners in ForwardingListener; a null callback is ignored.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    listeners.add(callback);
                }
            }
        });
    }

    /**
     * 检查当前下载任务是否重复，并处理下载回调
     * @param skinItem 下载皮肤
     * @param callback 回调
     * @return true: 后续将下载
     *         false: 当前任务已存在，skip
     */
    @ExperimentalApi2
    public final boolean checkAndHandleRepeatDownloadTask(@NonNull final SkinItem skinItem,
                                                     final SkinDownloader.DownloadListener2 callback) {
        // Duplicates are found by SkinResourceManager2.itemKey, not by object identity, so two
        // SkinItem objects with the same key share one download.
        String itemKey = SkinResourceManager2.itemKey(skinItem);
        // A claimed key means a download for it is queued or running. The caller's callback is
        // parked in waitingCallbacks and fired by dispatchResult when that download ends. A
        // duplicate with a null callback is dropped.
        if (downloadingSkinNames.contains(itemKey)) {
            if (callback != null){
                List<SkinDownloader.DownloadListener2> callbacks = waitingCallbacks.get(itemKey);
                if (callbacks == null) {
                    callbacks = new ArrayList<>();
                    waitingCallbacks.put(itemKey, callbacks);
                }
                callbacks.add(callback);
            }
            TraceUtils.trace("skin", TAG, "checkAndHandleRepeatDownloadTask, the task existed " + itemKey);
            return false;
        } else {
            // The first request claims the key. It stays claimed until the startDownload shortcut
            // or a ForwardingListener result removes it, and after that the same skin can be
            // requested again.
            downloadingSkinNames.add(itemKey);
            TraceUtils.trace("skin", TAG, "checkAndHandleRepeatDownloadTask, mDownloadSkinNames add Skin " + itemKey);
        }

        return true;
    }


    /**
     * 塞入下载队列
     * @param skinItem skinItem
     * @param callback call this if download task done
     */
    public void download(final SkinItem skinItem, final SkinDownloader.DownloadListener2 callback) {
        // Rejected before posting: with no URL there is nothing to fetch, and no key is claimed.
        if (skinItem == null || TextUtils.isEmpty(skinItem.resourceUrl)) {
            TraceUtils.trace("skin", TAG, "download failed resourceUrl == null " + SkinResourceManager2.itemKey(skinItem));
            return;
        }

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // A duplicate returns here, so while a key is claimed, one DownloadTask for it is
                // in the queue or running.
                if (!checkAndHandleRepeatDownloadTask(skinItem, callback)) {
                    return;
                }

                TraceUtils.trace("skin", TAG, "download " + SkinResourceManager2.itemKey(skinItem));
                DownloadTask downloadTask = new DownloadTask(skinItem, callback);
                // Back of the queue: served after every task already pending.
                pendingTasks.offerLast(downloadTask);
                startDownload();
            }
        });
    }

    /**
     * Same as download, but the task goes to the front of pendingTasks, so it starts next when a
     * slot is free; running downloads are not interrupted. A missing URL returns without a trace.
     */
    public void downloadPriority(final SkinItem skinItem, final SkinDownloader.DownloadListener2 callback) {
        if (skinItem == null || TextUtils.isEmpty(skinItem.resourceUrl)) {
            return;
        }

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (!checkAndHandleRepeatDownloadTask(skinItem, callback)) {
                    return;
                }

                TraceUtils.trace("skin", TAG, "downloadPriority " + SkinResourceManager2.itemKey(skinItem));

                DownloadTask downloadTask = new DownloadTask(skinItem, callback);
                pendingTasks.offerFirst(downloadTask);
                startDownload();
            }
        });
    }

    /**
     * Dispatch download result.
     */
    public final void dispatchResult(boolean isSuccess, SkinItem skinItem) {
        if (skinItem == null) {
            return;
        }

        String itemKey = SkinResourceManager2.itemKey(skinItem);
        // The list is removed before the loop, so each parked callback fires at most once, and a
        // later request for the same key starts with an empty list.
        List<SkinDownloader.DownloadListener2> callbacks = waitingCallbacks.remove(itemKey);

        // Null or empty when no duplicate request arrived while the download ran.
        if (ListUtils3.isEmpty(callbacks)) {
            return;
        }

        for (SkinDownloader.DownloadListener2 downloadListener2 : callbacks) {
            if (isSuccess) {
                downloadListener2.onSuccess(skinItem);
            } else {
                downloadListener2.onFailure(skinItem);
            }
        }
    }

    public void removeListener(SkinDownloader.DownloadListener2 callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    listeners.remove(callback);
                }
            }
        });
    }

    /**
     * 开启一个下载任务，如果当前没有下载任务。则返回
     */
    @ExperimentalApi2
    public final void startDownload() {
        // Each call starts at most one network download. Completion handlers call this again, so
        // the queue drains one task per freed slot.
        if (activeCount >= MAX_CONCURRENT_DOWNLOADS) {
            TraceUtils.trace("skin", TAG, "Current download count >= 3");
            return;
        }

        //取出第一个任务下载，需要处理下载个数
        DownloadTask downloadTask = pendingTasks.pollFirst();
        if (downloadTask == null) {
            TraceUtils.trace("skin", TAG, "pollFirst == null");
            return;
        }

        // The loop moves past tasks that need no network: null items are dropped, and skins
        // already on disk are finished here before the next task is polled. The first task that
        // needs a download takes a slot and returns.
        while (downloadTask != null) {
            if (downloadTask.item == null) {
                downloadTask = pendingTasks.pollFirst();
                continue;
            }
            if (!SkinNvWaResourceManager.isSkinDownloaded(downloadTask.item)) {
                // Counted before the start; ForwardingListener lowers the count when that download
                // reports back.
                activeCount++;
                new SkinDownloader(downloadTask.item, new ForwardingListener(downloadTask.callback)).start();
                return;
            }

            // 已经下载过，直接拿下一个任务塞进去
            if (downloadTask.callback != null) {
                // The shortcut calls the task callback directly on the current thread and releases
                // the key and the parked callbacks. It does not notify the listeners set and does
                // not change activeCount.
                downloadTask.callback.onSuccess(downloadTask.item);
            }
            downloadingSkinNames.remove(SkinResourceManager2.itemKey(downloadTask.item));
            dispatchResult(true, downloadTask.item);
            downloadTask = pendingTasks.pollFirst();
        }

        TraceUtils.trace("skin", TAG, "startDownload has not task");
    }

    /**
     * Download Task
     */
    public class DownloadTask {
        public SkinItem item;
        public SkinDownloader.DownloadListener2 callback;

        public DownloadTask(@NonNull SkinItem item, SkinDownloader.DownloadListener2 callback) {
            this.item = item;
            this.callback = callback;
        }
    }

    /**
     * Wraps the task callback given to SkinDownloader, so each result also updates the shared
     * state: the listeners, the parked callbacks, the claimed key, the slot count and the next
     * pull from the queue.
     */
    public class ForwardingListener implements SkinDownloader.DownloadListener2 {

        public SkinDownloader.DownloadListener2 callback;

        public ForwardingListener(SkinDownloader.DownloadListener2 callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(final SkinItem item) {
            // With the gray switch for nvwa skin v2 off, a successful download is reported as a
            // failure instead.
            if (!BaseGrayUtil.isNvwaSkinV2Enabled()) {
                onFailure(item);
                return;
            }

            // Runs on the thread the downloader reports from, before the posted bookkeeping.
            SkinNvWaResourceManager.checkResourceValid(item);

            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    //解压完成之后，更新所有
                    SkinNvWaResourceManager nvWaResourceManager = SkinNvWaResourceManager.getInstance();

                    // Runs before any callback, so every callback sees the item already in the
                    // resource map.
                    nvWaResourceManager.updateItemResourceMap(item);
                    if (callback != null) {
                        callback.onSuccess(item);
                    }

                    for (SkinDownloader.DownloadListener2 downloadListener2 : listeners) {
                        downloadListener2.onSuccess(item);
                    }

                    String itemKey = SkinResourceManager2.itemKey(item);
                    // The key is released before dispatchResult and before the slot is freed;
                    // startDownload then refills the slot from pendingTasks.
                    downloadingSkinNames.remove(itemKey);

                    dispatchResult(true, item);

                    activeCount--;
                    startDownload();
                }
            });
        }

        @Override
        public void onFailure(final SkinItem item) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // Mirrors onSuccess but leaves the resource map alone; every waiter, parked
                    // duplicates included, gets onFailure.
                    if (callback != null) {
                        callback.onFailure(item);
                    }

                    for (SkinDownloader.DownloadListener2 downloadListener2 : listeners) {
                        downloadListener2.onFailure(item);
                    }

                    String itemKey = SkinResourceManager2.itemKey(item);
                    downloadingSkinNames.remove(itemKey);

                    dispatchResult(false, item);

                    activeCount--;
                    startDownload();
                }
            });
        }
    }
}
