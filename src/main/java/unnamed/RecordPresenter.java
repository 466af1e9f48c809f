/*
 * Drives the record screen's controls from editor state. The constructor builds a hud timer, three
 * control bars and a swipe-driven filter panel, registers stateListener with the EditorContext and
 * a callback on the sticker store, and then picks the starting mode from params.mediaType. State
 * events arrive in stateListener as string keys and are routed to applyMode, updateModeUi,
 * onRecordStateChange, onRecordListChanged and the filter-name overlay. These methods read
 * recordState and recordSession, write visibility into modeBar, bottomBar and controls, and branch
 * on the shared recordMode string. A main-looper handler hides the filter name 1.5 s after it was
 * last shown or touched, and the back button runs close interceptors before offering a quit dialog
 * whose result comes back through onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.ali.alihadeviceevaluator.b;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.JsonParse;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.FileUtil;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.container.base.interceptor.CIntercepterEngine;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;
import com.taobao.taopai.social.SocialRecordTracker;
import com.taobao.tixel.dom.v1.StickerTrack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as its own click listener, used only for the back button, and as the handler callback that
 * hides the filter name.
 */
public class RecordPresenter extends ContextViewHolder2 implements View.OnClickListener, Handler.Callback {

    /**
     * The storage warning and the quit dialog both use this code, so a RESULT_OK from either lands
     * in the same onActivityResult branch and closes the activity.
     */
    public static final int REQUEST_CODE = 0x102;
    public static final int MSG_HIDE_FILTER_NAME = 1;
    /**
     * Delay before the filter name overlay is hidden: 1_500L ms is 1.5 s.
     */
    public static final long HIDE_DELAY_MS = 1_500L;

    public View landscapeTips;
    public View topFunctionLayout;
    public TextView filterNameText;
    public CaptureHudController recordTimer;
    public FilterGestureController cameraFilterPanel;
    public RecordButtonController controls;
    public RecordControlPanel2 modeBar;
    public SocialRecordControls bottomBar;
    public TaopaiParams params;
    public RecorderModel recordSession;
    public EditorContext editorHost;
    public RecordModeController recordState;
    public CompositorContextWrapper cameraState;
    public EffectEditor effectEditor;
    public ProjectTimelineModel poseEditor;
    public DecorationEditor decorationEditor;
    public FilterManager filterManager;
    public Fragment hostFragment;
    public ImageView backButton;
    public View hud;

    /**
     * Bound to the main looper so the delayed hide message touches views on the UI thread; this
     * presenter is its callback.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public String recordMode;
    public String pluginPermission;
    /**
     * Aspect ratio saved when picture mode forces ratio 8 under an active pose; 0 means nothing
     * was saved, so video mode leaves the ratio alone.
     */
    public int savedAspectRatio = 0;
    public PasterItemBean pasterItem;

    /**
     * Re-applies the paster sticker when the sticker store reports property id 15; every other id
     * is ignored.
     */
    public Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override public void onPropertyChanged(Observable observable, int id) {
            switch (id) {
            case 15:
                applyPasterSticker();
                break;
            }
        }
    };

    public PlayerEventListener stateListener = new PlayerEventListener() {

        @Override
        public void onEditorStateChanged(String key, Object attrs) {
        }

        @Override public void onDataStateChanged(String type) {
            switch (type) {
            case "state_data_recordModeChange":

                // fromMediaType comes from the last setMode call. True passes both lock flags, so
                // both mode switch layouts are hidden; false keeps both.
                if (fromMediaType) {
                    applyMode(recordState.getMode(), true, true);
                } else {
                    applyMode(recordState.getMode(), false, false);
                }

                // applyMode has just replaced recordMode, so passing false refreshes visibilities
                // for the new mode without forcing template mode.
                updateModeUi(false);
                break;

            case "state_data_recordStateChange": {
                onRecordStateChange();
            }
            break;

            case "state_data_cameraStateChange":
                // The camera state string is read through getFilePath(). Open runs the storage
                // check for pluginPermission, configure enables the record button, and
                // previewStart focuses at the centre; other strings are ignored.
                switch (cameraState.getFilePath()) {
                case "camera_state_open":
                    checkStorage(pluginPermission);
                    break;

                case "camera_state_configure":
                    controls.enableRecordButton();
                    break;

                case "camera_state_previewStart":
                    onPreviewStarted();
                    break;
                }
                break;

            case "state_data_flashlightStateChange":
                bottomBar.setFlashSelected(cameraState.isLooping());
                break;

            case "state_data_flashlightEnableChange":
                bottomBar.setFlashEnabled(cameraState.isRecording());
                break;

            case "state_data_recordListChange":
                onRecordListChanged();
                break;

            case "state_data_hasFontCameraFacing":
                bottomBar.setCameraRotateVisible(true);
                break;

            // A speed change alters the timer text as well as the speed selector, so both are
            // refreshed.
            case "state_data_videoSpeedChange":
                refreshRecordTimer();
                bottomBar.setShiftSpeed(recordState.getElapsed());
                break;

            case "state_data_recordMaxTimeChange":
                refreshRecordTimer();
                break;

            case "state_data_videoAspectratiochange":
                SocialRecordTracker.trackFrameSwitch(poseEditor.getCursorPosition(), params);
                bottomBar.setAspectRatio(poseEditor.getCursorPosition());
                break;

            case "state_data_timerModeChange":
                controls.setTimelineEnabled(recordSession.isMirrored());
                break;
            case "state_data_filterchange":
                // Shows the name of the first "type_filter" effect; with no such effect the
                // callback returns and the overlay is left unchanged.
                List<EffectEditor.Effect> list = effectEditor.getEffects("type_filter");
                if (list.size() <= 0)
                    return;

                FilterRes1 filterRes = (FilterRes1)list.get(0).data;
                showFilterName(filterRes);
                break;
            }
        }

        @Override
        public void onPlayerStateChanged(String key, Object attrs) {
        }
    };

    @Inject
    public RecordPresenter(
            View anchor,
            Fragment controller,
            TaopaiParams params,
            RecorderModel recorderModel,
            EditorContext editorModel)
    {
        // Order matters: recordTimer exists before bindViews, and modeBar, bottomBar and controls
        // are created before initFilterPanel and initMediaType. initMediaType comes last because
        // setMode and setPluginPermission push the mode and permission into recordState and
        // editorHost, and the handlers in stateListener and applyMode dereference the bars created
        // here.
        super(anchor.getContext(), anchor);

        this.hostFragment = controller;
        this.params = params;
        this.recordSession = recorderModel;
        this.editorHost = editorModel;
        this.recordState = editorModel.getRecordModeController();
        this.cameraState = editorModel.getCameraController();
        this.effectEditor = editorModel.getEffectEditor();
        this.poseEditor = editorModel.getTimelineModel();
        this.decorationEditor = editorModel.getDecorationEditor();

        recordTimer = new CaptureHudController(anchor, recorderModel);
        // When the hud controller fires its completion action, the capture is paused through
        // recordState.
        recordTimer.setCompletionAction(this::onPauseRequested);
        bindViews();
        editorModel.addStateListener(this.stateListener);
        recorderModel.getStickerStore().addOnPropertyChangedCallback(propertyCallback);

        this.filterManager = recorderModel.getBeautyFilter();
        ArrayList<FilterRes1> filterResList = new ArrayList<FilterRes1>();
        filterManager.initFilters(filterResList);

        modeBar = new RecordControlPanel2(anchor, controller, this.params, recorderModel, editorModel);
        bottomBar = new SocialRecordControls(getContext(), anchor, this.params, editorModel);
        controls = new RecordButtonController(getView(), this.params, controller, recorderModel, editorModel);

        initFilterPanel();
        initMediaType();
    }

    private void bindViews() {
        this.hud = findViewById2(R.id.hud);
        this.backButton = (ImageView) findViewById2(R.id.btn_back);
        this.landscapeTips = findViewById2(R.id.ll_169_landscape_tips);
        this.topFunctionLayout = findViewById2(R.id.taopai_recorder_video_topfunction_layout);
        this.filterNameText = (TextView) findViewById2(R.id.taopai_filter_name_txt);

        backButton.setOnClickListener(this);
    }

    private void sendCapturePause() {
        // Capture state is written through setFilter on recordState; "record_cap_pause" is the
        // same string that onRecordStateChange and onActivityResult read back from
        // getOutputPath().
        recordState.setFilter("record_cap_pause");
    }

    private void resetRecordUi() {
        controls.disableRecordButton();
        bottomBar.switchCamera();
    }

    public final void onPauseRequested() {
        sendCapturePause();
    }

    /**
     * Returns true only when "enableHDSticker" parses as true, "enableHDStickerMemLevel" is set,
     * and the j value from b.f.a().i() is non-zero and no greater than that level. For a level of
     * "3", a j of 2 gives true, while 0 or 4 give false. Any throw, such as a non-numeric level,
     * yields false.
     */
    public final boolean isHdStickerEnabled() {
        boolean hdStickerEnabled = false;
        try {
            String enableHDSticker = OrangeUtil.getConfig("enableHDSticker");
            String enableHDStickerMemLevel = OrangeUtil.getConfig("enableHDStickerMemLevel");
            if (!TextUtils.isEmpty(enableHDSticker)) {
                if (Boolean.parseBoolean(enableHDSticker)) {
                    if (!TextUtils.isEmpty(enableHDStickerMemLevel)) {
                        b.d deviceScoreLevel = b.f.a().i();
                        int memLevel = Integer.parseInt(enableHDStickerMemLevel);
                        if (deviceScoreLevel.j <= memLevel && deviceScoreLevel.j != 0) {
                            hdStickerEnabled = true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // fall back to standard stickers
        }
        return hdStickerEnabled;
    }

    /**
     * Stores the permission for the camera-open storage check and publishes it to the editor under
     * "plugin_checkpermision".
     */
    public final void setPluginPermission(String pluginPermission) {
        this.pluginPermission = pluginPermission;
        editorHost.setStateData("plugin_checkpermision", pluginPermission);
    }

    /**
     * The argument is only compared with "record_mode_video": that string selects the video
     * threshold, and every other value, null included, selects the picture threshold. If the free
     * megabytes are at or below the threshold, a dialog that can't be dismissed by touching
     * outside is shown under REQUEST_CODE.
     */
    public final void checkStorage(String recordMode) {
        OrangeConfig orange = OrangeConfig.getInstance();
        double availableStorage = FileUtil.megabytesAvailable();

        double alertSize = 0;
        if ("record_mode_video".equals(recordMode)) {
            alertSize = OrangeUtil.getVideoStorageAlertSize(orange);
        } else {
            alertSize = OrangeUtil.getPicStorageAlertSize(orange);
        }

        if (availableStorage <= alertSize) {
            new AlertDialogFragment.Builder()
                    .setTitleRes(R.string.taopai_storage_aviable_title).setMessage(R.string.taopai_storage_aviable_detail)
                    .setPositiveButton(R.string.taopai_storage_aviable_cancel)
                    .setNegativeButton(R.string.taopai_storage_aviable_confim).setCanceledOnTouchOutside(false)
                    .requestWindowFeature(Window.FEATURE_NO_TITLE).get(hostFragment, REQUEST_CODE)
                    .showAllowingStateLoss(hostFragment.getFragmentManager(), null);
        }
    }

    public void onPreviewStarted() {
        cameraFilterPanel.focusAtCenter();
    }

    public void initFilterPanel() {
        // The touch overlay is looked up in the activity's layout, not under the anchor view, so
        // the host fragment must be attached to its activity when this runs.
        View touchPanel = hostFragment.getActivity().findViewById(R.id.camera_overlay);

        cameraFilterPanel = new FilterGestureController((BaseActivity) this.hostFragment.getActivity(), touchPanel, cameraState.getTimeline());
        cameraFilterPanel.filterOff = params.recordFilterOff;
        cameraFilterPanel.setPanelListener(new FilterGestureController.FilterPanelListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Touch-up restarts the hide timer, so the filter name stays up for 1.5 s after
                // the finger lifts.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    handler.removeMessages(MSG_HIDE_FILTER_NAME);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_FILTER_NAME, HIDE_DELAY_MS);
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onSwipe(int repeat) {
                // Swiping changes no filter when there is no beauty filter or while recording; the
                // slide is still tracked.
                if (recordSession.getBeautyFilter() == null || recordState.isRecording()) {
                    SocialRecordTracker.trackFilterSlide(params);
                    return;
                }

                List<EffectEditor.Effect> list = effectEditor.getEffects("type_filter");
                if (list.size() <= 0)
                    return;

                FilterRes1 curFilter = (FilterRes1)list.get(0).data;
                int curIndex = curFilter.filterIndex;

                // firstRes is the currently chosen filter; selectFilterAt clears its choosed flag
                // before marking the new one.
                FilterRes1 firstRes = recordSession.getBeautyFilter().getFilters().get(curIndex);

                // A repeat of 0 steps forward and anything else steps back, wrapping at both ends:
                // with 5 filters, forward from index 4 goes to 0, and back from index 0 goes to 4.
                if (repeat == 0) {
                    if (curIndex < recordSession.getBeautyFilter().getFilters().size() - 1) {
                        selectFilterAt(firstRes, curIndex + 1);
                    } else if (curIndex == recordSession.getBeautyFilter().getFilters().size() - 1) {
                        // Last filter, loop round
                        selectFilterAt(firstRes, 0);
                    }
                } else if (curIndex > 0) {
                    selectFilterAt(firstRes, curIndex - 1);
                } else if (curIndex == 0) {
                    // first filter, loop round
                    selectFilterAt(firstRes, recordSession.getBeautyFilter().getFilters().size() - 1);
                }

                SocialRecordTracker.trackFilterSlide(params);
            }
        });
    }

    /**
     * REQUEST_CODE results come from the storage and quit dialogs: RESULT_OK pauses an active
     * capture first, then finishes the activity. Any other request code is forwarded to modeBar
     * and then to controls.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_CODE:
            if (Activity.RESULT_OK == resultCode) {
                if (recordState.getOutputPath().equals("record_cap_start")) {
                    recordState.setFilter("record_cap_pause");
                }
                getActivity().finish();
            }
            break;

        default:
            modeBar.onMusicPicked(requestCode, resultCode, data);
            controls.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Removing stateListener stops editor events from reaching this presenter after its views are
     * released.
     */
    public void onDestroyUi() {
        modeBar.release();
        controls.release();
        if (editorHost != null) {
            editorHost.removeStateListener(stateListener);
        }
    }

    public void onResumeUi() {
        controls.cancelPanel();
    }

    public void refreshRecordTimer() {
        recordTimer.updateText();
    }

    /**
     * Reads the selection into pasterItem and parses its zip asynchronously, with HD assets when
     * isHdStickerEnabled allows; the result becomes a "type_paster" decoration. With no selection,
     * every existing "type_paster" decoration is removed, so clearing the store clears the
     * preview.
     */
    public final void applyPasterSticker() {
        pasterItem = recordSession.getStickerStore().getSelectedPasterBean();
        final PasterItemBean selectedPaster = pasterItem;
        if (pasterItem != null) {
            JsonParse.parseStickerAsync(pasterItem.zipPath, isHdStickerEnabled())
                    .subscribe(((file, error) -> {
                        // Only the paster still selected when the parse finishes is added; one
                        // deselected or replaced meanwhile is dropped.
                        if (file != null && pasterItem == selectedPaster) {
                            StickerTrack stickerTrack = decorationEditor.createStickerTrack(file, selectedPaster.tid, selectedPaster.name);

                            DecorationEditor.Decoration decoration = new DecorationEditor.Decoration();
                            decoration.type = "type_paster";
                            decoration.track = stickerTrack;
                            decorationEditor.addDecoration(decoration);
                        }
                    }));
        } else {
            for (DecorationEditor.Decoration decoration : decorationEditor.getDecorations("type_paster")) {
                decorationEditor.removeDecoration(decoration);
            }
        }
    }

    /**
     * The message text depends on picture mode; the result returns to onActivityResult under
     * REQUEST_CODE.
     */
    public void showQuitDialog() {
        new AlertDialogFragment.Builder()
                .setMessage(recordState.isPicMode() ? R.string.taopai_recorder_dlg_record_quit_image_message
                        : R.string.taopai_recorder_dlg_record_quit_message)
                .setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm).setNegativeButton(R.string.taopai_cancel)
                .setCanceledOnTouchOutside(false).requestWindowFeature(Window.FEATURE_NO_TITLE).get(hostFragment, REQUEST_CODE)
                .showAllowingStateLoss(hostFragment.getFragmentManager(), null);
    }

    /**
     * Resets the bars to their starting state: ratio, speed, rotate and self-timer controls shown,
     * mirroring off, params.defaultAspectRatio applied and the record button set to not recording.
     */
    public void setupDefaults() {
        bottomBar.updateRatioButton(true);
        bottomBar.setShiftSpeedVisible(true);
        bottomBar.setCameraRotateVisible(true);

        refreshMusicEntry();
        modeBar.setPasterEntryVisible(!params.pasterEntryOff);
        modeBar.setFilterEntryVisible(params.hasRecordFilterEntry());

        bottomBar.setSelfTimerVisible(true);
        recordSession.setMirrored(false);
        bottomBar.setAspectRatio(params.defaultAspectRatio);
        controls.setNotRecording();
    }

    /**
     * There are three layouts. While isAudioEnabled or isPreviewReady holds, the recording layout
     * stays with OK hidden. Otherwise, isCaptureSupported() true restores the idle layout (no
     * delete, no timeline, speed shown, and the mode switch and ratio back unless in template
     * mode), and false shows OK and hides speed. recordMode must already be set, since it is
     * dereferenced here.
     */
    public void onRecordListChanged() {
        if (recordSession.isAudioEnabled() || recordSession.isPreviewReady()) {
            controls.setRecording();
            controls.setOkVisible(false);
        } else {
            boolean op = recordSession.isCaptureSupported();
            if (op) {
                controls.setDeleteVisible(false);
                if (!recordMode.equals("record_mode_template")) {
                    bottomBar.setModeLayoutVisible(true);
                    bottomBar.updateRatioButton(true);
                }
                controls.setTimelineVisible(false);
                bottomBar.setShiftSpeedVisible(true);
                controls.setOkVisible(false);
                controls.setNotRecording();
            } else {
                controls.setOkVisible(true);
                bottomBar.setShiftSpeedVisible(false);
                controls.setNotRecording();
            }
        }

        // The template check is passed back in, so a template recordMode stays template.
        updateModeUi(recordMode.equals("record_mode_template"));
        refreshMusicEntry();
    }

    /**
     * A null filter or one with a null name shows the fixed no-filter string; each call restarts
     * the 1.5 s hide timer.
     */
    public final void showFilterName(FilterRes1 filterRes1) {
        String filterName = null;
        if (filterRes1 != null) {
            filterName = filterRes1.name;
        }

        findViewById2(R.id.taopai_filter_name_layout).setVisibility(View.VISIBLE);

        if (filterName == null) {
            filterNameText.setText(R.string.taopai_null_filter_name);
        } else {
            filterNameText.setText(filterName);
        }

        handler.removeMessages(MSG_HIDE_FILTER_NAME);
        handler.sendEmptyMessageDelayed(MSG_HIDE_FILTER_NAME, HIDE_DELAY_MS);
    }

    /**
     * True makes recordMode template, and nothing in this method sets it back; only applyMode
     * replaces it, so callers pass recordMode.equals("record_mode_template") to keep it.
     */
    public final void updateModeUi(boolean isTemplate) {
        if (isTemplate) {
            recordMode = "record_mode_template";
        }

        if (landscapeTips != null) {
            int visible = View.VISIBLE;
            // Landscape tips show only when rotation isn't locked, nothing is recording, the ratio
            // is wide and no rotation was requested.
            if (recordSession.isDeviceRotationLocked() || recordState.isRecording() || !recordSession.isWideAspectRatio()
                    || recordSession.isRequestedRotated()) {
                visible = View.INVISIBLE;
            }
            landscapeTips.setVisibility(visible);
        }

        if (topFunctionLayout != null) {
            int visible = View.VISIBLE;
            // The top bar hides while recording, and also in a wide ratio with a requested
            // rotation.
            if (recordState.isRecording() || (recordSession.isWideAspectRatio()
                && recordSession.isRequestedRotated())) {
                visible = View.INVISIBLE;
            }
            topFunctionLayout.setVisibility(visible);
        }

        boolean showAddVideo = !recordState.isRecording() && recordSession.isCaptureSupported() && !OrangeUtil.isAddVideoDisabled()
                && !isTemplate && params.hasRecordVideoPickerButton();
        controls.setAddVideoVisible(showAddVideo);

        // Preview shows only when idle, when isCaptureSupported() is false and when params has
        // feature bit 1024.
        boolean showPreview = !recordState.isRecording() && !recordSession.isCaptureSupported() &&
                params.hasFeatureBit(1024);
        controls.setPreviewVisible(showPreview);

        modeBar.setFilterEntryVisible(!recordState.isRecording() && params.hasRecordFilterEntry());
        modeBar.setPasterEntryVisible(!recordState.isRecording() && !params.pasterEntryOff);

        boolean music = !"record_mode_pic".equals(recordMode) && !recordState.isRecording()
                && recordSession.isCaptureSupported() && !params.recordMusicOff;
        modeBar.setMusicEntryVisible(music);

        // Picture mode leaves the side entrance as it was.
        if (isTemplate) {
            modeBar.setSideEntranceVisible(false);
        } else if ("record_mode_video".equals(recordMode)) {
            boolean sideEntranceVisible = (recordSession.isCaptureSupported() && !recordState.isRecording());
            modeBar.setSideEntranceVisible(sideEntranceVisible);
        }
    }

    /**
     * Clears firstRes, marks the filter at curIndex in the session list, and notifies
     * filterManager only if its list holds that same object. It then applies that filter as a
     * "type_filter" effect. curIndex must lie within the session's filter list.
     */
    public final void selectFilterAt(FilterRes1 firstRes, int curIndex) {
        firstRes.choosed = false;

        List<?> filterList = recordSession.getBeautyFilter().getFilters();
        FilterRes1 curRes = (FilterRes1) filterList.get(curIndex);
        if (curRes != null) {
            curRes.choosed = true;
            int index = filterManager.getFilters().indexOf(curRes);
            if (index != -1) {
                filterManager.notifyFilterSelected(curRes, index);
            }
        }

        EffectEditor.Effect effect = new EffectEditor.Effect();
        effect.type = "type_filter";
        effect.data = curRes;
        effectEditor.applyEffect(effect);
    }

    /**
     * Sets recordMode and passes the mode to modeBar and controls, then configures the bars for
     * picture or video; any other mode only updates the tracker. Every caller here passes lockPic
     * and lockVideo as equal values: true hides both switch layouts, and false leaves them as they
     * were.
     */
    public final void applyMode(String mode, boolean lockPic, boolean lockVideo) {
        this.recordMode = mode;
        modeBar.onRecordModeChanged(mode);
        controls.setRecordMode(mode);

        if (mode.equals("record_mode_pic")) {
            controls.activateRecordButton();
            bottomBar.setPicViewVisible(true);
            bottomBar.setVideoViewVisible(false);
            bottomBar.setPicTextColor(R.color.white);
            bottomBar.setVideoTextColor(R.color.taopai_white_60percent);
            modeBar.setMusicEntryVisible(false);
            bottomBar.setShiftSpeedVisible(false);

            // With a pose active, the current ratio is saved, ratio 8 is forced and the ratio
            // button is disabled; video mode later restores the saved value.
            if (params.isPoseActive()) {
                savedAspectRatio = poseEditor.getCursorPosition();
                bottomBar.setAspectRatio(8);
                bottomBar.updateRatioButton(false);
                poseEditor.setTrackIndex(8);
            } else {
                bottomBar.updateRatioButton(true);
            }

            bottomBar.setShiftSpeedVisible(false);
            bottomBar.setSelfTimerVisible(false);
            bottomBar.resetShiftSpeed();

            if (lockVideo) {
                bottomBar.setPicLayoutVisible(false);
            }

            if (lockPic) {
                bottomBar.setVideoLayoutVisible(false);
                // While the pic view is still visible, it takes the video view's layout params
                // with the margins zeroed.
                if (bottomBar.getPicView().getVisibility() != View.GONE) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomBar.getVideoView().getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    bottomBar.getPicView().setLayoutParams(layoutParams);
                }
            }
        } else if (mode.equals("record_mode_video")) {
            controls.refreshRecordButton();
            bottomBar.setPicViewVisible(false);
            bottomBar.setVideoViewVisible(true);
            bottomBar.setPicTextColor(R.color.taopai_white_60percent);
            bottomBar.setVideoTextColor(R.color.white);

            bottomBar.updateRatioButton(true);
            boolean music = !recordState.isRecording() && recordSession.isCaptureSupported() && !params.recordMusicOff;
            modeBar.setMusicEntryVisible(music);

            // savedAspectRatio keeps its value after the restore, so every later switch to video
            // reapplies it.
            if (savedAspectRatio != 0) {
                recordSession.setAspectRatioMode(savedAspectRatio);
                bottomBar.setAspectRatio(savedAspectRatio);
            }

            bottomBar.setShiftSpeedVisible(true);
            bottomBar.setSelfTimerVisible(true);
            if (lockVideo) {
                bottomBar.setVideoLayoutVisible(false);
            }

            if (lockPic) {
                bottomBar.setPicLayoutVisible(false);
                if (bottomBar.getVideoView().getVisibility() != View.GONE) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomBar.getPicView().getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    bottomBar.getVideoView().setLayoutParams(layoutParams);
                }
            }
        }

        // The tracker gets 1 for picture mode and 0 otherwise.
        SocialRecordTracker.setRecordingState(mode.equals("record_mode_pic") ? 0x01 : 0x00);
    }

    public final void switchMode(String mode) {
        applyMode(mode, true, true);
    }

    /**
     * applyMode is not called here; stateListener's recordModeChange handler does that and reads
     * the fromMediaType value stored here.
     */
    public final void setMode(String mode, boolean fromMediaType) {
        SocialRecordTracker.setRecordingState(mode.equals("record_mode_pic") ? 0x01 : 0x00);
        this.fromMediaType = fromMediaType;
        recordState.setOutputFile(mode);
    }

    public boolean fromMediaType;

    /**
     * An exact "photo" starts picture mode and an exact "video" starts video mode, both locked,
     * and "photo" alone uses the picture permission. Longer values beginning with either word
     * start that mode unlocked, with the video permission; null or anything else gives locked
     * video. For example, "photo2" gives picture mode, false and "record_mode_video".
     */
    public final void initMediaType() {
        if (params.mediaType == null) {
            setMode("record_mode_video", true);
            setPluginPermission("record_mode_video");
        } else {
            if (params.mediaType.equals("photo")) {
                setMode("record_mode_pic", true);
                setPluginPermission("record_mode_pic");
            } else if (params.mediaType.equals("video")) {
                setMode("record_mode_video", true);
                setPluginPermission("record_mode_video");
            } else if (params.mediaType.startsWith("photo")) {
                setMode("record_mode_pic", false);
                setPluginPermission("record_mode_video");
            } else if (params.mediaType.startsWith("video")) {
                setMode("record_mode_video", false);
                setPluginPermission("record_mode_video");
            } else {
                setMode("record_mode_video", true);
                setPluginPermission("record_mode_video");
            }
        }
    }

    public final void refreshMusicEntry() {
        boolean music = recordSession.isCaptureSupported() && !params.recordMusicOff;
        modeBar.setMusicEntryVisible(music);
    }

    public final void switchModeQuiet(String mode) {
        applyMode(mode, false, false);
    }

    /**
     * Pause re-enables delete and, when isCaptureSupported() is false, also shows delete, the hud
     * and OK; it then hides ratio and speed and stops the timer. Start hides OK and delete, shows
     * the timeline, starts the timer and hides the mode switch. Any other state string changes
     * nothing.
     */
    public final void onRecordStateChange() {
        switch (recordState.getOutputPath()) {
        case "record_cap_pause":
            controls.setDeleteEnabled(true);

            if (!recordSession.isCaptureSupported()) {
                controls.setDeleteVisible(true);
                hud.setVisibility(View.VISIBLE);
                controls.setOkVisible(true);
            }

            updateModeUi(recordMode.equals("record_mode_template"));
            bottomBar.updateRatioButton(false);
            bottomBar.setShiftSpeedVisible(false);
            controls.onPause();
            recordTimer.stopUpdates();
            break;

        case "record_cap_start":
            modeBar.onCaptureStarted("record_cap_start");
            controls.setTimelineVisible(true);
            updateModeUi(recordMode.equals("record_mode_template"));
            controls.setOkVisible(false);
            controls.setDeleteVisible(false);
            controls.setDeleteEnabled(false);
            controls.onResume();
            recordTimer.startUpdates();
            bottomBar.setModeLayoutVisible(false);
            break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message hides the filter name layout without checking what; MSG_HIDE_FILTER_NAME
        // is the only one this code sends. Returning false lets the Handler run its own
        // handleMessage too.
        if (filterNameText != null) {
            findViewById2(R.id.taopai_filter_name_layout).setVisibility(View.INVISIBLE);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // Every non-null close interceptor runs, even after one has intercepted; any
            // interception suppresses the tracking and the quit dialog.
            boolean backTmp = false;
            for (Executable executable: CIntercepterEngine.getInstance().closeInterceptors) {
                if (executable != null) {
                    InterceptResult result = executable.execute();
                    if (result != null && result.intercepted) {
                        backTmp = true;
                    }
                }
            }
            if (!backTmp) {
                RecordPageTracker.INSTANCE.trackReturnButton();
                showQuitDialog();
            }
        }
    }
}
