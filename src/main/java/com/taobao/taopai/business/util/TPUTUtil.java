/*
 * Turns user actions on the video capture, edit, share, music, goods and template screens into UT
 * analytics page updates, control hits and custom hits. Nested classes group the events by screen.
 * They build property maps as CommonMap instances, each seeded with the shared static bizScene,
 * and pass them to sendControlEvent, sendButtonEvent, trackEvent or sendCustomEvent; some events
 * go through TpuUploadUtil.upload instead. sendControlEvent copies the map, adds a Page_ prefix
 * when it is missing and names the hit from CT.valueOf of its argument plus the event type. Helper
 * methods derive shared fields from TaopaiParams, the launch URI query and the Project's audio,
 * sticker and effect tracks. FaceSwap keeps two static start times, so its begin and end calls
 * must be paired to report durations.
 */
package com.taobao.taopai.business.util;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.statistic.CT;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.effect.EffectRes;
import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.common.TPAdapterInstance;
import com.taobao.taopai.utils.TPAppMonitorUtil;
import com.taobao.taopai.utils.TPLogUtils;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.LoginAdapter;
import unnamed.PublishViewModel;
import android.annotation.NonNull;
import unnamed.TpuUploadUtil;
import android.annotation.Nullable;

public class TPUTUtil {
    /**
     * Used as the spm-cnt value by trackPreviewPage for the preview page and by trackEditNext for
     * the edit page's next-step hit.
     */
    public static final String SPM_VIDEO_WATCH = "a2141.9076461";
    /**
     * The share page's spm-cnt value, set as a page property by trackSharePage and sent again on
     * the VideoShare_NextSure hit in VideoShare.trackNextSure.
     */
    public static final String SPM_SHARE = "a211fk.10471558";
    public static final String SPM_SHARE_ALT = "a211fk.10471557";
    public static final String SPM_CHANNEL_ALT = "a211fk.12543974";
    public static final String SPM_LIST_ALT = "a211fk.12544057";

    public static final int DEFAULT_FLAGS = 65536;

    /**
     * A shared, immutable empty map that getEmptyProperties returns and trackEvent passes along; a
     * put on it throws UnsupportedOperationException, so code that adds fields must build a
     * CommonMap instead. sendControlEvent copies it before sending, so the resulting hit still
     * gains biz_scene.
     */
    public static final Map<String, String> EMPTY_PROPERTIES = Collections.emptyMap();

    /**
     * Read only through getTempletIdKey, by trackTempletClick and setNextPageTempletId. The other
     * template methods write the literal key templet_id, so reassigning this field changes the key
     * only for those two.
     */
    public static String templetIdKey = "templet_id";
    /**
     * Read only through getUserIdKey, by trackTempletClick; every other method writes the literal
     * key userId, so reassigning this field affects that one event only.
     */
    public static String userIdKey = "userId";

    /**
     * Each CommonMap constructor reads this field to seed biz_scene. A new value affects only maps
     * created after the change, and any map that later puts its own biz_scene replaces the seeded
     * value.
     */
    public static String bizScene = "";

    /**
     * 视频选择页
     */
    public static class VideoSelect {
        public static void noopSelectActivity(Activity activity) {
        }

        public static void trackSelectPage(Activity fragment, int ratioType,
                                           List<VideoInfo> medias) {
            // Names the page, then attaches the selection counts from reportSelectCount to the
            // same activity object as page properties. No hit is sent here.
            TPUTUtil.setPageName(fragment, "Page_VideoSelect");
            reportSelectCount(fragment, ratioType, medias);
        }

        public static void trackRecordEntry() {
            // trackEvent sends a Button control hit carrying only biz_scene; the page VideoSelect
            // becomes Page_VideoSelect inside sendControlEvent.
            TPUTUtil.trackEvent("VideoSelect",
                    "VideoSelect_Record");
        }

        public static void trackVideoClick(VideoInfo info) {
            // The duration is sent in seconds. A getDuration of 2500 becomes 2500 * 1.0 / 1000 =
            // 2.5, sent as the text 2.5.
            Map<String, String> propertiesMap = new CommonMap<>();
            propertiesMap.put("time", "" + info.getDuration() * 1.0 / 1000);
            // Ratio types 1 and 2 keep their own digit and type 4 is sent as 0. Any other ratio
            // type leaves the frame key out of the hit.
            switch (info.getRatioType()) {
                case 1:
                    propertiesMap.put("frame", "1");
                    break;
                case 2:
                    propertiesMap.put("frame", "2");
                    break;
                case 4:
                    propertiesMap.put("frame", "0");
                    break;
                default:
                    break;
            }

            TPUTUtil.sendButtonEvent("VideoSelect", "VideoSelect_Click", propertiesMap);
        }

        public static void trackTempletClick(String templetId) {
            Map<String, String> propertiesMap = new CommonMap<>();
            // Uses the configurable key getters, so the keys follow templetIdKey and userIdKey.
            // getCurrentUserId supplies an empty string when no session adapter is set.
            propertiesMap.put(TPUTUtil.getTempletIdKey(), templetId);
            propertiesMap.put(TPUTUtil.getUserIdKey(), TPUTUtil.getCurrentUserId());
            TPUTUtil.sendControlEvent("VideoSelect", "Button", "ClickTemplet", propertiesMap);
        }

        public static void trackManageEntry() {
            TPUTUtil.trackEvent("VideoSelect", "VideoSelect_Manage");
        }

        /**
         * Writes page properties on the activity rather than sending a hit. is_ok_number is 0 for
         * a null list, videonumber carries the ratioType argument as it is, and spm-cnt is a fixed
         * value.
         */
        public static void reportSelectCount(Activity fragment, int ratioType,
                                             List<VideoInfo> medias) {
            Map<String, String> pageProperties = new CommonMap<>();
            pageProperties.put("videonumber", ratioType + "");
            pageProperties.put("is_ok_number", (medias == null ? 0 : medias.size()) + "");
            pageProperties.put("spm-cnt", "a211fk.10471485");
            TPUTUtil.setPageProperties(fragment, pageProperties);
        }

        public static void refreshSelectCount(Activity fragment, int ratioType,
                                              List<VideoInfo> medias) {
            // Delegates unchanged, so both methods write identical page properties for the same
            // inputs.
            reportSelectCount(fragment, ratioType, medias);
        }
    }

    /**
     * 视频预览页
     */
    public static class VideoPreview {
        public static final String PAGE_NAME = "Page_VideoPreview";

        public static void noopPreviewActivity(Activity activity) {
        }

        /**
         * params must be non-null. Its bizScene is written under the key channel, while biz_scene
         * still comes from the static field through the CommonMap seed.
         */
        public static void trackPreviewPage(Activity activity, TaopaiParams params) {
            TPUTUtil.setPageName(activity, PAGE_NAME);

            Map<String, String> pageProperties = new CommonMap<>();
            pageProperties.put("biztype", params.bizType);
            pageProperties.put("spm-cnt", SPM_VIDEO_WATCH);
            pageProperties.put("channel", params.bizScene);

            TPUTUtil.setPageProperties(activity, pageProperties);
        }

        public static void trackPreviewMusicEntry(TaopaiParams params) {
            // The camel-case key bizScene is added next to the biz_scene key that CommonMap seeds,
            // so the hit carries both. Every params-based preview event below follows this
            // pattern, and each one dereferences params, so it must not be null.
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "VideoWatch_Music", arg1);
        }

        public static void trackPreviewMusicAddEntry(TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "VideoWatch_MusicAdd", arg1);
        }

        public static void trackPreviewMusicDelete(TaopaiParams params, String musicId) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            // musicId is stored as given next to the two biz fields, so a null id becomes a null
            // map value.
            arg1.put("MusicID", musicId);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "VideoWatch_Musicdelete", arg1);
        }

        public static void trackPreviewReplaceMusicEntry(TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "VideoWatch_Replacemusic", arg1);
        }

        public static void trackPreviewSubtitleEntry(TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "VideoWatch_zimu", arg1);
        }

        public static void trackPreviewFilterEntry(TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "VideoWatch_Filter", arg1);
        }

        public static void trackPreviewFilterClick(TaopaiParams params, String filterName) {
            Map<String, String> arg1 = new CommonMap<>();
            // The filter name travels under FilterName next to the usual biz fields; the exposure
            // event below sends the same key without them.
            arg1.put("FilterName", filterName);
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "Filter_Click", arg1);
        }

        public static void trackPreviewFilterExposure(String filterName) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("FilterName", filterName);
            // A custom hit rather than a control hit. sendCustomEvent tags it with event id 2201
            // and uses PAGE_NAME exactly as given, since it adds no prefix.
            TPUTUtil.sendCustomEvent(PAGE_NAME, "Page_VideoPreview_Filter_content_Exposure", arg1);
        }

        public static void trackPreviewDuangClick(TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "VideoWatch_Duang", arg1);
        }

        public static void trackPreviewCutClick(TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "VideoWatch_Cut", arg1);
        }

        public static void trackCustomGroup(TaopaiParams params, String groupName) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            arg1.put("groupName", groupName);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "VideoWatch_Custom", arg1);
        }

        /**
         * project may be null, and then only biztype and bizScene are sent. With a project,
         * MusicID is added only when an audio track is found, and FilterName only when a filter
         * resource is set.
         */
        public static void trackPreviewNextStep(TaopaiParams params, Project project) {
            Map<String, String> arg1 = new CommonMap<>();
            if (project != null) {
                AudioTrack audioTrack = ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL);
                if (audioTrack != null) {
                    arg1.put("MusicID", ProjectCompat.getTrackTid(audioTrack));
                }

                // FilterName here comes from the project's filter resource name, not from
                // getEditorFilterName, which trackEditNext and VideoShare.trackNextSure use.
                FilterRes1 filter = ProjectCompat.getFilter(project);
                if (filter != null) {
                    arg1.put("FilterName", filter.name);
                }
            }

            // These puts come after the optional project fields; the keys are distinct, so the
            // order does not change the result.
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "VideoWatch_Next", arg1);
        }

        public static void trackPreviewCoverClick(TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("biztype", params.bizType);
            arg1.put("bizScene", params.bizScene);
            TPUTUtil.sendControlEvent("VideoPreview", "Button", "VideoWatch_cover", arg1);
        }
    }

    /**
     * 视频编辑主页
     */
    public static class VideoEdit {
        public static final String PAGE_NAME_WATCH = "Page_VideoWatch";
        public static final String EFFECT_END_NOT_READY = "EffectEnd/NotReady";
        public static final String EFFECT_END_NO_OVERLAY = "EffectEnd/NoOverlay";
        public static final String EFFECT_END_EARLY_OUT = "EffectEnd/EarlyOut";
        public static final String EFFECT_INSERT_VALIDATION = "EffectInsert/Validation";

        public static void noopEditString(String pageName) {
        }

        public static void trackRevoke() {
            // Sent as VideoWatch_Duangmagic; only the extra revoke property sets it apart from
            // other hits with the same control name.
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("revoke", "撤销");
            TPUTUtil.sendControlEvent("Page_VideoWatch", "Button", "VideoWatch_Duangmagic", arg1);
        }

        public static void trackFilterClick(String filterName) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("FilterName", filterName);
            // The page name already starts with Page_, so sendControlEvent sends it as it is.
            TPUTUtil.sendControlEvent("Page_VideoWatch", "Button", "Filter_Click", arg1);
        }

        public static void trackFilterExposure() {
            // A custom hit with the 2201 id whose only property is the seeded biz_scene.
            TPUTUtil.sendCustomEvent("Page_VideoWatch", "Page_VideoWatch_Filter_Exposure", new CommonMap<String, String>());
        }

        public static void trackFilterContentExposure(String filterName) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("FilterName", filterName);
            TPUTUtil.sendCustomEvent("Page_VideoWatch", "Page_VideoWatch_Filter_content_Exposure", arg1);
        }

        public static void buildMagicParams(EffectRes effect) {
            Map<String, String> params = new CommonMap<>();

            String magic = "";
            switch (effect.type) {
                case 401:
                    magic = "404";
                    break;
                case 402:
                    magic = "Heartbeat";
                    break;
                case 403:
                    magic = "Doodle";
                    break;

                default:
                    break;
            }

            params.put("magic", magic);
        }

        public static void trackDuangMagic() {
            // Goes through TpuUploadUtil.upload instead of this class's UT helpers, so none of the
            // copying or Page_ prefixing in sendControlEvent applies here.
            TpuUploadUtil.upload("VideoWatch", "Button",
                    "VideoWatch_Duangmagic");
        }

        public static void trackCutSure() {
            TpuUploadUtil.upload("Page_VideoWatch", "Button",
                    "VideoWatch_CutSure");
        }

        public static void trackPageCutDelete() {
            TpuUploadUtil.upload("Page_VideoWatch", "Button",
                    "VideoWatch_Cutdelete");
        }

        public static void reportImportFailure() {
            // Reports the failure through TPAppMonitorUtil with an empty first argument, a fixed
            // code and a fixed message. Nothing is sent to UT.
            TPAppMonitorUtil
                    .commitVideoImprotFail("",
                            "3",
                            "fail to record null video");
        }
    }

    /*
     * 录制页
     */

    public static void trackRecordCountdown() {
        // The recording-page events that follow pass VideoRecording, which sendControlEvent turns
        // into Page_VideoRecording.
        TPUTUtil.trackEvent("VideoRecording", "VideoRecording_Countdown");
    }

    public static void noopRecordEvent() {
    }

    public static void trackRecordDelete() {
        TPUTUtil.trackEvent("VideoRecording", "VideoRecording_Delete");
    }

    public static void trackRecordPreview() {
        TPUTUtil.trackEvent("VideoRecording", "VideoRecording_Preview");
    }

    public static void trackEmojiSelected(String emojiId, String emojiClassify) {
        Map<String, String> arg = new CommonMap<>();
        // The emoji id and class go through sendButtonEvent, so the hit is a Button control hit
        // like the others on this page.
        arg.put("EmojiID", emojiId);
        arg.put("Emojiclassify", emojiClassify);
        sendButtonEvent("VideoRecording", "VideoRecording_EmojiSelected", arg);
    }

    public static void trackRecordSwitch(String mode) {
        Map<String, String> params = new CommonMap<>();
        params.put("mode", mode);
        sendControlEvent("VideoRecording", "Button", "Switch", params);
    }

    public static void trackUnsupportedSystem(int version) {
        Map<String, String> params = new CommonMap<>();
        // The int version is sent as its decimal string under Page_VideoEntry.
        params.put("system_version", version + "");
        sendControlEvent("VideoEntry", "Button", "Not_Support_System", params);
    }

    /**
     * 视频编辑或视频预览中的音乐选择功能。
     */
    public static class SelectMusic {
        /**
         * params is optional here. When it is null, biz_type and biz_scene are not added, although
         * biz_scene is still present from the CommonMap seed. When params is present,
         * params.bizScene replaces that seed.
         */
        public static void trackClassSelect(String classify, TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("Musicclassify", classify);

            if (params != null) {
                arg1.put("biz_type", params.bizType);
                arg1.put("biz_scene", params.bizScene);
            }

            sendButtonEvent("VideoMusic", "MusiClass", arg1);
        }

        /**
         * The state is inverted before it is sent: 1 becomes 0, 0 becomes 1 and 2 would become -1.
         * An empty or non-digit state leaves the key out, and the digit check runs first so that
         * Integer.valueOf only sees digit strings.
         */
        public static void trackCollection(String musicId, String classify, String state, TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("Musicclassify", classify);
            arg1.put("MusicID", musicId);
            if (!TextUtils.isEmpty(state) && TextUtils.isDigitsOnly(state)) {
                arg1.put("state", String.valueOf(1 - Integer.valueOf(state)));
            }

            if (params != null) {
                arg1.put("biz_type", params.bizType);
                arg1.put("biz_scene", params.bizScene);
            }

            // VideoMusic becomes Page_VideoMusic here. The exposure method below passes the full
            // page name itself, because sendCustomEvent does not add the prefix.
            TPUTUtil.sendControlEvent("VideoMusic", "Button", "Collection", arg1);
        }

        public static void trackAuditions(String musicId, String classify, String page, TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("Musicclassify", classify);
            arg1.put("MusicID", musicId);
            arg1.put("page", page);

            if (params != null) {
                arg1.put("biz_type", params.bizType);
                arg1.put("biz_scene", params.bizScene);
            }

            TPUTUtil.sendButtonEvent("VideoMusic", "Auditions", arg1);
        }

        /**
         * The only custom hit in this group. It carries event id 2201 and reuses the same
         * Musicclassify, MusicID and page fields as the control hits.
         */
        public static void trackExposure(String musicId, String classify, String page, TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("Musicclassify", classify);
            arg1.put("MusicID", musicId);
            arg1.put("page", page);

            if (params != null) {
                arg1.put("biz_type", params.bizType);
                arg1.put("biz_scene", params.bizScene);
            }

            TPUTUtil.sendCustomEvent("Page_VideoMusic", "Page_VideoMusic_Music_Exposure", arg1);
        }

        public static void trackMusicSelected(String musicId, String classify, String page, TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("Musicclassify", classify);
            arg1.put("MusicID", musicId);
            arg1.put("page", page);

            if (params != null) {
                arg1.put("biz_type", params.bizType);
                arg1.put("biz_scene", params.bizScene);
            }

            TPUTUtil.sendButtonEvent("VideoMusic", "MusicSelected", arg1);
        }
    }


    /**
     * 其他类型音乐
     */
    public static class SelectOtherMusic {

        /**
         * Uses the same fields and the same state inversion as SelectMusic.trackCollection, for
         * example 1 becomes 0, but sends them under the VideoClassMusic page.
         */
        public static void trackCollection(String musicId, String classify, String state, TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("Musicclassify", classify);
            arg1.put("MusicID", musicId);
            if (!TextUtils.isEmpty(state) && TextUtils.isDigitsOnly(state)) {
                arg1.put("state", String.valueOf(1 - Integer.valueOf(state)));
            }

            if (params != null) {
                arg1.put("biz_type", params.bizType);
                arg1.put("biz_scene", params.bizScene);
            }

            TPUTUtil.sendControlEvent("VideoClassMusic", "Button", "Collection", arg1);
        }

        public static void trackAuditions(String musicId, String classify, String page, TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("Musicclassify", classify);
            arg1.put("MusicID", musicId);
            arg1.put("page", page);

            if (params != null) {
                arg1.put("biz_type", params.bizType);
                arg1.put("biz_scene", params.bizScene);
            }

            TPUTUtil.sendButtonEvent("VideoClassMusic", "Auditions", arg1);
        }

        /**
         * A custom hit on Page_VideoClassMusic with event id 2201; the page is given already
         * prefixed, because no prefix is added on this path.
         */
        public static void trackExposure(String musicId, String classify, String page, TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("Musicclassify", classify);
            arg1.put("MusicID", musicId);
            arg1.put("page", page);

            if (params != null) {
                arg1.put("biz_type", params.bizType);
                arg1.put("biz_scene", params.bizScene);
            }

            TPUTUtil.sendCustomEvent("Page_VideoClassMusic", "Page_VideoClassMusic_Music_Exposure", arg1);
        }

        public static void trackMusicSelected(String musicId, String classify, String page, TaopaiParams params) {
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("Musicclassify", classify);
            arg1.put("MusicID", musicId);
            arg1.put("page", page);

            if (params != null) {
                arg1.put("biz_type", params.bizType);
                arg1.put("biz_scene", params.bizScene);
            }

            TPUTUtil.sendButtonEvent("VideoClassMusic", "MusicSelected", arg1);
        }
    }

    /**
     * 话题问答
     */
    public static class QNA {
        public static void trackProblemChange() {
            TpuUploadUtil.upload("VideoRecord", "Button",
                    "Problemchange");

        }
    }

    public static class VideoShare {
        public static final String PAGE_NAME = "Page_VideoShare";
        public static final int FLAG_SHARE_VARIANT = 65537;

        public static void trackStorageEntry() {
            // Entry taps on the share page carry only biz_scene and arrive under Page_VideoShare.
            TPUTUtil.trackEvent("VideoShare", "VideoShare_Storage");
        }

        public static void trackPositionEntry() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_Position");
        }

        public static void trackAiRecommendEntry() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_AIcommend");
        }

        public static void trackAdditionEntry() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_Addition");
        }

        public static void trackWeitaoEntry() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_Weitao");
        }

        /**
         * All three arguments must be non-null: the view model is read first, and buildTrackParams
         * dereferences params. The method starts from buildTrackParams' URI query, biz_scene,
         * music, topic and record_type fields, then lays the share-specific fields on top.
         */
        public static void trackNextSure(Project project, TaopaiParams params, PublishViewModel viewModel) {
            boolean isSaveVideo = viewModel.isSaveToDCIM();
            boolean pushItem = viewModel.isPushToWeitao();

            Map<String, String> arg1 = buildTrackParams(params, ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL));
            arg1.put("spm-cnt", SPM_SHARE);

            // TemplateID is added only when the project holds a template id.
            String templetId = ProjectCompat.getTemplateId(project);
            if (templetId != null) {
                arg1.put("TemplateID", templetId);
            }

            // EmojiID and EmojiName are added only when a sticker track is found; the name comes
            // from that track's metadata.
            StickerTrack styTrack = ProjectCompat.findStickerTrack(project, Track.SHARD_MASK_ALL);
            if (styTrack != null) {
                arg1.put("EmojiID", ProjectCompat.getTrackTid(styTrack));
                arg1.put("EmojiName", ProjectCompat.getMetadata(styTrack).name);
            }

            arg1.put("variable", ProjectCompat.getVideoSpeedLevel(project) + "");
            // getFaceInfo is called twice, and the name is read only after the first call returned
            // non-null.
            if (ProjectCompat.getFaceInfo(project) != null) {
                arg1.put("face", ProjectCompat.getFaceInfo(project).name);
            }
            // duang and magic both receive the same buildEffectCode string. For example, effects
            // 402 and 403 give Heartbeat;Doodle;, and a project without an effect group gives an
            // empty string.
            arg1.put("duang", buildEffectCode(ProjectCompat.findEffectTrackGroup(project, Track.SHARD_MASK_ALL)));
            arg1.put("cutDelete", ProjectCompat.getCutDelete(project) ? "1" : "0");
            arg1.put("FilterName", ProjectCompat.getEditorFilterName(project));
            arg1.put("magic", buildEffectCode(ProjectCompat.findEffectTrackGroup(project, Track.SHARD_MASK_ALL)));
            // The push flag is sent as the text true or false, while the other flags below use 1
            // and 0.
            arg1.put("weitao", String.valueOf(pushItem));

            // item_id is added only when the view model's selection string is non-empty.
            String itemId = viewModel.getSelectedIds();
            if (!TextUtils.isEmpty(itemId)) {
                arg1.put("item_id", itemId);
            }

            // A project that came from local media to publishing gives 1, any other project gives
            // 0.
            arg1.put("publish_model", ProjectCompat.getFromLocalToPublish(project) ? "1" : "0");
            //0:save video; 1:not save video
            arg1.put("save_local", !isSaveVideo ? "1" : "0");

            TPUTUtil.sendControlEvent("VideoShare", "Button", "VideoShare_NextSure", arg1);
        }

        public static void trackCoverItemClick() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_CoverItem");
        }

        public static void trackMusicEntryShare() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_Music");
        }

        public static void trackItemEntry() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_Item");
        }

        public static void trackSubtitleEntry() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_Subtitle");
        }

        public static void trackDuangEntry() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_Duang");
        }

        public static void trackFilterEntry() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_Filter");
        }

        public static void trackCutEntry() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_Cut");
        }

        public static void trackCoverChoice() {
            // Cover choice goes through TpuUploadUtil.upload, while the other share-page entries
            // here use trackEvent.
            TpuUploadUtil.upload("VideoShare", "Button",
                    "VideoShare_CoverChoice");
        }

        public static void trackLabelEntry() {
            TPUTUtil.trackEvent("VideoShare", "VideoShare_Label");
        }

        public static void trackSaveVideo() {
            TPUTUtil.trackEvent("VideoShare", "SaveVideo");
        }

        public static void noopShareCount(int mediaCount) {
        }
    }

    /**
     * 视频导入辅助工具
     */
    public static class VideoImport {
        /**
         * params may be null, and then only the seeded biz_scene is sent. Otherwise its bizScene
         * goes under channel; trackImportDelete follows the same rule.
         */
        public static void trackImportNext(TaopaiParams params) {
            Map<String, String> params1 = new CommonMap<>();
            if (params != null) {
                params1.put("channel", params.bizScene);
            }
            TPUTUtil.sendControlEvent("Import_Video", "Button", "Import_next", params1);
        }

        public static void trackImportDelete(TaopaiParams params) {
            Map<String, String> params1 = new CommonMap<>();
            if (params != null) {
                params1.put("channel", params.bizScene);
            }
            TPUTUtil.sendControlEvent("Import_Video", "Button", "Import_delete", params1);
        }

        /**
         * The arguments come in end, begin order, and medio must be non-null. if_cut is 0 only
         * when the kept span equals the full duration. Begin 0, end 15000 and duration 15000 give
         * if_cut 0 and aftertime 15.0; begin 2000 on the same clip gives 1 and 13.0.
         */
        public static void trackImportCutSure(VideoInfo medio, long endMs, long beginMs) {
            Map<String, String> params = new CommonMap<>();
            params.put("if_cut", "" + ((endMs - beginMs) == medio.getDuration() ? 0 : 1));
            params.put("aftertime", (endMs - beginMs) * 1.0 / 1000 + "");
            sendControlEvent("VideoImportCut", "Button", "VideoImportCut_Sure", params);
        }
    }

    /**
     * 视频分享辅助工具
     */
    public static class VideoExport {
        public static void trackExportSkip(Activity activity) {
            // Asks the UT tracker to skip this activity's page through skipPage2; no hit is sent.
            skipPage2(activity);
        }

        public static void trackPublishClick() {
            // Passes the shared empty map. sendControlEvent copies it, so the shared instance is
            // never written to, and the hit still gains biz_scene.
            sendControlEvent("VideoShare", "Button", "Publish", getEmptyProperties());
        }
    }

    public static class VideoCover {
        public static void trackSelectLocalPhoto() {
            // The diamond infers String types; the hit carries only the seeded biz_scene.
            sendControlEvent("VideoShare", "Button", "VideoShare_CoverLocalPhoto", new CommonMap<>());
        }

        public static void trackConfirmLocalPhoto() {
            sendControlEvent("VideoShare", "Button", "VideoShare_CoverLocalPhotoSure", new CommonMap<>());
        }

        /** The frame chosen as cover, by its index in the strip. */
        public static void trackConfirmFrame(int index) {
            Map<String, String> properties = new CommonMap<>();
            // The index is sent as its decimal string, so index 3 becomes the text 3.
            properties.put("index", String.valueOf(index));
            sendControlEvent("VideoShare", "Button", "VideoShare_CoverFrameSure", properties);
        }

        public static void trackUploadClick() {
            TpuUploadUtil.upload("VideoShare", "Button", "upload");
        }

        public static void trackCoverClick() {
            Map<String, String> properties = new CommonMap<>();
            properties.put("cover", "2");
            sendControlEvent("VideoShare", "Button", "VideoShare_Cover", properties);
        }

        public static void trackCoverReplacementSure(int flags) {
            // Any positive flags value reports cover 1, and zero or a negative value reports 0;
            // DEFAULT_FLAGS, for example, gives 1.
            String asSecond = flags <= 0 ? "0" : "1";
            Map<String, String> properties = new CommonMap<>();
            properties.put("cover", asSecond);
            sendControlEvent("VideoShare", "Button", "VideoShare_CoverReplacementSure", properties);
        }
    }

    public static class VideoTag {
        public static void trackLabelSure(int count) {
            Map<String, String> properties = new CommonMap<>();
            // The label count is sent as its decimal string.
            properties.put("labelnum", count + "");
            sendControlEvent("VideoShare", "Button", "VideoShare_LabelSure", properties);
        }
    }

    /**
     * 单条商品编辑页
     */
    public static class GoodsList {
        public static void noopGoodsActivity(Activity activity) {
        }


        public static void trackGoodsPage(Activity activity) {
            // Names the page and then sets its properties on the same activity object.
            setPageName(activity, "Page_Item");

            Map<String, String> properties = new CommonMap<>();

            // The shared session adapter is read into a local once, so the null check and
            // getUserId use the same instance. Without an adapter userId becomes an empty string,
            // and templet_id on this page is always the literal 0.
            LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
            properties.put("userId", adapter != null ? adapter.getUserId() : "");
            properties.put("templet_id", "0");

            setPageProperties(activity, properties);
        }

        public static void trackSaveItem() {
            Map<String, String> properties = new CommonMap<>();

            LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
            properties.put("userId", adapter != null ? adapter.getUserId() : "");
            properties.put("templet_id", "0");

            sendControlEvent("Item", "Button", "Save", properties);
        }

        /**
         * item may be null, and then item_id is left out; userId and templet_id follow the same
         * fallbacks as the other GoodsList events.
         */
        public static void trackPublishItem(GoodsListItemModel item) {
            Map<String, String> properties = new CommonMap<>();

            if (item != null) {
                properties.put("item_id", item.itemId);
            }

            LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
            properties.put("userId", adapter != null ? adapter.getUserId() : "");
            properties.put("templet_id", "0");
            sendControlEvent("Item", "Button", "Publish", properties);
        }
    }

    /** A good chosen in the goods list, by its item id (the bind page's list). */
    public static void trackItemSelected(String itemId) {
        // Unlike the GoodsList events, this sends no templet_id. It uses the same empty-string
        // fallback for userId.
        Map<String, String> properties = new CommonMap<>();
        properties.put("item_id", itemId);
        LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
        properties.put("userId", adapter != null ? adapter.getUserId() : "");
        sendControlEvent("Item", "Button", "Select", properties);
    }

    public static class QNBindGoods {
        public static void noopBindActivity(Activity activity) {
        }

        public static void noopBindActivityAlt(Activity activity) {
        }


        /**
         * items must be non-null, and null entries in it are skipped. The ids are joined with
         * commas, and the first flag keeps a leading comma out even when the list starts with
         * nulls: [A, null, B] gives A,B, and an empty list gives an empty item_id.
         */
        public static void trackItemSure(ArrayList<GoodsListItemModel> items) {
            Map<String, String> properties = new CommonMap<>();

            StringBuilder itemIds = new StringBuilder();
            boolean first = true;

            for (GoodsListItemModel item : items) {
                if (item == null) {
                    continue;
                }
                if (first) {
                    itemIds.append(item.itemId);
                    first = false;
                } else {
                    itemIds.append(",").append(item.itemId);
                }
            }

            properties.put("item_id", itemIds.toString());
            // The page itemlist becomes Page_itemlist, the same page that trackItemClick names
            // directly.
            sendControlEvent("itemlist", "Button", "item-sure", properties);
        }
    }

    public static class QNHome {
        public static void noopHomeActivity(Activity activity) {
        }

        public static void trackCaseClick() {
            Map<String, String> properties = new CommonMap<>();
            // Each home-page event sends userId, with an empty-string fallback, on a page that
            // becomes Page_Index.
            LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
            properties.put("userId", adapter != null ? adapter.getUserId() : "");
            sendControlEvent("Index", "Button", "Case", properties);
        }

        public static void trackVideoManageClick() {
            Map<String, String> properties = new CommonMap<>();
            LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
            properties.put("userId", adapter != null ? adapter.getUserId() : "");
            sendControlEvent("Index", "Button", "Video_Manage", properties);
        }

        public static void trackDetailVideoClick() {
            Map<String, String> properties = new CommonMap<>();
            LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
            properties.put("userId", adapter != null ? adapter.getUserId() : "");
            sendControlEvent("Index", "Button", "DetailVideo", properties);
        }

        public static void trackWeitaoClick() {
            Map<String, String> properties = new CommonMap<>();
            LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
            properties.put("userId", adapter != null ? adapter.getUserId() : "");
            sendControlEvent("Index", "Button", "Weitao", properties);
        }

        public static void trackMaterialCollect() {
            TpuUploadUtil.upload("Index", "Button", "MaterialCollect");
        }

        public static void trackHomePage(Activity activity) {
            // The page is always named. The userId property is set only when a session adapter
            // exists, so without one the page gets no properties from here.
            setPageName(activity, "Page_Index");

            if (TPAdapterInstance.sessionAdapter != null) {
                Map<String, String> properties = new CommonMap<>();
                LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
                properties.put("userId", adapter != null ? adapter.getUserId() : "");
                setPageProperties(activity, properties);
            }
        }
    }

    public static class VideoManager {
        public static void noopManager() {
        }

        public static void trackCancelUpload() {
            TPUTUtil.trackEvent("VideoManage", "Cancel_Upload");
        }
    }

    /**
     * 换脸
     */
    public static class FaceSwap {
        public static void trackBeginShot() {
            TPUTUtil.trackEvent("VideoChange", "VideoBeginShot");
        }

        public static void trackChoice(String assetId) {
            Map<String, String> arg1 = new CommonMap<>();
            // The asset id is sent under the key bridge_id.
            arg1.put("bridge_id", assetId);
            TPUTUtil.sendButtonEvent("VideoChange", "VideoChoice", arg1);
        }

        public static void beginDistinguish() {
            // Records the start in uptime milliseconds, a clock that wall-clock changes do not
            // move. A second call before endDistinguish restarts the timing.
            distinguishStartTime = SystemClock.uptimeMillis();
            TPUTUtil.trackEvent("VideoChange", "VideoBeginDistinguish");
        }

        public static void endDistinguish() {
            // A value of 0 means no timing is in progress, so an end without a begin sends
            // nothing.
            if (0 == distinguishStartTime) {
                return;
            }
            // Elapsed milliseconds: a start at 10000 and an end at 12500 send times 2500.
            // Resetting the start to 0 makes a repeated end do nothing.
            long time = SystemClock.uptimeMillis() - distinguishStartTime;
            distinguishStartTime = 0;
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("times", "" + time);
            TPUTUtil.sendButtonEvent("VideoChange", "VideoEndDistinguish", arg1);
        }

        public static void beginSynthesis() {
            synthesisStartTime = SystemClock.uptimeMillis();
            TPUTUtil.trackEvent("VideoChange", "VideoBeginSynthesis");
        }

        public static void endSynthesis() {
            // beginSynthesis must have run first, because times is uptime minus synthesisStartTime
            // with no check for 0. The reset that follows also makes a later stopSynthesis do
            // nothing.
            long time = SystemClock.uptimeMillis() - synthesisStartTime;
            synthesisStartTime = 0;
            Map<String, String> arg1 = new CommonMap<>();
            arg1.put("times", "" + time);
            TPUTUtil.sendButtonEvent("VideoChange", "VideoEndSynthesis", arg1);
        }

        public static void startDistinguish() {
            // Only starts the distinguish timing and sends VideoBeginDistinguish.
            FaceSwap.beginDistinguish();
        }

        public static void switchToSynthesis() {
            // Ends the distinguish timing before starting the synthesis timing, so
            // VideoEndDistinguish is sent before VideoBeginSynthesis.
            FaceSwap.endDistinguish();
            FaceSwap.beginSynthesis();
        }

        public static void stopDistinguishAndSynthesis() {
            // Each step acts only if its own timing is running, so calling this when neither has
            // started sends nothing.
            FaceSwap.endDistinguish();
            FaceSwap.stopSynthesis();
        }

        public static void stopSynthesis() {
            // Sends VideoStopSynthesis, with no duration, only while synthesis timing is running,
            // then clears the start.
            if (0 == synthesisStartTime) {
                return;
            }

            synthesisStartTime = 0;
            TPUTUtil.trackEvent("VideoChange", "VideoStopSynthesis");
        }

        public static void onFaceSwapError(Throwable error) {
            // The error is not reported. The distinguish timer is restarted, which sends
            // VideoBeginDistinguish, and any running synthesis timing is stopped.
            FaceSwap.beginDistinguish();
            FaceSwap.stopSynthesis();
        }

        public static void trackRecordPage(Activity activity, TaopaiParams params) {
            TPUTUtil.setPageName(activity, "Page_VideoRecording");

            // The page properties start from the launch URI's query parameters. biztype, spm-cnt
            // and userId are put afterwards, so they win over query parameters with the same
            // names. params may be null.
            Map<String, String> pageProperties = buildParamsMap(params);
            if (params != null) {
                pageProperties.put("biztype", params.bizType);
            }
            pageProperties.put("spm-cnt", "a211iz.11439306");

            LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
            if (adapter != null) {
                pageProperties.put("userId", adapter.getUserId());
            }

            setPageProperties(activity, pageProperties);
        }

        public static void noopFaceSwapError(Exception error) {
        }

        public static void noopFaceSwapActivity(Activity activity) {
        }

        /**
         * Uptime at the last beginDistinguish, or 0 when idle. The field is static, so every
         * caller shares one timing.
         */
        public static long distinguishStartTime = 0;

        /**
         * Uptime at the last beginSynthesis, or 0 when idle; endSynthesis and stopSynthesis both
         * clear it.
         */
        public static long synthesisStartTime = 0;
    }

    /*
     * 模板编辑
     */

    public static void setNextPageTempletId(String templetId) {
        // A null or empty id is skipped. The id is given to the tracker as a next-page property
        // under getTempletIdKey, and any Throwable from the tracker is caught, so it does not
        // reach the caller.
        if (!TextUtils.isEmpty(templetId)) {
            Map<String, String> properties = new CommonMap<>();
            properties.put(TPUTUtil.getTempletIdKey(), templetId);

            //set templetId to next page.
            try {
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
            } catch (Throwable e) {

            }
        }
    }

    public static void noopTempletEditActivity(Activity activity) {
    }

    public static void noopShareActivity(Activity activity) {
    }

    public static void trackSharePage(Activity activity, TaopaiParams params) {
        // params must be non-null. spm-cnt uses SPM_SHARE, the same value sent on the
        // VideoShare_NextSure hit.
        setPageName(activity, "Page_VideoShare");
        Map<String, String> properties = new CommonMap<>();
        properties.put("biztype", params.bizType);
        properties.put("bizScene", params.bizScene);
        properties.put("spm-cnt", SPM_SHARE);
        setPageProperties(activity, properties);
    }

    public static void trackEditSubtitleError() {
        TPUTUtil.trackEvent("TempletEdit", "Edit_Subtitle_Error");
    }

    public static void trackEditSubtitle() {
        TPUTUtil.trackEvent("TempletEdit", "Edit_Subtitle");
    }

    public static void trackTempletRecord(String templetId) {
        Map<String, String> properties = new CommonMap<>();
        // userId is left out without a session adapter, unlike the GoodsList and TemplateDetail
        // download events, which send an empty string.
        LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
        if (adapter != null) {
            properties.put("userId", adapter.getUserId());
        }
        properties.put("templet_id", templetId);
        sendButtonEvent("TempletEdit", "Record", properties);
    }

    public static void trackTempletPreview(String templetId) {
        Map<String, String> properties = new CommonMap<>();
        LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
        if (adapter != null) {
            properties.put("userId", adapter.getUserId());
        }
        properties.put("templet_id", templetId);
        sendButtonEvent("TempletEdit", "Preview", properties);
    }

    public static void trackTempletFilter(String templetId) {
        Map<String, String> properties = new CommonMap<>();
        LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
        if (adapter != null) {
            properties.put("userId", adapter.getUserId());
        }
        properties.put("templet_id", templetId);
        sendButtonEvent("TempletEdit", "Fliter", properties);
    }

    public static void trackBackgroundMusic(String templetId) {
        // Puts the template id onto the next page first, then sends this page's BackgroundMusic
        // hit.
        setNextPageTempletId(templetId);

        Map<String, String> properties = new CommonMap<>();
        LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
        if (adapter != null) {
            properties.put("userId", adapter.getUserId());
        }
        properties.put("templet_id", templetId);
        sendButtonEvent("TempletEdit", "BackgroundMusic", properties);
    }

    public static void trackTempletPage(Activity activity, String templetId) {
        // Names Page_TempletEdit, then sets userId (when an adapter exists) and templet_id on the
        // same activity.
        setPageName(activity, "Page_TempletEdit");

        Map<String, String> properties = new CommonMap<>();
        LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
        if (adapter != null) {
            properties.put("userId", adapter.getUserId());
        }
        properties.put("templet_id", templetId);

        setPageProperties(activity, properties);
    }

    public static void trackItemClick(String itemId) {
        Map<String, String> arg = new CommonMap<>();
        arg.put("item_id", itemId);
        // The page name already carries the prefix, so it is sent as Page_itemlist.
        sendControlEvent("Page_itemlist", "Button", "item", arg);
    }

    /**
     * 模板详情
     */
    public static class TemplateDetail {

        public static void trackDetailPage(Activity activity, String templetId) {
            // userId is set only when a session adapter exists, and templet_id is always written,
            // even when it is null.
            TPUTUtil.setPageName(activity, "Page_TempletDetail");

            Map<String, String> properties = new CommonMap<>();
            LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
            if (adapter != null) {
                properties.put("userId", adapter.getUserId());
            }
            properties.put("templet_id", templetId);
            setPageProperties(activity, properties);
        }

        public static void noopDetailActivity(Activity activity) {
        }

        public static void trackTempletDownload(String templetId) {
            Map<String, String> properties = new CommonMap<>();
            LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
            // Falls back to an empty userId instead of leaving the key out, as the TempletApply
            // event below also does.
            properties.put("userId", adapter != null ? adapter.getUserId() : "");
            properties.put("templet_id", templetId);
            sendControlEvent("TempletDetail", "Button", "TempletDownload", properties);
        }

        public static void trackTempletApply(String templetId) {
            Map<String, String> properties = new CommonMap<>();
            LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
            properties.put("userId", adapter != null ? adapter.getUserId() : "");
            properties.put("templet_id", templetId);
            sendControlEvent("TempletDetail", "Button", "TempletApply", properties);
        }
    }

    /***
     * utility methods
     *
     */
    public static String getTempletIdKey() {
        // The value may change at runtime, because the backing field is public and not final.
        return templetIdKey;
    }

    public static String getUserIdKey() {
        return userIdKey;
    }

    public static Map getEmptyProperties() {
        // Raw Map type; the returned instance is the shared, immutable EMPTY_PROPERTIES.
        return EMPTY_PROPERTIES;
    }

    public static CommonMap createParamsMap(TaopaiParams params) {
        // Same result as buildParamsMap, returned as a raw CommonMap.
        return buildParamsMap(params);
    }

    public static void noopObject(Object arg0) {
    }

    public static void setPageName(Object pageName, String arg1) {
        // The first argument is the page object the tracker keys on (always an Activity in this
        // class), not a name; arg1 is the page name.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(pageName, arg1);
    }

    public static void setPageProperties(Object pageName, Map<String, String> arg1) {
        // Keyed on the same object that was passed to setPageName.
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageName, arg1);
    }

    public static void skipPage2(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().skipPage(page);
    }

    /**
     * custom event with event id 2201
     */
    public static void sendCustomEvent(String pageName, String eventName,
                                       @NonNull Map<String, String> properties) {
        // Unlike sendControlEvent, the map is neither copied nor null-checked, and the page name
        // gets no Page_ prefix, so callers pass full Page_ names.
        UTHitBuilders.UTCustomHitBuilder eventBuilder = new UTHitBuilders.UTCustomHitBuilder(
                eventName);

        eventBuilder.setEventPage(pageName);
        eventBuilder.setProperties(properties);
        eventBuilder.setProperty("_field_event_id", "2201");

        UTAnalytics.getInstance().getDefaultTracker().send(eventBuilder.build());
    }

    public static void sendCustomEventWithProps(String pageName, String eventName,
                                                Map<String, String> properties) {
        // A variant that accepts null: a null map is skipped and no event id property is added.
        UTHitBuilders.UTCustomHitBuilder eventBuilder = new UTHitBuilders.UTCustomHitBuilder(
                eventName);

        eventBuilder.setEventPage(pageName);
        if (properties != null) {
            eventBuilder.setProperties(properties);
        }

        UTAnalytics.getInstance().getDefaultTracker().send(eventBuilder.build());
    }

    public static void trackEvent(String pageName, String eventType) {
        // A Button hit whose only property is biz_scene, which sendControlEvent adds while
        // copying.
        sendButtonEvent(pageName, eventType, EMPTY_PROPERTIES);
    }

    /**
     * button events
     */
    public static void sendButtonEvent(String pageName, String eventType,
                                       @NonNull Map<String, String> properties) {
        // Fixes the control argument to Button; every call in this class that reaches
        // sendControlEvent passes Button.
        sendControlEvent(pageName, "Button", eventType, properties);
    }

    /**
     * ut control events
     */
    public static void sendControlEvent(String pageName, String eventArg, String eventType,
                                        @NonNull Map<String, String> properties) {
        // A null page name, argument or event type drops the hit without any error. properties
        // must be non-null, because putAll copies it.
        if (pageName == null) {
            return;
        }
        if (eventArg == null) {
            return;
        }
        if (eventType == null) {
            return;
        }

        // The fresh CommonMap adds biz_scene from the static field first, then the caller's
        // entries overwrite it, so a caller-supplied biz_scene wins. The caller's own map is never
        // handed to the tracker.
        Map<String, String> params = new CommonMap<>();
        params.putAll(properties);

        // VideoShare becomes Page_VideoShare, while Page_Index is sent as it is.
        String fullPageName = !pageName.startsWith("Page_") ? "Page_" + pageName : pageName;

        // The control name is the string form of CT.valueOf(eventArg), a hyphen, then eventType.
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(fullPageName,
                CT.valueOf(eventArg) + "-" + eventType);

        builder.setProperties(params);

        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        // Logged at error level for every hit sent, with the page name as given before prefixing.
        TPLogUtils.e("commit UT : " + pageName + " : " + eventArg + " : " + eventType);
    }

    /**
     * Returns a map that holds biz_scene plus each query parameter of params.uri. A parse failure
     * is swallowed, and a query parameter named biz_scene replaces the seeded value.
     */
    public static CommonMap<String, String> buildParamsMap(@Nullable TaopaiParams params) {
        CommonMap<String, String> paramsMap = new CommonMap<>();
        if (params != null) {
            String uri = params.uri;
            if (uri != null) {
                try {
                    parseUriQuery(paramsMap, uri);
                } catch (Exception ignored) {
                }
            }
        }
        return paramsMap;
    }

    public static CommonMap<String, String> buildTrackParams(TaopaiParams params, AudioTrack audioTrack) {
        CommonMap<String, String> arg0 = buildParamsMap(params);

        // params must be non-null. Its bizScene replaces both the seed and any biz_scene taken
        // from the URI query.
        arg0.put("biz_scene", params.bizScene);

        // music_name is read from the track metadata only when the track id is non-empty.
        String audioId = ProjectCompat.getTrackTid(audioTrack);
        if (!TextUtils.isEmpty(audioId)) {
            arg0.put("music_id", audioId);
            arg0.put("music_name", ProjectCompat.getMetadata(audioTrack).name);
        }
        // Topic fields are added only for a non-empty topic id; topic_type is sent as its string
        // form.
        if (!TextUtils.isEmpty(params.topicId)) {
            arg0.put("topic_id", params.topicId);
            arg0.put("topic_name", params.topicTitle);
            arg0.put("topic_type", params.topicType + "");
        }
        // The first matching mode wins: a music mock gives 1 even if a topic is also set, a topic
        // mock gives 2, a QnA topic gives 3, and anything else gives 0.
        String recordType = "0";
        if (params.isMusicMock()) {
            //配乐模式
            recordType = "1";
        } else if (params.isTopicMock()) {
            //话题模式
            recordType = "2";
        } else if (params.isQnaTopic()) {
            //问答模式
            recordType = "3";
        }

        arg0.put("record_type", recordType);
        return arg0;
    }

    /**
     * Because of the cast, every child of the group must be an EffectTrack. Each child adds one
     * token ending in a semicolon: 401 gives 404;, 402 gives Heartbeat;, 403 gives Doodle;, and
     * any other effect a bare semicolon. Effects 402, 7, 401 yield Heartbeat;;404;. A null group
     * and an empty group both give an empty string.
     */
    public static String buildEffectCode(@Nullable TrackGroup effectTrack) {
        if (effectTrack == null) {
            return "";
        }

        StringBuilder mgaicCode = new StringBuilder();

        for (Node child : effectTrack.getChildNodes()) {
            EffectTrack track = (EffectTrack) child;
            String tail = ";";
            switch (track.getEffect()) {
                case 401:
                    tail = "404;";
                    break;
                case 402:
                    tail = "Heartbeat;";
                    break;
                case 403:
                    tail = "Doodle;";
                    break;

                default:
                    break;
            }

            mgaicCode.append(tail);
        }

        return mgaicCode.toString();
    }

    public static String getCurrentUserId() {
        // Returns an empty string when no session adapter is set, otherwise whatever the adapter
        // returns.
        LoginAdapter adapter = TPAdapterInstance.sessionAdapter;
        if (adapter != null) {
            return adapter.getUserId();
        } else {
            return "";
        }
    }

    /**
     * Puts each query parameter name with its decoded first value, so a=1&a=2 stores a=1. An entry
     * already in the map under the same name is overwritten. getQueryParameterNames throws
     * UnsupportedOperationException for an opaque URI, and buildParamsMap catches that.
     */
    public static void parseUriQuery(Map<String, String> map, String url) throws Exception {
        Uri parsed = Uri.parse(url);
        Set<String> parameterNames = parsed.getQueryParameterNames();
        for (String name : parameterNames) {
            map.put(name, parsed.getQueryParameter(name));
        }
    }

    /**
     * Returns null for a null map and skips entries with a null key or value. Pairs are joined as
     * key=value with no encoding, in the map's iteration order, so {a=1, b=null} gives [a=1]. The
     * builder is cleared with setLength(0) for each entry and reused.
     */
    public static String[] mapToQueryArray(Map<String, String> params) {

        if (params == null) {
            return null;
        }

        ArrayList<String> queries = new ArrayList<>();
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }

            builder.setLength(0);
            builder.append(entry.getKey())
                    .append('=')
                    .append(entry.getValue());
            queries.add(builder.toString());
        }

        return queries.toArray(new String[queries.size()]);
    }

    /*
     * 视频编辑页
     */

    /** The edit page's tool entries (VideoWatch_Cut/Duang/Filter/Subtitle), as the share page's. */
    public static void trackCut() {
        // Each of these edit-page entries sends an empty CommonMap, so the hit carries only
        // biz_scene under Page_VideoWatch.
        sendControlEvent("VideoWatch", "Button", "VideoWatch_Cut", new CommonMap<>());
    }

    public static void trackDuang() {
        sendControlEvent("VideoWatch", "Button", "VideoWatch_Duang", new CommonMap<>());
    }

    public static void trackFilter() {
        sendControlEvent("VideoWatch", "Button", "VideoWatch_Filter", new CommonMap<>());
    }

    public static void trackSubtitle() {
        sendControlEvent("VideoWatch", "Button", "VideoWatch_Subtitle", new CommonMap<>());
    }

    /** The music removed from the edited video, by its id ("" without a track). */
    public static void trackMusicDeleteFromTrack(AudioTrack track) {
        Map<String, String> properties = new CommonMap<>();
        // String.valueOf turns a null tid on an existing track into the text null, not an empty
        // string.
        properties.put("music_id", track != null ? String.valueOf(ProjectCompat.getTrackTid(track)) : "");
        sendControlEvent("VideoWatch", "Button", "VideoWatch_MusicDelete", properties);
    }

    public static void trackMusicAddEntry() {
        TpuUploadUtil.upload("VideoWatch", "Button", "VideoWatch_MusicAdd");
    }

    public static void trackMusicEntry(boolean replace) {
        // The early return makes the two events exclusive: replace sends VideoWatch_MusicReplace,
        // otherwise VideoWatch_Music, each with only biz_scene.
        Map<String, String> properties = new CommonMap<>();
        if (replace) {
            sendControlEvent("VideoWatch", "Button", "VideoWatch_MusicReplace", properties);
            return;
        }
        sendControlEvent("VideoWatch", "Button", "VideoWatch_Music", properties);
    }

    public static void trackFilterSure(int index) {
        TpuUploadUtil.upload("VideoWatch", "Button", "VideoWatch_FilterSure");
    }

    /**
     * project and params must be non-null. The edit-page spm-cnt, the duration in milliseconds,
     * the filter name and the effect code are added to the buildTrackParams fields. cut and
     * cutDelete both carry the same getCutDelete flag as 1 or 0.
     */
    public static void trackEditNext(Project project, TaopaiParams params) {
        Map<String, String> properties = buildTrackParams(params, ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL));
        properties.put("spm-cnt", SPM_VIDEO_WATCH);
        properties.put("record_time", "" + ProjectCompat.getDurationMillis(project));
        properties.put("filter", ProjectCompat.getEditorFilterName(project));
        properties.put("cut", ProjectCompat.getCutDelete(project) ? "1" : "0");
        properties.put("cutDelete", ProjectCompat.getCutDelete(project) ? "1" : "0");
        properties.put("duang", buildEffectCode(ProjectCompat.findEffectTrackGroup(project, Track.SHARD_MASK_ALL)));
        sendControlEvent("VideoWatch", "Button", "VideoWatch_Next", properties);
    }

    public static void trackShopAlbumClick() {
        // Page_Index already has the prefix, so it is sent as it is. trackShopAlbumExposure sends
        // the same name as a custom 2201 hit.
        sendButtonEvent("Page_Index", "ShopAlbum", new CommonMap<String, String>());
    }

    public static void trackShopAlbumExposure() {
        sendCustomEvent("Page_Index", "ShopAlbum", new CommonMap<String, String>());
    }

    public static void trackVoiceSwitch(boolean on) {
        Map<String, String> properties = new CommonMap<>();
        // The mapping is inverted: on sends 0, off sends 1.
        properties.put("videoswitch", on ? "0" : "1");
        sendControlEvent("VideoWatch", "Button", "VideoWatch_Voice", properties);
    }

    public static void trackWatchMusic() {
        TpuUploadUtil.upload("VideoWatch", "Button", "VideoWatch_Music");
    }

    public static void trackUploadSucceed(String videoId, String fileId, String srcScene,
                                          String templateId, String itemId, String bizScene) {
        // The bizScene parameter hides the static field here. The bizScene key gets the argument,
        // while biz_scene was seeded from the static field when the map was built.
        Map<String, String> properties = new CommonMap<>();
        properties.put("videoId", videoId);
        properties.put("fileId", fileId);
        properties.put("srcScene", srcScene);
        properties.put("templateId", templateId);
        properties.put("itemId", itemId);
        properties.put("bizScene", bizScene);
        // A custom 2201 hit; the page is passed with its prefix, because sendCustomEvent adds
        // none.
        sendCustomEvent("Page_Taopai", "Page_Taopai_upload-succeed", properties);
    }

    public static void trackWatchCut() {
        TpuUploadUtil.upload("VideoWatch", "Button", "VideoWatch_Cut");
    }

    public static void trackWatchReplaceMusic() {
        TpuUploadUtil.upload("VideoWatch", "Button", "VideoWatch_Replacemusic");
    }

    public static void trackMusicSelected(@NonNull MusicInfo info) {
        Map<String, String> properties = new CommonMap<>();
        // info must be non-null; its numeric type is sent as a string.
        properties.put("music_id", info.musicId);
        properties.put("music_type", "" + info.type);
        sendControlEvent("VideoWatch", "Button", "VideoWatch_MusicSelected", properties);
    }

    public static void trackWatchDuang() {
        TpuUploadUtil.upload("VideoWatch", "Button", "VideoWatch_Duang");
    }

    public static void trackWatchFilter() {
        TpuUploadUtil.upload("VideoWatch", "Button", "VideoWatch_Filter");
    }

    public static void trackWatchSubtitle() {
        TpuUploadUtil.upload("VideoWatch", "Button", "VideoWatch_Subtitle");
    }

    public static void trackWatchCutDelete() {
        TpuUploadUtil.upload("VideoWatch", "Button", "VideoWatch_Cutdelete");
    }

    public static void trackMusicDelete(AudioTrack track) {
        Map<String, String> properties = new CommonMap<>();
        // The track is passed straight to getTrackTid. trackMusicDeleteById sends the same event
        // with an id the caller already has.
        properties.put("MusicID", ProjectCompat.getTrackTid(track));
        sendControlEvent("VideoWatch", "Button", "VideoWatch_Musicdelete", properties);
    }

    public static void trackMusicDeleteById(String musicId) {
        Map<String, String> properties = new CommonMap<>();
        properties.put("MusicID", musicId);
        sendControlEvent("VideoWatch", "Button", "VideoWatch_Musicdelete", properties);
    }

    public static void trackVoiceMusic() {
        TpuUploadUtil.upload("VideoWatch", "Button", "VideoWatch_Voicemusic");
    }

    /**
     * 录制页松开拍摄按钮
     */
    public static class TestUt {
        public static void trackRecordStopPress(long pressTime) {
            Map<String, String> pageProperties = new CommonMap<>();
            // A press shorter than 100 ms is flagged as mistaken: 99 gives true and 100 gives
            // false. The threshold itself is sent as currentThreshold, so the hit records which
            // limit applied.
            if (pressTime < 100) {
                pageProperties.put("isMistakenPress", "true");
            } else {
                //长按录像大于100ms
                pageProperties.put("isMistakenPress", "false");
            }

            pageProperties.put("currentThreshold", 100 + "");
            sendControlEvent("VideoRecording", "Button", "VideoRecording_onRecordStopPress", pageProperties);
        }
    }

    /**
     * Extends HashMap<String, String> whatever K and V are, so both CommonMap<String, String> and
     * the diamond form give String maps.
     */
    public static class CommonMap<K, V> extends HashMap<String, String> {
        public CommonMap() {
            super();
            // Every instance starts with biz_scene set to the static bizScene as read at
            // construction time; a later put of biz_scene replaces it.
            put("biz_scene", bizScene);
        }
    }
}
