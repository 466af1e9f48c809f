/*
 * Keeps a short, process-wide record of recent long-link activity: download results by message id,
 * upload results by upload id with their size, and the latest round-trip times. Samples are
 * recorded only while LWPSwitch reports the LWP state, are stamped with server time and are kept
 * newest first at index zero. The download and upload lists are trimmed to a ten-second window on
 * every add and before every snapshot, while the RTT list keeps the three newest samples whatever
 * their age. snapshot copies the lists into a new object and counts downloads per distinct id, and
 * the add methods and snapshot all synchronize on the single instance.
 */
package com.selrovel.protocol.android.log;

import android.text.TextUtils;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.lwp.ServerTimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class LwpStat {
    /**
     * Width of the retention window; removeExpired uses the same value as a literal.
     */
    public static final long WINDOW_MS = 10000;
    public List<DownloadStat> downloadStats;
    public static volatile LwpStat instance;
    /**
     * addRttStat enforces this cap with the literal 3.
     */
    public static final int MAX_RTT_SAMPLES = 3;
    public List<RTTStat> rttStats;
    public List<UploadStat> uploadStats;

    public static class DownloadStat extends StatBase {
        public String mid;
        public int type;

        public DownloadStat() {
            super();
        }

        @Override
        public String toString() {
            return "DownloadStat{mid='" + this.mid + '\'' + '}';
        }
    }

    /**
     * The counts cover distinct message ids while stats keeps every entry in the window, so stats
     * can be longer than the two counts added together.
     */
    public static class DownloadSnapshot {
        public int failureCount;
        public List<DownloadStat> stats;
        public int successCount;
    }

    /**
     * Each field stays null when its source list is null, or is empty after trimming.
     */
    public static class LwpStatSnapshot {
        public DownloadSnapshot downloads;
        public List<RTTStat> rtts;
        public List<UploadStat> uploads;
    }

    public static class RTTStat extends StatBase {
        public long rtt;

        public RTTStat() {
            super();
        }

        @Override
        public String toString() {
            return "RTTStat{rtt=" + this.rtt + '}';
        }
    }

    public static class StatBase {
        public long timestamp;

        public StatBase() {
        }
    }

    public static class UploadStat extends StatBase {
        public long fileLen;
        public int type;
        public String upId;

        public UploadStat() {
            super();
        }

        @Override
        public String toString() {
            return "UploadStat{upId='" + this.upId + '\'' + ", fileLen=" + this.fileLen + '}';
        }
    }

    /**
     * Counting treats only 0 as failure; any other type counts as a success.
     */
    public static final int TYPE_FAILURE = 0;
    public static final int TYPE_SUCCESS = 1;

    /**
     * Double-checked locking; the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static LwpStat getInstance() {
        if (instance == null) {
            synchronized (LwpStat.class) {
                if (instance == null) {
                    instance = new LwpStat();
                }
            }
        }
        return instance;
    }

    /**
     * An empty or null mid, or the LWP state being off, records nothing. Adding at index 0 keeps
     * the list newest first, which removeExpired relies on.
     */
    public synchronized void addDownloadStat(String mid, int type) {
        if (!TextUtils.isEmpty(mid) && LWPSwitch.isLwpState()) {
            DownloadStat downloadStat = new DownloadStat();
            downloadStat.mid = mid;
            downloadStat.type = type;
            downloadStat.timestamp = ServerTimeUtil.getServerTime();
            if (this.downloadStats == null) {
                this.downloadStats = new ArrayList();
            }
            this.downloadStats.add(0, downloadStat);
            removeExpired(this.downloadStats);
        }
    }

    public synchronized void addDownloadSuccess(String mid) {
        addDownloadStat(mid, 1);
    }

    public synchronized void addDownloadFailure(String mid) {
        addDownloadStat(mid, 0);
    }

    /**
     * A negative rtt is ignored. The list is capped at three by dropping the oldest tail entry
     * before inserting, so [30, 20, 10] plus 40 becomes [40, 30, 20].
     */
    public synchronized void addRttStat(long rtt) {
        if (rtt >= 0 && LWPSwitch.isLwpState()) {
            RTTStat rttStat = new RTTStat();
            rttStat.rtt = rtt;
            rttStat.timestamp = ServerTimeUtil.getServerTime();
            if (this.rttStats == null) {
                this.rttStats = new ArrayList();
            }
            int size = this.rttStats.size();
            if (size >= 3) {
                this.rttStats.remove(size - 1);
            }
            this.rttStats.add(0, rttStat);
        }
    }

    /**
     * Follows the same rules as addDownloadStat, keyed by upId; fileLen is stored as given.
     */
    public synchronized void addUploadStat(String upId, int type, long fileLen) {
        if (!TextUtils.isEmpty(upId) && LWPSwitch.isLwpState()) {
            UploadStat uploadStat = new UploadStat();
            uploadStat.upId = upId;
            uploadStat.fileLen = fileLen;
            uploadStat.type = type;
            uploadStat.timestamp = ServerTimeUtil.getServerTime();
            if (this.uploadStats == null) {
                this.uploadStats = new ArrayList();
            }
            this.uploadStats.add(0, uploadStat);
            removeExpired(this.uploadStats);
        }
    }

    public synchronized void addUploadSuccess(String upId, long fileLen) {
        addUploadStat(upId, 1, fileLen);
    }

    public synchronized void addUploadFailure(String upId, long fileLen) {
        addUploadStat(upId, 0, fileLen);
    }

    /**
     * The snapshot's lists are new lists holding the same stat objects, so later adds and trims do
     * not change them.
     */
    public synchronized LwpStatSnapshot snapshot() {
        LwpStatSnapshot lwpStatSnapshot = new LwpStatSnapshot();
        if (this.uploadStats != null) {
            removeExpired(this.uploadStats);
            if (!this.uploadStats.isEmpty()) {
                lwpStatSnapshot.uploads = new ArrayList();
                lwpStatSnapshot.uploads.addAll(this.uploadStats);
            }
        }
        if (this.downloadStats != null) {
            removeExpired(this.downloadStats);
            if (!this.downloadStats.isEmpty()) {
                lwpStatSnapshot.downloads = new DownloadSnapshot();
                lwpStatSnapshot.downloads.stats = new ArrayList();
                lwpStatSnapshot.downloads.stats.addAll(this.downloadStats);
                // count each mid once, keeping its most recent result
                HashMap hashMap = new HashMap(this.downloadStats.size());
                // Walking from the oldest entry at the tail to the newest at the head lets later
                // puts overwrite earlier ones, so the newest entry for each mid wins. Example:
                // newest-first [m1 success, m2 failure, m1 failure] gives successCount 1 and
                // failureCount 1.
                for (int size = this.downloadStats.size() - 1; size >= 0; size--) {
                    DownloadStat downloadStat = this.downloadStats.get(size);
                    hashMap.put(downloadStat.mid, downloadStat);
                }
                for (DownloadStat downloadStat2 : (Collection<DownloadStat>) hashMap.values()) {
                    if (downloadStat2.type == 0) {
                        lwpStatSnapshot.downloads.failureCount = lwpStatSnapshot.downloads.failureCount + 1;
                    } else {
                        lwpStatSnapshot.downloads.successCount = lwpStatSnapshot.downloads.successCount + 1;
                    }
                }
            }
        }
        // RTT entries are copied without any time trim.
        if (this.rttStats != null && !this.rttStats.isEmpty()) {
            lwpStatSnapshot.rtts = new ArrayList();
            lwpStatSnapshot.rtts.addAll(this.rttStats);
        }
        return lwpStatSnapshot;
    }

    // lists are newest first: drop entries from the tail until one is inside the time window
    public final void removeExpired(List<? extends StatBase> list) {
        // Example: at server time 25000 with timestamps [24000, 16000, 14000], 14000 is 11000 ms
        // away and removed, 16000 is 9000 away so the loop stops, leaving two entries. An entry
        // exactly 10000 away is removed. Math.abs also expires entries stamped more than ten
        // seconds in the future, and null entries are skipped, not removed.
        if (list != null && !list.isEmpty()) {
            long serverTime = ServerTimeUtil.getServerTime();
            for (int size = list.size() - 1; size >= 0; size--) {
                StatBase statBase = list.get(size);
                if (statBase != null) {
                    if (Math.abs(serverTime - statBase.timestamp) < 10000) {
                        break;
                    }
                    list.remove(size);
                }
            }
        }
    }
}
