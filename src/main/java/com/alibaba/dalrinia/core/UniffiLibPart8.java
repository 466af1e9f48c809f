package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import unnamed.NeverNull;

/**
 * JNA binds each method to the exported native symbol with exactly the same name, so a renamed or
 * misspelled method will not resolve. Native code never throws into Java. Every call that takes a
 * status reports failure only by writing into that status, and the caller must check it before
 * using any result.
 */
public interface UniffiLibPart8 extends Library {
  /**
   * A clone adds a reference to the native object and returns a handle for it. The handle passed
   * in and the one returned each need their own free call, or the object is never released.
   */
  @NeverNull
  Pointer uniffi_qw_ffi_fn_clone_skillmarketsubscription(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  Pointer uniffi_qw_ffi_fn_clone_startuprecoverybridge(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  Pointer uniffi_qw_ffi_fn_clone_subscriptioncreditssubscription(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  Pointer uniffi_qw_ffi_fn_clone_userbehaviordeliverybridge(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  Pointer uniffi_qw_ffi_fn_clone_websitepreviewbridge(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  Pointer uniffi_qw_ffi_fn_clone_websiterendering(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  Pointer uniffi_qw_ffi_fn_clone_workspacedirectorybridge(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  /**
   * The returned handle belongs to the caller and stays valid until it is passed to the matching
   * free function.
   */
  @NeverNull
  Pointer uniffi_qw_ffi_fn_constructor_startuprecoverybridge_new(
      @NeverNull UniffiRustCallStatus status);

  /**
   * Drops one reference. After this the pointer must not be passed to any function again. Using a
   * freed handle is undefined behaviour in native code, not a Java exception.
   */
  void uniffi_qw_ffi_fn_free_skillmarketbridge(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_skillmarketsubscription(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_startuprecoverybridge(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_subscriptioncreditssubscription(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_userbehaviordeliverybridge(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_websitepreviewbridge(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_websiterendering(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_workspacedirectorybridge(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  /**
   * Registers the table of Java callbacks that native code calls for website rendering. The native
   * side keeps using this struct after the call returns. The Java object must therefore stay
   * strongly reachable while the library is loaded, because JNA releases a structure's memory once
   * the object is collected.
   */
  void uniffi_qw_ffi_fn_init_callback_vtable_websiterendering(
      @NeverNull UniffiVTableCallbackInterfaceWebsiteRendering vtableStruct);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_begin_search(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_cancel_use(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_close_detail(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_close_owner(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  /**
   * Booleans cross the boundary as a byte, where 0 means false and 1 means true. The same applies
   * to every byte parameter and return value here.
   */
  byte uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use_request(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue request, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_end_search(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  /**
   * A RustBuffer passed by value is copied onto the native call stack as a struct, and the native
   * side takes ownership of its bytes. The caller must not free or reuse the buffer after the
   * call.
   */
  void uniffi_qw_ffi_fn_method_skillmarketbridge_install(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue request, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_load_next_page(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_open(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_open_detail(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue request, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_open_installed(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue request, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use_with_template(
      @NeverNull Pointer ptr, @NeverNull RustBuffer.ByValue request,
      @NeverNull RustBuffer.ByValue template, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_retry(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue request, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_select_category(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue request, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_select_tab(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue request, @NeverNull UniffiRustCallStatus status);

  /**
   * enabled has to be exactly 0 or 1. UniFFI treats any other byte value as an error when it lifts
   * it to a boolean.
   */
  void uniffi_qw_ffi_fn_method_skillmarketbridge_set_enabled(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue request, byte enabled,
      @NeverNull UniffiRustCallStatus status);

  /**
   * The returned buffer belongs to the caller, who must free it exactly once after reading it. Its
   * contents are serialized bytes, not a Java object, and must be decoded before use.
   */
  @NeverNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_skillmarketbridge_snapshot(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_submit_search(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  /**
   * The pointer returned here is a new handle owned by the caller, separate from ptr, and it has
   * its own lifetime. observerId is passed as a plain long; this declaration gives no link between
   * it and any Java object.
   */
  @NeverNull
  Pointer uniffi_qw_ffi_fn_method_skillmarketbridge_subscribe(@NeverNull Pointer ptr, long observerId,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_uninstall(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue request, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_update_search(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue request, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketsubscription_shutdown(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  /**
   * This method has no status argument, which follows UniFFI's async convention. The returned long
   * is a future handle, not a result. It must be polled, completed and freed through the future
   * functions, and errors appear only when the future completes.
   */
  long uniffi_qw_ffi_fn_method_startuprecoverybridge_clear_without_session(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue handler, @NeverNull RustBuffer.ByValue asyncExec,
      long observerId);

  /**
   * Both buffers, including the credential, pass to native ownership when the call is made, so the
   * Java side must not free them afterwards. The buffer returned reports the outcome, and the
   * caller must free it.
   */
  @NeverNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_startuprecoverybridge_complete(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue credential, @NeverNull RustBuffer.ByValue expectedAccount,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_startuprecoverybridge_retry(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_startuprecoverybridge_snapshot(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_startuprecoverybridge_start(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_subscriptioncreditssubscription_shutdown(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_discard(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_submit(
      @NeverNull Pointer ptr, long handler, @NeverNull UniffiRustCallStatus status);

  /**
   * Unlike the async methods, this call returns its long result directly and reports errors
   * through status. That result is valid only when status shows success.
   */
  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access(@NeverNull Pointer ptr,
      long attemptGeneration, long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access_members(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_deletion(@NeverNull Pointer ptr,
      long attemptGeneration, long token, @NeverNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_notice_observation(
      @NeverNull Pointer ptr, @NeverNull RustBuffer.ByValue request, long token,
      @NeverNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_password(@NeverNull Pointer ptr,
      long requestedWebsiteGeneration, long token, @NeverNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication(@NeverNull Pointer ptr,
      long attemptGeneration, long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_access(
      @NeverNull Pointer ptr, long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_members(
      @NeverNull Pointer ptr, long token, @NeverNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_rename(@NeverNull Pointer ptr,
      long requestedWebsiteGeneration, long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_access(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_deletion(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_password(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_publication(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_rename(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  @NeverNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_authorization_navigation(
      @NeverNull Pointer ptr, long token, long attemptGeneration,
      @NeverNull RustBuffer.ByValue uri, byte openIntent,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_navigation(
      @NeverNull Pointer ptr, long token, @NeverNull RustBuffer.ByValue pageUri,
      @NeverNull RustBuffer.ByValue targetUri, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_close_preview(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_confirm_deletion(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_dismiss_notice(@NeverNull Pointer ptr,
      long noticeGeneration, @NeverNull RustBuffer.ByValue identifier,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_password(@NeverNull Pointer ptr,
      long token, @NeverNull RustBuffer.ByValue draft,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_rename(@NeverNull Pointer ptr,
      long token, @NeverNull RustBuffer.ByValue title,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_end_notice_observation(
      @NeverNull Pointer ptr, long generation, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_access_members(@NeverNull Pointer ptr,
      long token, byte authorityCommitted, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_access(
      @NeverNull Pointer ptr, long token, byte authorityCommitted,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_members(
      @NeverNull Pointer ptr, long token, byte authorityCommitted,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_settings(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue result, long kind, @NeverNull UniffiRustCallStatus status);

  /**
   * Because the result is a byte, test it against 0 rather than comparing it with 1.
   */
  byte uniffi_qw_ffi_fn_method_websitepreviewbridge_is_closed(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_access_members(
      @NeverNull Pointer ptr, long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_publication_members(
      @NeverNull Pointer ptr, long token, @NeverNull UniffiRustCallStatus status);

  /**
   * UniFFI hands object arguments over as an extra reference that the native call takes ownership
   * of. So site should be a fresh clone, not the caller's only handle to that object.
   */
  long uniffi_qw_ffi_fn_method_websitepreviewbridge_open_preview(@NeverNull Pointer ptr,
      long attemptGeneration, @NeverNull Pointer site, @NeverNull UniffiRustCallStatus status);

  @NeverNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_websitepreviewbridge_public_link(@NeverNull Pointer ptr,
      long linkGeneration, long requestedWebsiteGeneration,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_recheck_deletion(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue result, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_recover_operation(@NeverNull Pointer ptr,
      long token, @NeverNull RustBuffer.ByValue payload,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_refresh(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_report_rendering_result(
      @NeverNull Pointer ptr, long renderingTarget, @NeverNull RustBuffer.ByValue result,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access_members(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_authorization(@NeverNull Pointer ptr,
      long token, long attemptGeneration, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_password(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_members(
      @NeverNull Pointer ptr, long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_settings(
      @NeverNull Pointer ptr, @NeverNull RustBuffer.ByValue publicLink,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_search_access_members(@NeverNull Pointer ptr,
      long token, @NeverNull RustBuffer.ByValue query,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_search_publication_members(
      @NeverNull Pointer ptr, long token, @NeverNull RustBuffer.ByValue query,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_set_access_mode(@NeverNull Pointer ptr,
      long token, @NeverNull RustBuffer.ByValue visibility,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_set_foreground(@NeverNull Pointer ptr,
      byte focused, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_set_password_enabled(@NeverNull Pointer ptr,
      long token, byte enabled, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_set_publication_access(
      @NeverNull Pointer ptr, long token, @NeverNull RustBuffer.ByValue isPublic,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_shutdown(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  @NeverNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_websitepreviewbridge_snapshot(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_access(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_password(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_publication(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_rename(@NeverNull Pointer ptr,
      long token, @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_access_member(@NeverNull Pointer ptr,
      long token, @NeverNull RustBuffer.ByValue uid,
      @NeverNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_publication_member(
      @NeverNull Pointer ptr, long token, @NeverNull RustBuffer.ByValue uid,
      @NeverNull UniffiRustCallStatus status);

  /**
   * This is also async and returns a future handle. The generation passed in is forwarded to
   * native code unchanged.
   */
  long uniffi_qw_ffi_fn_method_websitepreviewbridge_wait_for_change(@NeverNull Pointer ptr,
      long generation);

  /**
   * This returns a future handle without a status argument. The outcome, including any error, is
   * available only when that future completes.
   */
  long uniffi_qw_ffi_fn_method_websiterendering_authorize(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue context);

  void uniffi_qw_ffi_fn_method_websiterendering_cancel_authorization(@NeverNull Pointer ptr,
      long ticket, long requestContext, @NeverNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websiterendering_prepare(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue context);

  void uniffi_qw_ffi_fn_method_websiterendering_release(@NeverNull Pointer ptr, long ticket,
      @NeverNull UniffiRustCallStatus status);

  /**
   * Async, with no status argument. Both longs are passed through unchanged, and the long returned
   * is the future handle.
   */
  long uniffi_qw_ffi_fn_method_websiterendering_reload(@NeverNull Pointer ptr, long target,
      long ticket);

  byte uniffi_qw_ffi_fn_method_websiterendering_supports_owner_preview(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  byte uniffi_qw_ffi_fn_method_websiterendering_supports_site_session(@NeverNull Pointer ptr,
      @NeverNull UniffiRustCallStatus status);

  /**
   * Like the other workspace directory methods without a status argument, this is async and
   * returns a future handle. The two buffers pass to native ownership when the call is made, even
   * though the work finishes later.
   */
  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_choose_workspace_for_settings(
      @NeverNull Pointer ptr, @NeverNull RustBuffer.ByValue identity,
      @NeverNull RustBuffer.ByValue writeError);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_confirm_workspace_switch(
      @NeverNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_current(@NeverNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_current_account_summary(
      @NeverNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_discard_identity_caches_after_departure(
      @NeverNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_dismiss_workspace_selection(
      @NeverNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_explain_credit_rejection(
      @NeverNull Pointer ptr);

  /**
   * analytics is an argument here, not a returned future. The call completes before it returns and
   * reports errors through status, unlike the async workspace methods around it.
   */
  void uniffi_qw_ffi_fn_method_workspacedirectorybridge_install_analytics(@NeverNull Pointer ptr,
      long analytics, @NeverNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_list(@NeverNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_observe(@NeverNull Pointer ptr,
      long observerId);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_recheck_target_seat(@NeverNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_seat(@NeverNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_target_seat(@NeverNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_seat_access(@NeverNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_select(@NeverNull Pointer ptr,
      @NeverNull RustBuffer.ByValue selection);
}
