package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Native library facade: each FFI call is forwarded to the delegate part that declares it.
class UniffiLib : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4,
    UniffiLibPart5, UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10,
    UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16,
    UniffiLibPart17, UniffiLibPart18 {

    @JvmField
    val part7: UniffiLibPart7

    /**
     * Every other override in this class forwards to part8. Moving a method to another part means
     * changing both the forwarding target and the declaring interface, or the call reaches a part
     * that does not declare it.
     */
    @JvmField
    val part8: UniffiLibPart8

    /**
     * The Byte result is returned raw and is not converted to Boolean in this layer. The status
     * object is passed through unchanged. Native errors are written into it rather than thrown, so
     * the caller must inspect it after the call returns.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_visible(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Byte = part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_visible(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_shutdown(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_shutdown(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_begin_search(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_begin_search(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_cancel_use(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_cancel_use(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_close_detail(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_close_detail(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_close_owner(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_close_owner(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use_request(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Byte = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use_request(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_end_search(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_end_search(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_install(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_install(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_load_next_page(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_load_next_page(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_open(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_open(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_open_detail(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_open_detail(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_open_installed(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_open_installed(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use(pointer, value, status)

    /**
     * value and secondValue are both RustBuffer.ByValue, so swapping them still compiles. JNA
     * binds arguments by position, so the order must stay exactly as the native signature declares
     * it.
     */
    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use_with_template(
        pointer: Pointer, value: RustBuffer.ByValue, secondValue: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use_with_template(
        pointer, value, secondValue, status
    )

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_retry(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_retry(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_select_category(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_select_category(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_select_tab(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_select_tab(pointer, value, status)

    /**
     * flag is forwarded as a raw Byte. Any mapping from a Kotlin Boolean has to happen before this
     * call.
     */
    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_set_enabled(
        pointer: Pointer, value: RustBuffer.ByValue, flag: Byte, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_set_enabled(pointer, value, flag, status)

    /**
     * The snapshot comes back as a RustBuffer passed by value. This layer neither reads nor frees
     * it, so releasing it is the receiver's job.
     */
    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_snapshot(
        pointer: Pointer, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_snapshot(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_submit_search(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_submit_search(pointer, status)

    /**
     * This returns a Pointer to a native object rather than a buffer. The Long handle is passed
     * through as-is and is not checked here.
     */
    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_subscribe(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Pointer = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_subscribe(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_uninstall(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_uninstall(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_update_search(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_update_search(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketsubscription_shutdown(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketsubscription_shutdown(pointer, status)

    /**
     * This is the only forwarder here with no UniffiRustCallStatus argument, so no status is
     * written for this call. The returned Long is the whole outcome the caller gets back.
     */
    override fun uniffi_qw_ffi_fn_method_startuprecoverybridge_clear_without_session(
        pointer: Pointer, value: RustBuffer.ByValue, secondValue: RustBuffer.ByValue, handle: Long
    ): Long = part8.uniffi_qw_ffi_fn_method_startuprecoverybridge_clear_without_session(
        pointer, value, secondValue, handle
    )

    /**
     * Two buffers go in and one buffer comes back. The returned buffer is not released here, the
     * same as every other RustBuffer result in this class.
     */
    override fun uniffi_qw_ffi_fn_method_startuprecoverybridge_complete(
        pointer: Pointer, value: RustBuffer.ByValue, secondValue: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_startuprecoverybridge_complete(
        pointer, value, secondValue, status
    )

    override fun uniffi_qw_ffi_fn_method_startuprecoverybridge_retry(
        pointer: Pointer, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_startuprecoverybridge_retry(pointer, status)

    override fun uniffi_qw_ffi_fn_method_startuprecoverybridge_snapshot(
        pointer: Pointer, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_startuprecoverybridge_snapshot(pointer, status)

    override fun uniffi_qw_ffi_fn_method_startuprecoverybridge_start(
        pointer: Pointer, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_startuprecoverybridge_start(pointer, status)

    override fun uniffi_qw_ffi_fn_method_subscriptioncreditssubscription_shutdown(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_subscriptioncreditssubscription_shutdown(pointer, status)

    override fun uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_discard(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_discard(pointer, status)

    override fun uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_submit(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_submit(pointer, handle, status)

    /**
     * handle and otherHandle are both Long, so a swapped pair compiles and silently passes each
     * value in the other's slot. Keep the order identical to the part8 declaration. The same holds
     * for the other begin_* methods that take two handles.
     */
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access(
        pointer: Pointer, handle: Long, otherHandle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access(pointer, handle, otherHandle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access_members(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access_members(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_deletion(
        pointer: Pointer, handle: Long, otherHandle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_deletion(pointer, handle, otherHandle, status)

    /**
     * Here the buffer comes before the handle, unlike the neighbouring websitepreviewbridge
     * methods. Do not align it with them.
     */
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_notice_observation(
        pointer: Pointer, value: RustBuffer.ByValue, handle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_notice_observation(
        pointer, value, handle, status
    )

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_password(
        pointer: Pointer, handle: Long, otherHandle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_password(pointer, handle, otherHandle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication(
        pointer: Pointer, handle: Long, otherHandle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication(
        pointer, handle, otherHandle, status
    )

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_access(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_access(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_members(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_members(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_rename(
        pointer: Pointer, handle: Long, otherHandle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_rename(pointer, handle, otherHandle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_access(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_access(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_deletion(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_deletion(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_password(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_password(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_publication(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_publication(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_rename(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_rename(pointer, handle, status)

    /**
     * This takes two Longs, a buffer and a flag in a fixed positional order. A reordering that
     * keeps the types lined up would still compile, so check it against the part8 declaration.
     */
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_authorization_navigation(
        pointer: Pointer, handle: Long, otherHandle: Long, value: RustBuffer.ByValue, flag: Byte,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_authorization_navigation(
        pointer, handle, otherHandle, value, flag, status
    )

    /**
     * Both buffers and the result travel by value. The two RustBuffer arguments share a type, so
     * their order is checked only by position.
     */
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_navigation(
        pointer: Pointer, handle: Long, value: RustBuffer.ByValue, secondValue: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_navigation(
        pointer, handle, value, secondValue, status
    )

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_close_preview(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_close_preview(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_confirm_deletion(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_confirm_deletion(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_dismiss_notice(
        pointer: Pointer, handle: Long, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_dismiss_notice(pointer, handle, value, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_password(
        pointer: Pointer, handle: Long, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_password(pointer, handle, value, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_rename(
        pointer: Pointer, handle: Long, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_rename(pointer, handle, value, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_end_notice_observation(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_end_notice_observation(pointer, handle, status)

    /**
     * flag is a raw Byte. Both finish_* methods forward it unchanged together with the handle of
     * the operation being finished.
     */
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_access_members(
        pointer: Pointer, handle: Long, flag: Byte, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_access_members(pointer, handle, flag, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_access(
        pointer: Pointer, handle: Long, flag: Byte, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_access(
        pointer, handle, flag, status
    )
}
