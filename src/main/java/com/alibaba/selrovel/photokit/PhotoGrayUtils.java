/*
 * Collects the photo kit's feature switches and tunables as static methods. Most methods fetch the
 * GaeaConfigInterface instance through its companion on each call and read one key from the "im"
 * or "general" group, returning the result directly. Several of them pass a third argument that
 * depends on Doraemon's running mode. The gray checks instead run InstanceGuard.ensureInitialized
 * and return fixed values, and cachedGrayFlag is the only field any method writes. Some keys are
 * built at call time by appending a brand, page or SDK version, with pipe-delimited lists deciding
 * the value passed alongside them. A few void methods only write camera steps to the photo kit
 * log.
 */
package com.alibaba.selrovel.photokit;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;

import unnamed.InstanceGuard;
import unnamed.PhotoFeatureHolder;
import unnamed.StringConcatUtils;

public class PhotoGrayUtils {
   /**
    * Separates the entries of the group lists. The lists used for lookups also start and end with
    * it, so that contains('|' + name + '|') matches whole entries only.
    */
   public static final String SEPARATOR = "|";
   public static final String OPPO_MODELS_JSON = "{\"OPPO\":[\"PDNM00\",\"PDNT00\",\"PDPM00\",\"PDPT00\",\"CPH2089\",\"CPH2091\",\"PCRM00\",\"PCRT00\",\"PCLM50\",\"PCRT01\",\"CPH2005\",\"CPH2009\",\"A001OP\"]}";
   /**
    * Pipe-separated group names, passed with the visible-groups key.
    * getSmartAlbumSearchableGroupsAndPriority spells out the same text as its own literal, so
    * editing this constant leaves that read unchanged.
    */
   public static final String DEFAULT_GROUPS_AND_PRIORITY = "风景|美食|建筑|文档|活动|办公|聚餐|证件|票据|动物|狗|猫|合影|名片|植物|花|水果|交通工具|电子产品|电器|运动";
   public static final String DEFAULT_GROUPS_AND_PRIORITY_COPY = DEFAULT_GROUPS_AND_PRIORITY;
   /**
    * A page check against this list matches a simple class name exactly. SmartAlbumActivity hits,
    * but SmartAlbum misses because '|SmartAlbum|' is not in the text.
    */
   public static final String SMART_ALBUM_ACTIVITIES = "|SmartAlbumActivity|SmartAlbumGroupActivity|SmartAlbumCategoryActivity|AlbumDbTestActivity|SmartAlbumFaceGroupActivity|";
   /**
    * isSmartAlbumFgRunBlacklistPage reads this list the same way, so SlideLiveActivity passes true
    * with its key.
    */
   public static final String SLIDE_LIVE_ACTIVITIES = "|SlideLiveActivity|SlideLiveFullScreenActivity|ReplayActivity|";
   /**
    * The entry is lower-case and contains is case-sensitive, so huawei matches and HUAWEI does
    * not. HUAWEI_BRAND_WHITELIST is the same string under a second name.
    */
   public static final String HUAWEI_BRAND_LIST = "|huawei|";
   public static final String HUAWEI_BRAND_WHITELIST = HUAWEI_BRAND_LIST;
   /**
    * Kept as text and passed with the threshold key, so the caller has to parse the returned
    * string.
    */
   public static final String DEFAULT_IMAGE_NUM_THRESHOLD = "1000";
   /**
    * Null until isGrayEnabledCached first runs, then Boolean.FALSE. The field is public, so a
    * caller that sets it changes what that method returns.
    */
   public static Boolean cachedGrayFlag;

   /**
    * Both this and isAlwaysSupported return true with no device or config check.
    */
   public static boolean isSupported() {
     return true;
   }

   public static boolean isAlwaysSupported() {
     return true;
   }

   /**
    * Each call asks Doraemon for the mode again; nothing is stored.
    */
   public static boolean isRunningModeOne() {
     return Doraemon.getRunningMode() == 1;
   }

   public static boolean isRunningModeTwo() {
     return Doraemon.getRunningMode() == 2;
   }

   /**
    * True in modes 1 and 2. Several switches below use it as their third argument.
    */
   public static boolean isRunningModeOneOrTwo() {
     return isRunningModeOne() || isRunningModeTwo();
   }

   public static boolean isGrayFeatureOffForUpload() {
     // Each of these gray checks runs InstanceGuard.ensureInitialized and then returns a fixed value. Only
     // isGrayFeatureOnForDisplay returns true.
     InstanceGuard.ensureInitialized();
     return false;
   }

   public static boolean isGrayFeatureOnForCheck() {
     InstanceGuard.ensureInitialized();
     return false;
   }

   public static boolean isGrayFeatureOnForDisplay() {
     InstanceGuard.ensureInitialized();
     return true;
   }

   public static boolean isGrayFeatureOffForCache() {
     InstanceGuard.ensureInitialized();
     return false;
   }

   public static boolean isGrayFeatureOffForSync() {
     InstanceGuard.ensureInitialized();
     return false;
   }

   public static boolean isGrayFeatureOffForPreview() {
     InstanceGuard.ensureInitialized();
     return false;
   }

   /**
    * The guard runs only on API 26 (Android O) and above, and every path returns false.
    */
   public static boolean isSdkOrAboveGray() {
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
       InstanceGuard.ensureInitialized();
     }
     return false;
   }

   public static boolean isGrayEnabledCached() {
     // Only the first call runs InstanceGuard.ensureInitialized. Every later call returns the stored false.
     if (cachedGrayFlag == null) {
       InstanceGuard.ensureInitialized();
       cachedGrayFlag = Boolean.FALSE;
     }

     return (boolean)cachedGrayFlag;
   }

   /**
    * Every path shown returns false. An empty brand or model is logged under the Gray tag.
    * Otherwise the photo feature is fetched, its return value is dropped, and the null brandModels
    * leads to the first false.
    */
   public static boolean isGrayBrandModelMatched() {
     String brandUpper = Build.BRAND.toUpperCase();
     String modelUpper = Build.MODEL.toUpperCase();
     if (!TextUtils.isEmpty(brandUpper) && !TextUtils.isEmpty(modelUpper)) {
       PhotoFeatureHolder.getInstance().getPhotoFeature();
       String brandModels = null;
       if (TextUtils.isEmpty(brandModels)) {
         return false;
       } else {
         // the brand-model list is always empty here, so this parse path is not reached
         try {
           throw null;
         } catch (Exception e) {
           PKLog.info("Gray", CommonUtils.getAppendString("parse json err=", e.getMessage()));
           return false;
         }
       }
     } else {
       PKLog.info("Gray", "get brand or model error");
       return false;
     }
   }

   public static boolean isOcrCacheUpgradeEnabled() {
     // Like every config read here, this fetches the instance anew and returns readBooleanValue's
     // result. Its third argument is false only in running mode 4.
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "is_upgrade_ocr_cache_android",  Doraemon.getRunningMode() != 4, true);
   }

   public static boolean isPhotoAiEditorUpgradeEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // The third argument is true only in running mode 1, and the fourth is false, unlike most
     // neighbouring im reads.
     return configSvs.readBooleanValue("im", "enable_photo_ai_editor_upgrade_android", Doraemon.getRunningMode() == 1, false);
   }

   public static boolean isAddCropIdOnPurchaseWebEnabled() {
     // The Companion object is held in a local first, but it reaches the same getInstance as the
     // other reads.
     GaeaConfigInterface.Companion companion = GaeaConfigInterface.companion;
     GaeaConfigInterface configSvs = companion.getInstance();
     return configSvs.readBooleanValue("im", "add_crop_id_on_purchase_web_android", false, false);
   }

   public static boolean isPicPreviewToolsOnAccessibilityEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "enable_show_pic_preview_tools_when_accessibility_on_android", false, true);
   }

   public static boolean isOptimizeCardPaddingBottomEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "optimize_card_padding_bottom_android", false, true);
   }

   public static boolean isCalculateCardPaddingBottomEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "calculate_card_padding_bottom_android", false, true);
   }

   public static boolean isCspacePhotoAutoSummaryEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // Follows the AI editor switch's rule for the third argument, true only in mode 1, but passes
     // true as the fourth.
     return configSvs.readBooleanValue("im", "cspace_photo_auto_summary_0311_android",  Doraemon.getRunningMode() == 1, true);
   }

   public static boolean isTextEditorMaxScaleBugfixEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "text_editor_max_scale_bugfix_android", false, false);
   }

   public static boolean isCombineMsgForwardEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "enable_combine_msg_forward_0919_android", false, true);
   }

   public static boolean isFixPhotokitToolTipEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("general", "fix_photokit_tool_tip_android", false, true);
   }

   public static boolean isFixPicSearchBtnEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // Reads the general group, with a third argument that is false only in running mode 4.
     return configSvs.readBooleanValue("general", "is_fix_pic_search_btn_android", Doraemon.getRunningMode() != 4, true);
   }

   public static boolean isSmartAlbumFeatureEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // Uses the three-argument getBooleanValue rather than readBooleanValue. Most smart album
     // switches below read the same way.
     return configSvs.getBooleanValue("general", "smart_album_enable_feature_android", true);
   }

   public static boolean isSmartAlbumSystemApiEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("general", "smart_album_system_api_enable_android", true, true);
   }

   public static String getSmartAlbumVisibleGroupsAndPriority() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // Returns the whole pipe-separated string; splitting it on SEPARATOR is left to the caller.
     return configSvs.getStringValue("general", "smart_album_visible_groups_and_priority", DEFAULT_GROUPS_AND_PRIORITY);
   }

   public static String getSmartAlbumBgScreenOnRunImageNumThreshold() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // Returns a string even though it holds a count, so a non-numeric config value reaches the
     // caller unchanged.
     return configSvs.getStringValue("general", "smart_album_bg_screen_on_run_image_num_threshold", DEFAULT_IMAGE_NUM_THRESHOLD);
   }

   public static boolean isSmartAlbumConfigAndModelDownloadOptEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_config_and_model_download_opt", true);
   }

   public static boolean isSmartAlbumGcEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_enable_gc", true);
   }

   public static boolean isSmartAlbumMainThreadGcEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_enable_main_thread_gc", false);
   }

   public static boolean isSmartAlbumSelfAbilityDisabledBySdkVersion(int sdkVersion) {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // One key per SDK level, built by plain concatenation: sdkVersion 29 reads
     // smart_album_self_ability_disable_by_sdk_version_29. No range comparison happens here.
     String key = "smart_album_self_ability_disable_by_sdk_version_" + sdkVersion;
     return configSvs.getBooleanValue("general", key, false);
   }

   public static String getSmartAlbumMinSdkVersion() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // An empty string is passed with the key, so the caller must handle '' as well as a version
     // text.
     return configSvs.getStringValue("general", "smart_album_self_ability_min_sdk_version", "");
   }

   public static boolean isSmartAlbumDebugModeEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_enable_debug_mode", false);
   }

   public static boolean isSmartAlbumLocationEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_enable_location", true);
   }

   public static boolean isSmartAlbumFaceEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_enable_face", true);
   }

   public static boolean isSmartAlbumImageClassificationEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_enable_image_classification", true);
   }

   public static boolean isSmartAlbumOcrEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_enable_ocr", true);
   }

   public static boolean isSmartAlbumPredownloadModelEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("general", "smart_album_enable_predownload_model_android", false, true);
   }

   public static boolean isSmartAlbumFeedbackEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_feedback_enable", true);
   }

   public static boolean isSmartAlbumHomeNpsEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_enable_home_nps", true);
   }

   public static boolean isSmartAlbumImageShowFaceDebugLogEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("general", "smart_album_enable_image_show_face_debug_log", false, true);
   }

   public static boolean isSmartAlbumRunForScreenOffEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_enable_run_for_screen_off", true);
   }

   public static boolean isSmartAlbumRunForBackgroundScreenOnEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "smart_album_enable_run_for_background_screen_on", true);
   }

   public static boolean isSmartAlbumFixOnlySupportVideoEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("general", "smart_album_fix_only_support_video_android", true, true);
   }

   public static boolean isSmartAlbumBgScreenOnRunWhitelistBrand(String brand) {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // The key carries the brand exactly as given. huawei reads
     // smart_album_bg_screen_on_run_whitelist_brand_huawei and passes true, since '|huawei|' is in
     // HUAWEI_BRAND_LIST, while Huawei passes false.
     String key = StringConcatUtils.concat("smart_album_bg_screen_on_run_whitelist_brand_", brand);
     return configSvs.getBooleanValue("general", key, HUAWEI_BRAND_LIST.contains("|" + brand + "|"));
   }

   public static boolean isSmartAlbumFgRunBlacklistPage(String page) {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     String key = StringConcatUtils.concat("smart_album_fg_run_blacklist_page_", page);
     // For page SlideLiveActivity, the key is smart_album_fg_run_blacklist_page_SlideLiveActivity
     // and the third argument is true. A page not in SLIDE_LIVE_ACTIVITIES passes false.
     return configSvs.getBooleanValue("general", key, SLIDE_LIVE_ACTIVITIES.contains("|" + page + "|"));
   }

   public static boolean isSmartAlbumFgRunWhitelistBrand(String brand) {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     String key = StringConcatUtils.concat("smart_album_fg_run_whitelist_brand_", brand);
     // Runs the same brand test as the background screen-on whitelist, through the
     // HUAWEI_BRAND_WHITELIST alias, but under the fg_run key prefix.
     return configSvs.getBooleanValue("general", key, HUAWEI_BRAND_WHITELIST.contains("|" + brand + "|"));
   }

   public static boolean isSmartAlbumFgRunWhitelistPage(String page) {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     String key = StringConcatUtils.concat("smart_album_fg_run_whitelist_page_", page);
     // SmartAlbumGroupActivity passes true, and any activity not in SMART_ALBUM_ACTIVITIES passes
     // false. The page name is also part of the key.
     return configSvs.getBooleanValue("general", key, SMART_ALBUM_ACTIVITIES.contains("|" + page + "|"));
   }

   public static boolean isFixImageAlbumAutoCheckEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "fix_image_album_auto_check_android", true, true);
   }

   public static boolean isFilterScreenshotEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "is_filter_screenshot_android", false);
   }

   public static String getSmartAlbumFirstPageTaskPageSize() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // This read and the interval and location reads below pass an empty string with their key and
     // return text for the caller to interpret.
     return configSvs.getStringValue("general", "smart_album_first_page_task_page_size", "");
   }

   public static String getSmartAlbumFgWhitelistBrandInterval() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getStringValue("general", "smart_album_fg_whitelist_brand_interval", "");
   }

   public static String getSmartAlbumInvalidLocations() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getStringValue("general", "smart_album_invalid_locations", "");
   }

   public static String getSmartAlbumBgScreenOnWhitelistChargingInterval() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getStringValue("general", "smart_album_bg_screen_on_whitelist_brand_charging_interval", "");
   }

   public static String getSmartAlbumBgScreenOnWhitelistNotChargingInterval() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getStringValue("general", "smart_album_bg_screen_on_whitelist_brand_not_charging_interval", "");
   }

   public static String getSmartAlbumSearchableGroupsAndPriority() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // The literal matches DEFAULT_GROUPS_AND_PRIORITY character for character, but it is not that
     // constant.
     return configSvs.getStringValue("general", "smart_album_searchable_groups_and_priority", "风景|美食|建筑|文档|活动|办公|聚餐|证件|票据|动物|狗|猫|合影|名片|植物|花|水果|交通工具|电子产品|电器|运动");
   }

   public static boolean isCspaceImageDownloadControlEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("general", "enable_cspace_image_download_control", false, false);
   }

   public static boolean isImageAlbumCrashFixEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "enable_image_album_crash_fix_android", true, true);
   }

   public static boolean isPicBrowserOcrEnabled() {
     // All three switches must be on, and they are checked in order with short-circuiting. The
     // launch-time feature from MainModuleInterface comes first, then
     // fix_ocr_inaccurate_v1_android, then the im talkback key, whose third argument is false only
     // in running mode 4. The first switch that is off ends in false without the later keys being
     // read.
     if (MainModuleInterface.getInterfaceImpl().isFeatureOpenForLaunch("general", "enable_update_smart_album_so", false)) {
       GaeaConfigInterface.Companion companion = GaeaConfigInterface.companion;
       if (companion.getInstance().readBooleanValue("general", "fix_ocr_inaccurate_v1_android", false, true)) {
         GaeaConfigInterface configSvs = companion.getInstance();
         if (configSvs.readBooleanValue("im", "is_pic_browser_support_ocr_talkback_v4_android", Doraemon.getRunningMode() != 4, true)) {
           return true;
         }
       }
     }

     return  false;
   }

   public static boolean isBrowserSafelyGetStringEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "enable_browser_safely_get_string_android", true, true);
   }

   public static boolean isBrowserNewPlayBtnEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "enable_browser_new_play_btn_android_v2",  Doraemon.getRunningMode() == 1, true);
   }

   public static boolean isPicBrowserAutoSummaryEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "pic_browser_auto_summary_0311_v2_android",  Doraemon.getRunningMode() == 1, true);
   }

   public static boolean isPhotoQuickClickFixEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.getBooleanValue("general", "use_photo_quick_click_fix_android", false);
   }

   public static boolean isImageAlbumV2Enabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "enable_image_album_v2_android", true, true);
   }

   public static boolean isImgBrowseExpiredToastEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "img_browse_expired_toast_android", false, false);
   }

   public static boolean isImageAlbumRemoveVideoEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "enable_image_album_remove_video_android", true, true);
   }

   public static boolean isVideoUploadUnlimitedEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "enable_video_upload_unlimited_android", false, true);
   }

   public static boolean isFilterInvalidPhotoEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "enable_filter_invalid_photo_android", false, true);
   }

   public static boolean isRecallMsgReplyOptEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // The only read here keyed by a GaeaConfigKey constant through getBooleanDefault, rather than
     // by a group and key string pair.
     return configSvs.getBooleanDefault(GaeaConfigKey.IS_RECALL_MSG_REPLY_MSG_OPT, false);
   }

   public static boolean isCommercialMockIfOversizeEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // The third argument comes from isRunningModeOneOrTwo, so it is true in modes 1 and 2 and
     // false otherwise. isMockSelectIfNotMp4Enabled and the preview and player new-style switches
     // below follow the same rule.
     return configSvs.readBooleanValue("im", "enable_commercial_mock_if_oversize_v2_android", isRunningModeOneOrTwo(), true);
   }

   public static boolean isMockSelectIfNotMp4Enabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "enable_mock_select_if_not_mp4_android", isRunningModeOneOrTwo(), true);
   }

   public static boolean isPhotoAiEditEnterEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "enable_photo_ai_edit_enter_android", false, false);
   }

   public static boolean isPicPreviewNewStyleEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("general", "enable_pic_preview_page_new_style",  isRunningModeOneOrTwo(), true);
   }

   public static boolean isVideoPreviewNewStyleEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("general", "enable_video_preview_page_new_style_v2",  isRunningModeOneOrTwo(), true);
   }

   public static boolean isVideoPlayerSetSpeedAndZoomEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // Unlike the new-style player switch, the speed and zoom switch passes true only in mode 1.
     return configSvs.readBooleanValue("im", "enable_video_player_set_speed_and_zoom_android",  Doraemon.getRunningMode() == 1, true);
   }

   public static boolean isVideoPlayerNewStyleEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("general", "enable_video_player_new_style",  isRunningModeOneOrTwo(), true);
   }

   public static boolean isFixCloudPrintNoSpaceEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // The third argument comes from isRunningModeOne, so it is true in mode 1 alone.
     return configSvs.readBooleanValue("general", "fix_cloud_print_no_space_do_android", isRunningModeOne(), true);
   }

   public static boolean isSmartAlbumSelfAbilityDisabledByBrand(String brandUpper) {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // The argument goes into the key as is, so its case is part of the key. HUAWEI reads
     // smart_album_self_ability_disable_by_brand_HUAWEI, which is a different key from the
     // lower-case one.
     String key = "smart_album_self_ability_disable_by_brand_" + brandUpper;
     return configSvs.getBooleanValue("general", key, false);
   }

   public static String getGifSizeLimit() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // The value comes back as a string, with "5" passed alongside the key, so the caller converts
     // it.
     return configSvs.readStringValue("general", "get_gif_size_limit_android", "5", true);
   }

   public static String getDynamicAvatarConfig() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // An empty string and false are passed with the key, and the caller gets text to interpret.
     return configSvs.readStringValue("general", "dynamic_avatar_config_android", "", false);
   }

   public static String getVideoDurationLimit() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     // Also a string, with "20" passed alongside its key; conversion happens in the caller.
     return configSvs.readStringValue("general", "get_video_duration_limit_android", "20", true);
   }
 

   /**
    * Whether the album pickers check a picture's pixels and a video's length against their limits
    * (GUESS: the key; off until configured).
    */
   public static boolean isSizeCheckEnabled() {
     // Reads the im group, unlike the picker guards further down, which read general.
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "album_size_check_android", false, true);
   }

   /**
    * Whether a video larger than the picker's file size limit shows the oversize tip (GUESS: the
    * key; off until configured).
    */
   public static boolean isVideoOversizeTipEnabled() {
     GaeaConfigInterface configSvs = GaeaConfigInterface.companion.getInstance();
     return configSvs.readBooleanValue("im", "album_video_oversize_tip_android", false, true);
   }
 
   /**
    * CameraActivity's steps, written to the photo kit's log: the preview and picture size is set,
    * a taken picture is saved, the editor's result goes back to the album.
    */
   public static void onPreviewSizeChosen() {
     PKLog.info("camera", "preview size chosen");
   }

   public static void onPictureSaved() {
     PKLog.info("camera", "picture saved");
   }

   public static void onAlbumCameraResult() {
     PKLog.info("camera", "album camera result");
   }

   /*
    * The smart album picker's selection guards (SmartAlbumBasePickerFragment). GUESS: the keys;
    * on unless configured off, so the guards the picker has run.
    */
   public static boolean isOriginLimitCheckEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "origin_limit_check_android", true, true);
   }

   public static boolean isVideoSizeLimitEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "video_size_limit_android", true, true);
   }

   public static boolean isVideoOnlyModeCheckEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "video_only_mode_check_android", true, true);
   }

   public static boolean isOriginVideoTypeCheckEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "origin_video_type_check_android", true, true);
   }

   /**
    * Whether the photo browser (v3 layout) shows a close button on video pages (photo browser; GUESS: key, off by default).
    */
   public static boolean isCloseVideoEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "pic_preview_close_video_android", false, false);
   }

   /**
    * Whether the photo browser's "view original" button uses the new wording (photo browser; GUESS: key, off by default).
    */
   public static boolean isOriginTextNewStyleEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "pic_preview_origin_text_new_style_android", false, false);
   }

   /**
    * Whether the photo browser may load a non-cspace picture's origin url directly (photo browser; GUESS: key, off by default).
    */
   public static boolean isOriginUrlLoadableEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "pic_preview_origin_url_loadable_android", false, false);
   }

   /**
    * Whether the photo browser's feedback entry uses the new feedback form (photo browser; GUESS: key, off by default).
    */
   public static boolean isNewFeedbackEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "pic_preview_new_feedback_android", false, false);
   }

   /**
    * Whether the photo browser resolves cloud-space (dentry) pictures (photo browser; GUESS: key, off by default).
    */
   public static boolean isSpaceFileEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "pic_preview_space_file_android", false, false);
   }

   /**
    * Whether the photo browser reads the recognised text out to accessibility (photo browser; GUESS: key, off by default).
    */
   public static boolean isOcrAccessibilityEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "pic_preview_ocr_accessibility_android", false, false);
   }

   /**
    * Whether the video page draws its controls over a gradient (photo browser; GUESS: key, off by default).
    */
   public static boolean isGradientStyleEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "video_player_gradient_style_android", false, false);
   }

   /**
    * Whether the video page shows its play icon 1.5 times larger (photo browser; GUESS: key, off by default).
    */
   public static boolean isLargePlayIconEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "video_player_large_play_icon_android", false, false);
   }

   /**
    * Whether the photo browser v2 preloads a page's original (GUESS: key, off by default).
    */
   public static boolean isOriginPreloadEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "pic_preview_origin_preload_android", false, false);
   }

   /*
    * The picker's (PickerFragment3) switches. GUESS: the keys; the HD video rights flow (its
    * upgrade note and dialog), its gray v2 (limits and rights come from the launching bundle), the
    * corp upgrade url from the bundle and the two-button bottom bar are off unless configured on.
    */
   public static boolean isVideoCommercialEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("im", "video_commercial_android", false, false);
   }

   public static boolean isVideoCommercialV2Enabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("im", "video_commercial_v2_android", false, false);
   }

   public static boolean isCorpUpgradeUrlEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("im", "video_commercial_corp_upgrade_url_android", false, false);
   }

   public static boolean isNewBottomBarEnabled() {
     return GaeaConfigInterface.companion.getInstance().readBooleanValue("im", "album_new_bottom_bar_android", false, false);
   }
}
