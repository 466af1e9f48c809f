/*
 * Wraps a native feedback bridge from the qw_ffi library and exposes its operations as Kotlin
 * calls: some return directly, while submit, submitDiagnosticsOnly and retry suspend on a native
 * future. Each operation goes through withPointer, which counts the call in callCounter, hands the
 * block a cloned native pointer and releases the count afterwards. destroy or close drops the
 * object's own initial count of 1. Whichever of destroy or the last finishing call brings the
 * counter to 0 runs the cleaner, which frees the native object through UniffiCleanAction.
 * Arguments are lowered by converter singletons and results are lifted back, with the status of
 * synchronous calls checked before a result is used.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.ByteArrayLoader
import unnamed.DiagnosticsHandle
import unnamed.FeedbackDevicePayload as FeedbackDiagnostics
import unnamed.FeedbackOperations
import unnamed.FeedbackSnapshot
import unnamed.FeedbackTarget
import unnamed.Failures
import unnamed.LoginEvent
import unnamed.NativeCallbackConverter
import com.alibaba.dalrinia.core.NativeObject
import unnamed.ObjectMessages

/**
 * Feedback bridge backed by a native qw_ffi object.
 *
 * Every native call holds a reference through `callCounter`, so the native
 * object is freed only after `destroy` and once no call is running.
 */
public open class FeedbackBridge : Disposable, AutoCloseable, FeedbackOperations {

    /**
     * Adopts an existing native pointer and registers a cleaner whose action frees that pointer,
     * so the native object's lifetime is tied to this instance.
     */
    public constructor(handle: Pointer) {
        this.handle = handle
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Leaves handle null, so the clean action registered here has nothing to free.
     */
    public constructor(config: BridgeConfig) {
        this.handle = null
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Creates the native object first and then delegates to the pointer constructor. session and
     * core are passed as clones, and a failing status is raised through
     * FeedbackFailure.ErrorHandler before any cleaner is registered.
     */
    public constructor(
        session: Session,
        core: Logging2,
        userId: String,
        logging: NativeObject
    ) : this(
        run<Pointer> {
            val status = UniffiRustCallStatus()
            val pointer = UniffiLib.INSTANCE
                .uniffi_qw_ffi_fn_constructor_feedbackbridge_new(
                    session.cloneHandle(),
                    core.uniffiClonePointer(),
                    FfiConverterString.INSTANCE.lower(userId),
                    ObjectHandleConverter2.INSTANCE.lower(logging),
                    status
                )
            uniffiCheckCallStatus(FeedbackFailure.ErrorHandler, status)
            pointer
        }
    )

    /**
     * Asks the native side for a new pointer to the same object. handle must be non-null here, and
     * the status is checked with the generic ErrorHandler.
     */
    fun clonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        val pointer =
            UniffiLib.INSTANCE
            .uniffi_qw_ffi_fn_clone_feedbackbridge(handle!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return pointer
    }

    /**
     * Set once by destroy, so the initial reference is dropped only once even if destroy and close
     * are both called.
     */
    private val destroyed: AtomicBoolean = AtomicBoolean(false)

    /**
     * Starts at 1, the reference held by the object itself until destroy, and each running call
     * adds 1. Example: idle at 1, 2 during a call, back to 1 afterwards; destroy then takes it to
     * 0 and cleans.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    protected val handle: Pointer?
    protected val cleaner: CleanerFacade.Cleanable

    /**
     * The raw native value is turned into a Kotlin Boolean by BooleanConverter only after
     * withPointer has returned and released the call reference.
     */
    public override val isPageVisible: Boolean
        get() =
            BooleanConverter.INSTANCE.lift(
                withPointer { pointer ->
                    val status = UniffiRustCallStatus()
                    val result = UniffiLib.INSTANCE
                        .uniffi_qw_ffi_fn_method_feedbackbridge_page_visible(pointer, status)
                    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                    result
                }
            )

    /**
     * page is serialized into a buffer for the native call, and the result is lifted to Boolean
     * the same way as in isPageVisible.
     */
    public override fun isScreenshotPickerOpened(page: FeedbackTarget): Boolean =
        BooleanConverter.INSTANCE.lift(
            withPointer { pointer ->
                val status = UniffiRustCallStatus()
                val result = UniffiLib.INSTANCE
                    .uniffi_qw_ffi_fn_method_feedbackbridge_screenshot_picker_opened(
                        pointer,
                        FeedbackEntryConverter.INSTANCE.lowerToRustBuffer(page),
                        status
                    )
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                result
            }
        )

    /**
     * Returns nothing on success; a failed native check surfaces through
     * FeedbackFailure.ErrorHandler rather than the generic handler.
     */
    @Throws(FeedbackFailure::class)
    public override fun validate(request: FeedbackTarget) {
        withPointer { pointer ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE
                .uniffi_qw_ffi_fn_method_feedbackbridge_validate(
                    pointer,
                    FeedbackEntryConverter.INSTANCE.lowerToRustBuffer(request),
                    status
                )
            uniffiCheckCallStatus(FeedbackFailure.ErrorHandler, status)
        }
    }

    /**
     * After the future come the poll, complete and free functions for a void future. They are
     * followed by an empty lift, because no value comes back, and errors are mapped through
     * FeedbackFailure.ErrorHandler.
     */
    @Throws(FeedbackFailure::class)
    public override suspend fun submitDiagnosticsOnly(request: FeedbackDiagnostics, speedtest: String) {
        // The call reference is held only while the native future is created.
        uniffiRustCallAsync(
            withPointer { pointer ->
                UniffiLib.INSTANCE
                    .uniffi_qw_ffi_fn_method_feedbackbridge_submit_diagnostics_only(
                        pointer,
                        SevenFieldRecordConverter.INSTANCE.lowerToRustBufferAlt(request),
                        FfiConverterString.INSTANCE.lower(speedtest)
                    )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE
                    .ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation ->
                UniffiLib.INSTANCE
                    .ffi_qw_ffi_rust_future_complete_void(future, continuation)
            },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { },
            FeedbackFailure.ErrorHandler
        )
    }

    /**
     * Same async pattern as submitDiagnosticsOnly. The target, payload, speedtest string and
     * attachments loader are all lowered before the native future is created.
     */
    @Throws(FeedbackFailure::class)
    public override suspend fun submit(
        page: FeedbackTarget,
        request: FeedbackDiagnostics,
        speedtest: String,
        attachments: ByteArrayLoader
    ) {
        uniffiRustCallAsync(
            withPointer { pointer ->
                UniffiLib.INSTANCE
                    .uniffi_qw_ffi_fn_method_feedbackbridge_submit(
                        pointer,
                        FeedbackEntryConverter.INSTANCE.lowerToRustBuffer(page),
                        SevenFieldRecordConverter.INSTANCE.lowerToRustBufferAlt(request),
                        FfiConverterString.INSTANCE.lower(speedtest),
                        ObjectHandleConverter.INSTANCE.lower(attachments)
                    )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE
                    .ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation ->
                UniffiLib.INSTANCE
                    .ffi_qw_ffi_rust_future_complete_void(future, continuation)
            },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { },
            FeedbackFailure.ErrorHandler
        )
    }

    /**
     * loginEvent is handed to the native side through NativeCallbackConverter. The status uses the
     * generic ErrorHandler, so this method declares no FeedbackFailure.
     */
    public override fun installAnalytics(loginEvent: LoginEvent) {
        withPointer { pointer ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE
                .uniffi_qw_ffi_fn_method_feedbackbridge_install_analytics(
                    pointer,
                    NativeCallbackConverter.INSTANCE.lower(loginEvent),
                    status
                )
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    /**
     * Async like submit, but the native call needs only the pointer.
     */
    @Throws(FeedbackFailure::class)
    public override suspend fun retry() {
        uniffiRustCallAsync(
            withPointer { pointer ->
                UniffiLib.INSTANCE
                    .uniffi_qw_ffi_fn_method_feedbackbridge_retry(pointer)
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE
                    .ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation ->
                UniffiLib.INSTANCE
                    .ffi_qw_ffi_rust_future_complete_void(future, continuation)
            },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { },
            FeedbackFailure.ErrorHandler
        )
    }

    /**
     * Unlike retry, this is synchronous and holds the call reference until the native call
     * returns.
     */
    public override fun cancel() {
        withPointer { pointer ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE
                .uniffi_qw_ffi_fn_method_feedbackbridge_cancel(pointer, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    /**
     * Only close is synchronized; destroy itself relies on the compare-and-set on destroyed.
     */
    @Synchronized
    public override fun close() {
        this.destroy()
    }

    public override fun destroy() {
        // Only allow a single call to this method.
        if (this.destroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of `1` given to `callCounter`
            // during object construction. This ensures that we only clean up when
            // `this.destroy()` is called but there are currently zero active callers
            // and thus zero pending calls to decrement the counter (in `withPointer`).
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs UniffiCleanAction, which frees the native object.
                cleaner.clean()
            }
        }
    }

    public companion object {
        /**
         * Builds the native object with a diagnostics handle as well, then turns the pointer into
         * a bridge through FfiConverterTypeFeedbackBridge instead of calling a constructor.
         */
        @Throws(FeedbackFailure::class)
        public fun create(
            session: Session,
            core: Logging2,
            userId: String,
            logging: NativeObject,
            diagnostics: DiagnosticsHandle
        ): FeedbackBridge {
            val status = UniffiRustCallStatus()
            val pointer = UniffiLib.INSTANCE
                .uniffi_qw_ffi_fn_constructor_feedbackbridge_with_diagnostics(
                    session.cloneHandle(),
                    core.uniffiClonePointer(),
                    FfiConverterString.INSTANCE.lower(userId),
                    ObjectHandleConverter2.INSTANCE.lower(logging),
                    DiagnosticsHandleConverter.INSTANCE.lower(diagnostics),
                    status
                )
            uniffiCheckCallStatus(FeedbackFailure.ErrorHandler, status)
            return FfiConverterTypeFeedbackBridge.INSTANCE.lift(pointer)
        }
    }

    internal inline fun <R> withPointer(block: (Pointer) -> R): R {
        // Take a call reference first so the native object cannot be freed while in use.
        do {
            // The loop retries when another thread changes the count between get and
            // compareAndSet. A count of 0 means destroy already released the last reference, and
            // Long.MAX_VALUE is refused because count + 1 would wrap negative.
            val count = callCounter.get()
            if (count == 0L) {
                Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"))
            }
            if (count == Long.MAX_VALUE) {
                Failures.fail(ObjectMessages.describe(this, " call counter would overflow"))
            }
        } while (!callCounter.compareAndSet(count, count + 1L))
        try {
            // The block receives a fresh clone from clonePointer, not handle itself.
            return block(clonePointer())
        } finally {
            // If destroy ran during this call, this decrement is the one that reaches 0, for
            // example 2 to 1 by destroy and then 1 to 0 here, so the cleaner runs here.
            if (callCounter.decrementAndGet() == 0L) cleaner.clean()
        }
    }

    /**
     * The native record is lifted into a FeedbackSnapshot after the call reference is released.
     */
    public override fun snapshot(): FeedbackSnapshot =
        FfiConverterTypeRecord.INSTANCE.lift(
            withPointer { pointer ->
                val status = UniffiRustCallStatus()
                val result = UniffiLib.INSTANCE
                    .uniffi_qw_ffi_fn_method_feedbackbridge_snapshot(pointer, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                result
            }
        )

    /**
     * Leaves destroyed and callCounter unchanged, so this call does not take the place of destroy.
     */
    public override fun closeOwner() {
        withPointer { pointer ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE
                .uniffi_qw_ffi_fn_method_feedbackbridge_close_owner(pointer, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    /**
     * Holds only the pointer, not the bridge, so the cleaner can run it once the bridge is
     * unreachable. A null pointer makes run do nothing.
     */
    class UniffiCleanAction(val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { handle ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE
                    .uniffi_qw_ffi_fn_free_feedbackbridge(handle, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

}
