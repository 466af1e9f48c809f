/*
 * Runs a camera screen that records video in clips or takes photos, then hands the result to a
 * later page. onInitContent builds the renderer, camera controller, recorder and injected recorder
 * model, wires them into a component, a capture hub and an editor context, and the lifecycle
 * callbacks start and stop the camera around them. A shutter tap either sets up a bitmap capture
 * in picture mode or toggles video recording, and a pause adds the pending clip to the clip
 * session. Completing merges the hub's segments or the session's clips into one file, puts them
 * back into the project as clips, and routes onward. The merging flag, the clip session and
 * ratioOffsets are shared across these paths; window insets fill ratioOffsets and viewfinder
 * layout reads them.
 */
package com.taobao.taopai.business;

import android.annotation.SuppressLint;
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
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.Observable;

import com.taobao.taopai.android.widget.DelegateLayout;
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
import com.taobao.taopai.business.ui.common.OnActivityResult;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.KitKatCompat;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.PermissionUtil;
import com.taobao.taopai.business.util.TPScreenOrientationListenerImpl;
import com.taobao.taopai.business.util.TPSupportDisplayCutout;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.clip.TPVideoBean;
import com.taobao.taopai.container.base.interceptor.CIntercepterEngine;
import com.taobao.taopai.container.edit.comprovider.CompositorContext;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.media.MediaSegment;
import com.taobao.taopai.media.task.MediaTasks;
import com.taobao.taopai.media.task.SequenceBuilder;
import com.taobao.taopai.social.SocialRecordTracker;
import com.taobao.taopai.thread.UIPoster;
import com.taobao.taopai.utils.TPAppMonitorUtil;
import com.taobao.taopai.utils.TPFileUtils;
import com.taobao.taopai.utils.TPLogUtils;
import com.taobao.taopai.utils.TPVideoUtil;
import com.taobao.tixel.api.media.CompositionRecorder;

import io.reactivex.Single;

import java.io.File;

import javax.inject.Inject;

import unnamed.ActivityDismissConsumer;
import unnamed.ActivityLaunchListener;
import unnamed.AspectRatioLayoutManager;
import unnamed.AudioCaptureDevice;
import unnamed.AudioListener;
import unnamed.BitmapOutputExtension;
import unnamed.BroadcastRegistry;
import unnamed.CameraController;
import unnamed.CameraPreviewComponent;
import unnamed.ClipSession;
import unnamed.CurtainView;
import unnamed.CustomizerManager2;
import unnamed.DensityUtil2;
import unnamed.DeviceRotationController;
import unnamed.EditorContext;
import unnamed.MediaCaptureHub;
import unnamed.MediaFormatConsumer;
import unnamed.MusicPlayerManager;
import unnamed.PageTracker;
import unnamed.PasterManager;
import unnamed.ProjectEditorHolder;
import unnamed.RecordingConfig;
import unnamed.RecorderModel;
import unnamed.RecordingSupplyAdapter;
import unnamed.Renderer;
import unnamed.SurfaceTextureExtension;
import unnamed.TriConsumer;
import unnamed.WindowInsetsListener;

/**
 * Implements ObjectLocator so that collaborators can look up the record component and the launch
 * params. It also takes camera, record-state and activity-result callbacks directly.
 */
public class SocialRecordVideoActivityRefactor extends BaseActivity implements ObjectLocator<Void>,
        CameraController.CameraListener, RecorderModel.RecordStateListener, OnActivityResult {
    /**
     * The broadcast action and extra key that onError2 sends. onError2 spells out the same literal
     * strings instead of using these constants.
     */
    public static final String ACTION_OPEN_CAMERA_ERROR = "CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR";
    public static final String EXTRA_OPEN_CAMERA_ERROR_TYPE = "CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE";
    public final String tag = "TPRecordVideoActivity";
    public CameraController cameraController;
    public SurfaceView cameraView;

    @Inject
    public ClipSession clipSession;

    /**
     * Created from the session in onInitContent and closed in onDestroy. toggleVideoRecording will
     * not start recording while this is null.
     */
    public CompositionRecorder recorder;

    /**
     * 视频输出目录
     */
    public String videoDir;

    /**
     * Set true once buildAndMergeVideo commits to a merge. It is cleared again by addClipsAndEdit,
     * handleRecordError, or an unusable clip file. While it is true, a second merge from the clip
     * list takes the error branch and returns without merging.
     */
    public volatile boolean merging;

    @Inject
    public MusicPlayerManager musicPlayer;
    @Inject
    public RecorderModel recorderModel;
    public Renderer renderer;
    public DeviceRotationController rotationController;
    /**
     * 监听用户横竖屏切换
     */
    public TPScreenOrientationListenerImpl orientationListener;
    public MediaCaptureHub captureHub;
    public AspectRatioLayoutManager layoutManager;
    /**
     * 刘海屏高度偏移
     */
    public int cutoutOffset;
    public EditorContext editorContext;
    public ProjectEditorHolder editorHolder;
    /**
     * 各画幅预览区偏移：0 为 3:4，1 为 1:1，2 为 16:9
     */
    public int[] ratioOffsets = new int[3];
    public RefactorComponent component;
    /**
     * Snapshot of isPendingClipValid, taken in pauseVideoRecording before the clip is added.
     */
    public boolean pendingClipValid;

    /**
     * Handles only MSG_COMPLETE_RECORDING, which completeRecording posts to retry itself.
     * onDestroy clears its queue and sets it to null, so pending retries cannot run after
     * destruction.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_COMPLETE_RECORDING) {
                completeRecording();
            }
            return false;
        }
    });

    public static final int MSG_COMPLETE_RECORDING = 1000;
    public static final int REQUEST_CODE_EDIT = 257;
    public static final int REQUEST_CODE_SHARE = 259;
    /**
     * 删除片段的请求码
     */
    public static final int REQUEST_CODE_DELETE_VIDEO = 3;

    /**
     * Passed to the component builder as its config and ignores every state.
     */
    public ActivityLaunchListener launchListener = new ActivityLaunchListener() {
        @Override
        public void onState(String state, Object extra) {
        }
    };

    public PasterManager pasterManager;
    /**
     * Assigned to pasterManager in onInitContent. A paster shutter goes through the same path as
     * the screen shutter, and a paster finish goes through confirmRecording.
     */
    public PasterManager.PasterChangeListener pasterChangeListener = new PasterManager.PasterChangeListener() {
        @Override
        public void onShutter() {
            onShutterClick();
        }

        @Override
        public void onFinish() {
            confirmRecording();
        }
    };

    /**
     * Shows the loading indicator before completing. Each early return in buildAndMergeVideo, as
     * well as addClipsAndEdit and handleRecordError, dismisses it again.
     */
    public final void finishAndComplete() {
        this.showLoading();
        completeRecording();
    }

    /**
     * Does nothing unless recording is in progress. The clip is added to the project before
     * recording stops, so a clip is kept even when it is followed by a stop.
     */
    public void pauseVideoRecording() {
        if (!this.recorderModel.isRecordingNow()) {
            return;
        }
        // Captured before addClipToProject() and kept in a field. Both checks below use this snapshot
        // and do not ask the session again.
        pendingClipValid = clipSession.isPendingClipValid();
        clipSession.addClipToProject();

        // With a valid snapshot and the maximum not yet reached, the last video track is removed
        // right after the clip was added.
        if (pendingClipValid && !clipSession.isMaxDurationReached()) {
            resetRecorder();
        }

        recorderModel.stopRecording();
        recorderModel.setCaptureTitle("record_cap_pause");
        // This is the negation of the earlier condition on the same snapshot. resetRecorder and
        // stop tracking therefore don't both run, unless isMaxDurationReached changes between the
        // two queries.
        if (!pendingClipValid || clipSession.isMaxDurationReached()) {
            ((RecordPageTracker) SocialRecordTracker.INSTANCE).trackRecordingStop(clipSession, params);
        }

        if (null != musicPlayer) {
            musicPlayer.stopRecording();
        }
        // The event carries the new clip count so that hub plugins can refresh their clip list.
        sendRecordEvent("record_state_list_change", clipSession.getClipCount());
        recorderModel.notifyModeChanged();
    }

    /**
     * Only removes the session's last video track. It is also used after a delete result in
     * onActivityResult.
     */
    public final void resetRecorder() {
        // reset recorder
        clipSession.removeLastVideoTrack();
    }

    /**
     * Returns silently until the recorder model reports ready. A null recorder is only logged
     * here; toggleVideoRecording is the caller that refuses to start in that case.
     */
    public void startVideoRecording() {
        if (!recorderModel.isRecorderReady()) {
            return;
        }
        if (recorder == null) {
            Log.e(tag, "media recorder not initialized");
        }

        ((RecordPageTracker) SocialRecordTracker.INSTANCE).trackRecordingStart(params);

        // Recording starts only when none of the three session limits applies. Otherwise the user
        // gets the matching toast and the screen goes straight to completion, which merges the
        // clips already recorded.
        if (!clipSession.isMaxDurationReached()
            && !clipSession.isMinDurationNotReached()
            && !clipSession.isClipLimitReached()
            ) {
            // start record
            if (!recorderModel.startRecording()) {
                Log.e(tag, "failed to start recording");
                return;
            }

            // Music is seeked to the total length already recorded so that audio continues across
            // clips. For example, clips of 2000 ms and 3500 ms put the music at 5500 ms.
            int position = clipSession.getTotalMillis();
            musicPlayer.setPosition(position);
            musicPlayer.startRecording();

            recorderModel.setCaptureTitle("record_cap_start");
        } else {
            if (clipSession.isMinDurationNotReached()) {
                // Shows the minimum duration in seconds; 3000 ms is shown as 3.0.
                ToastUtil.showToast(this, getString(R.string.taopai_recorder_video_remain_time_limit,
                    clipSession.getMinDurationMs() / 1000f));
            }
            if (clipSession.isClipLimitReached()) {
                ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_video_clip_number_limit));
            }
            finishAndComplete();  // finish directly
        }
    }

    /**
     * Needs params; without them only a log line is written. It runs after the component is built,
     * because clipSession is an injected field.
     */
    public void initData() {
        if (this.params == null) {
            TPLogUtils.log("TP Recorder initData,param null");
            return;
        }
        cameraController.setRecordConfig(new RecordingConfig(this.params.desiredVideoWidth));
        // The cap of 10 clips is what isClipLimitReached in startVideoRecording checks against.
        clipSession.setMaxClipCount(10);
        // Clip additions push the clip count to the hub and refresh the mode. Removals are ignored
        // here.
        clipSession.addClipListener(new ClipSession.ClipListener() {
            @Override
            public void onClipRemoved(ClipSession clips, TPVideoBean bean) {
            }

            @Override
            public void onClipAdded(ClipSession clips, TPVideoBean bean) {
                sendRecordEvent("record_state_list_change", clipSession.getClipCount());
                recorderModel.notifyModeChanged();
            }
        });

        videoDir = TPFileUtils.getDefaultFileDir(SocialRecordVideoActivityRefactor.this);
        // finish() doesn't end this method, so clearing temp files and the photo config still run
        // when the directory is missing.
        if (!TPFileUtils.isDirExist(videoDir)) {
            ToastUtil.showToast(SocialRecordVideoActivityRefactor.this, getResources()
                .getString(R.string.taopai_recorder_create_videodir_fail));
            finish();
        }
        TPFileUtils.clearTempFiles(videoDir);

        initPhotoConfig();
    }

    /**
     * The orientation listener is disabled before anything else. The recording, camera and
     * renderer teardown below runs only when the inherited dialogShown flag is true.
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

        // Recording is paused before the camera stops, so the current clip is still added to the
        // session.
        pauseVideoRecording();

        if (this.cameraController != null) {
            cameraController.stop();
        }

        recorderModel.releaseResources();
        if (renderer != null) {
            renderer.onPause();
        }

        ((PageTracker) SocialRecordTracker.INSTANCE).pageLeave(SocialRecordVideoActivityRefactor.this);
    }

    /**
     * 恢复相机界面
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            Log.e(tag, "onResume");
            if (!dialogShown) return;
            if (renderer != null) {
                renderer.onResume();
            }
            if (this.cameraController != null) {
                cameraController.start();
            }

            recorderModel.prepareCapture();
            ((PageTracker) SocialRecordTracker.INSTANCE).pageEnter(this, params);
            if (orientationListener != null && orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        } catch (Exception e) {
            ToastUtil.showToastById(SocialRecordVideoActivityRefactor.this, R.string.taopai_recorder_camera_permission_deny);
            finishWithResultFlag(false);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onInitContent() {
        KitKatCompat.installWindowInsetsListener(getWindow().getDecorView(), new WindowInsetsListener(this));

        Log.e("Taopai", "SocialRecordVideoActivityRefactor");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.taopai_social_recorder_video_activity_refector);

        // The previous session work is finished and the project is reset before the record mission
        // is added, so recording starts on a reset project.
        sessionClient.finish();
        ProjectCompat.reset(sessionClient.getCurrentProject());
        sessionClient.addMission(SubMission.RECORE);

        // A key is passed to the compositor only when face detection is requested; otherwise it
        // gets null.
        String magnetKey = null;
        if (params.hasFaceDetector())
            magnetKey = getString(R.string.taopai_alinn_face_auth_code);

        renderer = session.createEffectCompositor(sessionClient, magnetKey);
        rotationController = renderer.getComponent(DeviceRotationController.class);
        SurfaceTextureExtension textureExtension = renderer.getComponent(SurfaceTextureExtension.class);
        SurfaceHolder holder = textureExtension.getSurfaceHolder();
        cameraController = Sessions.createEditorInternal(this, this, params.isDegradationCamera1());
        cameraController.setPreviewDisplay(holder);
        // Preview frames feed the rotation controller only if the renderer supplies one.
        if (rotationController != null) {
            cameraController.setPreviewListener(rotationController.asSink());
        }

        AudioListener audioListener = session.createMediaHandler(sessionClient, new Handler());
        recorder = session.createRecorder(sessionClient);
        Project project = sessionClient.getCurrentProject();

        RefactorRecordComponent.RefactorBuilder builder = new RefactorRecordComponent.RefactorBuilder();
        builder.setConfig(launchListener);
        builder.setActivity(this);
        builder.setSettings(audioListener);
        builder.setRepository(cameraController);
        builder.setProject(project);
        builder.setSizes(ratioOffsets);
        builder.setCaptureConfig(renderer);
        builder.setRecorder(recorder);
        component = builder.get();
        ((RefactorRecordComponent) component).fillSocialRecordRefactor(this);

        recorderModel.addOnPropertyChangedCallback(propertyChangedCallback);
        // Ready mirrors whether the preview is already running at this point.
        recorderModel.setReady(cameraController.isPreviewing());

        initData();

        if (params != null && params.isOnionOrRate()) {
            params.musicSelectPageChannelId = 256;
        }

        ((AudioCaptureDevice) audioListener).errorListener = ((TriConsumer<AudioListener, MediaFormat, Throwable>) this::showAudioFail);
        ((AudioCaptureDevice) audioListener).listener = new MediaFormatConsumer(this.recorderModel);
        recorderModel.setModeCycle(TaopaiParams.getRatioSupported(params.aspectRatioBitmask));
        recorderModel.setFacing(params.getDefaultLensFacing());
        // Seconds are converted to milliseconds; for example, 15 s becomes 15000.
        recorderModel.setDurationMs(params.getMaxDurationS() * 1000);
        recorderModel.setBaseFrameRate(1000);
        recorderModel.refreshPreview();
        recorderModel.checkPermission(this);
        recorderModel.setStateListener(this);

        recorderModel.setRotationLocked(params.autoRotate);
        recorderModel.applyAspectRatio(params.defaultAspectRatio, true);

        // The hub and paster manager share the same recorder model, camera, session, clips and
        // music player as this activity.
        captureHub = new MediaCaptureHub(getSupportFragmentManager());
        pasterManager = new PasterManager(params, recorderModel, cameraController, sessionClient, clipSession, musicPlayer, captureHub);
        pasterManager.changeListener = pasterChangeListener;

        // Editor chain: supply adapter, then compositor context, then editor holder, then editor
        // context. The hub sends its events to that editor context, and initViews' layout listener
        // also sends to it.
        RecordingSupplyAdapter supplyAdapter = new RecordingSupplyAdapter(pasterManager, renderer, sessionClient.getCurrentProject());
        CompositorContext compositorContext = new CompositorContext();
        compositorContext.setProvider(supplyAdapter);
        editorHolder = new ProjectEditorHolder(sessionClient, sessionClient.getCurrentProject(), compositorContext);
        editorContext = editorHolder.newEditor();
        captureHub.setCallback(recorderModel);
        captureHub.setListener(editorContext);
        captureHub.showCustomizerHub();
        captureHub.initPlugins(this, editorHolder, recorderModel, params, sessionClient);
        initViews();

        // Created here but enabled only in onResume, and only when it can detect orientation. The
        // viewfinder is laid out again only when setRequestedRotation reports a change; the device
        // rotation is always forwarded.
        orientationListener = new TPScreenOrientationListenerImpl(this, new TPScreenOrientationListenerImpl.OrientationCallback() {
            @Override
            public void onOrientationChanged(int rotation) {
                if (recorderModel == null || rotationController == null) {
                    return;
                }
                if (recorderModel.setRequestedRotation(rotation)) {
                    updateViewfinderLayout();
                }
                rotationController.setDeviceRotation(rotation);
            }
        });

        loadMusicList();

        pasterManager.load();

    }

    /**
     * A null source means there is nothing to download, so no loading message is shown.
     */
    public final void loadMusicList() {
        Single source = recorderModel.downloadMusicTrack();
        if (null != source) {
            this.showLoadingMessage(R.string.taopai_recorder_loading_music);
            source.subscribe(new ActivityDismissConsumer(this));
        }
    }

    /**
     * The key is ignored. The component is returned for both component interfaces, params for
     * TaopaiParams, and null for any other type. type.cast throws ClassCastException if the
     * component doesn't implement the requested type.
     */
    @Override
    public <T> T locate(Void key, Class<T> type) {
        if (SocialRecordComponent.class == type || RecordComponent.class == type) {
            return type.cast(component);
        }
        if (TaopaiParams.class == type) {
            return type.cast(params);
        }
        return null;
    }

    /**
     * The recorder model rechecks permissions first, then the shared permission handler runs and
     * HDR is enabled, and super is called last.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (recorderModel != null) {
            recorderModel.resetAndCheckPermission(this);
        }
        PermissionUtil.onPermissionsResult(this, requestCode, permissions, grantResults);
        if (cameraController != null) {
            cameraController.setHdrEnabled(true);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Passes the display rotation to setFlashMode as it stands, then lays out the viewfinder
     * again. onConfigurationChanged calls it with the current display rotation.
     */
    public final void onDisplayRotationChanged(int rotation) {
        cameraController.setFlashMode(rotation);
        updateViewfinderLayout();
    }

    /**
     * Any result other than RESULT_OK is dropped. For codes other than the delete code, a
     * RESULT_OK result goes to the hub and then to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_DELETE_VIDEO:
                if (RESULT_OK == resultCode) {
                    resetRecorder();
                    SocialRecordTracker.trackDeleteVideo(params);
                }
                break;
            default:
                if (resultCode == RESULT_OK) {
                    captureHub.onActivityResult(requestCode, resultCode, data);
                    super.onActivityResult(requestCode, resultCode, data);
                }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onDisplayRotationChanged(this.getWindowManager().getDefaultDisplay().getRotation());
    }

    /**
     * Teardown runs in a fixed order: editor, hub, customizer singleton, recorder model, recorder,
     * handler queue, UI posts, music, then super. captureHub and handler are set to null, so later
     * uses of either would fail.
     */
    @Override
    public void onDestroy() {
        if (editorHolder != null) {
            editorHolder.release();
        }

        if (captureHub != null) {
            captureHub.unregister();
            captureHub = null;
        }
        CustomizerManager2.getInstance().release();
        if (rotationController != null) {
            rotationController = null;
        }

        if (recorderModel != null) {
            recorderModel.releaseRecorder();
        }

        if (recorder != null) {
            recorder.close();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        UIPoster.cancelAll();
        if (musicPlayer != null) {
            musicPlayer.release();
        }

        super.onDestroy();
    }

    /**
     * 处理视频拼接
     */
    public final void buildAndMergeVideo() {
        final SequenceBuilder builder = MediaTasks.createSequence(TPFileUtils.getOutputFile(this.videoDir, "temp_merge"));
        final Project project = this.sessionClient.getCurrentProject();

        captureHub.configureSequence(builder);
        if (builder.getSegmentArray().length == 0) {
            if ((this.clipSession == null || !this.clipSession.isEmpty()) && this.clipSession.getClips() != null
                && this.clipSession.getClips().size() != 0 && !this.merging) {
                // Rejects a total below the minimum; for example, minDuration 3 requires 3000 ms,
                // so a 2500 ms total shows a toast and stops here.
                if (this.clipSession.getTotalMillis() < this.params.minDuration * 1000) {
                    ToastUtil.showToast(this, this.getString(R.string.taopai_social_recorder_min_duration, (float) this.params.minDuration));
                    this.dismissLoading();
                    return;
                }

                // Every clip file must be usable. The first unusable one reports a failure, shows
                // a toast and aborts the whole merge.
                for (TPVideoBean bean : this.clipSession.getClips()) {
                    if (this.isVideoFileUsable(bean.videoFile)) {
                        builder.addSegment(bean.videoFile, bean.getDurationMicros());
                    } else {
                        TPAppMonitorUtil.commitVideoImprotFail("", "5", "record cliplist has empty file");
                        ToastUtil.showToast(this, this.getResources().getString(R.string.taopai_recorder_videofile_fail));
                        this.dismissLoading();
                        this.merging = false;
                        return;
                    }
                }

                this.merging = true;
            } else {
                TPAppMonitorUtil.commitVideoImprotFail("", "4", "recordComplete but video info error");
                this.dismissLoading();
                return;
            }
        } else {
            this.merging = true;
        }

        // Video tracks are cleared before the merge, and addClipsAndEdit adds the merged segments
        // back as clips.
        ProjectCompat.clearVideoTrackList(project);

        if (!this.merging) {
            return;
        }

        // Without subscribeOn, fromCallable runs pathSupplier on the calling thread during
        // subscribe. Success leads to addClipsAndEdit, and failure leads to handleRecordError.
        Single.fromCallable(builder.pathSupplier)
            .subscribe(path -> addClipsAndEdit(builder, project, path), this::handleRecordError);

    }

    /**
     * Clears merging and sends the output path with a copy of the clips. The project is filled and
     * the edit page opened only when the interceptor check returns true. Each clip gets the next
     * index and a duration of outPoint minus inPoint; for example, in 0 and out 4000000 give
     * 4000000.
     */
    public final void addClipsAndEdit(SequenceBuilder builder, Project project, String path) throws Exception {
        this.merging = false;
        this.dismissLoading();
        ArrayMap<String, Object> result = new ArrayMap<String, Object>();
        result.put("path", path);
        result.put("clip", this.clipSession.copyClips());
        sendRecordEvent("record_state_video_complate", result);

        if (CIntercepterEngine.getInstance().checkVideoIntercepters()) {
            int index = 0;

            for (MediaSegment segment : builder.getSegmentArray()) {
                long duration = segment.outPoint - segment.inPoint;
                ProjectCompat.addClip(project, index, segment.path, duration);
                ++index;
            }

            this.openEditActivity();
        }

    }

    /**
     * Clearing merging here lets a later completion start a new merge.
     */
    public final void handleRecordError(Throwable error) {
        ((RecordPageTracker) SocialRecordTracker.INSTANCE).logMediaJoinError(error);
        this.dismissLoading();
        this.merging = false;
    }

    /**
     * An empty path is rejected. Because of short-circuit evaluation, the rename is tried only
     * when the file isn't readable, and its result then decides.
     */
    public final boolean isVideoFileUsable(String path) {
        return !TextUtils.isEmpty(path) && (TPVideoUtil.videoIsReadable(path) || TPVideoUtil.renameVideoFile(this.videoDir, path));
    }

    public final void onMergeFinished(String path) {
        this.openEditActivity();
    }

    public final void onFileFailed(File file, Throwable error) throws Exception {
        this.dismissLoading();
    }

    /**
     * The camera view stays invisible until onClosed sizes it. Each child layout from the layout
     * manager is forwarded as a plugin_bindArea event carrying the view and its bounds.
     */
    public void initViews() {
        this.cameraView = this.findViewById(R.id.camera_view);
        this.cameraView.setVisibility(View.INVISIBLE);
        CameraPreviewComponent previewComponent = this.renderer.getComponent(CameraPreviewComponent.class);
        previewComponent.setSurfaceHolder(this.cameraView.getHolder());
        DelegateLayout maskLayout = this.findViewById(R.id.taopai_record_video_mask_view);
        this.layoutManager = new AspectRatioLayoutManager(maskLayout);
        View curtain = this.findViewById(R.id.viewfinder_curtain);
        CurtainView curtainView = new CurtainView(curtain);
        this.layoutManager.addListener(curtainView);
        this.layoutManager.addListener(new AspectRatioLayoutManager.ChildLayoutListener() {
            @Override
            public void applyLayout(View view, int left, int top, int right, int bottom) {
                ArrayMap<String, Object> area = new ArrayMap<>();
                area.put("view", view);
                area.put("left", left);
                area.put("top", top);
                area.put("right", right);
                area.put("bottom", bottom);
                SocialRecordVideoActivityRefactor.this.editorContext.sendEvent("plugin_bindArea", area);
            }
        });

        // The orientation is set from the model's facing only when the preview is already running.
        if (cameraController.isPreviewing()) {
            cameraController.setOrientation(recorderModel.getFacing());
        }
    }

    /**
     * The camera callbacks record their state through setDraftName with these state strings.
     */
    @Override
    public void onOpened(CameraController controller) {
        recorderModel.setDraftName("camera_state_previewStart");
    }

    /**
     * errorType is 1 when the exception message contains "permission" and 0 otherwise, including
     * for a null or empty message. For example, "camera permission denied" gives 1. These values
     * match the OPEN_CAMERA_ERROR constants.
     */
    @Override
    public void onError2(CameraController controller, int code, Exception error) {
        Intent intent = new Intent("CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR");
        String message = error.getMessage();
        int errorType = !TextUtils.isEmpty(message) && message.contains("permission") ? 1 : 0;
        intent.putExtra("CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE", errorType);
        BroadcastRegistry.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onStateChanged() {

    }

    /**
     * 拍照结果回调
     */
    @SuppressLint("WrongThreadInterprocedural")
    public final void initImageCallback() {
        BitmapOutputExtension bitmapExtension = this.renderer.getComponent(BitmapOutputExtension.class);
        bitmapExtension.consumer = new BitmapOutputExtension.BitmapConsumer() {
            @Override
            public void accept(Bitmap bitmap) {
                String cacheKey = String.valueOf(System.currentTimeMillis() + (long) this.hashCode());
                String imagePath = DiskLruCacheHelper.saveBitmap(SocialRecordVideoActivityRefactor.this.getBaseContext(), bitmap, cacheKey);
                if (null != bitmap) {
                    bitmap.recycle();
                }
                ProjectCompat.setBackgroundImage(sessionClient.getCurrentProject(), imagePath);
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_record_page", true);
                bundle.putString("IMAGE_PATH", imagePath);
                bundle.putSerializable("pissaro_taopai_param", params);
                sessionClient.restoreState(bundle);
                String url = "http://h5.m.taobao.com/taopai/imageedit.html";
                if (params.isOnionFittingRoomBizScene()) {
                    url = "http://h5.m.taobao.com/taopai/pose-photo-edit.html";
                }
                ControllerManager.getInstance(SocialRecordVideoActivityRefactor.this).openPage(url, bundle);
            }
        };


    }

    /**
     * Saved state is cleared, so nothing from a previous instance is restored into the session.
     */
    @Override
    public void onPreSessionInit(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }

    }

    /**
     * While recording is still active, this reposts itself every 200 ms through the handler. The
     * merge starts only once recording has stopped.
     */
    public final void completeRecording() {
        if (!recorderModel.isRecordingActive()) {
            buildAndMergeVideo();
        } else {
            Message message = new Message();
            message.what = MSG_COMPLETE_RECORDING;
            handler.sendMessageDelayed(message, 200L);
        }
    }

    @Override
    public void onPreviewStopped(CameraController controller) {
        recorderModel.setDraftName("camera_state_stop");

    }

    /**
     * The image callback is reinstalled on each preview start. The flash flag is taken from
     * isZoomSupported as it stands.
     */
    @Override
    public void onPreviewStarted(CameraController controller) {
        initImageCallback();
        recorderModel.setFlashOn(controller.isZoomSupported());
        recorderModel.setDraftName("camera_state_open");
    }

    /**
     * Uses getMaxZoom and getFacing as the width and height, as the code has them. The surface is
     * sized, the view shown, and the renderer and output resized before the viewfinder is laid
     * out.
     */
    @Override
    public void onClosed(CameraController controller) {
        int width = controller.getMaxZoom();
        int height = controller.getFacing();
        cameraView.getHolder().setFixedSize(width, height);
        cameraView.setVisibility(View.VISIBLE);
        renderer.resize(width, height);
        recorderModel.setOutputSize(width, height);
        updateViewfinderLayout();
        recorderModel.setDraftName("camera_state_configure");
    }

    /**
     * Ignores its arguments. Its signature matches the TriConsumer cast used in onInitContent.
     */
    public final void showAudioFail(AudioListener listener, MediaFormat format, Throwable error) {
        ToastUtil.showToastById(this, R.string.taopai_recorder_audio_fail);
    }

    /**
     * Goes through captureHub, which onDestroy sets to null.
     */
    @Deprecated
    private void sendRecordEvent(String event, Object data) {
        captureHub.sendEvent(event, data);
    }

    public final void onRecordError(Throwable error) {
        handleRecordError(error);
    }

    public final void onRecorderError(AudioListener listener, MediaFormat format, Throwable error) {
        showAudioFail(listener, format, error);
    }

    /**
     * Registered in onInitContent. It reacts to property id 18 only.
     */
    public Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (propertyId != 18) {
                return;
            }
            updateViewfinderLayout();
        }
    };

    /**
     * Picks the layout manager's scale type and top offset from the screen shape, the aspect-ratio
     * mode and the video size. For scale, a height-to-width ratio above 1.5 picks 119 and anything
     * else 17. For example, 1080x1920 gives 1.78 and picks 119, while 960x1280 gives 1.33 and
     * picks 17.
     */
    public void updateViewfinderLayout() {
        if (ratioOffsets[1] == 0) {
            return;
        }
        int outputWidth = recorderModel.getOutputWidth();
        int outputHeight = recorderModel.getOutputHeight();
        int videoWidth = recorderModel.getVideoWidth();
        int videoHeight = recorderModel.getVideoHeight();
        float screenRatio = DensityUtil2.getScreenWidth(getApplicationContext()) / DensityUtil2.getScreenHeight(getApplicationContext());
        int tmpHeight = 0;
        // This is an exact float comparison, so only screens whose ratio equals the literal
        // exactly take this branch. In it, modes 1 and 8 use scale 112 with no offset.
        if (screenRatio == 0.88709676f) {
            switch (recorderModel.getAspectRatioMode()) {
                case 1:
                    layoutManager.setScaleType(112);
                    break;
                case 2:
                    float radio = videoHeight / (float) videoWidth;
                    if (radio > 1.5f) {
                        layoutManager.setScaleType(119);
                    } else
                        layoutManager.setScaleType(17);
                    tmpHeight = ratioOffsets[1];
                    break;
                case 4:
                    float radio2 = videoHeight / (float) videoWidth;
                    if (radio2 > 1.5f) {
                        layoutManager.setScaleType(119);
                    } else
                        layoutManager.setScaleType(17);
                    tmpHeight = ratioOffsets[2];
                    break;
                case 8:
                    layoutManager.setScaleType(112);
                    break;
            }
            layoutManager.setAspect(videoWidth, videoHeight, outputWidth, outputHeight, tmpHeight);
        } else {
            // Landscape screens use scale 112 with no offset, whatever the mode.
            if (DensityUtil2.getScreenWidth(this.getApplicationContext()) > DensityUtil2.getScreenHeight(getApplicationContext())) {
                layoutManager.setScaleType(112);
                layoutManager.setAspect(videoWidth, videoHeight, outputWidth, outputHeight, 0);
            } else {
                // In portrait, mode 2 uses ratioOffsets[1], mode 4 uses ratioOffsets[2], and mode
                // 8 uses ratioOffsets[0]; any other mode gets no offset.
                switch (recorderModel.getAspectRatioMode()) {
                    case 2:
                        tmpHeight = ratioOffsets[1];
                        break;
                    case 4:
                        tmpHeight = ratioOffsets[2];
                        break;
                    case 8:
                        tmpHeight = ratioOffsets[0];
                        break;
                }
                layoutManager.setAspect(videoWidth, videoHeight, outputWidth, outputHeight, tmpHeight);
                float radio = videoHeight / (float) videoWidth;
                if (radio > 1.5f) {
                    layoutManager.setScaleType(119);
                } else
                    layoutManager.setScaleType(17);
            }
        }
    }

    /**
     * Audio settings are applied to the project before the bundle is built. The paster id, speed
     * level and params go to the next page.
     */
    public void openEditActivity() {
        Log.e(tag, "openEditActivity");
        Project project = this.sessionClient.getCurrentProject();
        this.recorderModel.configureAudio(project);
        Bundle bundle = new Bundle();
        this.sessionClient.restoreState(bundle);
        bundle.putString("PASTER_ID", pasterManager.getPasterId());
        bundle.putInt("SPEED_LEVEL", recorderModel.getVideoSpeedLevel());
        bundle.putSerializable("taopai_enter_param", this.params);
        boolean routeDisabled = OrangeUtil.isRouteToNextDisabled();
        boolean routed = false;
        // Routing through runToNext is tried only when the remote switch allows it. Its success
        // ends the method; otherwise the post-recording page URL is opened.
        if (!routeDisabled) {
            routed = ControllerManager.getInstance(this).runToNext(bundle);
        }

        if (routed && !routeDisabled) {
            return;
        }
        ControllerManager.getInstance(this).openPage(this.params.getPostRecordingPageUrl(), bundle);
    }

    public final void confirmRecording() {
        SocialRecordTracker.trackRecordConfirm(params);
        finishAndComplete();
    }

    /**
     * Reads photo_max from the launch URI. A missing, empty or unparsable value leaves the default
     * of 1, and parse errors are caught. The result is capped at 9, so 12 becomes 9, and pose mode
     * forces 1.
     */
    public final void initPhotoConfig() {
        Uri data = getIntent().getData();
        int maxCount = 1;
        if (data != null) {
            String photoMax = Uri.decode(data.getQueryParameter("photo_max"));
            if (photoMax != null) {
                try {
                    if (!photoMax.equals("")) {
                        maxCount = Integer.parseInt(photoMax);
                    }
                } catch (Throwable e) {
                    e.toString();
                }
            }
        }

        int photoCount = Math.min(maxCount, 9);
        if (this.params.isPoseActive()) {
            photoCount = 1;
        }

        ImageConfig.configure(this.params, photoCount);
    }

    /**
     * Marks the window fullscreen when there is no cutout. The cutout height is added to all three
     * offsets, except on one manufacturer string where the offset stays 0. For example, dimensions
     * of 100, 200 and 300 px with an 80 px cutout give 180, 280 and 380. The base dimensions are
     * reread on each call, so repeated insets don't stack offsets.
     */
    public final KitKatCompat.WindowInsetsCompat onWindowInsets(View view, KitKatCompat.WindowInsetsCompat insets) {
        if (!TPSupportDisplayCutout.hasDisplayCutout(SocialRecordVideoActivityRefactor.this, insets.getWindowInsets())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        cutoutOffset = 0;
        if (TPSupportDisplayCutout.hasDisplayCutout(getApplicationContext(), insets.getWindowInsets())) {
            if (!Build.MANUFACTURER.equals("HUAWEI")) {
                cutoutOffset = TPSupportDisplayCutout.getDisplayCutoutHeight(getApplicationContext(), insets.getWindowInsets());
            }
        }
        ratioOffsets[0] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4);
        ratioOffsets[1] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_1_1);
        ratioOffsets[2] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_16_9);
        ratioOffsets[0] += cutoutOffset;
        ratioOffsets[1] += cutoutOffset;
        ratioOffsets[2] += cutoutOffset;
        return insets;
    }

    /**
     * The base context is wrapped so that audio service lookups come from the application context;
     * all other services pass through unchanged.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    /**
     * In picture mode, the bitmap extension is sized to the project and given the output view
     * size, the preview transform and a cache key. The extension's consumer, installed by
     * initImageCallback, saves any bitmap it produces. Otherwise the tap toggles video recording.
     */
    public void onShutterClick() {
        if (recorderModel.isPicMode()) {
            BitmapOutputExtension tmpExt = renderer.getComponent(BitmapOutputExtension.class);
            int projectWidth = recorderModel.getProjectWidth();
            int projectHeight = recorderModel.getProjectHeight();
            int viewWidth = recorderModel.getOutputWidth();
            int viewHeight = recorderModel.getOutputHeight();
            tmpExt.setSize(projectWidth, projectHeight);
            tmpExt.viewWidth = viewWidth;
            tmpExt.viewHeight = viewHeight;
            tmpExt.transformMatrix = recorderModel.buildPreviewTransform();
            tmpExt.setCacheKey("photo_capture");
            SocialRecordTracker.trackTakePicture(params);
        } else {
            toggleVideoRecording();
        }
    }

    /**
     * Starting needs a recorder. While recording, a pending clip that isPendingClipValid reports
     * as valid blocks the pause and shows the minimum time in seconds; for example, 3000 ms shows
     * 3.0.
     */
    public final void toggleVideoRecording() {
        if (!recorderModel.isRecordingNow()) {
            if (recorder == null) {
                return;
            }
            startVideoRecording();
        } else {
            if (clipSession != null && clipSession.isPendingClipValid()) {
                ToastUtil.showWarningToast(this, getResources().getString(R.string.taopai_recorder_video_time_limit,
                        (float) clipSession.getMinDurationMs() / 1000f));
                return;
            }
            pauseVideoRecording();
        }
    }

    /**
     * The values onError2 puts into the error-type extra: 1 for a message mentioning permission, 0
     * for anything else.
     */
    public static final int OPEN_CAMERA_ERROR_OTHER = 0;
    public static final int OPEN_CAMERA_ERROR_PERMISSION = 1;
}
