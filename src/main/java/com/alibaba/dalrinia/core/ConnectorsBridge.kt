/*
 * Wraps one native object behind a JNA pointer and exposes it as a ConnectorsManager. Every
 * manager method routes through callWithPointer, which reserves a call slot in callCounter and
 * hands the result of cloneHandle to a native function together with the converted arguments. It
 * then checks the returned status, which raises a Kotlin exception on failure. Suspend methods
 * only start a native future inside that block and leave polling, completion, freeing and lifting
 * to uniffiRustCallAsync. callCounter and wasDestroyed together decide when the cleaner releases
 * the native object: on destroy/close, or on the last in-flight call, whichever comes later.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.ConnectorsListener as ConnectorsChangeListener
import unnamed.ConnectorsManager
import unnamed.ConnectorsSnapshot
import com.alibaba.dalrinia.core.ConnectorsChangeListenerConverter as FfiConverterTypeConnectorsChangeListener
import com.alibaba.dalrinia.core.ConnectionState2 as ConnectorsConnectOutcome
import unnamed.NoPointer

/**
 * Lifetime rule: the native object stays alive while the owner has not called destroy/close or
 * while any call is running; it is released exactly when callCounter first reaches zero.
 */
open class ConnectorsBridge : Disposable, AutoCloseable, ConnectorsManager {

    /**
     * Makes destroy one-shot, so repeated close() or destroy() calls never decrement callCounter
     * more than once.
     */
    private val wasDestroyed = AtomicBoolean(false)

    /**
     * Starts at 1 for the owner's reference and gains one per running call; 0 means released. For
     * example, destroy during one call moves it 2 to 1, and that call's finally moves it 1 to 0
     * and cleans.
     */
    private val callCounter = AtomicLong(1)

    /**
     * Null only for an instance built with NoPointer; cloneHandle dereferences it with !!, so such
     * an instance cannot reach any native method.
     */
    val handle: Pointer?
    val cleaner: CleanerFacade.Cleanable

    /**
     * Creates an instance that has no native object behind it.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // With a null handle the registered HandleReleaser does nothing when run, so cleaning this
        // instance touches no native memory.
        this.handle = null
        this.cleaner = UniffiLib.CLEANER.register(this, HandleReleaser(null))
    }

    /**
     * The bridge takes over this handle; the HandleReleaser registered below frees it once the
     * cleaner runs.
     */
    constructor(handle: Pointer) {
        this.handle = handle
        this.cleaner = UniffiLib.CLEANER.register(this, HandleReleaser(handle))
    }

    /**
     * Nested rather than inner, so it holds only the pointer and no reference to the bridge; a
     * cleaner action that referenced its own object would keep that object reachable.
     */
    class HandleReleaser(val handle: Pointer?) : Runnable {
        override fun run() {
            // A null handle skips the native free call entirely.
            handle?.let { cPtr ->
                val _status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_connectorsbridge(cPtr, _status)
                // A failed free is reported through the generic ErrorHandler, not
                // ConnectorsException.
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, _status)
            }
        }
    }

    /**
     * Drops the owner's reference that callCounter started with; after this, callWithPointer
     * refuses new calls once the count reaches zero.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initialization above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If a call is still running, the count stays above zero here and that call's
                // finally block performs the clean instead.
                this.cleaner.clean()
            }
        }
    }

    /**
     * Lets the bridge be used with Kotlin's use or Java try-with-resources; it does the same work
     * as destroy.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Runs [block] with a fresh clone of the native pointer while holding a call reference,
     * so the native object is not freed during the call.
     */
    internal inline fun <R> callWithPointer(block: (Pointer) -> R): R {
        // Compare-and-set loop: read the count, refuse if it is already 0 (released) or at
        // Long.MAX_VALUE, and increment only if no other thread changed it in between, otherwise
        // retry.
        do {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        try {
            // The block receives the pointer returned by cloneHandle, not the stored handle
            // itself.
            return block(this.cloneHandle())
        } finally {
            // Releases this call's slot; when destroy ran during the call, this decrement reaches
            // zero and frees the native object.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleaner.clean()
            }
        }
    }

    /**
     * Only callWithPointer calls this in this class; calling it directly bypasses the call counter
     * and so gives no protection against a concurrent release.
     */
    fun cloneHandle(): Pointer {
        val _status = UniffiRustCallStatus()
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_connectorsbridge(handle!!, _status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, _status)
        return pointer
    }

    /**
     * categoryId may be null, so it is lowered with StringConverter, whereas the non-null id
     * parameters elsewhere use FfiConverterString.
     */
    @Throws(ConnectorsException::class)
    override fun `selectCategory`(`categoryId`: kotlin.String?) {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_select_category(it,
                StringConverter.INSTANCE.lower(`categoryId`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * The callWithPointer block only creates the native future and returns its handle, so the call
     * slot is released before the future completes. uniffiRustCallAsync then polls it, completes
     * it, frees it and lifts the buffer into a LoadState.
     */
    @Throws(ConnectorsException::class)
    override suspend fun `saveConfigure`(`formId`: kotlin.String, `formData`: kotlin.String,
                                         `fieldValues`: Map<kotlin.String, kotlin.String>): LoadState {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_save_configure(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(`formId`), FfiConverterString.INSTANCE.lower(`formData`),
                    FfiConverterMapStringString.Instance.lower(`fieldValues`),
                )
            },
            { r, callback, ref -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(r, callback, ref) },
            { r, ref -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(r, ref) },
            { r -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(r) },
            { FfiConverterTypeConnectorsConfigureSave.INSTANCE.lift(it) },
            ConnectorsException.ErrorHandler,
        )
    }

    /**
     * No arguments and no result; a native failure surfaces as ConnectorsException through its
     * ErrorHandler.
     */
    @Throws(ConnectorsException::class)
    override fun `retrySearch`() {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_retry_search(it, _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * Same shape as retrySearch: the pointer is the only argument and success returns Unit.
     */
    @Throws(ConnectorsException::class)
    override fun `openSearch`() {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_open_search(it, _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * id is lowered to the native string form before the call; the call slot covers only the
     * native call itself.
     */
    @Throws(ConnectorsException::class)
    override fun `openDetail`(`id`: kotlin.String) {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_open_detail(it,
                FfiConverterString.INSTANCE.lower(`id`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * The listener is lowered with the listener converter. The value returned natively is lifted
     * into a ConnectorsChangeSubscription by liftFfi only after callWithPointer has released its
     * slot.
     */
    @Throws(ConnectorsException::class)
    override fun `observeChanges`(`listener`: ConnectorsChangeListener): ConnectorsChangeSubscription {
        return FfiConverterTypeNativeHandle.INSTANCE.liftFfi(callWithPointer {
            val _status = UniffiRustCallStatus()
            val _retval = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_observe_changes(it,
                FfiConverterTypeConnectorsChangeListener.lower(`listener`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
            _retval
        })
    }

    /**
     * Both arguments are lowered before the native call: id with FfiConverterString and enabled
     * with BooleanConverter.
     */
    @Throws(ConnectorsException::class)
    override fun `setEnabled`(`id`: kotlin.String, `enabled`: kotlin.Boolean) {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_set_enabled(it,
                FfiConverterString.INSTANCE.lower(`id`), BooleanConverter.INSTANCE.lower(`enabled`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * Takes a single id and returns nothing; errors map through ConnectorsException.ErrorHandler
     * like the other id-based commands.
     */
    @Throws(ConnectorsException::class)
    override fun `disconnect`(`id`: kotlin.String) {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_disconnect(it,
                FfiConverterString.INSTANCE.lower(`id`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * Pointer-only command like open and refresh.
     */
    @Throws(ConnectorsException::class)
    override fun `connectReturned`() {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_connect_returned(it, _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * The tab value is lowered with ConnectorsTabConverter before the call.
     */
    @Throws(ConnectorsException::class)
    override fun `selectTab`(`tab`: ConnectorsTab) {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_select_tab(it,
                ConnectorsTabConverter.INSTANCE.lower(`tab`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * text is nullable and lowered with StringConverter, as in selectCategory.
     */
    @Throws(ConnectorsException::class)
    override fun `openInstalledInSession`(`text`: kotlin.String?) {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_open_installed_in_session(it,
                StringConverter.INSTANCE.lower(`text`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    @Throws(ConnectorsException::class)
    override fun `uninstall`(`id`: kotlin.String) {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_uninstall(it,
                FfiConverterString.INSTANCE.lower(`id`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * Synchronous counterpart to beginConnect: it returns Unit instead of an outcome.
     */
    @Throws(ConnectorsException::class)
    override fun `connect`(`id`: kotlin.String) {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_connect(it,
                FfiConverterString.INSTANCE.lower(`id`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * Same async pattern as saveConfigure; the finished buffer is lifted by
     * FfiConverterTypeConnectorsConnectOutcome into the type imported under the
     * ConnectorsConnectOutcome alias.
     */
    @Throws(ConnectorsException::class)
    override suspend fun `beginConnect`(`id`: kotlin.String): ConnectorsConnectOutcome {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_begin_connect(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(`id`),
                )
            },
            { r, callback, ref -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(r, callback, ref) },
            { r, ref -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(r, ref) },
            { r -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(r) },
            { FfiConverterTypeConnectorsConnectOutcome.INSTANCE.lift(it) },
            ConnectorsException.ErrorHandler,
        )
    }

    /**
     * Follows the same future flow as saveConfigure and lifts its result with the same
     * FfiConverterTypeConnectorsConfigureSave converter.
     */
    @Throws(ConnectorsException::class)
    override suspend fun `saveConfigureAndEnable`(`id`: kotlin.String, `payload`: kotlin.String,
                                                  `credentials`: Map<kotlin.String, kotlin.String>): LoadState {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_save_configure_and_enable(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(`id`), FfiConverterString.INSTANCE.lower(`payload`),
                    FfiConverterMapStringString.Instance.lower(`credentials`),
                )
            },
            { r, callback, ref -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(r, callback, ref) },
            { r, ref -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(r, ref) },
            { r -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(r) },
            { FfiConverterTypeConnectorsConfigureSave.INSTANCE.lift(it) },
            ConnectorsException.ErrorHandler,
        )
    }

    /**
     * Pointer-only command; its effect shows up through snapshot or observeChanges, not through a
     * return value here.
     */
    @Throws(ConnectorsException::class)
    override fun `loadMore`() {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_load_more(it, _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    override fun `snapshot`(): ConnectorsSnapshot {
        return FfiConverterSessionSnapshot.INSTANCE.liftFromRustBuffer(callWithPointer {
            val _status = UniffiRustCallStatus()
            val _retval = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_snapshot(it, _status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, _status)
            _retval
        })
    }

    /**
     * Takes one id like uninstall and connect; the converted id is its only argument besides the
     * pointer.
     */
    @Throws(ConnectorsException::class)
    override fun `install`(`id`: kotlin.String) {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_install(it,
                FfiConverterString.INSTANCE.lower(`id`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * Async counterpart of activate; it uses the same FfiConverterConnectorsActivateOutcome lift
     * once the native future completes.
     */
    @Throws(ConnectorsException::class)
    override suspend fun `activateFromList`(`id`: kotlin.String): ConnectorsActivateOutcome {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_activate_from_list(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(`id`),
                )
            },
            { r, callback, ref -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(r, callback, ref) },
            { r, ref -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(r, ref) },
            { r -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(r) },
            { FfiConverterConnectorsActivateOutcome.INSTANCE.lift(it) },
            ConnectorsException.ErrorHandler,
        )
    }

    /**
     * Pointer-only command with ConnectorsException error mapping.
     */
    @Throws(ConnectorsException::class)
    override fun `open`() {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_open(it, _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    @Throws(ConnectorsException::class)
    override fun `refresh`() {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_refresh(it, _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * Pointer-only command, shaped like retrySearch.
     */
    @Throws(ConnectorsException::class)
    override fun `retryDetail`() {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_retry_detail(it, _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    @Throws(ConnectorsException::class)
    override fun `closeSearch`() {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_close_search(it, _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    @Throws(ConnectorsException::class)
    override fun `openInstalled`() {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_open_installed(it, _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * Uses the generic ErrorHandler and leaves callCounter and wasDestroyed untouched, so destroy
     * or close is still needed to release the native object.
     */
    override fun `shutdown`() {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_shutdown(it, _status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, _status)
        }
    }

    /**
     * Synchronous: the raw native value leaves callWithPointer first and is lifted into a
     * ConnectorsActivateOutcome afterwards, outside the call slot.
     */
    @Throws(ConnectorsException::class)
    override fun `activate`(`id`: kotlin.String): ConnectorsActivateOutcome {
        return FfiConverterConnectorsActivateOutcome.INSTANCE.lift(callWithPointer {
            val _status = UniffiRustCallStatus()
            val _retval = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_activate(it,
                FfiConverterString.INSTANCE.lower(`id`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
            _retval
        })
    }

    /**
     * Takes one id, lowered with FfiConverterString, and returns Unit.
     */
    @Throws(ConnectorsException::class)
    override fun `reset`(`id`: kotlin.String) {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_reset(it,
                FfiConverterString.INSTANCE.lower(`id`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * Single string argument lowered with FfiConverterString; errors map through
     * ConnectorsException.ErrorHandler.
     */
    @Throws(ConnectorsException::class)
    override fun `changeQuery`(`id`: kotlin.String) {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_change_query(it,
                FfiConverterString.INSTANCE.lower(`id`), _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * Pointer-only command, shaped like closeSearch.
     */
    @Throws(ConnectorsException::class)
    override fun `closeDetail`() {
        callWithPointer {
            val _status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_close_detail(it, _status)
            uniffiCheckCallStatus(ConnectorsException.ErrorHandler, _status)
        }
    }

    /**
     * Async like saveConfigure; the completed buffer is lifted into a FormLoadState by
     * FfiConverterTypeConnectorsConfigureLoad.
     */
    @Throws(ConnectorsException::class)
    override suspend fun `loadConfigure`(`id`: kotlin.String): FormLoadState {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_connectorsbridge_load_configure(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(`id`),
                )
            },
            { r, callback, ref -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(r, callback, ref) },
            { r, ref -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(r, ref) },
            { r -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(r) },
            { FfiConverterTypeConnectorsConfigureLoad.INSTANCE.lift(it) },
            ConnectorsException.ErrorHandler,
        )
    }

    companion object

}
