/*
 * Plays a project's audio track in a loop through a lazily created SimpleMediaPlayer.
 * startPlayback builds a repeating source from the track and reuses the player until release. The
 * recording, muted, hidden and suppressed flags feed updatePlayback, which either pauses or starts
 * playback. The muted and hidden setters update only on an actual change. An optional
 * MP3RadioStreamPlayer is never created here; when set elsewhere it is only stopped, queried and
 * released. release frees the players, and the next start creates a new media player.
 */
package unnamed;

import androidx.annotation.RequiresApi;
import com.taobao.taopai.audio.MP3RadioStreamPlayer;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.media.SimpleMediaPlayer;
import com.taobao.taopai.mediafw.ProjectInterop;
import com.taobao.tixel.dom.v1.AudioTrack;

import javax.inject.Inject;

@RequiresApi(api = 16)
@Deprecated
public class MusicPlayerManager {
    public static final String TAG = "MusicPlayerManager";
    /**
     * Set from outside this class; here it is only stopped, released and checked for the Playing
     * state.
     */
    public MP3RadioStreamPlayer radioPlayer;
    public SimpleMediaPlayer mediaPlayer;
    public SeekableLongSource audioSource;
    public boolean recording;
    public boolean hidden;
    /**
     * Offset sought after every start. setPosition stores it, and nothing reads it back from the
     * player.
     */
    public int position = 0;
    /**
     * Used as the playback speed when recording is true; otherwise the speed is 1.
     */
    public float volume = 1;
    public boolean muted = false;
    public boolean suppressed = false;
    public final Project project;

    @Inject
    public MusicPlayerManager(Project project) {
        this.project = project;
    }

    public final void startPlayback() {
        // Returns without touching any player when the project's audio track is empty.
        final AudioTrack audioTrack = ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL);
        if (ProjectCompat.isEmpty(audioTrack)) {
            return;
        }

        // A new repeater source is built on every start and becomes the player's time editor
        // below.
        setAudioSource(ProjectInterop.createAudioRepeater(audioTrack));
        AudioTrack track = ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL);
        Log.e(TAG, "recordStart audioTrack =" + track);
        if (ProjectCompat.isEmpty(track)) {
            Log.e(TAG, "recordStart audioTrack.filePath isEmpty");
            return;
        }

        float speed = recording ? volume : 1;

        // The player is created once and reused on later starts until release sets the field back
        // to null.
        SimpleMediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) {
            mediaPlayer = new SimpleMediaPlayer();
            this.mediaPlayer = mediaPlayer;
        }
        mediaPlayer.timeEditor = audioSource;

        mediaPlayer.setPlaybackSpeed(speed);
        mediaPlayer.setSourcePath(track.getPath());
        this.mediaPlayer.looping = true;
        this.mediaPlayer.setActive(true);
        this.mediaPlayer.setPaused(false);
        // Seeking after the source is set lets a restart resume at the last stored position.
        seekTo(position);
    }

    /**
     * Pauses instead of closing, so a later start reuses the same player. The radio player is
     * stopped whenever one is present.
     */
    public void stopPlayback() {
        final AudioTrack audioTrack = ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL);
        if (null != mediaPlayer && !ProjectCompat.isEmpty(audioTrack)) {
            this.mediaPlayer.setPaused(true);
        }
        if (null != radioPlayer) {
            radioPlayer.stop();
        }
    }

    public void updatePlayback() {
        // Playback continues only when suppressed is true and either recording is on, or muted is
        // on while not hidden. For example, recording true with suppressed false stops playback.
        if (!recording && !(muted && !hidden) || !suppressed) {
            this.stopPlayback();
            return;
        }

        // Starts only when nothing is playing, so repeated updates neither restart the track nor
        // seek again.
        if (!isPlaying()) {
            startPlayback();
        }
    }

    public boolean isPlaying() {
        // The media player takes precedence; when it exists, the radio player's state is not
        // consulted.
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        if (radioPlayer != null) {
            return radioPlayer.getState().equals(MP3RadioStreamPlayer.State.Playing);
        }
        return false;
    }

    public boolean isMuted() {
        return muted;
    }

    public void unsuppress() {
        suppressed = false;
        updatePlayback();
    }

    public void suppress() {
        suppressed = true;
        updatePlayback();
    }

    public void startRecording() {
        // Starts directly, without the flag checks in updatePlayback.
        recording = true;
        startPlayback();
    }

    public void stopRecording() {
        recording = false;
        updatePlayback();
    }

    public void release() {
        // The player is deactivated before it is closed, and the field is cleared so the next
        // start builds a new one. The radio player is stopped before it is released.
        if (mediaPlayer != null) {
            SimpleMediaPlayer cached = mediaPlayer;
            cached.setActive(false);
            cached.close();
            mediaPlayer = null;
        }
        if (radioPlayer != null) {
            radioPlayer.stop();
            radioPlayer.release();
            radioPlayer = null;
        }
    }

    public void seekTo(int position) {
        // Does nothing until a start has created the player.
        if (mediaPlayer != null) {
            mediaPlayer.seek(position);
        }
    }

    public void setPosition(int position) {
        // Only stores the value; it takes effect at the next startPlayback.
        this.position = position;
    }

    public void setHidden(boolean hidden) {
        if (this.hidden == hidden) {
            return;
        }
        this.hidden = hidden;
        updatePlayback();
    }

    public void setVolume(float volume) {
        // Only stored; it is used as the speed at the next start made while recording.
        this.volume = volume;
    }

    /**
     * Pauses the music (the players are kept) or lets the flags decide again.
     */
    public void setPaused(boolean paused) {
        if (paused) {
            stopPlayback();
        } else {
            updatePlayback();
        }
    }

    public void setMuted(boolean muted) {
        // An unchanged value returns early and avoids a redundant update.
        if (this.muted == muted) {
            return;
        }

        this.muted = muted;
        updatePlayback();
    }

    public void setAudioSource(SeekableLongSource audioSource) {
        this.audioSource = audioSource;
    }
}
