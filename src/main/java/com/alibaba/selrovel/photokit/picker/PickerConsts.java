/*
 * Holds the picker's shared constants: string keys for entries such as Bundle extras, plus a few
 * int values. RemovablePicViewFragment shows the pattern, reading its preview list under
 * PREVIEW_PICTURE_OBJECTS as a Serializable List of ImageItem and its start page under
 * CURRENT_PREVIEW_PICTURE_INDEX as an int. Writer and reader only meet through these exact
 * strings. Changing a value therefore breaks any lookup that still uses the old text, and two
 * constants with the same value would overwrite each other's entries.
 */
package com.alibaba.selrovel.photokit.picker;

public class PickerConsts {
    /**
     * 视频处理后的文件大小限制
     */
    public static final String VIDEO_SIZE_LIMIT = "video_size_limit";

    /**
     * 限制视频时长
     */
    public static final String VIDEO_DURATION_LIMIT = "video_duration_limit";
    /**
     * 规定压缩的视频文件大小
     */
    public static final String VIDEO_COMPRESS_SIZE_LIMIT = "video_compress_size_limit";

    public static final String NORMAL_VIDEO_SIZE_LIMIT = "normal_video_size_limit";

    public static final String NORMAL_VIDEO_COMPRESS_SIZE_LIMIT = "normal_video_compress_size_limit";

    /**
     * 当前使用的压缩选项限制的视频时长
     */
    public static final String CURRENT_VIDEO_SIZE_LIMIT = "current_video_size_limit";

    /**
     * 当前使用的压缩视频大小
     */
    public static final String CURRENT_VIDEO_COMPRESS_SIZE_LIMIT = "current_video_compress_size_limit";

    /**
     * 用户是否有高清视频的权限
     */
    public static final String USER_HAS_HD_VIDEO_RIGHT = "user_has_hd_video_right";

    /**
     * 是否给video入口指定样式埋点使用
     */
    public static final String ENABLE_VIDEO_COMMERCIAL_MOCK = "enable_video_commercial_mock";

    /**
     * This is a complete link, not a key. Its query part is already percent-encoded, so encoding
     * it again would double the escapes.
     */
    public static final String VIDEO_LINK_URL = "https://applink.example/page/link?url=https%3A%2F%2Fpage.example%2Fvideo%3Fwh_ttid%3Dphone%26channel%3DIM_video&web_wnd=general&width=480&height=800&target=panel";

    public static final String USER_CURRENT_CORP_ID = "user_current_corp_id";

    //当前是否是编辑图片时驱动的保存操作，是的话不需要将图片刷到相册
    public static final String ACTION_EDIT_PICTURE_CHANGE = "action_edit_picture_change";

    //当前操作是从相册进入相机拍摄进行的
    public static final String ACTION_FROM_ALBUM_TO_CAMERA = "action_from_album_to_camera";

    //需要将照片拷贝到相册cache
    public static final String ARGUMENT_COPY_TO_ALBUM_CACHE = "argument_copy_to_album_cache";

    public static final String INTENT_KEY_ORIGINAL_PATH = "intent_key_original_path";

    public static final String INTENT_KEY_REPATH_URL = "intent_key_repath_url";

    public static final String INTENT_KEY_SEND_BTN_NAME = "intent_key_send_btn_name";

    public static final String INTENT_KEY_PICK_MODE = "intent_key_pick_mode";
    public static final String INTENT_KEY_TO_BE_SELECTED_ITEMS = "intent_key_to_be_selected_items";
    public static final String INTENT_KEY_SELECTED_IMG_INDEX = "intent_key_selected_img_index";
    //代表最多只能选中一个视频或者多个图片
    public static final String ONLY_ONE_VIDEO_AND_EXCLUSIVE_IMGS = "only_one_video_and_exclusive_imgs";
    /**
     * Unlike most keys here, its value is upper case and equal to the constant's name. Lookups
     * compare exact strings, so the case matters.
     */
    public static final String IMAGE_PATH = "IMAGE_PATH";

    //是否开启限制只能选择一张大图的功能
    public static final String INTENT_KEY_PICK_IMAGE_MAX_SIZE_LIMIT_ENABLE = "intent_key_pick_image_max_size_limit_enable";

    public static final String INTENT_KEY_PICK_IMAGE_SLIDING_SELECT_ENABLE = "intent_key_pick_image_sliding_select_enable";

    public static final String INTENT_KEY_PICK_BIZ_TYPE = "intent_key_pick_biz_type";

    public static final String INTENT_KEY_COMPRESS_CONFIG = "intent_key_compress_config";

    public static final String INTENT_KEY_COMPRESS_OPT_ENABLE = "intent_key_compress_opt_enable";

    /**
     * Unlike the strings around it, this is a value to use directly, not a key to look up.
     */
    public static final int MAX_PICK_COUNT = 9;


    public static final String INTENT_KEY_COMPRESS_TO_WEBP = "intent_key_compress_to_webp";
    /**
     * 相册选择模式， 单选
     */
    public static final int PICK_MODE_SINGLE = 0;

    /**
     * It sits among the pick mode ints but is a key string, not a mode, so it must not be compared
     * with PICK_MODE_SINGLE, PICK_MODE_MULTIPLE or PICK_MODE_MIXED.
     */
    public static final String INTENT_KEY_SHOW_RICH_TEXT_BTN = "intent_key_show_rich_text_btn";
    /**
     * 相册选择模式，多选
     */
    public static final int PICK_MODE_MULTIPLE = 1;


    public static final String INTENT_KEY_RICH_TEXT_IMAGE_MAX_CNT = "intent_key_rich_text_image_max_cnt";

    /**
     * 相册选择模式，混合模式
     */
    public static final int PICK_MODE_MIXED = 2;


    /**
     * ALBUM_SINGLE_GIF and ALBUM_SINGLE differ only by a suffix in their values, so both should be
     * referenced through the constants rather than typed by hand.
     */
    public static final String ALBUM_SINGLE_GIF  = "album_single_gif";

    public static final String ALBUM_SINGLE  = "album_single";

    public static final String  SHOW_IMAGE_ALBUM = "show_image_album";

    public static final String  ALBUM_CHOOSE_NUM = "album_choose_num";

    public static final String  ALBUM_MAX_COUNT = "album_max_count";

    public static final String  ALBUM_NEED_SAVE = "album_need_save";

    public static final String  CHOOSE_IMAGE_ALBUM = "choose_image_album";

    public static final String ALBUM_MODE = "album_mode";

    public static final String ALBUM_AUTO_CHOOSE_COUNT = "album_auto_choose_count";

    /**
     * It is marked deprecated, so compilers warn at each use. The value is still defined, so
     * lookups by this string keep matching.
     */
    @Deprecated
    public static final String ALBUM_SHOW_VIDEO = "album_show_video";

    /**
     * 是否取消相册
     */
    public static final String USER_CANCEL_ALBUM = "user_cancel_album";

    /**
     * 是否隐藏公共区域选图功能按钮
     */
    public static final String ALBUM_HIDE_FUNCTION_BUTTON = "album_hide_function_button";

    /**
     * 是否取消相册墙
     */
    public static final String USER_HIT_ALBUM_WALL = "user_hit_album_wall";

    /**
     * 是否有发送原图这个按钮
     */
    public static final String SEND_ORIGIN_PICTURE = "send_origin_picture";

    /**
     * 是否来自图片墙
     */
    public static final String FROM_IMAGE_ALBUM_PICK = "from_image_album_pick";

    /**
     * 是否需要勾选原图按钮[是否允许发送原图]
     */
    public static final String ALLOW_CHECK_ORIGIN_PICTURE = "allow_check_origin_origin_picture";

    /**
     * 当前预览图片的模型列表
     */
    public static final String PREVIEW_PICTURE_OBJECTS = "preview_picture_objects";

    /**
     * 用于恢复当前预览的图片角标
     */
    public static final String CURRENT_PREVIEW_PICTURE_INDEX = "current_preview_picture_index";

    /**
     * 用于保存当前的列表是否进行过变更
     */
    public static final String CHOOSE_CHANGED_PICTURE_OBJECTS = "choose_changed_picture_objects";

    /**
     * 图片预览删图
     */
    public static final String PREVIEW_PICK_ACTION = "com.workapp.choose.pictire.from.preview";

    public static final String TIME = "time";

    /**
     * The value is in camel case, unlike the snake case of most keys. Callers that spell it out by
     * hand must match that exactly.
     */
    public static final String DATE_WEATHER = "dateWeather";

    public static final String USERNAME = "username";

    public static final String ADDRESS = "address";

    public static final String FRONT_CAMERA = "front_camera";

    public static final String VIDEO_COMPRESS = "video_compress";

    public static final String VIDEO_COMPRESS_WORKER = "video_compress_worker";

    public static final String I18N_LOGO = "i18nlogo";

    public static final String QUICK_SEND_SINGLE_PIC = "quick_send_single_pic";
}
