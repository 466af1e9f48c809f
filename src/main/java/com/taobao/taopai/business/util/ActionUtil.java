/*
 * Declares only string constants, with no logic: each one names a key under which an entry-page or
 * editor parameter is read or written, so every caller spells the key the same way. The values are
 * the names that get matched, and the Java names are only handles; several Java names share one
 * value. Elsewhere in this document, KitKatCompat passes subtitleEffectOffKey and
 * forbidMusicEntryKey to TaopaiParams.put with the value "1" to switch features off. Changing a
 * value changes which parameter is matched, so anything that produces these parameters must change
 * with it.
 */
package com.taobao.taopai.business.util;

/**
 * The whole class is deprecated, so each use of a constant raises a compiler deprecation warning;
 * the keys still work as plain strings.
 */
@Deprecated
public class ActionUtil {
    /**
     * Key values mix snake case, lower case run together, and camel case; lookups are
     * case-sensitive string matches, so each value must be used exactly as written, not
     * normalised.
     */
    public static final String indexKey = "index";
    public static final String canSkipKey = "canskip";
    public static final String messageKey = "message";
    public static final String widthKey = "width";
    public static final String heightKey = "height";
    public static final String coverUrlKey = "coverUrl";
    public static final String mediaTypeKey = "media_type";
    public static final String qnInfoKey = "qna_info";
    public static final String mediaCheckKey = "media_check";
    public static final String itemIdsKey = "item_ids";
    public static final String recordDecalsOffKey = "record_decals_off";
    public static final String mTemplateIdKey = "m_template_id";
    public static final String shopTagOnKey = "shop_tag_on";
    public static final String durationLimitOffKey = "duration_limit_off";
    public static final String guideVisibleKey = "guidevisible";
    public static final String tpShareInfoKey = "tp_share_info";
    public static final String selectedCategoryNameKey = "selected_category_name";
    public static final String itemPicUrlKey = "item_pic_url";
    public static final String recordTimerOffKey = "record_timer_off";
    public static final String musicInfoKey = "music_info";
    public static final String musicNameKey = "music_name";
    public static final String musicTypeKey = "music_type";
    public static final String musicIdKey = "music_id";
    public static final String taopaiKey = "taopai";
    public static final String includedSerializableKey = "included_serializable";
    public static final String editorFinishTitleKey = "editor_finish_title";
    public static final String itemMaxKey = "item_max";
    public static final String qnTemplateFilterKey = "qn_template_filter";
    public static final String qnTemplateMusicKey = "qn_template_music";
    public static final String tpConfigAdapterKey = "tp_config_adapter";
    public static final String fromPickPageKey = "from_pick_page";
    public static final String otherParamsMapKey = "other_params_map";
    public static final String bizcodeKey = "bizcode";
    public static final String biztypeKey = "biztype";
    public static final String sceneKey = "scene";
    public static final String toEditTypeKey = "to_edit_type";
    public static final String photoMinKey = "photo_min";
    public static final String photoMaxKey = "photo_max";
    public static final String videoMaxKey = "video_max";
    public static final String videoPathKey = "video_path";
    /**
     * "externMusic" is camel case, unlike the nearby music keys, so it cannot be derived from
     * musicUrlKey or musicIdKey by a naming rule.
     */
    public static final String externMusicKey = "externMusic";
    public static final String musicUrlKey = "music_url";
    public static final String recordTemplateIdsKey = "record_template_ids";
    public static final String returnPageKey = "return_page";
    public static final String textMaxKey = "text_max";
    public static final String textTipsKey = "text_tips";
    public static final String taopaiSelectGoodsKey = "taopai_select_goods";
    public static final String taoLiveKey = "taoLive";
    public static final String maxClipDurationKey = "max_clip_duration";
    public static final String taopaiThemeKey = "taopai_theme";
    public static final String themeStyleKey = "theme_style";
    public static final String fromRecordPageKey = "from_record_page";
    /**
     * The value spells "templete", which differs from the Java name; matching goes by the value,
     * so that spelling has to stay for existing senders.
     */
    public static final String fromQnTemplateRecordPageKey = "from_qn_templete_record_page";
    /**
     * "videoURL" and "coverImage" are camel-case values and are keys distinct from any snake-case
     * spelling such as "video_url".
     */
    public static final String videoUrlKey = "videoURL";
    public static final String coverImageKey = "coverImage";
    /**
     * Deprecated on its own; recordMusicOffKey below carries a different string, so a parameter
     * sent under one of the two is not seen by a lookup under the other.
     */
    @Deprecated
    public static final String recordMusicEntryOffKey = "record_music_entry_off";
    public static final String recordMusicOffKey = "record_music_off";
    public static final String syncUploadKey = "sync_upload";
    public static final String recordTemplateOpenMethodKey = "record_template_open_method";
    public static final String minImportDurationKey = "min_import_duration";
    public static final String maxImportDurationKey = "max_import_duration";
    public static final String taopaiSkipBooleanShowKey = "taopai_skip_boolean_show";
    public static final String taopaiClipLocalVideoInfoKey = "taopai_clip_local_video_info";
    public static final String videoCoverCropRatioXKey = "video_cover_crop_ratio_x";
    public static final String videoCoverCropRatioYKey = "video_cover_crop_ratio_y";
    /**
     * The snake-case and camel-case music start keys are two separate strings; a reader that
     * should accept either has to look up each one.
     */
    public static final String musicStartMsKey = "music_start_ms";
    public static final String musicStartMsCamelKey = "musicStartMs";

    public static final String userIdKey = "user_id";
    public static final String userTypeKey = "user_type";
    public static final String publishKey = "publish";
    public static final String taopaiEnterParamKey = "taopai_enter_param";
    public static final String taopaiSocialTypeKey = "taopai_social_type";

    /**
     * KitKatCompat.disableUnsupportedFeatures stores "1" under this key, and under
     * subtitleEffectOffKey, when the device is below Lollipop.
     */
    public static final String forbidMusicEntryKey = "forbid_music_entry";

    public static final String subtitleEffectOffKey = "subtitle_effect_off";
    public static final String specialEffectOffKey = "special_effect_off";
    public static final String speedChangeOffKey = "speed_change_off";
    public static final String videoTagOffKey = "video_tag_off";
    public static final String imageEditEnableKey = "image_edit_enable";
    public static final String imageGoodsEnableKey = "image_goods_enable";
    public static final String syncPublishKey = "sync_publish";
    public static final String imageTagEnableKey = "image_tag_enable";
    public static final String tagMaxCountKey = "tag_max_count";
    public static final String imageStickerEnableKey = "image_sticker_enable";
    public static final String imageFilterEnableKey = "image_filter_enable";
    public static final String selectedItemsKey = "selected_items";
    public static final String videoSelectedTagsKey = "video_selected_tags";
    public static final String imageCutEnableKey = "image_cut_enable";
    public static final String stickerUrlKey = "sticker_url";
    public static final String materialIdKey = "material_id";
    public static final String frameIdKey = "frame_id";
    public static final String stickerNameKey = "sticker_name";
    public static final String openDraftAutoSaveKey = "open_draft_auto_save";
    public static final String selectedPoseIdKey = "selected_pose_id";
    public static final String selectedPoseIdsKey = "selected_pose_ids";
    public static final String poseTemplateCloseMethodKey = "pose_template_close_method";
    public static final String bizSceneKey = "biz_scene";
    public static final String ugcSceneKey = "ugc_scene";
    /**
     * The value spells "sence", matching the Java name; it is a different key from "ugc_scene" and
     * "biz_scene".
     */
    public static final String uniSenceKey = "uni_sence";
    public static final String productChooserUrlKey = "productChooserUrl";
    public static final String topicIdKey = "topic_id";
    public static final String topicTitleKey = "topic_title";
    public static final String topicTypeKey = "topic_type";
    public static final String topicBizIdKey = "topic_bizid";
    public static final String topicBizTypeKey = "topic_biztype";
    public static final String refIdKey = "ref_id";
    public static final String sellerIdKey = "sellerId";
    /**
     * Holds exactly the same string as sellerIdKey, so reading or writing through either name
     * touches the same entry.
     */
    public static final String sellerIdAltKey = "sellerId";
    public static final String storeIdKey = "storeId";
    public static final String previewEditorOffKey = "preview_editor_off";
    public static final String hideItemEntryKey = "hide_item_entry";
    public static final String locationEntryKey = "location_entry";
    public static final String cameraVideoSizeKey = "camera_video_size";
    public static final String cameraPictureSizeKey = "camera_picture_size";
    public static final String maxDurationKey = "max_duration";
    /**
     * Unlike the other keys, the broadcast values are dotted, package-style strings.
     */
    public static final String broadcastDependencyKey = "com.taobao.android.taopai.broadcast.dependency";
    /**
     * Same string as broadcastDependencyKey, so both names refer to one value.
     */
    public static final String broadcastDependencyAltKey = "com.taobao.android.taopai.broadcast.dependency";
    public static final String broadcastReuploadKey = "com.taobao.android.taopai.broadcast.reupload";
}
