/*
 * Gathers the photo kit's feature switches in one place. Each public method reads one or two keys
 * from the Gaea config, with a default chosen per switch, and returns the result;
 * isSdkVersionAtLeast28 is the exception and reads only the device API level. Many methods also
 * consult Doraemon.getRunningMode(). The form "mode != 4 || read(...)" forces a switch on in every
 * mode but 4 and lets config decide only there. Passing "mode != 4" as the default lets config
 * decide in every mode and changes only the fallback. Only isImAccessibilityOptEnabled keeps
 * state, caching its first read in a static field; every other method reads config afresh on each
 * call.
 */
package com.alibaba.selrovel.photokit.utils;

import android.os.Build;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.doraemon.Doraemon;

/**
 * Android photokit中在使用Gaea开关时为了避免每次调用写重复代码可收口相同业务访问gaea开关的方法
 */
public class GaeaSwitchUtils {
    /**
     * Group passed to every config read in this class except the accessibility switch, which reads
     * the "im" group.
     */
    public static final String GROUP_GENERAL = "general";

    /**
     * Holds the first result of isImAccessibilityOptEnabled, and null means not yet read. It is
     * public and not final, so other code can set it directly or reset it to null to force a fresh
     * read on the next call.
     */
    public static Boolean cachedImAccessibilityOpt;

    /**
     * general相同group下的开关用此方法，默认开启
     */
    public static boolean isGeneralSwitchEnabledDefaultOn(String switcher) {
        // Uses the three-argument getBooleanValue, while most accessors below call
        // readBooleanValue with a fourth flag. A stored value decides the result, and true is only
        // the fallback.
        return GaeaConfigInterface.companion.getInstance().getBooleanValue(GROUP_GENERAL, switcher, true);
    }

    /**
     * Whether the album pages install the photo kit's services in the media data-source SDK's
     * context (MsContextInitializer.registerServices) before they load; on unless configured off.
     */
    public static boolean isMsContextInitEnabled() {
        return isGeneralSwitchEnabledDefaultOn("ms_context_init_android");
    }

    /**
     * Whether CameraActivity, opened from the album, counts each photo it hands back
     * (reportUploadCount); on unless configured off.
     */
    public static boolean isUploadCountReportEnabled() {
        // Reads its key in every running mode, so it can be configured off anywhere.
        return isGeneralSwitchEnabledDefaultOn("camera_upload_count_report_android");
    }

    /**
     * android 获取sd卡可用空间优化
     */
    private static final String GET_SD_FREE_SIZE_OPT_SWITCH = "get_sd_free_size_opt_android";
    /**
     * Outside running mode 4 the method returns true at once without touching config. Only in mode
     * 4 is the key read, with true as its default, so config can turn this off only in mode 4.
     */
    public static boolean isSdFreeSizeOptEnabled() {
        if (Doraemon.getRunningMode() == 4) {
            return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                    GROUP_GENERAL, GET_SD_FREE_SIZE_OPT_SWITCH, true, true);
        }
        return true;
    }

    /**
     * gif decoder内存优化
     * fix gif decoder memory
     */
    private static final String GIF_DECODER_MEMORY_OPT_SWITCH = "gif_decoder_memory_opt_android";
    /**
     * The running mode picks the default rather than forcing the result: true outside mode 4,
     * false in mode 4, and a stored value overrides either. For example, a stored false yields
     * false even outside mode 4, which the "mode != 4 ||" form used elsewhere would not allow.
     */
    public static boolean isGifDecoderMemoryOptEnabled() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, GIF_DECODER_MEMORY_OPT_SWITCH,
                Doraemon.getRunningMode() != 4, true);
    }

    /**
     * 采集图像压缩优化开关
     */
    public static boolean isImageCompressOptEnabled() {
        // Every mode except 4 returns true before any read, so the two keys below matter only in
        // mode 4.
        if (Doraemon.getRunningMode() != 4) {
            return true;
        }
        // The key names are locals rather than class constants, and the two keys are alternatives.
        String IMAGE_COMPRESS_OPT_SWITCH = "image_compress_opt_android";
        String IMAGE_COMPRESS_OPT_V2_SWITCH = "image_compress_opt_v2_android";
        // Either key being true enables the feature, and both default to false. Because ||
        // short-circuits, the v2 key is read only when the v1 key gives false.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, IMAGE_COMPRESS_OPT_SWITCH, false, true)
                || GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, IMAGE_COMPRESS_OPT_V2_SWITCH, false, true);
    }

    /**
     * 是否采用新的from pixel的大图
     */
    private static final String ADAPTIVE_URL_FROM_PIXEL_OPT_V2_SWITCH = "adaptive_url_from_pixel_opt_v2_android";
    /**
     * As with the gif switch, the mode only sets the default (true outside mode 4, false in it),
     * and a stored value decides in every mode.
     */
    public static boolean isAdaptiveUrlFromPixelOptEnabled() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                ADAPTIVE_URL_FROM_PIXEL_OPT_V2_SWITCH, Doraemon.getRunningMode() != 4, true);
    }

    /**
     * 改善文件命名的处理
     */
    public static final String IMPROVE_FILE_NAME_PROCESS_SWITCH = "improve_file_name_process";
    /**
     * Off by default and independent of the running mode, so it takes effect only once configured.
     */
    public static boolean isImproveFileNameProcessEnabled() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                IMPROVE_FILE_NAME_PROCESS_SWITCH, false, true);
    }

    /**
     * 浏览普通图优化开关，v2 或 v3 任一开启即生效
     */
    public static boolean isBrowsePicNormalOptEnabled() {
        // True outside mode 4. In mode 4 the v2 and v3 keys both default to true, so the result is
        // false only when both are stored as false. The v3 key is read only when v2 gives false.
        return Doraemon.getRunningMode() != 4
                ||
                (GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                                                                              BROWSE_PIC_NORMAL_OPT_V2_SWITCH, true, true)
                ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                                                                              BROWSE_PIC_NORMAL_OPT_V3_SWITCH, true, true) );
    }
    /**
     * 是否禁用大图的avif格式
     */
    public static boolean isLargePicAvifDisabled(){
        // True means avif is disabled for large pictures. With the false default, avif stays
        // allowed until the key is set.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                IS_DISABLE_LARGE_PIC_DISABLE_AVIF, false, true);
    }
    /**
     * 图片编辑nps
     */
    public static boolean isPicEditNpsEnabled() {
        // Only mode 4 depends on config here, and there it defaults to off; every other mode is on
        // without a read.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        PIC_EDIT_NPS_V2_SWITCH, false, true);
    }

    /**
     * 图片查看nps
     */
    public static boolean isPicViewNpsEnabled() {
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        PIC_VIEW_NPS_V3_SWITCH, false, true);
    }

    /**
     * 加密图片浏览修复开关
     */
    public static boolean isEncryptImgBrowseFixEnabled() {
        // Delegates to the default-on helper, so this key is read with getBooleanValue. The
        // constant is declared near the end of the class, which Java allows inside a method body.
        return isGeneralSwitchEnabledDefaultOn(ENCRYPT_IMG_BROWSE_FIX_SWITCH);
    }

    /**
     * 相机水印位置修复开关
     */
    public static boolean isCameraWatermarkLocationFixEnabled() {
        // Reads the key in every mode with default true, with no running-mode shortcut, unlike the
        // neighbouring fixes.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                FIX_CAMERA_WATERMARK_LOCATION_SWITCH, true, true);
    }

    /**
     * 政务图片宽度问题修复开关
     */
    public static boolean isGovPicWidthFixEnabled() {
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        FIX_GOV_PIC_WIDTH_BUG_SWITCH, false, true);
    }

    /**
     * 修复错误跳转导航页面的bug
     */
    public static boolean isJumpToGuidePageFixEnabled() {
        // The key is written as a literal here rather than as a named constant.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        "is_fix_jump_to_guide_page_android", false, true);
    }
    /**
     * 判断SDK版本大于等于28 (Android P)
     */
    public static boolean isSdkVersionAtLeast28() {
        // Reads no config. It compares the device API level with Build.VERSION_CODES.P, which is
        // 28, so the result is true on API 28 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * 是否使用高质量模式获取原图
     */
    public static boolean isLoadOriginalHighQualityEnabled() {
        // Both original-loading switches default to off and ignore the running mode, so they take
        // effect only once configured.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                LOAD_ORIGINAL_HIGH_QUALITY_SWITCH, false, true);
    }

    /**
     * 使用小尺寸加载原图
     */
    public static boolean isLoadOriginalLowSizeEnabled() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                LOAD_ORIGINAL_LOW_SIZE_SWITCH, false, true);
    }

    /**
     * 降级截图尝试从本地加载原图
     */
    public static boolean isLoadOriginalScreenshotEnabled() {
        // Unlike most "mode != 4 ||" switches, the mode 4 read defaults to true. The feature is
        // therefore on everywhere unless it is stored as false while in mode 4.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        LOAD_ORIGINAL_SCREENSHOT_SWITCH, true, true);
    }

    /**
     * 长文件名生成优化开关
     */
    public static boolean isLongFileNameGenerateOptEnabled() {
        // Default on and read in every mode, so only a stored false turns it off.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                LONG_FILE_NAME_GENERATE_OPT_SWITCH, true, true);
    }

    /**
     * 导航栏颜色优化开关
     */
    public static boolean isNavigationBarColorOptEnabled() {
        // The v2 key is inlined as a literal. In mode 4 it defaults to off.
        return Doraemon.getRunningMode() != 4 || GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                "is_navigation_bar_color_opt_v2_android", false, true);
    }

    /**
     * 优化图片模糊的场景
     */
    public static boolean isPicViewBlurOptEnabled() {
        // Always true outside mode 4. In mode 4 the v3 key defaults to true.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL, PIC_VIEW_BLUR_OPT_V3_SWITCH, true, true);
    }

    /**
     * 折叠屏设备上的图片查看优化
     */
    public static boolean isPicViewFoldOptEnabled() {
        // Devices that DDRomUtils does not report as foldable get false straight away, whatever
        // the mode or config.
        if (DDRomUtils.isAnyFoldable()) {
            // Mode and config are evaluated as separate statements rather than joined with ||, so
            // the key is read even when the mode alone already decides the result.
            boolean mode = Doraemon.getRunningMode() != 4;
            // the switch is read in every running mode
            boolean enabled = GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                    "pic_view_fold_opt_v4_android", true, true);
            // On a foldable device the result is true outside mode 4; in mode 4 it is the stored
            // value, which defaults to true.
            return mode || enabled;
        }
        return false;
    }

    /**
     * 视频使用本地url播放开关
     */
    public static boolean isVideoPlayLocalUrlEnabled() {
        // Default on in every mode, with no running-mode check.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                VIDEO_PLAY_LOCAL_URL_SWITCH, true, true);
    }

    /**
     * android保存HEIF修复开关
     */
    public static boolean isSaveHeifSupported() {
        // On outside mode 4. In mode 4 the key defaults to true, so only a stored false in mode 4
        // turns it off.
        return Doraemon.getRunningMode() != 4 || GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL, SAVE_HEIF_SWITCH, true, true);
    }

    /**
     * 是否支持发送webp图片，v3 或 v4 任一开启即可
     */
    private static final String SUPPORT_SEND_WEBP_SWITCH = "support_send_webp_v3_android";
    private static final String SUPPORT_SEND_WEBP_SWITCH_V4 = "support_send_webp_v4_android";
    /**
     * The v3 and v4 keys are alternatives, and each uses the mode-derived default: true outside
     * mode 4, false in mode 4. Outside mode 4 the result is false only when both keys are stored
     * as false. In mode 4 it is true only when at least one is stored as true. The v4 key is read
     * only when v3 gives false.
     */
    public static boolean isSendWebpSupported() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, SUPPORT_SEND_WEBP_SWITCH,
                Doraemon.getRunningMode() != 4, true) ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(
                        GROUP_GENERAL, SUPPORT_SEND_WEBP_SWITCH_V4,
                        Doraemon.getRunningMode() != 4, true);
    }

    /**
     * 视频kit缓存开关
     */
    public static boolean isVideoKitCacheEnabled() {
        // Default on in every mode.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                VIDEO_KIT_CACHE_SWITCH, true, true);
    }

    /**
     * 针对MaxBitmapImageDecoder功能配置
     */
    public static boolean isMaxBitmapImageDecoderOptEnabled() {
        // Mode-derived default again, so a stored value overrides in every mode, including outside
        // mode 4.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                MAX_BITMAP_IMAGE_DECODER_SWITCH, Doraemon.getRunningMode() != 4, true);
    }

    /**
     * 是否需要插入到DCIM
     */
    private static final String NEED_INSERT_TO_DCIM_SWITCH = "need_insert_to_dcim_android";
    public static boolean isNeedInsertToDcimEnabled() {
        // Forced on outside mode 4, and off by default in mode 4.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        NEED_INSERT_TO_DCIM_SWITCH, false, true);
    }

    /**
     * 相册目录是否可以动态配置
     */
    private static final String ALBUM_DYNAMIC_SORT_SWITCH = "album_dynamic_sort_android";
    public static boolean isAlbumDynamicSortEnabled() {
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        ALBUM_DYNAMIC_SORT_SWITCH, false, true);
    }

    /**
     * 相册动态排序规则
     * example = {"Camera":"chat_camera@DCIM/Camera"...}
     */
    private static final String GET_ALBUM_DYNAMIC_SORT_RULE = "get_album_dynamic_sort_rule_android";
    /**
     * Returns the configured rule string, or the built-in default below when the key is unset. The
     * default is a JSON object of four entries keyed by folder name, each value in the form
     * label@relative path; for example "Camera" maps to "chat_camera@DCIM/Camera". No parsing
     * happens here, so a malformed stored value reaches callers unchanged.
     */
    public static String getAlbumDynamicSortRule() {
        return GaeaConfigInterface.companion.getInstance().readStringValue(GROUP_GENERAL,
                GET_ALBUM_DYNAMIC_SORT_RULE,"{\"Camera\":\"chat_camera@DCIM/Camera\",\"Screenshots\":\"chat_screenshots@DCIM/Screenshots\",\"Download\":\"chat_download@Download\",\"WeiXin\":\"WeiXin@Pictures/WeiXin\"}",true);
    }

    /**
     * 是否启用荣耀新的检索
     */
    private static final String OPEN_HONOR_NEW_SEARCH_SWITCH = "open_honor_new_search_android";
    public static boolean isHonorNewSearchEnabled() {
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        OPEN_HONOR_NEW_SEARCH_SWITCH, false, true);
    }

    /**
     * 相册文件夹点击计数
     */
    private static final String ALBUM_FOLDER_CLICK_COUNT_SWITCH = "album_folder_click_count_v2_android";
    public static boolean isAlbumFolderClickCountEnabled() {
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        ALBUM_FOLDER_CLICK_COUNT_SWITCH, false, true);
    }

    /**
     * 黑名单视频规则
     */
    private static final String GET_BLACK_VIDEO_CONFIGS = "black_video_configs_android";
    /**
     * Returns the stored string as it is, with no parsing or validation. The default passed is an
     * empty string.
     */
    public static String getBlackVideoConfigs() {
        return GaeaConfigInterface.companion.getInstance().readStringValue(
                GROUP_GENERAL, GET_BLACK_VIDEO_CONFIGS, "", true);
    }

    /**
     * 荣耀mediaProvider接口的mediaType入参修复开关
     */
    private static final String OPEN_HONOR_QUERY_WITH_MEDIA_TYPE_SWITCH = "open_honor_query_with_media_type_android";
    public static boolean isHonorQueryWithMediaTypeEnabled() {
        // Forced on outside mode 4, and off by default in mode 4.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        OPEN_HONOR_QUERY_WITH_MEDIA_TYPE_SWITCH, false, true);
    }

    /**
     * 查看网盘图片，大图可以看原图
     */
    public static boolean isDriveHugeImageShowOriginEnabled() {
        // Passes false as the fourth argument to readBooleanValue, unlike its neighbours. The
        // default of true applies in every mode.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, DRIVE_HUGE_IMAGE_SHOW_ORIGIN_SWITCH, true, false);
    }

    /**
     * 是否启用新的人像相册分组
     */
    private static final String OPEN_NEW_PORTRAIT_GROUP_SWITCH = "open_new_portrait_group_v2_android";
    public static boolean isNewPortraitGroupEnabled() {
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        OPEN_NEW_PORTRAIT_GROUP_SWITCH, false, true);
    }

    /**
     * 图片查看优化阈值
     */
    public static final String PIC_VIEW_SHOULD_OPT_V2_THRESHOLD_KEY = "pic_view_should_opt_v2_threshold_android";
    /**
     * Also passes false as the fourth argument. The threshold comes back as a raw string, so
     * callers must convert it and handle the empty default.
     */
    public static String getPicViewShouldOptThreshold(){
        return GaeaConfigInterface.companion.getInstance().readStringValue(GROUP_GENERAL, PIC_VIEW_SHOULD_OPT_V2_THRESHOLD_KEY, "", false);
    }

    /**
     * 检查视频缩略图是否存在
     */
    private static final String CHECK_VIDEO_THUMB_EXIST_SWITCH = "checkVideoThumbExist_android";
    public static boolean isVideoThumbExistCheckEnabled() {
        // Mode-derived default with false as the fourth argument: the result is true outside mode
        // 4 and false in it, unless a value is stored.
        return  GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, CHECK_VIDEO_THUMB_EXIST_SWITCH,
                Doraemon.getRunningMode() != 4, false);
    }

    /**
     * SDK授权检查开关
     */
    private static final String OPEN_SDK_AUTH_CHECK_SWITCH = "open_sdk_auth_check_android";
    public static boolean isSdkAuthCheckEnabled() {
        // Forced on outside mode 4, and off by default in mode 4.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        OPEN_SDK_AUTH_CHECK_SWITCH, false, true);
    }

    /**
     * 压缩网络信息优化开关
     */
    private static final String COMPRESS_NET_INFO_OPT_SWITCH = "compress_net_info_opt_android";
    public static boolean isCompressNetInfoOptEnabled() {
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        COMPRESS_NET_INFO_OPT_SWITCH, false, true);
    }

    /**
     * This key is read from the "im" group, not from GROUP_GENERAL.
     */
    private static final String ACCESSIBILITY_OPT_SWITCH = "im_opt_accessibility_0224_android";

    /**
     * im组的无障碍优化开关，首次读取后缓存
     */
    public static boolean isImAccessibilityOptEnabled() {
        // Config is consulted only while the cache is null. Later calls return the cached value,
        // so a change to the stored switch is not seen until the field is reset.
        if (cachedImAccessibilityOpt == null) {
            cachedImAccessibilityOpt = GaeaConfigInterface.companion.getInstance().readBooleanValue("im", ACCESSIBILITY_OPT_SWITCH, false, true);
        }
        return cachedImAccessibilityOpt;
    }

    /**
     * 压缩缓存优化
     */
    private static final String COMPRESSED_CACHE_OPT_SWITCH = "compressed_cache_opt_v2_android";
    public static boolean isCompressedCacheOptEnabled(){
        // Forced on outside mode 4, and off by default in mode 4.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,COMPRESSED_CACHE_OPT_SWITCH,false,true);
    }

    /**
     * 图片查看下载状态优化
     */
    private static final String PIC_VIEW_DOWN_STATE_OPT_SWITCH = "pic_view_down_state_opt_android";
    public static boolean isPicViewDownStateOptEnabled() {
        // Mode-derived default with false as the fourth argument. Several switches below follow
        // the same shape, so a stored value decides in every mode.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, PIC_VIEW_DOWN_STATE_OPT_SWITCH,
                Doraemon.getRunningMode() != 4, false);
    }

    /**
     * 压缩时使用Bitmap
     */
    private static final String COMPRESSOR_BITMAP_SWITCH = "compressor_bitmap_android";
    public static boolean isCompressorBitmapEnabled() {
        // Forced on outside mode 4, and off by default in mode 4.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        COMPRESSOR_BITMAP_SWITCH, false, true);
    }

    /**
     * 图片查看文件区域优化
     */
    private static final String PIC_VIEW_FILE_S_RECT_OPT_SWITCH = "pic_view_file_s_rect_opt_android";
    public static boolean isPicViewFileSRectOptEnabled() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, PIC_VIEW_FILE_S_RECT_OPT_SWITCH,
                Doraemon.getRunningMode() != 4, false);
    }

    /**
     * 压缩没有uri的图片
     */
    private static final String COMPRESSOR_NONE_URI_SWITCH = "compressor_none_uri_android";
    public static boolean isCompressorNoneUriEnabled() {
        // Mode-derived default: true outside mode 4 unless stored as false, and false in mode 4
        // unless stored as true.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, COMPRESSOR_NONE_URI_SWITCH,
                Doraemon.getRunningMode() != 4, false);
    }

    /**
     * 图片查看新的下载状态优化
     */
    private static final String PIC_VIEW_NEW_DOWN_STATE_OPT_SWITCH = "pic_view_new_down_state_opt_android";
    public static boolean isPicViewNewDownStateOptEnabled() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, PIC_VIEW_NEW_DOWN_STATE_OPT_SWITCH,
                Doraemon.getRunningMode() != 4, false);
    }

    /**
     * 压缩图锐化优化
     */
    private static final String COMPRESSOR_SHARPNESS_OPT_SWITCH = "compressor_sharpness_opt_android";
    public static boolean isCompressorSharpnessOptEnabled() {
        // Same mode-derived default and fourth argument false as the other picture-view and
        // compressor switches around it.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, COMPRESSOR_SHARPNESS_OPT_SWITCH,
                Doraemon.getRunningMode() != 4, false);
    }

    /**
     * 保存空间图片到系统优化
     */
    private static final String SAVE_SPACE_IMAGE_TO_SYSTEM_OPT = "save_space_image_to_system_opt_android";
    public static boolean isSaveSpaceImageToSystemOptEnabled() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, SAVE_SPACE_IMAGE_TO_SYSTEM_OPT,
                Doraemon.getRunningMode() != 4, false);
    }

    private static final String DISABLE_FLV_TYPE_VIDEO_SWITCH = "disable_flv_type_video_android";
    /**
     * True means flv video is disabled, and outside mode 4 that is always the result. In mode 4
     * flv stays enabled unless the key is stored as true.
     */
    public static boolean isFlvTypeVideoDisabled() {
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        DISABLE_FLV_TYPE_VIDEO_SWITCH, false, true);
    }

    private static final String TRACK_DECODE_BITMAP_FAIL_SWITCH = "track_decode_bitmap_fail_android";
    public static boolean isTrackDecodeBitmapFailEnabled() {
        // Forced on outside mode 4, and off by default in mode 4.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        TRACK_DECODE_BITMAP_FAIL_SWITCH, false, true);
    }

    /**
     * 广色域解码优化
     */
    private static final String DISPLAY_P3_COLOR_DECODE_OPT_SWITCH = "display_p3_color_decode_opt_android";
    public static boolean isDisplayP3ColorDecodeOptEnabled() {
        // The only switch here whose default depends on running mode 1 rather than 4. The default
        // is true only when the mode is 1 and false in every other mode, and a stored value
        // overrides in any mode.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, DISPLAY_P3_COLOR_DECODE_OPT_SWITCH,
                Doraemon.getRunningMode() == 1, true);
    }

    /**
     * 使用新的FileProvider
     */
    private static final String NEW_FILE_PROVIDER_V2_SWITCH = "user_new_file_provider_v2_android";
    public static boolean isNewFileProviderV2Enabled() {
        // Always true outside mode 4. In mode 4 the key defaults to true.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        NEW_FILE_PROVIDER_V2_SWITCH, true, true);
    }

    /**
     * 考勤拍照上传次数
     */
    private static final String ATTENDANCE_CAMERA_UPLOAD_COUNT_SWITCH = "attendance_camera_upload_count_android";
    public static boolean isAttendanceCameraUploadCountEnabled() {
        // The mode 4 read passes false as the fourth argument, unlike most "mode != 4 ||" switches
        // here.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        ATTENDANCE_CAMERA_UPLOAD_COUNT_SWITCH, false, false);
    }

    /**
     * 视频预览页跳转开关
     */
    private static final String VIDEO_PREVIEW_NAV_TO_DD = "video_preview_nav_to_dd_android";
    public static boolean isVideoPreviewNavToDdEnabled() {
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        VIDEO_PREVIEW_NAV_TO_DD, false, true);
    }

    public static final String CHECK_FILE_EXIST_SWITCH = "enable_check_file_exist_android";

    public static final String JITTER_STATISTICS_SWITCH = "enable_jitter_statistics_android";

    /**
     * 使用Cursor的getCount获取数量
     */
    public static final String CURSOR_COUNT_SWITCH = "enable_get_cursor_count_android";
    public static boolean isCursorCountEnabled() {
        // Default on in every mode, read with getBooleanValue.
        return isGeneralSwitchEnabledDefaultOn(CURSOR_COUNT_SWITCH);
    }
    public static final String MEDIA_DATA_REPOSITORY_V3_SWITCH = "enable_media_data_repository_v3";
    public static boolean isMediaDataRepositoryV3Enabled() {
        // Same result as isGeneralSwitchEnabledDefaultOn, written with an explicit default of
        // true.
        return isGeneralSwitchEnabledWithDefault(MEDIA_DATA_REPOSITORY_V3_SWITCH, true);
    }

    /**
     * Android P 上启用webp
     */
    public static final String WEBP_IN_PIE_SWITCH = "enable_webp_in_pie_android";
    public static boolean isWebpInPieEnabled() {
        // Default off in every mode, read with getBooleanValue.
        return isGeneralSwitchEnabledDefaultOff(WEBP_IN_PIE_SWITCH);
    }

    /**
     * general组下的开关，默认关闭
     */
    public static boolean isGeneralSwitchEnabledDefaultOff(String switcher) {
        // Counterpart of isGeneralSwitchEnabledDefaultOn with false as the fallback.
        return GaeaConfigInterface.companion.getInstance().getBooleanValue(GROUP_GENERAL, switcher, false);
    }

    /**
     * general组下的开关，使用传入的默认值
     */
    public static boolean isGeneralSwitchEnabledWithDefault(String switcher, boolean defaultValue) {
        // Passes the caller's fallback straight to getBooleanValue. The two fixed-default helpers
        // give the same results as this one called with true or false.
        return GaeaConfigInterface.companion.getInstance().getBooleanValue(GROUP_GENERAL, switcher, defaultValue);
    }

    /**
     * 折叠屏相册优化开关
     */
    private static final String FOLD_PHOTO_ALBUM_OPT_SWITCH = "fix_fold_photo_album_opt_v2_android";

    /**
     * Default off and independent of the running mode.
     */
    public static boolean isFixFoldPhotoAlbumOptEnabled() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, FOLD_PHOTO_ALBUM_OPT_SWITCH, false, true);
    }


    /**
     * 修复发送智能相册视频
     */
    private static final String FIX_SEND_SMART_ALBUM_VIDEO = "fix_send_smart_album_video_android";
    public static boolean isFixSendSmartAlbumVideoEnabled() {
        // Forced on outside mode 4. In mode 4 it needs the key stored as true.
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        FIX_SEND_SMART_ALBUM_VIDEO, false, true);
    }


    private static final String FIX_SMART_ALBUM_CROP = "fix_smart_album_crop_android";
    /**
     * Forced on outside mode 4. In mode 4 it needs the key stored as true.
     */
    public static boolean isFixSmartAlbumCropEnabled() {
        return Doraemon.getRunningMode() != 4 ||
                GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                        FIX_SMART_ALBUM_CROP, false, true);
    }


    /**
     * tryToStop修复开关
     */
    private static final String FIX_TRY_TO_STOP_SWITCH = "fix_try_to_stop_android";
    public static boolean isTryToStopFixEnabled() {
        // Default on in every mode, so only a stored false turns it off.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                FIX_TRY_TO_STOP_SWITCH, true, true);
    }

    /**
     * 获取item内容大小优化
     */
    private static final String IS_GET_ITEM_CONTENT_SIZE_OPT = "get_item_content_size_opt_android";
    public static boolean isItemContentSizeOptEnabled() {
        // Mode-derived default with false as the fourth argument: true outside mode 4 and false in
        // mode 4 until a value is stored.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(
                GROUP_GENERAL, IS_GET_ITEM_CONTENT_SIZE_OPT,
                Doraemon.getRunningMode() != 4, false);
    }

    /**
     * Camera Watermark Location Fix Switch.
     */
    public static final String FIX_CAMERA_WATERMARK_LOCATION_SWITCH = "fix_camera_watermark_location_0316_android";

    /**
     * Is encrypt image browse fix enabled or not.
     */
    public static final String ENCRYPT_IMG_BROWSE_FIX_SWITCH = "encrypt_img_browse_fix_android";

    /**
     * 网盘大图是否可以显示原图
     */
    public static final String DRIVE_HUGE_IMAGE_SHOW_ORIGIN_SWITCH = "drive_can_huge_image_show_origin";

    /**
     * Android P 上禁用 webp 的品牌列表
     */
    public static final String P_WEBP_BAN_BRAND_LIST = "android_p_webp_ban_brand_list";

    /**
     * 长文件名生成优化
     */
    public static final String LONG_FILE_NAME_GENERATE_OPT_SWITCH = "long_file_name_generate_opt_android";

    /**
     * 修复图片编辑页双击的问题
     */
    public static final String FIX_PIC_EDIT_DOUBLE_TAP_SWITCH = "fix_picedit_activity_double_tap_android";


    /**
     * 是否禁用大图的avif格式
     */
    public static final String IS_DISABLE_LARGE_PIC_DISABLE_AVIF = "is_disable_large_pic_avif_android";

    /**
     * 图片编辑NPS
     */
    public static final String PIC_EDIT_NPS_V2_SWITCH = "enable_pic_edit_nps_v2_android";

    /**
     * 图片查看NPS
     */
    public static final String PIC_VIEW_NPS_V3_SWITCH = "enable_pic_view_nps_v3_android";

    /**
     * 政务图片宽度问题修复
     */
    public static final String FIX_GOV_PIC_WIDTH_BUG_SWITCH = "fix_0526_gov_pic_width_bug_android";

    /**
     * 图片查看模糊优化
     */
    public static final String PIC_VIEW_BLUR_OPT_V3_SWITCH = "pic_view_blur_opt_v3_android";

    /**
     * 浏览普通图优化 v2
     */
    public static final String BROWSE_PIC_NORMAL_OPT_V2_SWITCH = "browse_pic_normal_opt_v2_android";

    /**
     * 浏览普通图优化 v3
     */
    public static final String BROWSE_PIC_NORMAL_OPT_V3_SWITCH = "browse_pic_normal_opt_v3_android";

    /**
     * 保存HEIF支持
     */
    private static final String SAVE_HEIF_SWITCH = "support_save_heif_target30";

    /**
     * 是否使用高质量模式获取原图
     */
    private static final String LOAD_ORIGINAL_HIGH_QUALITY_SWITCH = "load_original_high_quality_android";

    /**
     * 使用小尺寸加载原图
     */
    private static final String LOAD_ORIGINAL_LOW_SIZE_SWITCH = "load_original_low_size_android";

    /**
     * 降级截图尝试从本地加载原图
     */
    private static final String LOAD_ORIGINAL_SCREENSHOT_SWITCH = "load_original_screenshot_android";

    /**
     * 视频使用本地url播放
     */
    private static final String VIDEO_PLAY_LOCAL_URL_SWITCH = "video_play_local_url_0706_android";

    /**
     * 视频kit缓存
     */
    private static final String VIDEO_KIT_CACHE_SWITCH = "video_kit_enable_cache_0706_android";

    /**
     * 针对MaxBitmapImageDecoder方案的功能配置
     */
    private static final String MAX_BITMAP_IMAGE_DECODER_SWITCH = "max_bitmap_image_decoder_opt_android";

    /**
     * mediaData 采用v2的仓库
     */
    public static final String MEDIA_DATA_REPOSITORY_V2_SWITCH = "enable_media_data_repository_v2_android";

    /**
     * Whether the compressor recycles a task's bitmap once the compressed file is written (GUESS:
     * the key; off until configured).
     */
    private static final String RECYCLE_BITMAP_SWITCH = "compress_recycle_bitmap_android";
    /**
     * Read in every mode with default false, so it stays off until the key is stored as true,
     * whatever the running mode.
     */
    public static boolean isRecycleBitmapEnabled() {
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                RECYCLE_BITMAP_SWITCH, false, true);
    }

    /**
     * Whether the compressor reads an image's format from its bytes rather than its file name
     * (GUESS: the key; off until configured).
     */
    private static final String IMAGE_FORMAT_DETECT_SWITCH = "compress_image_format_detect_android";
    public static boolean isImageFormatDetectEnabled() {
        // Same shape as the recycle switch: default false in every mode.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                IMAGE_FORMAT_DETECT_SWITCH, false, true);
    }

    /**
     * Whether the compressor enqueues a picture (with its size and format checks) on a task of its
     * own rather than on the caller's thread (GUESS: the key; off until configured).
     */
    private static final String ASYNC_ENQUEUE_SWITCH = "compress_async_enqueue_android";
    public static boolean isAsyncEnqueueEnabled() {
        // Default false in every mode, with no running-mode check.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                ASYNC_ENQUEUE_SWITCH, false, true);
    }

    /**
     * Whether the compressor trims its kept results to 20 when stopped (GUESS: the key; off until
     * configured).
     */
    private static final String CLEAR_CACHE_SWITCH = "compress_clear_cache_android";
    public static boolean isClearCacheEnabled() {
        // Default false in every mode, with no running-mode check.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                CLEAR_CACHE_SWITCH, false, true);
    }

    /**
     * Whether the editor's rotated layout centres itself when turned by -90 / -270 degrees
     * (GUESS: the key; off until configured).
     */
    private static final String ROTATE_LAYOUT_FIX_SWITCH = "rotate_layout_fix_android";
    public static boolean isRotateLayoutFixEnabled() {
        // Default false in every mode, with no running-mode check.
        return GaeaConfigInterface.companion.getInstance().readBooleanValue(GROUP_GENERAL,
                ROTATE_LAYOUT_FIX_SWITCH, false, true);
    }

    /**
     * Whether a picker takes the preview's selection broadcast only from its own seed (GUESS: the
     * key; on unless configured off).
     */
    public static boolean isSeedCheckEnabled() {
        // Uses the default-on helper, so unlike the switches around it this one is on until
        // configured off.
        return isGeneralSwitchEnabledDefaultOn("picker_seed_check_android");
    }

    /**
     * Whether the photo browser sizes a picture's big url itself when an origin exists (GUESS: key, off by default).
     */
    public static boolean isBigUrlOptEnabled() {
        // This and the three switches after it share the default-off helper. They are read with
        // getBooleanValue in every mode, without the running-mode check.
        return isGeneralSwitchEnabledDefaultOff("pic_view_big_url_opt_android");
    }

    /**
     * Whether the photo browsers mark a picture already saved to the phone (GUESS: key, off by default).
     */
    public static boolean isDownloadMarkEnabled() {
        // Off until the key is stored as true.
        return isGeneralSwitchEnabledDefaultOff("pic_view_download_mark_android");
    }

    /**
     * Whether the photo browser turns a media-id origin url into its http url (GUESS: key, off by default).
     */
    public static boolean isMediaIdOriginUrlEnabled() {
        // Off until the key is stored as true.
        return isGeneralSwitchEnabledDefaultOff("pic_view_media_id_origin_url_android");
    }

    /**
     * Whether the photo browser keeps pictures narrower than 120 px at their own size only when their width is known (GUESS: key, off by default).
     */
    public static boolean isSmallImageScaleFixEnabled() {
        // Off until the key is stored as true, in every running mode.
        return isGeneralSwitchEnabledDefaultOff("pic_view_small_image_scale_fix_android");
    }
}
