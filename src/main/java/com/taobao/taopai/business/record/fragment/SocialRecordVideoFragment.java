/*
 * Hosts the social recorder's camera screen. It builds the renderer, camera, audio and recorder
 * from the host activity's session, records video clips into a clip session, captures still images
 * and hands both kinds of result to the next page. Setup happens once in initFragmentContext,
 * called from onActivityCreated, after which the lifecycle methods start and stop the camera on
 * either resume/pause or start/stop, depending on stopOnPause. Recording toggles through
 * onRecordClick, and pauseRecording stores each clip; finishing polls on mainHandler until
 * recording stops, then merges the clips off the main thread and opens the edit page. Still
 * captures arrive through ImageCaptureHandler and end in saveBitmap or saveImageFrame, which open
 * the image editor.
 */
package com.taobao.taopai.business.record.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.Image;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.taopai.android.widget.DelegateLayout;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.ImageConfig;
import com.taobao.taopai.business.image.util.disk.DiskLruCacheHelper;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.container.edit.comprovider.CompositorContext;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.DingtalkGrayUtil;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.PermissionUtil;
import com.taobao.taopai.business.util.SizeUtils;
import com.taobao.taopai.business.util.TPScreenOrientationListenerImpl;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.view.share.LoadingView;
import com.taobao.taopai.clip.TPVideoBean;
import com.taobao.taopai.container.base.interceptor.CIntercepterEngine;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;
import com.taobao.taopai.container.edit.util.CloneUtils;
import com.taobao.taopai.container.plugin.imp.CurtainPlugin;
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
import com.taobao.tixel.api.media.ImageCaptureObserver;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.TixelDocument;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.inject.Inject;

import unnamed.AudioCaptureDevice;
import unnamed.MediaFormatConsumer;
import unnamed.RecordingSupplyAdapter;
import unnamed.SocialRecordComponent;
import unnamed.SurfaceTextureExtension;
import unnamed.ActivityLaunchListener;
import unnamed.AspectRatioLayoutManager;
import unnamed.AudioListener;
import unnamed.BitmapOutputExtension;
import unnamed.BroadcastRegistry;
import unnamed.CameraController;
import unnamed.CameraFrame;
import unnamed.CameraPreviewComponent;
import unnamed.ClipSession;
import unnamed.CurtainView;
import unnamed.DensityUtil2;
import unnamed.DeviceRotationController;
import unnamed.EditorContext;
import unnamed.MediaCaptureHub;
import unnamed.MissionBridge;
import unnamed.MusicPlayerManager;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PageTracker;
import unnamed.PasterManager;
import unnamed.PlayerEventListener;
import unnamed.ProjectEditorHolder;
import unnamed.RecordContext;
import unnamed.ActivityComponent;
import unnamed.RecorderModel;
import unnamed.Renderer;
import androidx.annotation.StringRes;
import unnamed.VideoRecordCompletionConsumer;

public class SocialRecordVideoFragment extends Fragment implements ObjectLocator<Void>, CameraController.CameraListener, RecorderModel.RecordStateListener{

    public static final String DEFAULT_TAG="normal";

    public static final String WATERMARK_TAG = "taoPaiWatermark";
    public static final String DING_WATERMARK_TAG = "DDWatermark";
    /**
     * Sent as the capture counter's tag in openImageEdit; it starts as DEFAULT_TAG and is
     * overwritten by hasWatermarkOrEffects or ImageCaptureHandler when a watermark is present.
     */
    public String watermarkTag = DEFAULT_TAG;

    public boolean isDingtalkGray = false;

    public static final int MSG_CONTINUE_RECORD=1000;
    public final String logTag = "SocialRecordVideoFragment";
    public RecordContext recordContext;
    public ProjectEditorHolder cameraSupervisor;

    public TaopaiParams taopaiParams;

    public LoadingView loadingView;
    /**
     * True from the start of a clip merge until onMergeComplete or onMergeError; while it is set,
     * the no-segment path in mergeRecordedClips refuses to run.
     */
    public volatile boolean merging;
    public Disposable mergeSubscription;

    @Inject
    public ClipSession clipSession;
    @Inject
    public RecorderModel recordController;
    public OnRecordSetupListener setupListener;
    public String outputDir;
    public boolean stopOnPause;

    /**
     * Three crop offsets, each a curtain plugin ratio entry plus curtainOffset. updateViewfinder
     * picks index 0 for mode 8, index 2 for mode 4 and index 1 for mode 2, and treats index 1
     * being 0 as not yet laid out. The same array object goes to the record component through
     * withIndexes and to setCropOffsets.
     */
    public int[] viewfinderBounds = new int[3];

    public EditorContext effectHub;

    public CurtainPlugin curtainPlugin;
    public SurfaceView surfaceView;
    public AspectRatioLayoutManager viewfinderMask;
    public int curtainOffset;

    /**
     * Passed to each ImageExporter as effectId2.
     */
    public String imageSource = null;
    public boolean shouldShowCurtain() {
        return true;
    }

    /**
     * The renderer's rotation component, possibly null; it receives preview frames and device
     * orientation, and onDestroy only drops this reference.
     */
    public DeviceRotationController orientationHandler;

    /**
     * Set when a picture capture starts; openImageEdit subtracts it from the current elapsed time
     * to report how long the capture took.
     */
    public long captureStartTime;

    @Deprecated
    private void postEvent(String type, Object object) {
        eventDispatcher.sendEvent(type, object);
    }
    public PasterManager pasterManager;

    /**
     * The ActivityComponent located from the host activity; it creates the compositor, audio
     * handler and recorder, and every ImageExporter is built with it.
     */
    public ActivityComponent exportSettings;

    private void releaseCapture() {
        clipSession.finishPendingClip();
    }

    /**
     * Registers the clip listener and prepares the output directory and photo limit. It uses
     * taopaiParams and the injected clipSession, so it must run after recordContext.inject.
     */
    public void initData() {
        if (taopaiParams == null) {
            TPLogUtils.log("TP Recorder initData,param null");
            return;
        }
        clipSession.setMaxClipCount(10);
        ClipSession.ClipListener listener = new ClipSession.ClipListener() {
            @Override
            public void onClipAdded(ClipSession session, TPVideoBean clue) {

            }

            @Override
            public void onClipRemoved(ClipSession session, TPVideoBean clue) {
                // Removing a clip sends the new clip count to the dispatcher and lets the model
                // refresh its mode, as pauseRecording does after adding one.
                postEvent("record_state_list_change", clipSession.getClipCount());
                recordController.notifyModeChanged();
            }
        };
        clipSession.addClipListener(listener);

        outputDir= TPFileUtils.getDefaultFileDir(getActivity());
        if(!TPFileUtils.isDirExist(outputDir)){
            ToastUtil.showText(getActivity(), getResources().getString(R.string.taopai_recorder_create_videodir_fail));
            getActivity().finish();
        }
        // Temporary files in the output directory are cleared before any clip is written to it.
        TPFileUtils.clearTempFiles(outputDir);
        initPhotoLimit();
    }

    public Renderer cameraCore;

    public CameraController cameraController;
    public CompositionRecorder compositionRecorder;

    /**
     * Installs the consumer for bitmaps coming from the renderer's BitmapOutputExtension, and each
     * bitmap is saved on the main thread. It is called from onPreviewStarted, so the consumer is
     * reinstalled each time a preview starts.
     */
    private void setupBitmapCapture() {
        cameraCore.getComponent(BitmapOutputExtension.class).consumer = new BitmapOutputExtension.BitmapConsumer() {
            @Override
            public void accept(Bitmap bitmap) {
                mainHandler.post(() -> saveBitmap(bitmap));
            }
        };
    }

    /**
     * Binds the preview surface, which stays invisible until onClosed sizes it, and the viewfinder
     * mask, whose layout changes feed both the curtain view and the plugin_bindArea event.
     */
    public void initViews() {

        surfaceView = getView().findViewById(R.id.camera_view);
        surfaceView.setVisibility(View.INVISIBLE);

        cameraCore.getComponent(CameraPreviewComponent.class).setSurfaceHolder(surfaceView.getHolder());

        DelegateLayout viewFinderMaskContainer = (DelegateLayout) getView().findViewById(R.id.taopai_record_video_mask_view);
        viewfinderMask = new AspectRatioLayoutManager(viewFinderMaskContainer);
        View curtainView = getView().findViewById(R.id.viewfinder_curtain);

        CurtainView curtain = new CurtainView(curtainView);
        viewfinderMask.addListener(curtain);

        viewfinderMask.addListener((view, left, top, right, bottom) -> {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("view", view);
            map.put("left", left);
            map.put("top", top);
            map.put("right", right);
            map.put("bottom", bottom);
            effectHub.sendEvent("plugin_bindArea", map);
        });

        // With the preview optimization flag on, the camera orientation is set at once; otherwise
        // it is set only when the camera is already previewing.
        if( DingtalkGrayUtil.isPreviewOptEnabled(getContext())){
            cameraController.setOrientation(recordController.getFacing());
        } else {
            if(cameraController.isPreviewing()){
                cameraController.setOrientation(recordController.getFacing());
            }
        }
    }

    /**
     * Decides whether a captured frame's size differs from the selected aspect ratio. The frame
     * size is swapped for orientations 5 to 8, and the result is the negation of
     * SizeUtils.isAspectRatio on that size and the mode's ratio.
     */
    public final boolean isAspectMismatch(CameraFrame<?> frame) {
        int captureWidth;
        int captureHeight;
        // EXIF orientations 5 to 8 swap width and height
        if(frame.getOrientation() == 5 || frame.getOrientation() == 6
                || frame.getOrientation() == 7 || frame.getOrientation() == 8){
            captureWidth = frame.getHeight();
            captureHeight = frame.getWidth();
        } else {
            captureWidth = frame.getWidth();
            captureHeight = frame.getHeight();
        }
        int ratioMode =  recordController.getAspectRatioMode();
        float aspectRatio = 0f;
        switch(ratioMode){
            case 8:
                aspectRatio =  0.75f;
                break;
            case 4:
                aspectRatio =  16f/9f;
                break;
            case 2:
                aspectRatio =  1f;
                break;
            case 1:
                aspectRatio =  9f/16f;
                break;
        }
        // An unknown mode leaves the ratio at 0 and skips the inversion; for requested rotations
        // 90 and 270 the ratio is inverted, so mode 8's 0.75 becomes about 1.333.
        if( aspectRatio>0 && (recordController.getRequestedRotation()==90 || recordController.getRequestedRotation()==270) ){
            aspectRatio = 1f/aspectRatio;
        }
        return !SizeUtils.isAspectRatio(new int[]{captureWidth, captureHeight}, aspectRatio);
    }

    /**
     * Lays out the viewfinder mask from the preview size, output size and crop offsets, trying
     * three cases in order. A screen with one exact width/height ratio uses fixed scale types per
     * mode. A landscape screen fills vertically with no offset. Otherwise the offset comes from
     * viewfinderBounds, and a curtain gravity other than -1 replaces the preview-ratio scale type.
     */
    public void updateViewfinder() {
        int[] crop = viewfinderBounds;
        // Index 1 stays 0 until the curtain plugin reports its bounds, so nothing is laid out
        // before then.
        if(crop[1] == 0){
            return;
        }
        int outputWidth = recordController.getOutputWidth();
        int outputHeight = recordController.getOutputHeight();
        int previewWidth = recordController.getVideoWidth();
        int previewHeight = recordController.getVideoHeight();
        int screenHeight = DensityUtil2.getScreenHeight(getActivity().getApplicationContext());
        int offset = 0;
        // This is an exact float comparison, so only screens whose width divided by height yields
        // exactly this constant take the branch.
        if( screenHeight > 0 && DensityUtil2.getScreenWidth(getActivity().getApplicationContext())/(float)screenHeight == 0.88709676f){
            switch (recordController.getAspectRatioMode()){
                case 8:
                    viewfinderMask.setScaleType(Gravity.FILL_VERTICAL);
                    break;
                case 4:
                    // A preview more than 1.5 times as tall as it is wide fills the mask, and any
                    // other preview is centred; for example, 1080x1920 gives 1.78 and fills, while
                    // 1080x1440 gives 1.33 and centres.
                    if(previewHeight/(float)previewWidth > 1.5f){
                        viewfinderMask.setScaleType(Gravity.FILL);
                    }else {
                        viewfinderMask.setScaleType(Gravity.CENTER);
                    }
                    offset = viewfinderBounds[2];
                    break;
                case 2:
                    if(previewHeight/(float)previewWidth > 1.5f){
                        viewfinderMask.setScaleType(Gravity.FILL);
                    }else {
                        viewfinderMask.setScaleType(Gravity.CENTER);
                    }
                    offset = viewfinderBounds[1];
                    break;
                case 1:
                    viewfinderMask.setScaleType(Gravity.FILL_VERTICAL);
                    break;
            }
            viewfinderMask.setAspect(previewWidth, previewHeight, outputWidth, outputHeight, offset);
            return;
        }
        if(DensityUtil2.getScreenWidth(getActivity().getApplicationContext())> DensityUtil2.getScreenHeight(getActivity().getApplicationContext())){
            viewfinderMask.setScaleType(Gravity.FILL_VERTICAL);
            viewfinderMask.setAspect(previewWidth, previewHeight, outputWidth, outputHeight, 0);
            return;
        }

        switch (recordController.getAspectRatioMode()){
            case 8:
                offset = viewfinderBounds[0];
                break;
            case 4:
                offset = viewfinderBounds[2];
                break;
            case 2:
                offset = viewfinderBounds[1];
                break;
        }

        viewfinderMask.setAspect(previewWidth, previewHeight, outputWidth, outputHeight, offset);

        // A curtain gravity other than -1 wins over the preview-ratio rule below.
        int curtainGravity = curtainPlugin.getGravity();
        if(-1 != curtainGravity){
            viewfinderMask.setScaleType(curtainPlugin.getGravity());
            return;
        }
        if(previewHeight/(float)previewWidth > 1.5f){
            viewfinderMask.setScaleType(Gravity.FILL);
        }else {
            viewfinderMask.setScaleType(Gravity.CENTER);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the view has been created, which initViews needs for its findViewById
        // calls.
        initFragmentContext();

        isDingtalkGray = DingtalkGrayUtil.isGray(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The display's current rotation is passed on, and the viewfinder is laid out again.
        onRotationChanged(getActivity().getWindowManager().getDefaultDisplay().getRotation());
    }

    private void onRotationChanged(int rotation){
        cameraController.setFlashMode(rotation);
        updateViewfinder();
    }

    /**
     * Builds the recording session the way the refactored record activity does: the session
     * factory and client come from the host activity (an ObjectLocator), the params from the
     * arguments; then the renderer, camera, audio and recorder, the fragment's component (which
     * injects the recorder model, clip session and music player), the recorder's compositor
     * session with its editor and plugins, and the views. Without a host session or params
     * nothing is built.
     */
    public void initFragmentContext() {
        Activity activity = getActivity();
        Bundle args = getArguments();
        if (activity == null || !(activity instanceof ObjectLocator) || args == null) {
            return;
        }
        taopaiParams = (TaopaiParams) args.getSerializable("pissaro_taopai_param");
        ObjectLocator<?> locator = (ObjectLocator<?>) activity;
        ActivityComponent session = locator.locate(null, ActivityComponent.class);
        sessionClient = locator.locate(null, SessionClient.class);
        if (taopaiParams == null || session == null || sessionClient == null) {
            return;
        }
        exportSettings = session;

        // The session is finished and the current project reset before the record mission is added
        // and the renderer is created from the session.
        sessionClient.finish();
        Project project = sessionClient.getCurrentProject();
        ProjectCompat.reset(project);
        sessionClient.addMission(SubMission.RECORE);

        // The face auth code is read from resources only when the params ask for a face detector;
        // otherwise the compositor gets null.
        String authCode = taopaiParams.hasFaceDetector() ? getString(R.string.taopai_alinn_face_auth_code) : null;
        cameraCore = session.createEffectCompositor(sessionClient, authCode);
        orientationHandler = cameraCore.getComponent(DeviceRotationController.class);
        cameraController = Sessions.createEditorInternal(activity, this, taopaiParams.isDegradationCamera1());
        cameraController.setPreviewDisplay(cameraCore.getComponent(SurfaceTextureExtension.class).getSurfaceHolder());
        // Still captures come back through the fragment's observer (ImageCaptureHandler).
        cameraController.setImageCaptureObserver(imageCaptureObserver);
        if (orientationHandler != null) {
            // Preview frames feed the rotation controller only when the renderer provides one.
            cameraController.setPreviewListener(orientationHandler.asSink());
        }
        AudioListener audioListener = session.createMediaHandler(sessionClient, new Handler());
        compositionRecorder = session.createRecorder(sessionClient);

        // The dispatcher must exist before pageEvents and PasterManager use it; pageEvents checks
        // it for null because onDestroy clears it.
        eventDispatcher = new MediaCaptureHub(getChildFragmentManager());
        ActivityLaunchListener pageEvents = new ActivityLaunchListener() {
            @Override
            public void onState(String type, Object payload) {
                if (eventDispatcher != null) {
                    eventDispatcher.sendEvent(type, payload);
                }
            }
        };
        recordContext = SocialRecordComponent.builder()
                .withFragment(this)
                .withOptions(audioListener)
                .withScope(cameraController)
                .withCompositionParams(cameraCore)
                .withRecorder(compositionRecorder)
                .withProject(project)
                .withActivityLaunchListener(pageEvents)
                .withIndexes(viewfinderBounds)
                .get();
        // Every use of recordController, clipSession and statsTracker in this method must come
        // after this line.
        recordContext.inject(this);

        ((AudioCaptureDevice) audioListener).listener = new MediaFormatConsumer(recordController);
        recordController.addOnPropertyChangedCallback(propertyChangedCallback);
        recordController.setFacing(taopaiParams.getDefaultLensFacing());
        // Seconds from the params become milliseconds; for example, 60 s gives 60000.
        recordController.setDurationMs(taopaiParams.getMaxDurationS() * 1000);
        recordController.refreshPreview();
        recordController.checkPermission(activity);
        recordController.setStateListener(this);
        recordController.applyAspectRatio(taopaiParams.defaultAspectRatio, true);

        pasterManager = new PasterManager(taopaiParams, recordController, cameraController, sessionClient,
                clipSession, statsTracker, eventDispatcher);
        pasterManager.changeListener = actionListener;
        CompositorContext compositorContext = new CompositorContext();
        compositorContext.setProvider(new RecordingSupplyAdapter(pasterManager, cameraCore, project));
        cameraSupervisor = new ProjectEditorHolder(sessionClient, project, compositorContext);
        // The curtain plugin's bounds come back as the "plugin_curatain" editor state (pluginListener).
        curtainPlugin = new CurtainPlugin();
        cameraSupervisor.addItem(curtainPlugin);
        effectHub = cameraSupervisor.newEditor();
        effectHub.addStateListener(pluginListener);
        eventDispatcher.setCallback(recordController);
        eventDispatcher.setListener(effectHub);
        eventDispatcher.showCustomizerHub();
        eventDispatcher.initPlugins(activity, cameraSupervisor, recordController, taopaiParams, sessionClient);

        // initData and initViews run last because they use clipSession, cameraController,
        // effectHub and the recordController set up above.
        initData();
        initViews();
        // The listener is only created here; resumeCamera enables it and onStop disables it.
        orientationListener = new TPScreenOrientationListenerImpl(activity, new OrientationCallback(this));
        loadMusic();
        pasterManager.load();
    }

    /**
     * Located from the host activity; the merge, openImageEdit and openEditPage read the current
     * project from it.
     */
    public SessionClient sessionClient;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public boolean wasRecording;

    public PlayerEventListener pluginListener = new PlayerEventListener() {
        @Override
        public void onPlayerStateChanged(String s, Object o) {

        }

        @Override
        public void onEditorStateChanged(String s, Object o) {
            // The event name is matched exactly as spelled, and other editor states are ignored.
            if(s.equals("plugin_curatain")){
                if(curtainPlugin.getRatio()!=null) {
                    viewfinderBounds[0] = curtainPlugin.getRatio()[0] +  curtainOffset;
                    viewfinderBounds[1] = curtainPlugin.getRatio()[1] +  curtainOffset;
                    viewfinderBounds[2] = curtainPlugin.getRatio()[2]+ curtainOffset;

                    // The recorder gets the same array before the viewfinder is laid out, so
                    // capture cropping and the preview mask use the same offsets.
                    recordController.setCropOffsets(viewfinderBounds);
                    updateViewfinder();
                }
            }
        }

        @Override
        public void onDataStateChanged(String s) {

        }
    };

    /**
     * Routes the paster's shutter and finish events into the same paths as the capture button and
     * the confirm action.
     */
    public PasterManager.PasterChangeListener actionListener = new PasterManager.PasterChangeListener() {
        @Override
        public void onShutter() {
            onCaptureClicked();
        }

        @Override
        public void onFinish() {
            onRecordFinished();
        }
    };

    public Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Only property id 18 triggers a viewfinder update; any other property change is
            // ignored.
            if (propertyId != 18) {
                return;
            }
            updateViewfinder();
        }
    };

    public MediaCaptureHub eventDispatcher;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        eventDispatcher.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taopai_social_recorder_video_activity_refector, container, false);
    }

    /**
     * Releases the dispatcher, rotation controller reference, editor holder, recorder, composition
     * recorder and merge subscription, then clears queued main-thread work and UIPoster tasks, so
     * no queued callback runs after destruction.
     */
    @Override
    public void onDestroy() {
        if (eventDispatcher != null) {
            eventDispatcher.unregister();
            eventDispatcher = null;
        }

        if(orientationHandler!=null){
            orientationHandler = null;
        }

        if(cameraSupervisor!=null){
            cameraSupervisor.release();
        }
        if(recordController !=null) {
            recordController.releaseRecorder();
        }
        if(compositionRecorder!=null){
            compositionRecorder.close();
        }
        if(mergeSubscription!=null){
            mergeSubscription.dispose();
        }
        if(mainHandler!=null){
            // This removes pending MSG_CONTINUE_RECORD polls and posted saves.
            mainHandler.removeCallbacksAndMessages(null);
        }
        UIPoster.cancelAll();
        if(statsTracker!=null) {
            statsTracker.release();
        }
        super.onDestroy();
    }

    public interface OnRecordSetupListener {
        void onSetup(EditorContext effectHub, RecorderModel recordController);
    }

    public void setSetupListener(OnRecordSetupListener setupListener) {
        this.setupListener = setupListener;
    }

    public ObjectLocator<?> getLocator() {
        return null;
    }


    @Override
    public void onStop() {
        if(orientationListener!=null){
            orientationListener.disable();
        }
        super.onStop();
        // With stopOnPause the camera follows onStart and onStop; without it, onResume and onPause
        // handle it, so only one of the two pairs acts.
        if(stopOnPause) {
            pauseRecording();
            pauseCamera();
        }
    }

    /**
     * The injected music player manager. startRecording positions and starts it, pauseRecording
     * stops it and onDestroy releases it.
     */
    @Inject
    public MusicPlayerManager statsTracker;

    /**
     * Starts a new clip when the recorder is ready. If the clip session reports maximum duration
     * reached, minimum duration not reached or clip limit reached, it shows the matching message
     * for the last two and goes to resumeRecording instead of recording.
     */
    public void startRecording(){
        if(!recordController.isRecorderReady()){
            return;
        }
        if(compositionRecorder==null){
            Log.e("SocialRecordVideoFragment", "media recorder not initialized");
        }

        RecordPageTracker.INSTANCE.trackRecordingStart(taopaiParams);

        if (clipSession.isMaxDurationReached()|| clipSession.isMinDurationNotReached() || clipSession.isClipLimitReached()) {
            if (clipSession.isMinDurationNotReached()) {
                ToastUtil.showFormatted(getActivity(), R.string.taopai_recorder_video_remain_time_limit,clipSession.getMinDurationMs()/1000f);
            }
            if(clipSession.isClipLimitReached()){
                ToastUtil.showText(getActivity(), getResources().getString(R.string.taopai_recorder_video_clip_number_limit));

            }
            resumeRecording();
            return;
        }
        // The clip is recorded with the rotation the orientation listener requested at the moment
        // recording starts.
        boolean success = recordController.startRecordingRotated(this.recordController.getRequestedRotation());
        if(!success){
            Log.e("SocialRecordVideoFragment","failed to start recording");
            return;
        }

        // The music player is positioned at the total recorded length; for example, clips of 3000
        // and 2000 ms start it at 5000.
        int position = clipSession.getTotalMillis();
        statsTracker.setPosition(position);
        statsTracker.startRecording();

        recordController.setCaptureTitle("record_cap_start");
    }

    public ActivityLaunchListener eventListener = new ActivityLaunchListener(){

        @Override
        public void onEvent(String type, Object object) {
        }
    };

    /**
     * Uses the controller's getMaxZoom and getFacing values as the surface width and height, shows
     * the surface, and resizes the renderer and recorder output to match before laying out the
     * viewfinder.
     */
    @Override
    public void onClosed(CameraController controller) {
        final int surfaceWidth = controller.getMaxZoom();
        final int surfaceHeight = controller.getFacing();

        surfaceView.getHolder().setFixedSize(surfaceWidth, surfaceHeight);
        surfaceView.setVisibility(View.VISIBLE);

        Log.i("SocialRecordVideoFragment", "onConfigure, rotatedWidth="+surfaceWidth+",rotatedHeight="+surfaceHeight);
        cameraCore.resize(surfaceWidth, surfaceHeight);
        recordController.setOutputSize(surfaceWidth, surfaceHeight);
        updateViewfinder();
        recordController.setDraftName("camera_state_configure");
    }

    @Override
    public void onOpened(CameraController controller) {
        recordController.setDraftName("camera_state_previewStart");
        controller.getCapabilities().set(0, 95);

        // Autofocus on the editor's camera timeline follows the model's setting each time the
        // camera opens.
        effectHub.getCameraController().getTimeline().setAutoFocus(recordController.isAutoFocus());
    }

    @Override
    public void onPreviewStarted(CameraController controller) {

        setupBitmapCapture();

        recordController.setFlashOn(controller.isZoomSupported());
        recordController.setDraftName("camera_state_open");
    }

    @Override
    public void onPreviewStopped(CameraController controller) {
        recordController.setDraftName("camera_state_stop");
    }

    /**
     * Broadcasts a camera error whose type is permission when the exception message contains
     * "permission"; any other message, including a null or empty one, counts as other.
     */
    @Override
    public void onError2(CameraController controller, int pluginType, @NonNull Exception exception) {
        Intent intent = new Intent(BROADCAST_ACTION_OPEN_CAMERA_ERROR);
        String exMsg = exception.getMessage();
        intent.putExtra(TYPE_OPEN_CAMERA_ERROR_TYPE, !TextUtils.isEmpty(exMsg) && exMsg.contains("permission") ? ERROR_TYPE_PERMISSION : ERROR_TYPE_OTHER);
        BroadcastRegistry.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onStateChanged() {
    }

    /**
     * Reads photo_max from the launch intent's URI, defaulting to 1, caps it at 9 and forces 1 in
     * pose mode; for example, photo_max=12 gives 9, and a value that does not parse keeps 1.
     */
    private void initPhotoLimit() {
        Uri data=getActivity().getIntent().getData();
        int maxPhotoNum=1;
        if (data!=null){
            String photo_max=Uri.decode(data.getQueryParameter("photo_max"));
            if(photo_max!=null&&!photo_max.equals("")){
                try {
                    maxPhotoNum = Integer.parseInt(photo_max);
                }catch (Throwable e){
                    e.toString();
                }
            }

        }
        maxPhotoNum = Math.min(maxPhotoNum, 9);

        if(taopaiParams.isPoseActive()){
            maxPhotoNum = 1;
        }
        ImageConfig.configure(taopaiParams, maxPhotoNum);
    }

    /**
     * Only RecordContext and TaopaiParams can be located; any other class gives null.
     */
    @Override
    public <T> T locate(Void key, Class<T> clazz) {
        if(RecordContext.class == clazz){
            return clazz.cast(recordContext);
        }
        else if(TaopaiParams.class == clazz){
            return clazz.cast(taopaiParams);
        }
        else {
            return null;
        }
    }

    public TPScreenOrientationListenerImpl orientationListener;

    /**
     * Resumes the renderer, camera and recorder in that order, skipping each one that has not been
     * built.
     */
    public void onResumeCamera(){
        if(cameraCore!=null){
            cameraCore.onResume();
        }
        if(cameraController!=null){
            cameraController.start();
        }
        if( recordController !=null){
            recordController.prepareCapture();
        }
    }

    /**
     * Any exception while resuming is shown as a camera permission denial, and the orientation
     * listener then stays disabled.
     */
    public final void resumeCamera() {
        try{
            Log.e("SocialRecordVideoFragment","onResume");
            onResumeCamera();

            if(orientationListener!=null && orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        } catch (Exception e){
            ToastUtil.showToast(getActivity(), R.string.taopai_recorder_camera_permission_deny);
        }
    }


    /**
     * Stops in the reverse order of onResumeCamera: the camera, then the recorder's resources,
     * then the renderer.
     */
    public void pauseCamera() {

        if(cameraController!=null){
            cameraController.stop();
        }
        if( recordController !=null) {
            recordController.releaseResources();
        }
        if(cameraCore!=null){
            cameraCore.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(!stopOnPause) {
            pauseRecording();
            pauseCamera();
        }
        RecordPageTracker.INSTANCE.onPagePause(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (recordController != null) {
            recordController.resetAndCheckPermission(getActivity());
        }
        PermissionUtil.onPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        if (cameraController != null) {
            cameraController.setHdrEnabled(true);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Ends the current clip: the pending clip is added to the project, the recorder is stopped and
     * the music player stopped. wasRecording holds whether the pending clip was valid. Only when
     * it was valid and the maximum duration is not reached is the pending clip finished, and the
     * stop is tracked only in the opposite case.
     */
    public void pauseRecording(){
        if(!this.recordController.isRecordingNow()){
            return;
        }
        this.wasRecording = clipSession.isPendingClipValid();
        clipSession.addClipToProject();
        if(wasRecording && !clipSession.isMaxDurationReached()){
            releaseCapture();
        }
        this.recordController.stopRecording();
        recordController.setCaptureTitle("record_cap_pause");

        if(!wasRecording || clipSession.isMaxDurationReached()){
            RecordPageTracker.INSTANCE.trackRecordingStop(clipSession, taopaiParams);
        }

        if(this.statsTracker!=null) {
            this.statsTracker.stopRecording();
        }

        postEvent("record_state_list_change", clipSession.getClipCount());
        this.recordController.notifyModeChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        RecordPageTracker.INSTANCE.onPageResume(getActivity(),taopaiParams);
        if (!stopOnPause) {
            resumeCamera();
        }
    }

    /**
     * Waits for the recorder to go inactive before merging by posting MSG_CONTINUE_RECORD with a
     * 200 ms delay. mainHandler's callback calls back here, so the poll repeats until
     * isRecordingActive is false.
     */
    private void startRecordOrWait() {
        if (!this.recordController.isRecordingActive()) {
            mergeRecordedClips();
        } else {
            Message msg = new Message();
            msg.what = MSG_CONTINUE_RECORD;
            mainHandler.sendMessageDelayed(msg, 200);

        }
    }

    /**
     * Builds a sequence targeting the temp_merge file. When the dispatcher adds no segments, the
     * recorded clips are validated and the edit page opens without merging. Otherwise the
     * dispatcher's segments are merged off the main thread.
     */
    private void mergeRecordedClips() {
        final SequenceBuilder builder = MediaTasks.createSequence(TPFileUtils.getOutputFile(outputDir, "temp_merge"));

        Project currentProject =  sessionClient.getCurrentProject();
        eventDispatcher.configureSequence(builder);

        if(builder.getSegmentArray().length==0) {
            // Reports a failure and stops when there are no clips or a merge is already running.
            if ((clipSession!=null && clipSession.isEmpty()) || clipSession.getClips()==null || clipSession.getClips().size()==0 || merging) {
                TPAppMonitorUtil.commitVideoImprotFail("", "4", "recordComplete but video info error");
                dismissLoading();
                return;
            }
            // minDuration is in seconds; for example, minDuration 3 with 2500 ms recorded shows
            // the toast and stops.
            if( clipSession.getTotalMillis() < taopaiParams.minDuration*1000){
                ToastUtil.showFormatted(getActivity(), R.string.taopai_social_recorder_min_duration, (float)taopaiParams.minDuration);
                dismissLoading();
                return;
            }

            // Each readable clip is added to the builder, and a single unusable file aborts the
            // whole step with a message.
            for(TPVideoBean videoBean : clipSession.getClips()) {
                if(isVideoFileValid(videoBean.videoFile)){
                    builder.addSegment(videoBean.videoFile, videoBean.getDurationMicros());
                }else {
                    Log.e(logTag,"verifyVideoFileValid fail videoBean="+videoBean.toString());
                    TPAppMonitorUtil.commitVideoImprotFail("","5", "record cliplist has empty file");
                    ToastUtil.showText(getActivity(), getResources().getString(R.string.taopai_recorder_videofile_fail));
                    dismissLoading();
                    merging = false;
                    return;
                }
            }

            merging = false;
            dismissLoading();
            openEditPage();
            return;
        }
        merging = true;

        // The project's video tracks are cleared before merging; onMergeComplete writes the
        // segments back only when the interceptor check passes.
        ProjectCompat.clearVideoTrackList(currentProject);

        if(merging){


            // The builder's path supplier runs on an io thread, and observeOn with
            // mainHandler::post delivers onMergeComplete or onMergeFailure on the main thread; the
            // subscription is kept so onDestroy can dispose it.
            mergeSubscription = Single.fromCallable(builder.pathSupplier)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mainHandler::post))
                .subscribe((output) -> onMergeComplete(builder,currentProject, output), this::onMergeFailure);
        }
    }

    private void onExportComplete(String path) {
        openEditPage();
    }

    public final void onAudioFailure(final AudioListener listener, final MediaFormat format, final Throwable fault) {
        postAudioFailure(listener, format, fault);
    }

    /**
     * Posts the audio failure toast to the main thread; the toast is dropped when the fragment no
     * longer has a context.
     */
    private void postAudioFailure(final AudioListener listener, final MediaFormat format,
                                  final Throwable fault) {
        mainHandler.post(() -> {
            final Context context = getContext();
            if (null == context) {
                return;
            }
            ToastUtil.showToast(context, R.string.taopai_recorder_audio_fail);
        });
    }

    public final void onFileError(final File file, final Throwable fault) throws Exception {
        dismissLoading();
    }

    /**
     * Clears merging, hides loading and posts the output path with a copy of the clips. Only when
     * the video interceptor check passes are the segments written to the project as clips, indexed
     * from 0 with duration outPoint minus inPoint, and the edit page opened. For example, inPoint
     * 0 and outPoint 3000000 µs add a 3-second clip.
     */
    public final void onMergeComplete(SequenceBuilder builder, Project project, String output) throws Exception {
        merging = false;
        dismissLoading();

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("path", output);
        params.put("clip", clipSession.copyClips());
        postEvent("record_state_video_complate", params);

        if(CIntercepterEngine.getInstance().checkVideoIntercepters()){
            int i=0;
            for (MediaSegment mediaSegment:builder.getSegmentArray()){
                long durationMicros = mediaSegment.outPoint-mediaSegment.inPoint;
                ProjectCompat.addClip(project, i,mediaSegment.path, durationMicros);
                i++;
            }
            openEditPage();
        }
    }

    public final void onMergeFailure(Throwable fault) {
        onMergeError(fault);
    }

    private void onMergeError(Throwable fault) {
        RecordPageTracker.INSTANCE.logMediaJoinError(fault);
        dismissLoading();
        merging = false;
    }

    /**
     * The loading message is shown only when the model returns a download, and
     * VideoRecordCompletionConsumer receives the downloaded file.
     */
    private void loadMusic(){
        Single<File> singleSource = this.recordController.downloadMusicTrack();
        if(singleSource!=null){
            showLoadingMessage(R.string.taopai_recorder_loading_music);
            singleSource.subscribe(new VideoRecordCompletionConsumer(this));
        }
    }


    /**
     * The main-thread handler used for posts and the MSG_CONTINUE_RECORD poll. Returning false
     * also passes each message to the Handler's own handleMessage, which this plain Handler leaves
     * empty.
     */
    public Handler mainHandler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.what==MSG_CONTINUE_RECORD){
                startRecordOrWait();
            }
            return false;
        }
    });


    private void onRecordFinished() {
        SocialRecordTracker.trackRecordConfirm(taopaiParams);
        resumeRecording();
    }


    /**
     * Shows the loading view and enters startRecordOrWait, which merges once recording has
     * stopped.
     */
    private void resumeRecording() {
        showLoading();
        startRecordOrWait();
    }


    /**
     * In picture mode it stores the capture start time and calls setZoom with the requested
     * rotation; otherwise it toggles video recording.
     */
    public void onCaptureClicked() {
        if(this.recordController.isPicMode()){
            captureStartTime = SystemClock.elapsedRealtime();

            cameraController.setZoom(this.recordController.getRequestedRotation());

        } else {
            onRecordClick();
        }
    }

    /**
     * Starts recording when idle. While recording, a valid pending clip blocks the pause and shows
     * a minimum-duration message; otherwise the clip is paused.
     */
    private void onRecordClick() {
        if (!this.recordController.isRecordingNow()) {
            if (compositionRecorder == null) {
                return;
            }
            startRecording();
            return;
        }
        if (clipSession != null && clipSession.isPendingClipValid() && getActivity() != null) {
            String message = getResources().getString(R.string.taopai_recorder_video_time_limit, clipSession.getMinDurationMs() / 1000f);
            ToastUtil.showLongText(getContext(), message);
            return;
        }
        pauseRecording();
    }

    /**
     * Created during field initialization; initFragmentContext registers it with the camera
     * controller.
     */
    public final ImageCaptureObserver imageCaptureObserver = new ImageCaptureHandler(this);

    /**
     * Writes the bitmap to the disk cache, recycles it and opens the image editor with the saved
     * path; if the fragment has no context, nothing is saved or recycled.
     */
    @SuppressLint("WrongThreadInterprocedural")
    public final void saveBitmap(final Bitmap bitmap){
        Context ctx = getContext();
        if(ctx == null){
            return;
        }
        // The current time and this fragment's hash code are added as numbers before the sum
        // becomes the file name.
        String fileName = String.valueOf(System.currentTimeMillis()+hashCode());
        String path  = DiskLruCacheHelper.saveBitmap(ctx, bitmap, fileName);
        if(bitmap!=null) {
            bitmap.recycle();
        }
        openImageEdit(path);
    }

    /**
     * Saves the frame's encoded bytes directly, without decoding, then stores the frame
     * orientation as the EXIF orientation tag of the saved file.
     */
    public final void saveImageFrame(CameraFrame<?> frame) {
        Context ctx = getContext();
        if(ctx == null){
            return;
        }
        String fileName = String.valueOf(System.currentTimeMillis()+hashCode());

        Object rgbBuffer = frame.data;
        ByteBuffer byteBuffer = null;

        if(rgbBuffer instanceof ByteBuffer){
            byteBuffer = (ByteBuffer)rgbBuffer;
        }
        else if(rgbBuffer instanceof Image){
            // Only the first plane of an Image is written.
            byteBuffer = ((Image)rgbBuffer).getPlanes()[0].getBuffer();
        }
        String path  = DiskLruCacheHelper.saveBuffer(ctx, byteBuffer, fileName);
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(frame.getOrientation()));
            exifInterface.saveAttributes();
        } catch (Exception e) {
            Log.e("SocialRecordVideoFragment", e.getMessage());
        }
        openImageEdit(path);
    }

    public static void saveCapturedBitmap(SocialRecordVideoFragment fragment, Bitmap bitmap) {
        fragment.saveBitmap(bitmap);
    }

    /**
     * Reports capture time in the isDingdingBizScene scene, stores the image as the project
     * background and opens an edit page chosen by scene; nothing opens without an activity.
     */
    public final void openImageEdit(final String imagePath){
        long cost = SystemClock.elapsedRealtime() - captureStartTime;

        if(taopaiParams.isDingdingBizScene()) {
            AppMonitor.Counter.commit("TaoPai", "capture", watermarkTag, cost);
        }

        final Activity activity=getActivity();
        if (activity!=null){
            ProjectCompat.setBackgroundImage(sessionClient.getCurrentProject(), imagePath);
            Bundle bundle=new Bundle();
            bundle.putBoolean("from_record_page",true);
            bundle.putString("IMAGE_PATH",imagePath);

            // Under isDingtalkGray the params travel through MissionBridge instead of the bundle,
            // and after restoreState consumeMissionBundle moves the mission entries out of the
            // bundle.
            if(isDingtalkGray){
                MissionBridge.Holder.INSTANCE.setTaopaiParams(this.taopaiParams);
            }else {
                bundle.putSerializable("pissaro_taopai_param",taopaiParams);
            }

            sessionClient.restoreState(bundle);

            if(isDingtalkGray){
                consumeMissionBundle(bundle);
            }

            String targetUrl = "http://h5.m.taobao.com/taopai/imageedit.html";
            if(taopaiParams.isOnionFittingRoomBizScene()){
                targetUrl = "http://h5.m.taobao.com/taopai/pose-photo-edit.html";
            }

            // This check comes last, so its page wins over the pose-photo page when both scene
            // flags are set.
            if(taopaiParams.isDingdingBizScene()){
                targetUrl = "http://h5.m.taobao.com/taopai/ddphoto.html";
            }

            ControllerManager.getInstance(activity).openPage(targetUrl,bundle);

            if(taopaiParams.isDingdingBizScene()) {
                activity.overridePendingTransition(R.anim.taopai_in_from_left, R.anim.taopai_out_to_right);
            }
        }
    }

    /**
     * Hands the mission id, sequence and project array from the bundle to MissionBridge, then
     * blanks those keys so the opened page does not receive them through the bundle.
     */
    public final void consumeMissionBundle(Bundle bundle) {
        String missionID = bundle.getString("taopai-mission-id");
        int missionSeq = bundle.getInt("taopai-mission-seq",0);
        Serializable array = bundle.getSerializable("tixel-session-project-array");
        MissionBridge.Holder.INSTANCE.restoreMission(missionID,missionSeq,array);

        bundle.putString("taopai-mission-id",null);
        bundle.putInt("taopai-mission-seq",0);
        bundle.putSerializable("tixel-session-project-array",null);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(stopOnPause) {
            resumeCamera();
        }
    }

    /**
     * Reports whether the editor holds a filter with a dir, an enabled beauty setting with a
     * positive value, an enabled shape or a watermark decoration. Only the first effect of each
     * type is inspected. A watermark also sets watermarkTag, so even a plain check changes that
     * field.
     */
    public final boolean hasWatermarkOrEffects(){

        EffectEditor effectEditor = effectHub.getEffectEditor();
        DecorationEditor decorationEditor = effectHub.getDecorationEditor();
        //Filter
        ArrayList effectList = (ArrayList) effectEditor.getEffects("type_filter");
        FilterRes1 filter = effectList.size() > 0 ? (FilterRes1)((EffectEditor.Effect)effectList.get(0)).data : null;
        boolean hasDynamicMask = filter != null && filter.dir != null;
        //美颜
        effectList = (ArrayList) effectEditor.getEffects("type_beauty");
        BeautyData beautyData = effectList.size()>0 ? (BeautyData)((EffectEditor.Effect)effectList.get(0)).data : null;
        if(!hasDynamicMask && beautyData != null && beautyData.isEnabled
                && (beautyData.skinBeauty > 0 || beautyData.skinType > 0 || beautyData.whitenTeeth > 0)){
            hasDynamicMask = true;
        }
        //美型
        effectList = (ArrayList) effectEditor.getEffects("type_beautyshape");
        ShapeData shapeData = effectList.size()>0 ? (ShapeData)((EffectEditor.Effect)effectList.get(0)).data : null;
        if(!hasDynamicMask && shapeData != null && shapeData.isEnabled){
            hasDynamicMask = true;
        }
        //水印
        ArrayList decorationList = (ArrayList) decorationEditor.getDecorations("type_watermask");
        DrawingTrack track = decorationList.size()>0 ? (DrawingTrack)(((DecorationEditor.Decoration)decorationList.get(0)).track.cloneNode(true)) : null;
        if(track!= null){
            watermarkTag = WATERMARK_TAG;
            return true;
        }
        return hasDynamicMask;
    }

    public void showLoading(){
        showLoadingMessage(R.string.taopai_recorder_loading);
    }
    /**
     * Skipped while the activity is finishing or destroyed; the loading view is created once and
     * reused.
     */
    public void showLoadingMessage(@StringRes int msgRes){
        if(getActivity().isDestroyed()||getActivity().isFinishing()){
            return;
        }
        if(loadingView==null) {
            loadingView=new LoadingView(getContext());
        }
        loadingView.show();
        String description = this.getString(msgRes);
        if(!TextUtils.isEmpty(description)) {
            loadingView.setProgressMessage(description);
        }
    }

    /**
     * Any error from dismiss is swallowed.
     */
    public void dismissLoading(){
        if (this.loadingView != null) {
            try {
                this.loadingView.dismiss();
            } catch (Throwable e){
            }
        }
    }

    /**
     * For captures rotated 90 or 270 degrees, a deep copy of the project with width and height
     * swapped is stored as project 1, added when only one project exists and replaced otherwise;
     * for example, a 1080x1920 project gives a 1920x1080 copy. Session state, paster id, speed
     * level and params then go into the bundle for the next page.
     */
    public void openEditPage() {

        if(this.recordController.getCaptureRotation()==90||this.recordController.getCaptureRotation()==270){
            Project project = this.sessionClient.getCurrentProject();
            Project newProject = CloneUtils.deepCopy(project);
            ProjectCompat.setVideoSize(newProject, project.getHeight(), project.getWidth());
            TixelDocument document = newProject.getDocument();
            document.addUsage(SessionUsage.VIDEO_PREVIEW);
            document.addUsage(SessionUsage.VIDEO_EXPORT);

            if(this.sessionClient.getProjectCount()==1){
                this.sessionClient.addProject(newProject);
            }else {
                this.sessionClient.setProjectAt(1,newProject);
            }
        }

        Log.e("SocialRecordVideoFragment", "openEditActivity");
        Bundle bundle = new Bundle();
        this.sessionClient.restoreState(bundle);
        bundle.putString("PASTER_ID", this.pasterManager.getPasterId());
        bundle.putInt("SPEED_LEVEL", this.recordController.getVideoSpeedLevel());
        bundle.putSerializable("taopai_enter_param", taopaiParams);

        boolean useOrange = OrangeUtil.useDirectOpen();

        // runToNext is skipped when direct open is configured, and the post-recording URL is
        // opened whenever runToNext returns false or is skipped.
        boolean runToNext = !useOrange ? ControllerManager.getInstance(getActivity()).runToNext(bundle) : false;

        if(!runToNext || useOrange){
            ControllerManager.getInstance(getActivity()).openPage(taopaiParams.getPostRecordingPageUrl()
                    , bundle);
        }

    }

    /**
     * An empty path fails, and an unreadable file passes only if renameVideoFile succeeds, so a
     * true result may mean the file was renamed.
     */
    private boolean isVideoFileValid(String videoFile) {
        if(TextUtils.isEmpty(videoFile)){
            Log.e(logTag,"verifyVideoFileValid fail videoFile isEmpty");
            return false;
        }
        if(!TPVideoUtil.videoIsReadable(videoFile)){
            boolean renamed = TPVideoUtil.renameVideoFile(outputDir,videoFile);
            if(!renamed){
                Log.e(logTag,"verifyVideoFileValid fail videoIsReadable false and rename video file fail");
                return false;
            }
        }
        return true;
    }

    /**
     * Extras of the camera error broadcast sent by onError2; the type extra is
     * ERROR_TYPE_PERMISSION or ERROR_TYPE_OTHER.
     */
    public static final String BROADCAST_ACTION_OPEN_CAMERA_ERROR = "CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR";
    public static final String TYPE_OPEN_CAMERA_ERROR_TYPE = "CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE";
    public static final int ERROR_TYPE_OTHER = 0;
    public static final int ERROR_TYPE_PERMISSION = 1;

}
