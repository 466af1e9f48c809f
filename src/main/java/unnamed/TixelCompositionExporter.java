/*
 * Exports a Tixel project to one media file by building a media pipeline graph. The graph decodes
 * the project's snapshot video, composites it onto an encoder surface, decodes and optionally
 * mixes two audio sources, encodes video and audio, and muxes them. The caller sets listeners and
 * a destination with start or startFromUri, then calls release. release fetches the snapshot video
 * track off the main thread and posts MSG_START to a control thread. The pipeline then calls
 * runExport as its scheduler; runExport looks up every node by a fixed slot number and creates
 * only what is missing, returning early while a surface or format is not ready. Progress,
 * duration, errors and completion are posted back to the handler of the constructing thread, where
 * finishExport reports the result and posts MSG_CLOSE to close the pipeline and quit both worker
 * threads.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.taobao.taopai.media.MediaCodecSupport;
import com.taobao.taopai.media.ff.AVSupport;
import com.taobao.taopai.media.ff.lavfi.AVFilterGraphBuilder;
import com.taobao.taopai.media.ff.lavfi.AudioBufferSource;
import com.taobao.taopai.media.ff.lavfi.AudioMix;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.mediafw.impl.AudioRangeRepeater;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.taopai.stage.AbstractCompositor;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.api.function.Supplier;
import com.taobao.tixel.api.media.CompositionExporter;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.reactivex.AsyncTaskSchedulers;

import java.io.File;
import java.util.function.BiConsumer;

/**
 * Drives one export through a DefaultMediaPipeline, acting both as the pipeline's listener and as
 * the Handler callback for two handlers, one per thread.
 */
@RequiresApi(api = 16)
public class TixelCompositionExporter extends CompositionExporter implements MediaPipelineListener, Handler.Callback {
    public static final String LOG_TAG = "CompositionExporter";

    public static final long SNAPSHOT_TIMEOUT_MS = 10;

    /**
     * run the video encoder on its own thread
     */
    public static final int START_FLAG = 0x1;

    /**
     * apply a pts offset on the video decoder
     */
    public static final int PTS_OFFSET_FLAG = 0x2;

    /**
     * Used as the port for every single-input or single-output connection, and also as the graph
     * slot under which the muxer node is stored.
     */
    public static final int DEFAULT_PORT = 0;

    /**
     * Graph slot numbers: each node is stored under one of these and looked up with getNode before
     * being created, so repeated build calls never create a node twice. Video uses 1 to 7 and 40
     * to 42, audio from the video file 10 to 12, background audio 20 to 22, and audio mixing and
     * encoding 30 to 36.
     */
    public static final int VIDEO_COMP_SLOT = 1;
    public static final int VIDEO_DOUT_SLOT = 3;
    /**
     * VIDEO_E_OUT_SLOT holds the video encoder node itself, while VIDEO_EOUT_SLOT holds the queue
     * that the encoder feeds.
     */
    public static final int VIDEO_E_OUT_SLOT = 5;
    public static final int VIDEO_EOUT_SLOT = 6;
    public static final int VIDEO_E_IN_SLOT = 7;

    public static final int AUDIO_DEMUX0_SLOT = 10;
    public static final int AUDIO_IN0_SLOT = 11;
    public static final int AUDIO_D0_SLOT = 12;

    public static final int AUDIO_DEMUX1_SLOT = 20;
    public static final int AUDIO_IN1_SLOT = 21;
    public static final int AUDIO_D1_SLOT = 22;

    public static final int AUDIO_EXCHANGE_SLOT = 30;
    public static final int AUDIO_DOUT0_SLOT = 31;
    public static final int AUDIO_DOUT1_SLOT = 32;
    public static final int AUDIO_MIXER_SLOT = 33;
    public static final int AUDIO_EIN_SLOT = 34;

    public static final int AUDIO_E_SLOT = 35;
    public static final int AUDIO_ENCODE_OUT_SLOT = 36;

    public static final int VIDEO_DEMUX_SLOT = 40;
    public static final int VIDEO_IN_SLOT = 41;
    public static final int VIDEO_D_SLOT = 42;

    /**
     * Control messages, sent to controlHandler and handled on the pipeline thread.
     */
    public static final int MSG_START = 1;
    public static final int MSG_STOP = 2;
    public static final int MSG_CLOSE = 3;

    /**
     * Messages from 0x10 up are sent to mainHandler; both handlers share handleMessage, so these
     * ids must stay apart from the control ids.
     */
    public static final int MSG_PROGRESS_TICK = 0x10;

    public static final int MSG_PROGRESS = 0x11;
    public static final int MSG_DURATION = 0x12;
    public static final int MSG_ERROR = 0x13;
    public static final int MSG_FINISH = 0x14;
    /**
     * Same value as MSG_PROGRESS_TICK, so the finalize message posted by onStateChanged is handled
     * by that case and calls finishExport.
     */
    public static final int MSG_FINALIZE = MSG_PROGRESS_TICK;

    public int width;
    public int height;
    public final int videoQuality;

    /**
     * Starts at -1 and is overwritten by setBitrate; release passes it to
     * ProjectCompat.findAudioTrack and the compositor receives it on construction.
     */
    public int orientation = -1;
    /**
     * Kept at 1 or more by setMaxProgress and returned by getProgress.
     */
    public float maxProgress = 1.0f;

    /**
     * Handler(Callback) binds to the looper of the constructing thread, so the constructor must
     * run on a thread that has a Looper; listener callbacks and finishExport run on that thread.
     */
    public final Handler mainHandler;
    /**
     * Bound to pipelineThread, so start, stop and close of the pipeline all run on that thread.
     */
    public final Handler controlHandler;

    /**
     * Read together with error by finishExport to choose the result code and decide whether
     * onSuccess runs.
     */
    public boolean cancelled;
    public Throwable error;

    public ValueCallback6<CompositionExporter> progressListener;
    public BiConsumer<CompositionExporter, String> onSuccess;
    public BiConsumer<CompositionExporter, Throwable> onFailure;

    /**
     * Hosts the pipeline, the control messages, the demuxers, decoders, compositor, audio encoder
     * and muxer.
     */
    public final HandlerThread pipelineThread;

    /**
     * Hosts the video encoder only when START_FLAG is set; it is started in the constructor either
     * way and quit in releaseResources.
     */
    public final HandlerThread encoderThread;

    public final DefaultProject project;

    /**
     * Output destination, set by start or startFromUri; createMuxerNode writes to it and
     * finishExport reports its string form, so it must be set before release.
     */
    public DataSource4 source;
    public final ExportCallbacks reporter;

    public final GraphicsDevice nodeFactory;
    public final TixelDocument document;
    /**
     * The background audio track chosen in release; createAudioTrackOutput decodes it as the
     * second audio input.
     */
    public AudioTrack audioTrack;
    /**
     * Set by onVideoTrack before MSG_START is sent, so runExport can read its path on the pipeline
     * thread.
     */
    public VideoTrack videoTrack;
    /**
     * Compared by identity in onProgress to tell muxer progress from other nodes' progress.
     */
    public Supplier<DefaultMediaMuxer> muxerSupplier;
    public final EncoderFactory codecFactory;
    public final DefaultMediaPipeline pipeline;
    public final UnaryFunction<CommandQueue, AbstractCompositor> compositorRegistry;

    /**
     * Non-null while an export started by release is pending; release returns early while it is
     * set, and cancel disposes and clears it.
     */
    public Disposable snapshotSubscription;

    /**
     * Bitmask of START_FLAG and PTS_OFFSET_FLAG read while building the video branch.
     */
    public int flags;


    /**
     * Starts both worker threads at once; they keep running until releaseResources quits them,
     * which happens only through MSG_CLOSE from finishExport.
     */
    public TixelCompositionExporter(
        GraphicsDevice nodeFactory,
        DefaultProject project,
        UnaryFunction<CommandQueue, AbstractCompositor> compositorRegistry,
        ExportCallbacks reporter,
        EncoderFactory codecFactory,
        @ExportFlag int flags
    ) {
        mainHandler = new Handler(this);

        this.reporter = reporter;
        this.nodeFactory = nodeFactory;
        this.document = project.getDocument();
        this.project = project;
        this.compositorRegistry = compositorRegistry;

        width = document.getWidth();
        height = document.getHeight();

        videoQuality = project.getVideoEncodeQuality();

        this.codecFactory = codecFactory;
        this.flags = flags;

        pipelineThread = new HandlerThread("Compz");
        pipelineThread.start();

        final Looper looper = pipelineThread.getLooper();
        controlHandler = new Handler(looper, this);

        encoderThread = new HandlerThread("Compz/Encoder");
        encoderThread.start();

        pipeline = new DefaultMediaPipeline(looper);
        pipeline.setListener(this);

        // The pipeline calls runExport to build or extend its graph; nothing is built here.
        pipeline.setScheduler(this::runExport);
    }

    @Override
    public void setOnFinishListener(BiConsumer<CompositionExporter, String> callback) {
        this.onSuccess = callback;
    }

    @Override
    public void setOnErrorListener(BiConsumer<CompositionExporter, Throwable> callback) {
        this.onFailure = callback;
    }

    @Override
    public void setOnProgressListener(ValueCallback6<CompositionExporter> callback) {
        this.progressListener = callback;
    }

    /**
     * Stores the value in orientation, the same field that selects the background audio track and
     * is handed to the compositor.
     */
    @Override
    public void setBitrate(int bitrate) {
        this.orientation = bitrate;
    }

    /**
     * Only records the destination path; no work starts until release.
     */
    @Override
    public void start(@NonNull File filepath) {
        this.source = new DataSource4(filepath.getAbsolutePath());
    }

    public void startFromUri(@NonNull Context context, @NonNull Uri uri) {
        this.source = new DataSource4(context, uri, null);
    }

    /**
     * Begins the export: reports the frame size, picks the background audio track, then computes
     * the snapshot video track on the thread-pool scheduler and receives it on the main scheduler.
     * A second call while snapshotSubscription is held does nothing.
     */
    @Override
    public void release() throws IllegalStateException {
        if (null != snapshotSubscription) {
            return;
        }

        reporter.beginExport(width, height);

        audioTrack = ProjectCompat.findAudioTrack(project, orientation);

        snapshotSubscription = project.getSnapshotVideoTrack()
            .subscribeOn(AsyncTaskSchedulers.threadPoolScheduler)
            .observeOn(UiSchedulers.main())
            .subscribe(this::onVideoTrack, e -> {
                // A failed snapshot is logged and then handled on mainHandler's thread, where
                // handleError records it and finishes the export.
                Log.error(LOG_TAG, "failed to create snapshot video track", e);
                mainHandler.post(() -> handleError(e));
            });
    }

    /**
     * Runs on the main scheduler; the track is stored before MSG_START is sent so that runExport,
     * started by that message, sees it.
     */
    public final void onVideoTrack(VideoTrack videoTrack) {
        this.videoTrack = videoTrack;

        controlHandler.sendEmptyMessage(MSG_START);
    }

    /**
     * Marks the export cancelled, drops a pending snapshot request, and asks the pipeline thread
     * to stop the pipeline.
     */
    @Override
    public void cancel() {
        cancelled = true;

        if (null != snapshotSubscription) {
            snapshotSubscription.dispose();
            snapshotSubscription = null;
        }

        controlHandler.sendEmptyMessage(MSG_STOP);
    }

    /**
     * Records the error and immediately finishes; used when no pipeline result will follow.
     */
    public final void handleError(Throwable error) {
        setError(error);
        finishExport();
    }

    /**
     * Calls onFailure right away; finishExport later skips onSuccess because error is then
     * non-null.
     */
    public final void setError(Throwable t) {
        this.error = t;

        if (null != onFailure) {
            onFailure.accept(this, t);
        }
    }

    /**
     * Clamps the bound to at least 1, for example 0.5 becomes 1 while 15.0 stays 15.0.
     */
    public final void setMaxProgress(float max) {
        this.maxProgress = Math.max(max, 1);
    }


    /**
     * source is the slot chosen in onProgress: 0 for the muxer, 1 for the one other node accepted
     * there.
     */
    public final void reportProgress(int source, float progress) {
        Log.verboseFormat(LOG_TAG, "exporter progress: %.2f/%.2f", progress, maxProgress);

        if (null != progressListener) {
            progressListener.onValue(this, source, progress);
        }
    }

    /**
     * Result codes: 0 for success, -5 when an error was recorded and -4 when only cancelled; the
     * error is tested first, so a cancelled export that also failed reports -5. Ends by posting
     * MSG_CLOSE, which releases the pipeline and threads.
     */
    public final void finishExport() {
        int errno = 0;

        if (null != error) {
            errno = -5;
        } else if (cancelled) {
            errno = -4;
        }

        reporter.reportResult(source.toString(), errno, error);

        if (!cancelled && (null == error)) {
            if (null != onSuccess) {
                onSuccess.accept(this, source.toString());
            }
        }

        controlHandler.sendEmptyMessage(MSG_CLOSE);
    }

    /**
     * Returns maxProgress, the seconds value derived from the video duration in runExport, or 1
     * when none was set.
     */
    @Override
    public float getProgress() {
        return maxProgress;
    }

    /**
     * When this notification finds the pipeline running, a finalize message is posted to the main
     * thread, which runs finishExport there.
     */
    @Override
    public void onStateChanged(Pipeline pipeline) {
        if (pipeline.isRunning()) {
            mainHandler.sendEmptyMessage(MSG_FINALIZE);
        }
    }

    /**
     * Any node event, whatever its type, stops the pipeline on the calling thread.
     */
    @Override
    public void onNodeEvent(Pipeline pipeline, Supplier<?> source, int type) {
        pipeline.stop();
    }

    /**
     * Progress from the muxer goes out as slot 0; progress from another node goes out as slot 1
     * only when pipeline.setSource returns 1, otherwise it is dropped. The float travels in arg1
     * as its raw bits because Message arguments are ints, so 0.25f is restored exactly by
     * intBitsToFloat.
     */
    @Override
    public void onProgress(Pipeline pipeline, Supplier<?> source, float progress) {
        final int slot;

        if (source == muxerSupplier) {
            slot = 0;
        } else {
            if (1 == pipeline.setSource(source)) {
                slot = 1;
            } else {
                return;
            }
        }

        mainHandler.obtainMessage(MSG_PROGRESS, Float.floatToIntBits(progress), slot).sendToTarget();
    }

    /**
     * Moves the error to the main thread, where MSG_ERROR calls setError alone, without
     * finishExport.
     */
    @Override
    public void onError(Pipeline pipeline, MediaPipelineException error) {
        mainHandler.obtainMessage(MSG_ERROR, error).sendToTarget();
    }

    private void stopPipeline() {
        pipeline.stop();
    }

    /**
     * Closes the pipeline first, then quits both threads with quitSafely, which finishes messages
     * already due and drops later ones.
     */
    public final void releaseResources() {
        pipeline.close();

        pipelineThread.quitSafely();
        encoderThread.quitSafely();
    }

    public final void startPipeline() {
        pipeline.start();
    }

    /**
     * Shared by mainHandler and controlHandler; unknown ids are ignored, and returning false lets
     * Handler also run its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                startPipeline();
                break;
            case MSG_STOP:
                stopPipeline();
                break;
            case MSG_CLOSE:
                releaseResources();
                break;

            case MSG_PROGRESS_TICK:
                finishExport();
                break;
            case MSG_PROGRESS:
                // arg2 carries the slot and arg1 the float bits packed in onProgress.
                reportProgress(msg.arg2, Float.intBitsToFloat(msg.arg1));
                break;
            case MSG_DURATION:
                setMaxProgress(Float.intBitsToFloat(msg.arg1));
                break;
            case MSG_ERROR:
                setError((MediaPipelineException) msg.obj);
                break;
        }

        return false;
    }

    /**
     * Builds the export graph in stages on the pipeline thread: video demuxer, then the video and
     * audio branches, then the muxer. Each node is taken from its slot when present, so each call
     * fills in only what earlier calls left out. Always returns 0, also when a branch is not ready
     * yet.
     */
    public final int runExport(Pipeline pipeline, PipelineGraph graph) throws Throwable {
        Supplier<DefaultMediaExtractorNode> videoDemuxer = graph.getNode(VIDEO_DEMUX_SLOT);

        final Looper compositionLooper = pipelineThread.getLooper();
        final Looper encoderLooper;

        // With START_FLAG the video encoder runs on encoderThread; otherwise it shares the
        // composition looper.
        if ((flags & START_FLAG) > 0) {
            encoderLooper = encoderThread.getLooper();
        } else {
            encoderLooper = compositionLooper;
        }

        // The demuxer is created once and opened on the snapshot video's path; the track scan
        // below runs on every call.
        if (null == videoDemuxer) {
            videoDemuxer = graph.addNode(VIDEO_DEMUX_SLOT, "VideoDemuxer", host -> new DefaultMediaExtractorNode(host, compositionLooper, 0));
            videoDemuxer.get().openPath(videoTrack.getPath());
        }

        final DefaultMediaExtractorNode demux = videoDemuxer.get();
        MediaFormat audioFormat = null;
        int audioTrack = -1;
        MediaFormat videoFormat = null;
        int videoTrack = -1;
        // Tracks are scanned until getOutputBuffer returns null. The first video track and the first
        // audio track win; any further ones are logged and skipped.
        for (int t = 0; null != demux.getOutputBuffer(t); ++t) {
            final MediaFormat format = demux.getTrackFormat(t);
            final String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                if (null == videoFormat) {
                    videoFormat = format;
                    videoTrack = t;
                } else {
                    Log.warnFormat(LOG_TAG, "video stream ignored: index=%d %s", t, mime);
                }
            } else if (mime.startsWith("audio/")) {
                if (null == audioFormat) {
                    audioFormat = format;
                    audioTrack = t;
                } else {
                    Log.warnFormat(LOG_TAG, "audio stream ignored: index=%d %s", t, mime);
                }
            }
        }

        // Duration in microseconds, 0 when the format lacks the key; it sizes the background audio
        // repeat and the progress bound.
        final long videoDuration = MediaFormatSupport.getLong(videoFormat, MediaFormat.KEY_DURATION, 0L);

        // Both branches are built in the same pass even when the first is not ready, so audio
        // nodes come into being alongside the video ones.
        final TrackOutput videoOutput = createVideoTrackOutput(graph, videoDemuxer, videoTrack, videoFormat, compositionLooper, encoderLooper);
        final TrackOutput audioOutput = createAudioTrackOutput(graph, audioTrack, audioFormat, videoDuration, compositionLooper);

        // null means a branch is still waiting on a surface or format, while an empty TrackOutput
        // means the file has no stream of that kind.
        if ((videoOutput == null) || (audioOutput == null)) {
            /* initialization not ready */
            return 0;
        }

        // The muxer is created only once both branches report a final encoder format, because
        // addTrack needs that format.
        muxerSupplier = graph.getNode(0);
        /* we build the muxer at last */
        if (null == muxerSupplier) {
            muxerSupplier = graph.addNode(DEFAULT_PORT, "Muxer", host -> createMuxerNode(compositionLooper, host));

            // The video track is added first and made the sync track; a branch with a null format
            // gets no muxer track.
            if (null != videoOutput.format) {
                final int muxerTrack = muxerSupplier.get().addTrack(videoOutput.format);
                graph.connect(videoOutput.output, DEFAULT_PORT, muxerSupplier, muxerTrack);
                muxerSupplier.get().setSyncTrackIndex(muxerTrack);
            }

            if (null != audioOutput.format) {
                final int muxerTrack = muxerSupplier.get().addTrack(audioOutput.format);
                graph.connect(audioOutput.output, DEFAULT_PORT, muxerSupplier, muxerTrack);
            }
        }

        // Microseconds to seconds, for example 12,500,000 becomes 12.5; handleMessage turns it
        // into maxProgress through setMaxProgress.
        final float progress = videoDuration / 1_000_000f;
        mainHandler.obtainMessage(MSG_DURATION, Float.floatToIntBits(progress), 0).sendToTarget();

        return 0;
    }

    /**
     * Result of building one branch: the queue holding encoded samples and the encoder's output
     * format, both null when the file has no such stream.
     */
    public static class TrackOutput {
        public Supplier<AudioFrameQueue> output;
        public MediaFormat format;
    }

    /**
     * Builds the video chain: demuxer track, sample queue, MediaCodec decoder rendering into a
     * DecoderTextureQueue, compositor, then either a MediaCodec encoder fed through its surface or
     * a SurfaceToImageNode feeding FfVideoEncoder, and finally an output queue. Returns an empty
     * TrackOutput when there is no video track and null whenever a surface or the encoder format
     * is not ready yet.
     */
    public final TrackOutput createVideoTrackOutput(PipelineGraph graph, Supplier<DefaultMediaExtractorNode> videoDemuxer, int videoTrack, MediaFormat videoFormat, Looper compositionLooper, Looper encoderLooper) throws Throwable {
        if (0 > videoTrack) {
            Log.warn(LOG_TAG, "no video track");

            return new TrackOutput();
        }

        Supplier<BufferSampleQueueNode> videoIn = graph.getNode(VIDEO_IN_SLOT);
        Supplier<MediaCodecDecoderNode> videoD = graph.getNode(VIDEO_D_SLOT);
        Supplier<DecoderTextureQueue> videoDOut = graph.getNode(VIDEO_DOUT_SLOT);
        Supplier<DefaultCompositor> videoComp = graph.getNode(VIDEO_COMP_SLOT);
        Supplier<? extends MediaNode> videoE = graph.getNode(VIDEO_E_OUT_SLOT);
        Supplier<AudioFrameQueue> videoEOut = graph.getNode(VIDEO_EOUT_SLOT);

        if (null == videoIn) {
            // The queue is fed from the demuxer port whose number is the video track index found
            // by the scan.
            videoIn = graph.addNode(VIDEO_IN_SLOT, "VideoIn", host -> new BufferSampleQueueNode<>(host, 0));

            graph.connect(videoDemuxer, videoTrack, videoIn, DEFAULT_PORT);
        }

        if (null == videoDOut) {
            videoDOut = graph.addNode(VIDEO_DOUT_SLOT, "VideoDOut", host -> new DecoderTextureQueue(host, nodeFactory.createCommandQueue(0)));
        }

        // The decoder can only be configured once this surface exists, so the decoder is not
        // created until then.
        final Surface videoDSurface = videoDOut.get().getSurface();

        if (null == videoDSurface) {
            Log.verbose(LOG_TAG, "decoder output surface not ready");

            return null;
        }

        if (null == videoD) {
            // Configured to render decoded frames onto the texture queue's surface rather than
            // into buffers.
            MediaCodec codec = MediaCodec.createDecoderByType(videoFormat.getString(MediaFormat.KEY_MIME));
            codec.configure(videoFormat, videoDSurface, null, 0);

            CodecHolder videoDecoderHolder = new CodecHolder(codec, videoFormat);

            videoD = graph.addNode(VIDEO_D_SLOT, "VideoD", host -> new MediaCodecDecoderNode(host, compositionLooper, videoDecoderHolder, true));
            // PTS_OFFSET_FLAG applies a fixed offset of 10 to the decoder's timestamps.
            if ((flags & PTS_OFFSET_FLAG) != 0) {
                videoD.get().setPtsOffset(10);
            }
            graph.connect(videoIn, DEFAULT_PORT, videoD, DEFAULT_PORT);
            graph.connect(videoD, DEFAULT_PORT, videoDOut, DEFAULT_PORT);
        }

        if (null == videoE) {
            videoE = createVideoEncoderNode(graph, encoderLooper);
        }

        if (null == videoEOut) {
            videoEOut = graph.addNode(VIDEO_EOUT_SLOT, "VideoEOut", AudioFrameQueue::new);
            graph.connect(videoE, DEFAULT_PORT, videoEOut, DEFAULT_PORT);
        }


        final Surface encoderSurface;
        final MediaFormat encoderInputFormat;

        final MediaFormat videoEncoderFormat;
        Supplier<SurfaceToImageNode> videoEIn;
        // A MediaCodec encoder exposes its own input surface; any other encoder is an
        // FfVideoEncoder that needs a SurfaceToImageNode in front to supply its input.
        if (videoE.get() instanceof MediaCodecEncoderNode) {
            videoEIn = null;

            final MediaCodecNode videoEncoder = (MediaCodecEncoderNode) videoE.get();
            encoderSurface = videoEncoder.outputSurface;
            videoEncoderFormat = videoEncoder.getOutputFormat();
            encoderInputFormat = videoEncoder.inputFormat;
        } else {
            final FfVideoEncoder videoEncoder = (FfVideoEncoder) videoE.get();
            videoEncoderFormat = videoEncoder.getOutputFormat();
            encoderInputFormat = videoEncoder.getInputFormat();

            videoEIn = graph.getNode(VIDEO_E_IN_SLOT);

            if (null == videoEIn) {
                videoEIn = graph.addNode(VIDEO_E_IN_SLOT, "VideoE/In", TixelCompositionExporter::createCompositorInputNode);
                // The converter node is configured from the encoder's input format before it is
                // connected, so its surface matches what the encoder expects.
                videoEIn.get().configureFromFormat(encoderInputFormat, 1);
                graph.connect(videoEIn, DEFAULT_PORT, videoE, DEFAULT_PORT);
            }

            encoderSurface = videoEIn.get().getSurface();
        }

        if (null == encoderSurface) {
            Log.verbose(LOG_TAG, "video compositor output surface not ready");

            return null;
        }

        // The compositor is created only after an encoder surface exists, because it renders
        // straight onto that surface.
        if (null == videoComp) {
            final CommandQueue commandQueue = nodeFactory.createCommandQueue(0);
            videoComp = graph.addNode(VIDEO_COMP_SLOT, "VideoComp", host -> {
                return new DefaultCompositor(host, commandQueue, compositorRegistry, project, reporter, orientation);
            });

            // The pixel format comes from the encoder's "ff-pixel-format" key, -1 when the key is
            // absent.
            final int encoderPixelFormat = MediaFormatSupport.getInteger(encoderInputFormat, "ff-pixel-format", -1);
            videoComp.get()
                .setSize(width, height)
                .setOutputSurface(encoderSurface)
                .setPixelFormat(encoderPixelFormat);

            graph.connect(videoDOut, DEFAULT_PORT, videoComp, DEFAULT_PORT);

            // A non-null videoEIn marks the software encoder path, where the compositor feeds the
            // converter instead of the encoder.
            if (null != videoEIn) {
                graph.connect(videoComp, DEFAULT_PORT, videoEIn, DEFAULT_PORT);
            } else {
                graph.connect(videoComp, DEFAULT_PORT, videoE, DEFAULT_PORT);
            }
        }

        // The nodes built so far stay in the graph; only the muxer hookup waits for this format.
        if (null == videoEncoderFormat) {
            Log.verbose(LOG_TAG, "video encoder output format not ready");
            return null;
        }

        final TrackOutput result = new TrackOutput();
        result.output = videoEOut;
        result.format = videoEncoderFormat;
        return result;
    }

    /**
     * Describes raw video of the export size with fixed color settings and lets codecFactory
     * choose the encoder; a CodecHolder result becomes a MediaCodecEncoderNode, and any other
     * result is cast to X264Encoder and wrapped in an FfVideoEncoder.
     */
    public final Supplier<? extends MediaNode> createVideoEncoderNode(PipelineGraph graph, Looper encoderLooper) throws Throwable {
        final MediaFormat format = MediaFormat.createVideoFormat("video/raw", width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 2130708361);
        format.setInteger("color-range", 1);
        format.setString("ff-colorspace", "bt470bg");
        format.setInteger("color-standard", 2);

        // the factory hands back either a MediaCodec holder or a software encoder
        final Object encoder = codecFactory.createEncoder(format);
        if (encoder instanceof CodecHolder) {
            return graph.addNode(VIDEO_E_OUT_SLOT, "VideoE/MC", host -> new MediaCodecEncoderNode(host, encoderLooper, (CodecHolder) encoder, 0));
        }

        return graph.addNode(VIDEO_E_OUT_SLOT, "VideoE/FF", host -> new FfVideoEncoder(host, encoderLooper, (X264Encoder) encoder, 16));
    }

    /**
     * The muxer writes to source and reports through the reporter's trackable listener; it runs on
     * the composition looper.
     */
    public final DefaultMediaMuxer createMuxerNode(Looper compositionLooper, MediaNodeHost host) throws Throwable {
        DefaultMediaMuxer muxer = new DefaultMediaMuxer(host, compositionLooper, source);
        muxer.listener = reporter.asTrackable();
        return muxer;
    }

    /**
     * Single-source audio path: decoder, then a ByteBufferExchangeNode, then the encoder, with the
     * encoder's sample rate and channel count copied from the decoder's output format. Returns
     * null until the decoder has an output format.
     */
    public final Supplier<DefaultAudioEncoder> createAudioEncoderFromDecoder(PipelineGraph graph, Looper compositionLooper, Supplier<MediaCodecDecoderNode> audioD0) throws Throwable {
        Supplier<ByteBufferExchangeNode> audioExchange = graph.getNode(AUDIO_EXCHANGE_SLOT);
        if (null == audioExchange) {
            audioExchange = graph.addNode(AUDIO_EXCHANGE_SLOT, "AudioExchange", host -> new ByteBufferExchangeNode(host, compositionLooper));
            graph.connect(audioD0, DEFAULT_PORT, audioExchange, DEFAULT_PORT);
        }

        final MediaCodecDecoderNode audioDecoder = audioD0.get();

        final MediaFormat audioDecoderFormat = audioDecoder.getOutputFormat();

        if (null == audioDecoderFormat) {
            Log.verbose(LOG_TAG, "audio decoder not ready");

            return null;
        }

        // The exchange node takes the decoder's format only while its default port is not yet
        // connected.
        if (!graph.isConnected(audioExchange, DEFAULT_PORT)) {
            ByteBufferExchangeNode node = audioExchange.get();
            node.setFormat(audioDecoderFormat);
        }

        final int sampleRate = audioDecoderFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        final int channelCount = audioDecoderFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        return createAudioEncoderNode(graph, compositionLooper, audioExchange, sampleRate, channelCount);
    }

    /**
     * Two-source audio path: each decoder feeds a frame queue, both queues feed an FFmpeg filter
     * graph that mixes them, and the mix goes through a sample queue into the shared audio
     * encoder. Returns null until both decoders have output formats.
     */
    public final Supplier<DefaultAudioEncoder> createAudioMixNode(PipelineGraph graph, Looper compositionLooper, Supplier<MediaCodecDecoderNode> audioD0, Supplier<MediaCodecDecoderNode> audioD1, float volume0, float volume1) throws Throwable {
        // query or restore audio mixing pipeline

        Supplier<AudioFrameQueue> audioDOut0 = graph.getNode(AUDIO_DOUT0_SLOT);
        if (null == audioDOut0) {
            audioDOut0 = graph.addNode(AUDIO_DOUT0_SLOT, "AudioDOut0", AudioFrameQueue::new);
            graph.connect(audioD0, DEFAULT_PORT, audioDOut0, DEFAULT_PORT);
        }

        Supplier<AudioFrameQueue> audioDOut1 = graph.getNode(AUDIO_DOUT1_SLOT);
        if (null == audioDOut1) {
            audioDOut1 = graph.addNode(AUDIO_DOUT1_SLOT, "AudioDOut1", AudioFrameQueue::new);
            graph.connect(audioD1, DEFAULT_PORT, audioDOut1, DEFAULT_PORT);
        }

        final MediaFormat formatA = audioD0.get().getOutputFormat();

        if (null == formatA) {
            Log.verbose(LOG_TAG, "audio decoder 0 not ready");
            return null;
        }

        final MediaFormat formatB = audioD1.get().getOutputFormat();

        if (null == formatB) {
            Log.verbose(LOG_TAG, "audio decoder 1 not ready");
            return null;
        }

        Supplier<DefaultAudioEncoder> audioE;
        Supplier<BufferSampleQueueNode> audioEIn = graph.getNode(AUDIO_EIN_SLOT);

        if (null == audioEIn) {
            audioEIn = graph.addNode(AUDIO_EIN_SLOT, "AudioEIn", host -> new BufferSampleQueueNode<>(host, 0));
        }

        // The encoder is requested with a sample rate and channel count of 0; the mixer output is
        // then built to the encoder's reported input format.
        audioE = createAudioEncoderNode(graph, compositionLooper, audioEIn, 0, 0);

        final MediaFormat encoderInputFormat = audioE.get().inputFormat;

        Supplier<FilterGraphRunner> audioMixer = graph.getNode(AUDIO_MIXER_SLOT);

        if (null == audioMixer) {
            // build and configure mixing filter
            final AVFilterGraphBuilder builder = new AVFilterGraphBuilder();

            // Each filter source is described from its decoder's output format, so the filter
            // graph resamples both inputs to the encoder format.
            AudioBufferSource inputSourceA = createAudioBufferSource(builder, formatA);
            AudioBufferSource inputSourceB = createAudioBufferSource(builder, formatB);

            FilterNode mix = builder.audioMix(AudioMix.DURATION_SHORTEST);
            FilterNode output = builder.audioOutputFormat(encoderInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), 1, AVSupport.toChannelLayout(encoderInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)));
            FilterNode bufferSink = builder.audioBufferSink();

            // Only the quieter input is scaled, by quieter over louder volume. For volume0 0.5 and
            // volume1 1.0 the coefficient is 0.5 on input A; for volume0 1.0 and volume1 0.25 the
            // sources swap, so input B gets 0.25. Equal volumes add no volume filter.
            if (volume0 != volume1) {
                final float coefficient;

                // the quieter input is scaled relative to the louder one
                if (volume0 > volume1) {
                    coefficient = volume1 / volume0;
                    final AudioBufferSource quieterSource = inputSourceB;
                    inputSourceB = inputSourceA;
                    inputSourceA = quieterSource;
                } else {
                    coefficient = volume0 / volume1;
                }

                FilterNode volume = builder.audioVolume(coefficient);
                builder.link(inputSourceA, volume);
                volume.addInput(mix);
                mix.addOutput(volume);
                builder.link(inputSourceB, mix);
            } else {
                builder.link(inputSourceA, mix);
                builder.link(inputSourceB, mix);
            }

            mix.addInput(output);
            output.addOutput(mix);
            output.addInput(bufferSink);
            bufferSink.addOutput(output);

            // The graph is passed to FilterGraphRunner as its text description, which is also
            // logged.
            final String description = builder.describe();
            Log.debug(LOG_TAG, "audio mixer graph:");
            Log.debug(LOG_TAG, description);

            audioMixer = graph.addNode(AUDIO_MIXER_SLOT, "AudioMixer", host -> new FilterGraphRunner(host, compositionLooper, description));
            // Input 0 is configured with the encoder's input format and 1024, then the graph is
            // configured before any connection is made.
            audioMixer.get().configureInput(0, encoderInputFormat, 1024);
            audioMixer.get().configureGraph();

            // Decoder 0, the video file's audio, feeds mixer input 0, and decoder 1, the
            // background audio, feeds input 1.
            graph.connect(audioDOut0, DEFAULT_PORT, audioMixer, 0);
            graph.connect(audioDOut1, DEFAULT_PORT, audioMixer, 1);

            graph.connect(audioMixer, DEFAULT_PORT, audioEIn, DEFAULT_PORT);
        }

        return audioE;
    }

    /**
     * Builds a filter source from a decoder format, with a channel layout derived from its channel
     * count.
     */
    public static AudioBufferSource createAudioBufferSource(AVFilterGraphBuilder builder, MediaFormat format) {
        final int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        final int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        return builder.audioBufferSource(sampleRate, 1, AVSupport.toChannelLayout(channelCount), channelCount);
    }

    /**
     * Only one audio encoder exists, stored at AUDIO_E_SLOT; once it exists, later calls return it
     * unchanged and ignore predecessor, sampleRate and channelCount. The factory result is cast to
     * CodecHolder.
     */
    public final Supplier<DefaultAudioEncoder> createAudioEncoderNode(PipelineGraph graph, Looper compositionLooper, Supplier<? extends MediaNode> predecessor, final int sampleRate, final int channelCount) throws Throwable {
        Supplier<DefaultAudioEncoder> audioE = graph.getNode(AUDIO_E_SLOT);

        if (null == audioE) {
            final MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, sampleRate, channelCount);
            final CodecHolder encoderHolder = (CodecHolder) codecFactory.createEncoder(format);
            audioE = graph.addNode(AUDIO_E_SLOT, "AudioE", host -> new DefaultAudioEncoder(host, compositionLooper, encoderHolder));

            graph.connect(predecessor, DEFAULT_PORT, audioE, DEFAULT_PORT);
        }

        return audioE;
    }

    /**
     * Builds the audio branch from up to two sources: the video file's own audio and the project's
     * background audio track. Neither present gives an empty TrackOutput; one present is encoded
     * directly; two are mixed. Returns null until the encoder has an output format.
     */
    public final TrackOutput createAudioTrackOutput(PipelineGraph graph, int audioTrack, MediaFormat audioFormat, long videoDuration, Looper compositionLooper) throws Throwable {
        final float volumeA;
        final float volumeB;

        // audio stream of the video track
        Supplier<MediaCodecDecoderNode> audioD0 = graph.getNode(AUDIO_D0_SLOT);

        // Here videoTrack is the VideoTrack field, not an index; the file's audio is used only
        // when a track exists and the video is not muted, otherwise its volume counts as 1.
        if ((0 <= audioTrack) && !videoTrack.isMute()) {
            Supplier<DefaultMediaExtractorNode> audioDemux0 = graph.getNode(AUDIO_DEMUX0_SLOT);
            Supplier<BufferSampleQueueNode> audioIn0 = graph.getNode(AUDIO_IN0_SLOT);

            if (null == audioDemux0) {
                audioDemux0 = graph.addNode(AUDIO_DEMUX0_SLOT, "AudioDemuxer0", host -> new DefaultMediaExtractorNode(host, compositionLooper, 0));
                // A second demuxer on the same file reads the audio track, separate from the
                // demuxer used for video.
                audioDemux0.get().openPath(videoTrack.getPath());
            }

            if (null == audioIn0) {
                audioIn0 = graph.addNode(AUDIO_IN0_SLOT, "AudioIn0", host -> new BufferSampleQueueNode<>(host, 0));
                graph.connect(audioDemux0, audioTrack, audioIn0, DEFAULT_PORT);
            }

            if (null == audioD0) {
                final MediaCodec codec = MediaCodecSupport.createConfiguredDecoder(audioFormat);

                CodecHolder audioDecoderHolder = new CodecHolder(codec, audioFormat);
                audioD0 = graph.addNode(AUDIO_D0_SLOT, "AudioD0", host -> new MediaCodecDecoderNode(host, compositionLooper, audioDecoderHolder, false));
                graph.connect(audioIn0, DEFAULT_PORT, audioD0, DEFAULT_PORT);
            }

            volumeA = videoTrack.getVolume();
        } else {
            volumeA = 1;
        }


        Supplier<MediaCodecDecoderNode> audioD1 = graph.getNode(AUDIO_D1_SLOT);

        /* supposing single background audio */
        if ((null != this.audioTrack) && (!this.audioTrack.isMute())) {
            Supplier<DefaultMediaExtractorNode> audioDemux1 = graph.getNode(AUDIO_DEMUX1_SLOT);
            Supplier<BufferSampleQueueNode> audioIn1 = graph.getNode(AUDIO_IN1_SLOT);
            final String path = this.audioTrack.getPath();

            if (null == audioDemux1) {
                audioDemux1 = graph.addNode(AUDIO_DEMUX1_SLOT, "AudioDemuxer1", host -> new DefaultMediaExtractorNode(host, compositionLooper, 0));
                final DefaultMediaExtractorNode audioDemuxer = audioDemux1.get();
                audioDemuxer.openPath(path);

                // config trim
                final TimeEdit timeEdit = this.audioTrack.getTimeEdit();
                // A trim range in seconds loops only that span to the video duration, for example
                // 2.0 to 5.0 s becomes 2,000,000 to 5,000,000 µs with passThrough off. A range
                // whose start is not before its end sets no seek request.
                if (timeEdit instanceof TimeRangeTimeEdit) {
                    TimeRangeTimeEdit trimTimeEdit = (TimeRangeTimeEdit) timeEdit;
                    if (trimTimeEdit.getRangeStart() < trimTimeEdit.getRangeEnd()) {
                        final long rangeStart = (long) (trimTimeEdit.getRangeStart() * 1_000_000);
                        final float rangeEnd = trimTimeEdit.getRangeEnd() * 1_000_000;

                        AudioRangeRepeater.Builder builder = new AudioRangeRepeater.Builder();
                        builder.duration = videoDuration;
                        builder.passThrough = false;
                        builder.rangeStart = rangeStart;
                        builder.rangeEnd = (long) rangeEnd;
                        AudioRangeRepeater rangeRepeater = new AudioRangeRepeater(builder);
                        audioDemuxer.setSeekRequest(rangeRepeater);
                    }
                } else {
                    // Without a trim, playback starts at the track's start time and runs with no
                    // end bound, in pass-through mode, up to the video duration.
                    final long rangeStart = (long) (this.audioTrack.getStartTime() * 1_000_000);
                    AudioRangeRepeater.Builder builder = new AudioRangeRepeater.Builder();
                    builder.duration = videoDuration;
                    builder.passThrough = true;
                    builder.rangeStart = rangeStart;
                    builder.rangeEnd = Long.MAX_VALUE;
                    AudioRangeRepeater rangeRepeater = new AudioRangeRepeater(builder);
                    audioDemuxer.setSeekRequest(rangeRepeater);
                }
            }

            int audioTrackIndex = -1;
            MediaFormat audioTrackFormat = null;
            {
                DefaultMediaExtractorNode demux = audioDemux1.get();
                // Same scan as in runExport, keeping only the first audio stream; the index stays
                // -1 when there is none.
                for (int t = 0; null != demux.getOutputBuffer(t); ++t) {
                    final MediaFormat format = demux.getTrackFormat(t);
                    final String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        if (null == audioTrackFormat) {
                            audioTrackFormat = format;
                            audioTrackIndex = t;
                        } else {
                            Log.warnFormat(LOG_TAG, "audio stream ignored: index=%d %s", t, mime);
                        }
                    }
                }
            }

            if (null == audioIn1) {
                audioIn1 = graph.addNode(AUDIO_IN1_SLOT, "AudioIn1", host -> new BufferSampleQueueNode<>(host, 0));
                graph.connect(audioDemux1, audioTrackIndex, audioIn1, DEFAULT_PORT);
            }

            if (null == audioD1) {
                final MediaCodec codec = MediaCodecSupport.createConfiguredDecoder(audioTrackFormat);

                CodecHolder audioDecoderHolder = new CodecHolder(codec, audioTrackFormat);
                audioD1 = graph.addNode(AUDIO_D1_SLOT, "AudioD1", host -> new MediaCodecDecoderNode(host, compositionLooper, audioDecoderHolder, false));
                graph.connect(audioIn1, DEFAULT_PORT, audioD1, DEFAULT_PORT);
            }

            volumeB = this.audioTrack.getVolume();
        } else {
            volumeB = 1;
        }

        // Neither decoder exists, so the muxer receives no audio track.
        if ((null == audioD0) && (null == audioD1)) {
            return new TrackOutput();
        }

        Supplier<DefaultAudioEncoder> audioE;

        if ((null != audioD0) && (null != audioD1)) {
            audioE = createAudioMixNode(graph, compositionLooper, audioD0, audioD1, volumeA, volumeB);
        } else {
            audioE = createAudioEncoderFromDecoder(graph, compositionLooper, (null != audioD0) ? audioD0 : audioD1);
        }

        // null propagates to runExport, which then skips building the muxer on this call.
        if (null == audioE) {
            return null;
        }

        Supplier<AudioFrameQueue> audioEarOut = graph.getNode(AUDIO_ENCODE_OUT_SLOT);
        if (null == audioEarOut) {
            audioEarOut = graph.addNode(AUDIO_ENCODE_OUT_SLOT, "AudioEOut", AudioFrameQueue::new);
            graph.connect(audioE, DEFAULT_PORT, audioEarOut, DEFAULT_PORT);
        }
        final DefaultAudioEncoder audioEnocder = audioE.get();
        final MediaFormat audioEncoderFormat = audioEnocder.getOutputFormat();

        if (null == audioEncoderFormat) {
            Log.verbose(LOG_TAG, "audio encoder output format not ready");
            return null;
        }

        final TrackOutput result = new TrackOutput();
        result.output = audioEarOut;
        result.format = audioEncoderFormat;

        return result;
    }

    /**
     * Factory used by graph.addNode for the node that turns the compositor's surface output into
     * images for the software encoder.
     */
    public static final SurfaceToImageNode createCompositorInputNode(MediaNodeHost host) throws Throwable { return new SurfaceToImageNode(host, 1); }

    /**
     * Marks the flags parameter of the constructor, which combines START_FLAG and PTS_OFFSET_FLAG.
     */
    public @interface ExportFlag {}
}
