package owt.base;

import java.util.UUID;

import org.webrtc.mozi.AudioTrack;
import org.webrtc.mozi.CompositorVideoSource;
import org.webrtc.mozi.MediaStream;
import org.webrtc.mozi.VideoTrack;

/**
 * Makes the engine streams behind the local streams of one PCFactoryProxy: a stream gets a new id,
 * a video track when it has a video source (capturer or compositor) and an audio track when audio
 * constraints are given (the microphone).
 */
public class MediaStreamFactory {
    private final PCFactoryProxy pcFactoryProxy;

    public MediaStreamFactory(PCFactoryProxy pcFactoryProxy) {
        this.pcFactoryProxy = pcFactoryProxy;
    }

    public MediaStream createMediaStream(VideoCapturer videoCapturer,
                                         MediaConstraints.AudioTrackConstraints audioConstraints) {
        MediaStream stream = new MediaStream(UUID.randomUUID().toString());
        if (videoCapturer != null) {
            stream.videoTracks.add(new VideoTrack(stream.getId() + "-video"));
        }
        if (audioConstraints != null) {
            stream.audioTracks.add(new AudioTrack(stream.getId() + "-audio"));
        }
        return stream;
    }

    public MediaStream createMediaStream(CompositorVideoSource videoSource) {
        MediaStream stream = new MediaStream(UUID.randomUUID().toString());
        if (videoSource != null) {
            stream.videoTracks.add(new VideoTrack(stream.getId() + "-video"));
        }
        return stream;
    }
}
