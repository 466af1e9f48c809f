/*
 * Collects string and int constants, mostly key and action names, so code that writes a value and
 * code that reads it share one spelling.
 */
package com.alibaba.laiwang.photokit.utils;

public class Constant {


    /**
     * flagOne is the string "1" while flagZero and flagOneInt are ints, so string comparisons need
     * flagOne and numeric ones the ints.
     */
    public static final String flagOne = "1";
    public static final int flagZero = 0;
    public static final int flagOneInt = 1;

    /**
     * Same text as flagOne; as with every string here, compare it with equals rather than ==.
     */
    public static final String enabledValue = "1";

    public static final String smartAlbumGroupKey = "smart_album_group";
    public static final String smartAlbumGroupModelKey = "smart_album_group_model";
    public static final String smartAlbumCategoryKey = "smart_album_category";
    public static final String smartAlbumSearchKeywordKey = "smart_album_search_keyword";
    public static final String smartAlbumSearchTypeExtra = "intent_smart_album_search_type";
    public static final String smartAlbumUseSystemApiExtra = "intent_key_smart_album_use_system_api";
    public static final String smartAlbumSearchKeywordListKey = "smart_album_search_keyword_list";

    public static final String takePhotoResultCodeExtra = "intent_extra_key_photokit_take_photo_result_code";
    public static final String takePhotoResultUriExtra = "intent_extra_key_photokit_take_photo_result_uri";
    public static final String takePhotoResultExtra = "intent_key_photokit_take_photo_result";

    public static final String muteKey = "isMute";
    public static final String disableTangleMarkKey = "is_disable_tangle_mark";
    // extra的值key
    public static final String enablePickModeKey = "enable_pick_mode";
    public static final String pickModeKey = "is_pick_mode";
    public static final String printTaskIdKey = "print_task_id";
    public static final String fileExtensionKey = "file_extension";
    public static final String bizTypeKey = "biz_type";
    public static final String qrHost = "qr.app.example";
    public static final String httpsScheme = "https://";
    /**
     * As a compile-time constant, this value is copied into each class that reads it, so a change
     * only reaches classes that are recompiled.
     */
    public static final String versionName = "1.76";
    /**
     * Both prefixes end in a colon, so code matching them must include it.
     */
    public static final String thumbPrefix = "thumb:";
    public static final String videoPrefix = "video:";
    /**
     * These seven keys are not final, so they can be reassigned at runtime and readers see the
     * current value. They are not compile-time constants either, so they cannot serve as switch
     * case labels.
     */
    public static String docInfosArgKey = "arg_key_doc_infos";
    public static String docInfoIndexArgKey = "arg_key_doc_info_index";
    public static String docInfoNavFromArgKey = "arg_key_doc_info_nav_from";
    public static String docLesNavFromKey = "key_doc_les_nav_from";
    public static String docsTypeKey = "key_photo_docs_type";
    public static String docsToSendKey = "key_photo_docs_to_send";
    public static String docsScanDoneAction = "action_photo_docs_scan_done";

    public static final String browserCloseAction = "com.alibaba.laiwang.photokit.browser.close";
    public static final String browserRemoveAction = "com.alibaba.laiwang.photokit.browser.remove";
    public static final String browserRemoveUrlsAction = "com.alibaba.laiwang.photokit.browser.remove.urls";

    public static final String videoUrlKey = "video_url";
    public static final String videoLocalUrlKey = "video_local_url";
    public static final String openFromSatelliteKey = "open_from_satellite";

    public static final String photoDrawableFetcherKey = "photo_drawable_fetcher";
    public static final String toolWidgetPluginKey = "tool_widget_plugin";

    //云文档参数
    public static final String allEntersHideKey = "all_enters_hide";
    public static final String saveToPhoneEnterHideKey = "save_to_phone_enter_hide";
    public static final String saveSpaceEnterHideKey = "save_space_enter_hide";
    public static final String forwardEnterHideKey = "forward_enter_hide";
    public static final String sendPrintHideKey = "send_print_hide";
    public static final String sendExtractHideKey = "send_extract_hide";
    public static final String sendAsEmailHideKey = "send_as_email_hide";
    public static final String saveImageForbidTipsKey = "save_image_forbid_tips";
    public static final String commentEnterHideKey = "comment_enter_hide";
    public static final String likeEnterHideKey = "like_enter_hide";
    public static final String showWatermarkKey = "show_watermark";
    public static final String openCryptoKey = "open_crypto";
    public static final String cspaceKey = "cspace";
    public static final String extFromKey = "ext_from";


    public static final String disableSaveKey = "is_disable_save";

    /**
     * Spells out the same scheme and host as httpsScheme and qrHost instead of being built from
     * them, so changing one does not change the other.
     */
    public static final String qrBaseUrl = "https://qr.app.example";
    /**
     * A constant expression joined at compile time; code reading it keeps the inlined value until
     * recompiled after qrBaseUrl changes.
     */
    public static final String docLensUrl = qrBaseUrl + "/doc_lens.html";

    public static final String browsePicOptKey = "browse_pic_opt";

    public final static String richTextImageMaxCntExtra = "intent_key_rich_text_image_max_cnt";
    /**
     * Differs from swipeObjectExtra only by the trailing s, so a slip reads a different extra with
     * no error.
     */
    public final static String swipeObjectsExtra = "intent_key_swipe_objects";
    public final static String swipeObjectExtra = "intent_key_swipe_object";
    public final static String showRichTextBtnExtra = "intent_key_show_rich_text_btn";
    public final static String enableSwipeToDismissExtra = "intent_key_enable_swipe_to_dismiss";
}
