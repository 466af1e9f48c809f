package unnamed;

import android.media.MediaPlayer;

import androidx.databinding.BaseObservable;

import com.taobao.taopai.business.edit.EffectTrackEditor;
import com.taobao.taopai.business.edit.Timeline;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.nle.ProjectCompat;

import java.util.ArrayList;

/**
 * The video editor's presenter (TPEditVideoActivity makes it, its feature fragments reach it by
 * locate): the session's project, the player and timeline, the effect track editor, thumbnails,
 * the text tracks and the music. Observers are told PROPERTY_STATE when the project's music or
 * texts change, PROPERTY_POSITION as playback moves and PROPERTY_PLAYING when it starts or stops.
 * Each feature fragment is a PlaybackController that follows the player.
 */
public class EditPresenter extends BaseObservable {

    public static final int PROPERTY_STATE = 1;
    public static final int PROPERTY_POSITION = 4;
    public static final int PROPERTY_PLAYING = 5;

    public final ActivityComponent session;
    public final SessionClient sessionClient;
    public final Timeline timeline = new Timeline();
    public final EffectTrackEditor effectTrackEditor = new EffectTrackEditor();
    public final ArrayList<PlaybackController> playbackControllers = new ArrayList<>();
    public CompositingPlayer player;
    private ThumbnailSource2 thumbnailSource;
    private FrameSource2 frameSource;
    private MusicPlayback musicPlayback;

    public EditPresenter(ActivityComponent session, SessionClient sessionClient) {
        this.session = session;
        this.sessionClient = sessionClient;
    }

    public Project getProject() {
        return sessionClient.getCurrentProject();
    }

    /** Binds the timeline and the effect editor to the project and readies the fragments. */
    public void prepare() {
        Project project = getProject();
        timeline.setProject(project);
        effectTrackEditor.setProject(project);
        effectTrackEditor.setTimeline(timeline);
        for (PlaybackController controller : new ArrayList<>(playbackControllers)) {
            controller.prepare();
        }
    }

    /** The editor's player: the timeline, the effect editor and the fragments follow it. */
    public void setPlayer(CompositingPlayer player) {
        this.player = player;
        timeline.setPlayer(player);
        effectTrackEditor.setPlayer(player);
        player.progressListener = (p, positionMs, durationMs) -> onProgress(p, positionMs);
        player.timeUpdateListener = this::onProgress;
        player.stateListener = (p, from, to) -> notifyPropertyChanged(PROPERTY_PLAYING);
        for (PlaybackController controller : new ArrayList<>(playbackControllers)) {
            controller.attachPlayer(player);
        }
    }

    private void onProgress(MediaPlayer2 p, int positionMs) {
        for (PlaybackController controller : new ArrayList<>(playbackControllers)) {
            controller.seekTo2(p, positionMs);
        }
        notifyPropertyChanged(PROPERTY_POSITION);
    }

    /** Starts playing the project. */
    public void start() {
        if (null != player) {
            player.start();
            notifyPropertyChanged(PROPERTY_PLAYING);
        }
    }

    /** Every fragment saves its edits into the project. */
    public void commit() {
        for (PlaybackController controller : new ArrayList<>(playbackControllers)) {
            controller.save();
        }
        if (null != musicPlayback) {
            musicPlayback.release();
            musicPlayback = null;
        }
    }

    public void addPlaybackController(PlaybackController controller) {
        if (!playbackControllers.contains(controller)) {
            playbackControllers.add(controller);
            if (null != player) {
                controller.attachPlayer(player);
            }
        }
    }

    public void removePlaybackController(PlaybackController controller) {
        playbackControllers.remove(controller);
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public EffectTrackEditor getEffectTrackEditor() {
        return effectTrackEditor;
    }

    /** Thumbnails of the clips along the timeline (made on first use). */
    public ThumbnailSource2 getThumbnailSource() {
        if (null == thumbnailSource) {
            thumbnailSource = session.createVideoThumbnailer(sessionClient);
        }
        return thumbnailSource;
    }

    /** Frames of the composed project, for the text timeline (made on first use). */
    public FrameSource2 getFrameSource() {
        if (null == frameSource) {
            frameSource = session.createSnapshotThumbnailer(sessionClient);
        }
        return frameSource;
    }

    public int getProjectWidth() {
        return getProject().getWidth();
    }

    public int getProjectHeight() {
        return getProject().getHeight();
    }

    // ---- texts ----

    public TextTrack createTextTrack() {
        return ProjectCompat.createTextTrack(getProject());
    }

    public void addTextTrack(TextTrack track) {
        ProjectCompat.addTextTrack(getProject(), track);
        notifyPropertyChanged(PROPERTY_STATE);
    }

    public void removeTextTrack(TextTrack track) {
        ProjectCompat.removeTextTrack(getProject(), track);
        notifyPropertyChanged(PROPERTY_STATE);
    }

    public void clearTextTracks() {
        ProjectCompat.clearTextTrackGroup(getProject());
        notifyPropertyChanged(PROPERTY_STATE);
    }

    /** The group of the text tracks, or null while there is none. */
    public Node getTextTrackNode() {
        return ProjectCompat.getTextTrackGroup(getProject());
    }

    /** The clips' group: the texts' time ranges are kept relative to it. */
    public TrackGroup getTrackGroup() {
        return ProjectCompat.getVideoTrackGroup(getProject());
    }

    // ---- music ----

    public AudioTrack getMusicTrack() {
        return ProjectCompat.findAudioTrack(getProject(), Track.SHARD_MASK_ALL);
    }

    public boolean isMusicEmpty() {
        return ProjectCompat.isEmptyAudioTrack(getMusicTrack());
    }

    public void setMusic(MusicInfo music) {
        ProjectCompat.setAudioTrack(getProject(), music);
        if (null != musicPlayback) {
            musicPlayback.pause();
        }
        notifyPropertyChanged(PROPERTY_STATE);
    }

    public void removeMusic() {
        ProjectCompat.clearAudioTrack(getProject());
        if (null != musicPlayback) {
            musicPlayback.release();
            musicPlayback = null;
        }
        notifyPropertyChanged(PROPERTY_STATE);
    }

    /**
     * Plays startMs to endMs of the music, its timeline scrolled by scrollMs. GUESS: the seek line
     * hands (start, end, scroll) like the record page's music range.
     */
    public void setMusicRange(long startMs, long endMs, long scrollMs) {
        AudioTrack track = getMusicTrack();
        if (null == track) {
            return;
        }
        ProjectCompat.setAudioTimeRangeMillis(track, startMs, endMs);
        ProjectCompat.setScrollMillis(track, scrollMs);
    }

    public float getMusicVolume() {
        return ProjectCompat.getMusicTrackAudioVolume(getProject());
    }

    public void setMusicVolume(float volume) {
        ProjectCompat.setMusicTrackAudioVolume(getProject(), volume);
        if (null != musicPlayback) {
            musicPlayback.setVolume(volume);
        }
    }

    /** The clips' own sound is there: it was recorded and is not muted. */
    public boolean hasOriginalSound() {
        Project project = getProject();
        return ProjectCompat.getNeedAudio(project) && !ProjectCompat.isPrimaryTrackAudioMute(project);
    }

    public float getOriginalVolume() {
        return ProjectCompat.getPrimaryTrackAudioVolume(getProject());
    }

    public void setOriginalVolume(float volume) {
        ProjectCompat.setPrimaryTrackAudioVolume(getProject(), volume);
    }

    /** Plays the music alone while its range is chosen. */
    public MusicPlayback getMusicPlayback() {
        if (null == musicPlayback) {
            musicPlayback = new MusicPlayback();
        }
        return musicPlayback;
    }

    /**
     * The music's preview player: plays the project's music file from the chosen range's start,
     * looping, at the music's volume.
     */
    public class MusicPlayback {

        private final SimpleMusicPlayer player = new SimpleMusicPlayer(null);
        private float volume = getMusicVolume();

        /** The music's length in milliseconds (0 until it is known). */
        public int getDuration() {
            int duration = player.getDuration();
            if (duration > 0) {
                return duration;
            }
            AudioTrack track = getMusicTrack();
            return null == track ? 0 : ProjectCompat.getContentDurationMillis(track);
        }

        public void play() {
            AudioTrack track = getMusicTrack();
            if (ProjectCompat.isEmptyAudioTrack(track)) {
                return;
            }
            player.seekTo(ProjectCompat.getAudioTimeRangeStartMillis(track));
            player.play(track.getPath(), true);
            setVolume(volume);
        }

        public void pause() {
            player.pause();
        }

        public void setVolume(float volume) {
            this.volume = volume;
            MediaPlayer mediaPlayer = player.getPlayer();
            if (null != mediaPlayer) {
                mediaPlayer.setVolume(volume, volume);
            }
        }

        public void release() {
            player.release();
        }
    }
}
