/*
 * Acts as the presenter for a camera record page: it binds the page's views, reacts to
 * string-keyed actions, states and view show/hide requests, and turns them into visibility and
 * layout changes on the control panel, the record panel and the filter manager. Requests go out
 * through the action dispatcher as named actions such as filter, paster and music changes. The
 * constructor builds the HUD and the control panel, while the record panel, the mask layout and
 * the filter gesture come from createVideoControls, setupMaskView and setupFilterGesture. Those
 * three must run before the methods that use them. currentMode, savedPoseState and the last filter
 * layout ratios carry state between callbacks.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.taopai.android.widget.DelegateLayout;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bean.record.VideoRatio;
import unnamed.BeautyFilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.project.json.TrackMetadata1;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.container.base.interceptor.CIntercepterEngine;
import com.taobao.taopai.social.SocialRecordTracker;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.FilterTrack;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements Handler.Callback so that the delayed messages posted on uiHandler come back to
 * handleMessage, which hides the filter name.
 */
public class RecordPresenter2 extends ContextViewHolder implements View.OnClickListener, Handler.Callback {

    public static final int    DEFAULT_FLASH_TYPE    = 1;
    /**
     * Delay before the filter name hides again. It is restarted by showFilterName and by every
     * touch-up on the preview overlay.
     */
    public static final long   FILTER_NAME_HIDE_DELAY_MS = 1500L;
    /**
     * Runs on the main looper with this presenter as callback. Message what 1 is the only message
     * posted here, and it hides the filter name layout.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper(), this);

    public RecorderModel settings;


    public ActivityLaunchListener actionDispatcher;
    public ClipSession mediaChecker;
    public CameraController filterController;

    public CaptureHudController captureHud;



    /**
     * One of "record_mode_pic", "record_mode_video" or "record_mode_template". It stays null until
     * switchMode or updateViewVisibility(true) sets it, and onStateChanged calls equals on it.
     */
    public String currentMode;


    public android.view.View hudView;
    public android.widget.ImageView closeButton;
    public android.view.View landscapeTipsView;
    public android.view.View topFunctionView;
    public android.widget.TextView filterNameText;
    public android.widget.TextView recordTimeText;

    public SocialRecordPanel videoControls;

    public RecordControlPanel panelController;
    public TaopaiParams params;

    public FilterGestureController filterGestureController;
    public RecordFilterManager filterManager;

    public com.taobao.taopai.business.beautyfilter.FilterManager beautyControls;
    /**
     * The last array passed to adjustPreviewLayout. Orientation changes reuse it; it stays null
     * until the first non-null call.
     */
    public int[] filterLayoutRatios;

    /**
     * Aspect ratio mode saved when photo mode forces mode 8 for an active pose. Video mode
     * restores it when it is non-zero, and resetRecordState clears it to 0.
     */
    public int savedPoseState = 0;

    /**
     * Last orientation value received with "record_state_orientation_changed".
     */
    public int orientation = 0;

    /**
     * Listens on the sticker store. Only property id 15 leads to refreshPaster; every other id is
     * ignored.
     */
    public Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            switch (propertyId) {

                case 15:
                    refreshPaster();
                    break;
            }
        }
    };

    /**
     * Sticker last read from the store, re-sent by resetRecordState with the paster change action.
     */
    public PasterItemBean currentPaster;

    /**
     * bindViews runs before the control panel is built, and the sticker callback is registered
     * here for the presenter's lifetime. The beauty filters are initialised with an empty category
     * list. videoControls is not created here, so createVideoControls must run before any method
     * that touches it.
     */
    @Inject
    public RecordPresenter2(View view, TaopaiParams params, RecorderModel settings, ClipSession mediaChecker, CameraController filterController,
                            ActivityLaunchListener actionDispatcher, RecordFilterManager filterManager) {

        super(hostContext(view), view);
        this.params = params;
        this.settings = settings;
        this.actionDispatcher = actionDispatcher;
        this.mediaChecker = mediaChecker;
        this.filterController = filterController;
        captureHud = new CaptureHudController(view, settings);
        // When the capture HUD reports completion, the preview listener is cleared through
        // onTouchHandled.
        captureHud.setCompletionAction(this::onTouchHandled);
        bindViews();
        this.filterManager = filterManager;
        this.settings.getStickerStore().addOnPropertyChangedCallback(propertyCallback);
        this.beautyControls = filterManager.getBeautyFilterManager();
        ArrayList<FilterRes1> filterCategories = new ArrayList<>();
        beautyControls.initFilters(filterCategories);
        panelController = new RecordControlPanel(getContext(), view, this.settings, this.filterController, this.params,this.actionDispatcher);
        // When the self-timer countdown ends, the confirm-start action is dispatched. Nothing is
        // sent if no dispatcher was injected.
        panelController.setShutterListener(new SelfTimerController.CountdownListener() {
            @Override
            public void onCountdownFinished() {
                if (RecordPresenter2.this.actionDispatcher != null) {
                    RecordPresenter2. this.actionDispatcher.dispatch("record_action_cap_confim_start", null);
                }
            }
        });
    }

    /**
     * Called by resetRecordState when the default lens differs from the current facing: the record
     * click is disabled and the camera switched through the control panel.
     */
    private void resetBeauty(){
        videoControls.disableRecordClick();
        panelController.switchCamera();

    }

    private void clearPreviewListener() {
        if (previewListener != null) {
            previewListener.clear();
        }
    }

    /**
     * Reads the selected sticker from the store, keeps it in currentPaster and forwards it, which
     * may be null, with the paster change action.
     */
    public final void refreshPaster() {
        currentPaster = settings.getStickerStore().getSelectedPasterBean();
        if (actionDispatcher != null) {
            actionDispatcher.dispatch("record_action_changepaster", currentPaster);
        }
    }

    /**
     * Chooses the mask scale type and a vertical offset taken from filterLayoutRatios, then lays
     * out the preview within the output size. A null array returns at once and keeps the previous
     * one. For aspect modes 2 and 4 (and 8 in portrait), the array must hold at least three
     * entries. setupMaskView must have run first.
     */
    public void adjustPreviewLayout(int[] filterLayoutRatios) {
        if (filterLayoutRatios == null) {
            return;
        }
        this.filterLayoutRatios = filterLayoutRatios;

        int displayWidth = settings.getOutputWidth();
        int displayHeight = settings.getOutputHeight();
        int previewWidth = settings.getVideoWidth();
        int previewHeight = settings.getVideoHeight();

        // Screen width divided by screen height, both read from the display utility.
        float ratio = DensityUtil2.getScreenWidth(getContext()) / (float) DensityUtil2.getScreenHeight(getContext());
        int offset = 0;
        // An exact float match against a single fixed ratio selects this branch. Any other ratio
        // falls through to the landscape or portrait branches.
        if (ratio == 0.88709676f) {
            switch (settings.getAspectRatioMode()) {
                case 1:
                    videoMaskController.setScaleType(Gravity.FILL_VERTICAL);
                    break;
                case 2:
                    // Tall previews fill all four edges. For example, 720x1280 gives 1280/720 ≈
                    // 1.78 > 1.5, so it fills; 1080x1440 gives ≈ 1.33, so it is centred.
                    if (previewHeight / (float) previewWidth > 1.5f) {
                        videoMaskController.setScaleType(Gravity.TOP | Gravity.LEFT | Gravity.RIGHT | Gravity.BOTTOM);
                    } else {
                        videoMaskController.setScaleType(Gravity.CENTER);
                    }
                    // Mode 2 uses the second ratio entry and mode 4 the third. Modes 1 and 8 keep
                    // offset 0 in this branch.
                    offset = filterLayoutRatios[1];
                    break;
                case 4:
                    if (previewHeight / (float) previewWidth > 1.5f) {
                        videoMaskController.setScaleType(Gravity.TOP | Gravity.LEFT | Gravity.RIGHT | Gravity.BOTTOM);
                    } else {
                        videoMaskController.setScaleType(Gravity.CENTER);
                    }
                    offset = filterLayoutRatios[2];
                    break;
                case 8:
                    videoMaskController.setScaleType(Gravity.FILL_VERTICAL);
                    break;
                default:
                    break;
            }

            videoMaskController.setAspect(previewWidth, previewHeight, displayWidth, displayHeight, offset);
        } else if (DensityUtil2.getScreenWidth(getContext()) > DensityUtil2.getScreenHeight(getContext())) {
            videoMaskController.setScaleType(Gravity.FILL_VERTICAL);
            videoMaskController.setAspect(previewWidth, previewHeight, displayWidth, displayHeight, 0);
        } else {
            // Portrait mapping: mode 2 → index 1, mode 4 → index 2, mode 8 → index 0. Other modes
            // get offset 0.
            switch (settings.getAspectRatioMode()) {
                case 2:
                    offset = filterLayoutRatios[1];
                    break;
                case 4:
                    offset = filterLayoutRatios[2];
                    break;
                case 8:
                    offset = filterLayoutRatios[0];
                    break;
                default:
                    break;
            }
            videoMaskController.setAspect(previewWidth, previewHeight, displayWidth, displayHeight, offset);
            // The scale type is set after setAspect in this branch, using the same 1.5
            // height/width threshold as above.
            final float previewAspectRatio = previewHeight / (float) previewWidth;

            if (previewAspectRatio > 1.5f) {
                videoMaskController.setScaleType(Gravity.TOP | Gravity.LEFT | Gravity.RIGHT | Gravity.BOTTOM);
            } else {
                videoMaskController.setScaleType(Gravity.CENTER);
            }
        }
    }

    /**
     * Returns the page to its defaults. The saved pose mode is cleared, the default aspect ratio
     * is applied, and the camera is switched only if its facing differs from the default lens. The
     * current paster, a freshly created audio track and the current filter are then re-sent, and
     * the default control visibility is applied.
     */
    public void resetRecordState() {
        savedPoseState = 0;
        settings.applyAspectRatio(params.defaultAspectRatio, false);
        if (params.getDefaultLensFacing() != settings.getFacing()) {
            resetBeauty();
        }

        if (actionDispatcher != null) {
            actionDispatcher.dispatch("record_action_changepaster", currentPaster);
            AudioTrack audioTrack = settings.createAudioTrack();
            actionDispatcher.dispatch("record_action_changemusic", audioTrack);
            actionDispatcher.dispatch("record_action_changefilter", filterManager.getCurrentFilter());
        }
        applyDefaultControls();
    }

    /**
     * Shows the ratio, speed, rotate and self-timer controls and turns the shutter delay off. The
     * paster and filter entries follow params, and the ratio icon is reset to the default aspect
     * ratio. Needs videoControls to exist.
     */
    public void applyDefaultControls() {
        panelController.updateRatioVisibility(true);
        panelController.setSpeedVisible(true);
        panelController.setRotateVisible(true);
        updateMusicEntry();
        // The local holds the inverse of the flag, so true here means the paster entry is shown.
        boolean pasterEntryOff = !params.pasterEntryOff;
        filterManager.setPasterVisible(pasterEntryOff);
        boolean recordFilterEntry = params.hasRecordFilterEntry();
        filterManager.setFilterVisible(recordFilterEntry);
        panelController.setSelfTimerVisible(true);
        panelController.setShutterEnabled(false);
        panelController.updateRatioImage(params.defaultAspectRatio);
        videoControls.releaseRecordButton();
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public PreviewListener previewListener;

    /**
     * Shows the filter's metadata name. Any pending hide message is removed before a new one is
     * posted, so repeated calls keep it visible for the full delay counted from the latest call.
     */
    public void showFilterName(FilterTrack filterTrack) {
        findViewById(R.id.taopai_filter_name_layout).setVisibility(View.VISIBLE);
        TrackMetadata1 trackMetadata = ProjectCompat.getMetadata(filterTrack);
        filterNameText.setText(trackMetadata.name);
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, FILTER_NAME_HIDE_DELAY_MS);
    }

    /**
     * Counterpart of onViewHidden for the same ids. Unknown ids are ignored, and "record_view_all"
     * makes the HUD VISIBLE where the hidden case uses GONE.
     */
    public void onViewShown(String viewId) {
        switch (viewId) {
            case "record_view_all":
                hudView.setVisibility(View.VISIBLE);
                break;
            case "record_view_model":
                panelController.setModeLayoutVisible(true);
                break;
            case "record_view_ratio":
                panelController.updateRatioVisibility(true);
                break;
            case "record_view_close":
                closeButton.setVisibility(View.VISIBLE);
                break;
            case "record_view_timeline":
                videoControls.setTimelineVisible(true);
                break;
            case "record_view_upload":
                videoControls.setAddVideoVisible(true);
                break;
            case "record_view_music":
                filterManager.setMusicVisible(true);
                break;
            case "record_view_flash":
                panelController.setFlashVisible(true);
                break;
            case "record_view_swtich":
                panelController.setRotateVisible(true);
                break;
            case "record_view_speed":
                panelController.setSpeedVisible(true);
                break;
            case "record_view_timer":
                panelController.setSelfTimerVisible(true);
                break;
            case "record_view_filter":
                filterManager.setFilterVisible(true);
                break;
            case "record_view_pose":
                filterManager.setPoseVisible(true);
                break;
            case "record_view_paster":
                filterManager.setPasterVisible(true);
                break;
            case "record_view_goods":
                filterManager.setGoodsVisible(true);
                break;
            case "record_view_nextarror":
                videoControls.setOkVisible(true);
                break;
        }
    }

    /**
     * Recomputes entry visibility from recording state, params and clip count. Almost every entry
     * is hidden while recording is active. bizMode only sets the template mode; passing false
     * leaves currentMode as it was.
     */
    public void updateViewVisibility(boolean bizMode) {

        if (bizMode) {
            currentMode = "record_mode_template";
        }

        // 根据当前比例, 分析是否要显示横屏提示
        if (landscapeTipsView != null) {
            // The tip shows only when rotation is unlocked, not recording, the ratio is wide and
            // no rotation was requested. Otherwise it is INVISIBLE, so it still keeps its space.
            boolean showLandscapeTip = !settings.isDeviceRotationLocked() && !settings.isRecordingActive() && settings.isWideAspectRatio() && !settings.isRequestedRotated();
            landscapeTipsView.setVisibility(showLandscapeTip ? View.VISIBLE : View.INVISIBLE);
        }

        // 根据全屏模式控制上方View
        if (topFunctionView != null) {
            boolean show = !settings.isRecordingActive() && (!settings.isWideAspectRatio() || !settings.isRequestedRotated());
            topFunctionView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        //视频选择控制
        videoControls.setAddVideoVisible(!settings.isRecordingActive() && settings.isCaptureSupported() && !OrangeUtil.isRecordVideoPickerOff() && !bizMode && params.hasRecordVideoPickerButton());
        // The clip preview needs at least one clip, no active recording and feature bit 1024 in
        // params.
        boolean show = !settings.isRecordingActive() && !mediaChecker.isEmpty() && params.hasFeatureBit(1024);
        videoControls.setPreviewVisible(show);

        //滤镜按钮控制
        filterManager.setFilterVisible(!settings.isRecordingActive() && params.hasRecordFilterEntry());
        //贴纸按钮控制
        filterManager.setPasterVisible(!settings.isRecordingActive() && !params.pasterEntryOff);
        //音乐按钮控制
        filterManager.setMusicVisible(!"record_mode_pic".equals(currentMode) && !settings.isRecordingActive() && mediaChecker.isEmpty() && !params.recordMusicOff);

        filterManager.setGoodsVisible(!settings.isRecordingActive() && !params.hideItemEntry && params.isOnionBizType());

        // init combEntry
        if (bizMode) {
            // 业务中不显示合拍入口
            filterManager.setCombVisible(false);
        } else {
            // Outside business mode the comb entry is updated only in video mode; photo mode
            // leaves its visibility unchanged.
            if ("record_mode_video".equals(currentMode)) {
                // 视频录制更新合拍button
                filterManager.setCombVisible(settings.isCaptureSupported() && !settings.isRecordingActive());
            }
        }
    }

    /**
     * Marks filterRes1 as not chosen and the filter at index as chosen, then notifies the beauty
     * manager at that filter's own list position. The change action is dispatched even when the
     * looked-up filter is null. index must be within the filter list, or List.get throws.
     */
    public final void selectFilter(FilterRes1 filterRes1, int index) {
        filterRes1.choosed = false;
        FilterRes1 viewModel = getFilterManager().getBeautyFilterManager().getFilters().get(index);

        if (viewModel != null) {
            viewModel.choosed = true;
            int newIndex = beautyControls.getFilters().indexOf(viewModel);
            if (newIndex != -1) {
                beautyControls.notifyFilterSelected(viewModel, newIndex);
            }
        }

        if (actionDispatcher != null) {
            actionDispatcher.dispatch("record_action_changefilter", viewModel);
        }

    }

    /**
     * Applies a mode change to both panels and the control layout. animation drops the other
     * mode's tip layout and zeroes the margins; clearFilterParams hides the current mode's tip
     * layout. Any mode other than photo or video only updates currentMode, the panels' mode and
     * the tracker.
     */
    public void switchMode(String mode, boolean animation, boolean clearFilterParams) {
        currentMode = mode;
        filterManager.setRecordMode(mode);
        videoControls.setRecordMode(mode);

        if (mode.equals("record_mode_pic")) {
            // 点击拍照, 显示拍照按钮
            videoControls.activateRecordButton();

            panelController.setPicViewVisible(true);
            panelController.setVideoViewVisible(false);
            panelController.setPicTextColor(R.color.white);
            panelController.setVideoTextColor(R.color.taopai_white_60percent);

            filterManager.setMusicVisible(false);

            // 拍照隐藏速度控制
            panelController.setSpeedVisible(false);

            // With a pose active, photo mode forces aspect mode 8 and hides the ratio switch. The
            // previous mode is kept in savedPoseState so video mode can restore it.
            if (params.isPoseActive()) {
                savedPoseState = settings.getAspectRatioMode();
                panelController.updateRatioImage(8);
                panelController.updateRatioVisibility(false);
                settings.applyAspectRatio(8, false);
            } else {
                panelController.updateRatioVisibility(true);
            }

            // 针对拍照隐藏速度控制
            panelController.setSpeedVisible(false);
            panelController.setSelfTimerVisible(false);
            // 移除拍照录制的时候不显示的速度控制
            panelController.releaseSpeedController();

            if (clearFilterParams) {
                panelController.setPicLayoutVisible(false);
            }

            if (animation) {
                // 移除视频提示框
                panelController.setVideoLayoutVisible(false);
                // The pic view is given the video view's LayoutParams object with its margins set
                // to zero.
                if (panelController.getPicView().getVisibility() != View.GONE) {
                    // clear margin with animation
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) panelController.getVideoView().getLayoutParams();
                    param.setMargins(0, 0, 0, 0);
                    panelController.getPicView().setLayoutParams(param);
                }
            }
        } else if (mode.equals("record_mode_video")) {
            // 点击视频, 显示视频按钮
            videoControls.syncRecordButton();
            panelController.setPicViewVisible(false);
            panelController.setVideoViewVisible(true);
            panelController.setPicTextColor(R.color.taopai_white_60percent);
            panelController.setVideoTextColor(R.color.white);

            //尺寸显示, 使用上一个视频状态
            panelController.updateRatioVisibility(true);
            // The local is true when music should be shown: not recording, no clips yet, and
            // record music allowed by params.
            boolean recordMusicOff = !settings.isRecordingActive() && mediaChecker.isEmpty() && !params.recordMusicOff;
            filterManager.setMusicVisible(recordMusicOff);

            {
                // A non-zero saved mode is reapplied but not cleared, so each later switch to
                // video reapplies it until resetRecordState sets it to 0.
                if (savedPoseState != 0) {
                    // use pose state
                    settings.applyAspectRatio(savedPoseState, false);
                    panelController.updateRatioImage(savedPoseState);
                }
            }

            // 视频显示速度控制
            panelController.setSpeedVisible(true);

            //拍摄时定时可见
            panelController.setSelfTimerVisible(true);

            if (clearFilterParams) {
                panelController.setVideoLayoutVisible(false);
            }

            if (animation) {
                // 移除拍照相关的提示
                panelController.setPicLayoutVisible(false);
                if (panelController.getVideoView().getVisibility() != View.GONE) {
                    // clear margin with animation
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) panelController.getPicView().getLayoutParams();
                    param.setMargins(0, 0, 0, 0);
                    panelController.getVideoView().setLayoutParams(param);
                }
            }
        }
        // The tracker receives 0 for photo mode and 1 for every other mode.
        SocialRecordTracker.setRecordingState(mode.equals("record_mode_pic") ? 0 : 1);
    }

    public void onRecordParam(String param, int value) {
        filterManager.updateRecordParam(param, value);
    }

    /**
     * Mode switch with both animation and tip clearing, as opposed to switchModeSilently, which
     * does neither.
     */
    public void switchModeWithTips(String nextMode) {
        switchMode(nextMode, true, true);
    }

    /**
     * Unlike updateViewVisibility, this ignores recording state and mode, and only checks for an
     * empty clip list and the music flag.
     */
    public final void updateMusicEntry() {
        boolean musicEntryVisible;
        musicEntryVisible = mediaChecker.isEmpty() && !params.recordMusicOff;
        filterManager.setMusicVisible(musicEntryVisible);
    }

    public void switchModeSilently(String nextMode) {
        switchMode(nextMode, false, false);
    }

    /**
     * Applies a named action to the controls. actionParam is cast to the type each case expects,
     * so a mismatched payload throws ClassCastException. Unknown names are ignored.
     */
    public void onActionChanged(String actionName, Object actionParam) {
        switch (actionName) {
            case "record_action_changespeed":
                panelController.setSpeed((Integer) actionParam);
                break;
            case "record_action_changeflash":
                panelController.setFlashState((Boolean) actionParam);
                break;
            case "record_action_changeratiosupport":
                // The payload must be a list of aspect ratio mode ids. That list itself becomes
                // the settings' mode cycle.
                ArrayList<Integer> modes = (ArrayList<Integer>) actionParam;
                ArrayList<Integer> scopes = new ArrayList<>();
                for (int i = 0; i < modes.size(); i++) {
                    scopes.add(VideoRatio.getRealScope(modes.get(i)));
                }
                this.settings.setModeCycle(modes);
                break;
            case "record_action_changetimer":
                panelController.setShutterEnabled((Boolean) actionParam);
                break;
            case "record_action_changeratio":
                settings.applyAspectRatio((int) actionParam, false);
                panelController.updateRatioImage((int) actionParam);
                break;
            case "record_action_changecamera":
                // Facing 0 only re-applies the current facing while previewing. Any other value
                // stores facing 1 and applies it.
                int facing = (Integer) actionParam;
                if (facing == 0) {
                    if (filterController.isPreviewing()) {
                        filterController.setOrientation(settings.getFacing());
                    }
                } else {
                    settings.setFacing(1);
                    filterController.setOrientation(settings.getFacing());
                }
                break;
        }
    }

    /**
     * Reacts to recorder state changes; names other than the four cases are ignored. Each case
     * after the orientation one ends by refreshing visibility through updateViewVisibility, so the
     * later visibility rules override the per-state calls above them.
     */
    public void onStateChanged(String actionName, Object actionParam) {
        switch (actionName) {
            case "record_state_orientation_changed":
                // The orientation is passed to the camera's flash setting, and the preview layout
                // is redone with the last stored ratios. If none were ever stored, that call
                // returns early.
                orientation = (Integer) actionParam;
                filterController.setFlashMode(orientation);
                adjustPreviewLayout(filterLayoutRatios);
                break;
            case "record_state_list_change":
                // With the clip count or the time used up, the record button is selected (its
                // next tap completes the recording) and OK stays hidden.
                if (mediaChecker.isClipLimitReached() || mediaChecker.isMaxDurationReached()) {
                    videoControls.selectRecordButton();
                    videoControls.setOkVisible(false);
                } else {
                    // No clips left: delete, timeline and OK are hidden, and speed is shown again.
                    // The mode and ratio switches return except in template mode.
                    if (mediaChecker.isEmpty()) {
                        videoControls.setDeleteVisible(false);
                        if (!currentMode.equals("record_mode_template")) {
                            panelController.setModeLayoutVisible(true);
                            panelController.updateRatioVisibility(true);
                        }
                        videoControls.setTimelineVisible(false);
                        panelController.setSpeedVisible(true);
                        videoControls.setOkVisible(false);
                        videoControls.releaseRecordButton();
                    } else {
                        videoControls.setOkVisible(true);
                        panelController.setSpeedVisible(false);
                        videoControls.releaseRecordButton();
                    }
                }

                // currentMode must be non-null here, or equals throws.
                updateViewVisibility(currentMode.equals("record_mode_template"));

                updateMusicEntry();

                break;
            // The filter manager sees the start state first. Delete is then both hidden and
            // disabled, and the HUD begins its timed updates, which stop on pause or
            // onStopCapture.
            case "record_state_cap_start":
               filterManager.onStateChanged(actionName,actionParam);

                videoControls.setTimelineVisible(true);

                updateViewVisibility(currentMode.equals("record_mode_template"));
                videoControls.setOkVisible(false);
                // 录制中, 隐藏删除视频按钮
                videoControls.setDeleteVisible(false);
                videoControls.setDeleteEnabled(false);
                panelController.updateFlashEnabled();
                videoControls.reloadRecordButton();

                captureHud.startUpdates();
                break;
            case "record_state_cap_pause":
                // Delete is re-enabled on every pause, but the delete button, HUD and OK are shown
                // only when at least one clip exists.
                videoControls.setDeleteEnabled(true);
                if (!mediaChecker.isEmpty()) {
                    videoControls.setDeleteVisible(true);
                    hudView.setVisibility(View.VISIBLE);

                    videoControls.setOkVisible(true);
                }
                updateViewVisibility(currentMode.equals("record_mode_template"));

                panelController.updateRatioVisibility(false);
                panelController.setSpeedVisible(false);

                videoControls.refreshState();
                captureHud.stopUpdates();
                break;
        }
    }

    /**
     * Any message hides the filter name layout, provided the views were bound. Returning false
     * lets the handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (filterNameText != null) {
            findViewById(R.id.taopai_filter_name_layout).setVisibility(View.INVISIBLE);
        }
        return false;
    }


    /**
     * Expects a Map holding a ReportPayload under "viewInfo" and a JSON style under "style".
     * "setting" goes to the flash control and "process" to the record panel; any other target is
     * ignored.
     */
    public void onStyleEvent(Object jsonObject) {

        Map map = (Map) jsonObject;
        ReportPayload reportPayload = (ReportPayload) map.get("viewInfo");
        JSONObject jsonStyle = (JSONObject) map.get("style");
        switch (reportPayload.target) {
            case "setting": {
                // 设置页面的接口
                panelController.bindDslFlash(reportPayload, jsonStyle);
            }
            break;
            case "process": {

                videoControls.handleJsonEvent(reportPayload, jsonStyle);
            }
            break;
        }
    }

    /**
     * Completion action given to the capture HUD in the constructor. It clears the preview
     * listener if one is set.
     */
    public final void onTouchHandled() {
        clearPreviewListener();
    }

    /**
     * Refocuses at the preview centre. setupFilterGesture must have run first, or
     * filterGestureController is null.
     */
    public void onRetry() {
        filterGestureController.focusAtCenter();
    }


    public RecordFilterManager getFilterManager() {
        return filterManager;
    }

    /**
     * Every non-null close interceptor is executed, even after one has intercepted. If any reports
     * intercepted, the back action is suppressed. Otherwise the return is tracked and the finish
     * alert action is dispatched, provided a dispatcher exists.
     */
    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.btn_back) {
            boolean interceptBack = false;
            for (Executable e : CIntercepterEngine.getInstance().closeInterceptors) {
                if (e != null) {
                    InterceptResult interceptResult = e.execute();
                    if (interceptResult != null && interceptResult.intercepted) {
                        interceptBack = true;
                    }
                }
            }
            if (!interceptBack) {
                if (actionDispatcher != null) {
                    RecordPageTracker.INSTANCE.trackReturnButton();
                    actionDispatcher.dispatch("record_action_finishvcalert", null);
                }
            }
        }
    }

    public SocialRecordPanel getVideoControls() {
        return videoControls;
    }

    public RecordControlPanel getPanelController() {
        return panelController;
    }

    /**
     * Hides the control for the given id. Ids match onViewShown, and unknown ids are ignored.
     */
    public void onViewHidden(String viewId) {
        switch (viewId) {
            case "record_view_all":
                hudView.setVisibility(View.GONE);
                break;
            case "record_view_model":
                panelController.setModeLayoutVisible(false);
                break;
            case "record_view_ratio":
                panelController.updateRatioVisibility(false);
                break;
            case "record_view_close":
                closeButton.setVisibility(View.GONE);
                break;
            case "record_view_timeline":
                videoControls.setTimelineVisible(false);
                break;
            case "record_view_upload":
                videoControls.setAddVideoVisible(false);
                break;
            case "record_view_music":
                filterManager.setMusicVisible(false);
                break;
            case "record_view_flash":
                panelController.setFlashVisible(false);
                break;
            case "record_view_swtich":
                panelController.setRotateVisible(false);
                break;
            case "record_view_speed":
                panelController.setSpeedVisible(false);
                break;
            case "record_view_timer":
                panelController.setSelfTimerVisible(false);
                break;
            case "record_view_filter":
                filterManager.setFilterVisible(false);
                break;
            case "record_view_pose":
                filterManager.setPoseVisible(false);
                break;
            case "record_view_paster":
                filterManager.setPasterVisible(false);
                break;
            case "record_view_goods":
                filterManager.setGoodsVisible(false);
                break;
            case "record_view_nextarror":
                videoControls.setOkVisible(false);
                break;
        }
    }

    public AspectRatioLayoutManager videoMaskController;

    /**
     * Wraps the mask view in a layout manager that drives the viewfinder curtain and forwards each
     * child layout to previewListener. A listener set later still receives layouts, because the
     * field is read on every call.
     */
    public void setupMaskView() {
        DelegateLayout videoMaskView = (DelegateLayout) findViewById(R.id.taopai_record_video_mask_view);
        this.videoMaskController = new AspectRatioLayoutManager(videoMaskView);
        videoMaskController.addListener(new CurtainView(findViewById(R.id.viewfinder_curtain)));
        videoMaskController.addListener(new AspectRatioLayoutManager.ChildLayoutListener() {
            @Override
            public void applyLayout(View child, int left, int top, int right, int bottom) {
                if(previewListener!=null) {
                    previewListener.applyLayout(child, left, top, right, bottom);
                }
            }
        });
    }

    /**
     * Attaches the swipe and touch gesture to the camera overlay inside the mask view. Swipes
     * while not recording step through the beauty filter list with wrap-around. The recorded
     * filter-off flag is copied from params.
     */
    public void setupFilterGesture(CameraController previewController,Project project) {
        ViewGroup videoMaskView = (ViewGroup) findViewById(R.id.taopai_record_video_mask_view);
        View touchOverlay = videoMaskView.findViewById(R.id.camera_overlay);
        filterGestureController = new FilterGestureController((BaseActivity) getActivity(), touchOverlay, previewController);

        filterGestureController.filterOff = params.recordFilterOff;
        filterGestureController.setPanelListener(new FilterGestureController.FilterPanelListener() {

            @Override
            public void onSwipe(int direction) {
                if (project != null) {
                    if (filterManager.getBeautyFilterManager() != null && !settings.isRecordingActive()) {
                        // The current position comes from the project. The filter at that index is
                        // passed to selectFilter so it gets deselected.
                        int index = ProjectCompat.getRecorderFilterIndex(project);
                        FilterRes1 filterRes = filterManager.getBeautyFilterManager().getFilters().get(index);
                        // Direction 0 moves forward and any other value backward, wrapping at both
                        // ends. With 5 filters, index 4 forward goes to 0, and index 0 backward
                        // goes to 4.
                        if (direction == 0) {
                            int lastIndex = filterManager.getBeautyFilterManager().getFilters().size() - 1;
                            if (index < lastIndex) {
                                selectFilter(filterRes, ++index);
                            } else if (index == filterManager.getBeautyFilterManager().getFilters().size() - 1) {
                                selectFilter(filterRes, 0);
                            }
                        } else {
                            if (index > 0) {
                                selectFilter(filterRes, --index);
                            } else if (index == 0) {
                                selectFilter(filterRes, filterManager.getBeautyFilterManager().getFilters().size() - 1);
                            }
                        }
                    }

                }
                // The slide is tracked even when the project is null or recording blocked the
                // change.
                SocialRecordTracker.trackFilterSlide(params);
            }

            @Override
            public void onTouch(MotionEvent event) {
                // Only a finger lift restarts the hide timer for the filter name; every other
                // action is ignored.
                if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP) {
                    return;
                }
                uiHandler.removeMessages(1);
                uiHandler.sendEmptyMessageDelayed(1, FILTER_NAME_HIDE_DELAY_MS);
            }
        });

    }

    /**
     * Creates the record panel that almost every other method uses; it must be called before them.
     */
    public void createVideoControls() {
        videoControls = new SocialRecordPanel(getView(),params, settings, mediaChecker, actionDispatcher);
    }


    /**
     * Looks up the HUD views in the bound view. The layout must contain btn_back, because its
     * click listener is set without a null check.
     */
    public final void bindViews() {
        hudView = findViewById(R.id.hud);
        closeButton= (ImageView) findViewById(R.id.btn_back);
        landscapeTipsView = findViewById(R.id.ll_169_landscape_tips);
        topFunctionView = findViewById(R.id.taopai_recorder_video_topfunction_layout);
        filterNameText= (TextView) findViewById(R.id.taopai_filter_name_txt);
        recordTimeText= (TextView) findViewById(R.id.taopai_record_video_recordtime_txt);
        closeButton.setOnClickListener(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        filterManager.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * The filter manager is told first, then pending work on the record panel is cancelled.
     */
    public void onRecordStart() {
        filterManager.onRecordStart();
        videoControls.cancelPendingWork();
    }

    /**
     * Stops the HUD updates started by the capture-start state.
     */
    public void onStopCapture() {
        captureHud.stopUpdates();
    }

    /**
     * The page's activity: the presenter gets the decor view, whose own context is the window's
     * decor context, not the activity its controls (focus gesture, dialogs) need.
     */
    public static android.content.Context hostContext(View view) {
        android.content.Context context = view.getContext();
        // If the view holds the content frame, that frame's context is used as the starting point.
        View content = view.findViewById(android.R.id.content);
        if (content != null) {
            context = content.getContext();
        }
        // Unwraps ContextWrapper layers until an Activity is found. It stops on a null or
        // self-referencing base, so the result may still be a non-Activity context.
        while (!(context instanceof android.app.Activity) && context instanceof android.content.ContextWrapper) {
            android.content.Context base = ((android.content.ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        return context;
    }

    /**
     * Receives every child layout from the mask manager and is cleared when the capture HUD
     * completes.
     */
    public interface PreviewListener {
        void applyLayout(View child, int left, int top, int right, int bottom);

        void clear();
    }

}
