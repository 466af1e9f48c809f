/*
 * Drives a camera video-recording screen. Startup builds the effect renderer, camera, audio
 * capture and recorder, then injects its collaborators, restores settings and wires the views.
 * Recording toggles through the HUD, self-timer countdown and progress controller, and each stop
 * adds the pending clip to the shared project through the clip session. Completion checks that
 * every clip file is readable, then hands the project to a post-recording page. Property-change
 * callbacks from the presenter and sticker store refresh the UI. Pause and resume stop and restart
 * the camera and renderer while the dialogShown flag is set.
 */
package com.taobao.taopai.business;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.android.widget.DelegateLayout;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.JsonParse;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.business.module.capture.GoodsDialogFragment;
import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.taopai.business.record.StickerUsageBinding;
import com.taobao.taopai.business.record.recordline.RecordTimelineAdapter;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.base.MtopRequestListener;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.recordtag.TagListModel;
import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.ui.common.OnActivityResult;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.FileUtil;
import com.taobao.taopai.business.util.KitKatCompat;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.PermissionUtil;
import com.taobao.taopai.business.util.TPScreenOrientationListenerImpl;
import com.taobao.taopai.business.util.TPSupportDisplayCutout;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.view.TPPlayer;
import com.taobao.taopai.clip.TPVideoBean;
import com.taobao.taopai.common.TPAdapterInstance;
import com.taobao.taopai.embed.ImageSupport;
import com.taobao.taopai.embed.UserSessionSupport;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.thread.UIPoster;
import com.taobao.taopai.utils.TPAppMonitorUtil;
import com.taobao.taopai.utils.TPLogUtils;
import com.taobao.taopai.utils.TPVideoUtil;
import com.taobao.taopai.utils.TPViewUtil;
import com.taobao.tixel.api.content.StickerDocument1;
import com.taobao.tixel.api.content.StickerDocuments;
import com.taobao.tixel.api.media.CompositionRecorder;
import com.taobao.tixel.api.media.MediaRecorder2;
import com.taobao.tixel.api.session.SessionUsage;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import mtopsdk.mtop.domain.MtopResponse;

import unnamed.AspectRatioLayoutManager;
import unnamed.AudioCaptureDevice;
import unnamed.AudioListener;
import com.taobao.taopai.camera.CameraUtil;
import unnamed.BeautyFilterManager;
import unnamed.BroadcastRegistry;
import unnamed.CameraController;
import unnamed.CameraPreviewComponent;
import unnamed.CaptureHudController;
import unnamed.ClipSession;
import unnamed.ContentFetcher;
import unnamed.CurtainView;
import unnamed.DeviceRotationController;
import unnamed.DismissCallback;
import unnamed.FilterController;
import unnamed.FilterGestureController;
import unnamed.HudController;
import android.annotation.Nullable;
import unnamed.MediaFormatConsumer2;
import unnamed.MusicPlayerManager;
import unnamed.PageTracker;
import unnamed.PictureSizeSelector;
import unnamed.RecordingConfig;
import unnamed.RecordSizeFlashPanel;
import unnamed.RecordSizeRadioListener;
import unnamed.RecorderModel;
import unnamed.Renderer;
import unnamed.SelfTimerController;
import unnamed.SelfieController;
import unnamed.LoginAdapter;
import unnamed.ShiftSpeedPanel;
import unnamed.StickerPane;
import unnamed.SurfaceTextureExtension;
import unnamed.TemplateRecordAction;

/**
 * Serves as the camera's listener, the recorder presenter's state listener and the locator that
 * hands out TaopaiParams, so the camera, presenter and injected components all call back into this
 * one activity.
 */
public class TPRecordVideoActivity extends BaseActivity implements View.OnClickListener, CameraController.CameraListener,
        ObjectLocator<Activity>, RecorderModel.RecordStateListener, OnActivityResult {

    /**
     * Request codes for pages and dialogs opened from here. onActivityResult matches results
     * against them: 0x101 is 257, 0x102 is 258, 0x103 is 259 and 0x104 is 260.
     */
    public static final int REQUEST_CODE_DEFAULT = 1;
    public static final int REQUEST_SELECT_CLIPS = 0x101;
    public static final int REQUEST_QUIT_DIALOG = 0x102;
    public static final int REQUEST_QNA = 0x103;
    public static final int REQUEST_UPLOAD_MANAGER = 0x104;
    public static final int REQUEST_DELETE_LAST_CLIP = 0x03;
    //打开相机错误的广播Action
    public static final String BROADCAST_ACTION_OPEN_CAMERA_ERROR = "CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR";
    //发生错误的错误类型Extra字段
    public static final String EXTRA_OPEN_CAMERA_ERROR_TYPE = "CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE";
    //其他错误
    public static final int ERROR_TYPE_OTHER = 0;
    //权限问题错误
    public static final int ERROR_TYPE_PERMISSION = 1;
    /**
     * Delay after a touch ends before the filter-name overlay is hidden by filterNameHandler.
     */
    public static final long TOUCH_HIDE_DELAY_MS = 1500L;
    /**
     * SharedPreferences file holding the self-timer radio selection under the key "needTimer".
     */
    public static final String SETTINGS_PREFS_NAME = "CHECKED_SETTINGS";

    public final String TAG = "TPRecordVideoActivity";
    /**
     * Preview heights for three aspect ratios, in pixels. The window-insets listener fills them in
     * 3:4, 1:1, 16:9 order from dimensions plus cutoutOffset, and updatePreviewFilterLayout picks
     * one by aspect-ratio mode.
     */
    public final int[] ratioHeights = new int[3];
    /**
     * Height of the display cutout, or 0 when none is found or the device is excluded; it is added
     * to every ratio height and half of it goes to the top bar margin.
     */
    public int cutoutOffset = 0;
    public CompositionRecorder recorder;
    public AspectRatioLayoutManager previewLayoutController;
    public TextView filterNameText;
    public TextView filterTitleText;

    public SurfaceView cameraSurfaceView;
    public ImageView selfImageView;
    public View musicButton;
    public View pasterButton;
    public StickerPane stickerPane;
    public View okButton;
    public View settingButton;
    public View recorderControllerView;
    public View settingContainer;
    public PasterItemBean selectedPaster;
    public PasterItemBean lastPaster;
    public CheckBox deleteLastClipCheckBox;
    public View cameraRotateButton;
    public FilterGestureController filterGestureHandler;
    public HudController hudController;
    public CaptureHudController progressController;
    public TextView filterTextButton;
    public RadioButton openTimerButton;
    public RadioButton stopTimerButton;
    public Handler filterNameHandler;
    public RecordSizeFlashPanel selfTimerPanel;
    public RadioGroup selfTimerGroup;
    public GoodsDialogFragment goodsDialog;
    public LinearLayout topFunctionLayout;

    @Inject
    public FilterManager filterManager;

    /**
     * Guards completion: completeRecording sets it, and verifyClipsAndFinish acts only while it is
     * true and then clears it, so a second press of the OK button during completion is ignored.
     */
    public volatile boolean recording;
    @Inject
    public MusicPlayerManager musicPlayer;
    public TPPlayer guidePlayer;
    public TextView guideTitleText;
    public TextView guideDescText;
    /**
     * Set once the guide video has been shrunk, so fadeOutGuide runs its animation only on the
     * first recording press.
     */
    public boolean guideFaded;
    public ObjectAnimator fadeAnimator;
    public ContentFetcher templateLoader;
    public TPQNAActivity.QNAModel qnaModel;
    public SelfieController selfieController;

    @Inject
    public RecorderModel recordPresenter;
    @Inject
    public DataService dataService;
    public long startTime;
    public RecordTimelineAdapter timelineView;
    public BeautyData beautyData;
    public ShapeData shapeData;

    @Inject
    public ClipSession clipManager;

    @Inject
    public BeautyFilterManager beautyController;

    public SelfTimerController timerController;

    @Inject
    public FilterController filterController;

    @Inject
    public FaceTemplateManager faceTemplateManager;
    public ShiftSpeedPanel speedPanel;
    public TextView speedText;
    /**
     * One listener instance is passed to the pipeline bridge when a topic template is loaded; its
     * callbacks apply the template's attributes.
     */
    public final ContentFetcher.Key templateListener = new TemplateLoadListener();
    public DeviceRotationController deviceRotationController;
    public TPScreenOrientationListenerImpl orientationListener;
    public Renderer cameraController;
    public CameraController cameraDevice;
    public RecordComponent pipeline;

    /**
     * Auto-dismisses the goods dialog 5000 ms after it is last shown; showGoodsDialog cancels and
     * restarts it, so showing the dialog again resets the full 5 s. The 1000 ms ticks do nothing.
     */
    public CountDownTimer dialogTimer = new CountDownTimer(5000L, 1000L) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            dismissGoodsDialogSafely();
        }
    };

    /**
     * When a self-timer countdown ends, recording is toggled exactly as if the record button had
     * been pressed.
     */
    public final SelfTimerController.CountdownListener countdownListener = new SelfTimerController.CountdownListener() {
        @Override
        public void onCountdownFinished() {
            onRecordButtonClick();
        }
    };

    /**
     * Only a successful response with a non-empty result list shows tags and passes them to the
     * presenter; error, failure and system-error responses are ignored, so the tag area simply
     * stays empty.
     */
    public final MtopRequestListener<TagListModel> tagListListener = new MtopRequestListener<TagListModel>() {
        @Override
        public void onError(MtopResponse mtopResponse) {
        }

        @Override
        public void onFailure(MtopResponse mtopResponse) {
        }

        @Override
        public void onSuccess(TagListModel tagListModel) {
            if (tagListModel != null && tagListModel.result != null && tagListModel.result.size() != 0) {
                RecordPageTracker.INSTANCE.trackTagShow();
                recordPresenter.setTags(tagListModel.result);
            }
        }

        @Override
        public void onSystemError(MtopResponse mtopResponse) {
        }
    };

    /**
     * Dispatches property ids raised by the recorder presenter and the sticker store, both of
     * which register this same callback. Ids not listed here are ignored.
     */
    public final Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            switch (propertyId) {
                case 15:
                    refreshRecordButtons();
                    return;
                case 16:
                    updateSpeedLabel();
                    return;
                case 18:
                    onRecordTimerTick();
                    return;
                case 19:
                    selfieController.onSelectionChanged();
                    return;
                case 20:
                    selfieController.refresh();
                    return;
                case 21:
                    applyRecordRatio();
                    return;
                case 22:
                    applyBeautyStateLocal();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Shows an audio-failure toast unless the presenter is switching; onInitContent marks it as
     * switching while permissions are still missing, so failures during that phase stay silent.
     */
    private void onRecorderError(AudioListener audioCaptureDevice, MediaFormat audioFormat, Throwable error) {
        if (!recordPresenter.isSwitching()) {
            ToastUtil.showResource(this, R.string.taopai_recorder_audio_fail);
        }
    }

    @Override
    public void onOpened(CameraController camera) {
        // Focuses at the centre once the camera opens, so the first frames are not left unfocused.
        filterGestureHandler.focusAtCenter();
    }

    /**
     * Pushes the presenter's isAutoFocus flag into the camera's video-stabilization setting when a
     * camera exists, then lets the flash panel refresh.
     */
    public final void applyBeautyStateLocal() {

        if (cameraDevice != null) {
            boolean useCamera1 = recordPresenter.isAutoFocus();
            cameraDevice.setVideoStabilization(useCamera1);
        }
        selfTimerPanel.onFlashModeChanged();
    }

    /**
     * A non-null sticker whose materialType is not "9" only re-enables the speed label, music
     * button and filter entries, unless params turn them off, and never reaches onPasterSelected.
     * A null item or a type "9" item goes to onPasterSelected, where null clears the applied
     * sticker.
     */
    public void onPasterChanged(PasterItemBean pasterItemBean) {
        if (pasterItemBean != null && !"9".equals(pasterItemBean.materialType)) {
            if (speedText != null && !params.isSpeedEntryOff()) {
                speedText.setVisibility(View.VISIBLE);
            }
            if (musicButton != null && !params.recordMusicOff) {
                musicButton.setEnabled(true);
            }
            if (filterController != null) {
                filterController.refresh();
            }
            return;
        }
        onPasterSelected(pasterItemBean);
    }

    /**
     * Called with a null recorder from completeRecording, or as the recorder's ready listener. It
     * does nothing unless the recording flag was set by completeRecording.
     */
    public final void verifyClipsAndFinish(MediaRecorder2 mediaRecorder) {

        if (recording) {

            if (clipManager == null) {
                return;
            }

            Project project = sessionClient.getCurrentProject();

            // The first clip with an empty path or an unreadable file aborts completion: it is
            // reported and a toast shown. Clearing the loading state and the flag is posted
            // through UIPoster so the user can try again; the post-recording page is not opened.
            for (TPVideoBean bean : clipManager.getClips()) {
                if (TextUtils.isEmpty(bean.videoFile) || !TPVideoUtil.videoIsReadable(bean.videoFile)) {
                    RecordPageTracker.INSTANCE.reportCorruptedMedia(bean);
                    ToastUtil.showText(this, getResources().getString(R.string.taopai_recorder_videofile_fail));
                    UIPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            recording = false;
                        }
                    });
                    return;
                }
            }

            // Every clip checked out, so the project moves on to the next page before the confirm
            // event is tracked and the guard flag is cleared.
            openPostRecordingPage();

            RecordPageTracker.INSTANCE.trackConfirmClick(clipManager, project, params);

            dismissLoading();
            recording = false;
        }

    }

    /**
     * Stopping first adds any pending clip to the project, so completion sees every recorded clip.
     * This is used as the progress controller's completion action and when stopRecording hits a
     * clip limit.
     */
    public final void resetAndComplete() {

        stopRecording();
        completeRecording();
    }

    public void onRecordSpeedChanged(int speed) {
        RecordPageTracker.INSTANCE.trackFrameSwitch(speed);
        updatePreviewFilterLayout();
    }

    /**
     * Reads the selected sticker from the store, applies it through onPasterChanged and tracks the
     * click only when the item has an itemId.
     */
    public final void refreshRecordButtons() {
        PasterItemBean item = recordPresenter.getStickerStore().getSelectedPasterBean();
        onPasterChanged(item);
        if (item != null && item.itemId != null) {
            RecordPageTracker.INSTANCE.trackEmojiItemClick(item.tid, item.itemId, params);
        }
    }

    /**
     * Passes the presenter's aspect-ratio mode through onRecordSpeedChanged, which logs a tracking
     * event and re-lays out the preview.
     */
    public final void onRecordTimerTick() {
        onRecordSpeedChanged(recordPresenter.getAspectRatioMode());
    }

    @Override
    public void onError2(CameraController camera, int errorCode, Exception error) {
        //广播打开相机失败事件
        Intent intent = new Intent(BROADCAST_ACTION_OPEN_CAMERA_ERROR);
        // A null or empty message counts as ERROR_TYPE_OTHER; only a message containing
        // "permission" becomes ERROR_TYPE_PERMISSION. For example "camera permission denied" gives
        // type 1.
        String errorMessage = error.getMessage();
        int type = ERROR_TYPE_OTHER;
        if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("permission")) {
            type = ERROR_TYPE_PERMISSION;
        }
        intent.putExtra(EXTRA_OPEN_CAMERA_ERROR_TYPE, type);
        BroadcastRegistry.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onStateChanged() {
        // Any presenter state change opens the Q&A page; its result returns under REQUEST_QNA.
        openQnaPage();
    }

    /**
     * Stores the self-timer group's tag as an int under "needTimer" with a synchronous commit. A
     * tag that is not an Integer makes the cast throw, and a null tag makes unboxing throw; the
     * catch swallows both and nothing is saved.
     */
    public final void saveCheckState() {

        try {
            SharedPreferences.Editor editor = getSharedPreferences(SETTINGS_PREFS_NAME, Context.MODE_PRIVATE).edit();
            if (selfTimerGroup != null) {
                editor.putInt("needTimer", (Integer) selfTimerGroup.getTag());
            }
            editor.commit();           //提交
            TPLogUtils.info("savaCheckState success");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onClosed(CameraController camera) {
        // Sizes the surface holder, renderer and presenter output from the same two values read
        // from the camera, then re-lays out the preview. The rotate button is made clickable again
        // here after switchCamera disabled it.
        int previewWidth = camera.getMaxZoom();
        int previewHeight = camera.getFacing();
        cameraSurfaceView.getHolder().setFixedSize(previewWidth, previewHeight);
        findViewById(R.id.taopai_record_video_mask_view).setVisibility(View.VISIBLE);
        selfTimerPanel.onCameraReady();
        cameraController.resize(previewWidth, previewHeight);
        recordPresenter.setOutputSize(previewWidth, previewHeight);
        updatePreviewFilterLayout();
        cameraRotateButton.setClickable(true);
        hudController.onPreviewReady();
    }

    @Override
    public void onPreviewStarted(CameraController camera) {
        Log.d(TAG, "TPRecord onOpen");

        // Storage is checked each time the preview starts, so the low-space dialog can reappear
        // after a resume.
        checkStorageSpace();
    }

    @Override
    public void onPreviewStopped(CameraController camera) {
    }

    /**
     * When available megabytes are at or below the remotely configured minimum, a non-cancelable
     * dialog opens under REQUEST_QUIT_DIALOG. A RESULT_OK (-1) from it is handled like the quit
     * dialog and exits the recorder.
     */
    public final void checkStorageSpace() {
        OrangeConfig instance = OrangeConfig.getInstance();
        if (FileUtil.megabytesAvailable() <= OrangeUtil.getMinAvailableStorageMB(instance)) {
            new AlertDialogFragment.Builder()
                    .setTitleRes(R.string.taopai_storage_aviable_title)
                    .setMessage(R.string.taopai_storage_aviable_detail)
                    .setPositiveButton(R.string.taopai_storage_aviable_cancel)
                    .setNegativeButton(R.string.taopai_storage_aviable_confim)
                    .setCanceledOnTouchOutside(false)
                    .requestWindowFeature(Window.FEATURE_NO_TITLE)
                    .get(this, REQUEST_QUIT_DIALOG)
                    .showAllowingStateLoss(getSupportFragmentManager(), null);
        }
    }

    /**
     * Must run after injection in onInitContent, because it uses filterManager, cameraDevice and
     * clipManager. Without params it logs and leaves everything unconfigured.
     */
    public void initRecordParams() {

        if (params == null) {
            TPLogUtils.error("TP Recorder initData,param null");
            return;
        }

        Project project = sessionClient.getCurrentProject();
        ProjectCompat.reset(project);

        //设置滤镜数据
        ArrayList<FilterRes1> filters = new ArrayList<>();
        // Starts the filter manager from an empty list; swipes read filters back from
        // filterManager.getFilters().
        filterManager.initFilters(filters);

        //设置视频清晰度
        cameraDevice.setRecordConfig(new RecordingConfig(params.desiredVideoWidth));
        // Recording uses the desired width from params; still pictures use a 1024 x 1024 size
        // selector, and at most 10 clips are allowed.
        cameraDevice.setPictureStrategy(new PictureSizeSelector(1024, 1024));

        clipManager.setMaxClipCount(10);

        //create video workpath
        if (!ProjectCompat.hasProjectDir(project)) {
            ToastUtil.showText(this, getResources().getString(R.string.taopai_recorder_create_videodir_fail));
            finish();
        }

    }

    /**
     * Sets the skin-beautifier and face-shaper switches from params before applying the current
     * shape and beauty data from the face template manager.
     */
    public final void applyBeautySettings() {

        BeautyData beautyData = faceTemplateManager.getBeautyData();
        ShapeData shapeData = faceTemplateManager.getCurrentShapeData();

        recordPresenter.setSkinBeautifier(params.hasFaceBeautifier());
        recordPresenter.setFaceShaperEnabled(params.hasFaceReshaper());
        recordPresenter.applyShape(shapeData);
        recordPresenter.applyBeauty(beautyData);
    }

    public final void setupFilterButton() {

        filterTextButton = (TextView) findViewById(R.id.taopai_recorder_filter_text);
        if (recordPresenter.isRecordFilterOff()) {
            filterTextButton.setVisibility(View.INVISIBLE);
        }

        // Opening the filter button marks the panel as shown, and the beauty panel's dismiss
        // callback clears that flag, so the two stay paired.
        beautyController.setListener(new DismissCallback() {
            @Override
            public void onDismiss() {
                filterController.setPanelShown(false);
            }
        });

        filterTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //打开美颜
                beautyController.show();

                filterController.setPanelShown(true);

                //filter点击打点
                RecordPageTracker.INSTANCE.trackFilterEntryClick();
            }
        });

    }

    public final void setupStickerButton() {

        pasterButton = findViewById(R.id.img_add_paster);
        pasterButton.setEnabled(true);

        // Hooks the shared property callback onto the sticker store, so sticker selection changes
        // reach refreshRecordButtons through the same dispatcher as presenter changes.
        recordPresenter.getStickerStore().addOnPropertyChangedCallback(propertyCallback);

        pasterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sticker pane is built on the first click only and reused afterwards; its
                // dismiss clears the panel-shown flag set below.
                if (stickerPane == null) {
                    View v = findViewById(R.id.pane_sticker);
                    stickerPane = new StickerPane(v, recordPresenter.getStickerStore(), params);

                    stickerPane.setOnDismissListener(new DismissCallback() {
                        @Override
                        public void onDismiss() {
                            filterController.setPanelShown(false);
                        }
                    });
                }

                // show() is posted to the button's queue so it runs after the current click
                // handling finishes.
                pasterButton.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerPane.show();
                    }
                });

                filterController.setPanelShown(true);
            }
        });
    }

    /**
     * Request code 110, used for the post-recording page and the local selector, has no case and
     * reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_DELETE_LAST_CLIP:
                // -1 is Activity.RESULT_OK; only a confirmed delete removes the last clip.
                if (-1 == resultCode) {
                    resetRecordingUi();
                    RecordPageTracker.INSTANCE.trackDeleteClick();
                }
                break;
            case REQUEST_QUIT_DIALOG:
                if (-1 == resultCode) {
                    RecordPageTracker.INSTANCE.trackReturnButton();
                    exitRecorder();
                }
                break;
            case REQUEST_UPLOAD_MANAGER:
                break;
            default:
                // super runs first for every request code without a case. Clip selection and Q&A
                // results are then handled only when data exists and the result is RESULT_OK.
                super.onActivityResult(requestCode, resultCode, data);
                if (data != null && resultCode == Activity.RESULT_OK) {
                    if (requestCode == REQUEST_SELECT_CLIPS) {
                        int[] sel = data.getIntArrayExtra("selection");
                        onClipsSelected(sel);
                    } else if (requestCode == REQUEST_QNA) {
                        qnaModel = (TPQNAActivity.QNAModel) data.getSerializableExtra("qna_info");
                        // A Q&A result with a title sets the topic, with topicType 6. A missing
                        // model or empty title returns to tab 0 and clears the topic fields with
                        // topicType 0.
                        if (qnaModel != null && !TextUtils.isEmpty(qnaModel.title)) {
                            filterController.setTopicTitle(qnaModel.title);

                            params.topicTitle = qnaModel.title;
                            params.topicId = qnaModel.id;
                            params.topicType = 6;
                        } else {
                            recordPresenter.setSelectedTab(0);
                            filterController.refresh();

                            params.topicType = 0;
                            params.topicTitle = null;
                            params.topicId = null;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Removes the clips whose indices came back from the live preview, then refreshes the duration
     * text and controls so the OK and delete buttons match what remains.
     */
    public final void onClipsSelected(int[] idx) {
        clipManager.removeClips(idx);
        progressController.updateText();
        updateControlsVisibility();
    }

    /**
     * 初始化
     */
    @Override
    public void onInitContent() {

        // Fills cutoutOffset, unless Build.MANUFACTURER matches the excluded value, and refills
        // ratioHeights every time insets arrive. For example, a 1:1 dimension of 1000 px with an
        // 80 px cutout gives ratioHeights[1] = 1080.
        KitKatCompat.installWindowInsetsListener(getWindow().getDecorView(), new KitKatCompat.WindowInsetsListener() {
            @Override
            public KitKatCompat.WindowInsetsCompat onApplyInsets(View v, KitKatCompat.WindowInsetsCompat insets) {
                if (TPSupportDisplayCutout.hasDisplayCutout(getApplicationContext(), insets.getWindowInsets())
                        && !Build.MANUFACTURER.equals("HUAWEI")) {
                    cutoutOffset = TPSupportDisplayCutout
                            .getDisplayCutoutHeight(getApplicationContext(), insets.getWindowInsets());
                }
                int[] rs = ratioHeights;
                rs[0] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4) + cutoutOffset;
                rs[1] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_1_1) + cutoutOffset;
                rs[2] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_16_9) + cutoutOffset;
                return insets;
            }
        });

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sessionClient.addMission(SubMission.RECORE);
        sessionClient.setUsage(SessionUsage.VIDEO_CAPTURE);

        final String authCode;
        // The face-detector auth code is passed to the compositor only when params ask for face
        // detection; otherwise null is passed.
        if (params.hasFaceDetector()) {
            authCode = getString(R.string.taopai_alinn_face_auth_code);
        } else {
            authCode = null;
        }

        // The renderer must exist first, because the rotation controller and the surface holder
        // handed to the camera are components of it.
        cameraController = session.createEffectCompositor(sessionClient, authCode);
        deviceRotationController = cameraController.getComponent(DeviceRotationController.class);

        SurfaceTextureExtension surface = cameraController.getComponent(SurfaceTextureExtension.class);
        SurfaceHolder holder = surface.getSurfaceHolder();
        Project project = sessionClient.getCurrentProject();

        ProjectCompat.reset(project);

        cameraDevice = Sessions.createEditorInternal(this, this, params.isDegradationCamera1());
        cameraDevice.setPreviewDisplay(holder);
        if (deviceRotationController != null) {
            // Feeds preview frames to the rotation controller only when the renderer provides one.
            cameraDevice.setPreviewListener(deviceRotationController.asSink());
        }

        // Any message hides the filter-name overlay; the touch handler sends message 1 with
        // TOUCH_HIDE_DELAY_MS after each touch ends.
        filterNameHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (filterNameText != null) {
                    findViewById(R.id.taopai_filter_name_layout).setVisibility(View.GONE);
                }
            }
        };

        AudioCaptureDevice audioCaptureDevice = (AudioCaptureDevice) session.createMediaHandler(sessionClient, new Handler());

        recorder = session.createRecorder(sessionClient);
        // The recorder reports readiness to verifyClipsAndFinish, which finishes a completion that
        // was deferred while recording was still active.
        recorder.setReadyListener(this::verifyClipsAndFinish);

        RecordVideoComponent.Builder builder = new RecordVideoComponent.Builder();
        builder.withActivity(this);
        builder.withSettings(audioCaptureDevice);
        builder.withRepository(cameraDevice);
        builder.withProject(project);
        builder.withSizes(ratioHeights);
        builder.withCaptureConfig(cameraController);
        builder.withRecorder(recorder);

        // The built component injects the @Inject fields in injectRecordVideoActivity below, so
        // recordPresenter, clipManager, filterManager and the others stay null until that call.
        pipeline = builder.get();

        setContentView(R.layout.tp_recorder_video_activity);

        pipeline.injectRecordVideoActivity(this);
        recordPresenter.addOnPropertyChangedCallback(propertyCallback);

        // Runs only after injection, because it relies on the injected managers.
        initRecordParams();

        AudioCaptureDevice captureDevice = audioCaptureDevice;
        captureDevice.setErrorListener(this::onRecorderError);
        captureDevice.setListener(new MediaFormatConsumer2(recordPresenter));

        recordPresenter.setFacing(params.getDefaultLensFacing());

        recordPresenter.setDurationSeconds(params.getMaxDurationS());
        // Sets lens facing, maximum duration and base frame rate on the presenter before
        // refreshPreview applies them.
        recordPresenter.setBaseFrameRate(1000);
        recordPresenter.refreshPreview();

        recordPresenter.setStateListener(this);

        recordPresenter.setRotationLocked(this.params.autoRotate);
        // A Q&A topic forces aspect ratio and bitmask 1 before they are applied, so only that
        // ratio is offered.
        if (params.isQnaTopic()) {
            params.defaultAspectRatio = 1;
            params.aspectRatioBitmask = 1;
        }
        recordPresenter.applyAspectRatio(params.defaultAspectRatio, true);
        recordPresenter.setModeCycle(TaopaiParams.getRatioSupported(params.aspectRatioBitmask));

        // initViews reads the presenter state set above and creates the views that later callbacks
        // use, such as selfTimerPanel and hudController.
        initViews();
        orientationListener = new TPScreenOrientationListenerImpl(this, new TPScreenOrientationListenerImpl.OrientationCallback() {
            @Override
            public void onOrientationChanged(int orientation) {
                // Re-lays out the preview only when the presenter accepts the new rotation, but
                // always forwards the orientation to the rotation controller when one exists.
                if (recordPresenter.setRequestedRotation(orientation)) {
                    updatePreviewFilterLayout();
                }
                DeviceRotationController controller = deviceRotationController;
                if (controller != null) {
                    controller.setDeviceRotation(orientation);
                }
            }
        });

        // The presenter is marked as switching while any permission is still missing;
        // onRecorderError uses that to silence audio failures.
        final boolean permissionNeedsObtaining = !PermissionUtil.arePermissionsGranted(this, PermissionUtil.allPermissions);
        recordPresenter.setSwitching(permissionNeedsObtaining);
        loadMusicTemplate();
    }

    /**
     * Picks the surface height for the current aspect-ratio mode and passes video and output sizes
     * to the layout manager. Mode 2 uses ratioHeights[1], mode 4 uses ratioHeights[2], mode 8 uses
     * ratioHeights[0], and any other mode passes 0.
     */
    private void updatePreviewFilterLayout() {

        int outWidth = recordPresenter.getOutputWidth();
        int outHeight = recordPresenter.getOutputHeight();

        int injectW = recordPresenter.getVideoWidth();
        int injectH = recordPresenter.getVideoHeight();

        int surfaceHeight = 0;
        final int ratioMode = recordPresenter.getAspectRatioMode();
        switch (ratioMode) {
            case 2:
                surfaceHeight = ratioHeights[1];
                break;
            case 4:
                surfaceHeight = ratioHeights[2];
                break;
            case 8:
                surfaceHeight = ratioHeights[0];
                break;
        }
        previewLayoutController.setAspect(
                injectW, injectH,
                outWidth, outHeight, surfaceHeight
        );

        AspectRatioLayoutManager mgr = previewLayoutController;
        // Tall video switches the scale type. For example 1280 / 720 = 1.78 > 1.5 gives 119, while
        // 720 / 720 = 1.0 gives 17.
        if ((float) injectH / injectW > 1.5f) {
            mgr.setScaleType(119);
        } else {
            mgr.setScaleType(17);
        }

        filterController.refresh();

    }

    @Override
    public <T> T locate(Activity activity, Class<T> clazz) {
        if (TaopaiParams.class == clazz) {
            return clazz.cast(params);
        } else {
            return null;
        }
    }

    /**
     * Null, empty or unparsable text gives 0. For example "12" gives 12, while "abc" and "" give
     * 0.
     */
    public final int parseIntOrZero(String s) {

        int value = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                value = Integer.parseInt(s);
            } catch (Exception e) {
                value = 0;
            }
        }

        return value;
    }

    public final void setupMusicButton() {
        musicButton = findViewById(R.id.img_add_music);
        if (params.recordMusicOff) {
            musicButton.setVisibility(View.INVISIBLE);
        }
        // The project is read once at setup and captured by the click handler. A project that
        // already has an editable audio track opens the dialog with that track's info; otherwise
        // it opens with null.
        Project project = sessionClient.getCurrentProject();
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordPageTracker.INSTANCE.trackMusicClick();
                if (ProjectCompat.hasEditableAudioTrack(project)) {
                    selectProjectMusicInternal(project);
                } else {
                    showMusicDialogInternal(null, "no_category");
                }
            }
        });
    }

    public final void setupSpeedControl() {
        speedText = (TextView) findViewById(R.id.taopai_recorder_shift_speed_text);
        final View speedRoot = findViewById(R.id.rl_shift_speed_root);
        // The panel is built eagerly here; the click handler rebuilds it only if the field has
        // been cleared.
        speedPanel = new ShiftSpeedPanel(speedRoot, recordPresenter);
        if (params.isSpeedEntryOff()) {
            speedText.setVisibility(View.GONE);
        }
        speedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speedPanel == null) {
                    speedPanel = new ShiftSpeedPanel(speedRoot, recordPresenter);
                }
                speedPanel.show();
            }
        });
    }

    public final void selectProjectMusicInternal(Project project) {
        // Converts the project's audio track, searched across all shards, into MusicInfo so the
        // dialog opens on the current song.
        showMusicDialogInternal(ProjectCompat.toMusicInfo(ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL)), "no_category");
    }

    public final void showMusicDialogInternal(MusicInfo musicInfo, String category) {

        Project project = sessionClient.getCurrentProject();

        final TPMusicDialogFragment fragment = new TPMusicDialogFragment();
        // Arguments are set after show() is called, which works only because fragment transactions
        // commit later. The presenter's beauty flag is turned on while the dialog is open and off
        // again on selection.
        fragment.show(getSupportFragmentManager(), "tp");

        recordPresenter.setBeautyEnabled(true);

        fragment.category = category;

        Bundle bundle = new Bundle();
        bundle.putSerializable(TPMusicDialogFragment.KEY_MUSIC_INFO, musicInfo);
        fragment.setArguments(bundle);

        fragment.musicSelectListener = new TPMusicDialogFragment.MusicSelectListener() {
            @Override
            public void onMusicSelected(MusicInfo music, String category) {

                recordPresenter.setBeautyEnabled(false);

                if (music != null && music.musicAttr != null) {
                    // Attribute times are divided by 1000 into seconds. For example in = 2500, out
                    // = 17500 and scroll = 0 become 2.5 s, 17.5 s and 0 s. Music without
                    // attributes is set without a range.
                    ProjectCompat.setAudioTrack(project, music, music.musicAttr.in / 1000f, music.musicAttr.out / 1000f, music.musicAttr.scroll / 1000f);
                } else {
                    ProjectCompat.setAudioTrack(project, music);
                }

                // Pushes the updated project to the renderer so the new audio takes effect.
                cameraController.getRenderTarget().updateFromProject(project, 16);
            }
        };
    }

    public final void loadTopicTemplate() {
        // Shows a loading message only when params carry topic material. Each TemplateLoadListener
        // callback calls dismissLoading, so any outcome clears it.
        if (params != null && params.hasTopicMaterial()) {
            showLoadingMessage(R.string.taopai_recorder_loading_template);
            templateLoader = pipeline.getBridge().apply(templateListener);
            templateLoader.load(params.materialId);
        }
    }

    /**
     * Applies a loaded template: camera facing, speed, self-timer and feature switches copied into
     * params, plus the audio track and sticker.
     */
    protected class TemplateLoadListener implements ContentFetcher.Key {

        @Override
        public void onTemplateLoaded(TemplateRecordAction.RecordParams recordParams) {
            dismissLoading();
            if (recordParams.recordAttr != null) {
                // Switches camera only when the template's facing differs from the current one.
                if (recordParams.recordAttr.getLensFacing() != recordPresenter.getFacing()) {
                    switchCamera();
                }
                speedPanel.selectSpeed(recordParams.recordAttr.getSpeedLevel());
                timerController.setSelfTimerEnabled(recordParams.recordAttr.countDownOpen());

                if (recordParams.recordAttr.audio != null) {
                    params.recordMusicOff = recordParams.recordAttr.audio.featureOff;
                }

                if (recordParams.recordAttr.paster != null) {
                    params.pasterEntryOff = recordParams.recordAttr.paster.featureOff;
                }

                if (recordParams.recordAttr.rate != null) {
                    params.rateOff = recordParams.recordAttr.rate.featureOff;
                }
                recordPresenter.setRecordAttr(recordParams.recordAttr);
                filterController.refresh();

                // The speed label follows rateOff after the template may have changed it.
                speedText.setVisibility(params.rateOff ? View.GONE : View.VISIBLE);
            }

            // The audio track is set even when the template has no record attributes.
            ProjectCompat.setAudioTrack(sessionClient.getCurrentProject(), recordParams.audioTrack);

            onPasterChanged(recordParams.pasterItem);
        }

        @Override
        public void onPasterLoaded(PasterItemBean bean) {
            dismissLoading();
            if (filterNameText != null) {
                // Shows the sticker's action hint in the filter-name text only when the hint is
                // non-empty, then applies the sticker.
                String text = StickerUsageBinding.getActionTipText(getResources(), bean.action);
                if (!TextUtils.isEmpty(text)) {
                    filterNameText.setText(text);
                }
            }
            onPasterChanged(bean);
        }

        @Override
        public void onMusicLoaded(MusicInfo musicInfo) {
            dismissLoading();

            ProjectCompat.setAudioTrack(sessionClient.getCurrentProject(), musicInfo);
        }

        @Override
        public void onError(String errorMessage) {
            dismissLoading();
            ToastUtil.showText(TPRecordVideoActivity.this, errorMessage);
        }
    }

    /**
     * Tab 1 locks the ratio cycle to bitmask 1, sets mode 1 and opens the Q&A page. Any other tab
     * restores the ratios allowed by params and clears the Q&A topic.
     */
    public final void applyRecordRatio() {
        if (1 == recordPresenter.getSelectedTab()) {
            recordPresenter.setModeCycle(TaopaiParams.getRatioSupported(1));
            recordPresenter.setAspectRatioMode(1);
            openQnaPage();
        } else {
            recordPresenter.setModeCycle(TaopaiParams.getRatioSupported(params.aspectRatioBitmask));
            qnaModel = null;
            params.topicId = null;
            params.topicTitle = null;
            params.topicType = 0;
        }
    }

    /**
     * Sends the current Q&A model, possibly null, and REQUEST_QNA as the flags; onActivityResult
     * reads the result from "qna_info".
     */
    public final void openQnaPage() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("qna_info", qnaModel);
        TPAdapterInstance.navAdapter.withContext(this).withArguments(bundle).withFlags(REQUEST_QNA).withAction("http://h5.example/recorder/qna.html");
    }

    public void openPostRecordingPage() {
        // Audio is configured on the project first, then the session state and params are packed
        // into the bundle for the next page.
        Project project = sessionClient.getCurrentProject();
        recordPresenter.configureAudio(project);
        String url = params.getPostRecordingPageUrl();
        Bundle bundle = new Bundle();
        sessionClient.restoreState(bundle);
        bundle.putSerializable("taopai_enter_param", params);

        TPAdapterInstance.navAdapter.withContext(this).withFlags(110).withArguments(bundle).withAction(url);
    }

    public final void openLocalVideoSelector() {
        // Marks the navigation as coming from this page and passes the params along.
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_record_page", true);
        bundle.putSerializable("taopai_enter_param", params);
        TPAdapterInstance.navAdapter.withContext(this).withFlags(110).withArguments(bundle).withAction("http://h5.example/recorder/select.html");
    }

    private void loadMusicTemplate() {
        // The presenter returns null when there is no track to download, and then no loading
        // message is shown.
        Single<File> title = recordPresenter.downloadMusicTrack();
        if (title != null) {
            showLoadingMessage(R.string.taopai_recorder_loading_music);
            // subscribe with a two-argument callback is called with either the file or the error,
            // and onVideoFileError dismisses the loading state in both cases.
            title.subscribe(this::onVideoFileError);
        }
    }

    /**
     * Returns early when the recorder isn't ready or when a required tag hasn't been picked, in
     * which case a toast is shown.
     */
    public void startRecording() {

        if (!recordPresenter.isRecorderReady()) {
            return;
        }

        if (params.isMaterialRecordTag() && recordPresenter.isTagEmpty()) {
            ToastUtil.showResource(this, R.string.tp_record_tag_select_tips);
            return;
        }

        if (recorder == null || clipManager == null) {
            Log.e(TAG, "media recorder not initialized");
        }

        //启动拍摄 记录打点
        RecordPageTracker.INSTANCE.trackRecordingStart(params);

        // Recording starts only when none of the three clip-manager checks is true. Otherwise
        // toasts explain the minimum-duration and clip-count cases and completion is tried
        // instead.
        if (clipManager.isMaxDurationReached() == false && clipManager.isMinDurationNotReached() == false && clipManager.isClipLimitReached() == false) {

            sessionClient.getCurrentProject();

            // A failed start is logged and leaves the UI untouched, so no controls are hidden.
            if (!recordPresenter.startRecording()) {
                Log.e(TAG, "failed to start recording");
                return;
            }

            filterController.refresh();
            selfTimerPanel.onCameraStarted();
            selfieController.refresh();
            hideDeleteControls();
            hudController.onRecordingStarted();
            progressController.startUpdates();

            // Music restarts at the recorded total. For example, clips of 3000 ms and 2000 ms
            // resume the song at 5000 ms.
            musicPlayer.setPosition(clipManager.getTotalMillis());
            musicPlayer.startRecording();

        } else {
            if (clipManager.isMinDurationNotReached()) {
                ToastUtil.showText(this, getString(R.string.taopai_recorder_video_remain_time_limit, clipManager.getMinDurationMs() / 1000f));
            }

            if (clipManager.isClipLimitReached()) {
                ToastUtil.showText(this, getResources().getString(R.string.taopai_recorder_video_clip_number_limit));
            }

            completeRecording();
        }

    }

    public final void completeRecording() {

        Log.e(TAG, "recordComplete");

        // An empty clip list, or the recording flag already set, stops completion here and logs a
        // monitor event.
        if (clipManager != null && clipManager.isEmpty() || clipManager.getClips() == null || clipManager.getClips().size() == 0 || recording) {
            TPAppMonitorUtil.commitVideoImprotFail("", "4", "recordComplete but video info error");
            TPLogUtils.warn("recordComplete but video info error");
            return;
        }

        recording = true;

        showLoading();

        final boolean isRecording = recordPresenter.isRecordingActive();
        // While the recorder is still active, completion waits for the ready listener set in
        // onInitContent to call verifyClipsAndFinish. Otherwise clips are verified right away with
        // a null recorder.
        if (isRecording) {
            Log.e(TAG, "mTPMediaRecorder is starting");

        } else {

            verifyClipsAndFinish(null);
        }

    }

    /**
     * Removes the most recent clip track and then refreshes the duration text and controls to
     * match.
     */
    private void resetRecordingUi() {
        sessionClient.getCurrentProject();
        clipManager.removeLastVideoTrack();
        progressController.updateText();
        updateControlsVisibility();
    }

    /**
     * Hides and resets the OK and delete controls while recording, so clips can't be removed or
     * completed mid-clip.
     */
    public final void hideDeleteControls() {
        okButton.setVisibility(View.INVISIBLE);
        deleteLastClipCheckBox.setVisibility(View.INVISIBLE);
        deleteLastClipCheckBox.setChecked(false);
        deleteLastClipCheckBox.setEnabled(false);
        clipManager.setSelected(false);
        selfTimerPanel.onFlashStateChanged();
    }

    /**
     * All these buttons share onClick, which tells them apart by view id.
     */
    public final void bindClickListeners() {
        deleteLastClipCheckBox.setOnClickListener(this);
        cameraRotateButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    public final void restoreSelfTimerSettings() {

        try {
            Log.e(TAG, "initSettings sucess");
            // Looks up two radio buttons from the saved "needTimer" id, each with its own default
            // id, then checks the stop-timer button when one is found. Any error is printed and
            // ignored.
            SharedPreferences sharedPreferences = getSharedPreferences(SETTINGS_PREFS_NAME, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                openTimerButton = (RadioButton) selfTimerGroup.findViewById(sharedPreferences.getInt("needTimer", R.id.radioButton_open_self_timer));
                stopTimerButton = (RadioButton) selfTimerGroup.findViewById(sharedPreferences.getInt("needTimer", R.id.radioButton_stop_self_timer));
                if (stopTimerButton != null) {
                    stopTimerButton.setChecked(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void showDeleteLastClipDialog() {
        // Cancelable by touching outside; the result arrives under REQUEST_DELETE_LAST_CLIP and
        // only RESULT_OK deletes.
        new AlertDialogFragment.Builder()
                .setMessage(R.string.taopai_delete_last_clip_query)
                .setPositiveButton(R.string.taopai_delete_last_confirm)
                .setNegativeButton(R.string.taopai_delete_last_cancel)
                .setCanceledOnTouchOutside(true)
                .requestWindowFeature(Window.FEATURE_NO_TITLE)
                .get(this, REQUEST_DELETE_LAST_CLIP)
                .showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    public void showQuitDialog() {
        // Not cancelable from outside; a RESULT_OK under REQUEST_QUIT_DIALOG calls exitRecorder.
        new AlertDialogFragment.Builder()
                .setMessage(R.string.taopai_recorder_dlg_record_quit_message)
                .setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm)
                .setNegativeButton(R.string.taopai_cancel)
                .setCanceledOnTouchOutside(false)
                .requestWindowFeature(Window.FEATURE_NO_TITLE)
                .get(this, REQUEST_QUIT_DIALOG)
                .showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    /**
     * Stops any recording so the pending clip is handled, resets the project, then finishes the
     * activity.
     */
    private void exitRecorder() {

        stopRecording();
        ProjectCompat.reset(sessionClient.getCurrentProject());

        finish();
    }

    public final void showGoodsDialog(PasterItemBean pasterItemBean) {
        // The fragment is reused across stickers, with new arguments holding the item and the
        // topic goods id. The timer restart means it closes 5 s after the latest show. Failures
        // are printed and ignored.
        try {
            if (goodsDialog == null) {
                goodsDialog = new GoodsDialogFragment();
            }

            Bundle args = GoodsDialogFragment.createArguments(pasterItemBean, params.topicGoodsID);
            goodsDialog.setArguments(args);
            goodsDialog.show(getSupportFragmentManager(), "TP");

            if (dialogTimer != null) {
                dialogTimer.cancel();
                dialogTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a visible dialog; exceptions from dismissing are printed and ignored.
     */
    public final void dismissGoodsDialogSafely() {
        try {
            if (goodsDialog != null) {
                if (goodsDialog.isVisible()) {
                    goodsDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        // the audio service is taken from the application context
        super.attachBaseContext(new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                if ("audio".equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                // Every other service comes from the wrapped base context as usual.
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Back returns right away after showing the quit dialog; the other branches simply end the
        // method.
        if (view.getId() == R.id.taopai_record_video_camera_rotate_img) {
            switchCamera();
        } else if (view.getId() == R.id.btn_back) {

            showQuitDialog();
            return;
        } else if (view.getId() == R.id.taopai_recorder_video_delete_last_clip_cb) {

            showDeleteLastClipDialog();
        } else if (view.getId() == R.id.taopai_record_video_ok_img) {//点击确定按钮

            completeRecording();

        } else if (id == R.id.v_add_local_video) {

            openLocalVideoSelector();
            RecordPageTracker.INSTANCE.trackImportClick();

        } else if (id == R.id.taopai_record_video_setting_img) {//点击拍摄设置按钮

            toggleSettingPanel();

        } else if (id == R.id.taopai_record_self_imageview) {

            // Checks login first when a session adapter exists, then opens the upload manager
            // under REQUEST_UPLOAD_MANAGER, whose result onActivityResult ignores.
            LoginAdapter sessionAdapter = TPAdapterInstance.sessionAdapter;

            if (sessionAdapter != null) {
                sessionAdapter.ensureLogin();
            }

            RecordPageTracker.trackHomeClick();

            Bundle params = new Bundle();
            params.putBoolean("force_back", true);
            params.putSerializable("taopai_enter_param", TPRecordVideoActivity.this.params);
            params.putBoolean("taopai-is-workflow", false);
            TPAdapterInstance.navAdapter.withContext(TPRecordVideoActivity.this).withFlags(REQUEST_UPLOAD_MANAGER).withArguments(params).withAction("http://h5.example/recorder/uploadmanager.html");
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");

        if (filterNameHandler != null) {
            // Drops the pending hide message so the handler can't touch views after destroy.
            filterNameHandler.removeCallbacksAndMessages(null);
            filterNameHandler = null;
        }
        if (deviceRotationController != null) {
            deviceRotationController = null;
        }
        if (guidePlayer != null) {
            guidePlayer.release();
            guidePlayer = null;
        }

        // Cancels the guide-shrink animation after removing its listener, so no update touches the
        // released player.
        if (fadeAnimator != null) {
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.cancel();
        }
        if (recordPresenter != null) {
            recordPresenter.releaseResources();
        }

        // Closes the recorder before UIPoster work is cancelled and the renderer is closed.
        if (null != recorder) {
            recorder.close();
        }

        UIPoster.cancelAll();

        if (goodsDialog != null) {
            goodsDialog = null;
        }

        if (cameraController != null) {
            cameraController.close();
        }

        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled here only while dialogShown is true: an open settings panel closes,
        // otherwise the quit dialog opens, and the key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogShown) {
            if (settingContainer != null && settingContainer.isShown()) {
                recorderControllerView.setVisibility(View.VISIBLE);
                settingContainer.setVisibility(View.GONE);
            } else {
                showQuitDialog();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Used by the HUD, the countdown listener and the self-timer path; the first press also
     * shrinks the guide.
     */
    public void onRecordButtonClick() {

        fadeOutGuide();
        toggleRecording();

    }

    private void toggleRecording() {
        // Stops when recording. Otherwise it starts only if the recorder was created.
        if (recordPresenter.isRecordingNow()) {
            stopRecording();
        } else {
            if (recorder == null) {
                return;
            }

            startRecording();
        }
    }

    public final void switchCamera() {

        hudController.onCameraSwitching();

        // Stays unclickable until onClosed re-enables it, so repeated taps can't stack switches.
        cameraRotateButton.setClickable(false);

        recordPresenter.toggleFacing();
        cameraDevice.setOrientation(recordPresenter.getFacing());
        selfTimerPanel.onCameraStarted();

        //摄像头切换打点
        RecordPageTracker.INSTANCE.trackCameraLensSwitch(recordPresenter.getFacing());
    }

    public void stopRecording() {
        // Does nothing unless the presenter reports active recording, which also makes the second
        // call from resetAndComplete harmless.
        if (!recordPresenter.isRecordingNow()) {
            return;
        }

        deleteLastClipCheckBox.setEnabled(true);

        // The check is read before addClipToProject changes the clip state. When it is true and
        // the maximum isn't reached, a toast shows the minimum duration and the clip just added is
        // removed again by resetRecordingUi.
        final boolean reachTimeLimit = clipManager.isPendingClipValid();
        clipManager.addClipToProject();
        if (reachTimeLimit && clipManager.isMaxDurationReached() == false) {
            //超过最大录制时长不能再录
            float limitSeconds = clipManager.getMinDurationSeconds();
            ToastUtil.showTextLong(this, getResources().getString(R.string.taopai_recorder_video_time_limit, limitSeconds));
            resetRecordingUi();
        }

        // Progress updates stop before the presenter stops, so the bar stays at its last value.
        progressController.stopUpdates();

        recordPresenter.stopRecording();

        showRecordControls();

        filterController.refresh();
        selfTimerPanel.onCameraStarted();
        selfieController.refresh();

        hudController.onRecordingStopped();

        // The stop is tracked only when the clip was not rejected above.
        if (reachTimeLimit == false || clipManager.isMaxDurationReached()) {
            RecordPageTracker.INSTANCE.trackRecordingStop(clipManager, params);
        }

        filterController.resetEntries();

        Project project = sessionClient.getCurrentProject();
        if (filterController != null) {
            if (ProjectCompat.isMusicPaster(project)) {
                filterController.applyMusicPasterState();
            }
        }
        if (musicPlayer != null) {
            musicPlayer.stopRecording();
        }

        // Reaching the clip limit, or the other duration check, finishes the session at once
        // through resetAndComplete.
        if (clipManager.isClipLimitReached() || clipManager.isMinDurationNotReached()) {
            resetAndComplete();
        }
    }

    public final void showRecordControls() {

        // Keeps the OK and delete controls hidden while no clip exists.
        if (clipManager.isEmpty()) {
            return;
        }

        okButton.setVisibility(View.VISIBLE);
        deleteLastClipCheckBox.setVisibility(View.VISIBLE);
    }

    public final void updateControlsVisibility() {

        Project project = sessionClient.getCurrentProject();

        filterController.resetEntries();

        selfTimerPanel.onCameraStarted();

        if (filterController != null) {
            if (ProjectCompat.isMusicPaster(project)) {
                filterController.applyMusicPasterState();
            }
        }
        // With no clips, the OK and delete controls hide and the filter entry returns unless
        // filters are off; with clips, only OK is shown.
        if (clipManager.isEmpty()) {
            deleteLastClipCheckBox.setVisibility(View.INVISIBLE);
            okButton.setVisibility(View.INVISIBLE);
            if (filterTextButton != null) {
                if (!recordPresenter.isRecordFilterOff()) {//没禁美颜

                    filterTextButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            okButton.setVisibility(View.VISIBLE);
        }

        // With no clips, entries are re-enabled, but the music button, speed label and filter
        // refresh stay as they are while the project holds a music sticker.
        if (clipManager != null && clipManager.isEmpty()) {
            if (musicButton != null && !params.recordMusicOff) {
                if (!ProjectCompat.isMusicPaster(project)) {
                    musicButton.setEnabled(true);
                }
            }
            if (speedText != null && !params.isSpeedEntryOff()) {
                if (!ProjectCompat.isMusicPaster(project)) {
                    speedText.setVisibility(View.VISIBLE);
                }
            }

            if (pasterButton != null && !params.pasterEntryOff) {
                pasterButton.setVisibility(View.VISIBLE);
                pasterButton.setEnabled(true);
            }

            if (filterTextButton != null) {
                filterTextButton.setEnabled(true);
            }

            if (filterController != null) {
                if (!ProjectCompat.isMusicPaster(project)) {
                    filterController.refresh();
                }
            }
            if (selfieController != null) {
                selfieController.refresh();
            }
        }
    }

    public final void animateSettingPanel(View panel) {

        int[] position = new int[2];
        panel.getLocationInWindow(position);
        // Moves the guide panel up to about 5/4 of its height above the screen bottom, offset by
        // the status bar. For example, a 2000 px screen, y = 1500 and height 200 give delta = 2000
        // - 1500 - 250 = 250, plus a 60 px bar gives 310.
        int delta = TPViewUtil.getScreenHeight(this) - position[1] - panel.getHeight() * 5 / 4;
        final float newTranslationY = TPViewUtil.getStatusBarHeight(this) + delta;

        // Kept in fadeAnimator so onDestroy can cancel it; it runs for 300 ms.
        fadeAnimator = ObjectAnimator.ofFloat(panel, "translationY", panel.getTranslationY(), newTranslationY)
                .setDuration(300);
        final int originalWidth = guidePlayer.getWidth();
        final int originalHeight = guidePlayer.getHeight();

        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = animation.getAnimatedFraction();
                Log.d(TAG, "onAnimationUpdate: " + animatedValue + ",w=" + originalWidth + ",h=" + originalHeight);

                ViewGroup.LayoutParams params = guidePlayer.getLayoutParams();
                // Shrinks the guide player by up to 37 %. For example, a 400 px width at fraction
                // 1 becomes 400 - 148 = 252.
                params.width = originalWidth - (int) (originalWidth * animatedValue * 0.37);
                params.height = originalHeight - (int) (originalHeight * animatedValue * 0.37);
                guidePlayer.setLayoutParams(params);
            }
        });
        fadeAnimator.start();
    }

    public final void fadeOutGuide() {
        // Runs once, only when a guide exists; it hides the texts and animates the player's parent
        // panel.
        if (guidePlayer != null && !guideFaded) {
            guideFaded = true;
            guideDescText.setVisibility(View.INVISIBLE);
            guideTitleText.setVisibility(View.INVISIBLE);
            animateSettingPanel((View) guidePlayer.getParent());
        }
    }

    /**
     * Looks the container up lazily, saves the self-timer choice on every toggle, and swaps it
     * with the recorder controls.
     */
    public final void toggleSettingPanel() {
        if (settingContainer == null) {
            settingContainer = findViewById(R.id.taopai_record_video_setting_container);
        }

        if (settingContainer != null) {
            saveCheckState();

            if (settingContainer.isShown()) {
                recorderControllerView.setVisibility(View.VISIBLE);
                settingContainer.setVisibility(View.GONE);
            } else {
                recorderControllerView.setVisibility(View.GONE);
                settingContainer.setVisibility(View.VISIBLE);

                //点击更多按钮打点
                RecordPageTracker.INSTANCE.trackMoreClick();
            }
        }

    }

    public void selectFilter(FilterRes1 beauty, int position) {
        try {
            // Clears the choosed flag on the filter passed in, then selects, applies and marks the
            // filter at position. An out-of-range position throws before anything is applied, and
            // the exception is printed.
            beauty.choosed = false;
            beauty = filterManager.getFilters().get(position);

            recordPresenter.applyRecorderFilter(beauty);

            beauty.choosed = true;
            filterManager.notifyFilterSelected(beauty, position);

            if (filterNameText != null) {
                findViewById(R.id.taopai_filter_name_layout).setVisibility(View.VISIBLE);
                filterNameText.setText(beauty.name);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null clears the sticker by passing null path, id and name to the presenter.
     */
    public void onPasterSelected(@Nullable PasterItemBean pasterItem) {
        File path = null;
        String stickerId = null;
        String stickerName = null;
        StickerDocument1 sticker = null;
        if (pasterItem != null) {
            path = pasterItem.getPath() != null ? new File(pasterItem.getPath()) : null;
            stickerId = pasterItem.getContentId();
            stickerName = pasterItem.getName();
            try {
                // A parse failure is logged and the item's action is left unchanged; the sticker
                // is still applied by path.
                sticker = JsonParse.parseUzipedRes(pasterItem.getPath(), false);
            } catch (Throwable ex) {
                Log.e(TAG, "failed to load sticker: " + pasterItem.tid, ex);
            }
            if (null != sticker) {
                pasterItem.action = StickerDocuments.getAction(sticker);
            }
        }
        if (null != recordPresenter) {
            recordPresenter.applySticker(path, stickerId, stickerName);
        }

        if (pasterItem != null) {
            // Stickers carrying a main item URL also show the goods dialog, which auto-closes
            // after 5 s.
            if (pasterItem.itemMainUrl != null) {
                showGoodsDialog(pasterItem);
            }
        }
    }

    public final void updateSpeedLabel() {
        // Levels -2 to 2 map to the five labels; any other level leaves the text unchanged, though
        // the progress text still refreshes.
        switch (recordPresenter.getVideoSpeedLevel()) {
            case -2:
                speedText.setText(getString(R.string.tp_recorder_speed_slowest));
                break;
            case -1:
                speedText.setText(getString(R.string.tp_recorder_speed_slow));
                break;
            case 0:
                speedText.setText(getString(R.string.tp_recorder_speed_normal));
                break;
            case 1:
                speedText.setText(getString(R.string.tp_recorder_speed_fast));
                break;
            case 2:
                speedText.setText(getString(R.string.tp_recorder_speed_fastest));
                break;
        }
        if (null != progressController) {
            progressController.updateText();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The presenter re-checks permissions before PermissionUtil and super handle the result.
        if (null != recordPresenter) {

            recordPresenter.resetAndCheckPermission(this);
        }

        PermissionUtil.onPermissionsResult(this, requestCode, permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        // Orientation updates are disabled before anything else, so no rotation arrives while the
        // camera stops.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onPause();
        Log.e(TAG, "onPause");
        // Teardown runs only while dialogShown is true. Recording is stopped, which adds the
        // pending clip, before the camera stops and presenter resources are released.
        if (dialogShown) {
            if (filterController != null) {
                recordPresenter.stopCountdownIfRunning();
            }
            stopRecording();
            if (cameraDevice != null) {
                cameraDevice.stop();
            }

            recordPresenter.releaseResources();

            if (cameraController != null) {
                cameraController.onPause();
            }

            if (musicPlayer != null) {
                musicPlayer.stopRecording();
            }
            ((PageTracker) RecordPageTracker.INSTANCE).onPageDisappear(this);
            if (guidePlayer != null) {
                guidePlayer.pause();
            }

        }
    }

    @Override
    public void onResume() {

        super.onResume();
        try {
            // Mirrors onPause: the renderer resumes before the camera starts and capture is
            // prepared. Orientation listening comes back last and only when it can detect
            // orientation; any exception is logged.
            if (dialogShown) {
                Renderer cameraController = this.cameraController;
                if (null != cameraController) {
                    cameraController.onResume();
                }
                if (cameraDevice != null) {
                    cameraDevice.start();
                }
                recordPresenter.prepareCapture();

                selfTimerPanel.onFlashModeChanged();
                ((PageTracker) RecordPageTracker.INSTANCE).onPageAppear(this, params);

                if (guidePlayer != null) {
                    guidePlayer.resume();
                }
                if (orientationListener != null) {
                    if (orientationListener.canDetectOrientation()) {
                        orientationListener.enable();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onResume", e);
        }
    }

    /**
     * Initializes UI views.
     */
    public void initViews() {

        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Project project = sessionClient.getCurrentProject();

        topFunctionLayout = (LinearLayout) findViewById(R.id.taopai_recorder_video_topfunction_layout);
        // Posted so it runs after layout, when cutoutOffset has been computed; half of it is added
        // to the top margin. For example, an 80 px cutout adds 40 px.
        topFunctionLayout.post(new Runnable() {
            @Override
            public void run() {
                if (cutoutOffset != 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topFunctionLayout.getLayoutParams();
                    layoutParams.topMargin += (cutoutOffset / 2);
                    topFunctionLayout.setLayoutParams(layoutParams);
                }
            }
        });

        final DelegateLayout mCameraOverlay = (DelegateLayout) findViewById(R.id.taopai_record_video_mask_view);
        View cameraTouchView = mCameraOverlay.findViewById(R.id.camera_overlay);
        filterGestureHandler = new FilterGestureController(this, cameraTouchView, cameraDevice);
        filterGestureHandler.filterOff = params.recordFilterOff;
        filterGestureHandler.setPanelListener(new FilterGestureController.FilterPanelListener() {

            @Override
            public void onTouch(MotionEvent event) {
                final int action = event.getAction() & MotionEvent.ACTION_MASK;
                // Each touch-up replaces any pending hide message with a fresh one, so the name
                // stays visible for 1500 ms after the last touch.
                if (action == MotionEvent.ACTION_UP) {
                    filterNameHandler.removeMessages(1);
                    if (filterNameHandler != null) {
                        filterNameHandler.sendEmptyMessageDelayed(1, TOUCH_HIDE_DELAY_MS);
                    }
                }
            }

            @Override
            public void onSwipe(int direction) {

                if (project == null) {
                    return;
                }

                // Swipes change filters only when not recording, starting from the filter index
                // stored in the project.
                if (filterManager != null && !recordPresenter.isRecordingNow()) {

                    int index = ProjectCompat.getRecorderFilterIndex(project);
                    FilterRes1 beauty = filterManager.getFilters().get(index);

                    // direction 0 moves to the next filter, any other value to the previous one
                    if (direction == 0) {

                        // The index wraps at both ends. With 5 filters, index 4 moves to 0 going
                        // forward and index 0 moves to 4 going back.
                        if (index < filterManager.getFilters().size() - 1) {

                            selectFilter(beauty, index + 1);

                        } else if (index == filterManager.getFilters().size() - 1) {

                            selectFilter(beauty, 0);
                        }

                    } else {

                        if (index > 0) {

                            selectFilter(beauty, index - 1);

                        } else if (index == 0) {

                            selectFilter(beauty, filterManager.getFilters().size() - 1);
                        }

                    }
                }
            }
        });

        // The curtain view listens to the layout manager so it follows aspect-ratio changes.
        previewLayoutController = new AspectRatioLayoutManager(mCameraOverlay);
        View curtainOverlay = findViewById(R.id.viewfinder_curtain);
        CurtainView curtain = new CurtainView(curtainOverlay);
        previewLayoutController.addListener(curtain);
        recorderControllerView = findViewById(R.id.taopai_recorder_video_recorder_controller);
        ViewGroup root = (ViewGroup) findViewById(R.id.taopai_record_root_view);
        deleteLastClipCheckBox = (CheckBox) findViewById(R.id.taopai_recorder_video_delete_last_clip_cb);

        cameraSurfaceView = (SurfaceView) findViewById(R.id.camera_view);
        findViewById(R.id.taopai_record_video_mask_view).setVisibility(View.GONE);
        // The renderer's preview component draws into the on-screen camera surface; the mask view
        // stays hidden until onClosed shows it.
        cameraController.getComponent(CameraPreviewComponent.class).setSurfaceHolder(cameraSurfaceView.getHolder());

        filterController.setOnPreviewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TPUTUtil.trackRecordPreview();
                openLivePreview();
            }
        });

        filterController.resetEntries();
        if (filterController != null) {
            if (ProjectCompat.isMusicPaster(project)) {
                filterController.applyMusicPasterState();
            }
        }

        // Beauty and shape are applied before the filter and sticker buttons are wired, and before
        // a topic template may override them.
        applyBeautySettings();

        setupFilterButton();
        setupStickerButton();
        loadTopicTemplate();

        settingContainer = findViewById(R.id.taopai_record_video_setting_container);
        settingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSettingPanel();
            }
        });
        // The self-timer radio group and the flash panel share one listener; the saved selection
        // is restored after the listener is attached.
        selfTimerPanel = new RecordSizeFlashPanel(root, recordPresenter, cameraDevice, params);
        selfTimerGroup = (RadioGroup) findViewById(R.id.radioGroup_recorder_self_timer);
        RecordSizeRadioListener listener = new RecordSizeRadioListener(this, recordPresenter);
        selfTimerGroup.setOnCheckedChangeListener(listener);
        selfTimerPanel.setSizeListener(listener);
        restoreSelfTimerSettings();
        cameraRotateButton = findViewById(R.id.taopai_record_video_camera_rotate_img);
        settingButton = findViewById(R.id.taopai_record_video_setting_img);

        okButton = findViewById(R.id.taopai_record_video_ok_img);
        View hudView = findViewById(R.id.hud);
        hudController = new HudController(hudView, recordPresenter, new HudController.HudListener() {
            public long lastActionTime;

            @Override
            public void onTouchedDown(boolean disableSelfTimer) {
                lastActionTime = System.currentTimeMillis();

                if (disableSelfTimer) {
                    timerController.setSelfTimerEnabled(false);
                }

                if (!recordPresenter.isRecordingNow() && recordPresenter.isMirrored()) {
                    SelfTimerController controller = timerController;
                    if (controller != null) {
                        controller.beginSelfTimerRecording();
                        return;
                    }
                }

                onRecordButtonClick();
            }

            // Releasing the button toggles recording again, so hold-to-record stops on release.
            @Override
            public void onTouchedUp() {
                onRecordButtonClick();
            }
        });

        findViewById(R.id.v_add_local_video).setOnClickListener(this);

        progressController = new CaptureHudController(root, recordPresenter);
        // When progress reaches its limit, the pending clip is stopped and completion starts.
        progressController.setCompletionAction(this::resetAndComplete);

        filterTitleText = (TextView) findViewById(R.id.taopai_filter_title_txt);
        filterNameText = (TextView) findViewById(R.id.taopai_filter_name_txt);
        // The rotate button is hidden when the device has at most one usable camera; otherwise the
        // camera is pointed at the presenter's facing.
        boolean isSupportCameraRotation = CameraUtil.getUsableCameraCount() > 1;
        if (!isSupportCameraRotation) {
            cameraRotateButton.setVisibility(View.GONE);
        } else {
            cameraDevice.setOrientation(recordPresenter.getFacing());
        }
        selfTimerPanel.onCameraReady();

        timelineView = new RecordTimelineAdapter(findViewById(R.id.taopai_record_video_timeline), clipManager);

        TaopaiParams.RecordingGuide guide = params.getRecordingGuide();
        if (guide != null) {
            // Guide steps are shown 1-based. For example, index 0 is shown as step 1 in the title
            // with the duration.
            int step = guide.index + 1;
            String title = guide.title;
            String desc = guide.description;
            float duration = guide.duration;
            guidePlayer = (TPPlayer) findViewById(R.id.record_player);
            guidePlayer.setVisibility(View.VISIBLE);
            guidePlayer.setVideoPath(guide.path);
            // The guide video loops muted until the first recording press shrinks it through
            // fadeOutGuide.
            guidePlayer.setLoop(true);
            guidePlayer.setMute(true);
            guidePlayer.setShowPlayWhenComplete(false);
            guidePlayer.startPlayback();
            guideTitleText = (TextView) findViewById(R.id.tv_title);
            guideTitleText.setText(getString(R.string.taopai_recorder_guide_title, step, title, duration));
            guideTitleText.setVisibility(View.VISIBLE);
            guideDescText = (TextView) findViewById(R.id.tv_desc);
            guideDescText.setText(desc);
            guideDescText.setVisibility(View.VISIBLE);
        }

        setupMusicButton();
        setupSpeedControl();

        bindClickListeners();

        timerController = new SelfTimerController(recordPresenter, root);
        recordPresenter.setCountdown(timerController);
        timerController.setListener(countdownListener);

        selfImageView = (ImageView) findViewById(R.id.taopai_record_self_imageview);
        if (params.isUserProfileDisable()) {
            selfImageView.setVisibility(View.GONE);
        }
        // The avatar is always loaded with memory caching, even when the view is hidden.
        String userIconUrl = UserSessionSupport.getAvatarUrl(this, params);
        ImageOptions.Builder optionsBuilder = new ImageOptions.Builder();
        optionsBuilder.memoryCache = true;
        ImageOptions options = new ImageOptions(optionsBuilder);
        ImageSupport.configureImage(selfImageView, options);
        ImageSupport.displayImage(selfImageView, userIconUrl, options);
        selfImageView.setOnClickListener(this);

        findViewById(android.R.id.content);

        selfieController = new SelfieController(root, recordPresenter, params);

        // Tags are requested only for material-tag sessions; tagListListener stores them.
        if (params.isMaterialRecordTag()) {
            dataService.getRecordMaterialTagList(tagListListener);
        }

    }

    /**
     * Opens the live preview with the delete button hidden under REQUEST_SELECT_CLIPS; any
     * returned "selection" indices go to onClipsSelected.
     */
    private void openLivePreview() {

        Bundle params = new Bundle();
        sessionClient.restoreState(params);
        params.putBoolean("HIDE_DELETE_BUTTON", true);
        params.putSerializable("taopai_enter_param", this.params);
        TPAdapterInstance.navAdapter.withContext(TPRecordVideoActivity.this).withArguments(params).withFlags(REQUEST_SELECT_CLIPS).withAction("http://h5.example/recorder/live_preview.html");
    }

    /**
     * Matches the two-argument subscribe callback used in loadMusicTemplate and clears the loading
     * state whether a file or an error arrives.
     */
    public final void onVideoFileError(File file, Throwable e) throws Exception {
        dismissLoading();
    }

}
