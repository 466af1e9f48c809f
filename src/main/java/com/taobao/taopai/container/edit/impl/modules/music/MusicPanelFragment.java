/*
 * Runs the background-music panel of the editor, where the user adds, replaces or deletes a music
 * track, sets the music and original-sound volumes, and drags the music's time range on a seek
 * line. onViewCreated takes the player, audio model and timeline model from the editor context,
 * binds the views and registers playerStateListener; onDestroyView unregisters it.
 * onActivityCreated then sets the original-sound slider, binds the volume listeners and calls
 * refreshViews. refreshViews runs again whenever the listener receives
 * "state_data_externalsource". A chosen track returns through onActivityResult and is written to
 * the audio model.
 */
package com.taobao.taopai.container.edit.impl.modules.music;

import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import android.app.Activity;
import android.content.Intent;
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
import com.taobao.taopai.business.util.ConvertUtils;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;

import unnamed.EditorContext;
import unnamed.MusicModuleBinding;
import unnamed.PlayerEventListener;
import android.annotation.Nullable;
import unnamed.ProjectAudioViewModel;
import unnamed.ProjectTimelineModel;
import unnamed.VideoPlayer2;

public final class MusicPanelFragment
    extends EditorFragment<MusicModuleBinding>
{

    /**
     * Shown only while the audio model reports music missing; withMusicView is its opposite, and
     * refreshViews toggles both.
     */
    public View noMusicView;

    public View withMusicView;

    public TextView addMusicView;

    public TextView startTimeView;

    public TextView endTimeView;

    public TextView deleteView;

    public TextView changeView;

    /**
     * Progress is volume times 100 in both directions, so a volume of 0.8 shows as 80 and progress
     * 80 writes back 0.8.
     */
    public SeekBar musicSoundSeekBar;

    public SeekBar originalSoundSeekBar;

    public TextView musicSoundText;

    public TextView originalSoundText;

    public SeekLineLayout seekLineLayout;

    /**
     * Source and sink of the music info and both volumes, fetched in onViewCreated, so it is null
     * until the view exists.
     */
    public ProjectAudioViewModel musicController;

    public ProjectTimelineModel durationSource;

    public VideoPlayer2 player;

    /**
     * Last audio progress seen; a smaller value than this means playback wrapped back to the
     * start.
     */
    public int lastProgress;

    /**
     * Registered in onViewCreated and removed in onDestroyView; it only touches seekLineLayout
     * after a null check.
     */
    public PlayerEventListener playerStateListener = new PlayerEventListener()
    {
        @Override
        public void onDataStateChanged(String key)
        {
            switch (key)
            {
                case "state_data_externalsource":
                    refreshViews();
                    break;
            }
        }

        // Prepare and audio restart both re-apply the seek line's selection, while play and pause
        // only mirror the playing flag into the seek line.
        @Override
        public void onPlayerStateChanged(String key, Object a1)
        {
            switch (key)
            {
                case "state_player_prepare":
                    if (seekLineLayout != null) {
                        seekLineLayout.updateChoose();
                    }
                    break;
                case "state_player_play":
                    if (seekLineLayout != null)
                    {
                        seekLineLayout.setTargetPlaying(true);
                    }
                    break;
                case "state_player_pause":
                    if (seekLineLayout != null) {
                        seekLineLayout.setTargetPlaying(false);
                    }
                    break;
                case "state_player_audio_progress":
                    //音频进度重来
                    int progress = (Integer)a1;
                    // Example: progress 4800 then 120 calls updateChoose once; a steady climb from
                    // 120 to 4800 never does.
                    if(progress < lastProgress && seekLineLayout != null){
                        seekLineLayout.updateChoose();
                    }
                    lastProgress = progress;
                    break;
            }
        }

        @Override
        public void onEditorStateChanged(String key, Object a1)
        {

        }
    };

    /**
     * onEnter and onExit both reset the seek line's selection; they rely on seekLineLayout already
     * being bound in onViewCreated.
     */
    @Override
    public void onEnter()
    {
        seekLineLayout.clearChooseLayout();
    }

    @Override
    public void onExit()
    {
        seekLineLayout.clearChooseLayout();
    }

    /**
     * Add and change open the same picker and differ only in the tracking calls; delete needs no
     * picker.
     */
    public View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.tv_add_music)
            {
                openMusicPicker2(false);
                TPUTUtil.VideoPreview.trackPreviewMusicAddEntry(presenter.params);
            }
            else if (id == R.id.tv_music_change)
            {
                openMusicPicker2(true);
                TPUTUtil.VideoPreview.trackPreviewReplaceMusicEntry(presenter.params);
            }
            else if (id == R.id.tv_music_delete)
            {
                deleteMusic();
            }
        }
    };

    /**
     * The music id is read before setMusicInfo(null), because tracking needs it and clearing the
     * model drops it.
     */
    private void deleteMusic()
    {
        MusicInfo music = musicController.getMusicInfo();
        TPUTUtil.trackMusicDelete(ProjectCompat.findAudioTrack(presenter.editorContext.project, Track.SHARD_MASK_ALL));
        TPUTUtil.VideoPreview.trackPreviewMusicDelete(	 presenter.params,music.musicId);
        musicController.setMusicInfo(null);
    }

    /**
     * Start label is the seek line's left progress; end label adds the video duration to it, so
     * left 2000 ms and duration 15000 ms format 2000 and 17000.
     */
    private void updateTimeLabels()
    {
        long videoDuration = durationSource.getDurationMillis();
        long leftProgress = seekLineLayout.getLeftProgress();
        startTimeView.setText(ConvertUtils.makeTimeString(leftProgress));
        endTimeView.setText(ConvertUtils.makeTimeString(videoDuration + leftProgress));
    }

    /**
     * Returns silently when detached, since there is no activity to start from; the reply arrives
     * in onActivityResult under requestCodeMusicPicker.
     */
    private void openMusicPicker2(boolean change)
    {
        FragmentActivity context = getActivity();
        if (context == null)
        {
            return;
        }
        TaopaiParams params = presenter.params;
        Bundle args = new Bundle();
        args.putSerializable("taopai_enter_param", params);
        ControllerManager.getInstance(context).startFragment(this, "http://h5.m.taobao.com/taopai/music.html", args, requestCodeMusicPicker);
        if (change)
        {
            TPUTUtil.trackMusicEntry(true);
        }
        else
        {
            TPUTUtil.trackMusicAddEntry();
        }
    }

    /**
     * With music of nonzero duration, the music controls are enabled and the seek line gets the
     * music's in, out and scroll values. Otherwise the controls are disabled, the end label is
     * hidden and the seek line is set up empty. The limit goes from seconds to ms, e.g. 60 s
     * becomes 60000.
     */
    private void refreshSeekLine()
    {
        TaopaiParams params = presenter.params;
        MusicInfo music = musicController.getMusicInfo();

        if ((music != null) && (music.duration != 0))
        {
            setMusicControlsEnabled(true);
            endTimeView.setVisibility(View.VISIBLE);
            // The cast truncates, so a volume of 0.555 shows as 55.
            musicSoundSeekBar.setProgress((int)(musicController.getMusicVolume() * 100));
            // 此处单位为毫秒
            seekLineLayout.setup(null, music.duration, params.getMaxDurationS() * 1000, music.musicAttr.in,
                music.musicAttr.out, music.musicAttr.scroll, false);
        }
        else
        {
            setMusicControlsEnabled(false);
            // Once the listeners are bound, this programmatic change also fires onProgressChanged
            // and writes a music volume of 0 to the model.
            musicSoundSeekBar.setProgress(0);
            endTimeView.setVisibility(View.GONE);
            // 此处单位为毫秒
            seekLineLayout.setup(null, 0, params.getMaxDurationS() * 1000, 0, 0, 0, false);
        }
    }

    /**
     * onProgressChanged ignores fromUser, so setProgress calls made after binding also push
     * volumes into the model.
     */
    private void bindSeekBarListeners()
    {
        musicSoundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                musicController.setMusicVolume(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        originalSoundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                musicController.setPrimaryVolume(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
    }

    private void setMusicControlsEnabled(boolean enabeld)
    {
        musicSoundSeekBar.setEnabled(enabeld);
        musicSoundText.setEnabled(enabeld);
    }

    private void setOriginalControlsEnabled(boolean enabeld)
    {
        originalSoundSeekBar.setEnabled(enabeld);
        originalSoundText.setEnabled(enabeld);
    }

    /**
     * Visibility is chosen first, then the seek line is set up, then the labels are drawn, because
     * updateTimeLabels reads the seek line's left progress.
     */
    private void refreshViews()
    {
        boolean noMusicMode = musicController.isMusicMissing();
        noMusicView.setVisibility(noMusicMode ? View.VISIBLE : View.GONE);
        withMusicView.setVisibility(noMusicMode ? View.GONE : View.VISIBLE);
        refreshSeekLine();
        updateTimeLabels();
    }

    /**
     * When music is present, the original-sound controls are disabled and shown at 0; without
     * music they show the stored primary volume. Listeners are bound only afterwards, so these
     * setProgress calls do not write back into the model.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (!musicController.isMusicMissing())
        {
            setOriginalControlsEnabled(false);
            originalSoundSeekBar.setProgress(0);
        }
        else
        {
            originalSoundSeekBar.setProgress((int)(musicController.getPrimaryVolume() * 100));
        }

        bindSeekBarListeners();
        refreshViews();
    }

    /**
     * Non-OK results are dropped. A missing "music_info" extra gives null, the same value
     * deleteMusic sets.
     */
    private void handleMusicResult(int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }
        // 设置新的音乐信息
        MusicInfo music = (MusicInfo)data.getSerializableExtra("music_info");
        musicController.setMusicInfo(music);
        TPUTUtil.trackMusicSelected(music);
    }

    /**
     * The listener is removed before the views go away, so later player events cannot reach this
     * fragment's views.
     */
    @Override
    public void onDestroyView()
    {
        presenter.editorContext.removeStateListener(playerStateListener);
        super.onDestroyView();
    }

    /**
     * Only the picker's request code is handled here; every other code goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case requestCodeMusicPicker:
                handleMusicResult(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ly_music_panel, null);
    }

    /**
     * The models are fetched before the listener is registered, so events arriving later find
     * musicController and player set.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        EditorContext editorContext = presenter.editorContext;
        this.player = editorContext.getPlayer();
        this.musicController = editorContext.getAudioModel();

        // 时长的获取代码
        this.durationSource = editorContext.getTimelineModel();
        editorContext.addStateListener(playerStateListener);

        noMusicView = view.findViewById(R.id.rl_no_music);
        withMusicView = view.findViewById(R.id.rl_with_music);
        addMusicView = (TextView)view.findViewById(R.id.tv_add_music);
        startTimeView = (TextView)view.findViewById(R.id.tv_start_time);
        endTimeView = (TextView)view.findViewById(R.id.tv_end_time);
        deleteView = (TextView)view.findViewById(R.id.tv_music_delete);
        changeView = (TextView)view.findViewById(R.id.tv_music_change);
        musicSoundSeekBar = (SeekBar)view.findViewById(R.id.seek_music_sound);
        originalSoundSeekBar = (SeekBar)view.findViewById(R.id.seek_original_sound);
        musicSoundText = (TextView)view.findViewById(R.id.text_music_sound);
        originalSoundText = (TextView)view.findViewById(R.id.text_original_sound);

        addMusicView.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);
        changeView.setOnClickListener(clickListener);
        seekLineLayout = (SeekLineLayout) view.findViewById(R.id.edit_music_seeklinelayout);
        seekLineLayout.setAutoPlay(true);
        // Both callbacks write the labels with TPMusicDialogFragment.formatTime instead of
        // ConvertUtils.makeTimeString.
        seekLineLayout.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {
            @Override
            public void seekTo(int position) {
                player.pause();
                startTimeView.setText(TPMusicDialogFragment.formatTime(seekLineLayout.getLeftProgress()));
                endTimeView.setText(TPMusicDialogFragment.formatTime(seekLineLayout.getRightProgress()));
            }

            @Override
            public void onTimelineScrolled(int ms, boolean onLeft) {
                //拖动seekline
                musicController.setAudioTimeRange(ms, seekLineLayout.getRightTimeWithOffset(onLeft), seekLineLayout.getOffsetFor(onLeft));
                player.start();
                if (musicSoundSeekBar.isEnabled()) {
                    player.seekTo(0);
                }
                startTimeView.setText(TPMusicDialogFragment.formatTime(seekLineLayout.getLeftTimeWithOffset(onLeft)));
                endTimeView.setText(TPMusicDialogFragment.formatTime(seekLineLayout.getRightTimeWithOffset(onLeft)));
            }

            @Override
            public void onSelectionChanged(long seconds) {

            }
        });
    }

    /**
     * Matched in onActivityResult to tell picker results apart from other requests.
     */
    private static final int requestCodeMusicPicker = 5;

}
