/*
 * Plain holder pairing a byte buffer with two long byte counters, currentBytes and totalBytes,
 * which are 0 after the no-argument constructor.
 */
package com.dingtalk.gaea.http.jni;

public final class GaeaHttpStreamingResponse {

    /**
     * Kept by reference as passed; toString shows the array object rather than its contents.
     */
    public byte[] buffer;

    public long currentBytes = 0L;

    public long totalBytes = 0L;

    public GaeaHttpStreamingResponse() {
    }

    public GaeaHttpStreamingResponse(byte[] buffer, long currentBytes, long totalBytes) {
        this.buffer = buffer;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public String toString() {
        return "GaeaHttpStreamingResponse{" +
                "buffer=" + buffer +
                ",currentBytes=" + currentBytes +
                ",totalBytes=" + totalBytes +
                '}';
    }
}
