/*
 * Keeps sync state for one topic and unit pair and accepts at most one task at a time. Because the
 * queue holds one element, offerTask succeeds only while the queue is empty. onTaskEnd removes the
 * running task, isIdle reports whether the queue is empty, and reset clears the queue after the
 * base reset. The listener methods do nothing, and getListeners returns null.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SharedPrefKey;
import com.alibaba.wukong.sync.SyncTask;
import com.alibaba.wukong.utils.Utils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class SyncUnit extends AbstractSyncInfoManager {

    public final String topic;
    public final String unit;

    /**
     * With capacity one, offer returns false instead of blocking when a task is already held.
     */
    public BlockingQueue<SyncTask> queue = new LinkedBlockingQueue<>(1);

    public SyncUnit(@NonNull String topic, @NonNull String unit) {
        this.topic = topic;
        this.unit = unit;
    }

    @Override
    public List<SyncCallback> getListeners() {
        return null;
    }

    @Override
    public void addListener(SyncCallback listener) {

    }

    @Override
    public void removeListener(SyncCallback listener) {

    }

    @Override
    public SharedPrefKey createPrefKey() {
        // Without a positive open id, no key is built and null is returned.
        long uid = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
        if (uid > 0) {
            SharedPrefKey prefKey = new SharedPrefKey();
            String s = "" + uid;
            String md5 = Utils.digestHex(s.getBytes(), "MD5");
            // Every key gets the same suffix, built from topicUnitKey, an underscore and the MD5
            // hex of the id, so each unit and each user keeps separate stored values.
            final String suffix = KeyBuilder.build(new StringBuilder(topicUnitKey()), "_", md5);
            prefKey.ptsKey = KeyBuilder.build(new StringBuilder(), prefKey.ptsKey, suffix);
            prefKey.seqKey = KeyBuilder.build(new StringBuilder(), prefKey.seqKey, suffix);
            prefKey.timeKey = KeyBuilder.build(new StringBuilder(), prefKey.timeKey, suffix);
            prefKey.highPtsKey = KeyBuilder.build(new StringBuilder(), prefKey.highPtsKey, suffix);
            prefKey.tooLong2TagKey = KeyBuilder.build(new StringBuilder(), prefKey.tooLong2TagKey, suffix);
            prefKey.openId = uid;
            return prefKey;
        }
        return null;
    }

    @Override
    public String getTopic() {
        return topic;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @NonNull
    public String topicUnitKey() {
        // For topic "a" and unit "b" this gives "a$$$b".
        return topic + "$$$" + unit;
    }

    @Override
    public boolean offerTask(SyncTask next) {
        return queue.offer(next);
    }

    @Override
    public void onTaskEnd() {
        TraceUtils.logTraceInfo("[TAG] SyncUnit down", "[SYNC] topic=" + topic + ",unit=" + unit + " task end", "base");
        queue.poll();
    }

    @Override
    public boolean isIdle() {
        return queue.isEmpty();
    }

    @Override
    public synchronized void reset() {
        super.reset();
        queue.clear();
    }
}
