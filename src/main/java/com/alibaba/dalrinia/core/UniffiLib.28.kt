package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

/**
 * Each override shown forwards to part6Delegate with the same arguments in the same order, so this
 * class adds no behaviour of its own. The single object satisfies all nineteen part interfaces,
 * which lets callers hold one UniffiLib reference.
 */
class UniffiLib(
    val part6Delegate: UniffiLibPart6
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
     * Methods with no UniffiRustCallStatus parameter that return Long follow the UniFFI async
     * convention. The Long is a future handle that is polled, completed and freed through the
     * rust_future functions, and errors are reported at completion rather than here.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_workspace_seat(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_workspace_seat(`ptr`)

    /**
     * suffix and callback are both RustBuffer.ByValue, so swapping them still compiles. Keep this
     * order identical to the delegate's signature.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_enter_phone_binding(`ptr`: Pointer, `suffix`: RustBuffer.ByValue, `callback`: RustBuffer.ByValue): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_enter_phone_binding(`ptr`, `suffix`, `callback`)

    /**
     * Rust writes the call's outcome into err. The caller must check it after this returns,
     * because a failure does not surface as a Kotlin exception from this forwarding line.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_authorization(`ptr`: Pointer, `secret`: Long, `answer`: RustBuffer.ByValue, `err`: UniffiRustCallStatus) =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_authorization(`ptr`, `secret`, `answer`, `err`)

    /**
     * remember is a Byte because UniFFI lowers Kotlin Boolean to an i8, with 0 for false and 1 for
     * true.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_login(`ptr`: Pointer, `secret`: Long, `answer`: RustBuffer.ByValue, `remember`: Byte, `err`: UniffiRustCallStatus) =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_login(`ptr`, `secret`, `answer`, `remember`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_login_page_visible(`ptr`: Pointer, `seed`: Long, `request`: RustBuffer.ByValue, `err`: UniffiRustCallStatus) =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_login_page_visible(`ptr`, `seed`, `request`, `err`)

    /**
     * With no declared return type, the expression body takes its type from the delegate. A change
     * to the delegate's return type changes this override's type as well, and the compiler checks
     * that against the interface.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_main_page_visible(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_main_page_visible(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_observe_startup(`ptr`: Pointer, `callback`: Long): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_observe_startup(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_recheck_workspace_seat(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_recheck_workspace_seat(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_refresh_binding_cooldown(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_refresh_binding_cooldown(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_refresh_phone_cooldown(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_refresh_phone_cooldown(`ptr`)

    /**
     * The returned RustBuffer holds memory allocated on the Rust side. Whoever lifts it must
     * release it through the UniFFI rustbuffer free call exactly once.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_request_personal_account_creation(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_request_personal_account_creation(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_request_workspace_seat(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_request_workspace_seat(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_resend_binding_code(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_resend_binding_code(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_resend_phone_code(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_resend_phone_code(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_reset_for_relogin(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_reset_for_relogin(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_restart_login(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_restart_login(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_restore(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_restore(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_retry_pending_identity(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_retry_pending_identity(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_retry_workspace_selection(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_retry_workspace_selection(`ptr`)

    /**
     * A RustBuffer.ByValue passed as an argument is handed over to Rust for the call under
     * UniFFI's lowering rules. The Kotlin side should not free or reuse it afterwards.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_identity(`ptr`: Pointer, `account`: RustBuffer.ByValue, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_identity(`ptr`, `account`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_member(`ptr`: Pointer, `member`: RustBuffer.ByValue, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_member(`ptr`, `member`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_select_workspace(`ptr`: Pointer, `account`: RustBuffer.ByValue, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_select_workspace(`ptr`, `account`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_send_binding_code(`ptr`: Pointer, `request`: RustBuffer.ByValue): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_send_binding_code(`ptr`, `request`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_send_phone_code(`ptr`: Pointer, `phone`: RustBuffer.ByValue): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_send_phone_code(`ptr`, `phone`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_start_restore(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_start_restore(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_startup_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_startup_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_submit_pending_identity(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_submit_pending_identity(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_submit_workspace_selection(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_submit_workspace_selection(`ptr`)

    /**
     * suffix and code share the same type, so an argument swap here would type-check. The order
     * must match the delegate.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_verify_binding_code(`ptr`: Pointer, `suffix`: RustBuffer.ByValue, `code`: RustBuffer.ByValue): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_verify_binding_code(`ptr`, `suffix`, `code`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_binding_code(`ptr`: Pointer, `code`: RustBuffer.ByValue): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_binding_code(`ptr`, `code`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_phone_code(`ptr`: Pointer, `code`: RustBuffer.ByValue): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_phone_code(`ptr`, `code`)

    /**
     * phone comes before code. Both are RustBuffer.ByValue, so only the order tells them apart.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_verify_phone_code(`ptr`: Pointer, `phone`: RustBuffer.ByValue, `code`: RustBuffer.ByValue): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_verify_phone_code(`ptr`, `phone`, `code`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_workspace_administration_link(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_workspace_administration_link(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_workspace_page_visible(`ptr`: Pointer, `seed`: Long, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_loginflowbridge_workspace_page_visible(`ptr`, `seed`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginstartupsubscription_shutdown(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_loginstartupsubscription_shutdown(`ptr`, `err`)

    /**
     * callback is a Long, not an object. In UniFFI it is a handle into a Kotlin-side handle map,
     * so the registered callback must stay in that map until Rust is done with it.
     */
    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_next_snapshot(`ptr`: Pointer, `callback`: Long): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_next_snapshot(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_original_bytes(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_original_bytes(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_retry(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_retry(`ptr`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_shutdown(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_shutdown(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_start(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_start(`ptr`)

    /**
     * The Byte result is a lowered Boolean, with 0 for false and 1 for true. It is only meaningful
     * after err has been checked.
     */
    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_is_cancelled(`ptr`: Pointer, `err`: UniffiRustCallStatus): Byte =
        part6Delegate.uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_is_cancelled(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_wait_cancelled(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_wait_cancelled(`ptr`)

    /**
     * request and callback differ in type here, unlike the RustBuffer pairs above, so a swap would
     * fail to compile.
     */
    override fun uniffi_qw_ffi_fn_method_mediafileplayback_prepare(`ptr`: Pointer, `request`: RustBuffer.ByValue, `callback`: Long): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_mediafileplayback_prepare(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_mediafileplayback_prepare_local(`ptr`: Pointer, `request`: RustBuffer.ByValue, `callback`: Long): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_mediafileplayback_prepare_local(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_mediafileplayback_release(`ptr`: Pointer, `preparation`: Long, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_mediafileplayback_release(`ptr`, `preparation`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_report_playback_failure(`ptr`: Pointer, `scope`: Long, `message`: RustBuffer.ByValue, `err`: UniffiRustCallStatus) =
        part6Delegate.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_report_playback_failure(`ptr`, `scope`, `message`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_retry(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_retry(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_shutdown(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_shutdown(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_start(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_start(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_wait_for_change(`ptr`: Pointer, `callback`: Long): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_wait_for_change(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_privacyloadingsubscription_shutdown(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_privacyloadingsubscription_shutdown(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_cached_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_privacysettingsbridge_cached_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_install_analytics(`ptr`: Pointer, `analytics`: Long, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_privacysettingsbridge_install_analytics(`ptr`, `analytics`, `err`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_invalidate_cache(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_privacysettingsbridge_invalidate_cache(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_loading_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6Delegate.uniffi_qw_ffi_fn_method_privacysettingsbridge_loading_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_observe_loading(`ptr`: Pointer, `callback`: Long): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_privacysettingsbridge_observe_loading(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_refresh_if_stale(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_privacysettingsbridge_refresh_if_stale(`ptr`)

    /**
     * update and callback are both RustBuffer.ByValue. Passing them in the wrong order would
     * compile and reach Rust with the values exchanged.
     */
    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_update_personal(`ptr`: Pointer, `update`: RustBuffer.ByValue, `callback`: RustBuffer.ByValue): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_privacysettingsbridge_update_personal(`ptr`, `update`, `callback`)

    override fun uniffi_qw_ffi_fn_method_qwennotetokenbridge_current_credentials(`ptr`: Pointer): Long =
        part6Delegate.uniffi_qw_ffi_fn_method_qwennotetokenbridge_current_credentials(`ptr`)

    override fun uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_close_owner(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6Delegate.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_close_owner(`ptr`, `err`)

}
