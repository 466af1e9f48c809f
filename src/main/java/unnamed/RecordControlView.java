/*
 * Drives the record screen's controls: the record button, the confirm button, the delete-last-clip
 * button, the timeline container and the self-timer panel. Presses become string commands to
 * recordController.setFilter: "record_cap_start" from a direct press or a finished countdown,
 * "record_cap_pause", and "record_cap_complate" from the confirm button or from a press while the
 * recording flag is set. Deleting goes through a confirmation dialog whose result arrives in
 * onActivityResult and calls recordEngine.redo(). The host sets visibility, enabled and recording
 * state through the public setters, and onResume and onPause resync the button.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.dingtalk.watermark.WatermarkInterface;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.recordline.TimelineClipAdapter;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.CustomClickListener;
import com.taobao.taopai.custom.record.module.layer.WatermarkUtil;
import com.taobao.taopai.ui.record.RotateAlertDialogFragment;

public class RecordControlView extends ContextViewHolder2 implements View.OnClickListener {
  /**
   * Set only by setRecording and setNotRecording. While it is true, a press sends the complete
   * command instead of start or pause.
   */
  public boolean recording = false;

  /**
   * Request code given to the delete dialog; onActivityResult ignores any other code.
   */
  public final static int REQUEST_CODE = 0x103;

  public SelfTimerViewHolder panelController;
  public RecordModeController recordController;
  public ProjectTimelineModel recordEngine;
  public RecorderModel recorderHost;

  public Fragment fragment;
  public TaopaiParams params;

  public View okImageView;
  public View timelineContainer;
  public CheckedTextView recordButton;

  public View deleteClipCheckBox;

  public boolean watermarkEnabled;

  public RecordControlView(Fragment fragment, View view,
                           RecorderModel recorderHost,
                           EditorContext editorContext,
                           TaopaiParams params) {
    super(view.getContext(), view);
    this.fragment = fragment;
    this.recorderHost = recorderHost;
    this.recordController = editorContext.getRecordModeController();
    this.recordEngine = editorContext.getTimelineModel();
    this.params = params;

    // Read once here; in picture mode each capture also notifies WatermarkInterface.
    this.watermarkEnabled = WatermarkUtil.shouldShowWatermark(params);

    panelController = new SelfTimerViewHolder(recorderHost, view);
    panelController.setListener(new SelfTimerController.CountdownListener() {
      @Override
      public void onCountdownFinished() {
        recordController.setFilter("record_cap_start");
      }
    });
    // touchListener is a field initializer, so it is already set when bindViews attaches it.
    bindViews();
  }

  private void setViewVisible(View view, boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * When not recording, a mirrored camera without filters in video mode starts the self-timer
   * instead, and its listener sends the start command when the countdown ends. Every other case
   * starts at once.
   */
  private void handleCaptureClick() {
    if (!recordController.isRecording()) { // 未录制时
      if (recorderHost.isMirrored() // 前置
          && !recorderHost.isFilterAvailable()  // 非美颜，非滤镜
          && recordController.isVideoMode()) { // 视频模式
        // 重置时间闹钟
        resetPanel();
        return;
      }
    }

    recordController.setFilter("record_cap_start");
    if (recordController.isPicMode()) {
      // The button stays disabled until enableRecordButton is called.
      recordButton.setEnabled(false);
      if (watermarkEnabled) {
        WatermarkInterface.getInterfaceImpl().onCapture();
      }
    }

  }

  private void bindViews() {
    okImageView = findViewById2(R.id.taopai_record_video_ok_img);
    timelineContainer = findViewById2(R.id.taopai_social_timeline_container);
    recordButton = (CheckedTextView) findViewById2(R.id.btn_record);
    recordButton.setOnTouchListener(touchListener);
    deleteClipCheckBox = findViewById2(R.id.taopai_recorder_video_delete_last_clip_cb);
    deleteClipCheckBox.setActivated(true);

    // Created for the timeline view with recorderHost; no reference to it is kept here.
    new TimelineClipAdapter(findViewById2(R.id.taopai_record_video_timeline), recorderHost);

    /**
     * 合成视频
     */
    okImageView.setOnClickListener(new CustomClickListener() {
      @Override
      public void onValidClick() {
        recordController.setFilter("record_cap_complate");
      }

      // Rapid clicks do nothing, so only valid clicks send the complete command.
      @Override
      public void onRapidClick() {

      }
    });

    deleteClipCheckBox.setOnClickListener(this);

  }

  /**
   * Only updates the self-timer icon through panelController.
   */
  public void setTimelineEnabled(boolean enabled) {
    panelController.updateSelfTimerIcon(enabled);
  }

  public void setTimelineVisible(boolean visible) {
    setViewVisible(timelineContainer, visible);
  }

  public void setOkVisible(boolean visible) {
    setViewVisible(okImageView, visible);
  }


  /**
   * Starts the self-timer through panelController; handleCaptureClick calls this in place of
   * recording.
   */
  public void resetPanel() {
    panelController.beginSelfTimerRecording();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CODE) {
      // Only RESULT_OK for REQUEST_CODE calls redo() on the timeline model and tracks the delete;
      // any other result does nothing.
      if (Activity.RESULT_OK == resultCode) {
        recordEngine.redo();
        RecordPageTracker.INSTANCE.trackDeleteClick();
      }
    }
  }

  public void setDeleteVisible(boolean visible) {
    setViewVisible(deleteClipCheckBox, visible);
  }

  public void enableRecordButton() {
    recordButton.setEnabled(true);
  }

  public void disableRecordButton() {
    recordButton.setEnabled(false);
  }

  public void setRecording() {
    recording = true;
    recordButton.setSelected(true);
  }

  public void setNotRecording() {
    recording = false;
    recordButton.setSelected(false);
  }

  public void disableActivated() {
    recordButton.setActivated(false);
  }

  public void setDeleteEnabled(boolean enabled) {
    deleteClipCheckBox.setEnabled(enabled);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.taopai_recorder_video_delete_last_clip_cb) {
      RotateAlertDialogFragment.Builder builder = new RotateAlertDialogFragment.Builder();
      builder.messageResId = R.string.taopai_dingding_delete_clip_confirm;
      builder.positiveResId = R.string.taopai_recorder_dlg_record_quit_confirm;
      builder.negativeResId = R.string.taopai_cancel;
      builder.requestWindowFeature = Window.FEATURE_NO_TITLE;
      builder.enableRotate = params.rotateUI;
      // The dialog is built against this.fragment and REQUEST_CODE, the code that onActivityResult
      // checks.
      RotateAlertDialogFragment fragment = builder.get(this.fragment, REQUEST_CODE);

      fragment.show(this.fragment.getFragmentManager(), null);
      AlertDialog alertDialog = (AlertDialog) fragment.getDialog();
      TextView positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
      // Buttons the dialog lacks are skipped; those present get the blue text color.
      if (positive != null) {
        positive.setTextColor(getContext().getResources().getColor(R.color.taopai_blue_dingding));
      }
      TextView negative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
      if (negative != null) {
        negative.setTextColor(getContext().getResources().getColor(R.color.taopai_blue_dingding));
      }
    }
  }

  public void cancelPanel() {
    panelController.hideCountdown();
  }

  public final View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // Every event is consumed by returning true, but only ACTION_DOWN acts. Example: with the
      // flag false while recordController reports recording, the press sends "record_cap_pause";
      // with both false it goes to handleCaptureClick.
      if(event.getActionMasked() == MotionEvent.ACTION_DOWN){//点击到结束的过程只接受ACTION_DOWN事件
        if(recording){
          recordController.setFilter("record_cap_complate");
        }else{
          if(!recordController.isRecording()){
            handleCaptureClick();
          }else{
            recordController.setFilter("record_cap_pause");
          }
        }
      }
      return true;
    }
  };

  public void onResume() {
    refreshRecordButton();
  }

  public void onPause() {
    refreshRecordButton();
  }

  /**
   * Selected is cleared, checked mirrors the controller's recording state, and activated is
   * restored after disableActivated.
   */
  public void refreshRecordButton() {
    boolean isRecording = recordController.isRecording();
    recordButton.setSelected(false);
    recordButton.setChecked(isRecording);
    recordButton.setActivated(true);
  }
}
