/*
 * Plays the first audio track of a file through a media pipeline of five nodes: extractor, packet
 * queue, decoder, frame queue and audio sink. The inner listener is both the pipeline's scheduler
 * and its event listener, so each scheduling pass calls buildGraph, which adds only the nodes
 * still missing and reports prepared once the sink exists. Callers control playback through the
 * play and mute bits in flags and a three-state machine that starts, resets or stops the pipeline.
 * Progress from the sink node updates position and is passed on through notifyProgress.
 */
package com.taobao.taopai.media.android;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.os.Looper;

import com.taobao.taopai.media.MediaCodecSupport;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.mediafw.MediaPipelineSupport;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.api.function.Supplier;

import java.io.Closeable;

import unnamed.AudioFrameQueue;
import unnamed.AudioTrackNode;
import unnamed.BufferSampleQueueNode;
import unnamed.CodecHolder;
import unnamed.DefaultMediaExtractorNode;
import unnamed.MediaCodecDecoderNode;
import unnamed.MediaPipelineListener;
import unnamed.NodeEventListener;
import unnamed.Pipeline;
import unnamed.PipelineGraph;
import unnamed.SeekableLongSource;

public class AudioPlayer extends MediaPlayer2 implements Closeable {
    /**
     * Bits of flags. Play drives the state machine, and mute is forwarded to the sink node.
     */
    public static final int FLAG_PLAY = 1;
    public static final int FLAG_MUTE = 2;

    /**
     * States used by nextState. STOPPING resets to IDLE only once the pipeline reports running;
     * otherwise it asks the pipeline to stop and stays in STOPPING.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_STOPPING = 3;

    /**
     * Ids under which buildGraph registers and looks up each node. setMuted and setVolume send
     * their commands to NODE_PLAYER, and onProgress only reacts to that node.
     */
    public static final int NODE_DEMUXER = 0;
    public static final int NODE_PACKET_QUEUE = 1;
    public static final int NODE_DECODER = 2;
    public static final int NODE_AUDIO_QUEUE = 3;
    public static final int NODE_PLAYER = 4;

    public final DefaultMediaPipeline pipeline;
    public final PipelineListener pipelineListener;
    /**
     * Its looper runs the extractor, decoder and sink nodes. The thread is started in the
     * constructor and quit in close.
     */
    public final HandlerThread workerThread;
    public int state = STATE_IDLE;

    public SeekableLongSource demuxerListener;
    public int flags;

    public String sourcePath;
    public float volume = 1;
    /**
     * position holds the last progress value scaled by updatePosition. duration is in milliseconds
     * and stays 0 until buildGraph finds an audio track.
     */
    public int position;
    public int duration;
    /**
     * released is set by close and makes updatePosition drop late progress. prepared is set by
     * buildGraph once the sink node exists.
     */
    public boolean released;
    public boolean prepared;

    public AudioPlayer() {
        // The pipeline runs on the calling thread's looper.
        this(Looper.myLooper());
    }

    public AudioPlayer(Looper looper) {
        this.pipeline = new DefaultMediaPipeline(looper);
        this.pipelineListener = new PipelineListener();
        // The same object builds the graph on each scheduling pass and also receives the
        // pipeline's events.
        pipeline.scheduler = pipelineListener;
        pipeline.listener = pipelineListener;
        workerThread = new HandlerThread("AudioPlayer");
        workerThread.start();
    }

    @Override
    public void setActive(boolean play) {
        if (play) {
            flags |= FLAG_PLAY;
        } else {
            flags &= ~FLAG_PLAY;
        }
        // The flag takes effect at once. From IDLE with play set, this starts the pipeline; from
        // RUNNING with play cleared, it moves to STOPPING.
        advanceState();
    }

    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean seek(int position) {
        // Passes the position to the pipeline through a process call. No result is checked, so
        // this always returns true.
        pipeline.process(0, 1, position, 0);
        return true;
    }

    @Override
    public void setMuted(boolean mute) {
        if (mute) {
            flags |= FLAG_MUTE;
        } else {
            flags &= ~FLAG_MUTE;
        }
        // Sends 1 when muted and 0 otherwise. buildGraph applies the same value as the play mode
        // when it creates the sink.
        MediaPipelineSupport.sendIntCommand(pipeline, NODE_PLAYER, (flags & FLAG_MUTE) > 0 ? 1 : 0);
    }

    public boolean isMute() {
        return 0 != (FLAG_MUTE & flags);
    }

    @Override
    public int getDurationMs() {
        return duration;
    }

    @Override
    public boolean isActive() {
        return 0 != (FLAG_PLAY & flags);
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPlaying() {
        // Playing needs both the RUNNING state and the play flag.
        return STATE_RUNNING == state && isActive();
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    /**
     * The graph plays the source's first audio track only.
     */
    @Override
    public boolean selectTrack(int track) {
        return false;
    }

    /**
     * The player does not loop (isLooping).
     */
    @Override
    public void setLooping(boolean looping) {
    }

    /**
     * Scales the reported rate by 1000 and truncates it, so 2.5 becomes 2500 and 0.0019 becomes 1.
     */
    public final void updatePosition(float rate) {
        if (isReleased()) {
            return;
        }

        position = (int)(1000 * rate);
        notifyProgress(position);
    }

    /**
     * Runs on every scheduling pass and adds only the nodes not yet in the graph, so later passes
     * finish a partly built graph rather than duplicating nodes. The pass ends early, still
     * returning 0, when there is no source path, when no track is audio, or when the decoder has
     * no output format yet.
     */
    public final int buildGraph(Pipeline pipeline, PipelineGraph graph) throws Throwable {
        if (null == sourcePath) {
            return 0;
        }

        final Looper looper = workerThread.getLooper();
        Supplier demuxerNode = graph.getNode(NODE_DEMUXER);
        Supplier decoderNode = graph.getNode(NODE_DECODER);
        Supplier audioQueue = graph.getNode(NODE_AUDIO_QUEUE);
        Supplier playerNode = graph.getNode(NODE_PLAYER);

        if (null == demuxerNode) {
            // The extractor is created once per graph and gets the path and the seek source at
            // that moment, so a later setDemuxerListener call only reaches graphs built
            // afterwards.
            demuxerNode = graph.addNode(NODE_DEMUXER, "Demuxer", host -> createDemuxerNode(looper, host));
            DefaultMediaExtractorNode extractorNode = (DefaultMediaExtractorNode) demuxerNode.get();
            extractorNode.openPath(sourcePath);
            extractorNode.setSeekRequest(demuxerListener);
        }

        MediaFormat audioFormat = null;
        int audioTrackIndex = -1;

        if (null == decoderNode) {
            // Reads track formats by increasing index until the extractor returns null, and keeps
            // the first MIME starting with audio/. For example, video at index 0 and audio at
            // index 1 selects 1.
            for (int i = 0; ; ++i) {
                final MediaFormat mediaFormat = ((DefaultMediaExtractorNode)demuxerNode.get()).getTrackFormat(i);
                if (null == mediaFormat) {
                    break;
                }
                final String mime = MediaFormatSupport.getString(mediaFormat, MediaFormat.KEY_MIME, null);
                if (mime.startsWith("audio/")) {
                    audioTrackIndex = i;
                    audioFormat = mediaFormat;
                    break;
                }
            }

            if (null == audioFormat) {
                return 0;
            }

            // KEY_DURATION is in microseconds, so dividing by 1000 gives milliseconds: 5,000,000
            // becomes 5000. A missing key gives 0.
            duration = (int)(MediaFormatSupport.getLong(audioFormat, MediaFormat.KEY_DURATION, 0) / 1000);

            Supplier packetQueue = graph.addNode(NODE_PACKET_QUEUE, "PacketQueue", AudioPlayer::createPacketQueue);
            // The extractor's output port is the chosen track index, so only that track feeds the
            // packet queue.
            graph.connect(demuxerNode, audioTrackIndex, packetQueue, 0);

            MediaCodec codec = MediaCodecSupport.createConfiguredDecoder(audioFormat);
            CodecHolder holder = new CodecHolder(codec, audioFormat);

            decoderNode = graph.addNode(NODE_DECODER, "Decoder", host -> new MediaCodecDecoderNode(host, looper, holder, false));
            graph.connect(packetQueue, 0, decoderNode, 0);
        }

        if (null == audioQueue) {
            audioQueue = graph.addNode(NODE_AUDIO_QUEUE, "AudioQueue", AudioFrameQueue::new);
            graph.connect(decoderNode, 0, audioQueue, 0);
        }

        // The decoder may not report an output format yet. In that case this pass stops, and a
        // later pass adds the sink.
        final MediaFormat outputFormat = ((MediaCodecDecoderNode)decoderNode.get()).getOutputFormat();

        if (null == outputFormat) {
            return 0;
        }

        if (null == playerNode) {
            playerNode = graph.addNode(NODE_PLAYER, "Player", host -> createAudioSinkNode(looper, host));
            graph.connect(audioQueue, 0, playerNode, 0);

            AudioTrackNode playerPayload = (AudioTrackNode) playerNode.get();
            playerPayload.setMediaFormat(outputFormat);
            // The mute state at the moment the sink is created becomes its play mode. Later
            // changes arrive through setMuted.
            playerPayload.setPlayMode((flags & FLAG_MUTE) > 0 ? 1 : 0);
        }

        // The graph now reaches its player: the source is prepared. Told on every build that gets here.
        prepared = true;
        dispatchPrepared();

        return 0;
    }

    public int getPosition() {
        return position;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        // The value is stored so that getVolume returns it, and it is also sent to the sink as a
        // float command.
        MediaPipelineSupport.sendFloatCommand(pipeline, NODE_PLAYER, volume);
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void close() {
        // released is set first so that progress arriving during shutdown is ignored. quitSafely
        // lets messages already due run before the worker looper ends.
        released = true;
        pipeline.close();
        workerThread.quitSafely();
    }

    public void setSourcePath(String path) {
        sourcePath = path;
        // With play set, this resets the pipeline and starts it again: RUNNING goes to STOPPING,
        // then to IDLE after a reset if the pipeline is running, then back to RUNNING.
        requestStop();
        advanceState();
    }

    public void setDemuxerListener(SeekableLongSource listener) {
        demuxerListener = listener;
    }

    public final void requestStop() {
        // Only RUNNING changes here. IDLE and STOPPING are left as they are before advanceState
        // runs.
        if (state == STATE_RUNNING) {
            state = STATE_STOPPING;
        }
        advanceState();
    }

    public boolean isReleased() {
        return released;
    }

    // runs transitions until the state no longer changes
    public final void advanceState() {
        // Repeats until nextState returns its input. RUNNING returns itself while play is set, so
        // the loop ends after at most one start.
        for (;;) {
            final int newState = nextState(state);
            if (newState == state) {
                break;
            }
            state = newState;
        }
    }

    /**
     * Returns the next state, or its input when nothing changes. RUNNING with play still set calls
     * pipeline.start again and stays in RUNNING.
     */
    public final int nextState(int state) {
        switch (state) {
        case STATE_IDLE:
            if ((FLAG_PLAY & flags) > 0) {
                pipeline.start();
                return STATE_RUNNING;
            }
            break;
        case STATE_RUNNING:
            if ((FLAG_PLAY & flags) == 0) {
                return STATE_STOPPING;
            }
            pipeline.start();
            break;
        case STATE_STOPPING:
            // A pipeline that is not running is asked to stop, and the state stays STOPPING. Once
            // the pipeline reports running, onStateChanged calls advanceState again, which then
            // resets to IDLE.
            if (pipeline.isRunning()) {
                pipeline.reset();
                return STATE_IDLE;
            } else {
                pipeline.stop();
            }
            break;
        }
        return state;
    }

    /**
     * schedule hands each pass to buildGraph. Node events and errors are ignored.
     */
    public final class PipelineListener implements MediaPipelineListener, NodeEventListener {
        @Override
        public int schedule(Pipeline pipeline, PipelineGraph graph) throws Throwable {
            return buildGraph(pipeline, graph);
        }

        @Override
        public void onNodeEvent(Pipeline pipeline, Supplier<?> unit, int index) {
        }

        @Override
        public void onStateChanged(Pipeline pipeline) {
            // Transitions only advance when the pipeline reports that it is running. This is what
            // moves STOPPING on after the stop requested in nextState.
            if (pipeline.isRunning()) {
                advanceState();
            }
        }

        @Override
        public void onError(Pipeline pipeline, MediaPipelineException e) {
        }

        @Override
        public void onProgress(Pipeline pipeline, Supplier<?> source, float volume) {
            // setSource returns the reporting node's id. Only the sink's progress updates the
            // position, and its value, named volume here, is passed as the rate.
            switch (pipeline.setSource(source)) {
            case NODE_PLAYER:
                updatePosition(volume);
                break;
            }
        }

    }

    /**
     * Factories used by buildGraph. The extractor and the sink get the worker looper that is
     * passed in.
     */
    public static final DefaultMediaExtractorNode createDemuxerNode(Looper looper, MediaNodeHost host) throws Throwable {
        return new DefaultMediaExtractorNode(host, looper, 0);
    }

    public static final BufferSampleQueueNode createPacketQueue(MediaNodeHost host) throws Throwable {
        return new BufferSampleQueueNode<>(host, 0);
    }

    public static final AudioFrameQueue createAudioFrameQueue(MediaNodeHost host) throws Throwable {
        return new AudioFrameQueue(host);
    }

    public static final AudioTrackNode createAudioSinkNode(Looper looper, MediaNodeHost host) throws Throwable {
        return new AudioTrackNode(host, looper);
    }
}
