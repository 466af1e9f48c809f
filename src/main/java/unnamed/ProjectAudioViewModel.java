/*
 * Exposes a project's audio settings to data binding: music track, music and primary volumes,
 * primary mute and music time range. Each of these setters edits the project through
 * ProjectCompat, flushes the compositor context when one is present, then notifies observers with
 * its own property id; the volume and mute setters return early when the value is unchanged, so
 * neither flush nor notification happens.
 */
package unnamed;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.taopai.container.edit.comprovider.CompositorContext;
import com.taobao.tixel.dom.v1.AudioTrack;

/**
 * Project中涉及音频的视图数据类
 */
public class ProjectAudioViewModel extends BaseObservable implements AudioViewModel {
    public Project project;
    public CompositorContext compositorContext;

    public ProjectAudioViewModel(Project project, CompositorContext context) {
        this.project = project;
        this.compositorContext = context;
    }


    public boolean hasAudio() {
        // A missing project counts as having audio.
        return project == null || ProjectCompat.getNeedAudio(project);
    }

    public boolean isMusicMissing() {
        final MusicInfo music = getMusicInfo();

        // Music whose file path is null or empty counts as missing.
        return music == null || TextUtils.isEmpty(music.filePath);
    }

    public MusicInfo getMusicInfo() {
        // Searches across all shards; a track with no path is treated as no music.
        final AudioTrack audioTrack = ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL);
        return audioTrack == null || audioTrack.getPath() == null ? null : ProjectCompat.toMusicInfo(audioTrack);
    }

    public void setMusicInfo(MusicInfo info) {
        // Null clears the audio track; otherwise a new track is built from info and set on the
        // project.
        if (info == null) {
            ProjectCompat.clearAudioTrack(project);
        } else {
            AudioTrack track = ProjectCompat.createAudioTrack(project);
            ProjectCompat.set(track, info);
            ProjectCompat.setAudioTrack(project, track);
        }
        if (this.compositorContext != null) {
            this.compositorContext.flush();
        }
        notifyPropertyChanged(1);
    }

    public float getMusicVolume() {
        return ProjectCompat.getMusicTrackAudioVolume(project);
    }

    public void setMusicVolume(float t) {
        // Exact float comparison: only an identical value skips the update.
        if (ProjectCompat.getMusicTrackAudioVolume(project) == t) {
            return;
        }

        ProjectCompat.setMusicTrackAudioVolume(project, t);
        if (this.compositorContext != null) {
            this.compositorContext.flush();
        }
        notifyPropertyChanged(7);
    }

    public float getPrimaryVolume() {
        return ProjectCompat.getPrimaryTrackAudioVolume(project);
    }

    public void setPrimaryVolume(float t) {
        if (ProjectCompat.getPrimaryTrackAudioVolume(project) == t) {
            return;
        }

        ProjectCompat.setPrimaryTrackAudioVolume(project, t);
        if (this.compositorContext != null) {
            this.compositorContext.flush();
        }
        notifyPropertyChanged(6);
    }


    public void setAudioTimeRange(float startSecond, float durationSecond, float scroll) {
        AudioTrack musicTrack = ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL);
        // Without a music track nothing is changed, flushed or notified.
        if (musicTrack == null) {
            return;
        }
        // Start and duration are passed in seconds, scroll as given; flush and notification follow
        // only after both writes.
        ProjectCompat.setAudioTimeRangeMillis(musicTrack, startSecond, durationSecond);
        ProjectCompat.setScrollMillis(musicTrack, scroll);
        if (this.compositorContext != null) {
            this.compositorContext.flush();
        }

        notifyPropertyChanged(2);
    }

    public boolean isPrimaryMuted() {
        return ProjectCompat.isPrimaryTrackAudioMute(project);
    }

    public void setPrimaryMuted(boolean t) {
        if (ProjectCompat.isPrimaryTrackAudioMute(project) == t) {
            return;
        }

        ProjectCompat.setPrimaryTrackAudioMute(project, t);
        if (this.compositorContext != null) {
            this.compositorContext.flush();
        }
        notifyPropertyChanged(3);
    }

    @Override
    public String getType() {
        // Example: returns unnamed.ProjectAudioViewModel.
        return ProjectAudioViewModel.class.getName();
    }

    public void setNeedAudio(boolean flag) {
        // No flush or property notification follows, unlike the project setters.
        compositorContext.setMuted(!flag);
    }

    public void setTrackIndex(int index) {
        compositorContext.setPosition(index);
    }

    /**
     * Does nothing; the setters already write to the project directly.
     */
    @Override
    public void commit() {
    }

    public void setCompositorFlag(Boolean val) {
        // Ignored when there is no compositor context.
        if (this.compositorContext != null) {
            this.compositorContext.setLocked(val);
        }
    }


}
