/*
 * Drives an Android MediaCodec as a node in a media graph. Lifecycle calls from the host become
 * messages sent to a CodecController built over the codec and a looper, and codec events (input
 * available, output available, format changed) come back through the CodecListener methods. Input
 * buffers go to a connected sink, which fills them and hands samples back through consume or
 * queueEndOfStream. Output buffers go to the subclass through onOutputBuffer, and surface-input
 * codecs need no sink at all. Failures are caught and logged or reported to the host with an error
 * code, and the output surface and output format are written on the host thread through host.post.
 */
package unnamed;

import android.annotation.Nullable;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Surface;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;

public abstract class MediaCodecNode
    extends AbstractMediaNode
    implements CodecListener
{
    public static final String TAG = "MediaCodec";

    /**
     * Bits of startFlags: a start has been asked for, and the input drain has already been done
     * once for it.
     */
    public static final int FLAG_START_REQUESTED = 1;
    public static final int FLAG_FORMAT_APPLIED = 2;

    public static final int CMD_EXECUTE = 0;
    public static final int CMD_IDLE = 1;
    public static final int CMD_LOADED = 2;

    /**
     * Codec and input format both come from the holder at construction and are fixed from then on.
     */
    public final MediaCodec codec;
    /**
     * Bit set; only MODE_KEEP_CODEC_ALIVE is tested in this class.
     */
    public final int mode;
    public final MediaFormat inputFormat;
    public final boolean async;
    /**
     * Combination of FLAG_START_REQUESTED and FLAG_FORMAT_APPLIED; bits are only ever set here,
     * never cleared.
     */
    public int startFlags = 0;

    /**
     * Written on the host thread once the controller's start hands back a surface.
     */
    public Surface outputSurface;
    /**
     * Set on the host thread from onOutputFormatChanged after adjustFormat; null until the codec
     * reports a format.
     */
    public MediaFormat outputFormat;

    public CodecController handler;

    public MediaCodecNode(
        MediaNodeHost host,
        Looper looper,
        CodecHolder holder,
        boolean async,
        int mode
    )
    {
        super(host);

        this.codec = holder.getCodec();
        this.mode = mode;
        this.inputFormat = holder.getFormat();
        this.async = async;

        // The controller wraps the codec with this node as its listener and the given looper;
        // every message send below goes through it.
        this.handler = new AsyncMediaCodecWrapper(this.codec, this, looper);
    }

    public final boolean isAsynchronous() {
        return this.async;
    }

    /**
     * Asks the controller, by message 4, for another pass; onValueChanged relies on this.
     */
    public final void postDequeueMessage() {
        this.handler.sendMessage(4);
    }

    public final void setIdle() {
        this.host.onStateChanged(MediaNode.State.IDLE);
    }

    public final void markLoaded() {
        this.host.onStateChanged(MediaNode.State.LOADED);
    }

    /**
     * Type 0 maps to EXECUTING and every other value to IDLE, so setParameter(CMD_EXECUTE, 3)
     * reports IDLE.
     */
    public final void updateState(int type) {
        final MediaNode.State state = 0 == type ? MediaNode.State.EXECUTING : MediaNode.State.IDLE;
        this.host.onStateChanged(state);
    }

    public final boolean keepsCodecAlive() {
        return 0 != (this.mode & MODE_KEEP_CODEC_ALIVE);
    }

    public final boolean isSurfaceInput() {
        // The containsKey guard is needed because getInteger fails on a missing key; a format
        // without color-format counts as buffer input.
        return this.inputFormat.containsKey("color-format")
            && MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface == this.inputFormat.getInteger("color-format");
    }

    /**
     * Returns 0 when the node can run: surface input needs no sink, buffer input needs one.
     * Otherwise it logs and returns -1, which start passes straight back.
     */
    public int checkSinkConnected() {
        if (isSurfaceInput() || null != this.sink) {
            return 0;
        }

        Log.infoFormat(TAG, "Node(%d, %s) sink port not connected", this.host.getNodeId(), this.host.getLabel());
        return -1;
    }

    @Override
    public final int start() {
        final int status = checkSinkConnected();

        if (0 > status) {
            return status;
        }

        // Start is asynchronous: the controller handles message 6 later, and 1 is returned at
        // once.
        this.handler.sendMessage(6);
        return 1;
    }

    @Override
    public final int stop() {
        // Like start, this only posts message 7 and returns 1 without waiting.
        this.handler.sendMessage(7);
        return 1;
    }

    @Override
    public final void setParameter(int type, int value) {
        switch (type) {
            case CMD_EXECUTE:
                this.updateState(value);
                break;
            case CMD_IDLE:
                this.setIdle();
                break;
            case CMD_LOADED:
                this.markLoaded();
                break;
            default:
                break;
        }
    }

    @Override
    public final int getNodeCount() {
        // Posts message 9 to the controller and returns 1 every time.
        this.handler.sendMessage(9);
        return 1;
    }

    public MediaFormat getOutputFormat() {
        // Checked against the host thread, the same thread the posted task in
        // onOutputFormatChanged writes outputFormat on.
        this.host.checkThread();
        return this.outputFormat;
    }

    @Override
    public Lifecycle4 getInputPort(int port) {
        // Only port 0 of a buffer-input node accepts data; surface input or any other port gives
        // null.
        if (0 == port && !isSurfaceInput()) {
            return this;
        }
        return null;
    }

    public BufferInput<ByteBuffer> sink;

    @Override
    public void setInputBuffer(int bin, BaseListener sink) {
        if (0 == bin && !isSurfaceInput()) {
            // The cast is unchecked, so the sink's element type is not verified here.
            this.setSink((BufferInput<ByteBuffer>) sink);
        }
    }

    public final void setSink(BufferInput<ByteBuffer> sink) {
        this.sink = sink;
    }

    /**
     * Records the request and processes the flags at once, so the drain happens on the first call.
     */
    public void requestStart() {
        this.startFlags |= FLAG_START_REQUESTED;

        this.processStartFlags();
    }

    /**
     * Returns false until a start was requested. The first call that sees a request runs
     * drainInput and sets FLAG_FORMAT_APPLIED, so later calls return true without draining again.
     */
    public final boolean processStartFlags() {
        if (0 == (this.startFlags & FLAG_START_REQUESTED)) {
            return false;
        }

        if (0 == (this.startFlags & FLAG_FORMAT_APPLIED)) {
            this.drainInput();
            this.startFlags |= FLAG_FORMAT_APPLIED;
        }

        return true;
    }

    public void startSafely() {
        // Port 0 is reported with 0 on success or -1 when startCodec threw; in that case the error
        // goes to the host with code 768 first.
        int result = 0;
        try {
            this.startCodec();
        } catch (Throwable e) {
            result = -1;
            this.host.reportError(e, 768);
        }

        this.host.onPortChanged(0, result);
    }

    public void onError(Exception exception) {
        this.host.reportError(exception, 769);
    }

    /**
     * stopNode and stopCodecSafely both report errors but still notify the host, on port 1 and
     * port 2, with status 0.
     */
    public void stopNode() {
        try {
            this.stopInternal();
        } catch (Throwable e) {
            this.host.reportError(e, 768);
        }

        this.host.onPortChanged(1, 0);
    }

    public void stopCodecSafely() {
        try {
            this.stopCodec();
        } catch (Throwable e) {
            this.host.reportError(e, 768);
        }

        this.host.onPortChanged(2, 0);
    }

    public abstract void onOutputBuffer(int index, MediaCodec.BufferInfo info) throws Throwable;

    public void startCodec() throws Throwable {
        // The controller may hand back a surface; it is stored on the host thread, not the calling
        // one.
        final Surface surface = this.handler.start();
        if (null != surface) {
            this.host.post(() -> this.setOutputSurface(surface));
        }
    }

    /**
     * With MODE_KEEP_CODEC_ALIVE the codec is stopped here, right after the controller; otherwise
     * stopCodec stops it, so each mode stops the codec along exactly one of the two paths.
     */
    public void stopInternal() throws Throwable {
        this.handler.stop();
        if (this.keepsCodecAlive()) {
            this.codec.stop();
        }
    }

    private void stopCodec() throws Exception {
        if (this.keepsCodecAlive()) {
            return;
        }
        this.codec.stop();
    }

    @Nullable
    public final ByteBuffer getInputBuffer(int index) {
        try {
            return this.handler.getInputBuffer(index);
        } catch (Throwable e) {
            Log.errorFormatWithThrowable(TAG, e, "Node(%d, %s): getInputBuffer %d", this.host.getNodeId(), this.host.getLabel(), index);
            this.host.reportError(e, 773);
            return null;
        }
    }

    /**
     * Same pattern as getInputBuffer, reporting code 772 instead.
     */
    @Nullable
    public ByteBuffer getOutputBuffer2(int index) {
        try {
            return this.handler.getOutputBuffer(index);
        } catch (Throwable e) {
            Log.errorFormatWithThrowable(TAG, e, "Node(%d, %s): getOutputBuffer %d", this.host.getNodeId(), this.host.getLabel(), index);
            this.host.reportError(e, 772);
            return null;
        }
    }

    /**
     * Failures are only logged, not reported to the host, and the caller gets no sign of them.
     */
    public final void queueInputBufferRaw(int index, int offset, int size, long pts, int flags) {
        try {
            this.codec.queueInputBuffer(index, offset, size, pts, flags);
        } catch (Throwable e) {
            Log.errorFormatWithThrowable(TAG, e, "Node(%d, %s): queueInputBuffer index=%d offset=%d size=%d pts=%d flags=%d", this.host.getNodeId(), this.host.getLabel(), index, offset, size, pts, flags);
        }
    }

    public boolean queueSample(MediaSample<ByteBuffer> sample) {
        final ByteBuffer buffer = sample.buffer;
        final int index = sample.index;
        // Offset and size come from the buffer's position and remaining bytes: position 16 with
        // limit 100 gives offset 16 and size 84.
        final int offset = buffer.position();
        final int size = buffer.remaining();
        final long pts = sample.pts;
        final int flags = sample.flags;

        Log.debugFormat(TAG, "Node(%d, %s): queueInputBuffer index=%d %d +%d pts=%d flags=%d", this.host.getNodeId(), this.host.getLabel(), index, offset, size, pts, flags);

        this.queueInputBufferRaw(index, offset, size, pts, flags);

        // Returns true even when queueing failed, since queueInputBufferRaw swallows errors.
        return true;
    }

    @Override
    public void queueEndOfStream(MediaSample sample) {
        final int index = sample.index;
        Log.debugFormat(TAG, "Node(%d, %s): queueInputBuffer index=%d EOS", this.host.getNodeId(), this.host.getLabel(), index);
        // End of stream is sent as an empty buffer: offset, size and pts all 0, with only the EOS
        // flag.
        this.queueInputBufferRaw(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    @Override
    public void close() {
        // Only releases the codec; stopping is left to the stop paths.
        this.codec.release();
    }

    private void setOutputSurface(Surface surface) {
        this.outputSurface = surface;
        // Notifies the host with onError(0) once the surface is known, the same call made when the
        // output format changes.
        this.host.onError(0);
    }

    public final Surface getOutputSurface() {
        return this.outputSurface;
    }

    /**
     * Hands the index and pts to the controller's queueInput; failures are reported with code 770.
     */
    public void releaseOutputAt(int index, long pts) {
        try {
            this.handler.queueInput(index, pts);
        } catch (Throwable e) {
            Log.errorFormatWithThrowable(TAG, e, "Node(%d, %s): guardedReleaseOutputBuffer", this.host.getNodeId(), this.host.getLabel());
            this.host.reportError(e, 770);
        }
    }

    public void releaseOutput(int index) {
        try {
            // Passing false for render returns the buffer to the codec without drawing it to a
            // surface.
            this.codec.releaseOutputBuffer(index, false);
        } catch (Exception e) {
            Log.error(TAG, "guardedReleaseOutputBuffer", e);
            this.host.reportError(e, 770);
        }
    }

    /**
     * Bit 30 of mode; when set, the codec is stopped in stopInternal instead of stopCodec.
     */
    protected static final int MODE_KEEP_CODEC_ALIVE = 0x40000000;

    /**
     * Hook applied to each reported output format before it is stored; the default returns it
     * unchanged.
     */
    public MediaFormat adjustFormat(MediaFormat format) {
        return format;
    }

    public final MediaFormat getInputFormat() {
        return this.inputFormat;
    }

    /**
     * Buffer-input codecs get nothing here; only surface input is told end of stream. Returns true
     * every time.
     */
    public final boolean drainInput()
    {
        if (this.isSurfaceInput()) {
            this.signalEndOfStream();
        }

        return true;
    }

    public final void signalEndOfStream() {
        try {
            // Errors are logged but not reported to the host.
            this.codec.signalEndOfInputStream();
        } catch (Throwable e) {
            Log.errorFormatWithThrowable(TAG, e, "Node(%d, %s): signalEndOfInputStream", this.host.getNodeId(), this.host.getLabel());
        }
    }

    @Override
    public void onValueChanged(int currentCount)
    {
        // The count is ignored; any change just posts another dequeue message.
        this.postDequeueMessage();
    }

    public void onInputAvailable(int index)
    {
        Throwable cause;

        try {
            // Errors from fetching the buffer or from the sink are reported with code 768 rather
            // than thrown back into the codec callback.
            this.feedInputBuffer(index);

            return;
        } catch (Throwable e) {
            cause = e;
        }

        this.host.reportError(cause, 768);
    }

    public void onOutputAvailable(int index, MediaCodec.BufferInfo info)
    {
        Log.debugFormat(TAG, "Node(%d, %s): dequeueOutputBuffer index=%d %d +%d flags=%d pts=%d", this.host.getNodeId(), this.host.getLabel(), index, info.offset, info.size, info.flags, info.presentationTimeUs);

        try {
            this.onOutputBuffer(index, info);
        } catch (Throwable e) {
            this.host.reportError(e, 768);
            return;
        }
    }

    public void onOutputFormatChanged(final MediaFormat mediaFormat)
    {
        // The mime is read only for the log line.
        final String mime = mediaFormat.getString(MediaFormat.KEY_MIME);

        Log.verboseFormat(TAG, "Node(%d, %s): output format available: %s", this.host.getNodeId(), this.host.getLabel(), mime);

        // Stored on the host thread, where getOutputFormat checks it is called from.
        this.host.post(() -> {
            this.outputFormat = this.adjustFormat(mediaFormat);
            this.host.onError(0);
        });
    }

    public final void feedInputBuffer(int index)
    {
        Log.debugFormat(TAG, "Node(%d, %s): onInputBufferAvailable: %d", this.host.getNodeId(), this.host.getLabel(), index);

        final ByteBuffer byteBuffer = this.getInputBuffer(index);
        if (null == byteBuffer) {
            return;
        }

        // clear the previous state
        byteBuffer.clear();

        // The clear above resets position to 0 and limit to capacity, so the sink gets the whole
        // buffer whatever it held before.
        this.sink.onInput(index, byteBuffer);
    }

    @Override
    public boolean consume(Object input) {
        // The input is cast to a MediaSample of ByteBuffer without a check; the result of
        // queueSample is ignored and true is returned.
        this.queueSample((MediaSample<ByteBuffer>) input);
        return true;
    }

    @Nullable
    public MediaFormat fetchOutputFormat() {
        try {
            return this.codec.getOutputFormat();
        } catch (Throwable e) {
            Log.errorFormatWithThrowable(TAG, e, "Node(%d, %s): getOutputFormat", this.host.getNodeId(), this.host.getLabel());
            this.host.reportError(e, 774);
        }

        return null;
    }
}
