/*
 * Sends analytics events for the video recording page and the video preview page. Most methods
 * build a TPUTUtil.CommonMap with biz_type and biz_scene from the given TaopaiParams, add
 * event-specific keys, and send it either as a control event on the Button control or as a custom
 * event. The static recordingState, set through setRecordingState, is shared by all callers and is
 * copied into the state key by many recording-page events. Events sent before setRecordingState is
 * first called put a null value under state.
 */
package com.taobao.taopai.social;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.AliMediaTrackUtils;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.HashMap;
import java.util.Map;

public class SocialRecordTracker extends RecordPageTracker{
    /**
     * Shared instance; its constructor passes the recording page name and spm string to
     * RecordPageTracker.
     */
    public static final SocialRecordTracker INSTANCE = new SocialRecordTracker();

    public static final String PAGE_RECORDING = "Page_VideoRecording";
    public static final String SPM_RECORDING = "a211fk.12543806";
    public static final String CONTROL_BUTTON = "Button";
    public static final String KEY_BIZ_TYPE = "biz_type";
    public static final String KEY_BIZ_SCENE = "biz_scene";
    public static final String KEY_BIZ_CODE = "biz_code";
    public static final String KEY_STATE = "state";

    public static final String PAGE_PREVIEW = "Page_VideoPreview";
    public static final String SPM_PREVIEW = "a211fk.12474877";

    /**
     * Holds the decimal string written by setRecordingState, or null until a value is first
     * stored; being public, it can also be assigned directly.
     */
    public static String recordingState;

    public SocialRecordTracker() {
        super(PAGE_RECORDING, SPM_RECORDING, 0);
    }

    @Override
    public void appendCommonArgs(Map<String, String> kvArgs) {
        // Adds only the state key, and only when recordingState is non-null and non-empty; every
        // other entry in kvArgs is left untouched.
        if (recordingState != null && !recordingState.equals("")) {
            kvArgs.put(KEY_STATE, recordingState);
        }
    }

    /***
     * Recording Page
     */
    public static void trackSampleSegment(TaopaiParams params, boolean isSegment, String videoUrl, int segmentSwitch){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put("template_id", videoUrl);
        args.put("segment_switch", String.valueOf(segmentSwitch));
        // The event name records whether segmenting is on: SampleSegment_full when isSegment is
        // true, otherwise SampleSegment_null; videoUrl goes under template_id.
        TPUTUtil.sendControlEvent(PAGE_RECORDING, CONTROL_BUTTON, isSegment ? "SampleSegment_full" : "SampleSegment_null", args);
    }

    public static void trackCountdown(TaopaiParams params, int countdownSwitch){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        // The switch value is inverted before sending: 0 is reported as 1 and 1 as 0; any other
        // input n becomes 1 - n, e.g. 2 becomes -1.
        args.put("Countdownswitch", String.valueOf(1 - countdownSwitch));
        // Unlike appendCommonArgs, this puts recordingState with no empty check, so the value may
        // be null.
        args.put(KEY_STATE, recordingState);
        TPUTUtil.sendControlEvent(PAGE_RECORDING, CONTROL_BUTTON,"VideoRecording_Time", args);
    }

    public static void trackRecordConfirm(TaopaiParams params) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"VideoRecording_Confirm",args);
    }
    public static void trackRecordPreview(TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"RecordPreview",args);
    }

    public static void setRecordingState(int state) {
        // Stores the decimal form, e.g. 1 becomes "1"; trackCameraModeSwitch parses it back into
        // an int.
        recordingState = String.valueOf(state);
    }

    public static void trackFrameSwitch(int newState, TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put(KEY_STATE, recordingState);
        // Maps the frame state to a reported code: 1 to 1, 2 to 2, 4 to 0 and 8 to 3; any other
        // value sends the event without a Frameswitch key.
        switch (newState) {
            case 1:
                args.put("Frameswitch", "1");
                break;
            case 2:
                args.put("Frameswitch", "2");
                break;
            case 4:
                args.put("Frameswitch", "0");
                break;
            case 8:
                args.put("Frameswitch", "3");
                break;
        }
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"VideoRecording_Frame",args);
    }

    public static void trackCameraModeSwitch(TaopaiParams params){
        // An empty state, or one not yet set by setRecordingState, returns with no event.
        if(recordingState == null || recordingState.equals("")){
            return;
        }
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        // State 1 reports photo and every other integer reports video; a non-integer string makes
        // parseInt throw NumberFormatException, which can only happen if recordingState was
        // assigned directly rather than through setRecordingState.
        args.put("mode", Integer.parseInt(recordingState) == 1 ? "photo" : "video");
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"Switch",args);
    }

    public static void trackTakePicture(TaopaiParams params) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put(KEY_STATE, recordingState);
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"Recording_takePic",args);
    }

    public static void trackCameraLens(TaopaiParams params, int state){
        // State 1 is treated as the back camera and reported as cameralens 0; any other state is
        // reported as 1.
        boolean backCamera = 1 == state;
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put("cameralens", String.valueOf(backCamera ? 0 : 1));
        args.put(KEY_STATE, recordingState);
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"VideoRecording_CameraLens",args);
    }

    public static void trackLight(TaopaiParams params, int onOff){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put("light_switch", String.valueOf(onOff));
        // Here state carries the light switch value itself, not recordingState.
        args.put(KEY_STATE, String.valueOf(onOff));
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"VideoRecording_Light",args);
    }

    public static void trackSampleModeButton(TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"ButtonSampleMode",args);
    }

    public static void trackCloseSampleVideo(TaopaiParams params) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"CloseSampleVideo",args);
    }

    public static void trackDeleteVideo(TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"VideoRecording_Delete",args);
    }
    public static void trackToolItem(TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put(KEY_STATE, recordingState);
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"Tool_Item",args);
    }
    public static void trackImport(TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put(KEY_STATE, recordingState);
        TPUTUtil.sendControlEvent(PAGE_RECORDING,CONTROL_BUTTON,"VideoRecording_Import",args);
    }

    public static void showSampleModeButton(TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        // Custom events are named by appending a suffix to the page name, giving for example
        // Page_VideoRecording_Show-ButtonSampleMode.
        TPUTUtil.sendCustomEvent(PAGE_RECORDING,PAGE_RECORDING+"_Show-ButtonSampleMode",args);
    }

    public static void showPose(TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        // showPose and trackPose also send biz_code and the onionFittingScene value under
        // ugc_scene.
        args.put(KEY_BIZ_CODE, params.bizCode);
        args.put(KEY_STATE, recordingState);
        args.put("ugc_scene", params.onionFittingScene);
        TPUTUtil.sendCustomEvent(PAGE_RECORDING,PAGE_RECORDING+"_Show-Pose",args);
    }

    public static void showSampleMode(TaopaiParams params, String template) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put("template_id", template);
        TPUTUtil.sendCustomEvent(PAGE_RECORDING,PAGE_RECORDING+"_Show-SampleMode",args);
    }

    public static void showSampleSelect(TaopaiParams params) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        TPUTUtil.sendCustomEvent(PAGE_RECORDING,PAGE_RECORDING+"_Show-SampleSelect",args);
    }

    public static void trackSampleFollow(TaopaiParams params, String videoId) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        // Both this and trackSampleSegment report their id under the template_id key.
        args.put("template_id", videoId);
        TPUTUtil.sendControlEvent(PAGE_RECORDING, CONTROL_BUTTON, "SampleFollow", args);
    }

    /**
     * Preview Page
     */
    public static void trackPreviewCut(TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        // Preview-page events share the Button control but are sent under PAGE_PREVIEW and carry
        // no state key.
        TPUTUtil.sendControlEvent(PAGE_PREVIEW, CONTROL_BUTTON, "cut", args);
    }

    public static void trackPreviewCover(TaopaiParams params) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        TPUTUtil.sendControlEvent(PAGE_PREVIEW, CONTROL_BUTTON, "cover", args);
    }

    public static void trackPreviewDuang(TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        TPUTUtil.sendControlEvent(PAGE_PREVIEW, CONTROL_BUTTON, "duang", args);
    }

    public static void trackPreviewFilterEntry(TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        TPUTUtil.sendControlEvent(PAGE_PREVIEW, CONTROL_BUTTON, "filterEntry", args);
    }

    public static void trackPreviewMusic(TaopaiParams params){
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        TPUTUtil.sendControlEvent(PAGE_PREVIEW, CONTROL_BUTTON, "music", args);
    }

    public static void trackRecordFilterEntry(TaopaiParams params) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put(KEY_STATE, recordingState);
        // Same event name as trackPreviewFilterEntry; only the page and the added state key tell
        // the two apart.
        TPUTUtil.sendControlEvent(PAGE_RECORDING, CONTROL_BUTTON, "filterEntry", args);
    }

    public static void trackFilterSlide(TaopaiParams params) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put(KEY_STATE, recordingState);
        TPUTUtil.sendControlEvent(PAGE_RECORDING, CONTROL_BUTTON, "Tool_FilterSlide", args);
    }

    public static void reportInvalidItemIds(TaopaiParams params) {
        // Sends through AliMediaTrackUtils instead of TPUTUtil, passing the page, the numeric id
        // 19999, the name ItemIdsInvalid, two nulls, then each field as a key=value string; a null
        // field is concatenated as the text null.
        AliMediaTrackUtils.trackEvent(
                PAGE_RECORDING,
                19999,
                "ItemIdsInvalid",
                null,
                null,
                KEY_BIZ_TYPE + "=" + params.bizType,
                KEY_BIZ_SCENE + "=" + params.bizScene,
                KEY_BIZ_CODE + "=" + params.bizCode,
                "itemIds" + "=" + params.itemIds,
                "itemId" + "=" + params.itemId);
    }

    public static void trackRecordMusic(TaopaiParams params) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put(KEY_STATE, recordingState);
        TPUTUtil.sendControlEvent(PAGE_RECORDING, CONTROL_BUTTON, "VideoRecording_Music", args);
    }

    public static void trackMagicTool(TaopaiParams params) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put(KEY_STATE, recordingState);
        TPUTUtil.sendControlEvent(PAGE_RECORDING, CONTROL_BUTTON, "Tool_MagicTool", args);
    }

    public static void trackPose(TaopaiParams params) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        args.put(KEY_BIZ_CODE, params.bizCode);
        args.put(KEY_STATE, recordingState);
        args.put("ugc_scene", params.onionFittingScene);
        TPUTUtil.sendControlEvent(PAGE_RECORDING, CONTROL_BUTTON, "Pose", args);
    }

    public static void trackPreviewNext(TaopaiParams params, Map<String, String> extendArgs) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        // extendArgs is applied last, so any biz_type or biz_scene entry it holds replaces the
        // value taken from params.
        args.putAll(extendArgs);
        TPUTUtil.sendControlEvent(PAGE_PREVIEW, CONTROL_BUTTON, "next", args);
    }

    public static void trackRecordSpeed(TaopaiParams params) {
        HashMap<String, String> args = new TPUTUtil.CommonMap<>();
        args.put(KEY_BIZ_TYPE, params.bizType);
        args.put(KEY_BIZ_SCENE, params.bizScene);
        // State is sent as stored, with no empty check, so it is null if setRecordingState has
        // never been called.
        args.put(KEY_STATE, recordingState);
        TPUTUtil.sendControlEvent(PAGE_RECORDING, CONTROL_BUTTON, "VideoRecording_Speed", args);
    }
}
