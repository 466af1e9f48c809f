/*
 * Wraps a native filter graph referenced by handle. The constructor creates it, and parse loads a
 * graph description. The setters describe the formats of its source and sink nodes, and
 * writeAudio/readAudio push and pull audio through those nodes by integer index. Each operation
 * except close first calls ensureOpen, then calls the native method with the handle and returns
 * its result unchanged. close releases the graph once and zeroes the handle, and finalize closes a
 * graph that was never closed.
 */
package com.taobao.taopai.media;

import java.io.Closeable;
import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.Unreachable2;
import android.annotation.Nullable;

/**
 * A container for media filters, also known as filter graph.
 */
public class FFFilterGraph implements Closeable {
    /**
     * Property keys for nGetNodePropertyI/J; TIME_BASE is read through the long variant, the
     * others through the int one.
     */
    public static final int PROPERTY_TYPE = 1;
    public static final int PROPERTY_RATE = 2;
    public static final int PROPERTY_FORMAT = 3;
    public static final int PROPERTY_TIME_BASE = 4;
    public static final int PROPERTY_FLAGS = 5;

    /**
     * Node kinds for nGetNodeCount and nFindNodeByName; the property helpers pass the same values
     * as the literals 1 and 2.
     */
    public static final int TYPE_SOURCE = 1;
    public static final int TYPE_SINK = 2;

    /**
     * Native graph pointer; 0 means closed or never created, and ensureOpen rejects it.
     */
    public long handle;

    public FFFilterGraph() {
        handle = nInitialize();
    }

    public int parse(String spec) {
        ensureOpen();

        return nParse(handle, spec);
    }

    public int setAudioBufferSink(int link,
        @Nullable int[] clockSource,
        @Nullable int[] sampleRate,
        @Nullable long[] initialTimestamp,
        @Nullable int[] overrideMode
    ) {
        ensureOpen();
        // a null or empty array selects the default value
        int cs = ((null != clockSource) && (clockSource.length > 0)) ? clockSource[0] : 0;
        // Unlike the other sink values, a missing sample rate defaults to -1 rather than 0.
        int sr = ((null != sampleRate) && (sampleRate.length > 0)) ? sampleRate[0] : -1;
        long ts = ((null != initialTimestamp) && (initialTimestamp.length > 0)) ? initialTimestamp[0] : 0L;
        int om = ((null != overrideMode) && (overrideMode.length > 0)) ? overrideMode[0] : 0;
        return nSetAudioBufferSink(handle, link, cs, sr, ts, om);
    }

    /**
     * The format a buffer source (the graph's input) takes. As with the sink, only the first
     * element of each optional array is read; a null or empty array leaves that value unset (-1).
     */
    public int setInputFormat(int source,
        @Nullable int[] sampleRates,
        @Nullable int[] sampleFormats,
        @Nullable long[] channelLayouts,
        @Nullable int[] channelCounts
    ) {
        ensureOpen();
        int sr = ((null != sampleRates) && (sampleRates.length > 0)) ? sampleRates[0] : -1;
        int sf = ((null != sampleFormats) && (sampleFormats.length > 0)) ? sampleFormats[0] : -1;
        long cl = ((null != channelLayouts) && (channelLayouts.length > 0)) ? channelLayouts[0] : -1L;
        int cc = ((null != channelCounts) && (channelCounts.length > 0)) ? channelCounts[0] : -1;
        return nSetInputFormat(handle, source, sr, sf, cl, cc);
    }

    public int setMaxChannels(int source, int maxChannels) {
        ensureOpen();
        return nSetMaxChannels(handle, source, maxChannels);
    }

    public int setBufferSinkFrameSize(int link, int frameSize) {
        ensureOpen();
        return nSetBufferSinkFrameSize(handle, link, frameSize);
    }

    public int readAudio(int sink, @NonNull ByteBuffer buffer) {
        ensureOpen();
        // The native side gets the buffer's position and remaining byte count; this Java code does
        // not move the buffer's position.
        return nReadAudio(handle, sink, buffer, buffer.position(), buffer.remaining());
    }

    public long getBufferSinkTimestamp(int sink) {
        ensureOpen();
        return nGetBufferSinkTimestamp(handle, sink);
    }

    public int getBufferSinkBufferSize(int link) {
        ensureOpen();
        return nGetBufferSinkBufferSize(handle, link);
    }

    public int getBufferSourceRequestCount(int link) {
        ensureOpen();
        return nGetBufferSourceRequestCount(handle, link);
    }

    public int getSourceCount() {
        ensureOpen();

        return nGetNodeCount(handle, TYPE_SOURCE);
    }

    public int getSinkCount() {
        ensureOpen();

        return nGetNodeCount(handle, TYPE_SINK);
    }

    public int findSinkNode(String name) {
        ensureOpen();
        return nFindNodeByName(handle, TYPE_SINK, name);
    }

    public int findSourceNode(String name) {
        ensureOpen();
        return nFindNodeByName(handle, TYPE_SOURCE, name);
    }

    public int writeAudio(int source, ByteBuffer buffer, long presentationTimeUs) {
        ensureOpen();
        // As with readAudio, the span runs from position for remaining bytes, and the buffer is
        // not advanced here.
        return nWriteAudio(handle, source, buffer, buffer.position(), buffer.remaining(), presentationTimeUs);
    }

    public int writeEndOfStream(int source) {
        ensureOpen();
        return nWriteEndOfStream(handle, source);
    }

    public int configure() {
        ensureOpen();
        return nConfigure(handle);
    }

    public int getSourceNodeType(int source) {
        return getSourceNodeIntProperty(source, PROPERTY_TYPE);
    }

    public int getSourceNodeRate(int source) {
        return getSourceNodeIntProperty(source, PROPERTY_RATE);
    }

    public int getSourceNodeFormat(int source) {
        return getSourceNodeIntProperty(source, PROPERTY_FORMAT);
    }

    public long getSourceNodeTimeBase(int source) {
        return getSourceNodeLongProperty(source, PROPERTY_TIME_BASE);
    }

    public int getSourceNodeFlags(int source) {
        return getSourceNodeIntProperty(source, PROPERTY_FLAGS);
    }

    public int getSinkNodeType(int sink) {
        return getSinkNodeIntProperty(sink, PROPERTY_TYPE);
    }

    /**
     * The literal 1 equals TYPE_SOURCE, so this helper and the long one query source nodes; the
     * sink helper passes 2, equal to TYPE_SINK.
     */
    public final int getSourceNodeIntProperty(int source, int key) {
        ensureOpen();
        return nGetNodePropertyI(handle, 1, source, key);
    }

    public final int getSinkNodeIntProperty(int sink, int key) {
        ensureOpen();
        return nGetNodePropertyI(handle, 2, sink, key);
    }

    public final long getSourceNodeLongProperty(int source, int key) {
        ensureOpen();
        return nGetNodePropertyJ(handle, 1, source, key);
    }

    @Override
    public void close() {
        // A second close does nothing, because the handle is zeroed after the first nClose.
        if (0 != handle) {
            nClose(handle);
            handle = 0;
        }
    }

    /**
     * Guard used by every public operation: a zero handle is handed to Unreachable2.fail().
     */
    public final void ensureOpen() {
        if (0 != handle) {
            return;
        }
        Unreachable2.fail();
    }

    @Override
    public void finalize() {
        // Releases the native graph when an unclosed instance is collected; after an explicit
        // close this does nothing.
        close();
    }

    /**
     * Native entry points; all take the graph handle first except nInitialize, which returns it.
     */
    private static native long nInitialize();
    private static native void nClose(long handle);
    private static native int nParse(long handle, String desc);
    private static native int nSetAudioBufferSink(long handle, int link, int clockSource, int sampleRate, long initialTimestamp, int overrideMode);
    private static native int nSetBufferSinkFrameSize(long handle, int sink, int frameSize);
    private static native int nSetInputFormat(long handle, int source, int sampleRate, int sampleFormat, long channelLayout, int channelCount);
    private static native int nSetMaxChannels(long handle, int source, int maxChannels);
    private static native int nReadAudio(long handle, int sink, ByteBuffer buffer, int position, int limit);
    private static native int nGetNodeCount(long handle, int type);
    private static native int nGetNodePropertyI(long handle, int type, int index, int key);
    private static native long nGetNodePropertyJ(long handle, int type, int index, int key);
    private static native int nFindNodeByName(long handle, int type, String name);
    private static native int nWriteAudio(long handle, int source, ByteBuffer buffer, int position, int limit, long presentationTimeUs);
    private static native int nWriteEndOfStream(long handle, int source);
    private static native int nConfigure(long handle);
    private static native long nGetBufferSinkTimestamp(long handle, int sink);
    private static native int nGetBufferSinkBufferSize(long handle, int sink);
    private static native int nGetBufferSourceRequestCount(long handle, int sink);
}
