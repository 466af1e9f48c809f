/*
 * Tracks one DownloadRequest. Item events go straight to the ConstantFileSource listener. Each
 * finished SingleTask adds its item size to the completed byte count and is handed to the
 * TaskDispatcher on another thread through ThreadUtil. Progress updates are turned into a
 * percentage of the request's total size.
 */
package unnamed;

import com.taobao.downloader.request.ConstantFileSource;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;
import com.taobao.downloader.request.task.SingleTask;
import com.taobao.downloader.util.ThreadUtil;

public class DownloadTask implements DownloadCallback {
    public ConstantFileSource listener;
    public DownloadRequest request;
    public String cacheKey;
    public TaskDispatcher downloadTask;
    /**
     * Cached sum of item sizes; 0 means not yet known.
     */
    public long totalSize;
    /**
     * Bytes of items already finished; bytes still in flight arrive through onProgressUpdate.
     */
    public long downloadedBytes;
    public DownloadTask(DownloadRequest request, ConstantFileSource listener) {
        this.request = request;
        this.listener = listener;
        this.cacheKey = request.param.key;
        this.downloadTask = new TaskDispatcher(cacheKey, request, listener);
    }

    @Override
    public void onItemEvent(int stage, Param param, ConstantFileSource.RouteListener result) {
        listener.onItemEvent(stage, param, result);
    }

    @Override
    public void onCompleted(String key, boolean isOnline) {
        // only requires a listener to be set
        listener.getClass();
    }

    @Override
    public synchronized void onSingleTaskDone(final SingleTask task) {
        // Counted even without a listener, so later progress figures stay correct.
        downloadedBytes += task.item.size;
        if (listener == null) {
            return;
        }

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                downloadTask.dispatch(task);
            }
        }, true);
    }

    @Override
    public synchronized void onProgressUpdate(long totalDownloadedSize) {
        long totalLength = getTotalLength();
        if (0 == totalLength) {
            return;
        }

        if (listener != null) {
            // Finished bytes plus in-flight bytes as a percentage, capped at 100; for example, 300
            // finished, 200 in flight and 1000 total give 50.
            int progress = (int) ((downloadedBytes + totalDownloadedSize) * 100 / totalLength);
            listener.onProgress(progress > 100 ? 100 : progress);
        }
    }

    public final long getTotalLength() {
        if (0 != this.totalSize) {
            return this.totalSize;
        }

        long sum = 0;
        // Any item of unknown size (0 or less) returns 0 without caching, so no progress is
        // reported and the sum is retried on the next update; items of 400 and 600 cache 1000.
        for (Item item : request.items) {
            if (item.size > 0) {
                sum += item.size;
            } else {
                return 0;
            }
        }

        this.totalSize = sum;
        return sum;
    }

    public static TaskDispatcher getDownloadTask(DownloadTask item) { return item.downloadTask; }
}
