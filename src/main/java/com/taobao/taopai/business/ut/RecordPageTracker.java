/*
 * Sends analytics events for the video recording page. Most methods build a string map of event
 * fields and pass it to TPUTUtil; some call TpuUploadUtil directly, and others use the button and
 * message helpers inherited from PageTracker. Most methods that take TaopaiParams copy its bizType
 * and bizScene into the map as biz_type and biz_scene, so callers must pass a non-null instance
 * there. trackReturnWithChannel is the one that checks for null. The class holds no instance
 * fields, so the methods depend on no call order.
 */
package com.taobao.taopai.business.ut;

import android.media.MediaFormat;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.taopai.business.request.recordtag.TagInfo;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.clip.TPVideoBean;
import com.taobao.taopai.common.TPAdapterInstance;
import com.taobao.taopai.logging.Log;
import com.taobao.tixel.dom.v1.StickerTrack;

import java.io.File;
import java.util.HashMap;

import unnamed.ClipSession;
import android.annotation.NonNull;
import unnamed.PageTracker;
import unnamed.TpuUploadUtil;
import unnamed.LoginAdapter;

public class RecordPageTracker extends PageTracker {
    /**
     * Shared instance for the recording page, built with the no-argument constructor so its page
     * name is Page_VideoRecording and its spm is spmId.
     */
    public static final RecordPageTracker INSTANCE = new RecordPageTracker();

    /**
     * Tag under which logMediaJoinError writes to the log.
     */
    public static final String logTag = "VideoRecord";
    public static final String spmId = "a211fk.13204005";
    public static final String spmIdAlt = "a211fk.10471546";

    /**
     * 录制页
     */
    public RecordPageTracker() {
        super("Page_VideoRecording", RecordPageTracker.spmId);
    }

    public RecordPageTracker(String pageName, String spm) {
        super(pageName, spm);
    }

    /**
     * The flags value is taken but only the page name and spm reach the base class, so the result
     * matches the two-argument constructor.
     */
    public RecordPageTracker(String pageName, String spm, int flags) {
        super(pageName, spm);
    }

    /**
     * 点击首页
     */
    public static void trackHomeClick(){
        // Static, unlike the other track methods, so it is called without INSTANCE. The uid comes
        // from the global session adapter and falls back to an empty string when none is set, so
        // the event is still sent with no session.
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        LoginAdapter userInfo = TPAdapterInstance.sessionAdapter;
        map.put("uid", userInfo != null ? userInfo.getUserId() : "");
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "VideoRecording_Home", map);
    }

    /**
     * 点击退出
     */
    public void trackReturnButton() {
        // Goes through the inherited button helper with only a control name, so no map of extra
        // fields is built here.
        this.sendButton(
                "VideoRecording_Return");
    }

    /**
     * 报告录制返回的视频文件无法播放
     *
     * @param video
     */
    public void reportCorruptedMedia(
            final @NonNull TPVideoBean video) {
        // The details are passed as a lambda rather than a ready string, so the file length is
        // read and the text formatted when that supplier runs, not at this call. The text reads
        // like path=<videoFile> flen=<bytes> dur=<videoTimes> speed=<timeScale>; a missing file
        // gives flen=0, as File.length returns 0 then.
        this.sendMessage("ERROR_CORRUPTED_MEDIA_FILE", null, () -> {
            final File file = new File(video.videoFile);
            return String.format("path=%s flen=%d dur=%d speed=%f",
                    video.videoFile, file.length(), video.videoTimes, video.timeScale);
        });
    }

    /**
     * 点击删除
     */
    public void trackDeleteClick() {
        // Sent through TpuUploadUtil with only page, control type and name, so no biz_type or
        // biz_scene goes with this event.
        TpuUploadUtil.upload("VideoRecording", "Button", "VideoRecording_delete");
    }

    /**
     * 点击表情道具
     * @param taopaiParams
     */
    public void trackEmojiClick(TaopaiParams taopaiParams) {
        // Hands the whole TaopaiParams to the base class helper instead of copying fields into a
        // map here.
        this.sendButtonWithParams("VideoRecording_Emoji", taopaiParams);
    }

    /**
     * 表情道具浮层显示
     *
     * @param emojiId       表情道具ID
     * @param emojiCalssify 表情道具分类
     * @param taopaiParams
     */
    public void trackEmojiExposure(String emojiId, String emojiCalssify, TaopaiParams taopaiParams) {
        // Exposure events go out as custom events on Page_VideoRecording, while clicks and
        // selections go out as control events. Keys such as Emojiclassify are sent exactly as
        // written, so renaming one changes the field name in the event.
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("EmojiID", emojiId);
        map.put("Emojiclassify", emojiCalssify);
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendCustomEvent("Page_VideoRecording", "Page_VideoRecording_VideoRecording_EmojiExposure", map);
    }

    /**
     * 表情道具ITEM曝光
     * @param emojiId
     * @param itemId
     * @param taopaiParams
     */
    public void trackEmojiItemExposure(String emojiId, String itemId, TaopaiParams taopaiParams) {
        // Same fields as trackEmojiItemClick, but sent as a custom exposure event rather than a
        // button control event.
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("EmojiID", emojiId);
        map.put("itemID", itemId);
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendCustomEvent("Page_VideoRecording", "Page_VideoRecording_Emoji_item_Exposure", map);
    }

    /**
     * 表情道具ITEM点击
     * @param emojiId
     * @param itemId
     * @param taopaiParams
     */
    public void trackEmojiItemClick(String emojiId, String itemId, TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("EmojiID", emojiId);
        map.put("itemID", itemId);
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        // The control name Emoji_item_click is the only thing that separates this event from other
        // emoji control events on the same page.
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "Emoji_item_click", map);
    }

    /**
     * @param emojiId       表情道具ID
     * @param emojiCalssify 表情道具分类
     * @param taopaiParams
     */
    public void trackEmojiSelected(String emojiId, String emojiCalssify, TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("EmojiID", emojiId);
        map.put("Emojiclassify", emojiCalssify);
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        // Passes Page_VideoRecording as the page argument, while most other control events here
        // pass VideoRecording.
        TPUTUtil.sendControlEvent("Page_VideoRecording", "Button", "VideoRecording_EmojiSelected", map);
    }

    /**
     * 点击导入
     */
    public void trackImportClick() {
        this.sendButton(
                "VideoRecording_Import");
    }

    /**
     * 点击更多
     */
    public void trackMoreClick() {
        // Like trackDeleteClick, carries no extra fields.
        TpuUploadUtil.upload("VideoRecording", "Button", "VideoRecording_More");
    }

    /**
     * 切换美型
     * @param type
     * @param taopaiParams
     */
    public void trackBeautyClick(String type, TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("type", type);
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "Beauty", map);
    }

    /** The recording speed chosen (its level). */
    public void trackVideoSpeed(int level, TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // The level is sent as its decimal string; for example, level 3 becomes "3".
        map.put("level", String.valueOf(level));
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "VideoSpeed", map);
    }

    /**
     * 切换美颜
     * @param type
     * @param taopaiParams
     */
    public void trackFaceBeautyClick(String type, TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("type", type);
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "FaceBeauty", map);
    }

    /**
     * 点击确认
     * @param camSession
     * @param projectInfo
     * @param taopaiParams
     */
    public void trackConfirmClick(ClipSession camSession, Project projectInfo, TaopaiParams taopaiParams) {
        // Starts from the map TPUTUtil builds from the params and the project's audio track,
        // looked up across all shards, then adds session and project fields. Keys put later
        // replace same-named ones already in that map, so biz_type and biz_scene end up as the
        // TaopaiParams values.
        HashMap<String, String> params = TPUTUtil.buildTrackParams(taopaiParams, ProjectCompat.findAudioTrack(projectInfo, Track.SHARD_MASK_ALL));
        // Written as a literal that equals spmId.
        params.put("spm-cnt", "a211fk.13204005");
        // size is the number of clips in the session; for example, three recorded clips give "3".
        params.put("size", camSession.getClips().size() + "");

        // Face, filter, speed level and sticker fields are added only when a project is given.
        // Without one, the event still carries size, biz fields and record_time.
        if (projectInfo != null) {
            // face is left out when the project has no face info.
            if (ProjectCompat.getFaceInfo(projectInfo) != null) {
                params.put("face", ProjectCompat.getFaceInfo(projectInfo).name);
            }
            params.put("FilterName", ProjectCompat.getEditorFilterName(projectInfo));
            // variable is the project's speed level as a decimal string.
            params.put("variable", String.valueOf(ProjectCompat.getVideoSpeedLevel(projectInfo)));

            StickerTrack stickerTrack = ProjectCompat.findStickerTrack(projectInfo, Track.SHARD_MASK_ALL);
            if (stickerTrack != null) {
                // EmojiID is the metadata tid of the sticker track found across all shards; with
                // no sticker track the key is absent.
                params.put("EmojiID", ProjectCompat.getMetadata(stickerTrack).tid);
            }
        }
        params.put("biz_type", taopaiParams.bizType);
        params.put("biz_scene", taopaiParams.bizScene);
        // record_time is the session's getTotalMillis value as a decimal string.
        params.put("record_time", String.valueOf(camSession.getTotalMillis()));
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "VideoRecording_Confirm", params);
    }

    /**
     * 退出录制
     */
    public void trackReturnWithChannel(TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // Null params are allowed here: the event is then sent with an empty map and no channel.
        if (taopaiParams != null) {
            map.put("channel", taopaiParams.bizScene);
        }

        // Uses the same control name as the return event, but carries the biz scene under channel
        // instead of biz_scene.
        TPUTUtil.sendControlEvent(
                "VideoRecording",
                "Button",
                "VideoRecording_Return",
                map);
    }

    /**
     * 开始录制
     */
    public void trackRecordingStart(TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // state "0" marks the start; trackRecordingStop sends the same control name with state
        // "1", so this field alone tells the two events apart.
        map.put("state", "0");
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendControlEvent(
                "VideoRecording",
                "Button",
                "VideoRecording_Recording",
                map);
    }

    public void flushMediaTracker() {
        // Delegates to the media module tracker's audio capture exposure rather than sending a
        // recording page event.
        MediaModuleTracker.INSTANCE.exposeAudioCaptureNotReady();
    }

    public void logMediaJoinError(Throwable e) {
        // Only writes the error to the log under logTag; no analytics event is sent.
        Log.e(logTag, "onMediaJoinError", e);
    }

    public void onMediaFormatError(MediaFormat format, Throwable e) {

    }

    public void trackCancelClick() {
        this.sendButton(
                "VideoRecording_Cancel");
    }

    /**
     * Sends the same button event as trackCancelClick.
     */
    public void trackCancelAction() {
        this.sendButton(
                "VideoRecording_Cancel"
        );
    }

    /**
     * 结束录制（点击暂停）
     */
    public void trackRecordingStop(ClipSession camSession, TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // state "1" marks stopping, matching the "0" sent by trackRecordingStart under the same
        // control name.
        map.put("state", "1");
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendControlEvent(
                "VideoRecording",
                "Button",
                "VideoRecording_Recording",
                map);
    }

    /**
     * 录制分段
     * @param camSession
     */
    public void trackRecordingSegment(ClipSession camSession) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // segment_time is the session's previous clip time, or 0 when no session is given, so a
        // null session still sends an event.
        map.put("segment_time", String.valueOf(camSession != null ? camSession.getPreviousClipTime() : 0L));
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "VideoRecording_Recording", map);
    }

    /**
     * 选择变速选项
     * @param op
     * @param taopaiParams
     */
    public void trackSpeedOptionSelected(int op, TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // The option index is shifted by two before sending; for example, op 0 is sent as variable
        // "2" and op 1 as "3".
        map.put("variable", String.valueOf(op + 2));
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "VideoRecording_Speed", map);
    }

    /**
     * 翻转摄像头
     * @param previousCameraFacing
     */
    public void trackCameraLensSwitch(int previousCameraFacing) {
        // Only a previous facing of 1 counts as front, and the value sent is inverted. A previous
        // facing of 1 gives cameralens "0", and any other value gives "1".
        int isFront = 1 == previousCameraFacing ? 1 : 0;
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("cameralens", isFront != 0 ? "0" : "1");
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "VideoRecording_CameraLens", map);
    }

    /**
     * 灯光切换
     * @param lightstatus
     */
    public void trackLightSwitch(boolean lightstatus) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // The mapping is inverted: true is sent as "0" and false as "1".
        map.put("state", lightstatus ? "0" : "1");
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "VideoRecording_Light", map);
    }

    /**
     * 倒计时切换
     * @param isCountDown
     */
    public void trackCountdownSwitch(boolean isCountDown) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // The mapping is inverted in the same way as the light switch: true is sent as "0" and
        // false as "1".
        map.put("Countdownswitch", isCountDown ? "0" : "1");
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "VideoRecording_Time", map);
    }

    /**
     * 画幅切换
     * @param op
     */
    public void trackFrameSwitch(int op) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // Maps op to the reported code: 1 to "1", 2 to "2", 8 to "3" and 4 to "0". Any other value
        // leaves Frameswitch out, but the event is still sent with an empty map.
        switch (op) {
            case 1:
                map.put("Frameswitch", "1");
                break;

            case 2:
                map.put("Frameswitch", "2");
                break;

            case 8:
                map.put("Frameswitch", "3");
                break;

            case 4:
                map.put("Frameswitch", "0");
                break;

            default:
        }

        TPUTUtil.sendControlEvent("VideoRecording", "Button", "VideoRecording_Frame", map);
    }

    /**
     * 切换滤镜
     * @param filterName
     */
    public void trackFilterClick(String filterName) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // Sends the filter name without biz fields; trackFilterSelected sends the same control
        // name with them added.
        map.put("FilterName", (filterName));
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "Filter_Click", map);
    }

    /**
     * 切换录制模式
     * @param mode
     */
    public void trackModeSwitch(String mode) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("mode", mode);
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "Switch", map);
    }

    /**
     * 切换滤镜
     *
     * @param filterName
     * @param taopaiParams
     */
    public void trackFilterSelected(String filterName, TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("FilterName", (filterName));
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "Filter_Click", map);
    }

    /**
     * 美型面板曝光
     *
     * @param taopaiParams
     */
    public void trackBeautyExposure(TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        // Panel exposures here carry only the two biz fields, and each panel has its own custom
        // event name.
        TPUTUtil.sendCustomEvent("Page_VideoRecording", "Page_VideoRecording_Beauty_Exposure", map);
    }

    /**
     * 美颜面板曝光
     *
     * @param taopaiParams
     */
    public void trackFaceBeautyExposure(TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendCustomEvent("Page_VideoRecording", "Page_VideoRecording_FaceBeauty_Exposure", map);
    }

    /**
     * 滤镜浮层页浮层显示
     *
     * @param filterName 选中的滤镜名
     */
    public void trackFilterContentExposure(String filterName) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("FilterName", filterName);
        // Sends only the filter name, as a custom exposure event with no biz fields.
        TPUTUtil.sendCustomEvent("Page_VideoRecording", "Page_VideoRecording_Filter_content_Exposure", map);
    }

    /**
     * 点击进入滤镜列表浮层
     */
    public void trackFilterEntryClick() {
        TpuUploadUtil.upload("VideoRecording", "Button", "filterEntry");
    }

    /**
     * 滤镜面板曝光
     *
     * @param taopaiParams
     */
    public void trackFilterExposure(TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendCustomEvent("Page_VideoRecording", "Page_VideoRecording_Filter_Exposure", map);
    }

    /**
     * 切换标签
     * @param item 选中的标签
     * @param taopaiParams
     */
    public void trackTagSwitch(TagInfo item, TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // tagId and tagName come from the tag's tag and desc fields, so item must be non-null.
        map.put("tagId", item.tag);
        map.put("tagName", item.desc);
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "SwitchTag", map);
    }

    /**
     * 显示标签
     */
    public void trackTagShow() {
        TpuUploadUtil.upload("VideoRecording", "Button", "ShowTag");
    }

    /**
     * 使用音乐
     */
    public void trackMusicUse(String MusicId, String musicClassify) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // Unlike most methods here, no biz fields are added.
        map.put("MusicID", MusicId);
        map.put("Musicclassify", musicClassify);
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "UseMusic", map);
    }

    /**
     * 点击音乐编辑
     * @param taopaiParams
     */
    public void trackMusicEditClick(TaopaiParams taopaiParams) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "Musicedit", map);
    }

    /**
     * AR选项面板曝光
     *
     * @param arClassify
     */
    public void trackArExposure(String arClassify) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // The argument is sent under TemplateID. This exposure goes out as a control event, not as
        // a custom event like the panel exposures above.
        map.put("TemplateID", arClassify);
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "VideoRecording_ARExposure", map);
    }

    /**
     * 点击AR
     */
    public void trackArClick() {
        this.sendButton("VideoRecording_AR"
        );
    }

    /**
     * AR道具被使用
     *
     * @param arClassify ar标签
     */
    public void trackArSelected(String arClassify) {
        TPUTUtil.CommonMap map = new TPUTUtil.CommonMap();
        // Uses the same TemplateID key as trackArExposure, with a different control name.
        map.put("TemplateID", arClassify);
        TPUTUtil.sendControlEvent("VideoRecording", "Button", "VideoRecording_ARSelected", map);
    }

    /**
     * 点击音乐
     */
    public void trackMusicClick() {
        this.sendButton(
                "VideoRecording_Music");
    }
}
