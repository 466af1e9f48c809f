/*
 * Runs a camera record screen's control strip. It binds the flash, ratio, self-timer, speed,
 * camera-rotate and photo/video mode views, handles their clicks in onClick by view id, and
 * forwards them to the recorder, the camera controller, the speed panel, the self-timer controller
 * or the mode listener. Most taps are also logged through SocialRecordTracker. Each control's
 * visibility combines the caller's request with params flags and recorder or controller state. The
 * constructor needs a fixed order: views are bound before ratio options are built and before any
 * visibility or image update touches them.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.dsl.TPDSLBindUtil;
import com.taobao.taopai.social.SocialRecordTracker;

import java.util.ArrayList;
import java.util.List;

public class RecordControlPanel extends ContextViewHolder implements View.OnClickListener {
   public ImageView flashButton;
   public ImageView cameraRotateButton;
   public ImageView speedText;
   public ImageView selfTimerText;
   public ImageView ratioButton;
   public LinearLayout modeLayout;
   public LinearLayout videoLayout;
   public TextView picTextView;
   public TextView videoTextView;
   public View picView;
   public View videoView;
   public LinearLayout picLayout;
   /**
    * Filled once by buildRatioOptions. Its order, codes 1, 8, 2, 4, is the order in which
    * cycleRatio steps through the ratios.
    */
   public List<RecordControlPanel.RatioOption> ratioOptions = new ArrayList<>();
   /**
    * Position in ratioOptions. If no option matches the default ratio, it stays at the int default
    * 0.
    */
   public int ratioIndex;
   /**
    * Flipped by each flash tap and forced to false by switchCamera.
    */
   public boolean flashOn = false;
   /**
    * Read only by updateRatioVisibility, so changing it has no effect until that method runs
    * again.
    */
   public boolean ratioLocked = false;
   public RecorderModel recorder;
   public CameraController controller;
   public TaopaiParams params;
   public ShiftSpeedPanel speedController;
   public ActivityLaunchListener modeListener;
   public SelfTimerController shutterController;

   public RecordControlPanel(
      Context context, View view, RecorderModel recorder, CameraController controller, TaopaiParams params, ActivityLaunchListener modeListener
   ) {
      super(context, view);
      this.recorder = recorder;
      this.controller = controller;
      this.params = params;
      this.modeListener = modeListener;
      this.bindViews();
      this.buildRatioOptions();
      // If several options carried the default code, the last match would win. If none does,
      // ratioIndex stays 0 while the image still follows the default code.
      for (int i = 0; i < this.ratioOptions.size(); i++) {
         if (this.ratioOptions.get(i).ratio == this.params.defaultAspectRatio) {
            this.ratioIndex = i;
         }
      }
      this.updateRatioVisibility(true);
      this.updateRatioImage(this.params.defaultAspectRatio);
      // Both controllers are created before setSpeedVisible runs, and before any public method
      // that uses them can be called.
      this.speedController = new ShiftSpeedPanel(this.findViewById(R.id.rl_shift_speed_root), this.recorder);
      this.shutterController = new SelfTimerController(this.recorder, view);
      // Flash enablement and the rotate and speed visibility are set last, once every view and
      // controller exists.
      this.updateFlashEnabled();
      this.setRotateVisible(true);
      this.setSpeedVisible(true);
   }

   /**
    * Hidden controls are GONE, so they take no layout space.
    */
   private void setVisible(View view, boolean visible) {
      byte visibility;
      if (visible) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      view.setVisibility(visibility);
   }

   private void bindViews() {
      this.ratioButton = (ImageView) this.findViewById(R.id.taopai_record_ratio);
      this.flashButton = (ImageView) this.findViewById(R.id.btn_toggle_flash);
      this.selfTimerText = (ImageView) this.findViewById(R.id.taopai_recorder_self_timer_text);
      this.speedText = (ImageView) this.findViewById(R.id.taopai_recorder_shift_speed_text);
      this.cameraRotateButton = (ImageView) this.findViewById(R.id.taopai_record_video_camera_rotate_img);
      this.picTextView = (TextView) this.findViewById(R.id.taopai_social_modle_pic_textview);
      this.videoTextView = (TextView) this.findViewById(R.id.taopai_social_modle_video_textview);
      this.picView = this.findViewById(R.id.taopai_social_modle_pic_view);
      this.videoView = this.findViewById(R.id.taopai_social_modle_video_view);
      this.picLayout = (LinearLayout) this.findViewById(R.id.taopai_social_modle_pic_layout);
      this.videoLayout = (LinearLayout) this.findViewById(R.id.taopai_social_modle_video_layout);
      this.modeLayout = (LinearLayout) this.findViewById(R.id.taopai_social_modle_layout);
      this.ratioButton.setOnClickListener(this);
      this.flashButton.setOnClickListener(this);
      this.selfTimerText.setOnClickListener(this);
      this.speedText.setOnClickListener(this);
      this.cameraRotateButton.setOnClickListener(this);
      this.picLayout.setOnClickListener(this);
      this.videoLayout.setOnClickListener(this);
   }

   public void setSpeed(int speed) {
      this.speedController.selectSpeed(speed);
   }

   public void setSpeedVisible(boolean visible) {
      // params.isSpeedEntryOff() wins. When it returns true, the speed entry is GONE whatever
      // visible says.
      this.setVisible(this.speedText, !this.params.isSpeedEntryOff() && visible);
   }

   public void setRatioLocked(boolean ratioLocked) {
      this.ratioLocked = ratioLocked;
   }

   public void setShutterEnabled(boolean enabled) {
      // Delegates to the self-timer controller created in the constructor, as do startSelfTimer,
      // setShutterListener and cancelShutter.
      this.shutterController.setSelfTimerEnabled(enabled);
   }

   public void updateRatioImage(int aspectRatio) {
      // Maps code 1 to the ratio_9_16 drawable, 2 to ratio_1_1, 4 to ratio_16_9 and 8 to
      // ratio_3_4. Any other code leaves the current image unchanged.
      if (aspectRatio != 1) {
         if (aspectRatio != 2) {
            if (aspectRatio != 4) {
               if (aspectRatio == 8) {
                  this.ratioButton.setImageResource(R.drawable.taopai_social_ratio_3_4);
               }
            } else {
               this.ratioButton.setImageResource(R.drawable.taopai_social_ratio_16_9);
            }
         } else {
            this.ratioButton.setImageResource(R.drawable.taopai_social_ratio_1_1);
         }
      } else {
         this.ratioButton.setImageResource(R.drawable.taopai_social_ratio_9_16);
      }
   }

   public void updateRatioVisibility(boolean allowed) {
      // The button is visible only when the camera is not open, there are at least two ratio
      // options, the ratio is not locked and allowed is true. Example: two options, a closed
      // camera, no lock and allowed true give VISIBLE, but an open camera gives GONE.
      boolean cameraOpen = this.recorder.isCameraOpen();
      boolean visible = false;
      if (!cameraOpen) {
         if (this.ratioOptions.size() > 1 && !this.ratioLocked && allowed) {
            visible = true;
         }
      } else {
         visible = false;
      }

      ImageView button = this.ratioButton;
      // allowed is reused to hold the final result, which params.recordRatioOff can still force to
      // false.
      allowed = visible;
      if (this.params.recordRatioOff) {
         allowed = false;
      }

      this.setVisible(button, allowed);
   }

   public void startSelfTimer() {
      this.shutterController.beginSelfTimerRecording();
   }

   public void switchCamera() {
      // Flash is switched off and the button deselected before the facing flips, so a lens never
      // starts with the old lens's flash state.
      this.flashOn = false;
      this.setFlashState(false);
      this.flashButton.setSelected(false);
      this.recorder.toggleFacing();
      // getFacing is read after toggleFacing, so the controller and the tracker both get the new
      // facing.
      this.controller.setOrientation(this.recorder.getFacing());
      this.updateFlashEnabled();
      SocialRecordTracker.trackCameraLens(this.params, this.recorder.getFacing());
   }

   public void bindDslFlash(ReportPayload payload, JSONObject data) {
      String key = payload.key;
      // Only a payload whose key is "flash" binds data to the flash button; every other key is
      // ignored.
      if (!key.equals("flash")) {
         return;
      }

      TPDSLBindUtil.bindData(this.flashButton, data);
   }

   public void setFlashState(boolean on) {
      // The recorder gets the argument, but the button's selected state follows the flashOn field.
      // Callers therefore set flashOn first, as onClick and switchCamera do.
      this.recorder.setFlashOn(on);
      this.flashButton.setSelected(this.flashOn);
   }

   public final void buildRatioOptions() {
      // Each ratio code is added only if params.hasAspectRatio accepts it. If none is accepted,
      // the list is empty.
      if (this.params.hasAspectRatio(1)) {
         this.ratioOptions.add(new RecordControlPanel.RatioOption(R.drawable.taopai_social_ratio_9_16, 1));
      }

      if (this.params.hasAspectRatio(8)) {
         this.ratioOptions.add(new RecordControlPanel.RatioOption(R.drawable.taopai_social_ratio_3_4, 8));
      }

      if (this.params.hasAspectRatio(2)) {
         this.ratioOptions.add(new RecordControlPanel.RatioOption(R.drawable.taopai_social_ratio_1_1, 2));
      }

      if (this.params.hasAspectRatio(4)) {
         this.ratioOptions.add(new RecordControlPanel.RatioOption(R.drawable.taopai_social_ratio_16_9, 4));
      }
   }

   public final void cycleRatio() {
      // The index wraps around: with 3 options, index 2 goes to 0. ratioIndex starts at the default
      // ratio's position, so the first tap selects the option after it. An empty list makes % throw
      // ArithmeticException.
      this.ratioIndex = (this.ratioIndex + 1) % this.ratioOptions.size();
      this.ratioButton.setImageResource(this.ratioOptions.get(this.ratioIndex).drawableRes);
      this.recorder.applyAspectRatio(this.ratioOptions.get(this.ratioIndex).ratio, false);
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.btn_toggle_flash) {
         // The tracker gets 0 when this tap turns the flash on and 1 when it turns it off.
         this.flashOn = !this.flashOn;
         this.setFlashState(this.flashOn);
         byte lightState;
         if (this.flashOn) {
            lightState = 0;
         } else {
            lightState = 1;
         }

         SocialRecordTracker.trackLight(this.params, lightState);
      } else if (id == R.id.taopai_record_ratio) {
         this.cycleRatio();
      } else if (id == R.id.taopai_record_video_camera_rotate_img) {
         this.switchCamera();
      } else if (id == R.id.taopai_recorder_shift_speed_text) {
         this.speedController.show();
         SocialRecordTracker.trackRecordSpeed(this.params);
      } else if (id == R.id.taopai_social_modle_pic_layout) {
         // The mode switch is tracked even when there is no listener, but dispatch happens only
         // when a listener is set.
         SocialRecordTracker.trackCameraModeSwitch(this.params);
         ActivityLaunchListener listener = this.modeListener;
         if (listener != null) {
            listener.dispatch("record_action_changemode", "record_mode_pic");
         }
      } else if (id == R.id.taopai_social_modle_video_layout) {
         SocialRecordTracker.trackCameraModeSwitch(this.params);
         ActivityLaunchListener listener = this.modeListener;
         if (listener != null) {
            listener.dispatch("record_action_changemode", "record_mode_video");
         }
      }
   }

   public View getPicView() {
      return this.picView;
   }

   public View getVideoView() {
      return this.videoView;
   }

   public void setModeLayoutVisible(boolean visible) {
      this.setVisible(this.modeLayout, visible);
   }

   public void setPicLayoutVisible(boolean visible) {
      this.setVisible(this.picLayout, visible);
   }

   public void setPicTextColor(int colorRes) {
      // colorRes is a color resource id, which Context.getColor resolves to a color value.
      this.picTextView.setTextColor(this.getContext().getColor(colorRes));
   }

   public void setPicViewVisible(boolean visible) {
      this.setVisible(this.picView, visible);
   }

   public void setVideoLayoutVisible(boolean visible) {
      this.setVisible(this.videoLayout, visible);
   }

   public void setVideoTextColor(int colorRes) {
      this.videoTextView.setTextColor(this.getContext().getColor(colorRes));
   }

   public void setVideoViewVisible(boolean visible) {
      this.setVisible(this.videoView, visible);
   }

   /**
    * Sets the five control buttons to GONE directly, without touching the mode views, flashOn or
    * ratioIndex. The set…Visible methods bring them back with their usual conditions.
    */
   public void hideAllControls() {
      this.ratioButton.setVisibility(View.GONE);
      this.flashButton.setVisibility(View.GONE);
      this.selfTimerText.setVisibility(View.GONE);
      this.speedText.setVisibility(View.GONE);
      this.cameraRotateButton.setVisibility(View.GONE);
   }

   public void setShutterListener(SelfTimerController.CountdownListener listener) {
      this.shutterController.setListener(listener);
   }

   public void cancelShutter() {
      this.shutterController.startRecording();
   }

   public void setRotateVisible(boolean visible) {
      ImageView button = this.cameraRotateButton;
      // Rotate is shown only while the controller is previewing, whatever the caller asks.
      visible = this.controller.isPreviewing() && visible;
      this.setVisible(button, visible);
   }

   public void setSelfTimerVisible(boolean visible) {
      this.setVisible(this.selfTimerText, visible);
   }

   public void setFlashVisible(boolean visible) {
      ImageView button = this.flashButton;
      // Flash follows the same rule: shown only while previewing.
      visible = this.controller.isPreviewing() && visible;
      this.setVisible(button, visible);
   }

   public void updateFlashEnabled() {
      // Enablement comes from controller.isZoomSupported(). The null check makes the call do
      // nothing if flashButton has not been bound.
      boolean enabled = this.controller.isZoomSupported();
      View button = this.flashButton;
      if (button != null) {
         button.setEnabled(enabled);
      }
   }

   public void releaseSpeedController() {
      // Null-guarded, so it does nothing before the speed panel exists.
      ShiftSpeedPanel panel = this.speedController;
      if (panel != null) {
         panel.hide();
      }
   }

   /**
    * Pairs a drawable resource with a ratio code. As a non-static inner class, each instance holds
    * a reference to its panel.
    */
   public class RatioOption {
      public int drawableRes;
      public int ratio;

      public RatioOption(int drawableRes, int ratio) {
         this.drawableRes = drawableRes;
         this.ratio = ratio;
      }
   }
}
