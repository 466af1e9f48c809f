/*
 * Drives the camera recording screen by turning editor state events into updates of the record
 * bar, settings panel, mode selector, timer and optional watermark layer. The constructor wires
 * these parts to the shared EditorContext and registers stateListener, which then routes each
 * state event to the matching handler. configureCamera picks picture and preview sizes for the
 * current mode, and the chosen preview size later sets the size of a blurred snapshot. That
 * snapshot covers the preview during mode or facing switches and fades out after the preview
 * restarts. The back button, the quit dialog and onActivityResult together decide whether capture
 * is paused and the activity finished.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.BitmapUtil;
import com.taobao.taopai.business.util.DingtalkGrayUtil;
import com.taobao.taopai.business.util.SizeUtils;
import com.taobao.taopai.container.base.interceptor.CIntercepterEngine;
import com.taobao.taopai.custom.record.module.layer.WatermarkUtil;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.social.SocialRecordTracker;
import com.taobao.taopai.ui.record.DDRecordModeSelector;
import com.taobao.taopai.ui.record.RotateAlertDialogFragment;
import com.taobao.taopai.utils.BrandUtils;
import com.taobao.tixel.android.camera.StreamConfigurationMapCompat;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class RecordLayer extends ContextViewHolder2 implements View.OnClickListener{
    public static final String TAG = "DDRecordLayer";
    /**
     * Passed to the quit dialog builder so that the dialog's answer comes back through
     * onActivityResult with this code.
     */
    public static final int REQUEST_CODE_QUIT = 258;
    public DDRecordModeSelector modeSelector;
    public RecordSettingLayer controlPanel ;
    public RecordControlView recordBar;
    public RemainingTimeView timerHelper;
    public CompositorContextWrapper cameraController;
    public WatermarkLayer watermarkController;
    public FilterGestureController gestureHandler;
    public  Fragment fragment;
    public RecorderModel recordConfig;
    public RecordModeController recordController;
    public ProjectTimelineModel  aspectController;
    public  EditorContext container;
    public TaopaiParams params;
    public boolean watermarkEnabled;
    public SurfaceView cameraView ;
    public ImageView coverView;
    public View hudView;
    public View topFunctionLayout;
    /**
     * Starts as {0, 0}, so captureCoverFrame does nothing until configureCamera has chosen a
     * preview size.
     */
    public int[] previewSize = new int[2];
    /**
     * Runs on the main thread and carries the delayed cover fades and the PixelCopy callback;
     * captureCoverFrame clears everything pending on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last step passed to reportPermissionCheck.
     */
    public String  permissionStep ;

    public  WatermarkListener watermarkListener;
    @Inject
    public RecordLayer(View view, Fragment fragment, TaopaiParams taopaiParams, RecorderModel recordConfig, EditorContext editorContext){
      super(view.getContext(),view);
        this.fragment=fragment;
        // With no attached activity the constructor stops here, and every view and controller
        // field stays null.
        if(fragment.getActivity()==null)
            return;
        params=taopaiParams;
        this.recordConfig = recordConfig;
        this.container = editorContext;
        recordController = editorContext.getRecordModeController();
        cameraController = container.getCameraController();
        aspectController = container.getTimelineModel();
        timerHelper = new RemainingTimeView(view,recordConfig,0);
        // The completion action given to the timer view pauses capture through pauseCapture.
        timerHelper.setCompletionAction(this::pauseCapture);
        watermarkEnabled = WatermarkUtil.shouldShowWatermark(taopaiParams);
        // Runs before applyMediaType and the watermark block, because both use modeSelector, which
        // initViews looks up.
        initViews();
        // stateListener and fadeCoverTask are field initializers, so Java sets them before this
        // constructor body runs, and neither is null here.
        container.addStateListener(stateListener);
        controlPanel = new RecordSettingLayer(getContext(),view, recordConfig,container,params);
        recordBar = new RecordControlView(this.fragment,getView(),recordConfig,container,params);
        if (watermarkEnabled) {
            watermarkController= new WatermarkLayer(fragment, getView(), recordConfig, editorContext, taopaiParams);
        }
        initGesture();
        applyMediaType();
        if (watermarkEnabled){
             watermarkListener=new WatermarkListener(){
                @Override
                public void onSettingsLayoutChanged() {
                    if(watermarkController!=null){
                        watermarkController.shiftAboveSettings();
                    }
                }
            };
            // Created after controlPanel exists, so that layout changes in the settings panel move
            // the watermark above it.
            controlPanel.setListener(watermarkListener);
            // With a watermark shown the mode selector is hidden, even though applyMediaType has
            // just set it up.
            modeSelector.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        cameraView=fragment.getActivity().findViewById(R.id.camera_view);
        coverView = fragment.getActivity().findViewById(R.id.camera_cover);
        // On matching brands, and only with the flag enabled, the cover starts fully opaque and
        // fadeCoverTask fades it out 300 ms later.
        if((BrandUtils.isCoverFixBrand()|| BrandUtils.isCoverFixSubBrand())
                &&(DingtalkGrayUtil.isFixStartPreviewDirtyImageEnabled(getContext()))){
            coverView.setAlpha(1.0f);
            handler.postDelayed(fadeCoverTask,300);
        }
        hudView =findViewById2(R.id.hud);
        View backButton = findViewById2(R.id.btn_back);
        topFunctionLayout = findViewById2(R.id.taopai_recorder_video_topfunction_layout);
        modeSelector = (DDRecordModeSelector) findViewById2(R.id.record_mode_selector);
        backButton.setOnClickListener(this);
        // shorter screens get compact layout heights
        if((float) DensityUtil2.getScreenHeight(getContext()) / DensityUtil2.getScreenWidth(getContext()) <= 1.8F){
            RelativeLayout.LayoutParams layoutParams=
                    (RelativeLayout.LayoutParams) topFunctionLayout.getLayoutParams();
            layoutParams.height= getContext().getResources().
                    getDimensionPixelSize(R.dimen.taopai_record_setting_height_short);
            topFunctionLayout.setLayoutParams(layoutParams);

            View modeView=findViewById2(R.id.record_mode_selector_layout);
            RelativeLayout.LayoutParams layoutParams1 =
                    (RelativeLayout.LayoutParams) modeView.getLayoutParams();
            layoutParams1.height= getContext().getResources().
                    getDimensionPixelSize(R.dimen.taopai_record_mode_height_short);
            modeView.setLayoutParams(layoutParams1);

            View processSize=findViewById2(R.id.record_process_layout);
            RelativeLayout.LayoutParams layoutParams2 =
                    (RelativeLayout.LayoutParams) processSize.getLayoutParams();
            layoutParams2.height= getContext().getResources().
                    getDimensionPixelSize(R.dimen.taopai_record_process_height_short);
            processSize.setLayoutParams(layoutParams2);

            View socialTimelineContainer=findViewById2(R.id.taopai_social_timeline_container);
            RelativeLayout.LayoutParams layoutParams3 =
                    (RelativeLayout.LayoutParams) socialTimelineContainer.getLayoutParams();
            layoutParams3.height= getContext().getResources().
                    getDimensionPixelSize(R.dimen.taopai_record_timeline_height_short);
            socialTimelineContainer.setLayoutParams(layoutParams3);

            View videoTimeline = findViewById2(R.id.taopai_record_video_timeline);
            FrameLayout.LayoutParams layoutParams4 =
                    (FrameLayout.LayoutParams)videoTimeline.getLayoutParams();
            layoutParams4.topMargin=
                    getContext().getResources().
                    getDimensionPixelSize(R.dimen.taopai_record_timeline_top_short);
            videoTimeline.setLayoutParams(layoutParams4);
        }
    }
    private void pauseCapture(){
        // Capture is paused by setting the record controller to the "record_cap_pause" state name.
        recordController.setFilter("record_cap_pause");
    }
    private void updateModeSelector(String mode,boolean showPage){
        // Reports 1 to the tracker for photo mode and 0 for any other mode before the selector is
        // set up.
        SocialRecordTracker.setRecordingState(mode.equals("record_mode_pic") ? 1 : 0);
        modeSelector.setup(recordController,mode,showPage);
    }
    public final String sizesToString(int[][] sizes) {
        // Null gives the text "null" and an empty array gives "". For [[640,480],[1280,720]] the
        // result is "[640, 480],[1280, 720]", because the trailing comma is deleted.
        if (sizes == null) {
            return "null";
        }
        StringBuilder result = new StringBuilder();
        for (int[] size : sizes) {
            result.append(Arrays.toString(size)).append(",");
        }
        if (result.length()>0){
            result.deleteCharAt(result.length()-1);
        }
        return  result.toString();
    }
    public PlayerEventListener stateListener = new PlayerEventListener() {
        @Override
        public void onDataStateChanged(String event) {
            switch (event) {
                case "state_data_timerModeChange":
                    // The timeline is enabled from recordConfig.isMirrored().
                    recordBar.setTimelineEnabled(recordConfig.isMirrored());
                    break;
                case "state_data_recordModeChange":
                    // The snapshot is taken while the old preview is still on screen, before the
                    // mode UI changes and the camera is reconfigured with sizes for the new mode.
                    captureCoverFrame();
                    setRecordMode(recordController.getMode());
                    configureCamera();
                    break;
                case "state_data_recordMaxTimeChange":
                    updateTimer();
                    break;
                case "state_data_videoAspectratiochange":
                    SocialRecordTracker.trackFrameSwitch(aspectController.getCursorPosition(),params);
                    break;
                case "state_data_cameraFacingChange":
                    captureCoverFrame();
                    // Stays disabled until the camera reports "camera_state_configure" below.
                    recordBar.disableRecordButton();
                    break;
                case "state_data_cameraStateChange":
                    // The camera state name is read from cameraController.getFilePath() and
                    // matched against the camera state strings.
                    switch (cameraController.getFilePath()) {
                        case "camera_state_open":
                            configureCamera();
                            break;

                        case "camera_state_previewStart":
                            // Fades out the cover 300 ms after the preview starts, unless
                            // captureCoverFrame clears the handler first.
                            handler.postDelayed(() -> fadeOutCover(), 300);
                            break;

                        case "camera_state_configure":
                            recordBar.enableRecordButton();
                            break;
                        }
                    break;
                case "state_data_recordListChange":
                    refreshRecordMode();
                    // The list change updates the recording buttons first, and then the
                    // remaining-time text.
                    updateTimer();
                    break;
                case "state_data_recordStateChange":
                    onCaptureStateChanged();
                    break;
                case "state_data_flashlightStateChange":
                    controlPanel.updateFlashState(cameraController.isLooping());
                    break;
                case "state_data_flashlightEnableChange":
                    controlPanel.setFlashEnabled(cameraController.isRecording());
                    break;
                case "state_data_hasFontCameraFacing":
                    controlPanel.setCameraRotateVisible(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onEditorStateChanged(String event, Object property) {
        }

        @Override
        public void onPlayerStateChanged(String event, Object property) {
        }
    };

    private void applyMediaType() {
        // A null media type opens photo mode with the mode page hidden.
        if ( params.mediaType== null) {
            updateModeSelector("record_mode_pic", false);
            reportPermissionCheck("record_mode_pic");
            return;
        }
            if ( params.mediaType.equals("photo")) {
            updateModeSelector("record_mode_pic", true);
            reportPermissionCheck("record_mode_pic");
        } else if (params.mediaType.equals("video")) {
            updateModeSelector("record_mode_video", true);
            reportPermissionCheck("record_mode_video");
        } else if ( params.mediaType.startsWith("photo")) {
            updateModeSelector("record_mode_pic", false);
            reportPermissionCheck("record_mode_video");
        } else if ( params.mediaType.startsWith("video")) {
            updateModeSelector("record_mode_video", false);
            reportPermissionCheck("record_mode_video");
        } else {
            updateModeSelector("record_mode_pic", false);
            reportPermissionCheck("record_mode_pic");
        }
    }
    private void onCaptureStateChanged() {
        // The capture state name is read from recordController.getOutputPath(), and any state
        // other than start or pause is ignored.
        String state = recordController.getOutputPath();
        switch (state) {
            case "record_cap_pause":
                recordBar.setDeleteEnabled(true);
                // When capture is not supported, a pause also shows the delete button, the hud and
                // the OK button.
                if (!this.recordConfig.isCaptureSupported()) {
                    recordBar.setDeleteVisible(true);
                    hudView.setVisibility(View.VISIBLE);
                    recordBar.setOkVisible(true);
                }
                recordBar.onPause();
                controlPanel.showControls();
                timerHelper.stopUpdates();
                break;
            case "record_cap_start":
                recordBar.setTimelineVisible(true);
                recordBar.setOkVisible(false);
                recordBar.setDeleteVisible(false);
                recordBar.setDeleteEnabled(false);
                recordBar.onResume();
                controlPanel.hideControls();
                timerHelper.startUpdates();
                // While capturing, the mode selector and the audio toggle are turned off;
                // refreshRecordMode turns them back on once nothing is recorded.
                modeSelector.setVisibility(View.INVISIBLE);
                controlPanel.setAudioEnabled(false);
                break;
            default:
                break;
        }
    }
    public final void fadeOutCover() {
        // Only a fully opaque cover is animated, so a cover that is already faded or partly faded
        // is left alone.
        if (coverView.getAlpha() == 1.0f) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(coverView, "alpha", 1.f, 0.f);
            animator.setDuration(300);
            animator.start();
        }
    }
    public void initGesture() {
        View container = fragment.getActivity().findViewById(R.id.camera_overlay);
        gestureHandler = new FilterGestureController(fragment.getActivity(), container ,cameraController.getTimeline());
        gestureHandler.setPanelListener(new FilterGestureController.FilterPanelListener() {
            @Override
            public void onTouch(MotionEvent event) {
            }
            @Override
            public void onSwipe(int direction) {
                // Swipes change mode only when nothing is recording and
                // recordConfig.isCaptureSupported() is true.
                if (recordController.isRecording() || !recordConfig.isCaptureSupported()) {
                    return;
                }
                // Direction 0 selects the next mode and 1 the previous one, and any other value is
                // ignored.
                if (direction == 0) {
                    modeSelector.selectNext();
                } else if (direction == 1) {
                    modeSelector.selectPrevious();
                }
            }
        });
    }
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==REQUEST_CODE_QUIT){
            // A confirmed quit first pauses a running capture, then finishes the activity. A
            // cancel does nothing.
            if (Activity.RESULT_OK == resultCode) {
                if(recordController.getOutputPath().equals("record_cap_start")){
                    recordController.setFilter("record_cap_pause");
                }
                getActivity().finish();
            }
        }else {
          // Every other request code is passed on to the record bar.
          recordBar.onActivityResult(requestCode,resultCode,data);
        }
    }

    public void onPause() {
       if(container!=null){
        // The container null check covers the constructor's early return, which leaves container
        // unset.
        container.removeStateListener(stateListener);
       }
        controlPanel.saveBeautyState();
        if(watermarkController!=null){
            watermarkController.release();
        }
        // Only the initial fadeCoverTask is removed; the fade posted on preview start is a
        // separate lambda.
        handler.removeCallbacks(fadeCoverTask);
    }
    public void onResume() {
        recordBar.cancelPanel();
        if(watermarkController!=null){
            watermarkController.pauseWatermark();
        }
    }
    public void updateTimer(){
        timerHelper.updateText();
    }

    public void onStop() {
        if(watermarkController!=null){
            watermarkController.resumeWatermark();
        }
    }
    public void showQuitDialog(){
        // The dialog is shown when something is recording or capture is not supported. Otherwise
        // the activity finishes at once.
        if (recordController.isRecording() || !recordConfig.isCaptureSupported()) {
            RotateAlertDialogFragment.Builder builder = new RotateAlertDialogFragment.Builder();
            builder.messageResId = R.string.taopai_recorder_dlg_record_quit_message;
            builder.positiveResId = R.string.taopai_recorder_dlg_record_quit_confirm;
            builder.negativeResId = R.string.taopai_cancel;
            builder.requestWindowFeature = Window.FEATURE_NO_TITLE;
            builder.enableRotate =  params.rotateUI;
            // The dialog answer returns to this class through onActivityResult with
            // REQUEST_CODE_QUIT.
            RotateAlertDialogFragment dialog = builder.get(fragment, REQUEST_CODE_QUIT);
            dialog.show(fragment.getFragmentManager(), null);
            // The dialog is read back after show so that both of its buttons can be recoloured.
            AlertDialog alertDialog = (AlertDialog) dialog.getDialog();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.taopai_blue_dingding));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(R.color.taopai_blue_dingding));
        } else {
            getActivity().finish();
        }
    }
    public  void refreshRecordMode(){
        // If either flag is set, the bar shows the recording state. Otherwise the layout depends
        // on whether capture is supported.
        if (recordConfig.isAudioEnabled() || recordConfig.isPreviewReady()) {
            recordBar.setRecording();
            recordBar.setOkVisible(false);
        } else {
            // With capture supported and nothing recorded, the mode selector and audio toggle
            // return and the OK, delete and timeline views are hidden.
            if (recordConfig.isCaptureSupported()) {
                recordBar.setDeleteVisible(false);
                recordBar.setTimelineVisible(false);
                recordBar.setOkVisible(false);
                recordBar.setNotRecording();
                modeSelector.setVisibility(View.VISIBLE);
                controlPanel.setAudioEnabled(true);
            } else {
                recordBar.setOkVisible(true);
                recordBar.setNotRecording();
            }
        }
    }
    public final void configureCamera() {
        try {
            String videoMode = recordController.getMode();
            final CameraController timeline = cameraController.getTimeline();
            // Entry 5 of the video recorder settings is taken to be the stream configuration map.
            // Any cast or lookup failure falls into the catch below and skips all later steps,
            // including commit.
            StreamConfigurationMapCompat streamConfigurationMap = (StreamConfigurationMapCompat) timeline.getVideoRecorder().get(5);
            CaptureParameters captureParameters = timeline.getFocusArea();
            ArrayList<int[]> sizesList = new ArrayList();
            // 256 is the JPEG image format
            int[][] outputSizes = streamConfigurationMap.getOutputSizes(256);
            if (outputSizes != null) {
                for (int[] item : outputSizes) {
                    // Only the first two values of each size are copied, so the list holds plain
                    // pairs from both the normal and high-resolution JPEG size sets.
                    sizesList.add(new int[]{item[0], item[1]});
                }
            }
            int[][] highResolutionOutputSizes = streamConfigurationMap.getHighResOutputSizes(256);
            if (highResolutionOutputSizes != null) {
                for (int[] item : highResolutionOutputSizes) {
                    sizesList.add(new int[]{item[0], item[1]});
                }
            }
            int[][] pictureSizes = sizesList.toArray(new int[sizesList.size()][2]);
            Log.i(TAG, "supportPicSizes=" + sizesToString(pictureSizes));
            // The size is picked from all JPEG sizes against params.cameraPictureSize with a 4:3
            // target.
            int[] pictureSize = SizeUtils.chooseSize(pictureSizes, params.cameraPictureSize, 4f / 3);
            captureParameters.setPictureSize(pictureSize);
            // The logged ratio is height over width, so [4000, 3000] logs 0.75.
            Log.i(TAG, "setPictureSize=" + Arrays.toString(pictureSize) + ",ratio=" + (pictureSize[1] * 1F / pictureSize[0]));
            int[][] previewSizes = streamConfigurationMap.getOutputSizesForClass(SurfaceTexture.class);
            Log.i(TAG, "supportPreviewSizes=" + sizesToString(previewSizes));
                if ("record_mode_pic".equals(videoMode)) {
                    captureParameters.setRecordingHint(false);

                    // In photo mode the preview ratio follows the chosen picture. A picture of
                    // [4000, 3000] asks for a preview near 4000/3000, about 1.33.
                    previewSize = SizeUtils.chooseSize(previewSizes, params.cameraVideoSize,
                            pictureSize[0] * 1F/ pictureSize[1]);
                } else if ("record_mode_video".equals(videoMode)) {
                    captureParameters.setRecordingHint(false);
                    previewSize = SizeUtils.chooseSize(previewSizes, params.cameraVideoSize, 16f / 9);
            }
                // In any mode other than photo or video, previewSize keeps its previous value,
                // which may still be {0, 0}.
                captureParameters.setPreviewSize(previewSize);
                Log.i(TAG, "setPreviewSize=" + Arrays.toString(previewSize) + ",ratio=" + (previewSize[1] * 1F / previewSize[0]));
                captureParameters.commit();
              // The aspect track index is set only when the committed preview is 4:3 or 16:9;
              // other ratios leave it unchanged.
              if (SizeUtils.isAspectRatio(previewSize, 4f / 3)) {
                    aspectController.setTrackIndex(8);
                } else if (SizeUtils.isAspectRatio(previewSize, 16 / 9f)) {
                    aspectController.setTrackIndex(1);
                }
        }catch (Exception ignored){
        }
    }
    public final void captureCoverFrame() {
        // Returns until configureCamera has stored a real preview size.
        if (previewSize[0] <= 0 || previewSize[1] <= 0) {
            return;
        }
        // Cancels pending cover fades so that the new snapshot is not faded before the next
        // preview start.
        handler.removeCallbacksAndMessages(null);
        try{
            Bitmap bitmap = Bitmap.createBitmap(
                    previewSize[1] / 8, previewSize[0] / 8,Bitmap.Config.ARGB_8888);
            PixelCopy.request(cameraView,
                    bitmap, result -> {
                        if (result == PixelCopy.SUCCESS) {
                            coverView.setImageBitmap(BitmapUtil.blurBitmap(getContext(),bitmap,20));
                            coverView.setAlpha(1.0f);
                        }
                    } ,
                    handler);
        } catch (Exception ignored){
        }
    }

    public final void setRecordMode(String mode) {
        if (mode.equals("record_mode_pic")) {
            // Photo mode hides the self-timer and audio controls and shows the watermark toggle,
            // and video mode does the reverse. The watermark layer follows the same choice when it
            // exists.
            recordBar.disableActivated();
            controlPanel.setSelfTimerVisible(false);
            controlPanel.setAudioVisible(false);
            controlPanel.setWatermarkVisible(true);
            if (watermarkController != null) {
                watermarkController.setWatermarkVisible(true);
            }
        } else if (mode.equals("record_mode_video")) {
            recordBar.refreshRecordButton();
            controlPanel.setSelfTimerVisible(true);
            controlPanel.setAudioVisible(true);
            controlPanel.setWatermarkVisible(false);
            if (watermarkController != null) {
                watermarkController.setWatermarkVisible(false);
            }
        }
        // Reports 0 to the tracker for photo mode and 1 for any other mode.
        SocialRecordTracker.setRecordingState(!mode.equals("record_mode_pic") ? 1 : 0);
    }

    public Runnable fadeCoverTask=this::fadeOutCover;

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.btn_back){
         // any close-page interceptor that reports done keeps the page open
         boolean interceptorResult = false;
            // Every interceptor runs, even after one has intercepted, and null entries or null
            // results are skipped.
            for (Executable executable : CIntercepterEngine.getInstance().closeInterceptors) {
                if (executable != null) {
                    InterceptResult result = executable.execute();
                    if (result != null && result.intercepted) {
                        interceptorResult = true;
                    }
                }
            }
            // The return tap is tracked and the quit flow starts only when no interceptor
            // intercepted.
            if (!interceptorResult) {
                RecordPageTracker.INSTANCE.trackReturnButton();
                showQuitDialog();
            }
        }
    }

    public  void stopGesture(){
        gestureHandler.setTouchDisabled(true);
    }

    private void reportPermissionCheck(String  step) {
        this.permissionStep =step;
        // The step is sent with the "plugin_checkpermision" event through the editor context.
        container.sendEvent("plugin_checkpermision", step);
    }
}
