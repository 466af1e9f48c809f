package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// This file is one part of the UniffiLib class. It forwards the native session and
// settings analytics calls to the library part that holds the bindings.
class UniffiLib(val libPart7: UniffiLibPart7) :
    UniffiLibPart0,
    UniffiLibPart1,
    UniffiLibPart2,
    UniffiLibPart3,
    UniffiLibPart4,
    UniffiLibPart5,
    UniffiLibPart6,
    UniffiLibPart7,
    UniffiLibPart8,
    UniffiLibPart9,
    UniffiLibPart10,
    UniffiLibPart11,
    UniffiLibPart12,
    UniffiLibPart13,
    UniffiLibPart14,
    UniffiLibPart15,
    UniffiLibPart16,
    UniffiLibPart17,
    UniffiLibPart18  {

    /**
     * The native side writes any error into uniffiStatus. The caller must pass the status object
     * it checks after the call, and read the result only if that status reports success.
     */
    override fun uniffi_qw_ffi_fn_method_session_device_identifier(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus): RustBuffer.ByValue
        = libPart7.uniffi_qw_ffi_fn_method_session_device_identifier(`ptr`,`uniffiStatus`)
    /**
     * No return type is written, so it is inferred from the delegate. The delegate is typed as the
     * same interface this method overrides, so the two signatures always match.
     */
    override fun uniffi_qw_ffi_fn_method_session_devices(`ptr`: Pointer,`patch`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_devices(`ptr`,`patch`,`uniffiStatus`)
    
    /**
     * There is no uniffiStatus parameter here. The Long is a handle to a native future that must
     * be polled, completed and freed through the library's future calls. Errors show up when the
     * future completes, not when this call returns.
     */
    override fun uniffi_qw_ffi_fn_method_session_discard_login_attachments(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_discard_login_attachments(`ptr`,
    )
    /**
     * size is forwarded without any range check. Zero or negative values reach the native call
     * unchanged.
     */
    override fun uniffi_qw_ffi_fn_method_session_document_file_preview(`ptr`: Pointer,`path`: RustBuffer.ByValue,`name`: RustBuffer.ByValue,`refId`: RustBuffer.ByValue,`size`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_document_file_preview(`ptr`,`path`,`name`,`refId`,`size`,`uniffiStatus`)
    override fun uniffi_qw_ffi_fn_method_session_end_startup_session(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_end_startup_session(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_expert_suite(`ptr`: Pointer,`tools`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_expert_suite(`ptr`,`tools`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_expert_suite_with_use(`ptr`: Pointer,`tools`: Long,`expertUse`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_expert_suite_with_use(`ptr`,`tools`,`expertUse`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_file_preview(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_file_preview(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_file_resources(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_file_resources(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_home_recommendations(`ptr`: Pointer,`account`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_home_recommendations(`ptr`,`account`,
    )
    override fun uniffi_qw_ffi_fn_method_session_im_connections(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_im_connections(`ptr`,
    )
    /**
     * trackerHandle is forwarded as a raw Long. This layer does not look it up or validate it, so
     * an unknown handle is detected, if at all, by the native side.
     */
    override fun uniffi_qw_ffi_fn_method_session_install_profile_analytics(`ptr`: Pointer,`trackerHandle`: Long,`uniffiStatus`: UniffiRustCallStatus): Unit
        = libPart7.uniffi_qw_ffi_fn_method_session_install_profile_analytics(`ptr`,`trackerHandle`,`uniffiStatus`)
    /**
     * Three buffers and a Long handle are forwarded in this exact order. The native side consumes
     * all three buffers, whatever status it reports.
     */
    override fun uniffi_qw_ffi_fn_method_session_language_preferences(`ptr`: Pointer,`trackerHandle`: Long,`requestJson`: RustBuffer.ByValue,`browserLocalesJson`: RustBuffer.ByValue,`clientRuntimeVersion`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_language_preferences(`ptr`,`trackerHandle`,`requestJson`,`browserLocalesJson`,`clientRuntimeVersion`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_local_data_state(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_local_data_state(`ptr`,`uniffiStatus`)
    
    /**
     * size is forwarded unchanged, as in document_file_preview. Any check on path, name or size
     * happens on the native side.
     */
    override fun uniffi_qw_ffi_fn_method_session_local_file_preview(`ptr`: Pointer,`path`: RustBuffer.ByValue,`name`: RustBuffer.ByValue,`refId`: RustBuffer.ByValue,`size`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_local_file_preview(`ptr`,`path`,`name`,`refId`,`size`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_login_flow(`ptr`: Pointer,`observer`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_login_flow(`ptr`,`observer`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_login_with_dingtalk(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_login_with_dingtalk(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_login_with_phone_code(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_login_with_phone_code(`ptr`,`patch`,
    )
    override fun uniffi_qw_ffi_fn_method_session_logout(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_logout(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_logout_formal_login(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_logout_formal_login(`ptr`,
    )
    /**
     * The markdown preview takes only a path and size. Unlike the other file previews, it has no
     * name or refId.
     */
    override fun uniffi_qw_ffi_fn_method_session_markdown_file_preview(`ptr`: Pointer,`path`: RustBuffer.ByValue,`size`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_markdown_file_preview(`ptr`,`path`,`size`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_note_returned_to_foreground(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_note_returned_to_foreground(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_observe_account_profile(`ptr`: Pointer,`observer`: Long,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_observe_account_profile(`ptr`,`observer`,
    )
    override fun uniffi_qw_ffi_fn_method_session_observe_subscription_credits(`ptr`: Pointer,`observer`: Long,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_observe_subscription_credits(`ptr`,`observer`,
    )
    override fun uniffi_qw_ffi_fn_method_session_phone_binding_code_cooldown(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_phone_binding_code_cooldown(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_prepare_login_session(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_prepare_login_session(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_privacy_settings(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_privacy_settings(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_qwen_note_token_provider(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_qwen_note_token_provider(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_recover_chat_client(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_recover_chat_client(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_refresh_available_credits(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_refresh_available_credits(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_restore_formal_login(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_restore_formal_login(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_scheduled_session_history(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_scheduled_session_history(`ptr`,
    )
    /**
     * The sessions pointer must refer to a live native object for the whole call. This layer only
     * forwards the address.
     */
    override fun uniffi_qw_ffi_fn_method_session_scheduled_task_workspace(`ptr`: Pointer,`payloadJson`: RustBuffer.ByValue,`sessions`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_scheduled_task_workspace(`ptr`,`payloadJson`,`sessions`,`uniffiStatus`)
    
    /**
     * callbackJson is forwarded as a RustBuffer into an async call. The buffer belongs to the
     * native side from the moment of the call, before the returned future finishes.
     */
    override fun uniffi_qw_ffi_fn_method_session_scheduled_tasks(`ptr`: Pointer,`callbackJson`: RustBuffer.ByValue,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_scheduled_tasks(`ptr`,`callbackJson`,
    )
    override fun uniffi_qw_ffi_fn_method_session_send_account_cancellation_code(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_send_account_cancellation_code(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_send_formal_phone_code(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_send_formal_phone_code(`ptr`,`patch`,
    )
    override fun uniffi_qw_ffi_fn_method_session_send_phone_binding_code(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_send_phone_binding_code(`ptr`,`patch`,
    )
    override fun uniffi_qw_ffi_fn_method_session_send_phone_code(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_send_phone_code(`ptr`,`patch`,
    )
    /**
     * The flag is passed as a single Byte, not a RustBuffer, so nothing is handed over for the
     * native side to free. Every value is forwarded unchanged, with no check that it is 0 or 1.
     */
    override fun uniffi_qw_ffi_fn_method_session_set_conversation_foreground(`ptr`: Pointer,`callbackJson`: Byte,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_set_conversation_foreground(`ptr`,`callbackJson`,
    )
    override fun uniffi_qw_ffi_fn_method_session_set_conversation_sidebar_visible(`ptr`: Pointer,`callbackJson`: Byte,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_set_conversation_sidebar_visible(`ptr`,`callbackJson`,
    )
    /**
     * The method returns Unit, so uniffiStatus is the only way to learn that setting the storage
     * failed.
     */
    override fun uniffi_qw_ffi_fn_method_session_set_conversation_storage(`ptr`: Pointer,`manager`: Pointer,`uniffiStatus`: UniffiRustCallStatus): Unit
        = libPart7.uniffi_qw_ffi_fn_method_session_set_conversation_storage(`ptr`,`manager`,`uniffiStatus`)
    override fun uniffi_qw_ffi_fn_method_session_set_displayed_conversation(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`callbackJson`: Byte,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_set_displayed_conversation(`ptr`,`conversationId`,`callbackJson`,`uniffiStatus`)
    
    /**
     * listenerHandle is forwarded as a plain Long and is not retained here.
     */
    override fun uniffi_qw_ffi_fn_method_session_set_seat_recheck_listener(`ptr`: Pointer,`listenerHandle`: Long,`uniffiStatus`: UniffiRustCallStatus): Unit
        = libPart7.uniffi_qw_ffi_fn_method_session_set_seat_recheck_listener(`ptr`,`listenerHandle`,`uniffiStatus`)
    /**
     * The argument named callbackJson here is a Long, and tools is a Pointer. Both are forwarded
     * in the declared order, so swapping them changes what the native side receives.
     */
    override fun uniffi_qw_ffi_fn_method_session_shared_conversation_directory(`ptr`: Pointer,`callbackJson`: Long,`tools`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_shared_conversation_directory(`ptr`,`callbackJson`,`tools`,
    )
    override fun uniffi_qw_ffi_fn_method_session_skill_market(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_skill_market(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_start_session_title_notifications(`ptr`: Pointer,`observer`: Long,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_start_session_title_notifications(`ptr`,`observer`,
    )
    override fun uniffi_qw_ffi_fn_method_session_stop_session_title_notifications(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_stop_session_title_notifications(`ptr`,
    )
    /**
     * Each RustBuffer.ByValue argument is consumed by the native side once the call is made. None
     * of these buffers may be reused or freed by the caller afterwards.
     */
    override fun uniffi_qw_ffi_fn_method_session_submit_account_cancellation(`ptr`: Pointer,`patch`: RustBuffer.ByValue,`password`: RustBuffer.ByValue,`code`: RustBuffer.ByValue,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_submit_account_cancellation(`ptr`,`patch`,`password`,`code`,
    )
    override fun uniffi_qw_ffi_fn_method_session_subscription_credits(`ptr`: Pointer,`callbackJson`: RustBuffer.ByValue,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_subscription_credits(`ptr`,`callbackJson`,
    )
    override fun uniffi_qw_ffi_fn_method_session_subscription_credits_snapshot(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_subscription_credits_snapshot(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_update_nickname(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_update_nickname(`ptr`,`patch`,
    )
    override fun uniffi_qw_ffi_fn_method_session_upload_avatar(`ptr`: Pointer,`callbackJson`: RustBuffer.ByValue,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_upload_avatar(`ptr`,`callbackJson`,
    )
    /**
     * This is synchronous, unlike most session calls here. Its outcome must be read from
     * uniffiStatus before the result is used.
     */
    override fun uniffi_qw_ffi_fn_method_session_validate_startup_recovery(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_validate_startup_recovery(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_verify_formal_phone_code(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_verify_formal_phone_code(`ptr`,`patch`,
    )
    override fun uniffi_qw_ffi_fn_method_session_website_preview(`ptr`: Pointer,
    ): Long
        = libPart7.uniffi_qw_ffi_fn_method_session_website_preview(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_workspace_directory(`ptr`: Pointer,`observer`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        libPart7.uniffi_qw_ffi_fn_method_session_workspace_directory(`ptr`,`observer`,`uniffiStatus`)
    
    /**
     * Each settings analytics call forwards to libPart7 with its arguments unchanged. Calls
     * returning Unit report failure only through uniffiStatus.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_about_clicked(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus): Unit
        = libPart7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_about_clicked(`ptr`,`uniffiStatus`)
    /**
     * The Byte result is meaningful only when uniffiStatus reports success. On error, its value
     * must be ignored.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_appearance_switch_clicked(`ptr`: Pointer,`theme`: RustBuffer.ByValue,`source`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus): Byte 
        = 
        
        libPart7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_appearance_switch_clicked(`ptr`,`theme`,`source`,`uniffiStatus`)
        
    

    /**
     * confirmed is forwarded as a raw Byte with no normalisation. The Byte result must be read
     * only after uniffiStatus reports success.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_logout_clicked(`ptr`: Pointer,`confirmed`: Byte,`uniffiStatus`: UniffiRustCallStatus): Byte 
        = 
        
        libPart7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_logout_clicked(`ptr`,`confirmed`,`uniffiStatus`)
        
    

    /**
     * Two buffers and a Byte are forwarded in order. The buffers are consumed by the native side,
     * and the result follows the same status rule as the other Byte returns.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_permission_go_clicked(`ptr`: Pointer,`permissionKey`: RustBuffer.ByValue,`platform`: RustBuffer.ByValue,`granted`: Byte,`uniffiStatus`: UniffiRustCallStatus): Byte 
        = 
        
        libPart7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_permission_go_clicked(`ptr`,`permissionKey`,`platform`,`granted`,`uniffiStatus`)
        
    

    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_closed(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus): Unit
        = libPart7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_closed(`ptr`,`uniffiStatus`)
    /**
     * alertCodes is consumed by the native call. Read the Byte result only after checking
     * uniffiStatus.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_visible(`ptr`: Pointer,`alertCodes`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus): Byte 
        = 
        
        libPart7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_visible(`ptr`,`alertCodes`,`uniffiStatus`)
        
    

    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_edit_clicked(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus): Unit
        = libPart7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_edit_clicked(`ptr`,`uniffiStatus`)
    /**
     * organization is a RustBuffer handed to the native side. The caller must not free it after
     * this call.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_organization_clicked(`ptr`: Pointer,`organization`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus): Unit
        = libPart7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_organization_clicked(`ptr`,`organization`,`uniffiStatus`)
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_closed(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus): Unit
        = libPart7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_closed(`ptr`,`uniffiStatus`)
}
