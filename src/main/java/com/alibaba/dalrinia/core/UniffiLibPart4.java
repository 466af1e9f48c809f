/*
 * Declares the native entry points of a library for JNA. JNA binds each method to the exported
 * symbol with the same name, so the name, the parameter order and the parameter types must match
 * the native side exactly. Native objects are held as opaque Pointer values. They are made by
 * constructor functions, copied by clone functions and released by free functions, and they go
 * back to the native side as the first argument of method functions. Text and structured values
 * cross as RustBuffer.ByValue, and most calls also take a UniffiRustCallStatus that the native
 * side can write into.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

/**
 * Extending Library lets JNA build a proxy for this interface. Each call on the proxy is forwarded
 * to the native function whose exported name equals the method name. A method whose name has no
 * matching export raises UnsatisfiedLinkError when it is called, not when the interface compiles.
 */
public interface UniffiLibPart4 extends Library {
  /**
   * Clone functions take an existing object pointer and return a separate Pointer. Each of the
   * fifteen clone functions has a free function with the same object name further down. The
   * UniffiRustCallStatus is a JNA Structure passed by reference, so the native side writes into
   * the caller's own instance, which the caller reads after the call returns.
   */
  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_desktopremotehomesubscription(
      @NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * The NonNull annotations check nothing themselves: JNA turns a Java null Pointer or Structure
   * into a native NULL without complaint.
   */
  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_desktopremotelocalfile(
      @NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_desktopremoteoperation(
      @NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_desktopremotepermissionoperation(
      @NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_desktopremoteprompt(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_desktopremotequestionoperation(
      @NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_desktopremotewebsitepermissionbridge(
      @NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_desktopwebsitepermissionsubscription(
      @NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_devicesbridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_deviceschangesubscription(
      @NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_documentfilepreviewbridge(
      @NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_documentfilepreviewcancellation(
      @NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_expertsuitebridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_featurepolicybridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  Pointer uniffi_qw_ffi_fn_clone_feedbackbridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * Takes no input besides the status object, so the returned Pointer is the only way to reach the
   * new object.
   */
  @NonNull
  Pointer uniffi_qw_ffi_fn_constructor_featurepolicybridge_new(
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * Arguments go in declared order: transport, runtime, configJson, listener, then status.
   * RustBuffer.ByValue makes JNA copy the structure itself into the call instead of passing its
   * address.
   */
  @NonNull
  Pointer uniffi_qw_ffi_fn_constructor_feedbackbridge_new(
      @NonNull Pointer transport, @NonNull Pointer runtime, @NonNull RustBuffer.ByValue configJson,
      @NonNull Pointer listener, @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * Uses the same order as the feedbackbridge_new constructor, with one more Pointer, diagnostics,
   * placed after listener and before the status object. Swapping two Pointer arguments still
   * compiles and binds, because JNA cannot tell the objects apart, but the native side then
   * receives the wrong objects.
   */
  @NonNull
  Pointer uniffi_qw_ffi_fn_constructor_feedbackbridge_with_diagnostics(
      @NonNull Pointer transport, @NonNull Pointer runtime,
      @NonNull RustBuffer.ByValue configJson, @NonNull Pointer listener,
      @NonNull Pointer diagnostics, @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * Free functions return void, so the status object is the only place a problem with the release
   * can show.
   */
  void uniffi_qw_ffi_fn_free_desktopremotehomesubscription(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_desktopremotelocalfile(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_desktopremoteoperation(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_desktopremotepermissionoperation(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_desktopremoteprompt(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_desktopremotequestionoperation(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_desktopremotewebsitepermissionbridge(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_desktopwebsitepermissionsubscription(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_devicesbridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_deviceschangesubscription(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_documentfilepreviewbridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_documentfilepreviewcancellation(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_expertsuitebridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_featurepolicybridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_free_feedbackbridge(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * Registers a structure of callbacks and takes no status object, so this declaration returns no
   * outcome of any kind. The structure is passed by reference. If the native side keeps that
   * address, the Java structure and the callback objects it holds must stay reachable while they
   * may still be used, because JNA releases the native memory and callback stubs of objects the
   * garbage collector reclaims.
   */
  void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotelocalfile(
      @NonNull UniffiVTableCallbackInterfaceDesktopRemoteLocalFile vtable);

  /**
   * Calls with this shape return a bare 64-bit long and take no status object. The declaration
   * gives the long no meaning beyond its width, and it gives the caller no status for the call.
   */
  long uniffi_qw_ffi_fn_method_desktopremotehomebridge_refresh(
      @NonNull Pointer ptr);

  /**
   * Passes detailKey as a RustBuffer by value and returns void, so the status object carries the
   * only result. The retain_detail declaration below has the same signature.
   */
  void uniffi_qw_ffi_fn_method_desktopremotehomebridge_release_detail(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue detailKey,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * The three RustBuffer arguments are taskId, attachmentId and idempotencyKey, in that order.
   * They share one Java type, so the compiler does not catch a reordering at a call site.
   */
  long uniffi_qw_ffi_fn_method_desktopremotehomebridge_remove_attachment(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue taskId,
      @NonNull RustBuffer.ByValue attachmentId,
      @NonNull RustBuffer.ByValue idempotencyKey);

  void uniffi_qw_ffi_fn_method_desktopremotehomebridge_retain_detail(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue detailKey,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * Takes four RustBuffer values first (taskId, attachmentId, idempotencyKey, sourcePath), then
   * the Pointers localFile and cancellation. None of them is checked for type or order beyond
   * their Java type.
   */
  long uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_attachment(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue taskId,
      @NonNull RustBuffer.ByValue attachmentId,
      @NonNull RustBuffer.ByValue idempotencyKey,
      @NonNull RustBuffer.ByValue sourcePath,
      @NonNull Pointer localFile, @NonNull Pointer cancellation);

  long uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_search(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_device(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue deviceId);

  /**
   * Passes two 64-bit revisions, revision then homeRevision, as plain longs that are easy to swap.
   * Unlike select_home_target below, it returns a RustBuffer and reports through the status object
   * instead of returning a bare long.
   */
  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_model(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue targetId,
      @NonNull RustBuffer.ByValue modelId, long revision,
      long homeRevision,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_target(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue targetId,
      long expectedRevision);

  long uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_new_task_device(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue modelId,
      @NonNull RustBuffer.ByValue draftTargetId);

  /**
   * The flag goes in as one byte and the result comes back as one byte. JNA maps byte to an 8-bit
   * integer with no boolean conversion, so callers convert to and from Java boolean themselves.
   */
  byte uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_displayed_session(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, byte displayed,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_query(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue query);

  void uniffi_qw_ffi_fn_method_desktopremotehomebridge_shutdown(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehomebridge_snapshot(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * snapshotRevision comes before homeRevision here, the same order validate_home_submission and
   * select_home_model use for their revision arguments.
   */
  long uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_home_new_task(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue commandJson,
      long snapshotRevision, long homeRevision);

  long uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_new_task(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue submission);

  /**
   * listenerId is a 64-bit number, not a Java object, so no listener object crosses here. The call
   * returns a Pointer and reports through status.
   */
  @NonNull
  Pointer uniffi_qw_ffi_fn_method_desktopremotehomebridge_subscribe_view(
      @NonNull Pointer ptr, long listenerId,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_action_snapshot(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_actions(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue taskId,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehomebridge_validate_home_submission(
      @NonNull Pointer ptr, long snapshotRevision,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehomebridge_view_snapshot(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_method_desktopremotehomesubscription_shutdown(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * Returns a 64-bit length together with a status object, unlike the bare-long calls elsewhere
   * that omit one.
   */
  long uniffi_qw_ffi_fn_method_desktopremotelocalfile_byte_len(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_method_desktopremotelocalfile_discard(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotelocalfile_platform_token(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * offset is a 64-bit long but length is a 32-bit int, so one request can ask for at most
   * 2147483647 bytes while the offset can reach much further. For example, reading 1048576 bytes
   * at 5 GiB passes offset 5368709120 and length 1048576.
   */
  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotelocalfile_read_chunk(
      @NonNull Pointer ptr, long offset, int length,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_desktopremoteoperation_execute(
      @NonNull Pointer ptr);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremoteoperation_idempotency_key(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * The execute and execute_http variants share one signature, ptr alone with a bare long result.
   * They differ only in the native symbol they bind to, and the question operation below repeats
   * the same pair.
   */
  long uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute_http(
      @NonNull Pointer ptr);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_idempotency_key(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremoteprompt_idempotency_key(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremoteprompt_turn_id(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute_http(
      @NonNull Pointer ptr);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotequestionoperation_idempotency_key(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_apply_intent(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue intent);

  void uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_dismiss(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_snapshot(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * Unlike subscribe_view above, this subscribe takes no status object and returns a long instead
   * of a Pointer, though it also identifies the listener by a 64-bit id.
   */
  long uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_subscribe(
      @NonNull Pointer ptr, long listenerId);

  void uniffi_qw_ffi_fn_method_desktopwebsitepermissionsubscription_shutdown(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * Like subscribe_view, this takes a 64-bit listener id and returns a Pointer with status.
   */
  @NonNull
  Pointer uniffi_qw_ffi_fn_method_devicesbridge_observe_changes(
      @NonNull Pointer ptr, long listenerId,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_devicesbridge_refresh(@NonNull Pointer ptr);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_devicesbridge_remote_snapshot(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_devicesbridge_request_connection(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue request);

  /**
   * foreground is a single byte, so the caller turns its boolean into a byte value before the
   * call.
   */
  void uniffi_qw_ffi_fn_method_devicesbridge_set_foreground(@NonNull Pointer ptr,
      byte foreground, @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_devicesbridge_snapshot(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_method_devicesbridge_start(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_method_deviceschangesubscription_shutdown(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_documentfilepreviewbridge_next_snapshot(
      @NonNull Pointer ptr, long observedVersion);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_documentfilepreviewbridge_original_bytes(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_documentfilepreviewbridge_retry(
      @NonNull Pointer ptr);

  void uniffi_qw_ffi_fn_method_documentfilepreviewbridge_shutdown(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_documentfilepreviewbridge_snapshot(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_documentfilepreviewbridge_start(
      @NonNull Pointer ptr);

  /**
   * Returns its answer as a byte with status. wait_cancelled below is the bare-long call on the
   * same object and takes no status.
   */
  byte uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_is_cancelled(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_wait_cancelled(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_search(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_uninstall(
      @NonNull Pointer ptr);

  /**
   * prefillId is a 64-bit long here and in consume_use. In contrast, consume_command_use and
   * consume_suite_use identify a use by a RustBuffer useId.
   */
  void uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_use_prefill(
      @NonNull Pointer ptr, long prefillId,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_close_detail(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_commit_search(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue query);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_confirm_uninstall(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_consume_command_use(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue useId);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_consume_suite_use(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue useId);

  void uniffi_qw_ffi_fn_method_expertsuitebridge_consume_use(
      @NonNull Pointer ptr, long prefillId,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_disconnect_connector(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue connectorId);

  /**
   * expertId and version are both RustBuffer, so the compiler does not check their order.
   */
  long uniffi_qw_ffi_fn_method_expertsuitebridge_install(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue expertId, @NonNull RustBuffer.ByValue version);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_load_next_page(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_notify_workspace_changed(
      @NonNull Pointer ptr, long workspaceVersion, byte workspacePath);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_open_detail(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue expertId,
      @NonNull RustBuffer.ByValue versionSensitiveCache);

  /**
   * command, model and reasoningEffort are three RustBuffer values in that fixed order, and all
   * must be built before the call.
   */
  long uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_command_use(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue command,
      @NonNull RustBuffer.ByValue model,
      @NonNull RustBuffer.ByValue reasoningEffort);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_suite_use(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue serverRevision);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_use(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue initialMessage);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_refresh(@NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_refresh_connectors(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_request_uninstall(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue selectedVersion);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_resume_use_after_connection(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue connectorId);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_retry_detail(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_retry_list(
      @NonNull Pointer ptr);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_select_category(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue category);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_set_connector_enabled(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue estimate, byte used);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_set_enabled(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue subscribed, byte cancellation);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_set_tab(@NonNull Pointer ptr,
      @NonNull RustBuffer.ByValue localFile);

  void uniffi_qw_ffi_fn_method_expertsuitebridge_shutdown(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_expertsuitebridge_update_search(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue remoteFile);

  /**
   * Takes only the object and the status object; the snapshot comes back as a RustBuffer copied by
   * value.
   */
  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_featurepolicybridge_snapshot(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_method_feedbackbridge_cancel(@NonNull Pointer ptr,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  void uniffi_qw_ffi_fn_method_feedbackbridge_close_owner(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * analytics crosses as a 64-bit long, not as a Pointer, alongside the status object.
   */
  void uniffi_qw_ffi_fn_method_feedbackbridge_install_analytics(
      @NonNull Pointer ptr, long analytics,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * The result is one byte that the caller reads as an integer, with the outcome in the status
   * object.
   */
  byte uniffi_qw_ffi_fn_method_feedbackbridge_page_visible(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);

  long uniffi_qw_ffi_fn_method_feedbackbridge_retry(@NonNull Pointer ptr);

  /**
   * Takes one RustBuffer argument and returns a byte, with the status object last, as in every
   * declaration here that has one.
   */
  byte uniffi_qw_ffi_fn_method_feedbackbridge_screenshot_picker_opened(
      @NonNull Pointer ptr, @NonNull RustBuffer.ByValue screenshotTaken,
      @NonNull UniffiRustCallStatus uniffiCallStatus);

  /**
   * The snapshot comes back as a RustBuffer structure copied by value. The status object must be
   * checked before the structure's fields are relied on.
   */
  @NonNull
  RustBuffer.ByValue uniffi_qw_ffi_fn_method_feedbackbridge_snapshot(
      @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiCallStatus);
}
