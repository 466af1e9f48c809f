package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// This file is an excerpt of the UniffiLib class. It holds the delegating methods for the
// website preview, website rendering and workspace directory bridges, and the companion
// accessors. Members used here and declared elsewhere in the class:
//   getCleanerLazy()
//   getInstanceLazy()
internal class UniffiLib private constructor(
    private val aboutBridgeLib: UniffiLibPart0,
    private val bridgeConnectPart: UniffiLibPart1,
    private val exportRepairPart: UniffiLibPart2,
    private val invitePart: UniffiLibPart3,
    private val importPart: UniffiLibPart4,
    private val publicKeyImportPart: UniffiLibPart5,
    private val treeAndQrPart: UniffiLibPart6,
    private val identityCachePart: UniffiLibPart7,
    private val marketAndWebsite: UniffiLibPart8,
    private val bufferDelegate: UniffiLibPart9,
    private val hostPart10: UniffiLibPart10,
    private val connectionPart11: UniffiLibPart11,
    private val documentPart12: UniffiLibPart12,
    private val workspacePart13: UniffiLibPart13,
    private val presencePart14: UniffiLibPart14,
    private val sessionPart15: UniffiLibPart15,
    private val publicationPart16: UniffiLibPart16,
    private val loginPart17: UniffiLibPart17,
    private val mcpPart18: UniffiLibPart18,
) : UniffiLibPart0 by aboutBridgeLib, UniffiLibPart1 by bridgeConnectPart, UniffiLibPart2 by exportRepairPart,
    UniffiLibPart3 by invitePart, UniffiLibPart4 by importPart, UniffiLibPart5 by publicKeyImportPart,
    UniffiLibPart6 by treeAndQrPart, UniffiLibPart7 by identityCachePart, UniffiLibPart8 by marketAndWebsite,
    UniffiLibPart9 by bufferDelegate, UniffiLibPart10 by hostPart10, UniffiLibPart11 by connectionPart11,
    UniffiLibPart12 by documentPart12, UniffiLibPart13 by workspacePart13, UniffiLibPart14 by presencePart14,
    UniffiLibPart15 by sessionPart15, UniffiLibPart16 by publicationPart16, UniffiLibPart17 by loginPart17,
    UniffiLibPart18 by mcpPart18 {

    // Every override in this excerpt forwards its arguments unchanged to one part object and adds
    // no logic. flag is a Byte because a Boolean crosses the UniFFI boundary as a single byte, 0
    // for false and 1 for true. status is an out-parameter written by the native side; this layer
    // only passes it through and never reads it.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_members(
        ptr: Pointer,
        handle: Long,
        flag: Byte,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_members(
        ptr,
        handle,
        flag,
        status)

    // Here the buffer comes before the handle, unlike most methods in this family. JNA binds
    // native arguments by position, not by name, so the parameter order has to match the native
    // declaration exactly.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_settings(
        ptr: Pointer,
        buffer: RustBuffer.ByValue,
        handle: Long,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_settings(
        ptr,
        buffer,
        handle,
        status)

    // The Byte result is a lowered Boolean and is left unconverted here. Turning it back into a
    // Boolean happens above this layer.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_is_closed(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ): Byte = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_is_closed(ptr, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_access_members(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_access_members(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_publication_members(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_publication_members(
        ptr,
        handle,
        status)

    // target is a second native pointer passed alongside the receiver ptr. Both are forwarded
    // as-is, and the Long result is returned without inspection.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_open_preview(
        ptr: Pointer,
        handle: Long,
        target: Pointer,
        status: UniffiRustCallStatus
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_open_preview(
        ptr,
        handle,
        target,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_public_link(
        ptr: Pointer,
        handle: Long,
        flowId: Long,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_public_link(
        ptr,
        handle,
        flowId,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_recheck_deletion(
        ptr: Pointer,
        buffer: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_recheck_deletion(
        ptr,
        buffer,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_recover_operation(
        ptr: Pointer,
        handle: Long,
        buffer: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_recover_operation(
        ptr,
        handle,
        buffer,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_refresh(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_refresh(ptr, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_report_rendering_result(
        ptr: Pointer,
        handle: Long,
        buffer: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_report_rendering_result(
        ptr,
        handle,
        buffer,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access_members(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access_members(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_authorization(
        ptr: Pointer,
        handle: Long,
        flowId: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_authorization(
        ptr,
        handle,
        flowId,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_password(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_password(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_members(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_members(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_settings(
        ptr: Pointer,
        buffer: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_settings(
        ptr,
        buffer,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_search_access_members(
        ptr: Pointer,
        handle: Long,
        query: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_search_access_members(
        ptr,
        handle,
        query,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_search_publication_members(
        ptr: Pointer,
        handle: Long,
        query: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_search_publication_members(
        ptr,
        handle,
        query,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_set_access_mode(
        ptr: Pointer,
        handle: Long,
        mode: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_access_mode(
        ptr,
        handle,
        mode,
        status)

    // This call takes no handle, only the bridge pointer and a Boolean encoded as a Byte (0 or 1).
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_set_foreground(
        ptr: Pointer,
        value: Byte,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_foreground(
        ptr,
        value,
        status)

    // enabled is a Boolean lowered to a Byte. Any value other than 0 or 1 reaches the native side
    // unchanged, because no check is made here.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_set_password_enabled(
        ptr: Pointer,
        handle: Long,
        enabled: Byte,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_password_enabled(
        ptr,
        handle,
        enabled,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_set_publication_access(
        ptr: Pointer,
        handle: Long,
        access: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_publication_access(
        ptr,
        handle,
        access,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_shutdown(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_shutdown(ptr, status)

    // The RustBuffer comes back by value as a JNA struct. This layer neither reads nor frees it,
    // so releasing it is left to the caller.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_snapshot(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_snapshot(ptr, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_access(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_access(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_password(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_password(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_publication(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_publication(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_rename(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_rename(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_access_member(
        ptr: Pointer,
        handle: Long,
        member: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_access_member(
        ptr,
        handle,
        member,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_publication_member(
        ptr: Pointer,
        handle: Long,
        member: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_publication_member(
        ptr,
        handle,
        member,
        status)

    // No UniffiRustCallStatus is passed, so this call has no out-parameter through which an error
    // could come back. The returned Long is its only output. The same shape holds for authorize,
    // prepare and reload below, and for the workspace directory methods that take only ptr and
    // buffers.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_wait_for_change(
        ptr: Pointer,
        cursor: Long
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_websitepreviewbridge_wait_for_change(
        ptr,
        cursor)

    // buffer is the only input besides ptr. Whatever it must contain is decided by the
    // serialization above this layer, not here.
    override fun uniffi_qw_ffi_fn_method_websiterendering_authorize(
        ptr: Pointer,
        buffer: RustBuffer.ByValue
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_websiterendering_authorize(
        ptr,
        buffer)

    override fun uniffi_qw_ffi_fn_method_websiterendering_cancel_authorization(
        ptr: Pointer,
        handle: Long,
        flowId: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websiterendering_cancel_authorization(
        ptr,
        handle,
        flowId,
        status)

    override fun uniffi_qw_ffi_fn_method_websiterendering_prepare(
        ptr: Pointer,
        buffer: RustBuffer.ByValue
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_websiterendering_prepare(
        ptr,
        buffer)

    override fun uniffi_qw_ffi_fn_method_websiterendering_release(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_websiterendering_release(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websiterendering_reload(
        ptr: Pointer,
        handle: Long,
        flowId: Long
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_websiterendering_reload(
        ptr,
        handle,
        flowId)

    override fun uniffi_qw_ffi_fn_method_websiterendering_supports_owner_preview(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ): Byte = marketAndWebsite.uniffi_qw_ffi_fn_method_websiterendering_supports_owner_preview(
        ptr,
        status)

    override fun uniffi_qw_ffi_fn_method_websiterendering_supports_site_session(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ): Byte = marketAndWebsite.uniffi_qw_ffi_fn_method_websiterendering_supports_site_session(
        ptr,
        status)

    // workspace and accountId are both RustBuffers passed by value in this order. Swapping them
    // would still compile, since both have the same type, but the native side would receive them
    // the wrong way round.
    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_choose_workspace_for_settings(
        ptr: Pointer,
        workspace: RustBuffer.ByValue,
        accountId: RustBuffer.ByValue
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_choose_workspace_for_settings(
        ptr,
        workspace,
        accountId)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_confirm_workspace_switch(
        ptr: Pointer
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_confirm_workspace_switch(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_current(
        ptr: Pointer
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_current(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_current_account_summary(
        ptr: Pointer
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_current_account_summary(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_discard_identity_caches_after_departure(
        ptr: Pointer
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_discard_identity_caches_after_departure(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_dismiss_workspace_selection(
        ptr: Pointer
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_dismiss_workspace_selection(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_explain_credit_rejection(
        ptr: Pointer
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_explain_credit_rejection(ptr)

    // analytics crosses as a Long handle in the same way. Unlike observe, this call takes a
    // status, so a failure to install is reported through it.
    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_install_analytics(
        ptr: Pointer,
        analytics: Long,
        status: UniffiRustCallStatus
    ) = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_install_analytics(
        ptr,
        analytics,
        status)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_list(
        ptr: Pointer
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_list(ptr)

    // callback is passed as a Long handle, not as an object, which is the form UniFFI uses for
    // callback interfaces. Nothing here keeps the referenced callback alive or releases it.
    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_observe(
        ptr: Pointer,
        callback: Long
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_observe(
        ptr,
        callback)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_recheck_target_seat(
        ptr: Pointer
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_recheck_target_seat(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_seat(
        ptr: Pointer
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_seat(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_target_seat(
        ptr: Pointer
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_target_seat(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_seat_access(
        ptr: Pointer
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_seat_access(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_select(
        ptr: Pointer,
        buffer: RustBuffer.ByValue
    ): Long = marketAndWebsite.uniffi_qw_ffi_fn_method_workspacedirectorybridge_select(
        ptr,
        buffer)

    // This and the next three overrides route workspace directory calls to bufferDelegate, not to
    // marketAndWebsite like the rest of this family. The explicit body fixes which part handles
    // the call, and it compiles only while UniffiLibPart9 declares the member with this exact
    // signature.
    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_snapshot(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = bufferDelegate.uniffi_qw_ffi_fn_method_workspacedirectorybridge_snapshot(
        ptr,
        status)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_administration_link(
        ptr: Pointer
    ): Long = bufferDelegate.uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_administration_link(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_selection_snapshot(
        ptr: Pointer
    ): Long = bufferDelegate.uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_selection_snapshot(ptr)

    // This symbol belongs to workspacedirectorysubscription, a different native type from the
    // bridge methods above. The ptr given here therefore has to be a subscription pointer, not a
    // bridge pointer.
    override fun uniffi_qw_ffi_fn_method_workspacedirectorysubscription_shutdown(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ) = bufferDelegate.uniffi_qw_ffi_fn_method_workspacedirectorysubscription_shutdown(
        ptr,
        status)

    companion object {
        // The cleaner is read through a Lazy on every access instead of being stored in the
        // companion. Nothing is created until the first read, and later reads get whatever value
        // that Lazy holds.
        internal val CLEANER: UniffiCleaner
            get() = getCleanerLazy().value

        // Because the constructor is private, outside code reaches an instance only through this
        // property. The first read triggers creation through the Lazy, which includes assembling
        // all nineteen part delegates.
        internal val INSTANCE: UniffiLib
            get() = getInstanceLazy().value
    }
}
