/*
 * Creates local streams from a compositor video source or from a capturer. It keeps the capturer
 * streams in a list so they can be disposed one at a time or all together.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.webrtc.mozi.CompositorVideoSource;

import owt.base.LocalStream;
import owt.base.MediaConstraints;
import owt.base.MediaStreamFactory;
import owt.base.OwtSessionConfig;
import owt.base.VideoCapturer;

public class LocalStreamManager {
    public OwtSessionConfig mOwtSessionConfig;
    public MediaStreamFactory mMediaStreamFactory;
    /**
     * A copy-on-write list, so disposeAll iterates a snapshot and concurrent adds or removals
     * don't throw ConcurrentModificationException.
     */
    public List<LocalStream> mLocalStreamList;

    public LocalStreamManager(OwtSessionConfig owtSessionConfig, MediaStreamFactory mediaStreamFactory) {
        mOwtSessionConfig = owtSessionConfig;
        mMediaStreamFactory = mediaStreamFactory;
        mLocalStreamList = new CopyOnWriteArrayList<>();
    }

    /**
     * Streams from a compositor source are not added to the list, so removeStream and disposeAll
     * leave them alone.
     */
    public LocalStream createStream(CompositorVideoSource videoSource) {
        return new LocalStream(videoSource, mMediaStreamFactory);
    }

    public LocalStream createCapturerStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioTrackConstraints, Executor executor) {
        LocalStream localStream = new LocalStream(videoCapturer, audioTrackConstraints, true, mMediaStreamFactory);
        localStream.setExecutor(executor);
        mLocalStreamList.add(localStream);
        return localStream;
    }

    public void disposeAll() {
        for (LocalStream localStream : mLocalStreamList) {
            localStream.dispose();
        }
        mLocalStreamList.clear();
    }

    public void removeStream(LocalStream localStream) {
        // Null or untracked streams are ignored, so this only disposes streams the manager holds.
        if (localStream == null || !mLocalStreamList.contains(localStream)) {
            return;
        }
        mLocalStreamList.remove(localStream);
        localStream.dispose();
    }
}
