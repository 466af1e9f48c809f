/*
 * Mutable holder for one downloaded byte range: start and end offsets, total size, bytes received
 * so far, the bytes themselves and a DownloadResultExtra outcome, with plain getters and setters.
 */
package com.selrovel.protocol.download;

/**
 * A downloaded byte range and its data.
 */
public class DownloadSegment {
    public long start = 0;
    public long end = 0;
    /**
     * Defaults to -1 rather than 0, so an unset size can be told apart from an empty one.
     */
    public long size = -1;
    public long received = 0;
    public byte[] data;
    public DownloadResultExtra result;

    public DownloadSegment() {
    }

    public byte[] getData() {
        return data;
    }

    public long getReceived() {
        return received;
    }

    public long getSize() {
        return size;
    }

    public DownloadResultExtra getResult() {
        return result;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setReceived(long received) {
        this.received = received;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setResult(DownloadResultExtra result) {
        this.result = result;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /**
     * Takes received last, after data; result is not set here and stays null.
     */
    public DownloadSegment(long start, long end, long size, byte[] data, long received) {
        this.start = start;
        this.end = end;
        this.size = size;
        this.data = data;
        this.received = received;
    }
}
