/*
 * Runs the recording screen that takes either a photo or a run of video clips from the camera and
 * hands the result to a follow-up page. onInitContent wires the session, effect compositor,
 * camera, audio capture and recorder together, then picks the starting mode from the launch
 * parameters. Panels, hosted fragments and custom modules send named actions through
 * actionDispatcher, which routes them to capture, mode, filter, sticker, music and navigation
 * handlers. notifyStateChanged pushes named states back out to the presenter, the fragments and
 * the modules. Finishing a video polls until recording stops, merges fragment-supplied segments or
 * the recorded clips into one file, stores them in the project and opens the edit page; a photo
 * goes through the bitmap consumer to an image editing page.
 */
package com.taobao.taopai.business;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.beautysticker.JsonParse;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.ImageConfig;
import com.taobao.taopai.business.image.util.disk.DiskLruCacheHelper;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.ui.common.OnActivityResult;
import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;
import com.taobao.taopai.business.unipublish.guide.OnionGuideHelper;
import com.taobao.taopai.business.unipublish.guide.RecordGuideItem;
import com.taobao.taopai.business.unipublish.util.OnionAbTest;
import com.taobao.taopai.business.unipublish.util.OnionOrange;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.FileUtil;
import com.taobao.taopai.business.util.KitKatCompat;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.PermissionUtil;
import com.taobao.taopai.business.util.TPScreenOrientationListenerImpl;
import com.taobao.taopai.business.util.TPSupportDisplayCutout;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.UgcExtraUtils;
import com.taobao.taopai.clip.TPVideoBean;
import com.taobao.taopai.container.backup.MediaCaptureToolCustomizer;
import com.taobao.taopai.container.base.interceptor.CIntercepterEngine;
import com.taobao.taopai.container.record.TPBusinessExtend;
import com.taobao.taopai.container.record.TPFragmentInfo;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.media.MediaSegment;
import com.taobao.taopai.media.task.MediaTasks;
import com.taobao.taopai.media.task.SequenceBuilder;
import com.taobao.taopai.social.SocialRecordTracker;
import com.taobao.taopai.social.bean.TemplateSegment;
import com.taobao.taopai.thread.UIPoster;
import com.taobao.taopai.utils.NormalUtil;
import com.taobao.taopai.utils.TPAppMonitorUtil;
import com.taobao.taopai.utils.TPFileUtils;
import com.taobao.taopai.utils.TPLogUtils;
import com.taobao.taopai.utils.TPVideoUtil;
import com.taobao.tixel.api.media.CompositionRecorder;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.FilterTrack;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ActivityMessageHandler;
import unnamed.ActivityResultConsumer;
import unnamed.AudioCaptureDevice;
import unnamed.AudioListener;
import unnamed.BitmapOutputExtension;
import unnamed.BroadcastRegistry;
import unnamed.CameraClient;
import unnamed.CameraController;
import unnamed.CameraPreviewComponent;
import unnamed.ClipSession;
import unnamed.CustomizerManager;
import unnamed.DeviceRotationController;
import unnamed.MediaFormatAcceptor;
import unnamed.MusicPlayerManager;
import unnamed.PageTracker;
import unnamed.RecordControlPanel;
import unnamed.RecordPresenter2;
import unnamed.RecorderModel;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import unnamed.ActivityLaunchListener;
import unnamed.Renderer;
import unnamed.CustomModuleHost;
import unnamed.SocialRecordPanel;
import unnamed.StringResolver2;
import unnamed.SurfaceTextureExtension;
import unnamed.TriConsumer;
import unnamed.UnaryFunction;
import unnamed.RecordingConfig;

/**
 * Serves as its own camera listener, recorder state listener and activity result handler; locate
 * exposes the built component and the launch parameters to collaborators that look them up by
 * type.
 */
public class SocialRecordVideoActivityV2 extends BaseActivity implements ObjectLocator<Void>, CameraController.CameraListener, RecorderModel.RecordStateListener, OnActivityResult {
    public static final String RECORD_MODE_PIC = "record_mode_pic";
    public static final String RECORD_MODE_VIDEO = "record_mode_video";
    /**
     * Message id that scheduleRecordTick reposts every 200 ms until recording is no longer active.
     */
    public static final int MSG_DELAYED_RECORD = 1000;
    /**
     * Request codes: live preview and social preview results come back through onActivityResult,
     * and the quit code is shared by the quit dialog and the low-storage dialog, so an OK result
     * from either closes the page.
     */
    public static final int REQUEST_LIVE_PREVIEW = 257;
    public static final int REQUEST_QUIT_DIALOG = 258;
    public static final int REQUEST_SOCIAL_PREVIEW = 259;
    public static final int REQUEST_GALLERY = 3;
    /**
     * Broadcast by onError2 with an error type of FLAG_NONE or FLAG_ONE, the latter when the
     * exception message mentions permission.
     */
    public static final String ACTION_OPEN_CAMERA_ERROR = "CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR";
    public static final String EXTRA_OPEN_CAMERA_ERROR_TYPE = "CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE";
    public static final int FLAG_NONE = 0;
    public static final int FLAG_ONE = 1;

    public TPScreenOrientationListenerImpl orientationListener;

    public SocialRecordPanel recordContainer;

    public RecordControlPanel captureController;

    @Inject
    public RecordPresenter2 recordView;

    public CustomModuleHost customModuleHost;

    public String pasterId;

    public List<OnionSelectGood> selectedGoods;

    public TPBusinessExtend businessExtend;

    /**
     * Pixel height of the display cutout, set in onApplyInsets; 0 when there is none or on one
     * manufacturer. It is added to each previewSizes entry, and half of it is added to the top bar
     * margin.
     */
    public int topInset;

    public OnionGuideHelper guideHelper;

    public MediaCaptureToolCustomizer captureCustomizer;

    /**
     * Built and filled in onInitContent; locate returns it for both SocialRecordComponent and
     * RecordComponent lookups.
     */
    public SocialRecordComponent bizHolder;

    /**
     * Whether the pending clip was valid at the last pause; it decides whether pauseRecording
     * tracks a recording stop.
     */
    public boolean wasRecordingPaused;

    public CameraController camera;

    public SurfaceView cameraView;

    @Inject
    public ClipSession clipManager;

    public CompositionRecorder compositionRecorder;

    public String outputDir;

    /**
     * True from the point mergeClips commits to merging until onVideoComplete or onMergeFailed
     * clears it; mergeClips also clears it when a clip file is bad.
     */
    public volatile boolean merging;

    public long lastRecordTime;

    @Inject
    public MusicPlayerManager musicPlayer;

    @Inject
    public RecorderModel recordController;

    /**
     * Effect compositor for this session; source of the rotation, surface texture, preview and
     * bitmap output components and of the render target that filters update.
     */
    public Renderer injector;

    public DeviceRotationController deviceProvider;

    public final String logTag = "TPRecordVideoActivity";

    /**
     * Hosted fragments in opening order: showFragment appends, removeFragmentsByTag closes and
     * drops, and notifyStateChanged, mergeClips and openEditPage walk the list.
     */
    public List<TPFragmentInfo> fragments = new ArrayList<>();

    /**
     * captureShot, the cap_start action and openGalleryOrSelect compare this by identity, so it
     * must only ever hold the mode constants or the template literal assigned in actionDispatcher.
     */
    public String recordMode = RECORD_MODE_PIC;

    /**
     * Mode last passed to checkPermissions; onPreviewStarted uses it to pick the storage
     * threshold.
     */
    public String pendingMediaMode = RECORD_MODE_PIC;

    /**
     * Three preview heights filled by onApplyInsets from the dimensions named for 3:4, 1:1 and
     * 16:9, each plus topInset; the same array goes to the builder and to every
     * adjustPreviewLayout call.
     */
    public int previewSizes[] = new int[3];

    /**
     * Only MSG_DELAYED_RECORD is acted on; returning false lets the Handler fall through to its
     * own handleMessage, which by default does nothing.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_DELAYED_RECORD) {
                scheduleRecordTick();
            }
            return false;
        }
    });

    /**
     * Routes named actions from panels, fragments, dialogs and customizers. Each case acts
     * directly or forwards to recordView. Payloads are cast without checks, so a sender must pass
     * exactly the type its case expects.
     */
    public ActivityLaunchListener actionDispatcher = new ActivityLaunchListener() {
        @Override
        public void onState(String act, Object object) {
            switch (act) {
                case "record_action_cap_start":
                    // Only when idle, isMirrored is true and duration remains: photo mode shoots
                    // at once, while video mode starts the self-timer instead. Every other case
                    // goes straight to captureShot, which in video mode also pauses a recording
                    // already in progress.
                    if (!recordController.isRecordingNow() && recordController.isMirrored() && !clipManager.isMaxDurationReached()) {
                        if (recordMode == RECORD_MODE_PIC) {
                            captureShot();
                        } else {
                            captureController.startSelfTimer();
                        }

                    } else {
                        captureShot();
                    }
                    break;
                case "record_action_cap_complate":
                    onRecordComplete();
                    break;
                case "record_action_recordcomplate":
                    recordContainer.selectRecordButton();
                    break;
                case "record_action_recordcontinue":
                    recordContainer.releaseRecordButton();
                    break;
                case "record_action_cap_confim_start":
                    captureShot();
                    break;
                case "record_action_cap_pause":
                    captureShot();
                    break;
                case "record_action_finishvccurrent":
                    finish();
                    break;
                case "record_action_finishvcalert":
                    showQuitDialog();
                    break;
                case "record_action_changespeed":
                case "record_action_changeratiosupport":
                case "record_action_changetimer":
                case "record_action_changecamera":
                case "record_action_changeflash":
                case "record_action_changeratio":
                    recordView.onActionChanged(act, object);
                    break;
                case "record_action_bindview":
                    recordView.onStyleEvent(object);
                    break;
                case "record_action_addcontainer":
                    // Opens the container only if no hosted fragment already has that name, so
                    // repeated requests do not stack duplicates.
                    String cUrl = (String) object;
                    boolean isExit = false;
                    for (TPFragmentInfo tFragment : fragments) {
                        if (NormalUtil.isEqual(tFragment.getName(), cUrl)) {
                            isExit = true;
                            break;
                        }
                    }
                    if (!isExit) {
                        openRecordFragment(cUrl);
                    }
                    break;
                case "record_action_deletelastclip":
                    // Does nothing with zero clips; otherwise drops the last video track and
                    // resets the capture UI.
                    if (clipManager.getClipCount() <= 0) {
                        break;
                    }
                    resetRecordingState();
                    break;
                case "record_action_deleteallclip":
                    // The clip listener reacts only to additions, so the new count of zero is
                    // broadcast here by hand.
                    clipManager.clearClips();
                    notifyStateChanged("record_state_list_change", clipManager.getClipCount());
                    break;
                case "record_action_removecontainer":
                    String name = (String) object;
                    removeFragmentsByTag(name);
                    break;
                case "record_action_changemaxtime":
                    // The payload is an Integer in milliseconds; the preview is refreshed and the
                    // capture UI reset so the new limit applies.
                    recordController.setDurationMs((int) object);
                    recordController.refreshPreview();
                    recordView.onStopCapture();
                    break;
                case "record_action_changemusic":
                    Project project = sessionClient.getCurrentProject();
                    // A null payload removes the project's audio track; otherwise the track is
                    // stored with audio type 0. Effects are reset in both cases.
                    if (null == object) {
                        ProjectCompat.clearAudioTrack(project);
                    } else {
                        AudioTrack audioTrack = (AudioTrack) object;
                        ProjectCompat.setAudioType(audioTrack, 0);
                        ProjectCompat.setAudioTrack(project, audioTrack);
                    }

                    recordController.resetEffects();
                    break;
                case "record_action_callactivity":
                    // The map's class entry picks the page. A template preview also needs Segment,
                    // position and musicseekto entries of the cast types; a missing position or
                    // musicseekto fails when it is unboxed.
                    Map<String, Object> param = (Map<String, Object>) object;

                    if (param.get("class").equals("activity_upload")) {
                        openGalleryOrSelect();
                    } else if (param.get("class").equals("activity_preview")) {
                        openLivePreview();
                    } else if (param.get("class").equals("activity_template_preview")) {
                        openTemplateLivePreview((TemplateSegment) param.get("Segment"), (Integer) param.get("position"), (Long) param.get("musicseekto"));
                    }

                    break;
                case "record_action_music_preview":
                    if (object != null) {
                        recordController.setMusicPaused((boolean) object);
                    }
                    break;
                case "record_action_music_seekto":
                    // Seeks the music to the end of the recorded clips plus the offset, e.g. 3000
                    // ms recorded and 500 gives 3500; an offset of 0 leaves the player untouched.
                    int seekTo = (int) object;
                    if (seekTo != 0) {
                        musicPlayer.setPosition(clipManager.getTotalMillis() + seekTo);
                        musicPlayer.startRecording();
                    }
                    break;
                case "record_aciton_closeCustomModule":
                    customModuleHost.closeModule((String) object);
                    break;
                case "record_aciton_showCustomModule":
                    customModuleHost.showModule((String) object);
                    break;
                case "record_action_resetting":
                    recordView.resetRecordState();
                    break;
                case "record_action_hideview":
                    // The all-scenes value is ignored here; any other name is hidden or shown
                    // individually.
                    if (!object.equals("record_sence_all")) {
                        recordView.onViewHidden((String) object);
                    }
                    break;
                case "record_action_showview":
                    if (!object.equals("record_sence_all")) {
                        recordView.onViewShown((String) object);
                    }
                    break;
                case "record_action_update_state":
                    // Lets a sender broadcast an arbitrary state: the map's state and data entries
                    // go through notifyStateChanged.
                    Map<String, Object> state = (Map<String, Object>) object;
                    notifyStateChanged((String) state.get("state"), state.get("data"));
                    break;
                case "record_action_highlight":
                    // Marks every fragment with that name. From then on notifyStateChanged
                    // delivers states only to the first marked fragment instead of all of them.
                    for (TPFragmentInfo fragment : fragments) {
                        if (NormalUtil.isEqual(fragment.getName(), (String) object)) {
                            fragment.setExitFlag(true);
                        }
                    }
                    break;
                case "record_action_update_goodsinfo":
                    selectedGoods = (List<OnionSelectGood>) object;
                    updateGoodsPreview();
                    break;
                case "record_action_changemode":
                    String mode = (String) object;
                    // Video mode is entered only while the recorder is idle; otherwise onState
                    // returns with no broadcast. Photo mode switches unconditionally. Template
                    // mode skips the presenter's mode switch and shows the template views. Each
                    // accepted switch sets tracker state (1 for photo, 0 otherwise), broadcasts
                    // the new mode and refreshes focus and session usage.
                    switch (mode) {
                        case RECORD_MODE_VIDEO:
                            if (recordController.isRecorderIdle()) {
                                recordMode = RECORD_MODE_VIDEO;
                                SocialRecordTracker.setRecordingState(0);
                                recordView.switchModeSilently(RECORD_MODE_VIDEO);
                                recordView.updateViewVisibility(false);
                                notifyStateChanged("record_action_changemode", recordMode);
                                refreshCameraMode();
                            } else {
                                return;
                            }
                            break;
                        case RECORD_MODE_PIC:
                            recordMode = RECORD_MODE_PIC;
                            SocialRecordTracker.setRecordingState(1);
                            recordView.switchModeSilently(RECORD_MODE_PIC);
                            recordView.updateViewVisibility(false);
                            notifyStateChanged("record_action_changemode", recordMode);
                            refreshCameraMode();
                            break;
                        case "record_mode_template":
                            recordMode = "record_mode_template";
                            SocialRecordTracker.setRecordingState(0);
                            recordView.updateViewVisibility(true);
                            notifyStateChanged("record_action_changemode", recordMode);
                            refreshCameraMode();
                            break;
                        default:
                            break;
                    }
                    break;
                case "record_action_changefilter":
                    // A null payload becomes a placeholder filter with id 0 and status 1, so
                    // clearing goes through the same applyFilter path as choosing a filter.
                    if (object == null) {
                        FilterRes1 filter = new FilterRes1();
                        filter.id = 0;
                        filter.status = 1;
                        filter.name = "无滤镜";
                        applyFilter(filter);
                    } else {
                        FilterRes1 filter = (FilterRes1) object;
                        applyFilter(filter);
                    }
                    break;
                case "record_action_changepaster":
                    // Null clears the sticker; any other payload must be a PasterItemBean.
                    if (object == null) {
                        setSticker(null);
                    } else {
                        setSticker((PasterItemBean) object);
                    }
                    break;
                case "record_action_select_goods":
                    resolveGoodsSource();
                    break;
                default:
                    break;
            }
        }
    };

    // 根据录制模型的属性 id 刷新界面
    public final Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Property ids are compared as raw numbers: 16 resets the capture UI, 18 tracks the
            // frame switch and re-lays the preview, 23 updates the camera only when one exists,
            // and 24 shows the current recorder filter's name.
            if (propertyId == 16) {
                recordView.onStopCapture();
            } else if (propertyId == 18) {
                SocialRecordTracker.trackFrameSwitch(recordController.getAspectRatioMode(), params);
                recordView.adjustPreviewLayout(previewSizes);
            } else if (propertyId == 23) {
                if (camera != null) {
                    camera.setVideoStabilization(recordController.isFlashOn());
                }
            } else if (propertyId == 24) {
                FilterTrack filterTrack = recordController.getRecorderFilter();
                recordView.showFilterName(filterTrack);
            }
        }
    };

    @Override
    public void attachBaseContext(Context base) {
        // Sends AUDIO_SERVICE lookups to the application context, so the audio manager handed out
        // here comes from the application rather than this activity; every other service resolves
        // normally.
        ContextWrapper wrapper = new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };

        super.attachBaseContext(wrapper);
    }

    @Override
    public void onInitContent() {
        // Installed first so onApplyInsets can fill topInset and previewSizes before the preview
        // is laid out.
        KitKatCompat.installWindowInsetsListener(getWindow().getDecorView(), this::onApplyInsets);
        Log.e("Taopai", "SocialRecordVideoActivityV2");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.taopai_social_recorder_video_activity_v2);

        // 从 intent 中读取外部配置
        try {
            // Optional serializable factory from the intent; when it yields a resolver, its taopai
            // value overrides config reads. Any failure, including a wrong cast, is swallowed and
            // the defaults stay in place.
            UnaryFunction<Context, StringResolver2> unaryFunction = (UnaryFunction<Context, StringResolver2>) getIntent().getSerializableExtra("tp_config_adapter");
            if (unaryFunction != null) {
                StringResolver2 configAdapter = unaryFunction.apply(this);
                if (configAdapter != null) {
                    OrangeUtil.setConfigOverride(configAdapter.resolve("taopai"));
                }
            }
        } catch (Exception e) {

        }
        // deal with customizer
        CustomizerManager.getInstance().applyParams(params);
        // Customizer slot 1 is kept only if it is a MediaCaptureToolCustomizer, with its events
        // returning through ActivityMessageHandler. customModuleHost receives captureCustomizer
        // even when it is still null.
        TaopaiCustomizer taopaiCustomizer = CustomizerManager.getInstance().getCustomizer(1);
        if (taopaiCustomizer instanceof MediaCaptureToolCustomizer) {
            captureCustomizer = (MediaCaptureToolCustomizer) taopaiCustomizer;
            captureCustomizer.setListener(new ActivityMessageHandler(this));
        }
        customModuleHost = new CustomModuleHost(captureCustomizer, getSupportFragmentManager());

        // Ends earlier session work, resets the current project and registers the record mission
        // before anything below reads the project.
        sessionClient.finish();
        ProjectCompat.reset(sessionClient.getCurrentProject());
        sessionClient.addMission(SubMission.RECORE);

        String authCode = null;
        // The face detection auth code is passed only when params ask for a face detector;
        // otherwise the compositor gets null.
        if (params.hasFaceDetector()) {
            authCode = getString(R.string.taopai_alinn_face_auth_code);
        }

        injector = session.createEffectCompositor(sessionClient, authCode);
        deviceProvider = injector.getComponent(DeviceRotationController.class);

        SurfaceTextureExtension surfaceTextureVendor = injector.getComponent(SurfaceTextureExtension.class);
        SurfaceHolder previewDisplay = surfaceTextureVendor.getSurfaceHolder();

        // The camera takes this activity as its listener, so onOpened, onClosed, onPreviewStarted
        // and onError2 receive its events; its preview is drawn into the compositor's surface
        // holder.
        CameraController cameraController = Sessions.createEditorInternal(this, this, params.isDegradationCamera1());
        this.camera = cameraController;
        ((CameraClient) cameraController).setPreviewDisplay(previewDisplay);

        // Without a rotation controller the camera gets no preview listener.
        if (deviceProvider != null) {
            cameraController.setPreviewListener(deviceProvider.asSink());
        }
        AudioListener audioSetting =
            session.createMediaHandler(sessionClient, new Handler());
        CompositionRecorder recorder =
            session.createRecorder(sessionClient);
        this.compositionRecorder = recorder;
        Project project = sessionClient.getCurrentProject();
        // The builder gathers the dispatcher, camera, audio source, project, previewSizes,
        // compositor and recorder. bizHolder must be built and filled before the property callback
        // is added below, because that is the first use of recordController.
        RecordVideoComponent2.RecordVideoBuilder builder = new RecordVideoComponent2.RecordVideoBuilder();
        builder.setConfig(actionDispatcher);
        builder.setActivity(this);
        builder.setSettings(audioSetting);
        builder.setRepository(cameraController);
        builder.setProject(project);
        builder.setSizes(previewSizes);
        builder.setCaptureConfig(injector);
        builder.setRecorder(recorder);
        bizHolder = builder.get();
        ((RecordVideoComponent2) bizHolder).fillSocialRecordV2(this);
        recordController.addOnPropertyChangedCallback(propertyCallback);
        initData();
        // Onion or rate scenes use music channel 256.
        if (params != null && params.isOnionOrRate()) {
            params.musicSelectPageChannelId = 256;
        }
        TriConsumer<AudioListener, MediaFormat, Throwable> audioErrorHandler = this::onAudioError;
        // The session's audio source is cast to the concrete device so its failures reach
        // onAudioError and its format reports reach recordController.
        AudioCaptureDevice audioDevice = (AudioCaptureDevice) audioSetting;
        audioDevice.errorListener = audioErrorHandler;
        audioDevice.listener = new MediaFormatAcceptor(recordController);
        recordController.setFacing(params.getDefaultLensFacing());
        // Max duration is read in seconds and stored in milliseconds, e.g. 60 s becomes 60000 ms.
        recordController.setDurationMs(params.getMaxDurationS() * 1000);
        recordController.setBaseFrameRate(1000);
        recordController.refreshPreview();
        recordController.checkPermission(this);
        recordController.setStateListener(this);
        recordController.setRotationLocked(params.autoRotate);
        recordController.applyAspectRatio(params.defaultAspectRatio, true);
        // setupPreview needs the compositor, camera and presenter set up above, and it fills
        // captureController and recordContainer, which the actions use.
        setupPreview();
        //rotation controller
        orientationListener = new TPScreenOrientationListenerImpl(this, new TPScreenOrientationListenerImpl.OrientationCallback() {
            @Override
            public void onOrientationChanged(int rotation) {
                // setRequestedRotation reports whether the recorder took a new rotation, and only
                // then is the preview re-laid out. The device rotation is forwarded on every
                // callback once both the presenter and the provider exist.
                if (null != recordController) {
                    if (null != recordView && null != deviceProvider) {
                        boolean updatedClient = recordController.setRequestedRotation(rotation);
                        if (updatedClient) {
                            recordView.adjustPreviewLayout(previewSizes);
                        }

                        if (updatedClient) {
                            recordView.adjustPreviewLayout(previewSizes);
                        }
                        deviceProvider.setDeviceRotation(rotation);
                    }
                }
            }
        });

        // Order matters: guideHelper must exist before initMediaType looks up a guide item, and
        // modules are initialised before the first rotation state is broadcast to them.
        loadMusic();
        guideHelper = new OnionGuideHelper(this);
        initMediaType();
        customModuleHost.initModules();
        notifyStateChanged("record_state_orientation_changed", getWindowManager().getDefaultDisplay().getRotation());

        // Runs again after initMediaType so focus and session usage match the final recordMode.
        refreshCameraMode();
    }

    /**
     * Called on each insets dispatch. Without a display cutout the window goes fullscreen.
     * topInset restarts at 0 each time, so a stale value never survives, and takes the cutout
     * height when there is one. Example: a 3:4 dimension of 1440 px and a 90 px cutout give
     * previewSizes[0] = 1530. The insets are returned unchanged.
     */
    public final KitKatCompat.WindowInsetsCompat onApplyInsets(View view, KitKatCompat.WindowInsetsCompat insets) {
        if (!TPSupportDisplayCutout.hasDisplayCutout(this, insets.getWindowInsets())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        topInset = 0;
        if (TPSupportDisplayCutout.hasDisplayCutout(getApplicationContext(), insets.getWindowInsets())) {
            if (!Build.MANUFACTURER.equals("HUAWEI")) {
                topInset = TPSupportDisplayCutout.getDisplayCutoutHeight(getApplicationContext(), insets.getWindowInsets());
            }
        }
        previewSizes[0] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4) + topInset;
        previewSizes[1] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_1_1) + topInset;
        previewSizes[2] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_16_9) + topInset;
        return insets;
    }

    /**
     * Builds an Intent only to get a Bundle holding params and businessExtend for the new
     * fragment.
     */
    public final void openRecordFragment(String url) {
        Intent intent = new Intent();
        intent.putExtra("record_fragment_param", params);
        intent.putExtra("record_fragment_extend", businessExtend);
        showFragment(url, intent.getExtras());
    }

    /**
     * Maps params.mediaType to the start mode. Null, exact video or any unknown value give video
     * with tips. Exact photo gives photo with tips and the photo permission request. A longer
     * value starting with photo gives photo silently but the video permission request. One
     * starting with video gives video silently. Onion business types then show or hide the goods
     * view.
     */
    public final void initMediaType() {
        String mediaType = params.mediaType;
        if (mediaType == null) {
            setRecordModeAndSync(RECORD_MODE_VIDEO, true);
            checkPermissions(RECORD_MODE_VIDEO);
        } else if (mediaType.equals("photo")) {
            setRecordModeAndSync(RECORD_MODE_PIC, true);
            checkPermissions(RECORD_MODE_PIC);
        } else if (params.mediaType.equals("video")) {
            setRecordModeAndSync(RECORD_MODE_VIDEO, true);
            checkPermissions(RECORD_MODE_VIDEO);
        } else if (params.mediaType.startsWith("photo")) {
            setRecordModeAndSync(RECORD_MODE_PIC, false);
            checkPermissions(RECORD_MODE_VIDEO);
        } else if (params.mediaType.startsWith("video")) {
            setRecordModeAndSync(RECORD_MODE_VIDEO, false);
            checkPermissions(RECORD_MODE_VIDEO);
        } else {
            setRecordModeAndSync(RECORD_MODE_VIDEO, true);
            checkPermissions(RECORD_MODE_VIDEO);
        }

        if (params.isOnionBizType()) {
            if (params.hideItemEntry) {
                recordView.onViewHidden("record_view_goods");
            } else {
                recordView.onViewShown("record_view_goods");
                OnionGuideHelper guideHelper = this.guideHelper;
                // A matching guide item opens the guide fragment with its itemKey as wxUrl; the
                // goods lookup runs at once only when there is no such item.
                RecordGuideItem guideItem = guideHelper.findGuideItem(params.bizScene, params.onionFittingScene);
                if (guideItem != null) {
                    Bundle intentExtra = new Bundle();
                    intentExtra.putString("wxUrl", guideItem.itemKey);
                    showFragment("onion_guide_weex", intentExtra);
                } else {
                    resolveGoodsSource();
                }
            }
        } else {
            recordView.onViewHidden("record_view_goods");
        }
    }

    /**
     * Stores the mode for checkStorage, then asks for the permissions that mode needs. When the
     * helper returns false, the media session and camera HDR are disabled, and
     * onRequestPermissionsResult turns HDR back on.
     */
    public final void checkPermissions(String mediaMode) {
        pendingMediaMode = mediaMode;
        boolean requested;
        if (mediaMode.equals(RECORD_MODE_VIDEO)) {
            requested = !PermissionUtil.requestAllPermissionsOnEntry(this);
        } else {
            requested = !PermissionUtil.requestCameraAndStorage(this);
        }
        if (requested) {
            recordController.getMediaSession().setEnabled(false);
            camera.setHdrEnabled(false);
        }
    }

    /**
     * Called once from onInitContent after the camera exists; returns early when params is null,
     * leaving outputDir and businessExtend unset.
     */
    public void initData() {
        if (params == null) {
            TPLogUtils.log("TP Recorder initData,param null");
            return;
        }
        camera.setRecordConfig(new RecordingConfig(params.desiredVideoWidth));
        // Caps the session at 10 clips; only additions push a list-change state, and removals stay
        // silent.
        clipManager.setMaxClipCount(10);
        clipManager.addClipListener(new ClipSession.ClipListener() {

            @Override
            public void onClipRemoved(ClipSession session, TPVideoBean tpVideoBean) {

            }

            @Override
            public void onClipAdded(ClipSession session, TPVideoBean tpVideoBean) {
                notifyStateChanged("record_state_list_change", clipManager.getClipCount());
            }
        });

        // file
        outputDir = TPFileUtils.getDefaultFileDir(this);
        // A missing output directory shows a toast and finishes the activity.
        if (!TPFileUtils.isDirExist(outputDir)) {
            ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_create_videodir_fail));
            finish();
        }

        // delete all temp files
        TPFileUtils.clearTempFiles(outputDir);

        readPhotoMaxConfig();
        businessExtend = new TPBusinessExtend();
        // businessExtend carries the weex page address from remote config and a fixed page name;
        // it goes to every fragment opened through openRecordFragment and later holds the selected
        // goods.
        businessExtend.wxUrl = OrangeUtil.getOnionWeexUrl(OrangeConfig.getInstance());
        businessExtend.wxPageName = "onion_publish";
    }

    public void setupPreview() {
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.taopai_recorder_video_topfunction_layout);
        // Posted, so it runs on a later pass of the UI thread rather than now. A topInset of 80 px
        // adds 40 px to the top bar's existing margin, and a zero inset leaves the margin alone.
        topLayout.post(new Runnable() {
            @Override
            public void run() {
                if (topInset != 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
                    layoutParams.topMargin = layoutParams.topMargin + (topInset / 2);
                    topLayout.setLayoutParams(layoutParams);
                }
            }
        });
        //首次需要隐藏，当camera镜头startup完成之后再显示出来使用
        cameraView = (SurfaceView) findViewById(R.id.camera_view);
        cameraView.setVisibility(View.INVISIBLE);
        // The preview component renders into this view's surface; onClosed later sizes the surface
        // and makes the view visible.
        injector.getComponent(CameraPreviewComponent.class).setSurfaceHolder(cameraView.getHolder());

        recordView.createVideoControls();
        recordView.setupMaskView();
        recordView.setupFilterGesture(camera, sessionClient.getCurrentProject());
        // applyLayout rebroadcasts the preview bounds as a ratio-change map holding view, left,
        // top, right and bottom; clear pauses any recording in progress.
        recordView.setPreviewListener(new RecordPresenter2.PreviewListener() {
            @Override
            public void applyLayout(View previewLayout, int left, int top, int right, int bottom) {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("view", previewLayout);
                map.put("left", left);
                map.put("top", top);
                map.put("right", right);
                map.put("bottom", bottom);
                notifyStateChanged("record_state_ratio_change", map);
            }

            @Override
            public void clear() {
                pauseRecording();
            }
        });
        // Both panels come from createVideoControls above, so they must be read after it.
        captureController = recordView.getPanelController();
        recordContainer = recordView.getVideoControls();
        recordView.onStopCapture();
        // When the camera is already previewing, its orientation is set from the recorder's facing
        // right away.
        if (camera.isPreviewing()) {
            camera.setOrientation(recordController.getFacing());
        }
    }

    /**
     * Null clears the sticker from the recorder and the paster param. Otherwise the zip is parsed
     * asynchronously and only a non-null result is applied; parse errors are dropped. pasterId is
     * set at once, before parsing ends, and the param is written only when tid is non-empty.
     */
    public void setSticker(PasterItemBean asset) {
        if (null == asset) {
            if (null != recordController) {
                recordController.applySticker(null, null, null);
            }
            UgcExtraUtils.clearPaster(params);
            return;
        }
        JsonParse.parseStickerAsync(asset.zipPath, isHdStickerEnabled())
            .subscribe((value, throwable) -> {
                if (null != value) {
                    if (null != recordController) {
                        recordController.applySticker(value, asset.tid, asset.name);
                    }
                }
            });

        pasterId = asset.tid;
        if (!TextUtils.isEmpty(asset.tid)) {
            UgcExtraUtils.setPaster(params, pasterId);
        }
    }

    /**
     * HD stickers need enableHDSticker to parse as true and a numeric enableHDStickerMemLevel
     * limit. Field j from the evaluator call must then be non-zero and at most the limit: with
     * limit 2, j = 1 gives true, while j = 3 or j = 0 give false. Any exception, such as a
     * non-numeric limit, gives false.
     */
    public final boolean isHdStickerEnabled() {
        try {
            String enableHdSticker = OrangeUtil.getConfig("enableHDSticker");
            String memLevel = OrangeUtil.getConfig("enableHDStickerMemLevel");
            if (TextUtils.isEmpty(enableHdSticker) || !Boolean.parseBoolean(enableHdSticker) || TextUtils.isEmpty(memLevel)) {
                return false;
            }
            com.ali.alihadeviceevaluator.b.d deviceLevel = com.ali.alihadeviceevaluator.b.f.a().i();
            int limitMemLevel = Integer.parseInt(memLevel);
            return deviceLevel.j <= limitMemLevel && deviceLevel.j != 0;
        } catch (Throwable e) {
            // 读取配置失败时不启用高清贴纸
        }
        return false;
    }

    /**
     * Bound as a TriConsumer in onInitContent; each audio capture failure only shows a toast.
     */
    public final void onAudioError(AudioListener setting, MediaFormat format, Throwable error) {
        handleAudioError(setting, format, error);
    }

    private void handleAudioError(AudioListener setting, MediaFormat format, Throwable error) {
        ToastUtil.showResToast(SocialRecordVideoActivityV2.this, R.string.taopai_recorder_audio_fail);
    }

    /**
     * Builds the output sequence into a temp_merge file, with group fragments and custom modules
     * adding segments first. Only if they add none are the recorded clips used, after the clip
     * list, merge flag and minimum duration checks. Each clip file must be readable or renamable,
     * and a bad file stops with a toast. The project's video tracks are cleared before the merge,
     * whose result goes to onVideoComplete or onMergeError.
     */
    private void mergeClips() {
        String mergeOutputPath = TPFileUtils.getOutputFile(outputDir, "temp_merge");
        Project project = sessionClient.getCurrentProject();
        SequenceBuilder mediaSequence = MediaTasks.createSequence(mergeOutputPath);
        for (TPFragmentInfo fragment : fragments) {
            switch (fragment.getType()) {
                case TYPE_GROUP:
                    fragment.getGroupContainer().configureSequence(mediaSequence);
                    break;
                default:
                    break;
            }
        }
        customModuleHost.fillSequence(mediaSequence);
        if (mediaSequence.getSegmentArray().length == 0) {
            if (clipManager != null && clipManager.isEmpty() || clipManager.getClips() == null
                    || clipManager.getClips().size() == 0 || merging) {
                TPAppMonitorUtil.commitVideoImprotFail("", "4", "recordComplete but video info error");
                dismissLoading();
                return;
            }
            // The minimum is in seconds and the clip total in milliseconds: minDuration 3 with
            // 2500 ms recorded shows the toast and stops.
            if (clipManager.getTotalMillis() < (params.minDuration * 1000)) {
                ToastUtil.showToast(this, getString(R.string.taopai_social_recorder_min_duration, (float) params.minDuration));
                dismissLoading();
                return;
            }
            List<TPVideoBean> tpVideos = clipManager.getClips();
            for (TPVideoBean tpVideo : tpVideos) {
                if (!ensureVideoFile(tpVideo.videoFile)) {
                    TPAppMonitorUtil.commitVideoImprotFail("", "5", "record cliplist has empty file");
                    ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_videofile_fail));
                    dismissLoading();
                    merging = false;
                    return;
                }

                // Each clip is added with the bean's duration in microseconds.
                mediaSequence.addSegment(tpVideo.videoFile, tpVideo.getDurationMicros());
            }
            merging = true;
        } else {
            merging = true;
        }
        ProjectCompat.clearVideoTrackList(project);
        if (!merging) {
            return;
        }
        // fromCallable runs the sequence's path supplier when subscribed; no scheduler is set
        // here, so it runs on the subscribing thread.
        Single.fromCallable(mediaSequence.pathSupplier).subscribe(result -> onVideoComplete(mediaSequence, project, result), this::onMergeError);
    }

    /**
     * An empty path fails and a readable video passes; otherwise the result of renaming the file
     * within outputDir decides.
     */
    private boolean ensureVideoFile(String videoFile) {
        if (TextUtils.isEmpty(videoFile)) {
            return false;
        }
        if (TPVideoUtil.videoIsReadable(videoFile)) {
            return true;
        }
        return TPVideoUtil.renameVideoFile(outputDir, videoFile);
    }

    /**
     * Clears the merge flag and the loading view first, then broadcasts the output path and a copy
     * of the clip list. When the video interceptors pass, each segment becomes a project clip at
     * the next index with length outPoint minus inPoint, e.g. segments 0 to 2000000 and 500000 to
     * 3500000 give clips 0 and 1 of 2000000 and 3000000. The edit page opens only in that case.
     */
    public final void onVideoComplete(SequenceBuilder mediaSequence, Project project, String outputPath) throws Exception {
        merging = false;
        dismissLoading();
        ArrayMap<Object, Object> value = new ArrayMap<>();
        value.put("path", outputPath);
        value.put("clip", clipManager.copyClips());
        notifyStateChanged("record_state_video_complate", value);
        //统一后期链分支
        if (CIntercepterEngine.getInstance().checkVideoIntercepters()) {
            // length counts segments, so it is the clip index, not a time.
            int length = 0;
            for (MediaSegment mediaSegment : mediaSequence.getSegmentArray()) {
                long startOffset = mediaSegment.inPoint;
                long endOffset = mediaSegment.outPoint;
                ProjectCompat.addClip(project, length, mediaSegment.path, endOffset - startOffset);
                length += 1;
            }
            openEditPage();
        }
    }

    private void onMergedPathReady(String outputPath) {
        openEditPage();
    }

    /**
     * Writes audio into the project, then collects session state and each group fragment's saved
     * state into one Bundle, adding paster id, speed level and params. The router picks the next
     * page unless remote config disables it or runToNext returns false; in those cases the
     * post-recording page from params opens.
     */
    public void openEditPage() {
        Log.e("TPRecordVideoActivity", "openEditActivity");
        Project project = sessionClient.getCurrentProject();
        recordController.configureAudio(project);
        Bundle extras = new Bundle();
        sessionClient.restoreState(extras);
        for (TPFragmentInfo fragment : fragments) {
            Bundle tmpBundle = null;
            switch (fragment.getType()) {
                case TYPE_GROUP:
                    tmpBundle = fragment.getGroupContainer().saveState();
                    break;
                default:
                    break;
            }
            if (tmpBundle != null) {
                extras.putAll(tmpBundle);
            }
        }

        extras.putString("PASTER_ID", pasterId);
        extras.putInt("SPEED_LEVEL", recordController.getVideoSpeedLevel());
        extras.putSerializable("taopai_enter_param", params);
        boolean skipRouter = OrangeUtil.isNextRouteDisabled();
        // 未关闭路由时，由路由处理下一页
        if (!skipRouter && ControllerManager.getInstance(this).runToNext(extras)) {
            return;
        }
        ControllerManager.getInstance(this).openPage(params.getPostRecordingPageUrl(), extras);
    }

    /**
     * Drops the last video track and resets the capture UI; used by the delete action, by
     * pauseRecording and after a gallery import.
     */
    private void resetRecordingState() {
        clipManager.removeLastVideoTrack();
        recordView.onStopCapture();
    }

    /**
     * Forwards the camera-open event to the presenter's onRetry.
     */
    @Override
    public void onOpened(CameraController cameraController) {
        recordView.onRetry();
    }

    /**
     * Sizes the camera surface, compositor and recorder output with the same two values read from
     * the controller, then shows the view hidden in setupPreview, refreshes flash and layout and
     * enables the record button.
     */
    @Override
    public void onClosed(CameraController cameraController) {
        int height = cameraController.getMaxZoom();
        int width = cameraController.getFacing();
        cameraView.getHolder().setFixedSize(height, width);
        cameraView.setVisibility(View.VISIBLE);
        captureController.updateFlashEnabled();
        injector.resize(height, width);
        recordController.setOutputSize(height, width);
        recordView.adjustPreviewLayout(previewSizes);
        recordContainer.enableRecordClick();
    }

    /**
     * Installs the photo consumer on every preview start, then checks free space for the mode
     * stored by checkPermissions.
     */
    @Override
    public void onPreviewStarted(CameraController cameraController) {
        setupImageCallback();
        checkStorage(pendingMediaMode);
    }

    public final void checkStorage(String pendingMediaMode) {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        // The threshold comes from remote config, the video or image value by mode. At or below it
        // the dialog shows under REQUEST_QUIT_DIALOG, so its OK result closes the page through
        // onActivityResult.
        if (FileUtil.megabytesAvailable() <= ("record_mode_video".equals(pendingMediaMode)
                ? OrangeUtil.getVideoMinStorageMb(orangeConfig) : OrangeUtil.getImageMinStorageMb(orangeConfig))) {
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

    @Override
    public void onPreviewStopped(CameraController cameraController) {

    }

    @Override
    public void onStateChanged() {
    }

    /**
     * The presenter always gets the state first. If any fragment has its exit flag set, only the
     * first such fragment receives it; otherwise every fragment does. Custom modules receive it
     * last in every case.
     */
    private void notifyStateChanged(String state, Object data) {
        recordView.onStateChanged(state, data);
        boolean hasExit = false;
        for (TPFragmentInfo fragmentInfo : fragments) {
            if (fragmentInfo.isExitFlag()) {
                hasExit = true;
                fragmentInfo.putParam(state, data);
                break;
            }
        }
        if (!hasExit) {
            for (TPFragmentInfo fragmentInfo : fragments) {
                fragmentInfo.putParam(state, data);
            }
        }
        //外部扩展拦截层处理
        customModuleHost.dispatchState(state, data);
    }

    /**
     * Stops when the goods entry is hidden or the intent has no data URI. Goods come first from a
     * JSON list in taopai_select_goods, then from params.itemId paired with item_pic_url as a
     * single good. An itemId not contained in a non-empty itemIds list is only reported and does
     * not stop the lookup.
     */
    public final void resolveGoodsSource() {
        if (params.hideItemEntry) {
            return;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        String selectGoods = Uri.decode(uri.getQueryParameter("taopai_select_goods"));
        if (!TextUtils.isEmpty(selectGoods)) {
            selectedGoods = JSON.parseArray(selectGoods, OnionSelectGood.class);
            updateGoodsPreview();
            return;
        }

        String itemId = params.itemId;
        if (!TextUtils.isEmpty(itemId)) {
            String itemIds = params.itemIds;
            if (!TextUtils.isEmpty(itemIds) && !itemIds.contains(itemId)) {
                SocialRecordTracker.reportInvalidItemIds(params);
            }
            String picUrl = Uri.decode(uri.getQueryParameter("item_pic_url"));
            if (!TextUtils.isEmpty(picUrl)) {
                OnionSelectGood good = new OnionSelectGood();
                good.setItemId(itemId);
                good.setPicUrl(picUrl);
                selectedGoods = Collections.singletonList(good);
                updateGoodsPreview();
                return;
            }
        }

        // 最后兜底，提供选品入口
        if (OnionOrange.isAbDisabled() || OnionAbTest.isUgcStrategyMatch("a", "a")) {
            openRecordFragment("goods_weex");
        }
    }

    /**
     * Acts only when the first good has a non-empty picture URL: the whole list goes into
     * businessExtend, and the presenter gets that picture and the count. An empty list or a
     * missing picture leaves the earlier state as it is.
     */
    public final void updateGoodsPreview() {
        if (selectedGoods != null && selectedGoods.size() > 0
                && selectedGoods.get(0).getPicUrl() != null
                && !TextUtils.isEmpty(selectedGoods.get(0).getPicUrl())) {
            businessExtend.selectGoodsItem = selectedGoods;
            OnionSelectGood selectGood = selectedGoods.get(0);
            this.recordView.onRecordParam(selectGood.getPicUrl(), selectedGoods.size());
        }
    }

    /**
     * Autofocus is on in every mode except photo, template included; session usage is image
     * capture for photo and video capture otherwise. Each half is skipped while its object is
     * null.
     */
    public final void refreshCameraMode() {
        if (null != camera) {
            boolean autoFocus = !RECORD_MODE_PIC.equals(recordMode);
            camera.setAutoFocus(autoFocus);
        }

        if (null != sessionClient) {
            boolean isMediaEditor = RECORD_MODE_PIC.equals(recordMode);
            sessionClient.setUsage(isMediaEditor ? SessionUsage.IMAGE_CAPTURE : SessionUsage.VIDEO_CAPTURE);
        }
    }

    /**
     * Uses the iterator's remove so entries can be dropped mid-loop without a
     * ConcurrentModificationException; every fragment with the tag is closed, not just the first.
     */
    public final void removeFragmentsByTag(String tag) {
        Iterator<TPFragmentInfo> fragmentInfoIterator = fragments.iterator();
        while (fragmentInfoIterator.hasNext()) {
            TPFragmentInfo fragmentInfo = fragmentInfoIterator.next();
            if (NormalUtil.isEqual(tag, fragmentInfo.getName())) {
                fragmentInfo.close();
                fragmentInfoIterator.remove();
            }
        }
    }

    /**
     * Every prepared fragment is appended to fragments whatever its type, including one that
     * matches no case. Plain fragments slide in from the bottom into the before-hub or the content
     * container. Groups add a before-hub part and a content part in one transaction. Dialogs show
     * under the tag dialog.
     */
    public final void showFragment(String cUrl, Bundle bundle) {
        TPFragmentInfo fragmentInfo = new TPFragmentInfo(cUrl);
        fragmentInfo.prepare(bundle, actionDispatcher);
        FragmentTransaction transcation = getSupportFragmentManager().beginTransaction();
        switch (fragmentInfo.type) {
            case TYPE_FRAGMET:
                transcation.setCustomAnimations(R.anim.taopai_fragment_in_bottom, 0, 0, 0);
                // 101 表示放在 hub 之前的容器里
                if (fragmentInfo.containerId == 101) {
                    transcation.add(R.id.taopai_before_hub_container, fragmentInfo.fragmentContainer);
                } else {
                    transcation.add(android.R.id.content, fragmentInfo.fragmentContainer);
                }
                transcation.commit();
                break;
            case TYPE_GROUP:
                transcation.setCustomAnimations(R.anim.taopai_fragment_in_bottom, 0, 0, 0);
                transcation.add(R.id.taopai_before_hub_container, fragmentInfo.groupContainer.getBeforeHubFragment());
                transcation.add(android.R.id.content, fragmentInfo.groupContainer.getContentFragment());
                transcation.commit();
                break;
            case TYPE_DIALOG:
                FragmentManager mgr = getSupportFragmentManager();
                fragmentInfo.dialogContainer.showDialog(mgr, "dialog");
                break;
            default:
                break;
        }
        fragments.add(fragmentInfo);
    }

    /**
     * Reads photo_max from the intent URI and clamps it to at most 9. A missing URI, a missing or
     * empty value, or an unparsable number gives 1; e.g. 12 gives 9, abc gives 1, and 0 stays 0.
     * An active pose forces 1 before ImageConfig is set.
     */
    private void readPhotoMaxConfig() {
        Uri uri = getIntent().getData();
        int photoMax = 0;
        if (null != uri) {
            String pmax = Uri.decode(uri.getQueryParameter("photo_max"));
            if (null != pmax && !pmax.equals("")) {
                try {
                    photoMax = Integer.parseInt(pmax);
                } catch (Throwable throwable) {
                    throwable.toString();
                    photoMax = 1;
                }
            } else {
                photoMax = 1;
            }
        } else {
            photoMax = 1;
        }
        photoMax = Math.min(photoMax, 9);
        //若存在pose参数位photo_max设置位1
        photoMax = params.isPoseActive() ? 1 : photoMax;
        ImageConfig.configure(params, photoMax);
    }

    /**
     * Starts only when the recorder reports ready; a null compositionRecorder is only logged. The
     * start is tracked before the limits are checked, and any limit hit shows the matching toasts
     * and goes to finishAndCheck instead of recording.
     */
    public void startRecording() {
        if (!recordController.isRecorderReady()) {
            return;
        }

        if (compositionRecorder == null) {
            Log.e("TPRecordVideoActivity", "media recorder not initialized");
        }

        RecordPageTracker defaultTracker = (RecordPageTracker) SocialRecordTracker.INSTANCE;
        defaultTracker.trackRecordingStart(this.params);
        if (clipManager.isMaxDurationReached() ||
                clipManager.isMinDurationNotReached()
             || clipManager.isClipLimitReached()) {
            if (clipManager.isMinDurationNotReached()) {
                ToastUtil.showToast(this, getString(R.string.taopai_recorder_video_remain_time_limit, clipManager.getMinDurationMs() / 1000.0F));
            }
            if (clipManager.isClipLimitReached()) {
                ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_video_clip_number_limit));
            }
            finishAndCheck();
            return;
        }
        if (!recordController.startRecording()) {
            Log.e("TPRecordVideoActivity", "failed to start recording");
            return;
        }

        // Music resumes at the recorded total, e.g. 4200 ms after earlier clips, so it lines up
        // with the end of the last clip.
        int position = clipManager.getTotalMillis();
        musicPlayer.setPosition(position);
        musicPlayer.startRecording();

        notifyStateChanged("record_state_cap_start", null);
    }

    /**
     * Does nothing unless recording. The pending clip's validity is read before addClipToProject;
     * when it was valid and the maximum is not reached, resetRecordingState runs. The recorder
     * then stops and a pause state is sent. The stop is tracked when the clip was not valid or the
     * maximum was reached. Finally the music stops and the clip count is broadcast.
     */
    public void pauseRecording() {
        if (!recordController.isRecordingNow()) {
            return;
        }

        wasRecordingPaused = clipManager.isPendingClipValid();
        clipManager.addClipToProject();
        if (wasRecordingPaused && !clipManager.isMaxDurationReached()) {
            resetRecordingState();
        }
        recordController.stopRecording();

        notifyStateChanged("record_state_cap_pause", null);

        if (!wasRecordingPaused || clipManager.isMaxDurationReached()) {
            ((RecordPageTracker) SocialRecordTracker.INSTANCE).trackRecordingStop(clipManager, params);
        }
        if (null != musicPlayer) {
            musicPlayer.stopRecording();
        }

        notifyStateChanged("record_state_list_change", clipManager.getClipCount());
    }

    // 未在录制时开始录制；录制中时，片段过短则提示，否则暂停
    private void toggleRecording() {
        // Without a compositionRecorder a start tap is ignored.
        if (!recordController.isRecordingNow()) {
            if (compositionRecorder == null) {
                 return;
            }
            startRecording();
        } else {
            if (clipManager != null && clipManager.isPendingClipValid()) {
                // The minimum is shown in seconds, e.g. 3000 ms becomes 3.0.
                float minTime = clipManager.getMinDurationMs();
                ToastUtil.showLongToast(this, getResources().getString(R.string.taopai_recorder_video_time_limit, minTime / 1000));
            } else {
                pauseRecording();
            }
        }
    }

    /**
     * While recording is active, reposts itself through messageHandler every 200 ms; the first
     * tick that finds recording inactive runs mergeClips. onDestroy removes any pending tick.
     */
    private void scheduleRecordTick() {
        if (!recordController.isRecordingActive()) {
            mergeClips();
            return;
        }

        Message message = new Message();
        message.what = MSG_DELAYED_RECORD;
        messageHandler.sendMessageDelayed(message, 200);
    }

    private void onRecordComplete() {
        SocialRecordTracker.trackRecordConfirm(params);//点击完成按钮的埋点
        finishAndCheck();
    }

    /**
     * Shows loading and starts the polling that ends in mergeClips; the merge callbacks or
     * mergeClips' early exits dismiss the loading view.
     */
    private void finishAndCheck() {
        showLoading();
        scheduleRecordTick();
    }

    /**
     * Installs the consumer that receives captured photo bitmaps. Each bitmap is saved to the disk
     * cache, recycled, set as the project's background image and passed with params to an image
     * editing page. Fitting-room scenes use the pose editing page and skip the goods JSON.
     */
    private void setupImageCallback() {
        injector.getComponent(BitmapOutputExtension.class).consumer = new BitmapOutputExtension.BitmapConsumer() {
            @Override
            public void accept(Bitmap bitmap) {
                // The key is the decimal of current millis plus this object's hash code, e.g. 1000
                // + 5 gives 1005.
                String cacheKey = String.valueOf(System.currentTimeMillis() + hashCode());
                String currentPhotoPath = DiskLruCacheHelper.saveBitmap(getBaseContext(), bitmap, cacheKey);
                if (null != bitmap) {
                    bitmap.recycle();
                }
                ProjectCompat.setBackgroundImage(sessionClient.getCurrentProject(), currentPhotoPath);
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_record_page", true);
                bundle.putString("IMAGE_PATH", currentPhotoPath);
                bundle.putSerializable("pissaro_taopai_param", params);
                sessionClient.restoreState(bundle);
                String cUrl;
                if (!params.isOnionFittingRoomBizScene()) {
                    bundle.putString("taopai_select_goods", JSON.toJSONString(selectedGoods));
                    cUrl = "http://h5.m.taobao.com/taopai/imageedit.html";

                } else {
                    cUrl = "http://h5.m.taobao.com/taopai/pose-photo-edit.html";
                }
                ControllerManager.getInstance(SocialRecordVideoActivityV2.this).openPage(cUrl, bundle);
            }
        };
    }

    /**
     * Only a non-null download shows the loading message; its result is handled by
     * ActivityResultConsumer.
     */
    private void loadMusic() {
        Single downloader = recordController.downloadMusicTrack();
        if (downloader != null) {
            showLoadingMessage(R.string.taopai_recorder_loading_music);
            downloader.subscribe(new ActivityResultConsumer(this));
        }
    }

    public final void setRecordModeAndSync(String mode, boolean requestFocus) {
        this.recordMode = mode;
        SocialRecordTracker.setRecordingState(mode.equals(RECORD_MODE_PIC) ? 1 : 0);//1：拍照，0：视频拍摄
        recordView.updateViewVisibility(false);
        // requestFocus picks switchModeWithTips over switchModeSilently.
        if (requestFocus) {
            recordView.switchModeWithTips(mode);
        } else {
            recordView.switchModeSilently(mode);
        }
        refreshCameraMode();
    }

    /**
     * Photo mode opens the image gallery page with params under pissaro_taopai_param; other modes
     * open the select page flagged as coming from the record page. Both slide in from the bottom.
     */
    public final void openGalleryOrSelect() {
        //open album
        RecordPageTracker.INSTANCE.trackImportClick();
        if (recordMode == RECORD_MODE_PIC) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pissaro_taopai_param", params);
            ControllerManager.getInstance(this).openPage("http://h5.m.taobao.com/taopai/image_gallery.html", bundle);
            this.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_record_page", true);
            bundle.putSerializable("taopai_enter_param", params);
            ControllerManager.getInstance(this).openPage("http://h5.m.taobao.com/taopai/select.html", bundle);
            this.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        }
    }

    /**
     * Writes the current clips and audio into the project before opening the preview for
     * REQUEST_LIVE_PREVIEW.
     */
    public final void openLivePreview() {
        Project project = sessionClient.getCurrentProject();
        recordController.configureAudio(project);
        ProjectCompat.setClipList(project, clipManager.getClips());
        Bundle extras = new Bundle();
        sessionClient.restoreState(extras);
        extras.putBoolean("HIDE_DELETE_BUTTON", true);
        extras.putSerializable("taopai_enter_param", params);
        ControllerManager.getInstance(this).openPageForResult("http://h5.m.taobao.com/taopai/live_preview.html", extras, REQUEST_LIVE_PREVIEW);
    }

    /**
     * Turns off project audio and replaces the clip list with the segment's videos. Seek, path and
     * position go in the extras, and the result returns under REQUEST_SOCIAL_PREVIEW, where an OK
     * result also reaches custom modules.
     */
    public final void openTemplateLivePreview(TemplateSegment segment, int position, long seekto) {
        Project project = sessionClient.getCurrentProject();
        ProjectCompat.setNeedAudio(project, false);
        ProjectCompat.setClipList(project, segment.videoBeans);
        Bundle extras = new Bundle();
        extras.putLong("MUSIC_SEEK_TO", seekto);
        extras.putString("VIDEO_PATH", segment.path);
        extras.putInt("VIDEO_POSITION", position);
        extras.putSerializable("taopai_enter_param", params);
        sessionClient.restoreState(extras);
        ControllerManager.getInstance(this).openPageForResult("http://h5.m.taobao.com/taopai/social_live_preview.html", extras, REQUEST_SOCIAL_PREVIEW);
    }

    /**
     * Runs when the quit or storage dialog returns OK: stops any recording, deletes temp files and
     * finishes.
     */
    public final void closeEditPage() {
        pauseRecording();
        TPFileUtils.clearTempFiles(outputDir);
        finish();
    }

    /**
     * Quit dialog and gallery results are handled and consumed here. An OK result for 2001 with
     * data goes back to the caller with the selected goods as JSON, then the page finishes.
     * Everything else goes to the base class and the presenter, and OK social-preview results also
     * go to custom modules.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_QUIT_DIALOG == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                closeEditPage();
            }
            return;
        }

        if (REQUEST_GALLERY == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                resetRecordingState();

                SocialRecordTracker.trackImport(params);
            }
            return;
        }

        if (Activity.RESULT_OK == resultCode && 2001 == requestCode && null != data) {
            if (selectedGoods != null && selectedGoods.size() > 0) {
                data.putExtra("taopai_select_goods", JSON.toJSONString(selectedGoods));
            }
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            recordView.onActivityResult(requestCode, resultCode, data);
            if (Activity.RESULT_OK == resultCode && REQUEST_SOCIAL_PREVIEW == requestCode) {
                customModuleHost.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Ignores null; otherwise stores the filter on the project and refreshes the render target
     * with update mode 1, printing any exception.
     */
    public final void applyFilter(FilterRes1 filter) {
        if (filter == null) {
            return;
        }
        try {
            Project mProject = sessionClient.getCurrentProject();
            ProjectCompat.setRecorderFilter(mProject, filter);
            this.injector.getRenderTarget().updateFromProject(mProject, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebroadcasts the display rotation, as onInitContent does at startup.
        notifyStateChanged("record_state_orientation_changed", getWindowManager().getDefaultDisplay().getRotation());
    }

    /**
     * Releases the customizer, recorder, composition recorder, pending handler messages, UI posts
     * and music player before the base teardown; messageHandler is set to null after its queue is
     * cleared.
     */
    @Override
    public void onDestroy() {
        if (null != captureCustomizer) {
            captureCustomizer.releaseAll();
            captureCustomizer = null;
        }
        if (null != recordView) {
            recordView.onRecordStart();
        }
        if (null != deviceProvider) {
            deviceProvider = null;
        }
        if (null != recordController) {
            recordController.releaseRecorder();
        }
        if (null != compositionRecorder) {
            compositionRecorder.close();
        }
        if (null != messageHandler) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        UIPoster.cancelAll();
        if (null != musicPlayer) {
            musicPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Back is consumed to show the quit dialog only while the inherited dialogShown flag is set;
     * otherwise default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDialogShown = dialogShown;
        if (keyCode == KeyEvent.KEYCODE_BACK && isDialogShown) {
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Orientation listening stops on every pause. The rest of the teardown (shutter, recording,
     * camera, recorder resources, compositor, page tracking) runs only when dialogShown is set,
     * matching the gate in onResume.
     */
    @Override
    public void onPause() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onPause();

        if (!dialogShown) {
            return;
        }

        if (null != captureController) {
            captureController.cancelShutter();
        }
        pauseRecording();
        if (null != camera) {
            camera.stop();
        }

        recordController.releaseResources();

        if (null != injector) {
            injector.onPause();
        }
        ((PageTracker) SocialRecordTracker.INSTANCE).pageDisappear(this);
    }

    /**
     * Resets the recorder's permission check before the helper handles the result, then turns back
     * on the HDR that checkPermissions may have turned off.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != recordController) {
            recordController.resetAndCheckPermission(this);
        }
        PermissionUtil.onPermissionsResult(this, requestCode, permissions, grantResults);
        if (null != camera) {
            camera.setHdrEnabled(true);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * With dialogShown set, the compositor resumes before the camera starts and capture is
     * prepared; orientation listening resumes only if the sensor can detect it. Any exception is
     * treated as a camera permission failure: a toast, then finish with a false flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            Log.e("TPRecordVideoActivity", "onResume");
            if (dialogShown) {
                if (null != injector) {
                    injector.onResume();
                }

                if (null != camera) {
                    camera.start();
                }

                recordController.prepareCapture();

                ((PageTracker) SocialRecordTracker.INSTANCE).pageAppear(this, params);
                if (null != orientationListener && orientationListener.canDetectOrientation()) {
                    orientationListener.enable();
                }
            }

        } catch (Exception ex) {
            ToastUtil.showResToast(this, R.string.taopai_recorder_camera_permission_deny);
            finishWithResultFlag(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void onMergeError(Throwable throwable) {
        onMergeFailed(throwable);
    }

    /**
     * Only hides loading; the file and the error are not used.
     */
    public final void onFileError(File file, Throwable throwable) throws Exception {
        dismissLoading();
    }

    /**
     * Logs through the tracker, hides loading and clears merging, so a later finish can merge
     * again.
     */
    private void onMergeFailed(Throwable throwable) {
        ((RecordPageTracker) SocialRecordTracker.INSTANCE).logMediaJoinError(throwable);
        dismissLoading();
        merging = false;
    }

    /**
     * Feeds customizer messages into actionDispatcher; always returns false.
     */
    public final boolean onCustomizerAction(String act, Object object) {
        actionDispatcher.dispatch(act, object);
        return false;
    }

    /**
     * Returns bizHolder for both component types, params for TaopaiParams and null for any other
     * type; the key is not used.
     */
    @Override
    public <T> T locate(Void key, Class<T> type) {
        if (SocialRecordComponent.class == type || RecordComponent.class == type) {
            return type.cast(bizHolder);
        } else if (TaopaiParams.class == type) {
            return type.cast(params);
        } else {
            return null;
        }
    }

    /**
     * Onion business types use one message; others pick image or video wording by recordMode. The
     * answer arrives under REQUEST_QUIT_DIALOG.
     */
    public void showQuitDialog() {
        int msgId;
        if (params.isOnionBizType()) {
            msgId = R.string.taopai_social_record_quit_message;
        } else {
            msgId = RECORD_MODE_PIC.equals(recordMode) ? R.string.taopai_recorder_dlg_record_quit_image_message : R.string.taopai_recorder_dlg_record_quit_message;
        }
        new AlertDialogFragment.Builder()
                .setMessage(msgId)
                .setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm)
                .setNegativeButton(R.string.taopai_cancel)
                .setCanceledOnTouchOutside(false)
                .requestWindowFeature(Window.FEATURE_NO_TITLE)
                .get(this, REQUEST_QUIT_DIALOG)
                .showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    /**
     * In photo mode, only configures the bitmap output extension whose consumer setupImageCallback
     * installed: output size from the project dimensions, view size from the output dimensions,
     * the preview transform and a photo_capture cache key. In other modes it toggles recording and
     * hides the model view.
     */
    public void captureShot() {
        if (recordMode == RECORD_MODE_PIC) {
            BitmapOutputExtension extension = injector.getComponent(BitmapOutputExtension.class);
            int projectWidth = recordController.getProjectWidth();
            int projectHeight = recordController.getProjectHeight();
            int viewWidth = recordController.getOutputWidth();
            int viewHeight = recordController.getOutputHeight();
            extension.setSize(projectWidth, projectHeight);
            extension.viewWidth = viewWidth;
            extension.viewHeight = viewHeight;
            extension.transformMatrix = recordController.buildPreviewTransform();
            extension.setCacheKey("photo_capture");
            SocialRecordTracker.trackTakePicture(params);
            return;
        }
        toggleRecording();
        recordView.onViewHidden("record_view_model");
    }

    /**
     * The error type is 1 when the exception message contains permission and 0 otherwise; it is
     * sent through BroadcastRegistry to listeners of ACTION_OPEN_CAMERA_ERROR.
     */
    @Override
    public void onError2(CameraController cameraController, int i, Exception e) {
        int code = FLAG_NONE;
        Intent intent = new Intent(ACTION_OPEN_CAMERA_ERROR);

        String message = e.getMessage();
        if (!TextUtils.isEmpty(message) && message.contains("permission")) {
            code = FLAG_ONE;
        }
        intent.putExtra(EXTRA_OPEN_CAMERA_ERROR_TYPE, code);
        BroadcastRegistry.getInstance(SocialRecordVideoActivityV2.this).sendBroadcast(intent);
    }
}
