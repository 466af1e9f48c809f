/*
 * Plays an editing project through a compositor, pairing a looping video player with a looping
 * audio player that follows it. The video player is the master: state queries read from it, and
 * its progress, time and completion callbacks are forwarded to listeners, keep the audio player's
 * pause state and position in step, and drive the playback clock. Binding a project resizes and
 * refreshes the compositor, loads the audio track at once and resolves the video track through a
 * Single whose subscription is kept in snapshotDisposable, so a newer bind or close disposes a
 * pending one.
 */
package unnamed;

import android.annotation.NonNull;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.taopai.media.SimpleMediaPlayer;
import com.taobao.taopai.mediafw.ProjectInterop;
import com.taobao.taopai.stage.AbstractCompositor;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.TrackerFactory;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.reactivex.AsyncTaskSchedulers;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

/**
 * bind to {@link CompositingPlayer}
 * a struct with {@link SimpleMediaPlayer} to be reusable
 */
public class ProjectCompositingPlayer extends CompositingPlayer implements SurfaceHolder.Callback {
    public static final String TAG = "CompositingPlayer";
    public final Tracker tracker = TrackerFactory.getDefault();
    public final AbstractCompositor compositor;

    public final SimpleMediaPlayer videoPlayer;
    public final SimpleMediaPlayer audioPlayer;

    // underlying project
    public DefaultProject project;
    /**
     * Taken from the compositor; its surface holder reports surface lifecycle to this player,
     * which hands the Surface to the video player.
     */
    public SurfaceTextureExtension playbackClock;
    public Disposable snapshotDisposable;

    /**
     * Integer.MAX_VALUE means no video track has been applied yet; seekAudio then falls back to
     * the audio track's own range start.
     */
    public int trackStartMs = Integer.MAX_VALUE;
    /**
     * Passed to ProjectCompat.findAudioTrack and to the compositor; -1 until setShardMask is
     * called.
     */
    public int shardMask = -1;

    public ProjectCompositingPlayer(Context context, Handler handler, AbstractCompositor compositor) {
        this.compositor = compositor;
        this.playbackClock = compositor.getComponent(SurfaceTextureExtension.class);
        // Registered here and removed in close, so the holder keeps a reference to this player
        // until close runs.
        this.playbackClock.getSurfaceHolder().addCallback(this);

        videoPlayer = new SimpleMediaPlayer();
        videoPlayer.requiresSurface = true;
        videoPlayer.looping = true;
        audioPlayer = new SimpleMediaPlayer();
        audioPlayer.looping = true;

        videoPlayer.completionListener = this::onVideoCompleted;
        videoPlayer.timeUpdateListener = this::onVideoTimeUpdate;
        videoPlayer.progressListener = this::onVideoProgress;
        audioPlayer.progressListener = this::onAudioProgress;
    }

    public final void onVideoPlaybackProgress(MediaPlayer2 mp, int currentPositionInMillsec, int durationInMillsec) {
        onVideoProgress(mp, currentPositionInMillsec, durationInMillsec);
    }

    public final void onAudioPlaybackProgress(MediaPlayer2 mp, int currentPositionInMillsec, int durationInMillsec) {
        onAudioProgress(mp, currentPositionInMillsec, durationInMillsec);
    }

    public final void onVideoTrackResult(VideoTrack track, Throwable throwable) {
        applyVideoTrack(track, throwable);
    }

    public final void onVideoPlaybackCompleted(MediaPlayer2 mp) {
        onVideoCompleted(mp);
    }

    public final void onVideoPlaybackTimeUpdate(MediaPlayer2 mp, int timeMs) {
        onVideoTimeUpdate(mp, timeMs);
    }


    @Override
    public void setActive(boolean active) {
        videoPlayer.setActive(active);
        audioPlayer.setActive(active);
    }

    @Override
    public boolean isPlaying() {
        return videoPlayer.isPlaying();
    }

    @Override
    public boolean isActive() {
        return videoPlayer.isActive();
    }

    @Override
    public void setPaused(boolean paused) {
        videoPlayer.setPaused(paused);
        // Pausing also pauses audio, but unpausing only resumes video; audio restarts when the
        // video's next progress callback reports it unpaused.
        if (videoPlayer.isPaused()) {
            audioPlayer.setPaused(true);
        }
    }

    @Override
    public boolean isPrepared() {
        return videoPlayer.isPrepared();
    }

    @Override
    public boolean selectTrack(int track) {
        return videoPlayer.selectTrack(track);
    }

    /**
     * Mutes both the video's sound and the music track.
     */
    @Override
    public void setMuted(boolean muted) {
        videoPlayer.setMuted(muted);
        audioPlayer.setMuted(muted);
    }

    @Override
    public boolean isPaused() {
        return videoPlayer.isPaused();
    }

    @Override
    public void pause() {
        setPaused(true);
    }

    @Override
    public void start() {
        setPaused(false);
    }

    @Override
    public void resume() {
        start();
        compositor.onPause();
    }

    @Override
    public void close() {
        // A pending video-track subscription is disposed first so its result is not applied after
        // the players and compositor are closed.
        if (snapshotDisposable != null) {
            snapshotDisposable.dispose();
            snapshotDisposable = null;
        }
        playbackClock.getSurfaceHolder().removeCallback(this);
        videoPlayer.close();
        audioPlayer.close();
        compositor.close();
    }

    @Override
    public void finishPlayback() {
        setActive(false);
    }

    @Override
    public void reset() {
        compositor.onResume();
        pause();
    }

    @Override
    public boolean seek(int pos) {
        // Audio is moved only when the video seek is accepted, so a rejected seek leaves both
        // players where they were.
        if (videoPlayer.seek(pos)) {
            seekAudio(pos);
            return true;
        }
        return false;
    }

    @Override
    public int getCurrentPosition() {
        return videoPlayer.getPositionMs();
    }

    @Override
    public int getDurationMs() {
        return videoPlayer.getDurationMs();
    }

    @Override
    public int seekTo(int state) {
        // State 0 returns the video position, 1 the audio position and any other value 0.
        switch (state) {
            case 0:
                return getCurrentPosition();
            case 1:
                return audioPlayer.getPositionMs();
            default:
                return 0;
        }
    }

    @Override
    public int getDuration() {
        return videoPlayer.getDurationMs();
    }

    public final void onVideoCompleted(MediaPlayer2 mp) {
        notifyCompletion();
        // Rewinds audio to the offset that corresponds to video time 0 and resets the clock
        // timestamp for the next loop.
        seekAudio(0);
        playbackClock.scheduleTimestamp(0L);
    }

    public final void onVideoProgress(MediaPlayer2 mp, int currentPositionInMillsec, int durationInMillis) {
        notifyProgress(currentPositionInMillsec, durationInMillis);
        // Mirrors the video's pause state onto audio on every progress tick.
        if (mp.isPaused()) {
            audioPlayer.setPaused(true);
        } else {
            audioPlayer.setPaused(false);
        }
    }

    public final void onAudioProgress(MediaPlayer2 mp, int currentPositionInMillsec, int durationInMillsec) {
        // While audio is playing, each of its progress ticks re-seeks it to the video's current
        // position to keep the two aligned.
        if (!audioPlayer.isPaused()) {
            seekAudio(videoPlayer.getPositionMs());
        }
    }

    // adjust audio playback position
    public final void seekAudio(int positionMs) {
        if (null == project) {
            return;
        }
        AudioTrack audioTrack = ProjectCompat.findAudioTrack(project, shardMask);
        if (null == audioTrack) {
            return;
        }
        int duration = audioPlayer.getDurationMs();
        // Also guards the modulo below against a zero divisor.
        if (duration <= 0) {
            Log.warnFormat(TAG, "audio player not ready");
            return;
        }
        int trackStartMs = this.trackStartMs;
        if (Integer.MAX_VALUE == trackStartMs) {
            trackStartMs = getTrackStartMs(audioTrack);
        }
        // Video time is offset by the track start and wrapped by the audio length, since the audio
        // loops: position 7000, start 2000 and duration 4000 give 9000 % 4000 = 1000.
        int audioPositionMs = (positionMs + trackStartMs) % duration;
        audioPlayer.seek(audioPositionMs);
    }

    public final void onVideoTimeUpdate(MediaPlayer2 mp, int timeMs) {
        notifyTimeUpdate(timeMs);
        playbackClock.scheduleTimestamp(TimeUnit.MILLISECONDS.toNanos((long) timeMs));
    }

    @Override
    public void setLooping(boolean looping) {
        videoPlayer.looping = looping;
    }

    public void setVideoSource(String url) {
        videoPlayer.setSourcePath(url);
    }

    @Override
    public void bindTrack(@NonNull Project project, @NonNull VideoTrack track) {
        if (null == track) {
            return;
        }
        bindProject(project, Single.just(track));
    }

    public final int getTrackStartMs(AudioTrack audioTrack) {
        TimeEdit timeEdit = audioTrack.getTimeEdit();
        if (timeEdit instanceof TimeRangeTimeEdit) {
            TimeRangeTimeEdit rangeTimeEdit = (TimeRangeTimeEdit) timeEdit;
            // The range start is scaled by 1000 and truncated by the int cast, so 1.2345 becomes
            // 1234; any other TimeEdit type starts at 0.
            return (int) (rangeTimeEdit.getRangeStart() * 1000);
        } else {
            return 0;
        }
    }

    public final void bindProject(Project template, Single<VideoTrack> singleVideoTrack) {
        // Any Project that is not a DefaultProject throws ClassCastException here; the audio track
        // is applied synchronously, the video track only once the Single emits on the main thread.
        this.project = (DefaultProject) template;

        compositor.resize(project.getWidth(), project.getHeight());
        compositor.updateFromProject(project, -1);
        applyAudioTrack();

        subscribeVideoTrack(singleVideoTrack);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolderCallback) {
        compositor.getComponent(CameraPreviewComponent.class).setSurfaceHolder(surfaceHolderCallback);
    }

    public final void applyAudioTrack() {
        if (null == project) {
            return;
        }
        AudioTrack audioTrack = ProjectCompat.findAudioTrack(project, shardMask);
        if (null == audioTrack) {
            // Without an audio track both the source and the time editor are cleared, so the
            // previous track is not kept.
            audioPlayer.setSourceInternal(null);
            audioPlayer.setTimeEditor(null);
            return;
        }
        audioPlayer.setSourcePath(audioTrack.getPath());
        audioPlayer.setVolumeLevel(audioTrack.getVolume());
        audioPlayer.setMuted(audioTrack.isMute());
        SeekableLongSource createAudioRepeater = ProjectInterop.createAudioRepeater(audioTrack);
        audioPlayer.setTimeEditor(createAudioRepeater);
    }

    public final void subscribeVideoTrack(Single<VideoTrack> singleVideoTrack) {
        // Only the latest request may apply its result; an older pending one is disposed before
        // subscribing.
        if (snapshotDisposable != null) {
            snapshotDisposable.dispose();
            snapshotDisposable = null;
        }
        // The track is resolved on the thread-pool scheduler and applied on the main thread; the
        // BiConsumer form of subscribe passes either the track or the error, the other being null.
        snapshotDisposable = singleVideoTrack.subscribeOn(AsyncTaskSchedulers.threadPoolScheduler)
                .observeOn(UiSchedulers.main())
                .subscribe(this::applyVideoTrack);
    }

    public final void applyVideoTrack(VideoTrack track, Throwable throwable) {
        if (null != throwable) {
            tracker.reportStack(0, throwable);
            return;
        }
        // Clearing the handle marks the request as finished; on error it is kept, so the next
        // subscribe or close disposes it.
        snapshotDisposable = null;
        videoPlayer.setSourcePath(track.getPath());
        videoPlayer.setVolumeLevel(track.getVolume());
        boolean isMuted = ProjectCompat.isMutedInHierarchy(track);
        videoPlayer.setMuted(isMuted);
        // The in point is scaled by 1000 and truncated; this replaces the Integer.MAX_VALUE
        // sentinel that seekAudio checks.
        trackStartMs = (int) (track.getInPoint() * 1000);
    }

    public final void reloadSnapshotTrack() {
        if (null == project) {
            return;
        }
        subscribeVideoTrack(project.getSnapshotVideoTrack());
    }

    @Override
    public void setScaleMode(int t) {
        if (null == project) {
            return;
        }

        // Each bit group triggers its own refresh: with t = 0x30 nothing in 0x5cf is set so the
        // compositor is left alone, 0x20 reloads the snapshot track and 0x10 reapplies audio. When
        // both 0x200 and 0x20 are set the snapshot track is requested twice and the second request
        // disposes the first.
        if (0 != (t & 0x5cf)) {
            compositor.updateFromProject(project, t);
        }
        if (0 != (t & 0x200)) {
            reloadSnapshotTrack();
        }
        if (0 != (t & 0x20)) {
            reloadSnapshotTrack();
        }
        if (0 != (t & 0x10)) {
            applyAudioTrack();
        }
    }

    @Override
    public void setShardMask(int mask) {
        // Kept for later audio-track lookups as well as forwarded to the compositor; the current
        // audio track is not reapplied here.
        shardMask = mask;
        compositor.setShardMask(shardMask);
    }

    @Override
    public void flush() {
        setActive(true);
    }

    @Override
    public int getState() {
        return shardMask;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The video player renders into this surface; surfaceDestroyed passes null so it stops
        // using a released one.
        videoPlayer.updateSurface(surfaceHolder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        videoPlayer.updateSurface(null);
    }

    @Override
    public void setProject(@NonNull Project project) {
        DefaultProject defaultProject = (DefaultProject) project;
        bindProject(defaultProject, defaultProject.getSnapshotVideoTrack());
    }
}
