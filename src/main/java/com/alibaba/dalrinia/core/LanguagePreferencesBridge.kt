/*
 * Wraps a native language-preferences object, held as a JNA pointer, behind the WorkCoreService
 * interface. Each method lowers its Kotlin arguments through converter objects and calls a native
 * function inside callWithPointer, which passes it a cloned handle. Results come back either at
 * once, as with getCurrent and getLanguage, or as a native future that uniffiRustCallAsync polls,
 * completes and frees. All calls share callCounter and wasDestroyed, which track the bridge's own
 * reference and every in-flight call. The native object is freed only when both the destroy/close
 * reference and every running call have let go.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.CallbackConverter4
import unnamed.Failures
import unnamed.LanguageBridgeUtils
import unnamed.LanguageLocalUpdateObserver
import unnamed.LoginEvent
import unnamed.NativeCallbackConverter
import unnamed.SessionResult2
import unnamed.WorkCoreService

open class LanguagePreferencesBridge: Disposable, AutoCloseable, WorkCoreService {

    /**
     * Takes ownership of an existing native handle. The clean action is registered with the
     * cleaner so the handle is freed either by an explicit destroy or close, or by the cleaner
     * itself.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(`el`: BridgeConfig) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Native handle owned by this bridge; it is null only when the config constructor built the
     * object.
     */
    protected val pointer: Pointer?
    protected val cleanable: CleanerFacade.Cleanable

    /**
     * Guards destroy so the creation reference is released once, however many times destroy or
     * close is called.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the reference the bridge holds itself, and each in-flight call adds 1. For
     * example, if destroy runs during one call, the count goes from 2 to 1, and that call's
     * finally block takes it to 0 and frees the handle.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * Asks the native side for a clone of the stored handle, so each call passes its own pointer.
     * This needs a non-null pointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_languagepreferencesbridge(pointer!!, status)
        }
    }

    /**
     * If a call is still in flight, the free is left to the last call to finish, not done here.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of `1` given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        destroy()
    }

    /**
     * Every method below goes through here so the native object cannot be freed mid-call. A count
     * of 0 means the bridge was destroyed, so the call fails instead of touching a freed handle.
     * Long.MAX_VALUE is refused because adding 1 to it would wrap to a negative count.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                Failures.fail(LanguageBridgeUtils.bridgeClassNameWith(this, " object has already been destroyed"))
            }
            if (c == Long.MAX_VALUE) {
                Failures.fail(LanguageBridgeUtils.bridgeClassNameWith(this, " call counter would overflow"))
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a fresh clone, not the stored pointer itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Frees the native object; a static nested class, so it holds no reference to the bridge.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * A null handle, as from the config constructor, leads to no native call.
         */
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_languagepreferencesbridge(ptr, status)
                }
            }
        }
    }


    
    /**
     * Lowers the LoginEvent with NativeCallbackConverter and hands it to the native
     * install_analytics function. No error handler is passed, so a native error status is not
     * turned into SettingsFailure.
     */
    override fun `setListener`(`analytics`: LoginEvent) {
            callWithPointer {
    uniffiRustCall { status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_languagepreferencesbridge_install_analytics(it, NativeCallbackConverter.INSTANCE.lower(`analytics`), status)
}
        }
    }
    
    /**
     * Starts the native delete_account future with the lowered string. uniffiRustCallAsync then
     * polls, completes and frees that future with the rust_buffer functions, lifts the result with
     * FlaggedRecordConverter, and maps errors through SettingsFailure.ErrorHandler. The call count
     * is held only while the future is created, not while it is awaited.
     */
    @Throws(SettingsFailure::class) override suspend fun `fetchByKey`(`language`: kotlin.String): SessionResult2 = uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_languagepreferencesbridge_delete_account(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`language`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        { `returnValue` ->
            FlaggedRecordConverter.INSTANCE.liftFromBuffer(`returnValue`)
        },
        SettingsFailure.ErrorHandler,
    )
    
    /**
     * Follows the same async steps, calling native login with the string and an optional
     * AppLanguage lowered by OptionalAppLanguageConverter.
     */
    @Throws(SettingsFailure::class) override suspend fun `fetchWithLanguage`(`language`: kotlin.String, `report`: AppLanguage?): SessionResult2 = uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_languagepreferencesbridge_login(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`language`),
                OptionalAppLanguageConverter.INSTANCE.lower(`report`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        { `returnValue` ->
            FlaggedRecordConverter.INSTANCE.liftFromBuffer(`returnValue`)
        },
        SettingsFailure.ErrorHandler,
    )
    
    /**
     * Runs synchronously. The buffer from native restored is lifted only after callWithPointer has
     * released its count.
     */
    override fun `getCurrent`(): SessionResult2 {
            return FlaggedRecordConverter.INSTANCE.liftFromBuffer(
        callWithPointer {
    uniffiRustCall { status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_languagepreferencesbridge_restored(it, status)
}
        }
    )
    }
    
    /**
     * Calls native select with a required AppLanguage and an optional AnalyticsEventSourceBridge,
     * then lifts the buffer the same way as the other async methods.
     */
    @Throws(SettingsFailure::class) override suspend fun `switchModel`(`startup`: AppLanguage, `source`: AnalyticsEventSourceBridge?): SessionResult2 = uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_languagepreferencesbridge_select(
                thisPtr,
                AppLanguageConverter.INSTANCE.lower(`startup`),
                FfiConverterOptionalTypeAnalyticsEventSourceBridge.lower(`source`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        { `returnValue` ->
            FlaggedRecordConverter.INSTANCE.liftFromBuffer(`returnValue`)
        },
        SettingsFailure.ErrorHandler,
    )
    
    /**
     * Passing the error handler to uniffiRustCall turns a native error status into SettingsFailure.
     * restored and analytics pass none.
     */
    @Throws(SettingsFailure::class)override fun `getLanguage`(): AppLanguage {
            return AppLanguageConverter.INSTANCE.lift(
        callWithPointer {
    // The error handler sits inside callWithPointer, so the call count is still released in
    // finally when a SettingsFailure is thrown.
    uniffiRustCallWithError(SettingsFailure.ErrorHandler) { status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_languagepreferencesbridge_current_language(it, status)
}
        }
    )
    }
    
    /**
     * Matches fetchWithLanguage except that it calls native restore_login.
     */
    @Throws(SettingsFailure::class) override suspend fun `fetchByKeyAndLanguage`(`language`: kotlin.String, `loginRequested`: AppLanguage?): SessionResult2 = uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`language`),
                OptionalAppLanguageConverter.INSTANCE.lower(`loginRequested`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        { `returnValue` ->
            FlaggedRecordConverter.INSTANCE.liftFromBuffer(`returnValue`)
        },
        SettingsFailure.ErrorHandler,
    )
    
    /**
     * Calls native login_with_local_update. It also lowers the LanguageLocalUpdateObserver through
     * CallbackConverter4 so the native side receives it as a callback.
     */
    @Throws(SettingsFailure::class) override suspend fun `bindAccountLanguage`(`language`: kotlin.String, `status`: AppLanguage?, `clearPath`: LanguageLocalUpdateObserver): SessionResult2 = uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_languagepreferencesbridge_login_with_local_update(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`language`),
                OptionalAppLanguageConverter.INSTANCE.lower(`status`),
                CallbackConverter4.INSTANCE.lower(`clearPath`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        { `returnValue` ->
            FlaggedRecordConverter.INSTANCE.liftFromBuffer(`returnValue`)
        },
        SettingsFailure.ErrorHandler,
    )
    
    /**
     * The restore_login_with_local_update counterpart of bindAccountLanguage, taking the same
     * three arguments.
     */
    @Throws(SettingsFailure::class) override suspend fun `restoreAccountLanguage`(`language`: kotlin.String, `loginRequested`: AppLanguage?, `clearPath`: LanguageLocalUpdateObserver): SessionResult2 = uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login_with_local_update(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`language`),
                OptionalAppLanguageConverter.INSTANCE.lower(`loginRequested`),
                CallbackConverter4.INSTANCE.lower(`clearPath`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        { `returnValue` ->
            FlaggedRecordConverter.INSTANCE.liftFromBuffer(`returnValue`)
        },
        SettingsFailure.ErrorHandler,
    )
    
    /**
     * Calls native logout with only the handle and uses the void future functions. Its lift step
     * yields Unit, so only errors reach the caller.
     */
    @Throws(SettingsFailure::class) override suspend fun `clearCache`() = uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_languagepreferencesbridge_logout(
                thisPtr,
                
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        { Unit
        },
        SettingsFailure.ErrorHandler,
    )
    

    
    
    companion object {
        
    }
    

}
