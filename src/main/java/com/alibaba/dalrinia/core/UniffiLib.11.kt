package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

/**
 * Routes every FFI symbol shown here to one of four part objects and adds nothing else. It has no
 * locking, caching or error handling, so each method's threading and failure behaviour is that of
 * the part it forwards to. The class implements all nineteen part interfaces, so one instance can
 * be passed wherever any single part is expected. Go by the types, not the names: aboutBridgeLib
 * is the Part0 object and handles clones for many objects besides the about bridge.
 * checksumDelegate is Part17 and listenerDelegate is Part18. Each override names its target
 * explicitly, so changing a constructor argument changes the object that answers every method
 * routed to it.
 */
@Suppress("ktlint:standard:class-naming")
class UniffiLib(
    val aboutBridgeLib: UniffiLibPart0,
    val bridgeConnectPart: UniffiLibPart1,
    val checksumDelegate: UniffiLibPart17,
    val listenerDelegate: UniffiLibPart18,
) : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4,
    UniffiLibPart5, UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10,
    UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16,
    UniffiLibPart17, UniffiLibPart18 {

    /**
     * Checksum getters take no arguments and no call status, and return a Short. UniFFI compares
     * each value with the one fixed in the Kotlin bindings when the library loads. A mismatch
     * means the bindings and the native library disagree on that method's signature, and loading
     * fails. Every checksum getter in this class forwards to checksumDelegate, except the listener
     * one.
     */
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_publication(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_publication()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_rename(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_rename()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_classify_authorization_navigation(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_classify_authorization_navigation()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_classify_navigation(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_classify_navigation()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_close_preview(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_close_preview()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_confirm_deletion(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_confirm_deletion()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_dismiss_notice(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_dismiss_notice()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_edit_password(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_edit_password()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_edit_rename(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_edit_rename()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_end_notice_observation(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_end_notice_observation()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_access_members(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_access_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_publication_access(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_publication_access()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_publication_members(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_publication_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_settings(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_settings()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_is_closed(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_is_closed()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_load_more_access_members(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_load_more_access_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_load_more_publication_members(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_load_more_publication_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_open_preview(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_open_preview()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_public_link(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_public_link()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_recheck_deletion(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_recheck_deletion()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_recover_operation(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_recover_operation()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_refresh(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_refresh()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_report_rendering_result(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_report_rendering_result()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_access(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_access()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_access_members(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_access_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_authorization(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_authorization()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_password(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_password()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication_members(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication_settings(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication_settings()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_search_access_members(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_search_access_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_search_publication_members(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_search_publication_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_access_mode(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_access_mode()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_foreground(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_foreground()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_password_enabled(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_password_enabled()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_publication_access(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_publication_access()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_shutdown(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_shutdown()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_snapshot(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_snapshot()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_access(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_access()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_password(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_password()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_publication(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_publication()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_rename(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_rename()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_toggle_access_member(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_toggle_access_member()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_toggle_publication_member(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_toggle_publication_member()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_wait_for_change(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_wait_for_change()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_authorize(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websiterendering_authorize()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_cancel_authorization(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websiterendering_cancel_authorization()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_prepare(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websiterendering_prepare()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_release(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websiterendering_release()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_reload(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websiterendering_reload()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_supports_owner_preview(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websiterendering_supports_owner_preview()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_supports_site_session(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_websiterendering_supports_site_session()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_choose_workspace_for_settings(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_choose_workspace_for_settings()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_confirm_workspace_switch(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_confirm_workspace_switch()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_current(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_current()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_current_account_summary(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_current_account_summary()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_discard_identity_caches_after_departure(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_discard_identity_caches_after_departure()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_dismiss_workspace_selection(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_dismiss_workspace_selection()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_explain_credit_rejection(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_explain_credit_rejection()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_install_analytics(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_install_analytics()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_list(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_list()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_observe(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_observe()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_recheck_target_seat(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_recheck_target_seat()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_request_seat(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_request_seat()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_request_target_seat(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_request_target_seat()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_seat_access(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_seat_access()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_select(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_select()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_snapshot(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_snapshot()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_workspace_administration_link(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_workspace_administration_link()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_workspace_selection_snapshot(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_workspace_selection_snapshot()

    /**
     * This is the one checksum routed to listenerDelegate instead of checksumDelegate. It covers
     * the listener's on_changed method. Pointing it at a different part makes the load-time
     * comparison read that part's value for this symbol instead.
     */
    override fun uniffi_qw_ffi_checksum_method_workspacedirectorylistener_on_changed(): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorylistener_on_changed()

    /**
     * The subscription's shutdown checksum goes back to checksumDelegate even though it comes
     * right after the listener entry. Entries here follow symbol order, not delegate, so the
     * delegate has to be checked line by line rather than inferred from neighbours.
     */
    override fun uniffi_qw_ffi_checksum_method_workspacedirectorysubscription_shutdown(): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_workspacedirectorysubscription_shutdown()

    /**
     * Clone functions take a handle to a native object and return another handle to the same
     * object. Under UniFFI this raises the object's shared reference count, so each returned
     * pointer needs its own matching free call or the native object is never released. The input
     * handle stays valid and still needs its own release. Failure is reported by the native side
     * through uniffi_out_err, and the returned pointer is meaningful only when that status reports
     * success. Clones from aboutbridge through chatcomposerbridge forward to aboutBridgeLib.
     */
    override fun uniffi_qw_ffi_fn_clone_aboutbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_aboutbridge(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_accountprofilesubscription(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_accountprofilesubscription(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_analyticseventsourcebridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_analyticseventsourcebridge(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_artifactloadingsubscription(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_artifactloadingsubscription(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_authorizationsubscription(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_authorizationsubscription(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_automaticdiagnosticsbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_automaticdiagnosticsbridge(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_chatanalyticsbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_chatanalyticsbridge(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_chatartifactdirectorybridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_chatartifactdirectorybridge(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_chatclientbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_chatclientbridge(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_chatcomposerattachmentupload(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_chatcomposerattachmentupload(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_chatcomposerbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_chatcomposerbridge(`ptr`, uniffi_out_err)

    /**
     * From chatcomposerfilereader onward, clones forward to bridgeConnectPart instead of
     * aboutBridgeLib. The boundary falls inside the alphabetical run of chat composer objects. A
     * clone inserted near it has to go to whichever part declares that symbol, not to its
     * neighbour's delegate.
     */
    override fun uniffi_qw_ffi_fn_clone_chatcomposerfilereader(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatcomposerfilereader(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_chatcomposerlistener(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatcomposerlistener(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_chatcomposersubmissiondelegate(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatcomposersubmissiondelegate(`ptr`, uniffi_out_err)

    /**
     * A subscription handle is cloned like any bridge handle. Each copy holds its own reference,
     * so releasing one copy leaves the others usable until their own free calls.
     */
    override fun uniffi_qw_ffi_fn_clone_chatcontentsubscription(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatcontentsubscription(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_chatfileuploadbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatfileuploadbridge(`ptr`, uniffi_out_err)

    /**
     * Cloning the cancellation gives a second handle to the same native object, so a cancel made
     * through either copy reaches the same object.
     */
    override fun uniffi_qw_ffi_fn_clone_chatfileuploadcancellation(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatfileuploadcancellation(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_clone_chatfileuploadlistener(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatfileuploadlistener(`ptr`, uniffi_out_err)
}
