package owt.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;
import org.webrtc.mozi.VideoTrack;

import owt.base.api.IStream;

/**
 * A media stream of a conference: the engine's MediaStream (its audio and video tracks), the
 * stream's attributes, where its audio and video come from, and the video sinks attached to it.
 * Video frames reach the attached sinks through onFrame (the engine, or a processor, delivers
 * them); a mirrored stream is drawn flipped by the renderers that read isMirror.
 */
public abstract class Stream implements IStream, VideoSink {

    /** Where a stream's audio and video come from, by the names the signaling uses. */
    public static class StreamSourceInfo {
        public enum AudioSourceInfo {
            MIC("mic"),
            SCREEN_CAST("screen-cast"),
            RAW_FILE("raw-file"),
            ENCODED_FILE("encoded-file"),
            MIXED("mixed");

            public final String type;

            AudioSourceInfo(String type) {
                this.type = type;
            }

            /** The source the name stands for, or null for a name none has. */
            public static AudioSourceInfo get(String type) {
                for (AudioSourceInfo info : values()) {
                    if (info.type.equals(type)) {
                        return info;
                    }
                }
                return null;
            }
        }

        public enum VideoSourceInfo {
            CAMERA("camera"),
            SCREEN_CAST("screen-cast"),
            RAW_FILE("raw-file"),
            ENCODED_FILE("encoded-file"),
            MIXED("mixed");

            public final String type;

            VideoSourceInfo(String type) {
                this.type = type;
            }

            /** The source the name stands for, or null for a name none has. */
            public static VideoSourceInfo get(String type) {
                for (VideoSourceInfo info : values()) {
                    if (info.type.equals(type)) {
                        return info;
                    }
                }
                return null;
            }
        }

        public final VideoSourceInfo videoSourceInfo;
        public final AudioSourceInfo audioSourceInfo;

        public StreamSourceInfo(VideoSourceInfo videoSourceInfo, AudioSourceInfo audioSourceInfo) {
            this.videoSourceInfo = videoSourceInfo;
            this.audioSourceInfo = audioSourceInfo;
        }
    }

    /** The SSRCs one track is sent on: the media SSRC with its retransmission (RTX) and FEC SSRCs (0: none). */
    /** One attach request: the sink and whether it wants the raw (unsmoothed) frames. */
    public static class SinkOperation {
        public final VideoSink videoSink;
        public final boolean wantRawFrame;

        public SinkOperation(VideoSink videoSink, boolean wantRawFrame) {
            this.videoSink = videoSink;
            this.wantRawFrame = wantRawFrame;
        }
    }

    public static class SsrcGroup {
        public long ssrc;
        public long rtxSsrc;
        public long fecSsrc;
    }

    public MediaStream mediaStream;
    /** The SSRC groups the stream's video and audio arrive on (null: not announced). */
    public List<SsrcGroup> videoSsrcGroup;
    public List<SsrcGroup> audioSsrcGroup;
    public String id;
    public HashMap<String, String> attributes;
    public StreamSourceInfo.VideoSourceInfo videoSourceInfo;
    public StreamSourceInfo.AudioSourceInfo audioSourceInfo;
    public boolean mirror;
    public boolean disableMixedMirror;
    public final List<VideoSink> videoSinks = new ArrayList<>();
    /** How each attached sink asked for frames, so the sinks can be attached again (reattach). */
    public final Map<VideoSink, SinkOperation> sinkOperations = new LinkedHashMap<>();
    public VideoProcessor videoProcessor;
    public boolean processorInComposite;

    public List<SsrcGroup> getVideoSsrcGroup() {
        return videoSsrcGroup;
    }

    public void setVideoSsrcGroup(List<SsrcGroup> groups) {
        this.videoSsrcGroup = groups;
    }

    public List<SsrcGroup> getAudioSsrcGroup() {
        return audioSsrcGroup;
    }

    public void setAudioSsrcGroup(List<SsrcGroup> groups) {
        this.audioSsrcGroup = groups;
    }

    @Override
    public String id() {
        return id != null ? id : mediaStream != null ? mediaStream.getId() : null;
    }

    @Override
    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    @Override
    public void attach(VideoSink videoSink) {
        attach(videoSink, false);
    }

    @Override
    public void attach(VideoSink videoSink, boolean isSmooth) {
        attach(false, videoSink, isSmooth);
    }

    @Override
    public void attach(boolean disableMixedMirror, VideoSink videoSink, boolean isSmooth) {
        CheckCondition.DCHECK(videoSink);
        this.disableMixedMirror = disableMixedMirror;
        synchronized (videoSinks) {
            if (!videoSinks.contains(videoSink)) {
                videoSinks.add(videoSink);
            }
            sinkOperations.put(videoSink, new SinkOperation(videoSink, isSmooth));
        }
    }

    @Override
    public void detach(VideoSink videoSink) {
        synchronized (videoSinks) {
            videoSinks.remove(videoSink);
            sinkOperations.remove(videoSink);
        }
    }

    /** Hands a frame to every attached sink. */
    @Override
    public void onFrame(VideoFrame frame) {
        List<VideoSink> sinks;
        synchronized (videoSinks) {
            sinks = new ArrayList<>(videoSinks);
        }
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }

    @Override
    public boolean hasVideo() {
        return mediaStream != null && !mediaStream.videoTracks.isEmpty();
    }

    @Override
    public boolean hasAudio() {
        return mediaStream != null && !mediaStream.audioTracks.isEmpty();
    }

    @Override
    public boolean isMirror() {
        return mirror;
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void disableAudio() {
        setAudioEnabled(false);
    }

    @Override
    public void enableAudio() {
        setAudioEnabled(true);
    }

    @Override
    public void disableVideo() {
        setVideoEnabled(false);
    }

    @Override
    public void enableVideo() {
        setVideoEnabled(true);
    }

    private void setAudioEnabled(boolean enabled) {
        if (mediaStream != null) {
            for (AudioTrack track : mediaStream.audioTracks) {
                track.setEnabled(enabled);
            }
        }
    }

    private void setVideoEnabled(boolean enabled) {
        if (mediaStream != null) {
            for (VideoTrack track : mediaStream.videoTracks) {
                track.setEnabled(enabled);
            }
        }
    }

    /** Copies the mirror setting and the video processor's place to a composite stream. */
    @Override
    public void syncDataToCompositeStream(IStream stream) {
        if (stream != null) {
            stream.setMirror(mirror);
        }
    }

    @Override
    public void removeVideoTracks() {
        if (mediaStream != null) {
            mediaStream.videoTracks.clear();
        }
    }

    @Override
    public void removeAudioTracks() {
        if (mediaStream != null) {
            mediaStream.audioTracks.clear();
        }
    }

    @Override
    public void setVideoProcessor(VideoProcessor processor, boolean inComposite) {
        if (videoProcessor != null && videoProcessor != processor) {
            videoProcessor.stop();
        }
        videoProcessor = processor;
        processorInComposite = inComposite;
        if (processor != null) {
            processor.start(new VideoDeliver() {
                @Override
                public void deliver(VideoFrame videoFrame) {
                    onFrame(videoFrame);
                }
            });
        }
    }

    public Map<VideoSink, SinkOperation> getSinkOperations() {
        synchronized (videoSinks) {
            return new LinkedHashMap<>(sinkOperations);
        }
    }

    public void setStreamSourceInfo(StreamSourceInfo info) {
        videoSourceInfo = info != null ? info.videoSourceInfo : null;
        audioSourceInfo = info != null ? info.audioSourceInfo : null;
    }

    @Override
    public StreamSourceInfo getStreamSourceInfo() {
        return new StreamSourceInfo(videoSourceInfo, audioSourceInfo);
    }
}
