/*
 * Carries the state of one sync acknowledgement (pts, high pts, retry count, status, result code,
 * reason and string extras) and reports its outcome to a SyncMergeAckManager. Each constructor
 * registers the new ack with the manager through addAck. flush reports success through
 * ackSucceeded, and sendAck reports failure with a reason through ackFailed. Without a manager,
 * both do nothing.
 */
package com.alibaba.wukong.sync;

import android.text.TextUtils;

import com.alibaba.wukong.analytics.TraceUtils;

import java.util.HashMap;

import unnamed.SyncMergeAckManager;

/**
 * 同步服务消息ACK确认
 */
public class SyncAck {

    /**
     * This field is final and may be null; when it is null, the ack is a plain data holder.
     */
    public final SyncMergeAckManager mSyncManager;

    public boolean needsAck;

    public long minCreateTime;

    public String id;

    public long pts;

    public int retryCount;

    public long highPts;

    public int resultCode;

    public int status;

    public String reason;

    public HashMap<String, String> extras;

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public long getMinCreateTime() {
        // Every read is logged through TraceUtils.logSyncSdk.
        TraceUtils.logSyncSdk("SyncAck", "getMinCreateTime:", minCreateTime);
        return minCreateTime;
    }

    public long getPts() {
        return pts;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getHighPts() {
        return highPts;
    }

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isNeedsAck() {
        return needsAck;
    }

    public boolean isHulk() {
        // True only when extras is set and maps "hulk" to exactly "1"; any other value or a
        // missing key gives false.
        return extras != null && TextUtils.equals(extras.get("hulk"), "1");
    }

    public void setNeedsAck(boolean needsAck) {
        this.needsAck = needsAck;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public void setMinCreateTime(long minCreateTime) {
        this.minCreateTime = minCreateTime;
    }

    public void setPts(long pts) {
        this.pts = pts;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setHighPts(long highPts) {
        this.highPts = highPts;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Prints only the id, which is null for acks built without one.
        return id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void flush() {
        if (null != mSyncManager) {
            mSyncManager.ackSucceeded(this);
        }
    }

    public void sendAck(String reason) {
        if (null != mSyncManager) {
            mSyncManager.ackFailed(this, reason);
        }
    }

    public SyncAck(SyncMergeAckManager syncManager, String id) {
        mSyncManager = syncManager;
        this.id = id;

        if (null != mSyncManager) {
            // The manager receives this ack before the constructor returns, so at that moment
            // every field except id still holds its default value.
            mSyncManager.addAck(this);
        }
    }

    @Deprecated
    public SyncAck() {
        this(null, null);
    }

    public SyncAck(SyncMergeAckManager syncManager) {
        this(syncManager, null);
    }
}
