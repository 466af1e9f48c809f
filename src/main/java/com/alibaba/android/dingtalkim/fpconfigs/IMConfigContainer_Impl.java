/*
 * Exposes named configuration slots, each read on demand from the single ConfigItem held in
 * container. That item comes from ServiceHub when the instance is built, or from setSettings
 * later, and getSettings2 hands back whichever is current. Every getter passes container, its own
 * slot key, this instance and fixed remaining arguments, including SlotItem.class, to
 * SlotUtils.getSlotList and returns that call's list unchanged. The PropertyAnnotation on each
 * getter repeats the same key with an EMPTY default.
 */
package com.alibaba.android.dingtalkim.fpconfigs;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import java.util.List;

import unnamed.ConfigItem;
import unnamed.ElementInfo;
import unnamed.Configurable;
import unnamed.PropertyAnnotation;
import unnamed.ServiceHub;
import unnamed.SlotItem;

/**
 * The element name here is the same string the field initializer requests from ServiceHub, so
 * renaming one without the other makes the instance fetch a different request than it advertises.
 */
@ElementInfo("im_fp_config_container")
public class IMConfigContainer_Impl  implements Configurable{

   /**
    * A field initializer runs once per instance, at construction. If ServiceHub.instance is still
    * null then, container stays null until setSettings supplies one; a hub published later is
    * never consulted by instances that already exist.
    */
   public ConfigItem container = ServiceHub.instance == null ? null : ServiceHub.instance.getRequest("im_fp_config_container");

    /**
     * Overwrites container with no null check; a null argument is stored as given and then reaches
     * every getter's getSlotList call.
     */
    @Override
    public void setSettings(ConfigItem service) {
        this.container = service;
    }

    @Override
    public ConfigItem getSettings2() {
        // Returns the field reference itself; because container is public and non-final, code
        // outside the class can also replace it directly without going through setSettings.
        return this.container;
    }

     /**
      * The annotation value and the key literal inside the method are written out separately; keep
      * the two strings identical when editing, as every getter here does.
      */
     @PropertyAnnotation(
         value = "im_ai_assist_scenes_disable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getAiAssistScenesDisableConfigs(){
         // IMConfigContainer_Impl.this names the same object as plain this, since the class is top
         // level, so getSlotList receives the owning instance.
         return SlotUtils.getSlotList(container,"im_ai_assist_scenes_disable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_all_org_create_doc_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getAllOrgCreateDocEnableConfigs(){
         // container is read at call time, not cached, so a setSettings made after construction
         // changes what this and every other getter return on their next call.
         return SlotUtils.getSlotList(container,"im_all_org_create_doc_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_audio_record_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getAudioRecordEnableConfigs(){
         // The return type is a raw List, so although SlotItem.class goes to getSlotList, the
         // compiler gives callers no element type and they must cast the items themselves.
         return SlotUtils.getSlotList(container,"im_is_audio_record_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_burn_chat_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getBurnChatEnableConfigs(){
         // No result is kept on the instance; two calls in a row each go back to SlotUtils and can
         // differ if container was replaced between them.
         return SlotUtils.getSlotList(container,"im_is_burn_chat_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_chat_paste_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getChatPasteEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_chat_paste_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_conv_setting_func_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getConvSettingFuncEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_conv_setting_func_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_conversation_display_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getConversationDisplayEnableConfigs(){
         // Exceptions thrown inside getSlotList are not caught here, so any failure reaches the
         // caller of this getter directly.
         return SlotUtils.getSlotList(container,"im_is_conversation_display_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_conversation_unread_notify_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getConversationUnreadNotifyEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_conversation_unread_notify_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_encrypted_file_forward_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getEncryptedFileForwardEnableConfigs(){
         // The getter reads the container of the particular instance it is called on, so two
         // instances holding different items can return different lists for the same key.
         return SlotUtils.getSlotList(container,"im_is_encrypted_file_forward_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_favorite_forward_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getFavoriteForwardEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_favorite_forward_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_file_forward_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getFileForwardEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_file_forward_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     /**
      * This key shares the file forward prefix with the slot above but is looked up on its own, so
      * changing one slot's contents leaves the other getter's result untouched.
      */
     @PropertyAnnotation(
         value = "im_is_file_forward_realm_verify_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getFileForwardRealmVerifyEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_file_forward_realm_verify_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_file_link_share_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getFileLinkShareEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_file_link_share_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_global_watermark_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getGlobalWatermarkEnableConfigs(){
         // Watermark settings are split between this global key and the message card key further
         // down; each getter reads only its own key and neither combines the two.
         return SlotUtils.getSlotList(container,"im_is_global_watermark_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_group_history_record_enable_for_newcomer_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getGroupHistoryRecordEnableForNewcomerConfigs(){
         // The key carries a for_newcomer part before the fp_config_slot suffix; the getter name
         // mirrors it, and both spellings must stay in step with the annotation value.
         return SlotUtils.getSlotList(container,"im_is_group_history_record_enable_for_newcomer_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_group_member_count_display_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getGroupMemberCountDisplayEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_group_member_count_display_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_message_notify_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getMessageNotifyEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_message_notify_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_msg_card_watermark_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getMsgCardWatermarkEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_msg_card_watermark_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_msg_forward_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getMsgForwardEnableConfigs(){
         // Message, file, encrypted file and favorite forwarding each have their own key, so they
         // are read separately and no getter here merges them into one answer.
         return SlotUtils.getSlotList(container,"im_is_msg_forward_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_multi_select_screenshot_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getMultiSelectScreenshotEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_multi_select_screenshot_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_notification_sound_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getNotificationSoundEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_notification_sound_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_phone_sms_ding_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getPhoneSmsDingEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_phone_sms_ding_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_shortcut_item_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getShortcutItemEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_shortcut_item_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_show_realm_set_msg_history_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getShowRealmSetMsgHistoryEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_show_realm_set_msg_history_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_show_recent_mini_app_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getShowRecentMiniAppConfigs(){
         return SlotUtils.getSlotList(container,"im_is_show_recent_mini_app_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_slash_command_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getSlashCommandEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_slash_command_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_text_emotion_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getTextEmotionEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_text_emotion_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_video_record_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getVideoRecordEnableConfigs(){
         // The video key parallels the audio record key earlier; the two getters share nothing
         // besides container and are read independently.
         return SlotUtils.getSlotList(container,"im_is_video_record_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_voice_msg_check_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getVoiceMsgCheckEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_voice_msg_check_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_work_report_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getWorkReportEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_is_work_report_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_is_work_status_guide_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getWorkStatusGuideEnableConfigs(){
         // This is the last key with the im_is_ prefix; the getters after it use keys without that
         // prefix but follow the same call pattern.
         return SlotUtils.getSlotList(container,"im_is_work_status_guide_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_message_recall_expire_limit_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getMessageRecallExpireLimitConfigs(){
         // This key names a limit rather than an enable flag, yet it goes through the same
         // getSlotList call with SlotItem.class; nothing in this getter turns the items into a
         // number.
         return SlotUtils.getSlotList(container,"im_message_recall_expire_limit_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_copy_image_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getCopyImageEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_copy_image_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     /**
      * The key mentions a realm, but the getter takes no realm argument; its only inputs per call
      * are container and the fixed key.
      */
     @PropertyAnnotation(
         value = "im_create_co_group_default_for_realm_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getCreateCoGroupDefaultForRealmConfigs(){
         return SlotUtils.getSlotList(container,"im_create_co_group_default_for_realm_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_msg_edit_time_limit_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getMsgEditTimeLimitConfigs(){
         // Like the recall limit getter, this returns the slot list as getSlotList produced it,
         // with no time unit or bound applied here.
         return SlotUtils.getSlotList(container,"im_msg_edit_time_limit_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_recreate_chat_on_ui_mode_changed_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getRecreateChatOnUiModeChangedConfigs(){
         // This key has no enable wording, yet it is read exactly like the enable slots, through
         // the same call with the same fixed arguments.
         return SlotUtils.getSlotList(container,"im_recreate_chat_on_ui_mode_changed_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_save_image_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getSaveImageEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_save_image_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_save_message_to_knowledge_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getSaveMessageToKnowledgeEnableConfigs(){
         // This key and the one below differ only in knowledge versus space, so a slip between the
         // two literals would silently read the other slot.
         return SlotUtils.getSlotList(container,"im_save_message_to_knowledge_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_save_message_to_space_enable_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getSaveMessageToSpaceEnableConfigs(){
         return SlotUtils.getSlotList(container,"im_save_message_to_space_enable_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

     @PropertyAnnotation(
         value = "im_voice_assistant_url_fp_config_slot",
         defaultValue = SlotDefaultValue.EMPTY, description = ""
     )
     public List getVoiceAssistantUrlConfigs(){
         // The key names a URL, but the getter does no URL handling; it returns the same raw list
         // type as every other slot getter in this class.
         return SlotUtils.getSlotList(container,"im_voice_assistant_url_fp_config_slot", IMConfigContainer_Impl.this, "", SlotItem.class);
     }

}
