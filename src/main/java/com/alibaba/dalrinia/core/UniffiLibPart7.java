/*
 * Declares the Java side of native calls into a UniFFI-generated Rust library, which JNA binds by
 * matching each method name to an exported symbol. Objects live on the Rust side and reach Java
 * only as opaque Pointer handles. Constructors and factory methods yield them, clone functions
 * duplicate them, free functions release them, and every non-constructor method takes its receiver
 * handle first. Calls ending in a UniffiRustCallStatus run synchronously and report a Rust error
 * or panic through that struct. Calls that return a long and take no status start asynchronous
 * work whose future handle the caller must drive to completion. Structured values travel as
 * serialized RustBuffer values, and booleans cross as single bytes.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

/**
 * Extending JNA's Library lets a proxy built from this interface forward each call to the native
 * function of the same name. A method whose name differs from the exported symbol fails with an
 * UnsatisfiedLinkError once invoked. A parameter list that differs from the native signature is
 * not detected at all and garbles the call.
 */
public interface UniffiLibPart7 extends Library
{
    /**
     * Each clone function returns a second handle to the same Rust object, not a deep copy,
     * because UniFFI clones the shared reference. The returned Pointer has to be freed on its own,
     * independently of the handle it came from.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_scheduledtasksbridge(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_scheduledtaskworkspacesubscription(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * The android NonNull annotations only document intent. JNA does not enforce them, so a null
     * Pointer or buffer would still be handed to native code unchanged.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_session(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_settingsanalyticsbridge(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_skillmarketbridge(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * Unlike session_new below, this constructor returns a long future handle instead of a Pointer
     * and takes no status. The Session handle, or the error, only becomes available when that
     * future completes.
     */
    long uniffi_qw_ffi_fn_constructor_session_for_startup_recovery(
            @NonNull RustBuffer.ByValue dataDirectory,
            @NonNull RustBuffer.ByValue accountId,
            long userId,
            @NonNull RustBuffer.ByValue accountKind,
            @NonNull RustBuffer.ByValue deviceId,
            @NonNull RustBuffer.ByValue deviceIdKey,
            @NonNull RustBuffer.ByValue token,
            @NonNull RustBuffer.ByValue cookie
    );

    /**
     * This is the synchronous constructor. The returned Pointer is meaningful only when the status
     * struct reports success afterwards, so check the status before wrapping or freeing the
     * result.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_constructor_session_new(
            @NonNull RustBuffer.ByValue dataDirectory,
            long userId,
            @NonNull RustBuffer.ByValue accountKind,
            @NonNull RustBuffer.ByValue deviceId,
            @NonNull RustBuffer.ByValue deviceIdKey,
            @NonNull RustBuffer.ByValue flavor,
            @NonNull RustBuffer.ByValue configVersion,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * Follows session_new's argument order with the serialized cached account profile appended
     * last, and like the startup-recovery constructor it yields a future handle. JNA passes
     * arguments purely by position, so this order must stay in step with the native signature.
     */
    long uniffi_qw_ffi_fn_constructor_session_with_local_data(
            @NonNull RustBuffer.ByValue dataDirectory,
            long userId,
            @NonNull RustBuffer.ByValue accountKind,
            @NonNull RustBuffer.ByValue deviceId,
            @NonNull RustBuffer.ByValue deviceIdKey,
            @NonNull RustBuffer.ByValue flavor,
            @NonNull RustBuffer.ByValue configVersion,
            @NonNull RustBuffer.ByValue cachedAccountProfile
    );

    /**
     * UniFFI hands object arguments over as a fresh clone that the Rust side takes ownership of.
     * The session Pointer passed here should therefore come from the session's clone function, not
     * be the caller's only handle. The same rule holds for the other Pointer arguments such as
     * storage, config and listener objects.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_constructor_settingsanalyticsbridge_new(
            @NonNull Pointer session,
            @NonNull RustBuffer.ByValue options,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * Each free function drops one reference to the Rust object. Calling one twice on the same
     * handle, or using the handle afterwards, is undefined behaviour on the native side rather
     * than a Java exception.
     */
    void uniffi_qw_ffi_fn_free_scheduledtasksbridge(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    void uniffi_qw_ffi_fn_free_scheduledtaskworkspacesubscription(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    void uniffi_qw_ffi_fn_free_session(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    void uniffi_qw_ffi_fn_free_settingsanalyticsbridge(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * This runs synchronously and, like every method here, leaves the receiver handle allocated.
     * The matching free call is still required afterwards.
     */
    void uniffi_qw_ffi_fn_method_scheduledtasksbridge_close_owner(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * Every scheduled-task operation from here to update_task returns a future handle immediately,
     * and all of them except list_templates take a serialized request. The task result or error is
     * read from that future once it completes, never from this return value.
     */
    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_create_task(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_session_group(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_task(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_get_task(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_executions(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_group_sessions(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request,
            @NonNull RustBuffer.ByValue pageToken
    );

    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_session_groups(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_tasks(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    /**
     * Takes only the receiver, so no argument buffer is handed over. Its future handle still has
     * to be completed like the others.
     */
    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_templates(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_pause_task(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_rerun_execution(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_resume_task(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_run_task_once(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    /**
     * The request and the updates are two distinct buffers passed in that order. Swapping them
     * would still link and run, since both have the same Java type, but the native side would
     * decode each as the other.
     */
    long uniffi_qw_ffi_fn_method_scheduledtasksbridge_update_task(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request,
            @NonNull RustBuffer.ByValue updates
    );

    /**
     * The selected flag crosses as a byte, which UniFFI lifts into a Rust bool only when it is 0
     * or 1 and rejects otherwise. The returned RustBuffer holds the serialized result and belongs
     * to the caller, who must decode it and then release it.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_connector_selected(
            @NonNull Pointer ptr,
            long conversationId,
            @NonNull RustBuffer.ByValue metadataId,
            byte selected,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * The two long parameters map to 64-bit native integers. selectionPending follows the same
     * 0-or-1 byte rule, and the returned buffer again has to be released after decoding.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_instruction_selection_pending(
            @NonNull Pointer ptr,
            long conversationId,
            long revision,
            byte selectionPending,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * Unlike its neighbours on the same workspace object, this setter is asynchronous. It returns
     * a future handle with no status, so a failure to change the task's enabled state only
     * surfaces when that future completes.
     */
    long uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_task_enabled(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue taskId,
            byte enabled
    );

    /**
     * The listener is a long rather than a Pointer, which is how UniFFI passes callback-interface
     * implementations, as handles into a foreign-side registry. The Java object behind that handle
     * must stay registered for as long as Rust may call it.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_subscribe_view(
            @NonNull Pointer ptr,
            long listener,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * Here the listener is a Pointer, a Rust object handle handed over by clone like other object
     * arguments, not a callback handle as in subscribe_view. The five arguments are positional and
     * must match the native order.
     */
    long uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_upload_file(
            @NonNull Pointer ptr,
            long conversationId,
            @NonNull RustBuffer.ByValue metadataId,
            @NonNull RustBuffer.ByValue request,
            @NonNull Pointer listener
    );

    /**
     * Returns the view as a caller-owned serialized buffer within the same call. Errors come back
     * through the status rather than a future.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_view_snapshot(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * Closing the subscription is separate from freeing it. The handle remains allocated until
     * free_scheduledtaskworkspacesubscription is called on it.
     */
    void uniffi_qw_ffi_fn_method_scheduledtaskworkspacesubscription_close_owner(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * From here the Session methods come in two shapes, told apart by return type. A long without
     * a status is a future handle to complete. Pointer, RustBuffer, byte or void returns with a
     * trailing status deliver their result directly.
     */
    long uniffi_qw_ffi_fn_method_session_account_cancellation_overview(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_account_context(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_account_profile(
            @NonNull Pointer ptr
    );

    /**
     * The profile is offered in both forms. account_profile above is asynchronous, while this
     * snapshot returns a serialized value synchronously that the caller must release.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_session_account_profile_snapshot(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_session_analytics_event_source(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_begin_apple_login(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_session_bind_phone(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    /**
     * Methods here that return a Pointer hand out a separate Rust object. The caller owns each
     * such handle and must release it with that object type's own free function, not with
     * free_session.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_chat_client(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_chat_file_uploads(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * Variant of chat_file_uploads that also receives a conversation storage object. Per the
     * object-argument rule, the storage handle passed in is consumed, so pass a clone.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_chat_file_uploads_with_storage(
            @NonNull Pointer ptr,
            @NonNull Pointer conversationStorage,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_chat_model_catalog(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_chat_session_files(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_clear_authentication(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_close_after_account_cancellation(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_complete_apple_login(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_session_confirm_formal_login_account(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_connector_authorization(
            @NonNull Pointer ptr,
            long listener
    );

    long uniffi_qw_ffi_fn_method_session_connectors(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    /**
     * connectors_with_authorization and the embedded variant below have identical Java signatures,
     * so the compiler cannot catch a call to the wrong one. In both, the authorization argument is
     * a long handle rather than a Pointer.
     */
    long uniffi_qw_ffi_fn_method_session_connectors_with_authorization(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request,
            long authorization
    );

    long uniffi_qw_ffi_fn_method_session_connectors_with_embedded_authorization(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request,
            long authorization
    );

    /**
     * The listener handle, a storage object and a config buffer are all supplied up front. The
     * directory itself arrives through the returned future.
     */
    long uniffi_qw_ffi_fn_method_session_conversation_directory(
            @NonNull Pointer ptr,
            long listener,
            @NonNull Pointer conversationStorage,
            @NonNull RustBuffer.ByValue config
    );

    long uniffi_qw_ffi_fn_method_session_coordinated_chat_client(
            @NonNull Pointer ptr
    );

    /**
     * desktop_history and desktop_remote_home take their config as a Pointer object handle, while
     * devices below takes its config as a serialized RustBuffer. The two kinds are not
     * interchangeable even though the parameters share a name.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_desktop_history(
            @NonNull Pointer ptr,
            @NonNull Pointer config,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_desktop_remote(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_desktop_remote_home(
            @NonNull Pointer ptr,
            @NonNull Pointer config,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_detach_login_attachments(
            @NonNull Pointer ptr
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_session_device_identifier(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_devices(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue config,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_discard_login_attachments(
            @NonNull Pointer ptr
    );

    /**
     * location, qwId and locale all have the same Java type and are passed by position, so an
     * ordering mistake is only noticed when the native side decodes them. chunkBytes travels as a
     * 64-bit integer.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_document_file_preview(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue location,
            @NonNull RustBuffer.ByValue qwId,
            @NonNull RustBuffer.ByValue locale,
            long chunkBytes,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_end_startup_session(
            @NonNull Pointer ptr
    );

    /**
     * expert_suite_with_use below adds a serialized use argument after the callback handle. Both
     * variants return a new object handle synchronously.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_expert_suite(
            @NonNull Pointer ptr,
            long callback,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_expert_suite_with_use(
            @NonNull Pointer ptr,
            long callback,
            @NonNull RustBuffer.ByValue use,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_file_preview(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_file_resources(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_home_recommendations(
            @NonNull Pointer ptr,
            @NonNull Pointer config
    );

    long uniffi_qw_ffi_fn_method_session_im_connections(
            @NonNull Pointer ptr
    );

    /**
     * This call returns nothing. The only way to learn that installing the callback failed is to
     * inspect the status struct afterwards.
     */
    void uniffi_qw_ffi_fn_method_session_install_profile_analytics(
            @NonNull Pointer ptr,
            long callback,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * Three serialized preference values follow the callback handle in a fixed order. The result
     * is an object handle owned by the caller.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_language_preferences(
            @NonNull Pointer ptr,
            long callback,
            @NonNull RustBuffer.ByValue profilePreference,
            @NonNull RustBuffer.ByValue conversationPreference,
            @NonNull RustBuffer.ByValue agentDisplayLanguage,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_session_local_data_state(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_local_file_preview(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request,
            @NonNull RustBuffer.ByValue relativePath,
            @NonNull RustBuffer.ByValue packageId,
            long chunkBytes,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_login_flow(
            @NonNull Pointer ptr,
            long callback,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_login_with_dingtalk(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_login_with_phone_code(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_session_logout(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_logout_formal_login(
            @NonNull Pointer ptr
    );

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_markdown_file_preview(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue location,
            long chunkBytes,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_note_returned_to_foreground(
            @NonNull Pointer ptr
    );

    /**
     * observe_account_profile and observe_subscription_credits register a callback through an
     * asynchronous call. Any failure to register is reported only by the returned future.
     */
    long uniffi_qw_ffi_fn_method_session_observe_account_profile(
            @NonNull Pointer ptr,
            long callback
    );

    long uniffi_qw_ffi_fn_method_session_observe_subscription_credits(
            @NonNull Pointer ptr,
            long callback
    );

    long uniffi_qw_ffi_fn_method_session_phone_binding_code_cooldown(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_prepare_login_session(
            @NonNull Pointer ptr
    );

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_privacy_settings(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_qwen_note_token_provider(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_recover_chat_client(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_refresh_available_credits(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_restore_formal_login(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_scheduled_session_history(
            @NonNull Pointer ptr
    );

    /**
     * Returns a serialized buffer even though it receives an object argument. Whatever the
     * workspace call produces is carried back inside that buffer, which the caller must decode and
     * then release.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_session_scheduled_task_workspace(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue connectorGroup,
            @NonNull Pointer conversationStorage,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_scheduled_tasks(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue connectorGroup
    );

    long uniffi_qw_ffi_fn_method_session_send_account_cancellation_code(
            @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_session_send_formal_phone_code(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue phone
    );

    long uniffi_qw_ffi_fn_method_session_send_phone_binding_code(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue phone
    );

    long uniffi_qw_ffi_fn_method_session_send_phone_code(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue phone
    );

    /**
     * foreground, like visible below, travels as a byte that must be 0 or 1. Both setters are
     * asynchronous and return future handles.
     */
    long uniffi_qw_ffi_fn_method_session_set_conversation_foreground(
            @NonNull Pointer ptr,
            byte foreground
    );

    long uniffi_qw_ffi_fn_method_session_set_conversation_sidebar_visible(
            @NonNull Pointer ptr,
            byte visible
    );

    void uniffi_qw_ffi_fn_method_session_set_conversation_storage(
            @NonNull Pointer ptr,
            @NonNull Pointer storage,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * The byte result encodes a bool as 0 or 1. It carries a meaningful answer only when the
     * status reports success, since on error the native side returns a default value.
     */
    byte uniffi_qw_ffi_fn_method_session_set_displayed_conversation(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue conversationId,
            byte enabled,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * Synchronous and void, so the status is the only failure signal. The listener is a callback
     * handle, not a Pointer.
     */
    void uniffi_qw_ffi_fn_method_session_set_seat_recheck_listener(
            @NonNull Pointer ptr,
            long listener,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_shared_conversation_directory(
            @NonNull Pointer ptr,
            long listener,
            @NonNull Pointer conversationStorage
    );

    long uniffi_qw_ffi_fn_method_session_skill_market(
            @NonNull Pointer ptr
    );

    /**
     * start_ and stop_session_title_notifications form a pair. Start takes a callback handle, stop
     * takes only the receiver, and each returns its own future.
     */
    long uniffi_qw_ffi_fn_method_session_start_session_title_notifications(
            @NonNull Pointer ptr,
            long callback
    );

    long uniffi_qw_ffi_fn_method_session_stop_session_title_notifications(
            @NonNull Pointer ptr
    );

    /**
     * reasons, otherReason and code are three buffers of the same Java type, passed by position.
     * Their order here must match the native declaration exactly.
     */
    long uniffi_qw_ffi_fn_method_session_submit_account_cancellation(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue reasons,
            @NonNull RustBuffer.ByValue otherReason,
            @NonNull RustBuffer.ByValue code
    );

    long uniffi_qw_ffi_fn_method_session_subscription_credits(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue config
    );

    /**
     * Synchronous counterpart of the asynchronous subscription_credits call above. It takes no
     * config and returns a caller-owned buffer.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_session_subscription_credits_snapshot(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_update_nickname(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue nickname
    );

    long uniffi_qw_ffi_fn_method_session_upload_avatar(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue avatar
    );

    /**
     * Validation runs synchronously and returns a serialized result. It needs a Session handle, so
     * it can only follow a successful constructor.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_session_validate_startup_recovery(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    long uniffi_qw_ffi_fn_method_session_verify_formal_phone_code(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue request
    );

    long uniffi_qw_ffi_fn_method_session_website_preview(
            @NonNull Pointer ptr
    );

    @NonNull
    Pointer uniffi_qw_ffi_fn_method_session_workspace_directory(
            @NonNull Pointer ptr,
            long callback,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * Every settings analytics bridge method below runs synchronously with a status. The void ones
     * report failure only through it, and the byte ones return a bool encoded as 0 or 1.
     */
    void uniffi_qw_ffi_fn_method_settingsanalyticsbridge_about_clicked(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    byte uniffi_qw_ffi_fn_method_settingsanalyticsbridge_appearance_switch_clicked(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue source,
            @NonNull RustBuffer.ByValue targetState,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * The confirmed flag is lowered as a byte, 0 or 1, like every bool argument in this interface.
     */
    byte uniffi_qw_ffi_fn_method_settingsanalyticsbridge_logout_clicked(
            @NonNull Pointer ptr,
            byte confirmed,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * permission and actionSource are serialized buffers and opened is a bool byte. The byte
     * result uses the same encoding.
     */
    byte uniffi_qw_ffi_fn_method_settingsanalyticsbridge_permission_go_clicked(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue permission,
            @NonNull RustBuffer.ByValue actionSource,
            byte opened,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    void uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_closed(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    byte uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_visible(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue source,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    void uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_edit_clicked(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    void uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_organization_clicked(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue organizationId,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    void uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_closed(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    byte uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_visible(
            @NonNull Pointer ptr,
            @NonNull RustBuffer.ByValue source,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);

    /**
     * shutdown is an ordinary synchronous method. The bridge handle stays allocated after it and
     * is released only by free_settingsanalyticsbridge.
     */
    void uniffi_qw_ffi_fn_method_settingsanalyticsbridge_shutdown(
            @NonNull Pointer ptr,
            @NonNull UniffiRustCallStatus uniffiRustCallStatus);
}
