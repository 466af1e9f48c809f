/*
 * Wraps a native object handle and exposes its operations as Kotlin methods, each of which reaches
 * the handle only through callWithHandle. callWithHandle raises a shared reference count, passes a
 * fresh clone of the pointer to the native function and lowers the count again afterwards. The
 * synchronous methods run the native function inside uniffiRustCall with a status argument. The
 * suspend methods start a native future and give uniffiRustCallAsync the matching poll, complete
 * and free functions, a lift lambda for the result and ErrorHandler.INSTANCE. The count starts at
 * one for the owner, and destroy or close drops that reference once; whichever decrement reaches
 * zero calls cleaner.clean, which runs UniffiCleanAction to free the handle.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import com.alibaba.dalrinia.core.Disposable
import unnamed.FfiContext

/**
 * Implements Disposable through destroy and AutoCloseable through close, so the native handle can
 * be released by either interface or from a use block.
 */
open class ExpertSuiteBridge : Disposable, AutoCloseable, ExpertSuiteClient {

    /**
     * Builds the wrapper around an existing native pointer and ties the free action to that same
     * pointer.
     */
    constructor(pointer: Pointer) {
        handle = pointer
        // UniffiCleanAction is a nested class, not an inner one, so the registered action holds
        // only the pointer and no reference back to this wrapper.
        cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Creates an instance without a native handle; nothing is freed on cleanup.
    constructor(noPointer: FfiContext) {
        handle = null
        cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Guards destroy so the owner's reference is given up only once. A second destroy or close
     * finds it already true and does nothing.
     */
    private val destroyed = AtomicBoolean(false)
    /**
     * Counts the owner's reference plus one for each call in progress. For example, with the owner
     * and two running calls it is 3; destroy brings it to 2, and the two calls bring it to 1 and
     * then 0 as they finish, so the free happens in the last call's finally block.
     */
    private val refCount = AtomicLong(1L)
    /**
     * Null only for instances built from the FfiContext constructor. clonePointer dereferences it
     * with !!, so every method call on such an instance throws NullPointerException.
     */
    val handle: Pointer?
    val cleaner: CleanerFacade.Cleanable

    /**
     * Runs synchronously. ms is passed as a raw Long with no converter, and any native error is
     * reported through the status that uniffiRustCall supplies.
     */
    override fun consumeUse(ms: Long) {
        callWithHandle { handle ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_consume_use(
                    handle, ms, status
                )
            }
        }
    }

    /**
     * Follows the same synchronous shape as consumeUse and differs only in the native function it
     * calls.
     */
    override fun cancelUsePrefill(ms: Long) {
        callWithHandle { handle ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_use_prefill(
                    handle, ms, status
                )
            }
        }
    }

    /**
     * Only calls the native shutdown. It does not touch destroyed or refCount, so the Kotlin
     * wrapper still accepts calls afterwards until destroy or close is called.
     */
    override fun shutdown() {
        callWithHandle { handle ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_shutdown(
                    handle, status
                )
            }
        }
    }

    /**
     * Lowers id and origin before the call and awaits a native future that produces no value.
     */
    override suspend fun install(id: String, origin: ExpertSuiteOriginFfi) {
        // callWithHandle wraps only the call that creates the native future, so the reference is
        // held while the future is started, not while it is polled. The poll, complete and free
        // functions must all be the void family to match this future, and { Unit } is the lift
        // because there is no result to convert.
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_install(
                    handle,
                    FfiConverterString.INSTANCE.lower(id),
                    ExpertSuiteOriginConverter.INSTANCE.lower(origin)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Takes the same arguments and future functions as install; only the native function differs.
     */
    override suspend fun openDetail(id: String, origin: ExpertSuiteOriginFfi) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_open_detail(
                    handle,
                    FfiConverterString.INSTANCE.lower(id),
                    ExpertSuiteOriginConverter.INSTANCE.lower(origin)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Passes only the cloned handle, since the native function takes no other arguments.
     */
    override suspend fun cancelSearch() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_search(handle)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Uses the handle-only void future shape, the same as cancelSearch.
     */
    override suspend fun loadNextPage() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_load_next_page(handle)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Uses the handle-only void future shape; completion of the future is its only result.
     */
    override suspend fun refreshConnectors() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_refresh_connectors(handle)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Uses the handle-only void future shape. Errors raised while completing reach the caller
     * through ErrorHandler.INSTANCE.
     */
    override suspend fun retryList() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_retry_list(handle)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Uses the handle-only void future shape with no lowered arguments.
     */
    override suspend fun closeDetail() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_close_detail(handle)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Uses the handle-only void future shape; the free function runs on the future after it has
     * completed.
     */
    override suspend fun refresh() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_refresh(handle)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Uses the handle-only void future shape, with the native confirm_uninstall function as the
     * starter.
     */
    override suspend fun confirmUninstall() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_confirm_uninstall(handle)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Uses the handle-only void future shape, with the native cancel_uninstall function as the
     * starter.
     */
    override suspend fun cancelUninstall() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_uninstall(handle)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * kind is lowered through FfiConverterExpertSuiteHomeTabFfi.Instance before the native call;
     * the result is void.
     */
    override suspend fun setTab(kind: ExpertSuiteHomeTabFfi) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_set_tab(
                    handle,
                    FfiConverterExpertSuiteHomeTabFfi.Instance.lower(kind)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Uses the handle-only void future shape, with the native retry_detail function as the
     * starter.
     */
    override suspend fun retryDetail() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_retry_detail(handle)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * language is lowered with ExpertSuiteUseLanguageConverter, the same converter that
     * prepareCommandUse uses for its language argument.
     */
    override suspend fun prepareSuiteUse(language: ExpertSuiteUseLanguageFfi) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_suite_use(
                    handle,
                    ExpertSuiteUseLanguageConverter.INSTANCE.lower(language)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * id is lowered with FfiConverterString and passed after the handle; the future yields no
     * value.
     */
    override suspend fun updateSearch(id: String) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_update_search(
                    handle,
                    FfiConverterString.INSTANCE.lower(id)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Has the same single-string-argument void shape as updateSearch, calling the native
     * prepare_use function.
     */
    override suspend fun prepareUse(id: String) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_use(
                    handle,
                    FfiConverterString.INSTANCE.lower(id)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Has the same single-string-argument void shape as prepareUse, calling the native
     * resume_use_after_connection function.
     */
    override suspend fun resumeUseAfterConnection(id: String) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_resume_use_after_connection(
                    handle,
                    FfiConverterString.INSTANCE.lower(id)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * The Boolean enabled is lowered through BooleanConverter, because the native call takes the
     * lowered form and not a Kotlin Boolean.
     */
    override suspend fun setEnabled(id: String, enabled: Boolean) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_set_enabled(
                    handle,
                    FfiConverterString.INSTANCE.lower(id),
                    BooleanConverter.INSTANCE.lower(enabled)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * The three lowered arguments follow the handle in the order id, language, suite. Swapping id
     * and suite would still type-check, because both are lowered strings.
     */
    override suspend fun prepareCommandUse(id: String, language: ExpertSuiteUseLanguageFfi, suite: String) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_command_use(
                    handle,
                    FfiConverterString.INSTANCE.lower(id),
                    ExpertSuiteUseLanguageConverter.INSTANCE.lower(language),
                    FfiConverterString.INSTANCE.lower(suite)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Another single-string-argument void future, calling the native commit_search function.
     */
    override suspend fun commitSearch(id: String) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_commit_search(
                    handle,
                    FfiConverterString.INSTANCE.lower(id)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Uses the i8 poll, complete and free functions because the native result is a byte.
     * BooleanConverter.lift turns that byte into the Boolean. Pairing it with the void
     * functions would read the result with the wrong type.
     */
    override suspend fun requestUninstall(suiteId: String): Boolean {
        // suiteId is lowered with FfiConverterString. The value that complete_i8 returns is passed
        // to the lift lambda as it.
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_request_uninstall(
                    handle,
                    FfiConverterString.INSTANCE.lower(suiteId)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_i8(future) },
            { BooleanConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * A null id is accepted here and lowered through StringConverter, unlike the String ids elsewhere, which
     * go through FfiConverterString.
     */
    override suspend fun selectCategory(id: String?) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_select_category(
                    handle,
                    StringConverter.INSTANCE.lowerValue(id)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Another single-string-argument void future, calling the native disconnect_connector
     * function.
     */
    override suspend fun disconnectConnector(id: String) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_disconnect_connector(
                    handle,
                    FfiConverterString.INSTANCE.lower(id)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Returns a Boolean the same way requestUninstall does: through the i8 poll, complete and free
     * functions, with BooleanConverter.lift turning the byte into the Kotlin value.
     */
    override suspend fun consumeSuiteUse(suiteId: String): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_consume_suite_use(
                    handle,
                    FfiConverterString.INSTANCE.lower(suiteId)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_i8(future) },
            { BooleanConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * Has the same i8 future and Boolean lift as consumeSuiteUse, calling the native
     * consume_command_use function.
     */
    override suspend fun consumeCommandUse(suiteId: String): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_consume_command_use(
                    handle,
                    FfiConverterString.INSTANCE.lower(suiteId)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_i8(future) },
            { BooleanConverter.INSTANCE.lift(it) },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * suiteId and isEnabled are lowered in that order after the handle; the future yields no
     * value.
     */
    override suspend fun setConnectorEnabled(suiteId: String, isEnabled: Boolean) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_set_connector_enabled(
                    handle,
                    FfiConverterString.INSTANCE.lower(suiteId),
                    BooleanConverter.INSTANCE.lower(isEnabled)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    /**
     * workspaceId is lowered through ULongConverter, not a signed converter.
     */
    override suspend fun notifyWorkspaceChanged(workspaceId: Long, isEnabled: Boolean) {
        // isEnabled goes through BooleanConverter.lower like the other Boolean arguments, and the
        // future is the void family.
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_expertsuitebridge_notify_workspace_changed(
                    handle,
                    ULongConverter.INSTANCE.lower(workspaceId),
                    BooleanConverter.INSTANCE.lower(isEnabled)
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            ErrorHandler.INSTANCE
        )
    }

    // Holds a reference for the length of the call so the native object is not freed while in use.
    fun <R> callWithHandle(block: (Pointer) -> R): R {
        // Compare-and-set retry loop that raises the count only while it is neither 0 nor
        // Long.MAX_VALUE. If two threads both read 1, one moves it from 1 to 2 and the other's
        // compareAndSet fails, so it reads 2 and moves it to 3.
        while (true) {
            val current = refCount.get()
            // A count of 0 means the owner's reference was dropped and the last call has finished,
            // so the free action has already been requested. require then throws
            // IllegalArgumentException instead of handing out a freed pointer.
            require(0L != current) { "${toString()} object has already been destroyed" }
            // Stops the increment from wrapping past Long.MAX_VALUE into a negative count.
            require(Long.MAX_VALUE != current) { "${toString()} call counter would overflow" }
            if (refCount.compareAndSet(current, current + 1L)) {
                break
            }
        }

        // The count was raised before this point, so the finally block always has a matching
        // increment to undo, even when clonePointer or block throws.
        try {
            // The pointer is cloned only after the count is raised, and the clone, not handle
            // itself, is what block receives.
            return block(clonePointer())
        } finally {
            // If destroy ran while this call was in progress, this decrement is the one that
            // reaches 0, and the call that finishes last triggers the free.
            if (refCount.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    // Each call works on its own clone of the native handle.
    fun clonePointer(): Pointer {
        // Asks the native side to clone the stored handle, reporting errors through the status. It
        // is called from callWithHandle while the count is raised, and handle!! makes it fail on
        // instances built without a pointer.
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_expertsuitebridge(handle!!, status)
        }
    }

    /**
     * Gives up the owner's single reference. If no calls are running the count goes from 1 to 0
     * and the free happens here. Otherwise the free is left to the last callWithHandle to finish.
     */
    override fun destroy() {
        // Only the first caller wins this compareAndSet, so repeated destroy or close calls never
        // decrement the count more than once.
        if (destroyed.compareAndSet(false, true)) {
            if (refCount.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Synchronized on this instance and delegates entirely to destroy, which is already guarded by
     * the destroyed flag.
     */
    @Synchronized
    public override fun close() = destroy()

    /**
     * Free action run by cleaner.clean. It holds only the pointer, so running it needs no access
     * to the wrapper.
     */
    private class UniffiCleanAction(private val handle: Pointer?) : Runnable {
        override fun run() {
            // The null check matches the FfiContext constructor, which registers this action with
            // a null handle, so no native free is attempted in that case.
            if (handle != null) {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_expertsuitebridge(handle, status)
                }
            }
        }
    }

    companion object
}
