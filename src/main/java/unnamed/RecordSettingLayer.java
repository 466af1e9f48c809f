/*
 * Runs the recorder's top setting bar: flash, self-timer, filter, watermark, audio, beauty, camera
 * switch and a collapsible more-settings panel. The constructor pulls the camera, record-mode,
 * audio and effect controllers from the EditorContext. initViews then looks up the views, routes
 * their clicks to onClick and sets starting states, including beauty restored from shared
 * preferences. onClick dispatches on the view id to toggles that update the controllers and swap
 * labels and icons together. saveBeautyState is the teardown step: it disables the orientation
 * listener and stores the beauty flag that restoreBeautyState reads next time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.dingtalk.watermark.WatermarkInterface;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.DingtalkGrayUtil;
import com.taobao.taopai.business.util.TPScreenOrientationListenerImpl;
import com.taobao.taopai.business.view.CustomToastView;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;
import com.taobao.taopai.custom.record.module.layer.WatermarkUtil;
import com.taobao.taopai.logging.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class RecordSettingLayer extends ContextViewHolder2 implements View.OnClickListener {
    public static final String TAG = "DDRecordSettingLayer";

    /**
     * Created only when params.rotateUI is set, so it stays null otherwise and saveBeautyState
     * checks before disabling it.
     */
    public TPScreenOrientationListenerImpl orientationListener;
    /**
     * Fixed in the constructor from WatermarkUtil.shouldShowWatermark(params); true makes
     * watermarkSettingLayout the watermark control, false makes mWatermarkImage with its spacer
     * the control.
     */
    public boolean watermarkEnabled;

    public View mTopFunctionLayout;
    public TextView mFlashButton;
    public TextView mSelfTimerText;
    public View mFilterImage;
    public View mFilterLayout;
    public View mWatermarkImage;
    public Space mWatermarkSpace;
    public View mMoreButton;
    public View mMoreSettingsLayout;

    public View mAudioLayout;
    public TextView mAudioIcon;
    public TextView mAudioText;
    public View mBeautyLayout;
    public TextView mBeautyIcon;
    public TextView mBeautyText;

    public View mCameraRotateImage;
    public Space mCameraSwitchSpace;

    public FilterManager filterManager;
    public FaceTemplateManager faceTemplateManager;

    public LinearLayout watermarkSettingLayout;
    public WatermarkListener listener;
    public EditorContext pluginBridge;
    public CompositorContextWrapper cameraController;
    public ProjectAudioViewModel voiceController;
    public RecordModeController audioCapability;
    public EffectEditor effectEditor;

    /**
     * Shared-preference key for whether beauty was on; written by saveBeautyState and read by
     * restoreBeautyState with a default of false.
     */
    public static final String KEY_BEAUTY_ENABLED = "TaopaiEnableBeauty";
    /**
     * Shared-preference key for the filter hint; it is read with a default of true, so the red
     * point shows until clearFilterRedPoint stores false.
     */
    public static final String KEY_FILTER_RED_POINT = "TaoPaiShowFilterRedPoint";

    public CustomToastView tipView;
    public PopupGuide watermarkGuide;
    public TaopaiParams params;

    /**
     * Order matters: the controllers and watermarkEnabled must be assigned before initViews reads
     * them, and the guide comes last because it measures watermarkSettingLayout, which initViews
     * finds.
     */
    public RecordSettingLayer(Context context, View view, RecorderModel model, EditorContext plugin, TaopaiParams params) {
        super(context, view);

        this.pluginBridge = plugin;
        this.filterManager = model.getBeautyFilter();
        this.faceTemplateManager = model.getFaceTemplateManager();
        this.cameraController = pluginBridge.getCameraController();
        this.audioCapability = pluginBridge.getRecordModeController();
        this.voiceController = pluginBridge.getAudioModel();
        this.effectEditor = pluginBridge.getEffectEditor();
        this.params = params;
        watermarkEnabled = WatermarkUtil.shouldShowWatermark(params);

        initViews();
        if (watermarkEnabled) {
            showWatermarkGuide();
        }
    }

    private void initViews() {
        mTopFunctionLayout = findViewById2(R.id.taopai_recorder_video_topfunction_layout);
        mMoreButton = findViewById2(R.id.taopai_settings_more);
        mFlashButton = findViewById2(R.id.btn_toggle_flash);
        // The flash button starts enabled only if cameraController.isRecording() is true;
        // setFlashEnabled changes it later.
        mFlashButton.setEnabled(cameraController.isRecording());
        mSelfTimerText = findViewById2(R.id.taopai_recorder_self_timer_text2);
        mWatermarkImage = findViewById2(R.id.taopai_recorder_watermark_img);
        mWatermarkSpace = findViewById2(R.id.water_mark_space);

        mFilterImage = findViewById2(R.id.taopai_recorder_filter_img);
        mFilterLayout = findViewById2(R.id.taopai_recorder_filter_layout);
        // filterRedPoint is declared at the end of the class; it must be found here before
        // updateFilterRedPoint below uses it.
        filterRedPoint = findViewById2(R.id.taopai_recorder_filter_red_point);
        mMoreSettingsLayout = findViewById2(R.id.taopai_more_settings_layout);
        mAudioLayout = findViewById2(R.id.taopai_audio_layout);
        mAudioIcon = findViewById2(R.id.taopai_audio_icon);
        mAudioText = findViewById2(R.id.taopai_audio_text);
        // The audio row is shown only when the record-mode controller reports video mode.
        mAudioLayout.setVisibility(audioCapability.isVideoMode() ? View.VISIBLE : View.GONE);
        mBeautyLayout = findViewById2(R.id.taopai_beauty_layout);
        mBeautyIcon = findViewById2(R.id.taopai_beauty_icon);
        mBeautyText = findViewById2(R.id.taopai_beauty_text);

        mCameraRotateImage = findViewById2(R.id.taopai_record_video_camera_rotate_img);
        mCameraSwitchSpace = findViewById2(R.id.taopai_record_camera_switch_space);
        tipView = findViewById2(R.id.taopai_record_tip);

        watermarkSettingLayout = findViewById2(R.id.taopai_recorder_watermark_setting_layout);

        // All these views share this listener, so onClick tells them apart by id.
        mMoreButton.setOnClickListener(this);
        mFlashButton.setOnClickListener(this);
        mWatermarkImage.setOnClickListener(this);
        mFilterImage.setOnClickListener(this);
        mAudioLayout.setOnClickListener(this);
        mBeautyLayout.setOnClickListener(this);
        mCameraRotateImage.setOnClickListener(this);
        mMoreSettingsLayout.setOnClickListener(this);
        watermarkSettingLayout.setOnClickListener(this);

        if (params.rotateUI) {
            // Rotation callbacks go to onOrientationChanged, which counter-rotates the icons.
            orientationListener = new TPScreenOrientationListenerImpl(getContext(), this::onOrientationChanged);
            orientationListener.enable();
        }

        // restoreBeautyState may call toggleBeauty, which touches mBeautyText, mBeautyIcon,
        // tipView and effectEditor, so it runs only after those are set.
        restoreBeautyState();
        updateFilterRedPoint();

        // Only one watermark control is made visible here: the settings layout when watermarks are
        // enabled, otherwise the plain image and its spacer.
        if (watermarkEnabled){
            watermarkSettingLayout.setVisibility(View.VISIBLE);
            mWatermarkImage.setVisibility(View.GONE);
            mWatermarkSpace.setVisibility(View.GONE);
            WatermarkInterface.getInterfaceImpl().setSwitchWatermarkLayout(watermarkSettingLayout);

        }else{
            watermarkSettingLayout.setVisibility(View.GONE);
            mWatermarkImage.setVisibility(View.VISIBLE);
            mWatermarkSpace.setVisibility(View.VISIBLE);
        }

        // With this gray flag on, the camera switch and its spacer follow the number of cameras
        // instead of what callers ask for.
        if(DingtalkGrayUtil.isFixCameraLensFacingEnabled(getContext())){
            updateCameraSwitchVisibility();
        }
    }

    /**
     * Acts on whichever control initViews chose as the watermark entry and leaves the other
     * untouched.
     */
    public void setWatermarkVisible(boolean visible) {
        if(watermarkEnabled){
            setViewVisible(watermarkSettingLayout, visible);
        }else{
            setViewVisible(mWatermarkImage, visible);
        }
    }

    /**
     * Null views are ignored rather than throwing.
     */
    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void rotateIcons(int angle) {
        // Icons turn opposite to the reported angle: 90 gives 270, and 0 gives 360, which looks
        // the same as 0.
        float rotation = 360 - angle;
        mFlashButton.setRotation(rotation);
        mSelfTimerText.setRotation(rotation);
        mWatermarkImage.setRotation(rotation);
        mCameraRotateImage.setRotation(rotation);
        mMoreButton.setRotation(rotation);
        mFilterLayout.setRotation(rotation);
    }

    /**
     * toggleBeauty flips from the current state, and the beauty text starts unselected, so one
     * call here turns beauty on; a failed preference read is logged and leaves beauty off.
     */
    public final void restoreBeautyState() {
        try {
            if (PreferenceUtilsV2.getSharedPreferences(null).getBoolean(KEY_BEAUTY_ENABLED, false)) {
                toggleBeauty();
            }
        } catch (Throwable e) {
            Log.e(TAG, "Read beauty sp exception", e);
        }
    }

    /**
     * Asks the plugin host to open the filter customizer by sending a plugin_module event built
     * from the action and module name.
     */
    public final void showFilterModule() {
        HashMap<String, Object> map = PairMaps.newMapOfPairs(
                "action", "showCustomModule", "module_name", "customizer_filter"
        );
        pluginBridge.sendEvent("plugin_module", map);
    }

    public final void updateFilterRedPoint() {
        // Without params, or with a product template id of -1, the red point is left as the layout
        // set it.
        if (null == params || -1 == params.getProductTemplateId()) {
            return;
        }
        // If the read fails, this stays false and the red point is hidden.
        boolean showRedPoint = false;
        try {
            showRedPoint = PreferenceUtilsV2.getSharedPreferences(null).getBoolean(KEY_FILTER_RED_POINT, true);
        } catch (Throwable e) {
            Log.e(TAG, "Read filter red point sp exception", e);
        }
        if (showRedPoint) {
            filterRedPoint.setVisibility(View.VISIBLE);
        } else {
            filterRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Same as showFilterModule, but names the watermark customizer.
     */
    public final void showWatermarkModule() {
        HashMap<String, Object> map = PairMaps.newMapOfPairs(
                "action", "showCustomModule", "module_name", "customizer_watermark"
        );
        pluginBridge.sendEvent("plugin_module", map);
    }

    /**
     * The listener, if set, is told after the settings page has been requested.
     */
    public final void openWatermarkSettings() {
        WatermarkInterface.getInterfaceImpl().showWatermarkSettingPage();
        if (null != listener) {
            listener.onSettingsLayoutChanged();
        }
    }

    /**
     * The selected state of mBeautyText is the only record of whether beauty is on. Turning off
     * undoes both beauty effect types and turning on applies them; either way a tip shows for 5
     * seconds.
     */
    public final void toggleBeauty() {
        if (mBeautyText.isSelected()) {
            mBeautyText.setSelected(false);
            mBeautyText.setText(R.string.taopai_dingding_beauty_off);
            mBeautyIcon.setText(R.string.taopai_dingding_iconfont_setting_beautyoff);
            effectEditor.undoEffect("type_beauty");
            effectEditor.undoEffect("type_beautyshape");

            tipView.setText(R.string.taopai_dingding_beauty_off_tip);
            tipView.show(5000L);
        } else {
            mBeautyText.setSelected(true);
            mBeautyText.setText(R.string.taopai_dingding_beauty_on);
            mBeautyIcon.setText(R.string.taopai_dingding_iconfont_setting_beautyon);

            tipView.setText(R.string.taopai_dingding_beauty_on_tip);
            tipView.show(5000L);

            EffectEditor.Effect beauty = new EffectEditor.Effect();
            beauty.type = "type_beauty";
            BeautyData beautyData = faceTemplateManager.getBeautyData();
            // The skin value is set to 35 on the BeautyData returned by the template manager
            // before the effect is applied.
            beautyData.skinType = 35.0f;
            beauty.data = beautyData;
            effectEditor.applyEffect(beauty);

            EffectEditor.Effect beautyShape = new EffectEditor.Effect();
            beautyShape.type = "type_beautyshape";
            beautyShape.data = faceTemplateManager.getCurrentShapeData();
            effectEditor.applyEffect(beautyShape);
        }
    }

    public void switchCamera() {
        cameraController.release();
    }

    public final void toggleVoice() {
        // The new state is the opposite of what voiceController reports, and the icon and text are
        // set to match it.
        boolean isMute = voiceController.isPrimaryMuted();
        if (isMute) {
            voiceController.setPrimaryMuted(false);
            mAudioIcon.setText(R.string.taopai_dingding_iconfont_setting_voiceon);
            mAudioText.setText(R.string.taopai_dingding_voice_on);
        } else {
            voiceController.setPrimaryMuted(true);
            mAudioIcon.setText(R.string.taopai_dingding_iconfont_setting_voiceoff);
            mAudioText.setText(R.string.taopai_dingding_voice_off);
        }
    }

    public final void onOrientationChanged(int rotate) {
        rotateIcons(rotate);
    }

    /**
     * Uses the same guard as updateFilterRedPoint. The flag is written only while it is still
     * true, so repeated filter clicks cause no extra writes; apply() saves asynchronously, and the
     * red point is hidden in the same step.
     */
    public final void clearFilterRedPoint() {
        if (null == params || -1 == params.getProductTemplateId()) {
            return;
        }
        try {
            SharedPreferences preferences = PreferenceUtilsV2.getSharedPreferences(null);
            boolean showRedPoint = preferences.getBoolean(KEY_FILTER_RED_POINT, true);
            if (showRedPoint) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(KEY_FILTER_RED_POINT, false);
                editor.apply();
                filterRedPoint.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            Log.e(TAG, "Write filter red point sp exception", e);
        }
    }

    /**
     * The button's selected state, its icon and the tip text all follow isFlashOn, and the tip is
     * shown for 5 seconds on every call, even when the state did not change.
     */
    public void updateFlashState(boolean isFlashOn) {
        mFlashButton.setSelected(isFlashOn);
        if (isFlashOn) {
            mFlashButton.setText(R.string.taopai_dingding_iconfont_setting_flashon);
            tipView.setText(R.string.taopai_dingding_flash_on_tip);
        } else {
            mFlashButton.setText(R.string.taopai_dingding_iconfont_setting_flashoff);
            tipView.setText(R.string.taopai_dingding_flash_off_tip);
        }
        tipView.show(5000L);
    }

    public final void showWatermarkGuide() {
        try {
            watermarkGuide = new PopupGuide(getActivity());
            // A measure spec of 0 is UNSPECIFIED, which gives a measured height before layout; the
            // y offset is minus the layout's height plus the guide's height, so 40 px and 60 px
            // give -100.
            watermarkSettingLayout.measure(0, 0);
            watermarkGuide.show(watermarkSettingLayout, 0, -watermarkSettingLayout.getMeasuredHeight() - watermarkGuide.getHeight(), Gravity.RIGHT);
            WatermarkInterface.getInterfaceImpl().setSwitchGuideTextView(watermarkGuide.getContentView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only with a non-null controller and at least two track indexes; a null list gives
     * false.
     */
    public final boolean hasMultipleCameras() {
        if (cameraController == null) {
            return false;
        }
        List<Integer> indexes = cameraController.getTrackIndexes();
        return indexes != null && indexes.size() > 1;
    }

    public void saveBeautyState() {
        // Besides persisting beauty, this disables the orientation listener when one was created.
        if (null != orientationListener) {
            orientationListener.disable();
        }

        try {
            SharedPreferences.Editor editor = PreferenceUtilsV2.getSharedPreferences(null).edit();
            // The stored value is the current selection of the beauty text, which
            // restoreBeautyState reads on the next construction.
            editor.putBoolean(KEY_BEAUTY_ENABLED, mBeautyText.isSelected());
            editor.apply();
        } catch (Throwable e) {
            Log.e(TAG, "Write beauty sp exception", e);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_toggle_flash) {
            // The flash click passes the negation of cameraController.isLooping() to setMuted; the
            // button's look changes only through updateFlashState.
            cameraController.setMuted(!cameraController.isLooping());
        } else if (id == R.id.taopai_recorder_filter_img) {
            ArrayList<FilterRes1> filtersList = filterManager.getFilters();
            // A missing list, or one with fewer than two filters, counts as not loaded, and
            // initFilters gets a new empty list.
            if (CollectionUtils.isEmpty(filtersList) || filtersList.size() < 2) {
                // Filter list not loaded yet: initialize it
                ArrayList<FilterRes1> availableFilters = new ArrayList<>();
                filterManager.initFilters(availableFilters);
            }
            showFilterModule();
            // Opening filters also clears the first-use red point.
            clearFilterRedPoint();
        } else if (id == R.id.taopai_audio_layout) {
            toggleVoice();
        } else if (id == R.id.taopai_beauty_layout) {
            toggleBeauty();
        } else if (id == R.id.taopai_record_video_camera_rotate_img) {
            switchCamera();
        } else if (id == R.id.taopai_settings_more) {
            // The more button opens the panel, and a click on the panel itself closes it again.
            mMoreSettingsLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.taopai_more_settings_layout) {
            mMoreSettingsLayout.setVisibility(View.GONE);
        } else if (id == R.id.taopai_recorder_watermark_img) {
            showWatermarkModule();
        } else if (id == R.id.taopai_recorder_watermark_setting_layout) {
            openWatermarkSettings();
        }
    }

    /**
     * INVISIBLE keeps the top bar's space in the layout; the more panel is closed too, and
     * showControls does not reopen it.
     */
    public void hideControls() {
        mTopFunctionLayout.setVisibility(View.INVISIBLE);
        mMoreSettingsLayout.setVisibility(View.GONE);
    }

    public void showControls() {
        mTopFunctionLayout.setVisibility(View.VISIBLE);
    }

    public void setAudioEnabled(boolean enabled) {
        mAudioIcon.setEnabled(enabled);
        mAudioText.setEnabled(enabled);
        mAudioLayout.setEnabled(enabled);
    }

    public void setAudioVisible(boolean visible) {
        setViewVisible(mAudioLayout, visible);
    }

    public void setBeautyVisible(boolean visible) {
        setViewVisible(mBeautyLayout, visible);
    }

    /**
     * With the gray flag on, the visible argument is ignored and the camera count decides;
     * otherwise the button shows only when the controller is ready and visible is true.
     */
    public void setCameraRotateVisible(boolean visible) {
        if(DingtalkGrayUtil.isFixCameraLensFacingEnabled(getContext())){
            updateCameraSwitchVisibility();
        }else{
            setViewVisible(mCameraRotateImage, cameraController.isReady() && visible);
        }

    }

    /**
     * The button and its spacer are shown or hidden together, based on hasMultipleCameras.
     */
    public final void updateCameraSwitchVisibility(){
        boolean hasMultipleCamera = hasMultipleCameras();
        setViewVisible(mCameraRotateImage, hasMultipleCamera);
        setViewVisible(mCameraSwitchSpace, hasMultipleCamera);
    }

    public void setSelfTimerVisible(boolean visible) {
        setViewVisible(mSelfTimerText, visible);
    }

    @Deprecated
    public void setFlashVisible(boolean visible) {
        // Shown only when visible is true and the camera controller is ready.
        setViewVisible(mFlashButton, cameraController.isReady() && visible);
    }

    public void setFlashEnabled(boolean enabled) {
        if (mFlashButton != null) {
            mFlashButton.setEnabled(enabled);
        }
    }

    /**
     * openWatermarkSettings notifies this listener.
     */
    public void setListener(WatermarkListener listener) {
        this.listener = listener;
    }

    public ImageView filterRedPoint;
}
