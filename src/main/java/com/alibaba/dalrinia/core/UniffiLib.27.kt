package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Forwards FFI calls for the IM connections bridge, key-value storage, language preferences,
// local file export and preview, and the login flow to the delegates it holds.
class UniffiLib(
    val feedbackLib: UniffiLibPart5,
    val part6Delegate: UniffiLibPart6,
) : UniffiLibPart0,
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
    UniffiLibPart18 {

    /**
     * Every override passes its arguments through unchanged and in the same order. The callee
     * fills uniffi_out_err, so callers must check that status before using any result.
     */
    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_refresh(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_method_imconnectionsbridge_refresh(`ptr`, uniffi_out_err)
    /**
     * A RustBuffer passed by value is taken over by the Rust side under UniFFI's rules. The Kotlin
     * side must not free or reuse it after this call.
     */
    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_select(`ptr`: Pointer,`id`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_method_imconnectionsbridge_select(`ptr`, `id`, uniffi_out_err)
    /**
     * visible is a UniFFI-lowered boolean, where 0 means false and 1 means true. Any other byte
     * fails to lift on the Rust side and is reported through uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_set_visible(`ptr`: Pointer,`visible`: Byte,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_method_imconnectionsbridge_set_visible(`ptr`, `visible`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = feedbackLib.uniffi_qw_ffi_fn_method_imconnectionsbridge_snapshot(`ptr`, uniffi_out_err)
    /**
     * listener is a Long callback handle, not an object pointer. The returned Pointer is a new
     * object that the caller owns.
     */
    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_subscribe(`ptr`: Pointer,`listener`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = feedbackLib.uniffi_qw_ffi_fn_method_imconnectionsbridge_subscribe(`ptr`, `listener`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_imconnectionssubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_method_imconnectionssubscription_shutdown(`ptr`, uniffi_out_err)
    /**
     * The answer comes back as a lowered boolean Byte, 1 for present and 0 for absent, not as a
     * buffer.
     */
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_contains(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): Byte = feedbackLib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_contains(`ptr`, `namespace`, `key`, uniffi_out_err)
    /**
     * Unlike contains, the value comes back serialized in a RustBuffer rather than as a Byte. The
     * caller owns that buffer and must free it after reading.
     */
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_bool(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = feedbackLib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_bool(`ptr`, `namespace`, `key`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_i64(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = feedbackLib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_i64(`ptr`, `namespace`, `key`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_string(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = feedbackLib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_string(`ptr`, `namespace`, `key`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_bool(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`value`: Byte,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_bool(`ptr`, `namespace`, `key`, `value`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_i64(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`value`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_i64(`ptr`, `namespace`, `key`, `value`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_string(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`value`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_string(`ptr`, `namespace`, `key`, `value`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_remove(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_remove(`ptr`, `namespace`, `key`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_shutdown(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_current_language(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = feedbackLib.uniffi_qw_ffi_fn_method_languagepreferencesbridge_current_language(`ptr`, uniffi_out_err)
    /**
     * There is no status argument here. In UniFFI's scheme, a method without uniffi_out_err that
     * returns a Long hands back a future handle, and any failure surfaces when that future
     * completes. The same holds for every other Long-returning method here that takes no status.
     */
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_delete_account(`ptr`: Pointer,`waiter`: RustBuffer.ByValue,
    ): Long = feedbackLib.uniffi_qw_ffi_fn_method_languagepreferencesbridge_delete_account(`ptr`, `waiter`)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_install_analytics(`ptr`: Pointer,`listener`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_method_languagepreferencesbridge_install_analytics(`ptr`, `listener`, uniffi_out_err)
    /**
     * credentials and waiter are both consumed by the Rust side once this call is made. A retry
     * needs freshly lowered buffers.
     */
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_login(`ptr`: Pointer,`credentials`: RustBuffer.ByValue,`waiter`: RustBuffer.ByValue,
    ): Long = feedbackLib.uniffi_qw_ffi_fn_method_languagepreferencesbridge_login(`ptr`, `credentials`, `waiter`)
    /**
     * This is the same call as login, plus a Long listener handle passed last.
     */
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_login_with_local_update(`ptr`: Pointer,`credentials`: RustBuffer.ByValue,`waiter`: RustBuffer.ByValue,`listener`: Long,
    ): Long = feedbackLib.uniffi_qw_ffi_fn_method_languagepreferencesbridge_login_with_local_update(`ptr`, `credentials`, `waiter`, `listener`)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_logout(`ptr`: Pointer,
    ): Long = feedbackLib.uniffi_qw_ffi_fn_method_languagepreferencesbridge_logout(`ptr`)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login(`ptr`: Pointer,`waiter`: RustBuffer.ByValue,`profile`: RustBuffer.ByValue,
    ): Long = feedbackLib.uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login(`ptr`, `waiter`, `profile`)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login_with_local_update(`ptr`: Pointer,`waiter`: RustBuffer.ByValue,`profile`: RustBuffer.ByValue,`listener`: Long,
    ): Long = feedbackLib.uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login_with_local_update(`ptr`, `waiter`,
        `profile`, `listener`)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_restored(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = feedbackLib.uniffi_qw_ffi_fn_method_languagepreferencesbridge_restored(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_select(`ptr`: Pointer,`language`: RustBuffer.ByValue,`waiter`: RustBuffer.ByValue,
    ): Long = feedbackLib.uniffi_qw_ffi_fn_method_languagepreferencesbridge_select(`ptr`, `language`, `waiter`)
    override fun uniffi_qw_ffi_fn_method_localfileexportbridge_finish(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_method_localfileexportbridge_finish(`ptr`, uniffi_out_err)
    /**
     * There is no status argument, so errors cannot be reported synchronously here. The Long must
     * be driven as a future.
     */
    override fun uniffi_qw_ffi_fn_method_localfileexportbridge_platform_token(`ptr`: Pointer,
    ): Long = feedbackLib.uniffi_qw_ffi_fn_method_localfileexportbridge_platform_token(`ptr`)
    /**
     * Each create_*_preview call returns a fresh object pointer owned by the caller. source is a
     * Long here but a Pointer in the html and media variants, so the argument types are not
     * interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_document_preview(`ptr`: Pointer,`source`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = feedbackLib.uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_document_preview(`ptr`, `source`, uniffi_out_err)
    /**
     * session is a Long and source is a Pointer. Swapping their order would still compile only if
     * the types matched, so the order here must follow the declaration exactly.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_html_preview(`ptr`: Pointer,`session`: Long,`source`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = feedbackLib.uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_html_preview(`ptr`, `session`, `source`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_media_preview(`ptr`: Pointer,`source`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = feedbackLib.uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_media_preview(`ptr`, `source`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_export_file(`ptr`: Pointer,
    ): Long = feedbackLib.uniffi_qw_ffi_fn_method_localfilepreviewbridge_export_file(`ptr`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_office_snapshot(`ptr`: Pointer,`listener`: Long,
    ): Long = feedbackLib.uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_office_snapshot(`ptr`, `listener`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_page(`ptr`: Pointer,
    ): Long = feedbackLib.uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_page(`ptr`)
    /**
     * From here on the calls go to part6Delegate instead of feedbackLib. Each override names its
     * own target, so moving a method across this boundary changes which implementation runs.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_snapshot(`ptr`: Pointer,`listener`: Long,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_snapshot(`ptr`, `listener`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_snapshot(`ptr`, uniffi_out_err)
    /**
     * listener is an object Pointer in this call, while most other methods take a Long handle. The
     * two are not interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_token(`ptr`: Pointer,`listener`: Pointer,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_token(`ptr`, `listener`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_previous_page(`ptr`: Pointer,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_previous_page(`ptr`)
    /**
     * Both interval arguments arrive as RustBuffers rather than plain numbers, so each must be
     * lowered with its matching converter. waiter is a Pointer here, unlike the RustBuffer waiter
     * taken by the login and language calls.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_refresh_office_token(`ptr`: Pointer,`intervalSeconds`: RustBuffer.ByValue,`validBeforeSeconds`: RustBuffer.ByValue,`waiter`: Pointer,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_refresh_office_token(`ptr`, `intervalSeconds`,
        `validBeforeSeconds`, `waiter`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg(`ptr`: Pointer,`listener`: RustBuffer.ByValue,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg(`ptr`, `listener`)
    /**
     * widthPx is passed straight through as a 32-bit Int, and no range check happens on this side.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg_sized(`ptr`: Pointer,`listener`: RustBuffer.ByValue,`widthPx`: Int,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg_sized(`ptr`, `listener`, `widthPx`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_request_office(`ptr`: Pointer,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_request_office(`ptr`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry(`ptr`: Pointer,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry(`ptr`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry_office(`ptr`: Pointer,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry_office(`ptr`)
    /**
     * listener is a 16-bit Short here. A wider value must be narrowed before this call, and a
     * Kotlin Int above 32767 would wrap when converted.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_seek(`ptr`: Pointer,`listener`: Short,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_seek(`ptr`, `listener`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_shutdown(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_snapshot(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_start(`ptr`: Pointer,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_localfilepreviewbridge_start(`ptr`)
    /**
     * This call is routed through part6Delegate like the rest of this block, although its name
     * falls outside the localfilepreview group.
     */
    override fun uniffi_qw_ffi_fn_method_logging_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part6Delegate.uniffi_qw_ffi_fn_method_logging_shutdown(`ptr`, uniffi_out_err)
    /**
     * The caller owns the returned RustBuffer and must free it after reading, whether or not it is
     * empty.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_abandon_phone_binding(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_abandon_phone_binding(`ptr`, uniffi_out_err)
    /**
     * The Byte result is a lowered boolean, and it is only meaningful when uniffi_out_err reports
     * success.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_attach_diagnostics(`ptr`: Pointer,`analytics`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Byte = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_attach_diagnostics(`ptr`, `analytics`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_attach_user_behavior_analytics(`ptr`: Pointer,`listener`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): Byte = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_attach_user_behavior_analytics(`ptr`, `listener`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_begin_apple_authorization(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_begin_apple_authorization(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_begin_workspace_selection(`ptr`: Pointer,`workspace`: RustBuffer.ByValue,`confirmation`: RustBuffer.ByValue,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_begin_workspace_selection(`ptr`, `workspace`, `confirmation`)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_cancel_pending_identity(`ptr`: Pointer,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_cancel_pending_identity(`ptr`)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_close_pending_identity(`ptr`: Pointer,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_close_pending_identity(`ptr`)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_close_phone_verification(`ptr`: Pointer,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_close_phone_verification(`ptr`)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_close_startup(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_close_startup(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_confirm_personal_account_creation(`ptr`: Pointer,
    ): Long = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_confirm_personal_account_creation(`ptr`)
    /**
     * This call returns a RustBuffer and takes a status, while confirm_personal_account_creation
     * above returns a future handle. The two must be handled differently by callers.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_personal_account_creation(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_personal_account_creation(`ptr`, uniffi_out_err)

}
