/*
 * Transcodes one media input into one output file by building a graph on a DefaultMediaPipeline.
 * The graph runs demuxer, video decoder, decoder texture queue, scaler, encoder and muxer, plus a
 * separate audio demuxer and audio queue that feed the muxer directly. The public start, cancel
 * and close calls only post messages to the "MediaTX" handler thread, which also runs the
 * pipeline's looper. The pipeline calls buildGraphOrZero through its scheduler. Pipeline progress,
 * error and completion come back through the listener methods and are reposted to callbackHandler
 * before reaching user callbacks. Input, output, crop, target size and time range must be set
 * before start() for buildGraph to see them.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.api.function.Supplier;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.media.MediaPolicySupport;

import java.io.Closeable;
import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Implements three roles: Closeable for teardown, MediaPipelineListener for pipeline events, and
 * Handler.Callback for the messages posted to the transcode thread.
 */
public final class MediaTranscoder implements Closeable, MediaPipelineListener, Handler.Callback {
    public static final String TAG = "MediaTranscoder";

    /**
     * Message codes dispatched in handleMessage on the transcode thread.
     */
    public static final int MSG_START = 1;
    public static final int MSG_STOP_EXIT = 2;
    public static final int MSG_FLUSH = 3;
    public static final int MSG_EXIT = 4;
    /**
     * Queue length handed to FfVideoEncoder when the factory returns a non-CodecHolder encoder.
     */
    public static final int ENCODER_QUEUE_SIZE = 16;

    /**
     * Bits of the flags argument. FLAG_ENCODER_CONTEXT runs the encoder node on encoderThread's
     * looper instead of the transcode looper. FLAG_VSYNC_OFFSET shifts decoder timestamps by
     * VSYNC_OFFSET.
     */
    public static final int FLAG_ENCODER_CONTEXT = 1;
    public static final int FLAG_VSYNC_OFFSET = 2;

    /**
     * Node ids used as keys in PipelineGraph. buildGraph looks each id up before creating its
     * node, so repeated builds reuse existing nodes.
     */
    public static final int NODE_DEMUXER = 0;
    public static final int NODE_AUDIO_DEMUXER = 1;
    public static final int NODE_VIDEO_IN = 2;
    public static final int NODE_VIDEO_DECODER = 3;
    public static final int NODE_VIDEO_DECODER_OUT = 4;
    public static final int NODE_VIDEO_SCALER = 5;
    public static final int NODE_VIDEO_ENCODER = 6;
    public static final int NODE_VIDEO_ENCODER_OUT = 7;
    public static final int NODE_MUXER = 8;
    public static final int NODE_VIDEO_ENCODER_IN = 9;
    /**
     * Also serves as the graph id of the audio queue node.
     */
    public static final int NODE_PRIVATE_COUNT = 16;

    /**
     * Fallback "max-input-size" for the audio queue when the audio track format lacks it: 1 << 20
     * = 1048576.
     */
    public static final int QUEUE_BIT_RATE = 1 << 20;
    public static final long VSYNC_OFFSET = 10L;

    public final GraphicsDevice source;
    public final AssetManager assets;
    public final int flags;
    public final DefaultMediaPipeline pipeline;
    public final HandlerThread transcodeThread;
    public final HandlerThread encoderThread;
    public final EncoderFactory codecFactory;

    public final Handler handler;
    public final Handler callbackHandler;

    public TranscodeListener listener;
    public ValueCallback6<? super MediaTranscoder> progressListener;

    public DataSource inputSource;
    public DataSource outputTarget;

    /**
     * Long.MIN_VALUE is the "no time range" marker tested by hasTimeRange().
     */
    public long startTime = Long.MIN_VALUE;
    public long endTime = Long.MAX_VALUE;

    /**
     * Receives progress clamped to 0..1 from dispatchProgress, on whatever thread calls it.
     */
    public void setProgressListener(ValueCallback6<? super MediaTranscoder> progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Zero in either field means that dimension keeps the crop or source size (see
     * createVideoEncoder).
     */
    public int targetWidth;
    public int targetHeight;
    /**
     * Holds an x/y offset in left/top and a width/height in right/bottom, not Rect corner
     * coordinates. A zero right or bottom means the full source size.
     */
    public final Rect cropRect = new Rect();

    /**
     * Becomes the muxer node's listener in createMuxerNode.
     */
    public ImportTracker pipelineConfig;

    public final int policies;
    public final Tracker tracker;


    /**
     * The span endTime - startTime is divided by 1,000,000 in dispatchProgress to normalise
     * progress. Both ends also feed the demuxer seek map and the decoder time mapper.
     */
    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setInputFile(File file) {
        inputSource = new DataSource(file);
    }

    public void setOutputFile(File file) {
        outputTarget = new DataSource(file);
    }

    public void setInputUri(Context context, Uri uri) {
        inputSource = new DataSource(context, uri, null);
    }

    public void setOutputUri(Context context, Uri uri) {
        outputTarget = new DataSource(context, uri, null);
    }

    /**
     * w and h go into right and bottom, matching how configureScaler and createVideoEncoder read
     * cropRect as size.
     */
    public void setCropRect(int x, int y, int w, int h) {
        cropRect.set(x, y, w, h);
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface TranscoderFlags {
    }

    /**
     * Same as the full constructor with no policy bits set, so async mode is off.
     */
    public MediaTranscoder(
            GraphicsDevice source,
            AssetManager assets,
            Handler callbackHandler,
            EncoderFactory codecFactory,
            @TranscoderFlags int flags) {
        this(source, assets, callbackHandler, codecFactory, flags, 0);
    }

    /**
     * Starts the transcode and encoder threads, then binds both the message handler and the
     * pipeline to the transcode looper so graph building and control messages share one thread. In
     * async mode, closing the pipeline triggers shutdown() through the on-closed listener instead
     * of close() doing it.
     */
    public MediaTranscoder(
            @NonNull GraphicsDevice source,
            @NonNull AssetManager assets,
            @NonNull Handler callbackHandler,
            @NonNull EncoderFactory codecFactory,
            @TranscoderFlags int transcoderFlags,
            int policies) {
        Log.infoFormat(TAG, "creating DefaultMediaTranscoder: flags=0x%x policies=0x%x", transcoderFlags, policies);

        this.tracker = Trackers.tracker;
        this.policies = policies;

        this.source = source;
        this.callbackHandler = callbackHandler;
        this.assets = assets;

        this.transcodeThread = new HandlerThread("MediaTX");
        // The HandlerThread must be started before getLooper(), otherwise getLooper() returns
        // null.
        this.transcodeThread.start();

        final Looper looper = this.transcodeThread.getLooper();
        this.handler = new Handler(looper, this);

        this.encoderThread = new HandlerThread("MediaTX/Encoder");
        this.encoderThread.start();

        this.pipeline = new DefaultMediaPipeline(looper);
        this.pipeline.setListener(this);
        this.pipeline.setScheduler(this::buildGraphOrZero);
        if (this.isAsyncEnabled()) {
            this.pipeline.setOnClosedListener(this::shutdown);
        }

        this.codecFactory = codecFactory;
        this.flags = transcoderFlags;
    }

    public void setTargetSize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
    }


    /**
     * Only startTime is tested, so setting a range with startTime Long.MIN_VALUE counts as no
     * range.
     */
    public final boolean hasTimeRange() {
        return Long.MIN_VALUE != this.startTime;
    }

    public void setPipelineConfig(ImportTracker pipelineConfig) {
        this.pipelineConfig = pipelineConfig;
    }

    /**
     * Returns immediately; pipeline.start() runs later on the transcode thread.
     */
    public void start() {
        this.handler.sendEmptyMessage(MSG_START);
    }

    private void startPipeline() {
        this.pipeline.start();
    }

    /**
     * Posts MSG_FLUSH, which calls pipeline.Z0() on the transcode thread.
     */
    public void cancel() {
        this.handler.sendEmptyMessage(MSG_FLUSH);
    }

    private void stopPipeline() {
        this.pipeline.stop();
    }

    /**
     * Posts MSG_EXIT. In sync mode it then joins the transcode thread for up to 1 s. In async mode
     * it returns at once, and thread shutdown follows the pipeline's on-closed callback.
     */
    @Override
    public void close() {
        this.handler.sendEmptyMessage(MSG_EXIT);
        if (this.isAsyncEnabled()) {
            return;
        }
        awaitThreadExit();
    }

    public final void reportProgress(float progress) {
        dispatchProgress(progress);
    }

    /**
     * Scheduler adapter: runs buildGraph and always reports 0, discarding buildGraph's own result.
     * Exceptions still propagate.
     */
    public final int buildGraphOrZero(Pipeline pipeline, PipelineGraph pipelineGraph) throws Throwable {
        buildGraph(pipeline, pipelineGraph);
        return 0;
    }

    /**
     * Adds only the nodes missing from the graph, so it can run more than once and each run
     * carries the graph further. It returns 0 early when the decoder or encoder surface is not yet
     * available, or when video exists but the encoder output format is still unknown. The muxer is
     * created only once, on the first run that gets past those checks.
     */
    private int buildGraph(Pipeline pipeline, PipelineGraph pipelineGraph) throws Throwable {
        Supplier<? extends MediaNode> extractor = pipelineGraph.getNode(NODE_DEMUXER);
        Supplier<? extends MediaNode> audioExtractor = pipelineGraph.getNode(NODE_AUDIO_DEMUXER);
        Supplier<? extends MediaNode> videoInput = pipelineGraph.getNode(NODE_VIDEO_IN);
        Supplier<? extends MediaNode> videoDecoder = pipelineGraph.getNode(NODE_VIDEO_DECODER);
        Supplier<? extends MediaNode> videoDecoderOut = pipelineGraph.getNode(NODE_VIDEO_DECODER_OUT);
        Supplier<? extends MediaNode> videoScaler = pipelineGraph.getNode(NODE_VIDEO_SCALER);
        Supplier<? extends MediaNode> videoEncoder = pipelineGraph.getNode(NODE_VIDEO_ENCODER);
        Supplier<? extends MediaNode> videoEncoderOut = pipelineGraph.getNode(NODE_VIDEO_ENCODER_OUT);
        Supplier<? extends MediaNode> muxer = pipelineGraph.getNode(NODE_MUXER);
        Supplier<? extends MediaNode> audioQueueNode = pipelineGraph.getNode(NODE_PRIVATE_COUNT);

        Looper looper = this.handler.getLooper();
        // The encoder runs on its own thread only when FLAG_ENCODER_CONTEXT is set; otherwise it
        // shares the transcode looper.
        Looper encoderContext = (this.flags & FLAG_ENCODER_CONTEXT) > 0 ? this.encoderThread.getLooper() : looper;
        // With a time range, the demuxer gets a seek map so reading starts at startTime and stops
        // at endTime.
        if (null == extractor) {
            extractor = pipelineGraph.addNode(NODE_DEMUXER, "Demuxer", new LooperMediaNodeFactory(looper));
            ((DefaultMediaExtractorNode) extractor.get()).openSource(this.inputSource);
            if (this.hasTimeRange()) {
                ((DefaultMediaExtractorNode) extractor.get()).setSeekRequest(new ResettableSeekMap(startTime, endTime));
            }
        }

        // probe streams
        final DefaultMediaExtractorNode decoderNode = (DefaultMediaExtractorNode) extractor.get();
        MediaFormat videoMediaFormat = null;
        MediaFormat audioMediaFormat = null;
        int videoSourceTrackIndex = -1;
        int audioSourceTrackIndex = -1;
        // Scans tracks until getTrack returns null. The first video track is kept and later ones
        // are only logged. Audio tracks rejected by MediaFormatSupport.Z are reported through
        // tracker.A and skipped before the first-audio check.
        for (int trackIndex = 0; ; trackIndex++) {
            MediaFormat mediaFormat = decoderNode.getTrack(trackIndex);
            if (null == mediaFormat) {
                break;
            }

            mediaFormat = decoderNode.getTrackFormat(trackIndex);
            String mimeType = mediaFormat.getString("mime");

            if (mimeType.startsWith("video/")) {
                if (null == videoMediaFormat) {
                    videoSourceTrackIndex = trackIndex;
                    videoMediaFormat = mediaFormat;
                } else {
                    Log.warnFormat(TAG, "video stream ignored: index=%d %s", trackIndex, mimeType);
                }
            } else if (mimeType.startsWith("audio/")) {
                if (!MediaFormatSupport.Z(mimeType)) {
                    this.tracker.A(
                            "UNSUPPORTED_AUDIO_FORMAT",
                            "",
                            null,
                            new UnsupportedAudioFormatCallable(mediaFormat));
                    Log.warnFormat(TAG, "unsupported audio stream ignored: index=%d %s", trackIndex, mimeType);
                    continue;
                }
                if (null == audioMediaFormat) {
                    audioSourceTrackIndex = trackIndex;
                    audioMediaFormat = mediaFormat;
                } else {
                    Log.warnFormat(TAG, "audio stream ignored: index=%d %s", trackIndex, mimeType);
                }
            }
        }

        // audio pipeline
        if (audioSourceTrackIndex >= 0) {
            if (null == audioExtractor) {
                audioExtractor = pipelineGraph.addNode(NODE_AUDIO_DEMUXER, "AudioDemuxer", new LooperNodeFactory(looper));
                ((DefaultMediaExtractorNode) audioExtractor.get()).openSource(this.inputSource);
                if (this.hasTimeRange()) {
                    ((DefaultMediaExtractorNode) audioExtractor.get()).setSeekRequest(new ResettableSeekMap(startTime, endTime));
                }
            }
            if (null == audioQueueNode) {
                // attach the audio queue
                audioQueueNode = pipelineGraph.addNode(NODE_PRIVATE_COUNT, "AudioQueue", AudioQueueNode::new);
                // Audio samples go through the queue straight to the muxer without re-encoding.
                // The queue is sized from the track's max-input-size.
                final int maxInputSize = MediaFormatSupport.getInteger(audioMediaFormat, "max-input-size", QUEUE_BIT_RATE);
                ((AudioQueueNode) audioQueueNode.get()).setMaxInputSize(maxInputSize);
                ((AudioQueueNode) audioQueueNode.get()).setStartOffset(-startTime);

                // connect to the demuxer
                pipelineGraph.connect(audioExtractor, audioSourceTrackIndex, audioQueueNode, 0);
            }
        }

        // video pipeline
        MediaFormat mediaFormat = null;
        MediaFormat encoderFormat = null;
        // Video samples leave the demuxer on the chosen track index and enter the decoder's input
        // node on port 0.
        if (videoSourceTrackIndex >= 0 && null == videoInput) {
            videoInput = pipelineGraph.addNode(NODE_VIDEO_IN, "VideoD_In", VideoInputNodeFactory.factory);
            pipelineGraph.connect(extractor, videoSourceTrackIndex, videoInput, 0);
        }
        if (videoSourceTrackIndex >= 0) {
            // The texture queue owns the surface the decoder renders into. Its time mapper limits
            // frames to the requested range.
            if (null == videoDecoderOut) {
                final CommandQueue commandQueue = this.source.createCommandQueue(0);

                videoDecoderOut = pipelineGraph.addNode(NODE_VIDEO_DECODER_OUT, "VideoD_Out", new MediaNodeFactory5(commandQueue));

                if (this.hasTimeRange()) {
                    TimeRange timeRange = new TimeRange(startTime, endTime);
                    ((DecoderTextureQueue) videoDecoderOut.get()).setTimeMapper(timeRange);
                }
            }

            final DecoderTextureQueue decoderTextureQueue = (DecoderTextureQueue) videoDecoderOut.get();
            final Surface decoderInputSurface = decoderTextureQueue.getSurface();
            // Returns before any codec is created. Nodes added so far stay in the graph and are
            // reused if buildGraph runs again.
            if (null == decoderInputSurface) {
                // unable to create decoder surface
                return 0;
            }

            // The decoder is configured to output to the texture queue's surface, so decoded
            // frames never pass through CPU buffers.
            if (null == videoDecoder) {
                // MediaCodec Decoder
                MediaCodec mediaCodec = MediaCodec.createDecoderByType(videoMediaFormat.getString("mime"));
                mediaCodec.configure(videoMediaFormat, decoderInputSurface, null, 0);
                final CodecHolder codecHolder = new CodecHolder(mediaCodec, videoMediaFormat);

                videoDecoder = pipelineGraph.addNode(NODE_VIDEO_DECODER,
                        "VideoD",
                        host -> new MediaCodecDecoderNode(host, looper, codecHolder, true));
                // Adds VSYNC_OFFSET (10) to decoder presentation timestamps when FLAG_VSYNC_OFFSET
                // is set.
                if (0 != (this.flags & FLAG_VSYNC_OFFSET)) {
                    ((MediaCodecDecoderNode) videoDecoder.get()).setPtsOffset(VSYNC_OFFSET);
                }

                pipelineGraph.connect(videoInput, 0, videoDecoder, 0);
                pipelineGraph.connect(videoDecoder, 0, videoDecoderOut, 0);
            }

            if (null == videoEncoder) {
                videoEncoder = this.createVideoEncoder(pipelineGraph, encoderContext, videoMediaFormat);
            }

            Supplier<? extends MediaNode> videoEncoderInput = null;
            Surface encoderOutputSurface = null;
            // A MediaCodecEncoderNode exposes its own input surface. For the FfVideoEncoder path,
            // a SurfaceToImageNode is inserted so the scaler still draws into a surface whose
            // frames then feed the encoder.
            if (videoEncoder.get() instanceof MediaCodecEncoderNode) {
                final MediaCodecNode mediaCodecNode = (MediaCodecEncoderNode) videoEncoder.get();
                // mediaFormat here is the encoder output format. It stays null until the encoder
                // reports it, which holds back muxer creation below.
                encoderFormat = mediaCodecNode.inputFormat;
                mediaFormat = mediaCodecNode.getOutputFormat();
                encoderOutputSurface = mediaCodecNode.outputSurface;
            } else {
                final FfVideoEncoder ffVideoEncoder = (FfVideoEncoder) videoEncoder.get();
                encoderFormat = ffVideoEncoder.getInputFormat();
                mediaFormat = ffVideoEncoder.getOutputFormat();

                videoEncoderInput = pipelineGraph.getNode(NODE_VIDEO_ENCODER_IN);
                if (null == videoEncoderInput) {
                    videoEncoderInput = pipelineGraph.addNode(NODE_VIDEO_ENCODER_IN, "VideoE/In", MediaTranscoder::createEncoderInputNode);
                    pipelineGraph.connect(videoEncoderInput, 0, videoEncoder, 0);
                    ((SurfaceToImageNode) videoEncoderInput.get()).configureFromFormat(encoderFormat, 2);
                }
                encoderOutputSurface = ((SurfaceToImageNode) videoEncoderInput.get()).getSurface();
            }

            // Queues encoded video between the encoder and the muxer.
            if (null == videoEncoderOut) {
                videoEncoderOut = pipelineGraph.addNode(NODE_VIDEO_ENCODER_OUT, "VideoE_Out", AudioFrameQueue::new);
                pipelineGraph.connect(videoEncoder, 0, videoEncoderOut, 0);
            }

            // The check sits after the encoder output node is wired, so those nodes exist even
            // when this run stops here.
            if (null == encoderOutputSurface) {
                // unable to create encoder surface
                return 0;
            }

            // The scaler draws decoded textures into the encoder surface, applying rotation, crop
            // and pixel format from configureScaler.
            if (null == videoScaler) {
                final CommandQueue commandQueue = this.source.createCommandQueue(0);

                videoScaler = pipelineGraph.addNode(NODE_VIDEO_SCALER, "VideoScaler", host -> new VideoScalerNode(host, commandQueue, this.assets, this.policies));
                ((VideoScalerNode) videoScaler.get()).setSurface(encoderOutputSurface);
                this.configureScaler(((VideoScalerNode) videoScaler.get()), videoMediaFormat, encoderFormat);

                // connect decoder -> scaler
                pipelineGraph.connect(videoDecoderOut, 0, videoScaler, 0);

                // connect scaler -> encoder
                if (null != videoEncoderInput) {
                    pipelineGraph.connect(videoScaler, 0, videoEncoderInput, 0);
                } else {
                    pipelineGraph.connect(videoScaler, 0, videoEncoder, 0);
                }
            }
        }

        // No muxer is built while video is present but its encoded format is still unknown, and
        // none is built again once one exists. An input with no video track skips the wait.
        if ((null != videoMediaFormat && null == mediaFormat) || null != muxer) {
            // waiting for video encoder initialized
            // or muxer configured
            return 0;
        }

        // output stream is configured, creates muxer
        muxer = pipelineGraph.addNode(NODE_MUXER, "Muxer", host -> createMuxerNode(looper, host));

        // The video track is preferred as the sync track, and audio is used only when there is no
        // video. With neither track it stays -1.
        int syncTrackIndex = -1;
        if (null != mediaFormat) {
            int trackIndex = ((DefaultMediaMuxer) muxer.get()).addTrack(mediaFormat);
            pipelineGraph.connect(videoEncoderOut, 0, muxer, trackIndex);
            syncTrackIndex = trackIndex;
        }

        if (null != audioMediaFormat) {
            int trackIndex = ((DefaultMediaMuxer) muxer.get()).addTrack(audioMediaFormat);
            if (syncTrackIndex < 0) {
                syncTrackIndex = trackIndex;
            }
            pipelineGraph.connect(audioQueueNode, 0, muxer, trackIndex);
        }
        // force muxer to sync mode
        ((DefaultMediaMuxer) muxer.get()).setSyncTrackIndex(syncTrackIndex);

        return 0;
    }

    /**
     * Builds the muxer on the transcode looper, writing to outputTarget, and hands it
     * pipelineConfig as listener.
     */
    public final DefaultMediaMuxer createMuxerNode(Looper looper, MediaNodeHost host) throws Throwable {
        DefaultMediaMuxer muxerNode = new DefaultMediaMuxer(host,
                looper,
                this.outputTarget,
                this.tracker,
                this.policies);
        muxerNode.listener = this.pipelineConfig;
        return muxerNode;
    }

    /**
     * Maps the decoded frame onto the encoder frame. Rotation defaults to 0. The destination crop
     * defaults to the whole output frame, so a 1280x720 output with no crop keys gives
     * setCrop(1280, 720, 0, 0, 1280, 720). The source rect comes from cropRect: a 1920x1080 source
     * with cropRect (100, 50, 640, 480) gives setSourceRect(1920, 1080, 100, 50, 640, 480).
     */
    public final void configureScaler(VideoScalerNode node, MediaFormat inputFormat, MediaFormat outputFormat) {
        final int rotation = MediaFormatSupport.getInteger(inputFormat, "rotation-degrees", 0);
        node.setRotation(rotation);
        final int destinationWidth = outputFormat.getInteger("width");
        final int destinationHeight = outputFormat.getInteger("height");
        final int destinationLeft = MediaFormatSupport.getInteger(outputFormat, "crop-left", 0);
        final int destinationTop = MediaFormatSupport.getInteger(outputFormat, "crop-top", 0);
        final int destinationRight = MediaFormatSupport.getInteger(outputFormat, "crop-right", destinationWidth);
        final int destinationBottom = MediaFormatSupport.getInteger(outputFormat, "crop-bottom", destinationHeight);


        // set source
        final int sourceWidth = MediaFormatSupport.getWidth(inputFormat);
        final int sourceHeight = MediaFormatSupport.getHeight(inputFormat);

        final int sourceX = this.cropRect.left;
        final int sourceY = this.cropRect.top;
        final int sourceCropWidth = 0 != this.cropRect.right ? this.cropRect.right : sourceWidth;
        final int sourceCropHeight = 0 != this.cropRect.bottom ? this.cropRect.bottom : sourceHeight;
        node.setSourceRect(sourceWidth, sourceHeight, sourceX, sourceY, sourceCropWidth, sourceCropHeight);

        // set destination
        node.setCrop(destinationWidth, destinationHeight, destinationLeft, destinationTop, destinationRight - destinationLeft, destinationBottom - destinationTop);

        // -1 is passed when the output format carries no "ff-pixel-format".
        node.setPixelFormat(MediaFormatSupport.getInteger(outputFormat, "ff-pixel-format", -1));
    }

    /**
     * Frame size precedence, per dimension: target size, then crop size, then source size. The
     * crop size applies only when both crop dimensions are non-zero. For example, with no crop, a
     * 1920x1080 source and targetWidth 1280 with targetHeight 0, the result is 1280x1080.
     */
    public final Supplier<? extends MediaNode> createVideoEncoder(PipelineGraph pipelineGraph, Looper handler, MediaFormat sourceFormat) throws Throwable {
        // video track properties
        int videoWidth = this.cropRect.right;
        int videoHeight = this.cropRect.bottom;

        // source size
        if (0 == videoWidth || 0 == videoHeight) {
            videoWidth = MediaFormatSupport.getWidth(sourceFormat);
            videoHeight = MediaFormatSupport.getHeight(sourceFormat);
        }
        // output size
        videoWidth = 0 != this.targetWidth ? this.targetWidth : videoWidth;
        videoHeight = 0 != this.targetHeight ? this.targetHeight : videoHeight;

        MediaFormat targetMediaFormat = MediaFormat.createVideoFormat("video/raw", videoWidth, videoHeight);
        // Color settings come either from MediaFormatSupport.a with the source format, or as a
        // fixed "ff-colorspace" of "bt470bg".
        if (MediaPolicySupport.a(this.policies)) {
            MediaFormatSupport.a(targetMediaFormat, sourceFormat);
        } else {
            targetMediaFormat.setString("ff-colorspace", "bt470bg");
        }

        // The factory result picks the node type. A CodecHolder yields FfmpegVideoEncoderNode.
        // Anything else is cast to X264Encoder for FfVideoEncoder, and throws ClassCastException
        // if it is neither.
        Object codecHolder = this.codecFactory.createEncoder(targetMediaFormat);
        if (codecHolder instanceof CodecHolder) {
            return pipelineGraph.addNode(NODE_VIDEO_ENCODER, "VideoE",
                    hostProxy -> new FfmpegVideoEncoderNode(hostProxy, handler, (CodecHolder) codecHolder, this.policies));
        } else {
            return pipelineGraph.addNode(NODE_VIDEO_ENCODER, "VideoE",
                    nodeProxy -> new FfVideoEncoder(nodeProxy, handler, (X264Encoder) codecHolder, ENCODER_QUEUE_SIZE));
        }
    }

    @Override
    public void onStateChanged(Pipeline pipeline) {
        // no-op
    }

    /**
     * Only progress from the producer that pipeline.setSource maps to NODE_MUXER is forwarded. It
     * is reposted so the callback runs on callbackHandler's thread.
     */
    @Override
    public void onProgress(Pipeline pipeline, Supplier<?> producer, float progressValue) {
        // progress percentage
        if (NODE_MUXER != pipeline.setSource(producer)) {
            return;
        }
        this.callbackHandler.post(() -> this.dispatchProgress(progressValue));
    }

    /**
     * Normalises by the range length divided by 1,000,000 and clamps to 0..1. For example, with
     * range 0..10,000,000 the divisor is 10, so 2.5 gives 0.25 and 12 gives 1.
     */
    public final void dispatchProgress(float progressValue) {
        if (null != this.progressListener) {
            this.progressListener.onValue(this, 0, MathUtils.clamp(progressValue / ((this.endTime - this.startTime) / 1_000_000.f), 0, 1));
        }
    }

    /**
     * The listener is read when the posted task runs, not when the error occurs, so a listener set
     * or cleared in between is honoured.
     */
    @Override
    public void onError(Pipeline pipeline, MediaPipelineException e) {
        this.callbackHandler.post(() -> {
            TranscodeListener listener = this.listener;
            if (null != listener) {
                listener.onError(this, e);
            }
        });
    }

    /**
     * Every node event is treated as completion, whatever its reason: the pipeline is stopped,
     * then onComplete is posted.
     */
    @Override
    public void onNodeEvent(Pipeline pipeline, Supplier<?> producer, int reason) {
        pipeline.stop();
        this.callbackHandler.post(() -> {
            TranscodeListener listener = this.listener;
            if (null != listener) {
                listener.onComplete(this);
            }
        });
    }

    public void setListener(TranscodeListener listener) {
        this.listener = listener;
    }

    public interface TranscodeListener {
        void onError(MediaTranscoder transcoder, MediaPipelineException e);

        void onComplete(MediaTranscoder transcoder);
    }

    /**
     * @see Handler.Callback#handleMessage(Message)
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                this.startPipeline();
                break;

            case MSG_STOP_EXIT:
                this.stopPipeline();
                break;

            case MSG_FLUSH:
                this.flushPipeline();
                break;

            case MSG_EXIT:
                this.releasePipeline();
                break;
        }
        return false;
    }

    public final void awaitStop() {
        this.awaitThreadExit();
    }

    public final void requestShutdown() {
        this.shutdown();
    }

    /**
     * Async mode is policy bit 0x40000000. It changes close(), releasePipeline() and shutdown().
     */
    public final boolean isAsyncEnabled() {
        return (this.policies & 0x40000000) != 0;
    }

    /**
     * Waits at most 1000 ms. An interrupt ends the wait early and is swallowed, and "pipeline
     * closed" is logged either way.
     */
    public final void awaitThreadExit() {
        try {
            this.transcodeThread.join(1000);
        } catch (InterruptedException e) {
            // ignore
        }

        Log.info(TAG, "pipeline closed");
    }

    /**
     * Runs on the transcode thread for MSG_EXIT. In async mode the pipeline is stopped before
     * closing, and shutdown is left to the on-closed listener. In sync mode shutdown() runs here,
     * and close() then joins the thread.
     */
    private void releasePipeline() {
        if (this.isAsyncEnabled()) {
            this.pipeline.stop();
        }

        this.pipeline.close();

        // only perform synchronous cleanup when pipeline is not in async mode
        if (this.isAsyncEnabled()) {
            return;
        }

        this.shutdown();
    }

    public final void flushPipeline() {
        this.pipeline.Z0();
    }

    /**
     * quitSafely lets already-queued messages run before each looper stops. In async mode the
     * thread wait is queued on the transcode handler first.
     */
    public final void shutdown() {
        if (this.isAsyncEnabled()) {
            this.handler.post(this::awaitThreadExit);
        }

        this.transcodeThread.quitSafely();
        this.encoderThread.quitSafely();
    }

    /**
     * Static node factories, each wrapping a node constructor in a form usable as a graph node
     * supplier. createEncoderInputNode backs the encoder input node in buildGraph.
     */
    public static final AudioQueueNode createAudioQueueNode(MediaNodeHost host) throws Throwable {
        return new AudioQueueNode(host);
    }

    public static final AudioFrameQueue createEncoderOutputNode(MediaNodeHost host) throws Throwable {
        return new AudioFrameQueue(host);
    }

    public static final DecoderTextureQueue createDecoderNode(CommandQueue commandQueue, MediaNodeHost host) throws Throwable {
        return new DecoderTextureQueue(host, commandQueue);
    }

    public static final DefaultMediaExtractorNode createDemuxerNode(Looper looper, MediaNodeHost host) throws Throwable {
        return new DefaultMediaExtractorNode(host, looper, 0);
    }

    public static final DefaultMediaExtractorNode createDemuxer(Looper looper, MediaNodeHost host) throws Throwable {
        return new DefaultMediaExtractorNode(host, looper, 0);
    }

    public static final BufferSampleQueueNode createBufferNode(MediaNodeHost host) throws Throwable {
        return new BufferSampleQueueNode<>(host, 0);
    }

    public static final SurfaceToImageNode createEncoderInputNode(MediaNodeHost host) throws Throwable {
        return new SurfaceToImageNode(host, 1);
    }
}
