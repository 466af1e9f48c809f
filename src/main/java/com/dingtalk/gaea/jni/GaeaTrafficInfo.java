/*
 * Carries two byte counters, sent and received, as public long fields with getters and a toString
 * that prints both; the no-argument constructor starts both at zero.
 */
package com.dingtalk.gaea.jni;

public final class GaeaTrafficInfo {

    public long sendBytes;

    public long recvBytes;

    public GaeaTrafficInfo() {
        sendBytes = 0L;
        recvBytes = 0L;
    }

    public GaeaTrafficInfo(long sendBytes, long recvBytes) {
        this.sendBytes = sendBytes;
        this.recvBytes = recvBytes;
    }

    public long getRecvBytes() {
        return recvBytes;
    }

    public long getSendBytes() {
        return sendBytes;
    }

    @Override
    public String toString() {
        return "GaeaTrafficInfo{" +
                "sendBytes=" + sendBytes +
                ",recvBytes=" + recvBytes +
                "}";
    }
}
