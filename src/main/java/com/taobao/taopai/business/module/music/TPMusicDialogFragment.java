/*
 * Lets the user pick a music track, choose which range of it to use, and reports the choice to a
 * MusicSelectListener. onCreate reads the track and entry parameters from the arguments.
 * onViewCreated binds the views and calls updateMusicViews, which shows either the edit layout or
 * the add layout; with a track, it also loads the track into the seek line and a new player.
 * Picking a track goes through TPSelectMusicActivity with request code 5, and its result replaces
 * musicInfo and category. The seek line callbacks drive the player, and PlayerListener feeds
 * player events back to the seek line. The back and confirm buttons and onDestroyView all pass the
 * current selection to the listener.
 */
package com.taobao.taopai.business.module.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.seekLine.SeekLineLayout;
import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.ut.RecordPageTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.IntCallback;
import android.annotation.Nullable;
import unnamed.SimpleMusicPlayer;

public class TPMusicDialogFragment extends DialogFragment implements View.OnClickListener {

  public static String KEY_MUSIC_INFO = "music_info";
  public static String KEY_START_MS = "tp_music_startms_id";

  public MusicInfo musicInfo;

  public SeekLineLayout seekLine;

  public RelativeLayout dealLayout;
  public RelativeLayout addLayout;

  public TextView titleText;
  public TextView backText;
  public TextView confirmText;
  public TextView startTimeText;
  public TextView endTimeText;
  public TextView addText;

  /**
   * Static accessors that let outside code reach these fields; each returns null until
   * onViewCreated or loadMusic has set it.
   */
  public static SimpleMusicPlayer getMusicPlayer(TPMusicDialogFragment musicDialogFragment) {
    return musicDialogFragment.musicPlayer;
  }

  public static SeekLineLayout getSeekLine(TPMusicDialogFragment musicDialogFragment) {
    return musicDialogFragment.seekLine;
  }

  public static TextView getStartTimeText(TPMusicDialogFragment musicDialogFragment) {
    return musicDialogFragment.startTimeText;
  }

  public static TextView getEndTimeText(TPMusicDialogFragment musicDialogFragment) {
    return musicDialogFragment.endTimeText;
  }

  /**
   * Created in loadMusic, which releases any earlier player first; null until a track has been
   * loaded.
   */
  public SimpleMusicPlayer musicPlayer;

  public TaopaiParams enterParams;

  /**
   * 当前分类名称
   */
  public String category = "";

  /**
   * Unboxing a null Long throws here. Zero returns "00:00" directly; any other millisecond value
   * is printed as minutes and seconds, so 75000 gives "01:15". Because only minutes and seconds
   * are printed, a whole-hour zone offset does not change the text, and values of an hour or more
   * show only their minutes past the hour.
   */
  public static String formatTime(Long time) {
    if (0 != time) {
      Date date = new Date(time);
      SimpleDateFormat format = new SimpleDateFormat("mm:ss");
      format.setTimeZone(TimeZone.getTimeZone("UTC+8"));
      return format.format(date);
    }
    return "00:00";
  }

  /**
   * 更新音乐相关的布局视图
   */
  private void updateMusicViews() {
    // Needs the views bound by onViewCreated. With a track, setMusic reloads the player and
    // notifies the listener before the edit layout is shown.
    if (musicInfo != null) {
      setMusic(musicInfo, category);
      dealLayout.setVisibility(View.VISIBLE);
      addLayout.setVisibility(View.GONE);
      String musicName = "";
      if (musicInfo.name != null) {
        musicName = musicInfo.name;
      }
      titleText.setText("当前音乐：" + musicName);
    } else {
      dealLayout.setVisibility(View.GONE);
      addLayout.setVisibility(View.VISIBLE);
      titleText.setText("音乐");
    }
  }

  public final void launchMusicPicker() {
    Intent intent = new Intent(getContext(), TPSelectMusicActivity.class);
    intent.putExtra("taopai_enter_param", enterParams);
    // The request code 5 must match the case in onActivityResult, or the picked track is ignored.
    startActivityForResult(intent, 5);
  }

  public final void loadMusic(MusicInfo musicInfo) {
    // A fresh track gets a zeroed range, so the seek line setup below always receives numbers.
    if (musicInfo.musicAttr == null) {
      musicInfo.musicAttr = new MusicInfo.MusicAttr();
      musicInfo.musicAttr.in = 0;
      musicInfo.musicAttr.out = 0;
      musicInfo.musicAttr.scroll = 0;
    }

    // The maximum duration is converted from seconds to milliseconds, so 15 becomes 15000. The
    // stored in, out and scroll values restore any earlier trim.
    seekLine.setup(null, musicInfo.duration, enterParams.getMaxDurationS() * 1000, musicInfo.musicAttr.in, musicInfo.musicAttr.out, musicInfo.musicAttr.scroll, false);
    seekLine.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {
      @Override
      public void onSelectionChanged(long l) {
      }

      @Override
      public void onTimelineScrolled(int i, boolean b) {
        // Dragging the timeline moves playback to the new position and keeps it playing, then
        // refreshes both time labels with the scroll offset applied.
        musicPlayer.seekTo(i);
        musicPlayer.resume();
        startTimeText.setText(formatTime(seekLine.getLeftTimeWithOffset(b)));
        endTimeText.setText(formatTime(seekLine.getRightTimeWithOffset(b)));
      }

      @Override
      public void seekTo(int i) {
        // A seek pauses playback, and the labels show the plain left and right progress.
        musicPlayer.pause();
        startTimeText.setText(formatTime(seekLine.getLeftProgress()));
        endTimeText.setText(formatTime(seekLine.getRightProgress()));
      }
    });

    // The previous player is released before it is replaced, so only one player holds the audio at
    // a time.
    if (null != musicPlayer) {
      musicPlayer.release();
      musicPlayer = null;
    }

    musicPlayer = new SimpleMusicPlayer(new PlayerListener());
    musicPlayer.autoPlay = false;
    musicPlayer.play(musicInfo.filePath, true);
  }

  public void setMusic(MusicInfo musicInfo, String categoryName) {
    this.musicInfo = musicInfo;
    loadMusic(musicInfo);

    // This checks the field category, not the categoryName parameter. With the default empty
    // string the listener is told, with a range from 0 to the full duration.
    if (!category.equals("no_category")) {
      notifyMusicSelected(musicInfo, categoryName, 0, musicInfo.duration, 0);
    }
  }

  public MusicSelectListener musicSelectListener;

  public void setMusicSelectListener(MusicSelectListener musicSelectListener) {
    this.musicSelectListener = musicSelectListener;
  }

  /**
   * Returns before touching musicAttr when no listener is set. Otherwise the float positions are
   * truncated to long, so 1234.9 becomes 1234. A null musicInfo passes straight through to signal
   * that no music is chosen.
   */
  public final void notifyMusicSelected(MusicInfo musicInfo, String categoryName, float in, float out, float scroll) {
    if (musicSelectListener == null) {
      return;
    }
    if (musicInfo != null) {
      MusicInfo.MusicAttr musicAttr = new MusicInfo.MusicAttr();
      musicAttr.in = (long) in;
      musicAttr.out = (long) out;
      musicAttr.scroll = (long) scroll;
      musicInfo.musicAttr = musicAttr;
    }
    musicSelectListener.onMusicSelected(musicInfo, categoryName);
  }

  /**
   * 设置分类
   */
  public void setCategory(String categoryName) {
    this.category = categoryName;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a RESULT_OK reply that carries data and has request code 5 changes state; a cancelled
    // picker leaves the current track in place.
    if (data != null) {
      switch (resultCode) {
        case Activity.RESULT_OK:
          switch (requestCode) {
            case 5:
              this.musicInfo = TPSelectMusicActivity.getMusicInfo(data);
              // Set before updateMusicViews so that setMusic's "no_category" check sees the newly
              // picked category.
              this.category = (String) data.getSerializableExtra("selected_category_name");
              updateMusicViews();
              break;
          }
          break;

      }
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Clearing musicInfo switches to the add layout. The player is reset, and the listener
    // receives nulls to mark the removal.
    if (id == R.id.fragment_dealmusic_back_textview) {//返回音乐,取消选择的音乐
      musicInfo = null;
      updateMusicViews();
      musicPlayer.reset();
      notifyMusicSelected(null, null, 0, 0, 0);
    } else if (id == R.id.fragment_dealmusic_confim_textview) {//确认使用该音乐
      // musicInfo is non-null here, because the confirm button sits in dealLayout, which
      // updateMusicViews shows only when a track is set.
      RecordPageTracker.INSTANCE.trackMusicUse(musicInfo.musicId, category);
      notifyMusicSelected(musicInfo, null, seekLine.getLeftProgress(), seekLine.getRightProgress(), seekLine.getScrollPos());
      dismissAllowingStateLoss();
    } else if (id == R.id.fragment_changemusic_textview
        || id == R.id.fragment_addmusic_textview) {//跳转到选择音乐列表页面

      launchMusicPicker();
      RecordPageTracker.INSTANCE.trackMusicEditClick(enterParams);

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Taopai_Dialog_Bottom_Translucent);
    Bundle args = this.getArguments();
    // getArguments must not be null here. enterParams must also be present whenever a track is
    // loaded, because loadMusic reads its maximum duration.
    this.musicInfo = (MusicInfo) args.getSerializable(KEY_MUSIC_INFO);
    this.enterParams = (TaopaiParams) args.getSerializable("taopai_enter_param");
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;

    // A dim amount of zero leaves the content behind the dialog undarkened.
    params.dimAmount = 0f;
    window.setAttributes(params);
    window.requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.taopai_dialog_fragment_music, container, false);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs on every view teardown, so after confirm has already notified the listener, it is
    // called again with the same range.
    if (musicSelectListener != null) {
      if (musicInfo != null) {
        notifyMusicSelected(musicInfo, null, seekLine.getLeftProgress(), seekLine.getRightProgress(), seekLine.getScrollPos());
      } else {
        notifyMusicSelected(null, null, 0, 0, 0);
      }
    }
    if (musicPlayer != null) {
      if (musicPlayer.isPlaying()) {
        musicPlayer.stop();
      }
      musicPlayer.release();
    }
  }

  /**
   * Records in onPause whether the track was playing, so onResume restarts only playback that was
   * running before.
   */
  public boolean resumePlayback = false;

  @Override
  public void onPause() {
    super.onPause();
    if (null != musicPlayer) {
      resumePlayback = musicPlayer.isPlaying();
      musicPlayer.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (null != musicPlayer && resumePlayback) {
      musicPlayer.resume();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    // Full width at the bottom, with a fixed height from a dimension resource.
    params.height = getResources().getDimensionPixelSize(R.dimen.taopai_music_dialog_height);
    window.setAttributes(params);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    backText = (TextView) view.findViewById(R.id.fragment_dealmusic_back_textview);
    confirmText = (TextView) view.findViewById(R.id.fragment_dealmusic_confim_textview);
    startTimeText = (TextView) view.findViewById(R.id.fragment_dealmusic_starttime_tip_textview);
    endTimeText = (TextView) view.findViewById(R.id.fragment_dealmusic_endtime_tip_textview);


    backText.setOnClickListener(this);
    confirmText.setOnClickListener(this);
    // The change and add buttons both lead to launchMusicPicker through onClick.
    view.findViewById(R.id.fragment_changemusic_textview).setOnClickListener(this);

    seekLine = (SeekLineLayout) view.findViewById(R.id.music_edit_seeklinelayout);

    dealLayout = (RelativeLayout) view.findViewById(R.id.fragment_dealmusic_layout);
    addLayout = (RelativeLayout) view.findViewById(R.id.fragment_addmusic_layout);
    addText = (TextView) view.findViewById(R.id.fragment_addmusic_textview);
    addText.setOnClickListener(this);

    titleText = (TextView) view.findViewById(R.id.fragment_dealmusic_title);

    // Called last, because it writes to titleText and both layouts, which must already be bound.
    updateMusicViews();
  }

  public interface MusicSelectListener {
    void onMusicSelected(MusicInfo musicInfo, String categoryName);
  }

  /**
   * Passes player events to the seek line, checking first that the seek line exists, since events
   * can arrive before onViewCreated has bound it.
   */
  public class PlayerListener implements IntCallback {
    @Override
    public void onFirst(int i) {

    }

    @Override
    public void onSecond(int i) {
      if (seekLine != null) {
        seekLine.setTargetPlaying(true);
      }
    }

    @Override
    public void onPair(int i, int position) {
      if (seekLine != null) {
        // Integer division by 1000, so a position of 12500 is passed on as 12.
        position = position / 1000;
        seekLine.onPlaybackPosition(position);
      }
    }

    @Override
    public void onFourth(int i) {

    }

    @Override
    public void onFifth(int i) {
      musicPlayer.getDurationSeconds();
    }

    @Override
    public void onSixth(int i) {

    }

    @Override
    public void onSeventh(int i) {
      if (seekLine != null) {
        seekLine.setTargetPlaying(false);
      }
    }
  }
}
