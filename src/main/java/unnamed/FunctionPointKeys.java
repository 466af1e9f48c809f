/*
 * Defines a set of string keys, each starting with "im_", and attaches to each one a
 * FunctionPointItem annotation. The annotation records the key, the Class objects of any arguments
 * that go with it, its configuration type and, for object-valued entries, the type of the value.
 * Each annotation's key refers back to the constant it decorates, so the string literal is the
 * only place a key's text is written. The class has no instance fields, so the shared INSTANCE
 * carries nothing beyond these constants.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkim.base.conversation.ConversationSettingFunc;
import com.alibaba.dingtalk.fpconfig.annotation.FunctionPointConfigType;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

public final class FunctionPointKeys {
    /**
     * Annotation elements must be compile-time constants, which is why every key is a static final
     * String set straight from a literal; giving one a computed value would stop these annotations
     * from compiling. Editing a literal changes the key that its annotation carries as well.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.CONVERSATION_DISPLAY_ENABLE, paramsType = {Conversation.class}, configType = FunctionPointConfigType.BOOL)
    public static final String CONVERSATION_DISPLAY_ENABLE = "im_is_conversation_display_enable";
    /**
     * Same parameter type and config type as CONVERSATION_DISPLAY_ENABLE above.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.CONVERSATION_UNREAD_NOTIFY_ENABLE, paramsType = {Conversation.class}, configType = FunctionPointConfigType.BOOL)
    public static final String CONVERSATION_UNREAD_NOTIFY_ENABLE = "im_is_conversation_unread_notify_enable";
    /**
     * Neither paramsType nor configType is given here, so the annotation's own defaults apply to
     * both.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.AI_ASSIST_SCENES_DISABLE)
    public static final String AI_ASSIST_SCENES_DISABLE = "im_ai_assist_scenes_disable";
    /**
     * CONFIG_MODEL appears here with no parameters and further down with a boolean or a String
     * parameter, so this config type does not fix the parameter list.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.ALL_ORG_CREATE_DOC_ENABLE, configType = FunctionPointConfigType.CONFIG_MODEL)
    public static final String ALL_ORG_CREATE_DOC_ENABLE = "im_all_org_create_doc_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.AUDIO_RECORD_ENABLE, configType = FunctionPointConfigType.CONFIG_MODEL)
    public static final String AUDIO_RECORD_ENABLE = "im_is_audio_record_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.BURN_CHAT_ENABLE)
    public static final String BURN_CHAT_ENABLE = "im_is_burn_chat_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.CHAT_PASTE_ENABLE)
    public static final String CHAT_PASTE_ENABLE = "im_is_chat_paste_enable";
    /**
     * Declares a ConversationSettingFunc argument but leaves configType at its default, so listing
     * parameters does not require an explicit config type.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.CONV_SETTING_FUNC_ENABLE, paramsType = {ConversationSettingFunc.class})
    public static final String CONV_SETTING_FUNC_ENABLE = "im_is_conv_setting_func_enable";
    /**
     * boolean.class is the primitive type's Class, not the boxed Boolean.class, and that primitive
     * form is what gets recorded; the long and int parameters further down are declared the same
     * way.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.COPY_IMAGE_ENABLE, paramsType = {boolean.class}, configType = FunctionPointConfigType.CONFIG_MODEL)
    public static final String COPY_IMAGE_ENABLE = "im_copy_image_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.CREATE_CO_GROUP_DEFAULT_FOR_REALM)
    public static final String CREATE_CO_GROUP_DEFAULT_FOR_REALM = "im_create_co_group_default_for_realm";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.ENCRYPTED_FILE_FORWARD_ENABLE)
    public static final String ENCRYPTED_FILE_FORWARD_ENABLE = "im_is_encrypted_file_forward_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.FAVORITE_FORWARD_ENABLE)
    public static final String FAVORITE_FORWARD_ENABLE = "im_is_favorite_forward_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.FILE_FORWARD_ENABLE)
    public static final String FILE_FORWARD_ENABLE = "im_is_file_forward_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.FILE_FORWARD_REALM_VERIFY_ENABLE)
    public static final String FILE_FORWARD_REALM_VERIFY_ENABLE = "im_is_file_forward_realm_verify_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.FILE_LINK_SHARE_ENABLE, configType = FunctionPointConfigType.CONFIG_MODEL)
    public static final String FILE_LINK_SHARE_ENABLE = "im_is_file_link_share_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.GLOBAL_WATERMARK_ENABLE)
    public static final String GLOBAL_WATERMARK_ENABLE = "im_is_global_watermark_enable";
    /**
     * The only entry whose parameter is a String. It is declared as CONFIG_MODEL.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.GROUP_HISTORY_RECORD_ENABLE_FOR_NEWCOMER, paramsType = {String.class}, configType = FunctionPointConfigType.CONFIG_MODEL)
    public static final String GROUP_HISTORY_RECORD_ENABLE_FOR_NEWCOMER = "im_is_group_history_record_enable_for_newcomer";
    /**
     * Takes a Conversation argument with the default config type, the same shape as
     * RECREATE_CHAT_ON_UI_MODE_CHANGED further down.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.GROUP_MEMBER_COUNT_DISPLAY_ENABLE, paramsType = {Conversation.class})
    public static final String GROUP_MEMBER_COUNT_DISPLAY_ENABLE = "im_is_group_member_count_display_enable";
    /**
     * A BOOL entry with a Message parameter. The other BOOL entries take a Conversation, a long,
     * an int or no argument.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.MESSAGE_NOTIFY_ENABLE, paramsType = {Message.class}, configType = FunctionPointConfigType.BOOL)
    public static final String MESSAGE_NOTIFY_ENABLE = "im_is_message_notify_enable";
    /**
     * The OBJECT entries are the only ones that state a returnType: Integer here and for
     * MSG_EDIT_TIME_LIMIT, and String for VOICE_ASSISTANT_URL.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.MESSAGE_RECALL_EXPIRE_LIMIT, returnType = Integer.class, configType = FunctionPointConfigType.OBJECT)
    public static final String MESSAGE_RECALL_EXPIRE_LIMIT = "im_message_recall_expire_limit";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.MULTI_SELECT_SCREENSHOT_ENABLE, configType = FunctionPointConfigType.CONFIG_MODEL)
    public static final String MULTI_SELECT_SCREENSHOT_ENABLE = "im_is_multi_select_screenshot_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.MSG_CARD_WATERMARK_ENABLE)
    public static final String MSG_CARD_WATERMARK_ENABLE = "im_is_msg_card_watermark_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.MSG_EDIT_TIME_LIMIT, returnType = Integer.class, configType = FunctionPointConfigType.OBJECT)
    public static final String MSG_EDIT_TIME_LIMIT = "im_msg_edit_time_limit";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.MSG_FORWARD_ENABLE)
    public static final String MSG_FORWARD_ENABLE = "im_is_msg_forward_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.NOTIFICATION_SOUND_ENABLE)
    public static final String NOTIFICATION_SOUND_ENABLE = "im_is_notification_sound_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.PHONE_SMS_DING_ENABLE)
    public static final String PHONE_SMS_DING_ENABLE = "im_is_phone_sms_ding_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.RECREATE_CHAT_ON_UI_MODE_CHANGED, paramsType = {Conversation.class})
    public static final String RECREATE_CHAT_ON_UI_MODE_CHANGED = "im_recreate_chat_on_ui_mode_changed";
    /**
     * Same shape as COPY_IMAGE_ENABLE: one primitive boolean parameter with CONFIG_MODEL.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.SAVE_IMAGE_ENABLE, paramsType = {boolean.class}, configType = FunctionPointConfigType.CONFIG_MODEL)
    public static final String SAVE_IMAGE_ENABLE = "im_save_image_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.SAVE_MESSAGE_TO_KNOWLEDGE_ENABLE)
    public static final String SAVE_MESSAGE_TO_KNOWLEDGE_ENABLE = "im_save_message_to_knowledge_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.SAVE_MESSAGE_TO_SPACE_ENABLE)
    public static final String SAVE_MESSAGE_TO_SPACE_ENABLE = "im_save_message_to_space_enable";
    /**
     * The parameter is recorded as primitive long; a boxed Long would be a different Class object.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.SHORTCUT_ITEM_ENABLE, paramsType = {long.class}, configType = FunctionPointConfigType.BOOL)
    public static final String SHORTCUT_ITEM_ENABLE = "im_is_shortcut_item_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.SLASH_COMMAND_ENABLE, paramsType = {int.class}, configType = FunctionPointConfigType.BOOL)
    public static final String SLASH_COMMAND_ENABLE = "im_is_slash_command_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.SHOW_RECENT_MINI_APP)
    public static final String SHOW_RECENT_MINI_APP = "im_is_show_recent_mini_app";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.SHOW_REALM_SET_MSG_HISTORY_ENABLE)
    public static final String SHOW_REALM_SET_MSG_HISTORY_ENABLE = "im_is_show_realm_set_msg_history_enable";
    /**
     * The only BOOL entry without a paramsType.
     */
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.TEXT_EMOTION_ENABLE, configType = FunctionPointConfigType.BOOL)
    public static final String TEXT_EMOTION_ENABLE = "im_is_text_emotion_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.VIDEO_RECORD_ENABLE, configType = FunctionPointConfigType.CONFIG_MODEL)
    public static final String VIDEO_RECORD_ENABLE = "im_is_video_record_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.VOICE_ASSISTANT_URL, returnType = String.class, configType = FunctionPointConfigType.OBJECT)
    public static final String VOICE_ASSISTANT_URL = "im_voice_assistant_url";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.VOICE_MSG_CHECK_ENABLE)
    public static final String VOICE_MSG_CHECK_ENABLE = "im_is_voice_msg_check_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.WORK_REPORT_ENABLE)
    public static final String WORK_REPORT_ENABLE = "im_is_work_report_enable";
    @NonNull
    @FunctionPointItem(key = FunctionPointKeys.WORK_STATUS_GUIDE_ENABLE)
    public static final String WORK_STATUS_GUIDE_ENABLE = "im_is_work_status_guide_enable";
    /**
     * Built through the int constructor. Neither constructor stores anything, so this instance
     * holds no data of its own.
     */
    @NonNull
    public static final FunctionPointKeys INSTANCE = new FunctionPointKeys(0);

    public FunctionPointKeys() {
    }

    /**
     * The int argument is ignored, and this constructor behaves exactly like the no-argument one.
     */
    public FunctionPointKeys(int i) {
    }
}
