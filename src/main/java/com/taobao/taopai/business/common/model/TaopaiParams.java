/*
 * Turns a recording-flow launch link into one Serializable parameter object, then answers
 * questions about it for the record, edit, preview and publish pages. from(Uri) reads query keys
 * into typed fields, packs on/off switches into the featureSet bitmask, and reduces the
 * aspect-ratio keys to an allowed-ratio mask and one default ratio bit. It also copies every query
 * parameter into extraParams, which get() and put() and several getters such as getMaxDurationS
 * read later. As a side effect it writes the business scene into the static TPUTUtil.bizScene and
 * Tracker.biz_scene, so the last parsed link wins there. Instances built without from() keep the
 * field defaults, and some getters also consult OrangeUtil switches.
 */
package com.taobao.taopai.business.common.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.taobao.taopai.business.BuildConfig;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.SocialVideoPreviewActivity;
import com.taobao.taopai.business.bean.record.VideoRatio;
import com.taobao.taopai.business.common.ReturnType;
import com.taobao.taopai.business.common.ThemeType;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.UriSupport;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.utils.TPConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import unnamed.LogFormatter;
import androidx.annotation.StringRes;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 录制页面跳转传递的参数
 */
public class TaopaiParams implements Serializable {

    /**
     * Used as the log tag when from() replaces an invalid aspect-ratio mask or default ratio.
     */
    private static final String TAG = "CreateInfo";

    /**
     * Combined with SCHEME and a page path in the URL_QN_* links; the page URLs returned by
     * getPostRecordingPageUrl and getPostEditActivityUrl spell the same host out literally.
     */
    public static final String HOST = "h5.host.example";
    public static final String SCHEME = "http";

    /**
     * The material link uses RECORD_PAGE, while the shop and weitao links use RECORD_PAGE_ALT.
     */
    public static final String RECORD_PAGE = "/taopai/capture.html";
    public static final String RECORD_PAGE_ALT = "/taopai/record.html";

    /**
     * 这里定义一组录制页的统一的入参
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_RECORD_AUTO_ROTATE = "record_auto_rotate";

    /**
     * Read by from(); only a true value sets FEATURE_RECORD_TAG, which isMaterialRecordTag checks.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_RECORD_TAG_ON = "record_tag_on";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String BIZ_SCENE_ACFACE = "acface";

    public static final String EXTRA_KEY_RECORD_RATIO_OFF = "record_ratio_off";

    public static final String KEY_DEGRADATION_CAMERA1 = "degradation_camera1";

    /**
     * Matched against bizScene by isUseAlimedia.
     */
    private static final String[] BIZ_SCENE_LIST_ALIMEDIA = new String[]{
            "tbonion",
            "tbonion_rate"
    };

    /**
     * Filled from KEY_DEGRADATION_CAMERA1 with default false; isDegradationCamera1 ORs it with an
     * OrangeUtil switch.
     */
    public boolean mDegradationCamera1;
    /**
     * 美颜入口关闭
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_FACE_BEAUTIFY_OFF_LEGACY = "preset_beautify_off";
    /**
     * When this reads true, from() leaves FEATURE_FACE_BEAUTIFIER out of featureSet; the picker
     * and edit-filter bits are set either way.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_FACE_BEAUTIFY_OFF = "beautify_hidden";

    /**
     * Still read by from(): a true value clears FEATURE_RECORD_VIDEO_PICKER_BUTTON even when
     * KEY_SHOW_VIDEO_PICK allows it.
     */
    @Deprecated
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_LOCAL_PICK_OFF = "video_pick_off";

    /**
     * 面部识别效果关闭
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_FACE_DETECTOR_OFF = "face_detector_off";

    /**
     * 大眼效果关闭
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_FACE_RESHAPER_OFF = "face_reshaper_off";

    /**
     * Applied last in the feature assembly, so a true value clears FEATURE_EDIT_UI_FILTER whatever
     * set it earlier.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_EDIT_UI_FILTER_OFF = "edit_filter_off";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_SHARE_SAVE_ON = "share_save_on";

    /**
     * from() and getUserName read this same query key, from() writing it into userName.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_USER_NAME = "longNick";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_USER_ID = "userId";

    /**
     * Package-private; getPageUrl looks it up in an already-built parameter map rather than in a
     * Uri.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    static final String KEY_PAGE_URL = "pageUrl";

    /**
     * from() reads this key twice: false (the default) sets FEATURE_PUBLISH_UI_ITEM_ENTRY, and the
     * same literal key also fills hideItemEntry.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_PUBLISH_UI_HIDE_ITEM_ENTRY = "hide_item_entry";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_PUBLISH_TITLE = "publish_title";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_ACTIVITY_ID = "activity_id";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_RECORD_UI_PREVIEW_OFF = "record_preview_off";

    /**
     * from() reads "item_id" both as the text array topicGoodsID and as the raw string itemId.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_TOPIC_GOODS_ID = "item_id";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_RECORD_UI_HIDE_FILTER_ENTRY = "record_filter_off";

    /**
     * Absent or false sets FEATURE_USER_PROFILE_ICON; isUserProfileDisable reads that bit.
     */
    public static final String KEY_USER_PROFILE_ICON_OFF = "user_entry_off";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_DLC_CHANNEL_CODE = "dlc_channel_code";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_BACK_FACING_CAMERA = "back_camera";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_ELEMENTS = "elements";

    public static final String KEY_SYNC_UPLOAD_VIDEO_COVER = "sync_upload_video_cover";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_IMAGE_RATIO_ENABLE = "image_ratio_enable";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_IMAGE_PRECUT_ENABLE = "image_precut_enable";

    /**
     * Defaults to true, so only an explicit false clears the picker-button bit.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_SHOW_VIDEO_PICK = "show_video_pick";

    /**
     * Defaults to true when absent, which sets FEATURE_PUBLISH_TO_WEITAO_MUTABLE.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_SHOW_WEITAO_ENTRY = "show_weitao_entry";

    /**
     * Defaults to true when absent, which sets FEATURE_DEFAULT_PUBLISH_TO_WEITAO.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_DEFAULT_SYNC_WEITAO = "sync_weitao";

    /**
     * Consulted by adjustShowUserIconSence; a null scene is never found because the list holds no
     * null.
     */
    private static String[] mShowUserIconSceneList = new String[]{
            "weitao_item_relation", "weitao_daren", "weitao_seller", "go_high", "guang_ugc", "guang_pgc"
    };

    public static final int TOPIC_TYPE_NORMAL = 0;

    /**
     * 优惠话题
     */
    public static final int TOPIC_TYPE_QNA = 6;

    /**
     * Despite the name, isWeitaoBizType matches bizType, not bizScene, against this list.
     */
    private static final String[] BIZ_SCENE_LIST_WEITAO = new String[]{
            "weitao_item_relation",
            "weitao_daren",
            "weitao_seller",
            "qnWeitao"
    };

    /**
     * A prebuilt launch link for from() whose query keys are ones it reads or that later get()
     * calls read from extraParams. For example, shot_ratio feeds parseAspectRatioBitmask and
     * preset_record_aspect picks the default ratio. Unlike the other three links this field is not
     * final.
     */
    public static Uri URL_QN_MATERIAL_RECORD = new Uri.Builder().scheme(SCHEME).authority(HOST)
            .path(RECORD_PAGE)
            .appendQueryParameter("bizcode", "wantu_business")
            .appendQueryParameter("biztype", "qn_seller")
            .appendQueryParameter("special_effect_off", "1")
            .appendQueryParameter("speed_change_off", "1")
            .appendQueryParameter("record_music_entry_off", "1")
            .appendQueryParameter("preset_beautify_off", "1")
            .appendQueryParameter("beautify_hidden", "1")
            .appendQueryParameter("face_detector_off", "1")
            .appendQueryParameter("face_reshaper_off", "1")
            .appendQueryParameter("record_decals_off", "1")
            .appendQueryParameter("max_duration", "180")
            .appendQueryParameter("back_camera", "1")
            .appendQueryParameter("disablebeautify", "0")
            .appendQueryParameter("preset_record_aspect", "1")
            .appendQueryParameter("max_clip_duration", "180")
            .appendQueryParameter("shot_ratio", "1111")
            .appendQueryParameter("duration_limit_off", "1")
            .appendQueryParameter("max_import_duration", "180")
            .appendQueryParameter("biz_scene", "qnMaterial")
            .appendQueryParameter("record_tag_on", "1")
            .build();

    /**
     * Same pattern as the material link, but on RECORD_PAGE_ALT with scene qnShopAlbum;
     * shop_tag_on raises the goods limit to 10, and video_pick_off and the face keys remove those
     * feature bits.
     */
    public static final Uri URL_QN_SHOP_RECORD = new Uri.Builder().scheme(SCHEME).authority(HOST)
            .path(RECORD_PAGE_ALT)
            .appendQueryParameter("bizcode", "wantu_business")
            .appendQueryParameter("biztype", "qn_seller")
            .appendQueryParameter("special_effect_off", "1")
            .appendQueryParameter("speed_change_off", "1")
            .appendQueryParameter("record_music_entry_off", "1")
            .appendQueryParameter("preset_beautify_off", "1")
            .appendQueryParameter("record_decals_off", "1")
            .appendQueryParameter("max_duration", "180")
            .appendQueryParameter("back_camera", "1")
            .appendQueryParameter("disablebeautify", "0")
            .appendQueryParameter("preset_record_aspect", "2")
            .appendQueryParameter("max_clip_duration", "180")
            .appendQueryParameter("shot_ratio", "011")
            .appendQueryParameter("duration_limit_off", "1")
            .appendQueryParameter("max_import_duration", "180")
            .appendQueryParameter("biz_scene", "qnShopAlbum")
            .appendQueryParameter("video_tag_off", "1")
            .appendQueryParameter("shop_tag_on", "1")
            .appendQueryParameter("beautify_hidden", "1")
            .appendQueryParameter("face_reshaper_off", "1")
            .appendQueryParameter("face_detector_off", "1")
            .appendQueryParameter("video_pick_off", "1")
            .build();

    /**
     * Weitao seller link: getMaxDurationS reads its max_duration of 60, and its biztype matches
     * the BIZ_SCENE_LIST_WEITAO check in isWeitaoBizType.
     */
    public static final Uri URL_QN_WEITAO_RECORD = new Uri.Builder().scheme(SCHEME).authority(HOST)
            .path(RECORD_PAGE_ALT)
            .appendQueryParameter("bizcode", "wantu_weitao_seller")
            .appendQueryParameter("biztype", "weitao_seller")
            .appendQueryParameter("special_effect_off", "1")
            .appendQueryParameter("speed_change_off", "1")
            .appendQueryParameter("record_music_entry_off", "1")
            .appendQueryParameter("record_decals_off", "1")
            .appendQueryParameter("max_duration", "60")
            .appendQueryParameter("back_camera", "1")
            .appendQueryParameter("preset_record_aspect", "2")
            .appendQueryParameter("max_clip_duration", "180")
            .appendQueryParameter("shot_ratio", "111")
            .appendQueryParameter("biz_scene", "qnWeitao")
            .appendQueryParameter("face_reshaper_off", "1")
            .appendQueryParameter("face_detector_off", "1")
            .appendQueryParameter("video_pick_off", "1")
            .build();

    /**
     * Scene qnItem makes isQianniuDetailBizType true, so isDirectToEdit and
     * getPostRecordingPageUrl route straight to the video edit page.
     */
    public static final Uri URL_QN_DETAIL_RECORD = new Uri.Builder().scheme(SCHEME).authority(HOST)
            .path("/taopai/qn_picker.html")
            .appendQueryParameter("record_decals_off", "1")
            .appendQueryParameter("special_effect_off", "1")
            .appendQueryParameter("speed_change_off", "1")
            .appendQueryParameter("record_music_entry_off", "1")
            .appendQueryParameter("max_duration", "60")
            .appendQueryParameter("bizcode", "wantu_business")
            .appendQueryParameter("biztype", "qn_seller")
            .appendQueryParameter("back_camera", "1")
            .appendQueryParameter("disablebeautify", "0")
            .appendQueryParameter("preset_record_aspect", "1")
            .appendQueryParameter("max_clip_duration", "180")
            .appendQueryParameter("shot_ratio", "1011")
            .appendQueryParameter("beautify_hidden", "1")
            .appendQueryParameter("biz_scene", "qnItem")
            .appendQueryParameter("face_reshaper_off", "1")
            .appendQueryParameter("face_detector_off", "1")
            .build();

    /**
     * from() falls back to BuildConfig.DEFAULT_BIZ_CODE when the decoded bizcode is null;
     * canPublish requires both bizCode and bizType to be non-empty.
     */
    public String bizCode;
    public String bizType;
    /**
     * Drives most of the scene checks below through exact string comparisons, so case and spelling
     * must match the link.
     */
    public String bizScene;
    public String bizLine;

    /**
     * Parsed by parseAspectRatioBitmask into the allowed-ratio mask.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_ASPECT_RATIO_BITMASK = "shot_ratio";

    /**
     * 视频导入支持的最大秒数
     */
    public static final int DEFAULT_MAX_IMPORT_DURATION_S = 180;


    /**
     * Parsed as an int and passed through VideoRatio.getRealScope to propose the default ratio
     * bit; -1 when absent.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_ASPECT_RATIO_SHIFT = "preset_record_aspect";

    /**
     * from() keeps the current desiredVideoWidth (1280) when this key is absent.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_PRIV_DESIRED_VIDEO_WIDTH = "priv_desired_video_width";

    /**
     * Ratio bits are 1, 2, 4 and 8; 0xf allows all four and is the fallback when a link yields no
     * usable ratio.
     */
    public static final int VIDEO_RATIO_ALL_BITMASK = 0xf;
    /**
     * 7 is bits 1|2|4 and 15 is all four bits.
     */
    public static final int VIDEO_RATIO_DEFAULT_BITMASK_TB = 7;

    public static final int VIDEO_RATIO_DEFAULT_BITMASK_QN = 15;

    /**
     * 发布页面描述最大长度
     */
    public static final int PUBLISH_DESC_LENGTH_MAX_TB = 60;
    /**
     * getPublishDescMaxLength returns 50 in the qnShopAlbum scene and 60 otherwise.
     */
    public static final int PUBLISH_DESC_LENGTH_MAX_QN_SHOP = 50;

    /**
     * 购物车链接，
     * 新版本固定6个
     */
    public static final int MAX_GOODS_COUNT = 6;

    /**
     * Filled from the decoded "video_path" key.
     */
    @Deprecated
    public String videoPath;


    /**
     * 素材id
     */
    public String materialId;

    /**
     * 录制页跳转的原始链接
     */
    @Nullable
    public String uri;

    /**
     * 当前跳转方式
     */
    public ReturnType returnPage;

    /**
     * 内容渠道
     */
    public int contentChannelCode = 0;

    /**
     * isTopicMock, isQnaTopic and isCommonTopic combine the id, title and type.
     */
    public String topicId;
    public String topicTitle;
    /**
     * from() defaults it to TOPIC_TYPE_NORMAL (0), which is also the field's own default.
     */
    public int topicType;
    /**
     * May hold more entries than MAX_GOODS_COUNT; getSanitizedGoodsCount and getSanitizedGoodsList
     * cap it at 6.
     */
    public String[] topicGoodsID;
    public String topicBizId;
    public String topicBizType;

    /**
     * Stays -1 when the key is absent, empty or not an integer.
     */
    public int recordTemplateOpenMethod = -1;
    public String recordTemplateIds;
    /**
     * True whenever record_template_ids is absent or empty.
     */
    public boolean recordTemplateOff;

    @Deprecated
    public String stickerUrl;
    @Deprecated
    public String stickerName;

    /**
     * Set only when speed_change_off equals "1" exactly; isSpeedEntryOff exposes it.
     */
    public boolean rateOff;

    /**
     * Set only when record_decals_off equals "1" exactly.
     */
    public boolean pasterEntryOff;

    /**
     * 需要把编辑相关的UI完全隐藏
     */
    public boolean editorOff;

    /**
     * from() never assigns this; a caller sets it, and isFilterEditorMode, isCutEditorMode,
     * isMusicEditorMode, isPreviewEditorMode and fixReturnPage compare it.
     */
    public String editorMode;

    /**
     * 单独关闭视频标签，用于发布页面
     *
     * @see #hasPublishVideoTags
     */
    public boolean videoTagOff;

    /**
     * True when either record_music_off or record_music_entry_off equals "1".
     */
    public boolean recordMusicOff;

    public boolean recordRatioOff;

    public boolean recordFilterOff;

    public boolean recordTimerOff;

    /**
     * A true syncPublish forces syncUpload to true, so sync_upload is consulted only when
     * sync_publish is not "1".
     */
    public boolean syncPublish;
    public boolean syncUpload;
    /**
     * isOpenDraftAutoSave also requires OrangeUtil.isDraftAutoSaveEnabled(), so setting this alone
     * does not turn the feature on.
     */
    private boolean openDraftAutoSave;  //是否开启草稿自动保存功能
    /**
     * Also raises getLinkGoodsCountMax from 6 to 10.
     */
    public boolean shopTagOn;
    public static final String KEY_FF_CRF = "ff_crf";

    /**
     * from() stores -1 when ff_crf is absent; an instance not built by from() keeps 0.
     */
    private int ffCrf;

    public static final String KEY_USE_ENCODE_MODE = "use_encode_mode";

    /**
     * FF_ENCODE模式加速编码
     */
    public static final int USE_FF_ENCODE = 2;

    /**
     * 编码模式
     */
    private int useEncodeMode;

    /**
     * 录制页面和编辑页面的一组功能标志位
     */
    public static final int FEATURE_FACE_BEAUTIFIER = 1;
    public static final int FEATURE_FACE_RESHAPER = 1 << 1;
    public static final int FEATURE_FACE_DETECTOR = 1 << 2;
    public static final int FEATURE_RECORD_TAG = 1 << 4;

    /**
     * Bit 3, declared after bit 4; the bits are independent flags, so declaration order does not
     * matter.
     */
    public static final int FEATURE_RECORD_VIDEO_PICKER_BUTTON = 1 << 3;

    public static final int FEATURE_DEFAULT_PUBLISH_TO_WEITAO = 1 << 5;
    public static final int FEATURE_PUBLISH_TO_WEITAO_MUTABLE = 1 << 6;
    public static final int FEATURE_PUBLISH_UI_ITEM_ENTRY = 1 << 7;
    public static final int FEATURE_RECORD_UI_FILTER_ENTRY = 1 << 8;
    public static final int FEATURE_RECORD_UI_PREVIEW = 1 << 10;
    public static final int FEATURE_EDIT_UI_FILTER = 1 << 11;
    /**
     * Bit 9 fills the gap between FEATURE_RECORD_UI_FILTER_ENTRY (1 << 8) and
     * FEATURE_RECORD_UI_PREVIEW (1 << 10).
     */
    public static final int FEATURE_USER_PROFILE_ICON = 1 << 9;

    /**
     * 逐位或
     */
    public int featureSet;

    @Deprecated
    public String userId;

    /**
     * Filled from the "longNick" query key, the same key as KEY_USER_NAME.
     */
    public String userName;
    /**
     * 链接中的全部query参数
     */
    public Map<String, String> extraParams;
    public String activityId;
    public boolean sharedDescOff;
    public String publishTitle;
    public String mediaType;
    public boolean canSkip;
    public boolean guideVisible;
    /**
     * Filled from the "draftId" query key.
     */
    public String draftId;
    /**
     * from() defaults this to true when "included_serializable" is absent.
     */
    public boolean includeSerializable;

    public String elements;

    /**
     * 记录拍摄时提示的指令
     *
     * @see #getRecordingGuide
     */
    private com.taobao.taopai.business.common.model.TaopaiParams.RecordingGuide recordingGuide;

    /**
     * Holds one ratio bit, not an index; after from() it is always a single bit of
     * aspectRatioBitmask, and the initial 2 is bit 1.
     */
    public int defaultAspectRatio = 2;

    /**
     * Starts as all four ratios; from() replaces it with the parsed mask, or with 0xf when that
     * mask is empty.
     */
    public int aspectRatioBitmask = VIDEO_RATIO_ALL_BITMASK;

    /**
     * from() sets 1 when back_camera reads true and 0 otherwise.
     */
    public int defaultLensFacing = 0;

    public boolean autoRotate = false;

    public boolean rotateUI = true;

    public int theme;

    public boolean shareSave;

    public int desiredVideoWidth = 1280;

    public String musicId;

    public String musicUrl;

    /**
     * Milliseconds; stays 0 when music_start_ms is absent, empty or not a long.
     */
    public long musicStartMs = 0;

    /**
     * from() does not set this; isQianniuTemplateScene compares it with SRC_SCENE_TEMPLATE.
     */
    public String srcScene = SRC_SCENE_DEFAULT;
    public static final String SRC_SCENE_FREE      = "freeRecord";
    public static final String SRC_SCENE_TEMPLATE  = "template";
    public static final String SRC_SCENE_LOCAL     = "localVideo";
    public static final String SRC_SCENE_DEFAULT   = "default";

    /**
     * 最短时长
     */
    public int minDuration = 2;

    /**
     * 音乐选择页频道id
     */
    public int musicSelectPageChannelId = Integer.MAX_VALUE;

    /**
     * 自定义参数
     */
    public Map<String, String> ugcExtraMap = new Hashtable<>();

    public String scene;

    /**
     * Fallback maximum recording length in seconds, used by obtainMaxRecordTime when max_duration
     * is missing or unparsable.
     */
    private int time = 60;

    /**
     * 获取使用H5作为时候的param参数
     *
     * @return 获取所有的query参数
     */
    @Nullable
    public Map<String, String> getParameters() {
        // Re-parses the stored link string on each call, so the map reflects the original link and
        // not later put() calls on extraParams.
        if (uri == null) {
            return null;
        }

        return UriSupport.getParameters(Uri.parse(uri));
    }

    /**
     * Returns the value only when it is a String; an absent key or a value of any other type gives
     * null.
     */
    @Nullable
    public static String getPageUrl(@NonNull Map<String, ?> parameters) {
        Object obj = parameters.get(TaopaiParams.KEY_PAGE_URL);
        if (obj instanceof String) {
            return (String) obj;
        }

        return null;
    }

    /**
     * Parsed from "user_type" with default USER_TYPE_NORMAL and compared with the USER_TYPE_*
     * ints, unlike the string user types passed to isSeller and hasPublishVideoTags.
     */
    public int userType;
    /**
     * from() defaults video_max to 1, photo_max to 6, photo_min to 0 and text_max to 1000 when
     * those keys are absent.
     */
    public int videoMax; //发布视频数
    public int photoMax; //发布图片数
    public int photoMin; //最短发布图片数
    public String sellerId;
    public int textMax; //发布文字限制
    public String textTips;
    public String itemId;
    public String itemIds;
    public String mediaCheck;
    public String maxItemCount;

    public boolean enableImageFilter;
    public boolean enableImageSticker;

    /**
     * 是否允许开启原编辑功能
     */
    public boolean enableImageEdit;

    public boolean enableImageCut;

    public boolean enableImageGoods;

    public boolean enableImageTag;

    public boolean enableCutRatio;

    public boolean enablePreCut;

    /**
     * Read from KEY_SYNC_UPLOAD_VIDEO_COVER with default false.
     */
    public boolean syncUploadVideoCover;

    /**
     * Not set by from(); isShareUseBottomCoverButton returns it as assigned by a caller.
     */
    public boolean shareUseBottomCoverButton;

    public String productChooserUrl;
    public String uniSence;

    public boolean filterOpen;
    public boolean hideItemEntry;
    public boolean hideLocationEntry;
    /**
     * Not set by from(); hideLocationEntry is the field filled from the "location_entry" key.
     */
    public boolean locationOff;
    @Deprecated
    public String coverImagePath;
    public String coverImageCdnUrl;

    /**
     * 洋葱
     */
    public String onionFittingSellId;
    /**
     * The onion fitting fields are filled from storeId, ugc_scene and ref_id; onionFittingSellId
     * reuses the sellerId key that also fills sellerId.
     */
    public String onionFittingRoomStoreId;
    public String onionFittingScene;
    public String onionFittingRoomRefId;

    /**
     * A non-empty value is one of the conditions isPoseActive checks.
     */
    public String onionSelectedPoseIds;
    public String onionPoseTemplateCloseMethod;
    @Deprecated
    public String selectedPoseId;

    /**
     * 相机参数设置
     */
    public int[] cameraVideoSize;

    /**
     * from() uses 1920x1440 for pictures and 1280x720 for video when the size keys are absent.
     */
    public int[] cameraPictureSize;

    public static final String USER_TYPE_NAME_COMMON = "common";
    public static final String USER_TYPE_NAME_DAREN = "daren";
    public static final String USER_TYPE_NAME_SELLER = "seller";
    public static final String USER_TYPE_NAME_SELLER_DAREN = "seller-daren";
    public static final int USER_TYPE_NORMAL = 0;
    public static final int USER_TYPE_SELLER = 1;
    public static final int USER_TYPE_TALENT = 2;

    public String templateId;

    public static final int PRODUCT_TEMPLATE_ID_NOT_DEFINED = -1;
    /**
     * PRODUCT_TEMPLATE_ID_NOT_DEFINED (-1) marks no template; isNewTemplateRequestEnable tests for
     * it.
     */
    private long productTemplateId;

    /**
     * Returns the raw, undecoded query value, or null when the key is absent.
     */
    public static String getUserName(Uri uri) {
        return uri.getQueryParameter(KEY_USER_NAME);
    }

    public static String getUserId(Uri uri) {
        return uri.getQueryParameter(KEY_USER_ID);
    }

    /**
     * With a null uri this returns a fresh object with field defaults: featureSet 0, extraParams
     * null, returnPage null and bizCode null. In that state get() returns null, getMaxDurationS
     * gives 60 and canPublish is false.
     */
    public static TaopaiParams from(Uri uri) {
        TaopaiParams params = new TaopaiParams();
        if (uri == null) {
            return params;
        }

        // A value of 0 (also the default) makes getContentChannelCode derive the code from the
        // scene instead.
        params.contentChannelCode = UriSupport.parseInt(uri, KEY_DLC_CHANNEL_CODE, 0);
        params.defaultLensFacing = UriSupport.parseBool(uri, KEY_BACK_FACING_CAMERA) ? 1 : 0;
        // Stored as a string; getParameters re-parses it on demand.
        params.uri = uri.toString();
        params.bizCode = Uri.decode(uri.getQueryParameter("bizcode"));
        if (params.bizCode == null) {
            params.bizCode = BuildConfig.DEFAULT_BIZ_CODE;
        }

        params.bizType = Uri.decode(uri.getQueryParameter("biztype"));
        params.videoPath = Uri.decode(uri.getQueryParameter("video_path"));

        String returnPageValue = Uri.decode(uri.getQueryParameter("return_page"));
        {
            // UPLOAD_MANAGER is passed as the fallback, so isUploadManagerOff is false unless
            // return_page parses to something else.
            params.returnPage = ReturnType.parse(returnPageValue, ReturnType.UPLOAD_MANAGER);
        }
        {
            params.topicBizId = Uri.decode(uri.getQueryParameter("topic_bizid"));
            params.topicBizType = Uri.decode(uri.getQueryParameter("topic_biztype"));
        }
        {
            params.materialId = Uri.decode(uri.getQueryParameter("material_id"));
        }
        // Read with UriSupport.parseTextArray; hasGoodsList and the goods getters work on the
        // result.
        params.topicGoodsID = UriSupport.parseTextArray(uri, KEY_TOPIC_GOODS_ID);

        {
            boolean rateOff = TextUtils.equals(Uri.decode(uri.getQueryParameter("speed_change_off")), "1");
            params.rateOff = rateOff;
        }
        params.pasterEntryOff = TextUtils.equals(Uri.decode(uri.getQueryParameter("record_decals_off")), "1");
        {
            params.stickerUrl = uri.getQueryParameter("sticker_url");
            params.stickerName = uri.getQueryParameter("sticker_name");

            // The scene is written to two static fields as well as to this object, so every from()
            // call overwrites them, even with null when biz_scene is absent.
            String bizScene = Uri.decode(uri.getQueryParameter("biz_scene"));
            params.bizScene = bizScene;
            TPUTUtil.bizScene = bizScene;
            Tracker.biz_scene = bizScene;
        }

        boolean pasterEntryOff = TextUtils.equals(Uri.decode(uri.getQueryParameter("record_decals_off")), "1");
        params.pasterEntryOff = pasterEntryOff;

        params.videoTagOff = TextUtils.equals(Uri.decode(uri.getQueryParameter("video_tag_off")), "1");

        // Either key alone is enough to turn recording music off.
        params.recordMusicOff = TextUtils.equals(Uri.decode(uri.getQueryParameter("record_music_off")), "1")
                || TextUtils.equals(Uri.decode(uri.getQueryParameter("record_music_entry_off")), "1");
        // Uses UriSupport.parseBool with default false, unlike the equality-to-"1" checks around
        // it.
        params.recordRatioOff = UriSupport.parseBool(uri, EXTRA_KEY_RECORD_RATIO_OFF, false);

        // sync_publish implies sync_upload; the separate sync_upload key is read only when
        // sync_publish is not "1".
        boolean needSyncPublish = TextUtils.equals(Uri.decode(uri.getQueryParameter("sync_publish")), "1");
        params.syncPublish = needSyncPublish;
        if (needSyncPublish) {
            params.syncUpload = true;
        } else {
            params.syncUpload = TextUtils.equals(Uri.decode(uri.getQueryParameter("sync_upload")), "1");
        }

        boolean openDraftAutoSave = TextUtils.equals(Uri.decode(uri.getQueryParameter("open_draft_auto_save")), "1");
        // Goes through the setter because the field is private; isOpenDraftAutoSave still applies
        // the OrangeUtil switch on read.
        params.setOpenDraftAutoSave(openDraftAutoSave);

        params.shopTagOn = TextUtils.equals(Uri.decode(uri.getQueryParameter("shop_tag_on")), "1");

        // Passed to ThemeType.getTheme undecoded, unlike most string keys here.
        final String themeStyle = uri.getQueryParameter("theme_style");
        params.theme = ThemeType.getTheme(themeStyle);

        params.desiredVideoWidth = UriSupport.parseInt(uri, KEY_PRIV_DESIRED_VIDEO_WIDTH, params.desiredVideoWidth);

        // Holds every query parameter; the getters that use get(), such as getMaxDurationS,
        // getMaxImportDurationS and getPublishVideoQuality, read from this map.
        params.extraParams = UriSupport.getParameters(uri);

        {
            // Builds the whole featureSet locally and assigns it once at the end, so flags set
            // earlier on params are replaced rather than merged.
            int tmpFeatureSet = 0;

            // Picker and edit-filter bits are set on both branches; only the beautifier bit
            // depends on KEY_FACE_BEAUTIFY_OFF, giving 1|8|2048 = 2057 when it reads false and
            // 8|2048 = 2056 when true.
            if (!UriSupport.parseBool(uri, KEY_FACE_BEAUTIFY_OFF)) {
                tmpFeatureSet |= FEATURE_FACE_BEAUTIFIER | FEATURE_RECORD_VIDEO_PICKER_BUTTON | FEATURE_EDIT_UI_FILTER;
            } else {
                tmpFeatureSet |= FEATURE_RECORD_VIDEO_PICKER_BUTTON | FEATURE_EDIT_UI_FILTER;
            }

            if (!UriSupport.parseBool(uri, KEY_FACE_RESHAPER_OFF)) {
                tmpFeatureSet |= FEATURE_FACE_RESHAPER;
            }

            if (!UriSupport.parseBool(uri, KEY_FACE_DETECTOR_OFF)) {
                tmpFeatureSet |= FEATURE_FACE_DETECTOR;
            }

            if (UriSupport.parseBool(uri, KEY_RECORD_TAG_ON)) {
                tmpFeatureSet |= FEATURE_RECORD_TAG;
            }

            // Both calls can only clear the picker bit, so their order does not matter:
            // show_video_pick false or video_pick_off true removes it.
            tmpFeatureSet = clearBitIfNot(tmpFeatureSet, FEATURE_RECORD_VIDEO_PICKER_BUTTON, uri, KEY_SHOW_VIDEO_PICK);
            tmpFeatureSet = clearBitIf(tmpFeatureSet, FEATURE_RECORD_VIDEO_PICKER_BUTTON, uri, KEY_LOCAL_PICK_OFF);

            if (UriSupport.parseBool(uri, KEY_SHOW_WEITAO_ENTRY, true)) {
                tmpFeatureSet |= FEATURE_PUBLISH_TO_WEITAO_MUTABLE;
            }

            if (UriSupport.parseBool(uri, KEY_DEFAULT_SYNC_WEITAO, true)) {
                tmpFeatureSet |= FEATURE_DEFAULT_PUBLISH_TO_WEITAO;
            }

            // A true KEY_PUBLISH_UI_HIDE_ITEM_ENTRY leaves FEATURE_PUBLISH_UI_ITEM_ENTRY clear,
            // which makes isLinkToGoodsOff true.
            if (!UriSupport.parseBool(uri, KEY_PUBLISH_UI_HIDE_ITEM_ENTRY, false)) {
                tmpFeatureSet |= FEATURE_PUBLISH_UI_ITEM_ENTRY;
            }

            if (!UriSupport.parseBool(uri, KEY_RECORD_UI_HIDE_FILTER_ENTRY, false)) {
                tmpFeatureSet |= FEATURE_RECORD_UI_FILTER_ENTRY;
            }

            // Absent or false keeps the profile icon; isUserProfileDisable returns true when this
            // bit is missing.
            if (!UriSupport.parseBool(uri, KEY_USER_PROFILE_ICON_OFF, false)) {
                tmpFeatureSet |= FEATURE_USER_PROFILE_ICON;
            }

            if (!UriSupport.parseBool(uri, KEY_RECORD_UI_PREVIEW_OFF, false)) {
                tmpFeatureSet |= FEATURE_RECORD_UI_PREVIEW;
            }

            // Example: with no keys present and the default-true keys applied, the set grows to
            // include 2048, and only a true edit_filter_off removes it here.
            tmpFeatureSet = clearBitIf(tmpFeatureSet, FEATURE_EDIT_UI_FILTER, uri, KEY_EDIT_UI_FILTER_OFF);

            params.featureSet = tmpFeatureSet;
        }

        // USER_TYPE_NORMAL is used when user_type is missing or not an integer.
        params.userType = UriSupport.parseInt(uri, "user_type", USER_TYPE_NORMAL);

        params.topicId = uri.getQueryParameter("topic_id");
        params.topicTitle = uri.getQueryParameter("topic_title");
        uri.getQueryParameter("topic_type");
        // Values other than 0 and 6 are stored as-is and fail both the common and QnA topic
        // checks.
        params.topicType = UriSupport.parseInt(uri, "topic_type", TOPIC_TYPE_NORMAL);

        params.musicId = uri.getQueryParameter("music_id");
        params.musicUrl = uri.getQueryParameter("music_url");
        final String musicStartMs = uri.getQueryParameter("music_start_ms");
        // An empty, absent or non-numeric value keeps 0, like the template and duration values
        // below, whose parse errors are caught.
        try {
            if (!TextUtils.isEmpty(musicStartMs)) {
                params.musicStartMs = Long.parseLong(musicStartMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.publishTitle = uri.getQueryParameter(KEY_PUBLISH_TITLE);

        // Example: if parseAspectRatioBitmask yields 7 and getRealScope yields 2, then 2 & 7 = 2
        // is a single bit and becomes the default. If getRealScope yields 8, then 8 & 7 = 0 and
        // the default falls back to the lowest bit of 7, which is 1.
        int aspectRatioBitmask = parseAspectRatioBitmask(uri);
        // Keeps only the four defined ratio bits, and an empty result is replaced by all four, so
        // the later numberOfTrailingZeros always finds a set bit.
        aspectRatioBitmask &= VIDEO_RATIO_ALL_BITMASK;
        if (aspectRatioBitmask == 0) {
            Log.e(TAG, "invalid aspect ratio bitmask");
            aspectRatioBitmask = VIDEO_RATIO_ALL_BITMASK;
        }

        // A missing or negative preset_record_aspect leaves the shift at 0, which always forces
        // the lowest-allowed-bit fallback.
        int shiftAspectRatioBitmask = UriSupport.parseInt(uri, KEY_ASPECT_RATIO_SHIFT, -1);
        if (shiftAspectRatioBitmask >= 0) {
            shiftAspectRatioBitmask = VideoRatio.getRealScope(shiftAspectRatioBitmask);
        } else {
            shiftAspectRatioBitmask = 0;
        }

        int defaultAspectRatioBitmask = shiftAspectRatioBitmask & aspectRatioBitmask;
        // Rejects both an empty intersection and one with several bits, such as 6 & 7 = 6, and
        // replaces it with 1 << numberOfTrailingZeros(aspectRatioBitmask).
        if (1 != Integer.bitCount(defaultAspectRatioBitmask) || defaultAspectRatioBitmask == 0) {
            Log.e(TAG, "invalid video aspect ratio");
            int lowbit = Integer.numberOfTrailingZeros(aspectRatioBitmask);
            defaultAspectRatioBitmask = 1 << lowbit;
        }

        params.aspectRatioBitmask = aspectRatioBitmask;
        params.defaultAspectRatio = defaultAspectRatioBitmask;

        final String record_template_ids =  uri.getQueryParameter("record_template_ids");
        params.recordTemplateIds = record_template_ids;
        // An absent or empty record_template_ids turns templates off; any non-empty value turns
        // them on.
        params.recordTemplateOff = TextUtils.isEmpty(record_template_ids);

        try {
            final String record_template_open_method = uri.getQueryParameter("record_template_open_method");
            if(!TextUtils.isEmpty(record_template_open_method)) {
                params.recordTemplateOpenMethod = Integer.parseInt(record_template_open_method);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        // minDuration keeps 2 when min_import_duration is absent, empty or not an integer.
        try {
            final String min_import_duration = uri.getQueryParameter("min_import_duration");
            if (!TextUtils.isEmpty(min_import_duration)) {
                params.minDuration = Integer.parseInt(min_import_duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the two-argument UriSupport.parseBool, so the default applied when the key is
        // absent comes from that helper.
        boolean needShareSave = UriSupport.parseBool(uri, KEY_SHARE_SAVE_ON);
        params.shareSave = needShareSave;
        boolean needAutoRotate = UriSupport.parseBool(uri, KEY_RECORD_AUTO_ROTATE, false);
        params.autoRotate = needAutoRotate;

        params.userName = uri.getQueryParameter("longNick");
        params.userId = uri.getQueryParameter("userId");
        params.activityId = uri.getQueryParameter(KEY_ACTIVITY_ID);
        params.mediaType = uri.getQueryParameter("media_type");
        // canskip defaults to false and guidevisible to true.
        params.canSkip = UriSupport.parseBool(uri, "canskip", false);
        params.guideVisible = UriSupport.parseBool(uri, "guidevisible", true);

        params.hideItemEntry = UriSupport.parseBool(uri, "hide_item_entry", false);
        // hideLocationEntry is read from "location_entry", not from a key containing "hide".
        params.hideLocationEntry = UriSupport.parseBool(uri, "location_entry", false);
        params.photoMax = UriSupport.parseInt(uri, "photo_max", 6);
        params.photoMin = UriSupport.parseInt(uri, "photo_min", 0);
        params.uniSence = uri.getQueryParameter("uni_sence");
        params.productChooserUrl = uri.getQueryParameter("productChooserUrl");
        params.videoMax = UriSupport.parseInt(uri, "video_max", 1);
        params.textMax = UriSupport.parseInt(uri, "text_max", 1000);
        params.textTips = uri.getQueryParameter("text_tips");
        params.mediaCheck = uri.getQueryParameter("media_check");
        params.sellerId = uri.getQueryParameter("sellerId");
        params.itemIds = uri.getQueryParameter("item_ids");
        // Same "item_id" key as topicGoodsID, but kept as the raw string.
        params.itemId = uri.getQueryParameter(KEY_TOPIC_GOODS_ID);
        params.maxItemCount = uri.getQueryParameter("item_max");

        // Filter, sticker and edit default to enabled, while cut, goods and tag default to
        // disabled.
        params.enableImageFilter = UriSupport.parseBool(uri, "image_filter_enable", true);
        params.enableImageSticker = UriSupport.parseBool(uri, "image_sticker_enable", true);
        params.enableImageEdit = UriSupport.parseBool(uri, "image_edit_enable", true);
        params.enableImageCut = UriSupport.parseBool(uri, "image_cut_enable", false);
        params.enableImageGoods = UriSupport.parseBool(uri, "image_goods_enable", false);
        params.enableImageTag = UriSupport.parseBool(uri, "image_tag_enable", false);
        params.elements = uri.getQueryParameter(KEY_ELEMENTS);

        params.enableCutRatio = UriSupport.parseBool(uri, KEY_IMAGE_RATIO_ENABLE, false);
        params.enablePreCut = UriSupport.parseBool(uri, KEY_IMAGE_PRECUT_ENABLE, false);

        params.syncUploadVideoCover = UriSupport.parseBool(uri, KEY_SYNC_UPLOAD_VIDEO_COVER, false);

        params.onionFittingSellId = uri.getQueryParameter("sellerId");
        params.onionFittingRoomStoreId = uri.getQueryParameter("storeId");
        params.onionFittingRoomRefId = uri.getQueryParameter("ref_id");
        params.onionFittingScene = uri.getQueryParameter("ugc_scene");

        //洋葱 拍同款pose动作模板相关
        params.onionSelectedPoseIds = uri.getQueryParameter("selected_pose_ids");
        //拍摄结束时 pose模板关闭方式
        params.onionPoseTemplateCloseMethod = uri.getQueryParameter("pose_template_close_method");

        // isDegradationCamera1 also returns true when the OrangeUtil switch is on, whatever this
        // reads.
        params.mDegradationCamera1 = UriSupport.parseBool(uri, KEY_DEGRADATION_CAMERA1, false);

        {
            // 草稿箱id
            String draftId = uri.getQueryParameter("draftId");
            params.draftId = draftId;
        }

        {
            boolean includeSerializable = UriSupport.parseBool(uri, "included_serializable", true);
            params.includeSerializable = includeSerializable;
        }

        // Uses getScene, which prefers an explicit "scene" key over a value built from biz_scene
        // and return_page.
        params.scene = getScene(uri);

        {
            // Drives isEditorOff, which in turn makes isMusicOff, isVideoEffectOff and
            // isSubtitleOff true.
            params.editorOff = UriSupport.parseBool(uri, "preview_editor_off", false);
        }

        params.cameraVideoSize = UriSupport.parseSize(uri, "camera_video_size", new int[]{1280, 720});
        params.cameraPictureSize = UriSupport.parseSize(uri, "camera_picture_size", new int[]{1920, 1440});

        // An absent m_template_id keeps -1, so isNewTemplateRequestEnable stays false.
        params.productTemplateId = UriSupport.parseLong(uri, "m_template_id", PRODUCT_TEMPLATE_ID_NOT_DEFINED);
        // Both encoder values are -1 when absent, which differs from the 0 an unparsed instance
        // holds.
        params.ffCrf = UriSupport.parseInt(uri, KEY_FF_CRF, -1);
        params.useEncodeMode = UriSupport.parseInt(uri, KEY_USE_ENCODE_MODE, -1);

        return params;
    }


    /**
     * Defaults to false, so an absent key leaves the bit untouched; only a true value clears it.
     */
    private static int clearBitIf(int value, int bitMask, Uri uri, String key) {
        boolean turnOff = UriSupport.parseBool(uri, key, false);
        if (turnOff) {
            value &= ~bitMask;
        }
        return value;
    }

    /**
     * Defaults to true, so an absent key leaves the bit untouched; only an explicit false clears
     * it.
     */
    private static int clearBitIfNot(int value, int bitMask, Uri uri, String key) {
        boolean on = UriSupport.parseBool(uri, key, true);
        if (!on) {
            value &= ~bitMask;
        }
        return value;
    }

    /**
     * 将shot_ratio参数的位序转换为画幅比例的位
     */
    public static int parseAspectRatioBitmask(Uri uri) {
        // Remaps source bits to ratio bits: bit 0 goes to 2, bit 1 to 4, bit 2 to 1 and bit 3 to
        // 8. For example, ratioBits 0b0101 sets 2 and 1 and returns 3; higher source bits are
        // ignored.
        int ratioBits = UriSupport.parseInt(uri, KEY_ASPECT_RATIO_BITMASK, 2, 0);
        int result = 0;

        if ((ratioBits & 0x1) > 0) {
            result |= 2;
        }
        if ((ratioBits & (1L << 1)) > 0) {
            result |= 4;
        }
        if ((ratioBits & (1L << 2)) > 0) {
            result |= 1;
        }
        if ((ratioBits & (1L << 3)) > 0) {
            result |= 8;
        }

        return result;
    }

    /**
     * Splits a mask into its single-bit values in ascending order, for example 13 becomes [1, 4,
     * 8]. Bit 31 is never included because 1 << 31 is negative and fails the x > 0 test.
     */
    public static ArrayList<Integer> getRatioSupported(int bitmap) {
        ArrayList<Integer> ratios = new ArrayList<>();
        for (int i = 0; i < 32; ++i) {
            int x = (0x1 << i) & bitmap;
            if (x > 0) {
                ratios.add(x);
            }
        }

        return ratios;
    }

    @NonNull
    public static String getScene(@NonNull Uri uri) {
        // An explicit non-empty "scene" key wins; otherwise the result is LogFormatter.concat
        // applied to biz_scene and return_page.
        String scene = uri.getQueryParameter("scene");
        if (!TextUtils.isEmpty(scene)) {
            return scene;
        }
        return LogFormatter.concat("", uri.getQueryParameter("biz_scene"), uri.getQueryParameter("return_page"));
    }

    public static int getTheme(Intent intent) {
        // Falls back to the theme ThemeType gives for an empty style when the intent has no
        // "taopai_theme" extra.
        return intent.getIntExtra("taopai_theme", ThemeType.getTheme(""));
    }

    /**
     * Only "seller" and "seller-daren" count; "daren", "common", null and empty return false.
     */
    public static boolean isSeller(String userType) {
        if (TextUtils.isEmpty(userType)) {
            return false;
        }
        return userType.equals(USER_TYPE_NAME_SELLER_DAREN) || userType.equals(USER_TYPE_NAME_SELLER);
    }

    /**
     * 判断该业务场景是否显示用户头像
     *
     * @param bizScene 流程标志位
     * @return true 显示
     */
    public static boolean adjustShowUserIconSence(String bizScene) {
        if (Arrays.asList(mShowUserIconSceneList).contains(bizScene)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the current max_duration from extraParams, so a value stored with setMaxDurationS is
     * picked up and a missing map gives the 60-second fallback.
     */
    public int getMaxDurationS() {
        return obtainMaxRecordTime(get("max_duration"));
    }

    public void setMaxDurationS(int value) {
        // Stored as a decimal string in extraParams, creating the map when it is null.
        put("max_duration", "" + value);
    }

    public int getMaxImportDurationS() {
        // Example: "90" returns 90, while an absent, empty or non-integer value such as "abc"
        // returns 180.
        String value = get("max_import_duration");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return DEFAULT_MAX_IMPORT_DURATION_S;
            }
        }
        return DEFAULT_MAX_IMPORT_DURATION_S;
    }

    /**
     * True either for an onion_zone type in the tbonion or tbonion_rate scene with at least one
     * selected pose id, or for the fitting-room scene regardless of pose ids.
     */
    public boolean isPoseActive() {
        return ("onion_zone".equals(bizType) && ("tbonion".equals(bizScene) || "tbonion_rate".equals(bizScene)) &&
                !TextUtils.isEmpty(onionSelectedPoseIds))
                || isOnionFittingRoomBizScene();
    }

    //拍摄结束时 pose模板关闭方式
    public boolean closePoseTemplateFirstly() {
        // Only the exact string "1" selects closing the pose template first.
        return "1".equals(onionPoseTemplateCloseMethod);
    }

    public boolean isPublishBizType() {
        return true;
    }

    /**
     * Compares the int userType from user_type; USER_TYPE_NORMAL returns false.
     */
    public boolean hasPublishWeitaoInGoHi() {
        return userType == USER_TYPE_SELLER || userType == USER_TYPE_TALENT;
    }

    /**
     * @param value 最大录制时长参数
     * @return 最大录制时间
     */
    private int obtainMaxRecordTime(String value) {
        // Example: "180" returns 180, an empty or missing value returns time (60), and "abc" fails
        // the parse and also returns 60.
        int max = time;
        if (!TextUtils.isEmpty(value)) {
            try {
                max = Integer.parseInt(value);
                TextUtils.equals("1", get("duration_limit_off"));
            } catch (Exception e) {
                return time;
            }
        }

        return max;
    }

    /**
     * @return 返回导入视频或者草稿视频的最短时长
     */
    public int getVideoImportMinDurationS() {
        return 1;
    }

    /**
     * A non-zero contentChannelCode from the link wins. Otherwise the checks run in order
     * dingding, then onion scenes, then taoLive, so a dingding scene never reaches the onion
     * check. Everything else, including a null bizScene, gets 1.
     */
    public int getContentChannelCode() {
        int channelCode;
        if (contentChannelCode != 0) {
            // 外部配置指定
            channelCode = contentChannelCode;
        } else {
            if (isDingdingBizScene()) {
                channelCode = 138;
            } else if (isOnionBizType()) {
                channelCode = 131;
            } else if (bizScene != null) {
                switch (bizScene) {
                    case "taoLive":
                        channelCode = 8;
                        break;
                    default:
                        channelCode = 1; // 默认 
                        break;
                }
            } else {
                channelCode = 1; // 默认 
            }
        }
        return channelCode;
    }

    public int getDefaultLensFacing() {
        return defaultLensFacing;
    }

	/**
	 * Direct-to-edit, meaning the qnItem scene or an EDIT return page, is checked before the
	 * social-scene branch. Social scenes then choose between two previews by the OrangeUtil switch
	 * and onion scene, and all other scenes get the refactored preview.
	 */
	public String getPostRecordingPageUrl() {
        if (isDirectToEdit()) {
            return "http://h5.host.example/taopai/videoedit.html";
        }
        if (TPConstants.isSocialBizScene(bizScene)) {
            if (OrangeUtil.isSocialPreviewEnabled() && isOnionBizType()) {
                return "http://h5.host.example/taopai/social_preview.html";
            } else {
                return "http://h5.host.example/taopai/social_preview_old.html";
            }
        } else {
            return "http://h5.host.example/taopai/social_preview_refactor.html";
        }
    }

	/**
	 * Social scenes go to the old social preview page and all others to the publish page.
	 */
	public String getPostEditActivityUrl() {
        if (TPConstants.isSocialBizScene(bizScene)) {
            return "http://h5.host.example/taopai/social_preview_old.html";
        } else {
            return "http://h5.host.example/taopai/publish.html";
        }
    }

	/**
	 * Parses whatever getPostRecordingPageUrl selects; the two must stay in step.
	 */
	public Uri getPostRecordingActivity() {
        return Uri.parse(getPostRecordingPageUrl());
    }

	/**
	 * Social scenes open SocialVideoPreviewActivity and all others the activity class named in
	 * BuildConfig.SHARE_MAIN_ACTIVITY.
	 */
	public Class<? extends Activity> getPostEditActivity() {
        if (TPConstants.isSocialBizScene(bizScene)) {
            return SocialVideoPreviewActivity.class;
        } else {
            return BuildConfig.SHARE_MAIN_ACTIVITY;
        }
    }

    /**
     * Only an EDIT return page changes, and only when editorMode is "filter" or "music"; since
     * from() never sets editorMode, call this after a caller assigns it.
     */
    public void fixReturnPage() {
        if (ReturnType.EDIT == returnPage) {
            if (isFilterEditorMode() || isMusicEditorMode()) {
                returnPage = ReturnType.EDIT_NO_MERGE;
            }
        }
    }

    public boolean canPublish() {
        return !TextUtils.isEmpty(bizCode) && !TextUtils.isEmpty(bizType);
    }

    /**
     * Null-safe: returns null when extraParams is null or the key is absent.
     */
    @Deprecated
    public String get(String key) {
        return extraParams != null ? extraParams.get(key) : null;
    }

    /**
     * Empty or null keys are ignored; the map is created lazily, so put works on an instance whose
     * link had no query or that was never parsed.
     */
    public void put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        Map<String, String> params = extraParams;
        if (params == null) {
            params = new HashMap<>();
            extraParams = params;
        }
        params.put(key, value);
    }

    /**
     * Keeps the same map instance, so a map from getParameters is unaffected but later get() calls
     * return null until put() refills it.
     */
    public void clearExtraParam() {
        if (extraParams != null) {
            extraParams.clear();
        }
    }

    public boolean hasSmartRecommendation(@Nullable String value) {
        OrangeUtil.isSmartRecommendationEnabled();
        return false;
    }

    /**
     * Needs only a non-empty topicId and the normal type; the title may be empty, unlike
     * isCommonTopic.
     */
    public boolean isTopicMock() {
        return !TextUtils.isEmpty(topicId) && TaopaiParams.TOPIC_TYPE_NORMAL == topicType;
    }

    /**
     * Requires both id and title and topic type 6.
     */
    public boolean isQnaTopic() {
        return !TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicTitle) &&
                TaopaiParams.TOPIC_TYPE_QNA == topicType;
    }

    public boolean isCommonTopic() {
        return !TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicTitle) &&
                TaopaiParams.TOPIC_TYPE_NORMAL == topicType;
    }

    public boolean isUserTypeNormal() {
        return userType == USER_TYPE_NORMAL;
    }

    /**
     * True only for the daren, seller and seller-daren user type names and only while videoTagOff
     * is false; null and "common" return false.
     */
    public boolean hasPublishVideoTags(@Nullable String value) {
        boolean result = false;

        if (!videoTagOff) {
            if (USER_TYPE_NAME_DAREN.equals(value)
                    || USER_TYPE_NAME_SELLER.equals(value)
                    || USER_TYPE_NAME_SELLER_DAREN.equals(value)) {
                result = true;
            }
        }

        return result;
    }

    public int getPublishVideoQuality() {
        // Returns the "quality" value from extraParams, or 0 when it is absent, empty or not an
        // integer.
        String qualityStr = get("quality");
        if (!TextUtils.isEmpty(qualityStr)) {
            try {
                return Integer.parseInt(qualityStr);
            } catch (Exception e) {
                //no op
            }
        }
        return 0;
    }

    public int getPublishDescMaxLength() {
        if (isQianniuShopScene()) {
            return PUBLISH_DESC_LENGTH_MAX_QN_SHOP;
        }
        return PUBLISH_DESC_LENGTH_MAX_TB;
    }

    /**
     * Needs the qnMaterial scene and a true record_tag_on in the link; URL_QN_MATERIAL_RECORD
     * supplies both.
     */
    public boolean isMaterialRecordTag() {
        return "qnMaterial".equals(bizScene) && hasFeatureBit(
                TaopaiParams.FEATURE_RECORD_TAG);
    }

    /**
     * For seller, seller-daren and daren types a weitao bizType forces true; otherwise the
     * FEATURE_DEFAULT_PUBLISH_TO_WEITAO bit decides, and that bit is set unless sync_weitao reads
     * false. Any other user type returns false.
     */
    public boolean isDefaultPublishWeitao(String userType) {
        if (TextUtils.isEmpty(userType)) {
            return false;
        }

        switch (userType) {
            case USER_TYPE_NAME_SELLER_DAREN:
            case USER_TYPE_NAME_SELLER:
            case USER_TYPE_NAME_DAREN:
                if (isWeitaoBizType()) {
                    return true;
                }
                return hasFeatureBit(FEATURE_DEFAULT_PUBLISH_TO_WEITAO);
        }
        return false;
    }

    /**
     * Weitao biz types always return false here, while isDefaultPublishWeitao returns true for
     * them. Past that, any user type other than "common", including null, returns true.
     */
    public boolean isPublishWeitaoMutable(String userType) {
        if (!hasFeatureBit(FEATURE_PUBLISH_TO_WEITAO_MUTABLE)
                || isWeitaoBizType()) {
            // 首先需要被UI Lock允许
            // 封闭后不可选
            return false;
        }

        return !USER_TYPE_NAME_COMMON.equals(userType);
    }

    public boolean isMaterialScene() {
        return "qnMaterial".equals(bizScene);
    }

    /**
     * 判断是不是在千牛店铺相册的场景里
     *
     * @return
     */
    public boolean isQianniuShopScene() {
        return "qnShopAlbum".equals(bizScene);
    }

    /**
     * True for both the qnWeitao and qnShopAlbum scenes, while isQianniuShopScene matches only the
     * latter.
     */
    public boolean isQianniuLinkItemScene() {
        return "qnWeitao".equals(bizScene) || "qnShopAlbum".equals(bizScene);
    }

    public boolean isQianniuTemplateScene() {
        return SRC_SCENE_TEMPLATE.equals(this.srcScene);
    }

    public boolean toOtherBundle() {
        // The null check is not needed for equals but keeps the intent explicit; only the exact
        // value "puzzle" returns true.
        if (uniSence != null && "puzzle".equals(uniSence)) {
            return true;
        }
        return false;
    }

    public boolean isReturnPage(Activity activity) {
        if (returnPage == null) {
            return false;
        }

        // Exact class equality, so a subclass of the return activity does not match.
        return activity.getClass() == returnPage.activityClass;
    }

    /**
     * The "aiguangjie" scene gets the QnA mode list; every other scene, including null, gets the
     * single mode list.
     */
    public int getRecordModeListRes() {
        if ("aiguangjie".equals(bizScene)) {
            return R.array.taopai_record_mode_qna;
        } else {
            return R.array.taopai_record_mode_single;
        }
    }

    public boolean hasRecordVideoPickerButton() {
        return hasFeatureBit(FEATURE_RECORD_VIDEO_PICKER_BUTTON);
    }

    public boolean hasRecordFilterEntry() {
        return hasFeatureBit(FEATURE_RECORD_UI_FILTER_ENTRY);
    }

    /**
     * Matches the list or any bizType starting with "weitao_"; qnWeitao matches only through the
     * list.
     */
    public boolean isWeitaoBizType() {
        if (bizType == null) {
            return false;
        } else if (Arrays.asList(BIZ_SCENE_LIST_WEITAO).contains(bizType)) {
            return true;
        } else if (bizType.startsWith("weitao_")) {
            return true;
        }
        return false;
    }

    public boolean isShopTagMode() {
        return shopTagOn;
    }


    /**
     * Example: 8 goods ids give 6, and null gives 0.
     */
    public int getSanitizedGoodsCount() {
        int count = topicGoodsID != null ? topicGoodsID.length : 0;
        return Math.min(MAX_GOODS_COUNT, count);
    }


    /**
     * Independent of the topicGoodsID cap: shop-tag mode allows 10 while the sanitized list is
     * still capped at 6.
     */
    public int getLinkGoodsCountMax() {
        return shopTagOn ? 10 : MAX_GOODS_COUNT;
    }


    /**
     * Returns null for a missing or empty list, the same array when it holds 6 or fewer ids, and a
     * copy of the first 6 otherwise.
     */
    public String[] getSanitizedGoodsList() {
        if (!hasGoodsList()) {
            return null;
        }

        int length = topicGoodsID.length;
        return length <= MAX_GOODS_COUNT ? topicGoodsID : Arrays.copyOf(topicGoodsID, MAX_GOODS_COUNT);
    }

    public boolean hasGoodsList() {
        return topicGoodsID != null && topicGoodsID.length > 0;
    }

    public boolean hasAnimation;

    public boolean isPosterImageAnimated() {
        return "iHome".equals(bizScene);
    }

    /**
     * 洋葱 or 洋葱试衣间
     *
     * @return
     */
    public boolean isOnionBizType() {
        // Covers tbonion, tbonion_rate and the fitting-room scene; this also moves
        // getContentChannelCode to 131 for them.
        return "tbonion".equals(bizScene) || isOnionFittingRoomBizScene()
                || "tbonion_rate".equals(bizScene);
    }

    public boolean isOnionFittingRoomBizScene() {
        return "tbonion_fitting_room".equals(bizScene);
    }

    public boolean isOnionOrRate() {
        return "onion_zone".equals(bizType) || "rateVideo".equals(bizType);
    }

    /**
     * The qnItem scene goes directly to edit whatever the return page is.
     */
    public boolean isDirectToEdit() {
        return isQianniuDetailBizType() || returnPage == ReturnType.EDIT;
    }

    private boolean isQianniuWeitaoBizType() {
        return "qnWeitao".equals(bizScene);
    }

    public boolean useSuppliedPosterImage() {
        return TPConstants.isSocialBizScene(bizScene);
    }

    public void enableFaceBeautifier() {
        featureSet |= FEATURE_FACE_BEAUTIFIER;
    }

    public boolean hasFaceBeautifier() {
        return hasFeatureBit(FEATURE_FACE_BEAUTIFIER);
    }

    public boolean hasFaceReshaper() {
        return hasFeatureBit(FEATURE_FACE_RESHAPER);
    }

    /**
     * The dingding scene disables the detector even when the feature bit is set.
     */
    public boolean hasFaceDetector() {
        if (isDingdingBizScene()) {
            return false;
        }

        return hasFeatureBit(FEATURE_FACE_DETECTOR);
    }

    /**
     * Uses > 0, which works for the single-bit features, all below bit 31; for a combined mask it
     * is true when any of its bits is set.
     */
    public boolean hasFeatureBit(int feature) {
        return (featureSet & feature) > 0;
    }

    /**
     * Uses != 0, so any overlap between the given ratio bits and the allowed mask counts.
     */
    public boolean hasAspectRatio(int ratio) {
        return (aspectRatioBitmask & ratio) != 0;
    }

    public int getIntermediateVideoQuality() {
        return 0;
    }

    public boolean hasTopicMaterial() {
        return !TextUtils.isEmpty(materialId);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @StringRes
    public int getPickerTopbarTips() {
        return R.string.taopai_picker_videos_title;
    }

    public boolean isEditorOff() {
        return editorOff;
    }

    public boolean isLocationOff() {
        return locationOff;
    }

    public boolean isFilterEditorMode() {
        return "filter".equals(editorMode);
    }

    public boolean isCutEditorMode() {
        return "clip".equals(editorMode);
    }

    public boolean isMusicEditorMode() {
        return "music".equals(editorMode);
    }

    /**
     * Needs forbid_music_entry and preview_editor_off both unequal to "1" and editorMode not
     * "preview"; this differs from isMusicOff, which does not look at editorMode.
     */
    public boolean isMusicEditable() {
        return !TextUtils.equals(get("forbid_music_entry"), "1")
                && !isPreviewEditorMode()
                && !TextUtils.equals(get("preview_editor_off"), "1");
    }

    public boolean isPreviewEditorMode() {
        return "preview".equals(editorMode);
    }

    public boolean isMusicMock() {
        return !TextUtils.isEmpty(musicId);
    }

    /**
     * 录制引导信息
     */
    public static class RecordingGuide implements Serializable {
        /**
         * Set by the five-argument setRecordingGuide together with path, duration, title and
         * description; guideImage stays null on that path.
         */
        public int index;
        /**
         * 标题
         */
        public String title;
        /**
         * 描述
         */
        public String description;
        /**
         * 保存路径
         */
        public String path;

        /**
         * 目标时长
         */
        public float duration;

        /**
         * 导拍用图片
         */
        public String guideImage;
    }

    public boolean isSpeedEntryOff() {
        return rateOff;
    }

    public boolean isSharedDescOff() {
        return sharedDescOff;
    }

    public boolean isShareSave() {
        return shareSave;
    }

    public boolean isShareUseBottomCoverButton() {
        return shareUseBottomCoverButton;
    }

    /**
     * True once m_template_id was present and parsed to something other than -1.
     */
    public boolean isNewTemplateRequestEnable() {
        return PRODUCT_TEMPLATE_ID_NOT_DEFINED != productTemplateId;
    }

    public long getProductTemplateId() {
        return productTemplateId;
    }

    public boolean isMusicOff() {
        return isEditorOff() || TextUtils.equals("1", get("forbid_music_entry"));
    }

    public boolean isVideoEffectOff() {
        return isEditorOff() || TextUtils.equals("1", get("special_effect_off"));
    }

    public boolean isSubtitleOff() {
        return isEditorOff() || TextUtils.equals("1", get("subtitle_effect_off"));
    }

    /**
     * In both branches the second operand evaluates to false, so the result is true exactly when
     * FEATURE_PUBLISH_UI_ITEM_ENTRY is clear.
     */
    public boolean isLinkToGoodsOff() {
        if (isQianniuWeitaoBizType()) {
            return !hasFeatureBit(FEATURE_PUBLISH_UI_ITEM_ENTRY) || !isQianniuWeitaoBizType();
        } else {
            return !hasFeatureBit(FEATURE_PUBLISH_UI_ITEM_ENTRY) || isQianniuWeitaoBizType();
        }
    }

    public int getFfCrf() {
        return ffCrf;
    }

    public int getUseEncodeMode() {
        return useEncodeMode;
    }

    /**
     * True if the link asked for it or the OrangeUtil switch is on.
     */
    public boolean isDegradationCamera1() {
        return mDegradationCamera1 || OrangeUtil.isDegradationCamera1Enabled();
    }

    public boolean isDingdingBizScene() {
        return "dingding".equals(bizScene);
    }

    /**
     * True for every return page other than UPLOAD_MANAGER, including null on an instance that was
     * not parsed.
     */
    public boolean isUploadManagerOff() {
        return ReturnType.UPLOAD_MANAGER != returnPage;
    }

    /**
     * Missing the profile-icon bit disables it outright; otherwise only the tb_message_bc and
     * tb_message_cc scenes disable it.
     */
    public boolean isUserProfileDisable() {
        if (!hasFeatureBit(FEATURE_USER_PROFILE_ICON)) {
            return true;
        }
        return TextUtils.equals(bizScene, "tb_message_bc") || TextUtils.equals(bizScene, "tb_message_cc");
    }

    public boolean isOpenDraftAutoSave() {
        // The OrangeUtil switch is checked first and overrides the per-link flag.
        if (OrangeUtil.isDraftAutoSaveEnabled() == false) return false;//检查开关是否开启
        return openDraftAutoSave;
    }

    public void setOpenDraftAutoSave(boolean openDraftAutoSave) {
        this.openDraftAutoSave = openDraftAutoSave;
    }

    @Nullable
    public com.taobao.taopai.business.common.model.TaopaiParams.RecordingGuide getRecordingGuide() {
        return recordingGuide;
    }

    public void setRecordingGuide(RecordingGuide recordingGuide) {
        this.recordingGuide = recordingGuide;
    }

    /**
     * Replaces any earlier guide with a new object instead of editing it, so references to the old
     * guide keep its values.
     */
    public void setRecordingGuide(int index, String path, float duration, String title, String description) {
        RecordingGuide guide = new RecordingGuide();
        this.recordingGuide = guide;
        guide.index = index;
        guide.title = title;
        guide.description = description;
        guide.path = path;
        guide.duration = duration;
    }

	/**
	 * True only for scenes with the "unipublish_" prefix; null returns false.
	 */
	public boolean isUniPublishBizType() {
        if (bizScene == null) {
            return false;
        }

        if (bizScene.startsWith("unipublish_")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exact membership test against the two onion scenes; a null bizScene returns false.
     */
    public boolean isUseAlimedia() {
        return Arrays.asList(BIZ_SCENE_LIST_ALIMEDIA).contains(bizScene);
    }

    public boolean isQianniuDetailBizType() {
        return "qnItem".equals(bizScene);
    }

}
