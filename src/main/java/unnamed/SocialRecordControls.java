/*
 * Binds and drives the on-screen controls of a social recording screen: ratio, flash, self-timer,
 * speed and camera-rotate buttons plus photo and video mode switches. The constructor takes the
 * camera controller, mode controller and timeline model from the EditorContext, finds the views,
 * registers itself as click listener, fills the allowed ratio icons from TaopaiParams and sets
 * initial visibility. onClick routes each button id to a camera, timeline, speed-panel or
 * mode-controller call, while the public setters let the owning screen show, hide, colour or
 * enable single views.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.social.SocialRecordTracker;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class SocialRecordControls extends ContextViewHolder2 implements View.OnClickListener {
    /** 相机比例切换按钮 */
    public ImageView ratioButton;

    /**
     * Timeline model from recordSession; its isEnabled state hides the ratio button and its
     * selection state feeds cycleAspectRatio.
     */
    public ProjectTimelineModel recordState;

    public CompositorContextWrapper cameraController;

    /** 闪光灯按钮 */
    public ImageView flashButton;

    /** 摄像头切换按钮 */
    public ImageView cameraRotateButton;

    /** 倍速设置入口 */
    public ImageView shiftSpeedText;

    /** 可选比例与对应图标 */
    public HashMap<Integer, Integer> ratioIcons = new HashMap<>();

    public TaopaiParams params;

    public EditorContext recordSession;
    public RecordModeController modeSwitcher;

    /**
     * When true, updateRatioButton hides the ratio button whatever else holds; only setRatioLocked
     * changes it.
     */
    public boolean ratioLocked = false;

    /** 定时拍摄倒计时 */
    public ImageView selfTimerText;

    public View videoView;
    /** 拍照布局 */
    public LinearLayout picLayout;
    /** 拍照红点 */
    public View picView;
    public TextView picTextView;
    /** 短视频布局 */
    public LinearLayout videoLayout;
    public TextView videoTextView;
    /** 切换模式布局 */
    public LinearLayout modeLayout;

    /**
     * Created near the end of the constructor; resetShiftSpeed checks it for null, while
     * setShiftSpeed and the speed click use it directly.
     */
    public ShiftSpeedPanel shiftSpeedController;

    /**
     * Uses GONE rather than INVISIBLE, so hidden controls give up their layout space.
     */
    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run before anything reads the view fields, which is why the constructor calls it first;
     * seven views get this object as their click listener.
     */
    private void bindViews() {
        ratioButton      = (ImageView)findViewById2(R.id.taopai_record_ratio);
        flashButton      = (ImageView)findViewById2(R.id.btn_toggle_flash);
        selfTimerText    = (ImageView)findViewById2(R.id.taopai_recorder_self_timer_text);
        shiftSpeedText   = (ImageView)findViewById2(R.id.taopai_recorder_shift_speed_text);
        cameraRotateButton  = (ImageView)findViewById2(R.id.taopai_record_video_camera_rotate_img);
        picTextView = (TextView)findViewById2(R.id.taopai_social_modle_pic_textview);
        videoTextView = (TextView)findViewById2(R.id.taopai_social_modle_video_textview);
        picView = findViewById2(R.id.taopai_social_modle_pic_view);
        videoView = findViewById2(R.id.taopai_social_modle_video_view);
        picLayout = (LinearLayout)findViewById2(R.id.taopai_social_modle_pic_layout);
        videoLayout = (LinearLayout)findViewById2(R.id.taopai_social_modle_video_layout);
        modeLayout = (LinearLayout)findViewById2(R.id.taopai_social_modle_layout);

        ratioButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        selfTimerText.setOnClickListener(this);
        shiftSpeedText.setOnClickListener(this);
        cameraRotateButton.setOnClickListener(this);
        picLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
    }

    public void setVideoViewVisible(boolean visible) {
        setViewVisible(videoView, visible);
    }

    public void setShiftSpeed(int index) {

        shiftSpeedController.selectSpeed(index);
    }

    public void setShiftSpeedVisible(boolean visible) {
        // Shown only when the caller asks and params.isSpeedEntryOff() is false, so
        // setShiftSpeedVisible(true) still hides it when the entry is switched off.
        setViewVisible(shiftSpeedText, !params.isSpeedEntryOff() && visible);
    }

    public void setRatioLocked(boolean locked) {
        ratioLocked = locked;
    }

    /**
     * Codes 1, 8, 2 and 4 pick the 9:16, 3:4, 1:1 and 16:9 icons; any other code leaves the
     * current icon in place, and ratioIcons is not checked.
     */
    public void setAspectRatio(int aspectRatio) {
        switch(aspectRatio) {
        case 1:
            ratioButton.setImageResource(R.drawable.taopai_social_ratio_9_16);
            break;
        case 8:
            ratioButton.setImageResource(R.drawable.taopai_social_ratio_3_4);
            break;
        case 2:
            ratioButton.setImageResource(R.drawable.taopai_social_ratio_1_1);
            break;
        case 4:
            ratioButton.setImageResource(R.drawable.taopai_social_ratio_16_9);
            break;
        }
    }
    /**
     * Shown only when the timeline model is not enabled, at least two ratios are allowed, the
     * ratio is unlocked, ready is true and params.recordRatioOff is false. For example, with codes
     * 1 and 2 allowed ratioIcons has size 2 and the button can show; with one allowed code it
     * stays hidden.
     */
    public void updateRatioButton(boolean ready) {
        boolean visible = ! recordState.isEnabled()
                && ratioIcons.size() > 1
                && ! ratioLocked
                && ready;

        setViewVisible(ratioButton, !params.recordRatioOff && visible);
    }

    /**
     * Calls release on the camera controller first, so the position reported to
     * SocialRecordTracker is read after that call.
     */
    public void switchCamera() {
        cameraController.release();
        SocialRecordTracker.trackCameraLens(params, cameraController.getCurrentPosition());
    }

    public void setFlashSelected(boolean selected) {
        flashButton.setSelected(selected);
    }

    /**
     * Writes the timeline model's selection state back as its track index; ratioIcons is not
     * consulted.
     */
    public final void cycleAspectRatio() {
        int which = recordState.getSelectionState();
        recordState.setTrackIndex(which);
    }

    public View getPicView() {
        return picView;
    }

    public View getVideoView() {
        return videoView;
    }

    /**
     * Hides only the five top-bar buttons; the mode, photo and video layouts keep their
     * visibility.
     */
    public void hideRecordControls() {
        ratioButton.setVisibility(View.GONE);
        flashButton.setVisibility(View.GONE);
        selfTimerText.setVisibility(View.GONE);
        shiftSpeedText.setVisibility(View.GONE);
        cameraRotateButton.setVisibility(View.GONE);
    }

    public void resetShiftSpeed(){
        if(shiftSpeedController!=null){
            shiftSpeedController.hide();
        }
    }

    /**
     * Order matters: recordState must be set and initRatioIcons must fill ratioIcons before
     * updateRatioButton runs, or its size check sees an empty map and hides the button;
     * params.defaultAspectRatio then sets the first icon.
     */
    public SocialRecordControls(Context context, View root, TaopaiParams params , EditorContext recordSession) {
        super(context, root);
        this.params = params;
        this.recordSession = recordSession;
        this.cameraController = recordSession.getCameraController();
        this.modeSwitcher = recordSession.getRecordModeController();
        this.recordState = recordSession.getTimelineModel();
        bindViews();
        initRatioIcons();
        updateRatioButton(true);
        setAspectRatio(params.defaultAspectRatio);

        shiftSpeedController=new ShiftSpeedPanel(
                findViewById2(R.id.rl_shift_speed_root), modeSwitcher);
        setCameraRotateVisible(true);
        setShiftSpeedVisible(true);
    }

    /**
     * Adds an entry for each code that params.hasAspectRatio accepts, so ratioIcons holds zero to
     * four entries; a second call overwrites the same keys.
     */
    public final void initRatioIcons() {
        if (params.hasAspectRatio(1)) {
            ratioIcons.put(1,
                    R.drawable.taopai_social_ratio_9_16);
        }
        if (params.hasAspectRatio(8)) {
            ratioIcons.put(8,
                    R.drawable.taopai_social_ratio_3_4);
        }
        if (params.hasAspectRatio(2)) {
            ratioIcons.put(2,
                    R.drawable.taopai_social_ratio_1_1);
        }
        if (params.hasAspectRatio(4)) {
            ratioIcons.put(4,
                    R.drawable.taopai_social_ratio_16_9);
        }
    }

    /**
     * The flash button passes the negation of cameraController.isLooping() to setMuted, and each
     * mode layout logs a mode switch before giving modeSwitcher.setOutputFile its mode string.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.btn_toggle_flash) {
            cameraController.setMuted(!cameraController.isLooping());
        } else if (id == R.id.taopai_record_ratio) {
            cycleAspectRatio();
        } else if (id == R.id.taopai_record_video_camera_rotate_img) {
            switchCamera();
        } else if (id == R.id.taopai_recorder_shift_speed_text) {
            shiftSpeedController.show();
            SocialRecordTracker.trackRecordSpeed(params);
        } else if (id == R.id.taopai_social_modle_pic_layout) {
            SocialRecordTracker.trackCameraModeSwitch(params);
            modeSwitcher.setOutputFile("record_mode_pic");
        } else if (id == R.id.taopai_social_modle_video_layout) {
            SocialRecordTracker.trackCameraModeSwitch(params);
            modeSwitcher.setOutputFile("record_mode_video");
        }
    }

    public void setCameraRotateVisible(boolean visible) {
        setViewVisible(cameraRotateButton, cameraController.isReady() && visible);
    }

    public void setSelfTimerVisible(boolean visible){
        setViewVisible(selfTimerText, visible);
    }

    @Deprecated
    public void setFlashVisible(boolean visible) {
        setViewVisible(flashButton, cameraController.isReady() && visible);
    }

    /**
     * Skips the call while flashButton is null, as it is before bindViews runs.
     */
    public void setFlashEnabled(boolean enabled){
        if(flashButton != null){
            flashButton.setEnabled(enabled);
        }
    }

    public void setModeLayoutVisible(boolean modeLayoutVisible) {
        setViewVisible(modeLayout, modeLayoutVisible);
    }

    public void setPicLayoutVisible(boolean picLayoutVisible) {
        setViewVisible(picLayout, picLayoutVisible);
    }

    /**
     * Takes a color resource id, resolved through the Context, not a packed ARGB value.
     */
    public void setPicTextColor(int picTextColor) {
        picTextView.setTextColor(getContext().getColor(picTextColor));
    }

    public void setPicViewVisible(boolean picViewVisible) {
        setViewVisible(picView, picViewVisible);
    }

    public void setVideoLayoutVisible(boolean videoLayoutVisible) {
        setViewVisible(videoLayout, videoLayoutVisible);
    }

    public void setVideoTextColor(int videoTextColor) {
        videoTextView.setTextColor(getContext().getColor(videoTextColor));
    }

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing
     * SocialRecordControls.
     */
    public class Pair2 {
        public int first;
        public int second;

        public Pair2(int first, int second) {
            this.first = first;
            this.second = second;
        }
    }
}
