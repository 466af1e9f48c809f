/*
 * Binds Java methods to native functions through JNA: each method is matched by its exact name to
 * a symbol in the native library this interface is loaded against, so renaming a method breaks its
 * binding. Native objects cross as opaque Pointer handles. The constructor_, clone_ and subscribe
 * entries return a handle, and the method_ and free_ entries take one as their first argument.
 * Structured arguments and results cross as RustBuffer structures passed by value. Most calls also
 * take a UniffiRustCallStatus, which JNA writes to native memory before the call and reads back
 * afterwards, so the caller sees whatever native code stored in it.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

/**
 * Extending Library lets JNA's loader build a proxy from this interface. The proxy converts
 * arguments by JNA's default mapping: a Java long becomes a 64-bit integer, a byte becomes an
 * 8-bit integer, and a Pointer becomes a raw address.
 */
public interface UniffiLibPart8 extends Library {
  /**
   * The NonNull annotations here and below only document a precondition, and JNA does not check
   * them, so a null Pointer reaches native code as a null address. Each clone_ entry has a free_
   * entry with the same suffix in this interface. free_skillmarketbridge is the only free_ entry
   * without a clone_ partner here.
   */
  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_skillmarketsubscription(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_startuprecoverybridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_subscriptioncreditssubscription(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_userbehaviordeliverybridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_websitepreviewbridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_websiterendering(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_workspacedirectorybridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  /**
   * This is the only constructor_ entry in the interface. It needs no existing handle, only the
   * status structure. Every other type's handles must be obtained through some other entry.
   */
  @NonNull
  Pointer uniffi_qw_ffi_fn_constructor_startuprecoverybridge_new(
      @NonNull UniffiRustCallStatus status);

  /**
   * The free_ entries return nothing, so the status structure is the only way a failure can reach
   * the caller, and the caller reads it once the call returns.
   */
  void uniffi_qw_ffi_fn_free_skillmarketbridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_skillmarketsubscription(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_startuprecoverybridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_subscriptioncreditssubscription(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_userbehaviordeliverybridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_websitepreviewbridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_websiterendering(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_free_workspacedirectorybridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  /**
   * This entry takes the vtable structure by reference rather than ByValue. JNA copies the Java
   * fields into the structure's native memory and passes that memory's address. If native code
   * keeps that address, the Java object has to stay reachable so its memory is not reclaimed. This
   * entry has no status argument.
   */
  void uniffi_qw_ffi_fn_init_callback_vtable_websiterendering(
      @NonNull UniffiVTableCallbackInterfaceWebsiteRendering vtableStruct);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_begin_search(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_cancel_use(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_close_detail(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_close_owner(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  /**
   * Unlike consume_use above, this variant takes a request buffer and returns a byte. Because the
   * RustBuffer is declared ByValue, its fields are copied into the call instead of being passed by
   * address.
   */
  byte uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use_request(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue request, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_end_search(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_install(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue request, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_load_next_page(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_open(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_open_detail(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue request, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_open_installed(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue request, @NonNull UniffiRustCallStatus status);

  /**
   * This is the only skill market entry with two buffer arguments. request and template share one
   * Java type, so if the two are swapped the call still compiles, and only their order tells them
   * apart at this layer.
   */
  void uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use_with_template(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue request,
      @NonNull RustBuffer.ByValue template, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_retry(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue request, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_select_category(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue request, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_select_tab(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue request, @NonNull UniffiRustCallStatus status);

  /**
   * The enabled flag follows the request buffer as a byte. The Java caller must encode true and
   * false into that byte itself, because no boolean conversion happens at this boundary.
   */
  void uniffi_qw_ffi_fn_method_skillmarketbridge_set_enabled(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue request, byte enabled,
      @NonNull UniffiRustCallStatus status);

  /**
   * The snapshot comes back as a RustBuffer struct copied by value from the native return.
   * Decoding its contents is left to the caller.
   */
  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_skillmarketbridge_snapshot(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_submit_search(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  /**
   * observerId crosses unchanged as a 64-bit integer. This call returns a Pointer handle, unlike
   * workspacedirectorybridge observe, which also takes an observerId but returns a long.
   */
  @NonNull
  Pointer uniffi_qw_ffi_fn_method_skillmarketbridge_subscribe(@NonNull Pointer ptr, long observerId,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_uninstall(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue request, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_skillmarketbridge_update_search(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue request, @NonNull UniffiRustCallStatus status);

  /**
   * Shutdown is a separate entry from free_skillmarketsubscription, so stopping a subscription and
   * releasing its handle are two distinct calls.
   */
  void uniffi_qw_ffi_fn_method_skillmarketsubscription_shutdown(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  /**
   * This entry takes no status structure and returns a long, so it cannot report anything through
   * a status write-back: its outcome reaches Java only through the returned value. wait_for_change
   * has the same shape, as do the websiterendering authorize, prepare and reload entries and every
   * workspacedirectorybridge entry except install_analytics.
   */
  long uniffi_qw_ffi_fn_method_startuprecoverybridge_clear_without_session(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue handler, @NonNull RustBuffer.ByValue asyncExec,
      long observerId);

  /**
   * credential and expectedAccount are both ByValue buffers of the same Java type. Their position,
   * credential first, is the only thing that distinguishes them here.
   */
  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_startuprecoverybridge_complete(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue credential, @NonNull RustBuffer.ByValue expectedAccount,
      @NonNull UniffiRustCallStatus status);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_startuprecoverybridge_retry(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_startuprecoverybridge_snapshot(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_startuprecoverybridge_start(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_subscriptioncreditssubscription_shutdown(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_discard(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  /**
   * handler is a plain long, not a buffer or a Pointer. JNA passes it as a 64-bit integer.
   */
  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_submit(
      @NonNull Pointer ptr, long handler, @NonNull UniffiRustCallStatus status);

  /**
   * Most of the long-returning begin_ entries take a generation value before the token.
   * begin_notice_observation has a request buffer in that position instead. The void begin_
   * entries, such as begin_access_members, take only the token.
   */
  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access(@NonNull Pointer ptr,
      long attemptGeneration, long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access_members(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_deletion(@NonNull Pointer ptr,
      long attemptGeneration, long token, @NonNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_notice_observation(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue request, long token,
      @NonNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_password(@NonNull Pointer ptr,
      long requestedWebsiteGeneration, long token, @NonNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication(@NonNull Pointer ptr,
      long attemptGeneration, long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_access(
      @NonNull Pointer ptr, long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_members(
      @NonNull Pointer ptr, long token, @NonNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_rename(@NonNull Pointer ptr,
      long requestedWebsiteGeneration, long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_access(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_deletion(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_password(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_publication(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_rename(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  /**
   * The argument order here is token then attemptGeneration, the reverse of begin_access and the
   * other begin_ entries. retry_authorization uses the same order as this entry. Both values are
   * long, so a call with the two swapped still compiles. openIntent is a byte flag that follows
   * the uri buffer.
   */
  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_authorization_navigation(
      @NonNull Pointer ptr, long token, long attemptGeneration,
      @NonNull RustBuffer.ByValue uri, byte openIntent,
      @NonNull UniffiRustCallStatus status);

  /**
   * pageUri and targetUri are both buffers, and pageUri comes first. Swapping them type-checks and
   * would classify a different navigation.
   */
  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_navigation(
      @NonNull Pointer ptr, long token, @NonNull RustBuffer.ByValue pageUri,
      @NonNull RustBuffer.ByValue targetUri, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_close_preview(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_confirm_deletion(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  /**
   * noticeGeneration comes before the identifier buffer, and there is no token. The same holds for
   * end_notice_observation, which takes only a generation.
   */
  void uniffi_qw_ffi_fn_method_websitepreviewbridge_dismiss_notice(@NonNull Pointer ptr,
      long noticeGeneration, @NonNull RustBuffer.ByValue identifier,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_password(@NonNull Pointer ptr,
      long token, @NonNull RustBuffer.ByValue draft,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_rename(@NonNull Pointer ptr,
      long token, @NonNull RustBuffer.ByValue title,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_end_notice_observation(
      @NonNull Pointer ptr, long generation, @NonNull UniffiRustCallStatus status);

  /**
   * authorityCommitted crosses as a byte, like the other flags in this interface. The three
   * finish_ entries for members and access share this token, then flag, then status layout.
   */
  void uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_access_members(@NonNull Pointer ptr,
      long token, byte authorityCommitted, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_access(
      @NonNull Pointer ptr, long token, byte authorityCommitted,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_members(
      @NonNull Pointer ptr, long token, byte authorityCommitted,
      @NonNull UniffiRustCallStatus status);

  /**
   * finish_settings puts the result buffer before kind, and kind is a plain 64-bit long. The entry
   * returns another buffer by value.
   */
  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_settings(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue result, long kind, @NonNull UniffiRustCallStatus status);

  /**
   * The answer comes back as a byte return rather than a Java boolean, as with the
   * websiterendering supports_ entries.
   */
  byte uniffi_qw_ffi_fn_method_websitepreviewbridge_is_closed(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_access_members(
      @NonNull Pointer ptr, long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_publication_members(
      @NonNull Pointer ptr, long token, @NonNull UniffiRustCallStatus status);

  /**
   * open_preview is the only entry with a second Pointer. site is passed as a raw address next to
   * the bridge handle, and JNA performs no type check between the two Pointer arguments.
   */
  long uniffi_qw_ffi_fn_method_websitepreviewbridge_open_preview(@NonNull Pointer ptr,
      long attemptGeneration, @NonNull Pointer site, @NonNull UniffiRustCallStatus status);

  /**
   * linkGeneration and requestedWebsiteGeneration are both long, with the link generation first.
   * Only their order separates them.
   */
  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_websitepreviewbridge_public_link(@NonNull Pointer ptr,
      long linkGeneration, long requestedWebsiteGeneration,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_recheck_deletion(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue result, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_recover_operation(@NonNull Pointer ptr,
      long token, @NonNull RustBuffer.ByValue payload,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_refresh(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  /**
   * renderingTarget is a long that comes before the result buffer. This entry takes no token,
   * unlike most websitepreviewbridge calls that change state.
   */
  void uniffi_qw_ffi_fn_method_websitepreviewbridge_report_rendering_result(
      @NonNull Pointer ptr, long renderingTarget, @NonNull RustBuffer.ByValue result,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access_members(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_authorization(@NonNull Pointer ptr,
      long token, long attemptGeneration, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_password(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_members(
      @NonNull Pointer ptr, long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_settings(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue publicLink,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_search_access_members(@NonNull Pointer ptr,
      long token, @NonNull RustBuffer.ByValue query,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_search_publication_members(
      @NonNull Pointer ptr, long token, @NonNull RustBuffer.ByValue query,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_set_access_mode(@NonNull Pointer ptr,
      long token, @NonNull RustBuffer.ByValue visibility,
      @NonNull UniffiRustCallStatus status);

  /**
   * Unlike the other set_ entries, set_foreground takes no token, only the focused flag as a byte
   * and the status structure.
   */
  void uniffi_qw_ffi_fn_method_websitepreviewbridge_set_foreground(@NonNull Pointer ptr,
      byte focused, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_set_password_enabled(@NonNull Pointer ptr,
      long token, byte enabled, @NonNull UniffiRustCallStatus status);

  /**
   * isPublic is a RustBuffer rather than a byte flag, so it is encoded like any other buffer
   * argument. By contrast, set_password_enabled above passes its flag as a byte.
   */
  void uniffi_qw_ffi_fn_method_websitepreviewbridge_set_publication_access(
      @NonNull Pointer ptr, long token, @NonNull RustBuffer.ByValue isPublic,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_shutdown(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_websitepreviewbridge_snapshot(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_access(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_password(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_publication(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_rename(@NonNull Pointer ptr,
      long token, @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_access_member(@NonNull Pointer ptr,
      long token, @NonNull RustBuffer.ByValue uid,
      @NonNull UniffiRustCallStatus status);

  void uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_publication_member(
      @NonNull Pointer ptr, long token, @NonNull RustBuffer.ByValue uid,
      @NonNull UniffiRustCallStatus status);

  /**
   * wait_for_change takes a generation and no status structure, so whatever it produces is carried
   * only by the returned long.
   */
  long uniffi_qw_ffi_fn_method_websitepreviewbridge_wait_for_change(@NonNull Pointer ptr,
      long generation);

  /**
   * authorize and prepare take a context buffer and return a long without a status structure.
   * cancel_authorization and release take a long ticket and report through status.
   */
  long uniffi_qw_ffi_fn_method_websiterendering_authorize(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue context);

  void uniffi_qw_ffi_fn_method_websiterendering_cancel_authorization(@NonNull Pointer ptr,
      long ticket, long requestContext, @NonNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_websiterendering_prepare(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue context);

  void uniffi_qw_ffi_fn_method_websiterendering_release(@NonNull Pointer ptr, long ticket,
      @NonNull UniffiRustCallStatus status);

  /**
   * reload takes target before ticket. Both are long, so only their order distinguishes them.
   */
  long uniffi_qw_ffi_fn_method_websiterendering_reload(@NonNull Pointer ptr, long target,
      long ticket);

  /**
   * The two supports_ entries take only the handle and status, and they answer through a byte
   * return.
   */
  byte uniffi_qw_ffi_fn_method_websiterendering_supports_owner_preview(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  byte uniffi_qw_ffi_fn_method_websiterendering_supports_site_session(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus status);

  /**
   * This is the only workspacedirectorybridge entry with two buffers. identity comes before
   * writeError, and both share one Java type.
   */
  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_choose_workspace_for_settings(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue identity,
      @NonNull RustBuffer.ByValue writeError);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_confirm_workspace_switch(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_current(@NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_current_account_summary(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_discard_identity_caches_after_departure(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_dismiss_workspace_selection(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_explain_credit_rejection(
      @NonNull Pointer ptr);

  /**
   * install_analytics is the one workspacedirectorybridge entry that takes a status structure.
   * analytics is passed as a plain 64-bit long.
   */
  void uniffi_qw_ffi_fn_method_workspacedirectorybridge_install_analytics(@NonNull Pointer ptr,
      long analytics, @NonNull UniffiRustCallStatus status);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_list(@NonNull Pointer ptr);

  /**
   * observerId is a long, as it is in skillmarketbridge subscribe, but here the result is a long
   * rather than a Pointer handle.
   */
  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_observe(@NonNull Pointer ptr,
      long observerId);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_recheck_target_seat(@NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_seat(@NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_target_seat(@NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_seat_access(@NonNull Pointer ptr);

  /**
   * select takes a single selection buffer. Like the neighbouring entries, it returns a long and
   * has no status structure.
   */
  long uniffi_qw_ffi_fn_method_workspacedirectorybridge_select(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue selection);
}
