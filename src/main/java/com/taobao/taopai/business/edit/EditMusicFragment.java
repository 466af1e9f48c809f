/*
 * Hosts the background-music panel of the video editor. It lets the user add, change or remove a
 * music track, trim its range on a seek line, and set the music and original-sound volumes, all
 * written into the EditPresenter from getEditor. The enter params arrive as a serialized argument
 * and supply the maximum duration the seek line uses. Views are found in onCreateView and the
 * presenter is fetched in onActivityCreated, and only then does onEditorStateChanged refresh the
 * panel from it. A picked song returns through onActivityResult to the presenter, and playback
 * events from the host keep the seek line's selection and play state in step.
 */
package com.taobao.taopai.business.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.module.seekLine.SeekLineLayout;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.project.json.TrackMetadata1;
import com.taobao.taopai.business.util.ConvertUtils;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.dom.v1.AudioTrack;

import unnamed.EditPresenter;
import unnamed.EditPresenterHolder;
import android.annotation.Nullable;

public class EditMusicFragment extends TPEditFeatureBaseFragment implements View.OnClickListener {

    public EditPresenter musicModel;

    public EditPresenterHolder activityCallback;

    public TaopaiParams enterParams;

    public View noMusicView, withMusicView;

    public SeekBar musicVolumeSeekBar;

    public SeekBar originalVolumeSeekBar;

    public TextView musicVolumeText, originalVolumeText;

    public TextView addMusicView, changeMusicView, deleteMusicView, startTimeView, endTimeView;

    public SeekLineLayout seekLineLayout;

    /**
     * Position returned by the previous seekTo2 call, compared with the next one to notice a
     * backward jump.
     */
    public int lastPlayPosition;

    /**
     * Request code for the music picker, matched in onActivityResult.
     */
    private static final int MUSIC_ACTIVITY_REQUEST = 5;

    /**
     * Stores the params under the key onCreate reads back; the music picker later receives these
     * same arguments.
     */
    public static EditMusicFragment newInstance(TaopaiParams param) {
        Bundle data = new Bundle();
        data.putSerializable("taopai_enter_param", param);

        EditMusicFragment fragment = new EditMusicFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void releaseResources() {
        // Rebuilds the seek line from the current track.
        updateSeekLine();
    }

    @Override
    public void pausePlayback() {
        if (seekLineLayout != null) {
            seekLineLayout.updateChoose();
        }
    }

    @Override
    public void onEditorStateChanged() {
        // Shows exactly one of the two panels depending on whether the presenter has music. It
        // rebuilds the seek line before the time labels because the labels read the seek line's
        // left progress.
        boolean musicEmpty = musicModel.isMusicEmpty();

        noMusicView.setVisibility(musicEmpty ? View.VISIBLE : View.GONE);
        withMusicView.setVisibility(musicEmpty ? View.GONE : View.VISIBLE);

        updateSeekLine();
        updateTimeLabels();
    }

    @Override
    public void reportUsage() {
        TPUTUtil.trackMusicEntry(false);
    }

    public final void deleteMusic() {
        // Usage is tracked with the current track before removeMusic runs.
        TPUTUtil.trackMusicDeleteFromTrack(musicModel.getMusicTrack());
        musicModel.removeMusic();
    }

    public final void updateTimeLabels() {
        // The end label is the start plus the full music duration: a left progress of 2000 ms and
        // a 15000 ms track give labels for 2000 and 17000 ms.
        int musicDurationMs = musicModel.getMusicPlayback().getDuration();
        int leftProgress = (int)seekLineLayout.getLeftProgress();

        startTimeView.setText(ConvertUtils.makeTimeString(leftProgress));
        endTimeView.setText(ConvertUtils.makeTimeString(musicDurationMs + leftProgress));

    }

    public final void openMusicPicker(boolean isChange) {
        // Returns without tracking when detached. The picker gets this fragment's arguments and
        // reports back under MUSIC_ACTIVITY_REQUEST; isChange only selects which usage event is
        // tracked.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        ControllerManager.getInstance(activity)
                .startFragment(this, "http://h5.m.taobao.com/taopai/music.html", getArguments(), MUSIC_ACTIVITY_REQUEST);
        if (isChange) {
            TPUTUtil.trackMusicEntry(true);
        } else {
            TPUTUtil.trackMusicAddEntry();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        musicModel = getEditor();
        activityCallback = (EditPresenterHolder) getActivity();

        // Without original sound the original slider is disabled and zeroed; otherwise it shows
        // the volume as a percentage, e.g. 0.8 becomes 80. This initial progress is set before the
        // listeners are bound, so it is not written back.
        if (musicModel != null && !musicModel.hasOriginalSound()) {
            setOriginalVolumeEnabled(false);
            originalVolumeSeekBar.setProgress(0);
        } else {
            originalVolumeSeekBar.setProgress((int)(musicModel.getOriginalVolume() * 100));
        }

        // The music slider's listener ignores programmatic changes, so the progress that
        // updateSeekLine sets during the following refresh does not reach the presenter.
        bindVolumeListeners();
        onEditorStateChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case MUSIC_ACTIVITY_REQUEST:
                onMusicPicked(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id= v.getId();
        if (id == R.id.tv_add_music) {
            openMusicPicker(false);

        } else if (id == R.id.tv_music_change) {
            openMusicPicker(true);

        } else if (id == R.id.tv_music_delete) {
            deleteMusic();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments must be created through newInstance, since updateSeekLine reads the max
        // duration from these params.
        enterParams = (TaopaiParams)getArguments().getSerializable("taopai_enter_param");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        View root = inflater.inflate(R.layout.tp_edit_music_fragment, container, false);
        noMusicView = root.findViewById(R.id.rl_no_music);
        withMusicView = root.findViewById(R.id.rl_with_music);
        addMusicView = (TextView) root.findViewById(R.id.tv_add_music);
        startTimeView = (TextView) root.findViewById(R.id.tv_start_time);
        endTimeView = (TextView) root.findViewById(R.id.tv_end_time);
        deleteMusicView = (TextView) root.findViewById(R.id.tv_music_delete);
        changeMusicView = (TextView) root.findViewById(R.id.tv_music_change);
        musicVolumeSeekBar = (SeekBar) root.findViewById(R.id.seek_music_sound);
        originalVolumeSeekBar = (SeekBar) root.findViewById(R.id.seek_original_sound);

        musicVolumeText = (TextView) root.findViewById(R.id.text_music_sound);
        originalVolumeText = (TextView) root.findViewById(R.id.text_original_sound);

        addMusicView.setOnClickListener(this);
        deleteMusicView.setOnClickListener(this);
        changeMusicView.setOnClickListener(this);

        seekLineLayout = (SeekLineLayout) root.findViewById(R.id.edit_music_seeklinelayout);
        seekLineLayout.setAutoPlay(true);
        seekLineLayout.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {

            @Override
            public void onTimelineScrolled(int scrollPos, boolean right) {
                // Scrolling writes the new range into the presenter and pauses the music; while
                // the music slider is enabled the playback volume is also set to 0. Labels use the
                // offset-aware times for the side being dragged.
                musicModel.setMusicRange(scrollPos, seekLineLayout.getRightTimeWithOffset(right),
                        seekLineLayout.getOffsetFor(right));
                musicModel.getMusicPlayback().pause();
                if (musicVolumeSeekBar.isEnabled()) {
                    musicModel.getMusicPlayback().setVolume(0);
                }
                startTimeView.setText(TPMusicDialogFragment.formatTime(seekLineLayout.getLeftTimeWithOffset(right)));
                endTimeView.setText(TPMusicDialogFragment.formatTime(seekLineLayout.getRightTimeWithOffset(right)));
            }

            @Override
            public void seekTo(int progress) {
                // A seek resumes music playback and shows the plain left and right progress,
                // without the offset used while scrolling.
                musicModel.getMusicPlayback().play();
                startTimeView.setText(TPMusicDialogFragment.formatTime(seekLineLayout.getLeftProgress()));
                endTimeView.setText(TPMusicDialogFragment.formatTime(seekLineLayout.getRightProgress()));
            }

            @Override
            public void onSelectionChanged(long currentTime) {

            }
        });
        return root;
    }

    /**
     * Derives the track duration, sets the music slider from it, then hands duration, max
     * duration, time range and scroll position to the seek line.
     */
    public final void updateSeekLine() {
        AudioTrack track = musicModel.getMusicTrack();
        TrackMetadata1 metadata = ProjectCompat.getMetadata(track);
        long musicDurationMs;
        // A zero metadata duration falls back to the track's content duration; otherwise the
        // metadata value is taken as seconds, e.g. 12.5 becomes 12500 ms.
        if (metadata.duration == 0) {
            musicDurationMs = ProjectCompat.getContentDurationMillis(track);
        } else {
            musicDurationMs = (long)(metadata.duration * 1000);
        }

        // With no duration the music slider is disabled and zeroed and the end label hidden;
        // otherwise the slider shows the presenter's music volume as a percentage.
        if (musicDurationMs == 0) {
            setMusicVolumeEnabled(false);
            musicVolumeSeekBar.setProgress(0);
            endTimeView.setVisibility(View.GONE);
        } else {
            setMusicVolumeEnabled(true);
            endTimeView.setVisibility(View.VISIBLE);
            musicVolumeSeekBar.setProgress((int)(musicModel.getMusicVolume() * 100));
        }

        // Params give seconds and the seek line takes milliseconds, so 60 becomes 60000.
        int maxDuration = enterParams.getMaxDurationS() * 1000;
        int scrollPos = ProjectCompat.getScrollMillis(track);
        int startTime = ProjectCompat.getAudioTimeRangeStartMillis(track);
        int endTime = ProjectCompat.getAudioTimeRangeEndMillis(track);

        seekLineLayout.setup(null, musicDurationMs, maxDuration, startTime, endTime, scrollPos, false);
    }

    public final void bindVolumeListeners() {
        // Slider progress from 0 to 100 maps linearly to volume, e.g. 35 becomes 0.35. Only user
        // drags reach the presenter, because updateSeekLine also sets this slider's progress.
        musicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                float volume = (float)progress / 100f;
                musicModel.setMusicVolume(volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Unlike the music slider, every progress change here is written, including changes made
        // from code.
        originalVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float volume = (float)progress / 100f;
                musicModel.setOriginalVolume(volume);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public final void setMusicVolumeEnabled(boolean enabled) {
        musicVolumeSeekBar.setEnabled(enabled);
        musicVolumeText.setEnabled(enabled);
    }

    public final void onMusicPicked(int resultCode, Intent data) {
        // Ignored unless the picker returned RESULT_OK with data; the song is read from the
        // music_info extra.
        if (resultCode == Activity.RESULT_OK && data != null) {
            MusicInfo song = (MusicInfo) data.getSerializableExtra("music_info");
            musicModel.setMusic(song);
            TPUTUtil.trackMusicSelected(song);
        }
    }

    @Override
    public void seekTo2(MediaPlayer2 mediaPlayer2, long pos) {
        // Requires a CompositingPlayer. When the position returned by seekTo is lower than the
        // last one, e.g. 9000 then 100, the seek line's selection is refreshed; the position is
        // kept for the next call.
        CompositingPlayer player = (CompositingPlayer) mediaPlayer2;
        int position = player.seekTo(1);
        if (position < lastPlayPosition) {
            if (seekLineLayout != null) {
                seekLineLayout.updateChoose();
            }
        }
        lastPlayPosition = position;
    }

    public final void setOriginalVolumeEnabled(boolean enabled) {
        originalVolumeSeekBar.setEnabled(enabled);
        originalVolumeText.setEnabled(enabled);
    }

    @Override
    public void attachPlayer(MediaPlayer2 player) {
        // Mirrors the player's current playing state onto the seek line.
        if (player.isPlaying()) {
            seekLineLayout.setTargetPlaying(true);
        } else {
            seekLineLayout.setTargetPlaying(false);
        }
    }
}
