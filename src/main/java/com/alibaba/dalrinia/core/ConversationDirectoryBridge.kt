package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import com.alibaba.dalrinia.core.Disposable
import unnamed.FfiContext
import unnamed.LoginEvent
import unnamed.NativeCallbackConverter

/**
 * Kotlin side of a native conversation directory object reached through handle. Every method
 * follows one pattern: take a use on callCounter, call native code with a clone of handle, then
 * release the use. The native object is freed only after destroy() has run and every call in
 * flight has returned.
 */
open class ConversationDirectoryBridge : Disposable, AutoCloseable, ConversationDirectoryApi {

    /**
     * Null only for instances built with the FfiContext constructor. clonePointer dereferences it
     * with !!, so any method called on such an instance throws NullPointerException once it has
     * taken its use, and the finally block then releases that use.
     */
    val handle: Pointer?
    val cleanable: CleanerFacade.Cleanable

    /**
     * Set once. It ensures the initial count of 1 is dropped only once, even if destroy() and
     * close() are both called or run on several threads.
     */
    private val destroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the reference this instance holds itself, which destroy() drops. Each call
     * adds one for as long as it runs. Example: with two calls running, destroy() takes it from 3
     * to 2, and the free happens in whichever finally block takes it from 1 to 0.
     */
    private val callCounter = AtomicLong(1)

    /**
     * This instance takes the pointer as its own and frees it through the registered clean action.
     */
    constructor(pointer: Pointer) {
        this.handle = pointer
        // The clean action captures only the pointer, not this, so registering it does not keep
        // this instance reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Builds an instance with no native object. Its clean action gets null and does nothing when
     * run.
     */
    constructor(noPointer: FfiContext) {
        this.handle = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Lets use {} and try-with-resources release the native object. It only forwards to destroy(),
     * so a second close has no further effect.
     */
    @Synchronized
    override fun close() {
        destroy()
    }

    /**
     * Frees nothing while calls are in flight. It only drops the initial count, and the last
     * call's finally block performs the free.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.destroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call holds a use. Otherwise the free is left to whichever
                // call finishes last.
                cleanable.clean()
            }
        }
    }
    /**
     * Suspending methods hold the use only while the native future is created, not while it is
     * awaited. If destroy() runs during the await, handle can be freed while the future is still
     * pending. The native call was given the clone, not handle.
     */
    override suspend fun confirmDeletion() {
        // Check call counter atomically using a loop with compareAndSet
        while (true) {
            // The increment goes only through compareAndSet, so a count another thread has just
            // taken to 0 is never raised back to 1. A destroyed object cannot be revived.
            val current = callCounter.get()
            // 0 means destroy() has run and no call is in flight, so handle may already be freed.
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps the increment from wrapping to Long.MIN_VALUE,
            // which would leave the count far from the 0 that triggers the free.
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        // The clone is taken inside try, so a failure in clonePointer or in lowering an argument
        // still releases the use in finally.
        val rustFuture = try {
            val pointerClone = this.clonePointer()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_delete(
                pointerClone
            )
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // In a suspending method this can free handle before the future below is awaited,
                // if destroy() ran in the meantime.
                cleanable.clean()
            }
        }
        // The three lambdas poll, complete and free the native future. The void variants match the
        // lift, which yields Unit. A failure status from the future is raised through
        // ErrorHandler.
        uniffiRustCallAsync(
            rustFuture,
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, callStatus -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, callStatus) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE
        )
    }
    /**
     * Synchronous methods hold the use for the whole native call, so a destroy() during the call
     * defers the free until the call returns.
     */
    override fun confirmDeleteClosed() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            // A fresh status is used for each call. It is written by the native call and read
            // right after, so it is never shared between calls or threads.
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_closed(pointerClone, rustCallStatus)
            // Turns a failure status from the native call into an exception. The finally block
            // still releases the use.
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Same synchronous pattern as confirmDeleteClosed: the use is held across the native call and
     * released in finally.
     */
    override fun confirmDeleteHidden() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_hidden(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous. The use is held across the native call, and a failure status is thrown after
     * the call returns.
     */
    override fun cancelDelete() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_delete(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous. Same use counting and status check as confirmDeleteClosed.
     */
    override fun dismissDeleteFailure() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_delete_failure(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous. Both arguments are lowered inside try after the use is taken, so a throw while
     * lowering still releases it.
     */
    override fun applyPresentationStatusUpdate(`sessionId`: String, `status`: ConversationDirectoryPresentationStatus) {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_presentation_status_update(pointerClone, FfiConverterString.INSTANCE.lower(`sessionId`), ConversationDirectoryPresentationStatusConverter.INSTANCE.lower(`status`), rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous. Same use counting and status check as confirmDeleteClosed.
     */
    override fun dismissPinFailure() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_pin_failure(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous. Same use counting and status check as confirmDeleteClosed.
     */
    override fun dismissRenameFailure() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_rename_failure(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Suspending. As in confirmDeletion, the use covers only creating the future, not awaiting it.
     */
    override suspend fun loadNext() {
        // Check call counter atomically using a loop with compareAndSet
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        val rustFuture = try {
            val pointerClone = this.clonePointer()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_load_next_page(
                pointerClone
            )
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
        uniffiRustCallAsync(
            rustFuture,
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, callStatus -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, callStatus) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE
        )
    }
    /**
     * Suspending. The use is released before the future is awaited.
     */
    override suspend fun retry() {
        // Check call counter atomically using a loop with compareAndSet
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        val rustFuture = try {
            val pointerClone = this.clonePointer()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_initial(
                pointerClone
            )
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
        uniffiRustCallAsync(
            rustFuture,
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, callStatus -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, callStatus) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE
        )
    }
    /**
     * Synchronous. exporter is lowered with NativeCallbackConverter inside try, after the use is
     * taken.
     */
    override fun installAnalytics(`exporter`: LoginEvent) {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_install_analytics(pointerClone, NativeCallbackConverter.INSTANCE.lower(`exporter`), rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Suspending. newTitle is lowered while the use is held, and the use is released before the
     * await.
     */
    override suspend fun renameSession(`newTitle`: String) {
        // Check call counter atomically using a loop with compareAndSet
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        val rustFuture = try {
            val pointerClone = this.clonePointer()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_rename(
                pointerClone,
                FfiConverterString.INSTANCE.lower(`newTitle`)
            )
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
        uniffiRustCallAsync(
            rustFuture,
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, callStatus -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, callStatus) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE
        )
    }
    /**
     * Suspending. The use is released before the future is awaited.
     */
    override suspend fun retryNext() {
        // Check call counter atomically using a loop with compareAndSet
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        val rustFuture = try {
            val pointerClone = this.clonePointer()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_next_page(
                pointerClone
            )
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
        uniffiRustCallAsync(
            rustFuture,
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, callStatus -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, callStatus) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE
        )
    }
    /**
     * Suspending. The use is released before the future is awaited.
     */
    override suspend fun resume() {
        // Check call counter atomically using a loop with compareAndSet
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        val rustFuture = try {
            val pointerClone = this.clonePointer()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_resume_and_refresh(
                pointerClone
            )
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
        uniffiRustCallAsync(
            rustFuture,
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, callStatus -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, callStatus) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE
        )
    }
    /**
     * Suspending. value may be null and is passed to StringConverter.lowerToRustBuffer without a
     * check here.
     */
    override suspend fun referenceTimeChanged(`value`: String?) {
        // Check call counter atomically using a loop with compareAndSet
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        val rustFuture = try {
            val pointerClone = this.clonePointer()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_active_session_changed(
                pointerClone,
                StringConverter.INSTANCE.lowerToRustBuffer(`value`)
            )
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
        uniffiRustCallAsync(
            rustFuture,
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, callStatus -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, callStatus) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE
        )
    }
    /**
     * Synchronous. Same use counting and status check as confirmDeleteClosed.
     */
    override fun cancelRename() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_rename(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous with a result. The Boolean is returned from inside try, so finally releases the
     * use after the byte is lifted.
     */
    override fun requestDelete(`sessionId`: String): Boolean {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            // Inside let, checkCallStatus runs before the byte is lifted, so an error status
            // throws instead of returning whatever byte the native call left.
            return UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_delete(pointerClone, FfiConverterString.INSTANCE.lower(`sessionId`), rustCallStatus).let {
                uniffiCheckCallStatus(errorHandler, rustCallStatus)
                // Booleans cross the boundary as one byte.
                BooleanConverter.INSTANCE.liftByte(it)
            }
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Same shape as requestDelete: the status is checked before the result byte is lifted.
     */
    override fun requestRename(`sessionId`: String): Boolean {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            return UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_rename(pointerClone, FfiConverterString.INSTANCE.lower(`sessionId`), rustCallStatus).let {
                uniffiCheckCallStatus(errorHandler, rustCallStatus)
                BooleanConverter.INSTANCE.liftByte(it)
            }
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Suspending. Both arguments are lowered while the use is held, and the use is released before
     * the await.
     */
    override suspend fun requestPin(`sessionId`: String, `pinned`: Boolean) {
        // Check call counter atomically using a loop with compareAndSet
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        val rustFuture = try {
            val pointerClone = this.clonePointer()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_pin(
                pointerClone,
                FfiConverterString.INSTANCE.lower(`sessionId`),
                BooleanConverter.INSTANCE.lower(`pinned`)
            )
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
        uniffiRustCallAsync(
            rustFuture,
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, callStatus -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, callStatus) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE
        )
    }
    /**
     * Synchronous. Same use counting as the other methods, so a destroy() during this call defers
     * the free until it returns.
     */
    override fun shutdown()  {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_shutdown(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Suspending. sessionId and title are lowered while the use is held, and the use is released
     * before the await.
     */
    override suspend fun applyTitleUpdate(`sessionId`: String, `title`: String) {
        // Check call counter atomically using a loop with compareAndSet
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        val rustFuture = try {
            val pointerClone = this.clonePointer()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_title_update(
                pointerClone,
                FfiConverterString.INSTANCE.lower(`sessionId`),
                FfiConverterString.INSTANCE.lower(`title`)
            )
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
        uniffiRustCallAsync(
            rustFuture,
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, callStatus -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, callStatus) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE
        )
    }
    /**
     * Suspending. groupId is lowered while the use is held, and the use is released before the
     * await.
     */
    override suspend fun markScheduleGroupRead(`groupId`: String) {
        // Check call counter atomically using a loop with compareAndSet
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        val rustFuture = try {
            val pointerClone = this.clonePointer()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_mark_schedule_group_read(
                pointerClone,
                FfiConverterString.INSTANCE.lower(`groupId`)
            )
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
        uniffiRustCallAsync(
            rustFuture,
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, callStatus -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, callStatus) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ErrorHandler.INSTANCE
        )
    }
    /**
     * Synchronous. Same use counting and status check as confirmDeleteClosed.
     */
    override fun togglePinnedSectionCollapsed() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_toggle_pinned_section_collapsed(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Same shape as requestDelete: the status is checked before the result byte is lifted.
     */
    override fun taskClicked(`sessionId`: String): Boolean {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            return UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_clicked(pointerClone, FfiConverterString.INSTANCE.lower(`sessionId`), rustCallStatus).let {
                uniffiCheckCallStatus(errorHandler, rustCallStatus)
                BooleanConverter.INSTANCE.liftByte(it)
            }
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Same shape as requestDelete: the status is checked before the result byte is lifted.
     */
    override fun taskMenuOpened(`sessionId`: String): Boolean {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            return UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_opened(pointerClone, FfiConverterString.INSTANCE.lower(`sessionId`), rustCallStatus).let {
                uniffiCheckCallStatus(errorHandler, rustCallStatus)
                BooleanConverter.INSTANCE.liftByte(it)
            }
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Same shape as requestDelete. action is lowered with FfiConverterSidebarTaskMenuAction
     * while the use is held.
     */
    override fun taskMenuActionClicked(`sessionId`: String, `action`: `SidebarTaskMenuAction`): Boolean {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            return UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_action_clicked(pointerClone, FfiConverterString.INSTANCE.lower(`sessionId`), FfiConverterSidebarTaskMenuAction.INSTANCE.lower(`action`), rustCallStatus).let {
                uniffiCheckCallStatus(errorHandler, rustCallStatus)
                BooleanConverter.INSTANCE.liftByte(it)
            }
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous. Same use counting and status check as confirmDeleteClosed.
     */
    override fun taskMenuClosed() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_closed(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous. Same use counting and status check as confirmDeleteClosed.
     */
    override fun taskMenuHidden() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_hidden(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous. entry is lowered with FfiConverterSidebarEntry inside try, after the use is
     * taken.
     */
    override fun sidebarEntryClicked(`entry`: SidebarEntry) {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_entry_clicked(pointerClone, FfiConverterSidebarEntry.INSTANCE.lower(`entry`), rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous. Same use counting and status check as confirmDeleteClosed.
     */
    override fun sidebarPanelHidden() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_hidden(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous. Same use counting and status check as confirmDeleteClosed.
     */
    override fun sidebarPanelClosed() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_closed(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous query. The status is checked before the result byte is lifted.
     */
    override fun isDeleteConfirmVisible(): Boolean {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            return UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_visible(pointerClone, rustCallStatus).let {
                uniffiCheckCallStatus(errorHandler, rustCallStatus)
                BooleanConverter.INSTANCE.liftByte(it)
            }
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous query. The status is checked before the result byte is lifted.
     */
    override fun isSidebarPanelVisible(): Boolean {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            return UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_visible(pointerClone, rustCallStatus).let {
                uniffiCheckCallStatus(errorHandler, rustCallStatus)
                BooleanConverter.INSTANCE.liftByte(it)
            }
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous query. The status is checked before the result byte is lifted.
     */
    override fun isTaskMenuVisible(): Boolean {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            return UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_visible(pointerClone, rustCallStatus).let {
                uniffiCheckCallStatus(errorHandler, rustCallStatus)
                BooleanConverter.INSTANCE.liftByte(it)
            }
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    /**
     * Synchronous. Same use counting and status check as confirmDeleteClosed.
     */
    override fun suspendConversation() {
        // Check if the pointer has been destroyed (thread-safe check)
        // Check call counter atomically
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
            // CAS failed, retry
        }
        try {
            // Call the actual method on a cloned pointer
            val pointerClone = this.clonePointer()
            val errorHandler = ErrorHandler.INSTANCE
            val rustCallStatus = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_conversationdirectorybridge_suspend(pointerClone, rustCallStatus)
            uniffiCheckCallStatus(errorHandler, rustCallStatus)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Frees the native object once the cleaner runs.
    class UniffiCleanAction(val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer, from the FfiContext constructor, means there is nothing to free.
            pointer?.let { ptr ->
                val errorHandler = ErrorHandler.INSTANCE
                val rustCallStatus = UniffiRustCallStatus()
                // Frees the pointer stored at construction, not a clone.
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_conversationdirectorybridge(ptr, rustCallStatus)
                uniffiCheckCallStatus(errorHandler, rustCallStatus)
            }
        }
    }

    /**
     * Lends block a clone of handle under the same use counting as the methods above, so the
     * native object is not freed while block runs. The use is released whether block returns or
     * throws.
     */
    fun <R> withPointer(block: (Pointer) -> R): R {
        // Check call counter atomically for read-only uses of the pointer to help ensure we don't
        // accidentally free it while using it.
        while (true) {
            val current = callCounter.get()
            if (current == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
        }

        return try {
            // The clone is taken inside try, so a failure in clonePointer still releases the use.
            block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Does not touch callCounter. A caller must hold a use first, or handle could be freed during
     * the clone; every caller in this class does so.
     */
    fun clonePointer(): Pointer {
        val errorHandler = ErrorHandler.INSTANCE
        val rustCallStatus = UniffiRustCallStatus()
        // Throws NullPointerException for instances made with the FfiContext constructor, before
        // any native call.
        val pointerClone =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_conversationdirectorybridge(handle!!, rustCallStatus)
        uniffiCheckCallStatus(errorHandler, rustCallStatus)
        return pointerClone
    }

    companion object {}
}
