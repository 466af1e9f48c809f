/*
 * Wraps a native login-flow object behind the LoginService interface and forwards each operation
 * to a native function on UniffiLib.INSTANCE. Every login operation runs inside callWithHandle,
 * which raises callCount, gives the block a fresh pointer from cloneHandle, and lowers the count
 * again. The instance's own share of the count is released once by destroy or close. Whichever
 * decrement reaches zero runs the cleaner, whose UniffiCleanAction frees the native object.
 * Suspend methods start a native future and hand it to uniffiRustCallAsync, while blocking methods
 * check a UniffiRustCallStatus before lifting the returned value; most results are
 * LoginFlowSnapshot values lifted by SessionRecordConverter.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.LoginService
import unnamed.LoginFlowSnapshot
import unnamed.LoginStartupSnapshot
import unnamed.EventListener9
import unnamed.LoginEvent
import unnamed.NativeCallbackConverter
import unnamed.LoginStartupListenerConverter
import unnamed.NativeCallbackConverter.INSTANCE as LoginEventConverter
import unnamed.BridgeConfig

/**
 * Implements Disposable, AutoCloseable and LoginService. close and destroy only give up the
 * instance's reference, and every LoginService operation needs the native handle to still be live.
 */
open class LoginFlowBridge : Disposable, AutoCloseable, LoginService {
    companion object

    /**
     * Null only for an instance built from BridgeConfig. Methods never pass this value directly;
     * each call passes a fresh handle from cloneHandle.
     */
    val handle: Pointer?
    private val closed = AtomicBoolean(false)
    /**
     * Registration with UniffiLib.CLEANER whose clean() runs the UniffiCleanAction built in the
     * constructor. destroy and callWithHandle call it when callCount falls to zero, and nothing
     * else in this class calls it.
     */
    val cleaner: CleanerFacade.Cleanable
    /**
     * Starts at 1 for the reference the instance holds on itself, which destroy gives up once;
     * each in-flight callWithHandle adds one. Example: with two calls running the count is 3,
     * destroy makes it 2, the first call finishing makes it 1, and only the second call finishing
     * brings it to 0 and runs clean. Once it is 0, no new call can start.
     */
    private val callCount = AtomicLong(1)

    /**
     * Takes ownership of a native pointer. The pointer is kept in handle and also captured by the
     * cleanup action that frees it.
     */
    constructor(pointer: Pointer) {
        this.handle = pointer
        // UniffiCleanAction is a nested class, not an inner one, so the action holds only the
        // pointer and keeps no reference to this bridge.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Creates an instance that owns no native handle.
    constructor(el: BridgeConfig) {
        // With a null handle, the `!!` in cloneHandle throws NullPointerException on any
        // method that goes through callWithHandle.
        this.handle = null
        // The registered action carries a null pointer, so running it frees nothing.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Asks the native side for a new pointer to the same object and returns it. handle is read
     * only here. A failed status is raised through ErrorHandler.INSTANCE before any pointer is
     * returned.
     */
    fun cloneHandle(): Pointer {
        val status = UniffiRustCallStatus()
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_loginflowbridge(handle!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return pointer
    }

    /**
     * Calls close_phone_verification on a fresh handle, which returns a native future rather than
     * a result. uniffiRustCallAsync drives the future with the rust-buffer poll, complete and free
     * functions. It then lifts the finished buffer with SessionRecordConverter, and errors go
     * through ErrorHandler.INSTANCE. Most suspend methods below repeat this shape and differ only
     * in the native method and its arguments.
     */
    override suspend fun closePhoneVerification(): LoginFlowSnapshot {
        // callWithHandle is evaluated as an argument before uniffiRustCallAsync runs. The call
        // counter is therefore raised only while the native method creates the future, and is
        // lowered again before the future is polled.
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_close_phone_verification(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Resolves to the snapshot returned by the native dismiss_workspace_seat call. Native errors
     * go through ErrorHandler.INSTANCE, not a typed failure.
     */
    override suspend fun dismissWorkspaceSeat(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_workspace_seat(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * phoneIv may be null and is encoded by StringConverter into a buffer. phoneCipher is
     * required and lowered as a plain string.
     */
    override suspend fun startDingTalkPhoneBinding(phoneCipher: String, phoneIv: String?): LoginFlowSnapshot {
        // The native method invoked is enter_phone_binding. Both arguments are lowered inside
        // callWithHandle, after the counter has been raised.
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_enter_phone_binding(
                    ptr,
                    FfiConverterString.INSTANCE.lower(phoneCipher),
                    StringConverter.INSTANCE.lowerIntoBuffer(phoneIv)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    @Throws(SettingsFailure::class)
    override suspend fun workspaceAdministrationLink(): String? {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_workspace_administration_link(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { StringConverter.INSTANCE.liftValue(it) },
            SettingsFailure.ErrorHandler
        )
    }

    /**
     * Starts the confirm_personal_account_creation future with no argument beyond the handle, and
     * lifts its buffer into a snapshot.
     */
    override suspend fun confirmPersonalAccountCreation(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_confirm_personal_account_creation(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the start_restore future. The completed buffer is lifted by
     * LoginStartupStateConverter into a LoginStartupSnapshot, not a LoginFlowSnapshot, and
     * failures are mapped by SessionFailure.ErrorHandler.
     */
    @Throws(SessionFailure::class)
    override suspend fun awaitLoginState(): LoginStartupSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_start_restore(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { LoginStartupStateConverter.INSTANCE.liftFromRustBuffer(it) },
            SessionFailure.ErrorHandler
        )
    }

    /**
     * submit is lowered by LoginStartupListenerConverter so native code can call back into the listener.
     * The future resolves to the subscription that keeps the listener registered.
     */
    @Throws(SessionFailure::class)
    override suspend fun submitParams(submit: EventListener9): LoginStartupSubscription {
        // LoginFlowBridgeObserveStartup3 through 6 fill the poll, complete, free and lift
        // positions that the other suspend methods fill with lambdas. The native method started is
        // observe_startup.
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_observe_startup(
                    ptr,
                    LoginStartupListenerConverter.lower(submit)
                )
            },
            LoginFlowBridgeObserveStartup3,
            LoginFlowBridgeObserveStartup4,
            LoginFlowBridgeObserveStartup5,
            LoginFlowBridgeObserveStartup6,
            SessionFailure.ErrorHandler
        )
    }

    /**
     * Starts the cancel_pending_identity future with only the handle and lifts the result into a
     * snapshot.
     */
    override suspend fun cancelPendingIdentity(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_cancel_pending_identity(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the submit_pending_identity future with only the handle; the result is lifted and
     * errors are mapped the same way as in closePhoneVerification.
     */
    override suspend fun submitPendingIdentity(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_submit_pending_identity(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Both strings are required and lowered with FfiConverterString, then passed positionally as
     * accountCipher followed by accountIv to verify_binding_code, so swapping the arguments swaps
     * what the native side receives.
     */
    override suspend fun verifyBindingCode(accountCipher: String, accountIv: String): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_verify_binding_code(
                    ptr,
                    FfiConverterString.INSTANCE.lower(accountCipher),
                    FfiConverterString.INSTANCE.lower(accountIv)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the retry_pending_identity future with only the handle and lifts the snapshot it
     * completes with.
     */
    override suspend fun retryPendingIdentity(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_retry_pending_identity(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Has the same two-string shape as verifyBindingCode but calls verify_phone_code. Neither
     * argument may be null here, unlike phoneIv in the phone-binding and completion methods.
     */
    override suspend fun verifyPhoneCode(phoneCipher: String, phoneIv: String): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_verify_phone_code(
                    ptr,
                    FfiConverterString.INSTANCE.lower(phoneCipher),
                    FfiConverterString.INSTANCE.lower(phoneIv)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the submit_workspace_selection future with only the handle.
     */
    override suspend fun submitWorkspaceSelection(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_submit_workspace_selection(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the refresh_binding_cooldown future with only the handle and lifts the snapshot it
     * completes with.
     */
    override suspend fun refreshBindingCooldown(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_refresh_binding_cooldown(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Calls begin_workspace_selection with the lowered phoneCipher and a buffer-encoded optional
     * phoneIv. This is the same argument encoding as the phone-binding method above.
     */
    override suspend fun completeDingTalkLogin(phoneCipher: String, phoneIv: String?): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_begin_workspace_selection(
                    ptr,
                    FfiConverterString.INSTANCE.lower(phoneCipher),
                    StringConverter.INSTANCE.lowerIntoBuffer(phoneIv)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Sends a single lowered code string to verify_current_binding_code; no cipher and IV pair is
     * involved.
     */
    override suspend fun verifyCurrentBindingCode(code: String): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_binding_code(
                    ptr,
                    FfiConverterString.INSTANCE.lower(code)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the recheck_workspace_seat future with only the handle.
     */
    override suspend fun recheckWorkspaceSeat(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_recheck_workspace_seat(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Only the cipher is sent; send_phone_code receives no IV argument.
     */
    override suspend fun sendPhoneCode(phoneCipher: String): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_send_phone_code(
                    ptr,
                    FfiConverterString.INSTANCE.lower(phoneCipher)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Carries no phone argument, so resend_phone_code gets just the cloned handle.
     */
    override suspend fun resendPhoneCode(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_resend_phone_code(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Lowers phoneCipher alone for send_binding_code, which mirrors sendPhoneCode on the binding
     * side.
     */
    override suspend fun sendBindingCode(phoneCipher: String): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_send_binding_code(
                    ptr,
                    FfiConverterString.INSTANCE.lower(phoneCipher)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the resend_binding_code future with only the handle.
     */
    override suspend fun resendBindingCode(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_resend_binding_code(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Sends one lowered code string to verify_current_phone_code and lifts the resulting snapshot.
     */
    override suspend fun verifyCurrentPhoneCode(code: String): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_phone_code(
                    ptr,
                    FfiConverterString.INSTANCE.lower(code)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Calls the native restore future and lifts a LoginFlowSnapshot with ErrorHandler.INSTANCE. By
     * contrast, awaitLoginState calls start_restore and yields a LoginStartupSnapshot under
     * SessionFailure.
     */
    override suspend fun restore(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_restore(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the close_pending_identity future with only the handle.
     */
    override suspend fun closePendingIdentity(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_close_pending_identity(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the restart_login future with only the handle and lifts the snapshot it completes
     * with.
     */
    override suspend fun restartLogin(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_restart_login(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the request_workspace_seat future with only the handle.
     */
    override suspend fun requestWorkspaceSeat(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_request_workspace_seat(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the refresh_phone_cooldown future with only the handle.
     */
    override suspend fun refreshPhoneCooldown(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_refresh_phone_cooldown(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Starts the retry_workspace_selection future with only the handle; this is the last suspend
     * method in the class.
     */
    override suspend fun retryWorkspaceSelection(): LoginFlowSnapshot {
        return uniffiRustCallAsync(
            callWithHandle { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_retry_workspace_selection(ptr)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { SessionRecordConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Blocking call that runs dismiss_personal_account_creation on a fresh handle and lifts the
     * returned buffer with SessionRecordConverter. The lift happens after callWithHandle has
     * returned and lowered the counter.
     */
    override fun cachedUser(): LoginFlowSnapshot {
        return SessionRecordConverter.INSTANCE.lift(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                // The native call fills status. uniffiCheckCallStatus throws through
                // ErrorHandler.INSTANCE when the status reports an error, so value is returned and
                // lifted only for a successful call.
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_personal_account_creation(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                value
            }
        )
    }

    /**
     * Reads the native snapshot function synchronously, with no future and no argument beyond the
     * handle.
     */
    override fun localUser(): LoginFlowSnapshot {
        return SessionRecordConverter.INSTANCE.lift(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_snapshot(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                value
            }
        )
    }

    /**
     * Lifts the returned value with FfiConverterOptionalULong, so the result is null when the
     * native side reports no value. The value comes from the native begin-authorization method.
     */
    override fun getSessionId(): ULong? {
        return FfiConverterOptionalULong.INSTANCE.lift(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_begin_apple_authorization(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                value
            }
        )
    }

    /**
     * Blocking counterpart for the startup state: it reads startup_snapshot and checks the status
     * with SessionFailure.ErrorHandler, so a failure surfaces as the declared SessionFailure.
     */
    @Throws(SessionFailure::class)
    override fun getLoginState(): LoginStartupSnapshot {
        return LoginStartupStateConverter.INSTANCE.liftFromRustBuffer(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_startup_snapshot(ptr, status)
                uniffiCheckCallStatus(SessionFailure.ErrorHandler, status)
                value
            }
        )
    }

    /**
     * Passes diagnostics.clonePointer() so the diagnostics object is referenced through a fresh
     * pointer of its own rather than one it holds. The native reply is lifted to Boolean by
     * BooleanConverter.
     */
    override fun attachDiagnostics(diagnostics: AutomaticDiagnosticsBridge): Boolean {
        return BooleanConverter.INSTANCE.lift(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_attach_diagnostics(
                    ptr,
                    diagnostics.clonePointer(),
                    status
                )
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                value
            }
        )
    }

    /**
     * Calls reset_for_relogin synchronously and lifts the snapshot it returns.
     */
    override fun currentUser(): LoginFlowSnapshot {
        return SessionRecordConverter.INSTANCE.lift(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_reset_for_relogin(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                value
            }
        )
    }

    /**
     * timestamp is forwarded unchanged. source is encoded into a buffer by
     * FfiConverterTypeLoginPageSource.
     */
    override fun openLoginPage(timestamp: Long, source: LoginPageSource) {
        // The block yields Unit, so besides success the only outcome is the exception thrown by
        // uniffiCheckCallStatus.
        callWithHandle { ptr ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_login_page_visible(
                ptr,
                timestamp,
                FfiConverterTypeLoginPageSource.INSTANCE.lowerIntoBuffer(source),
                status
            )
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    /**
     * requestId is forwarded unchanged. result is encoded into a buffer by
     * FfiConverterAppleAuthorizationResult.
     */
    override fun onAppleAuthorized(requestId: Long, result: AppleAuthorizationResult) {
        // Calls the native finish-authorization function. Like openLoginPage, it returns nothing
        // and reports failure only by throwing.
        callWithHandle { ptr ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_authorization(
                ptr,
                requestId,
                FfiConverterAppleAuthorizationResult.INSTANCE.lowerIntoBuffer(result),
                status
            )
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    /**
     * recovered is sent to the native side as a byte, 1 for true and 0 for false.
     */
    override fun onLoginResult(requestId: Long, status: LoginResultStatus, recovered: Boolean) {
        callWithHandle { ptr ->
            val callStatus = UniffiRustCallStatus()
            // The local status object is named callStatus because a local named status would
            // shadow the LoginResultStatus parameter. The lowerIntoBuffer call would then receive
            // the wrong type.
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_login(
                ptr,
                requestId,
                LoginResultStatusConverter.INSTANCE.lowerIntoBuffer(status),
                (if (recovered) 1 else 0).toByte(),
                callStatus
            )
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, callStatus)
        }
    }

    /**
     * Calls abandon_phone_binding synchronously and lifts the resulting snapshot.
     */
    override fun requestUser(): LoginFlowSnapshot {
        return SessionRecordConverter.INSTANCE.lift(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_abandon_phone_binding(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                value
            }
        )
    }

    /**
     * Lowers member with FfiConverterString and passes it to select_pending_member, then lifts the
     * returned buffer.
     */
    override fun selectPendingMember(member: String): LoginFlowSnapshot {
        return SessionRecordConverter.INSTANCE.lift(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_member(
                    ptr,
                    FfiConverterString.INSTANCE.lower(member),
                    status
                )
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                value
            }
        )
    }

    /**
     * Invokes close_startup with only the handle; no value comes back.
     */
    override fun clearSession() {
        callWithHandle { ptr ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_close_startup(ptr, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    /**
     * Passes timestamp unchanged to workspace_page_visible; nothing is returned.
     */
    override fun setUserId(timestamp: Long) {
        callWithHandle { ptr ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_workspace_page_visible(ptr, timestamp, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    /**
     * Lowers scene and sends it to select_pending_identity, then lifts the result as a snapshot.
     */
    override fun findUser(scene: String): LoginFlowSnapshot {
        return SessionRecordConverter.INSTANCE.lift(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_identity(
                    ptr,
                    FfiConverterString.INSTANCE.lower(scene),
                    status
                )
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                value
            }
        )
    }

    /**
     * Lowers scene and sends it to select_workspace, with the same encoding and lift as findUser.
     */
    override fun findUserByName(scene: String): LoginFlowSnapshot {
        return SessionRecordConverter.INSTANCE.lift(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_select_workspace(
                    ptr,
                    FfiConverterString.INSTANCE.lower(scene),
                    status
                )
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                value
            }
        )
    }

    /**
     * Calls request_personal_account_creation synchronously and lifts the snapshot it returns.
     */
    override fun defaultUser(): LoginFlowSnapshot {
        return SessionRecordConverter.INSTANCE.lift(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_request_personal_account_creation(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                value
            }
        )
    }

    /**
     * LoginEventConverter is an import alias for NativeCallbackConverter.INSTANCE. It lowers event
     * for attach_user_behavior_analytics, and the reply is lifted with BooleanConverter.
     */
    override fun handleEvent(event: LoginEvent): Boolean {
        return BooleanConverter.INSTANCE.lift(
            callWithHandle { ptr ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_attach_user_behavior_analytics(
                    ptr,
                    LoginEventConverter.lower(event),
                    status
                )
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                value
            }
        )
    }

    /**
     * Calls main_page_visible with only the handle and returns nothing.
     */
    override fun reset() {
        callWithHandle { ptr ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_loginflowbridge_main_page_visible(ptr, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    /**
     * Only close takes the instance lock; destroy is guarded by the closed flag instead. Calling
     * close twice, or close after destroy, therefore changes nothing the second time.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    override fun destroy() {
        // compareAndSet lets exactly one caller through, so the instance's initial count is given
        // up at most once, even when close and destroy race.
        if (this.closed.compareAndSet(false, true)) {
            // If calls are still in flight the count stays above zero here, and the last
            // callWithHandle to finish runs clean instead.
            if (this.callCount.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Holds the count above zero for the whole run of block, so clean cannot free the native
     * object in the middle of a native call. Throws IllegalStateException when the count is
     * already 0 or already at Long.MAX_VALUE.
     */
    internal inline fun <R> callWithHandle(block: (handle: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // c is read again on each pass. The compareAndSet in the loop condition fails if
            // another thread changed the count in between, and the loop then retries with the new
            // value.
            val c = this.callCount.get()
            // A count of 0 means destroy has run and the last call has finished, so clean has
            // already been called and the handle must not be used.
            if (c == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            // Stops before c + 1 would wrap around to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCount.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // Each call gets its own handle from cloneHandle. For suspend methods the value
            // returned here is the native future.
            return block(this.cloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCount.decrementAndGet() == 0L) {
                // Reached when destroy ran while this call was in progress: this call was the last
                // holder, so it runs clean.
                cleaner.clean()
            }
        }
    }

    // Frees the native object when the cleaner runs.
    class UniffiCleanAction(val pointer: Pointer?) : Runnable {
        /**
         * A null pointer, as in instances built from BridgeConfig, makes run do nothing. Otherwise
         * the native free function is called and its status checked, so a failed free throws from
         * run.
         */
        override fun run() {
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_loginflowbridge(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }
}
