package com.taobao.taopai.mediafw;

/**
 * One sample passed between media nodes: its buffer, the buffer's index in its owner's pool, the
 * codec flags, and its presentation and decode times in microseconds.
 */
public class MediaSample<T> {
    public T buffer;
    public int index;
    public int flags;
    public long pts;
    public long dts;

    public MediaSample() {
    }
}
