/*
 * Wraps a native Rust object held as a JNA Pointer and exposes its operations as Kotlin methods.
 * Each method lowers its arguments with converters, runs the matching exported function inside
 * withPointer and uniffiRustCallWithError, and lifts the result back where a lift is applied.
 * callCounter starts at one for the owner; each call adds one while it runs, and destroy removes
 * the owner's one. UniffiCleanAction frees the native object only after the owner and all running
 * calls have let go. Once the count reaches zero, every method that goes through withPointer
 * throws IllegalStateException instead of touching the pointer.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.NoPointer
import unnamed.NoticeRecord
import unnamed.WebsiteOperationRecovery
import unnamed.WebsiteRenderingInterface as WebsitePreviewRequest
import unnamed.WebsiteSnapshot

/**
 * Disposable supplies destroy and AutoCloseable supplies close, and both end in the same single
 * release of the owner's reference. Using the object in a use block and calling destroy directly
 * have the same effect, and after either one the other does nothing.
 */
open class WebsitePreviewBridge : Disposable, AutoCloseable {

    /**
     * Set only by the first destroy. It stops repeated destroy or close calls from decrementing
     * callCounter more than once, which would let the count reach zero and free the native object
     * while calls are still running.
     */
    private val closed = AtomicBoolean(false)

    // Outstanding uses of the pointer plus the one initial reference released by destroy().
    private val callCounter = AtomicLong(1L)

    /**
     * Null only for objects built with NoPointer.
     */
    val pointer: Pointer?

    val cleaner: CleanerFacade.Cleanable

    /**
     * This constructor can be used to instantiate a fake object. Any attempt to actually
     * use an object constructed this way will fail as there is no connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // Here pointer names the property just set to null, so the registered action holds null
        // and its run frees nothing; clonePointer's pointer!! makes every FFI method on such an
        // object throw.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The registered action holds only the raw pointer, not this wrapper. withPointer and
        // destroy trigger it through cleaner.clean() once the count reaches zero.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Throw [IllegalStateException] if the Rust object is gone (already destroyed).
     *
     * The [callCounter] represents the number of outstanding uses of the pointer + the
     * number of times it needs to be freed.
     *
     * The call counter is increased when we start using the pointer in a thread-safe way,
     * and decreased when done. If the call counter is 0, then the Rust pointer was already
     * destroyed and we just throw a [IllegalStateException].
     */
    fun <U> withPointer(block: (Pointer) -> U): U {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The count is read, checked, and only then claimed. If another thread changes it in
            // between, compareAndSet fails and the loop re-reads, so each check and its increment
            // always apply to the same value.
            val c = this@WebsitePreviewBridge.callCounter.get()
            // Zero means the owner and every call have released, and the clean action may already
            // have freed the native object. The loop only increments from a nonzero value, so once
            // the count is zero it never rises again.
            if (c == 0L) {
                throw IllegalStateException("${this@WebsitePreviewBridge.javaClass.simpleName} object has already been destroyed")
            }
            // At Long.MAX_VALUE, c + 1 would wrap to Long.MIN_VALUE, a nonzero value that would
            // break the zero test used to decide when to free.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this@WebsitePreviewBridge.javaClass.simpleName} call counter would overflow")
            }
        } while (! this@WebsitePreviewBridge.callCounter.compareAndSet(c, c + 1L))

        // The increment is already in place, so the finally must run even if clonePointer or the
        // block throws. Without it the count would stay raised and the native object would never
        // be freed.
        try {
            // Now we can safely do the method call without the pointer being freed concurrently.
            return block(clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this@WebsitePreviewBridge.callCounter.decrementAndGet() == 0L) {
          // This is reached when destroy released the owner's reference while this call was
          // running. For example, the count goes from 1 to 2 for the call, destroy lowers it to 1,
          // and this decrement to 0 frees the object on the calling thread.
          cleaner.clean()
        }
        }
    }

    /**
     * Each FFI method gets a clone of the stored pointer rather than the pointer itself. On an
     * object built with NoPointer, the !! throws NullPointerException here.
     */
    fun clonePointer(): Pointer =
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_websitepreviewbridge(pointer!!, status)
        }

    /**
     * Passes id and token as unsigned 64-bit values and lifts the native result back to ULong.
     * Native failures surface as WebsiteOpenFailure through its own handler rather than
     * ErrorHandler.INSTANCE.
     */
    @Throws(WebsiteOpenFailure::class)
    fun beginAccess(id: ULong, token: ULong): ULong =
        
    ULongConverter.INSTANCE.lift(
    withPointer {
    uniffiRustCallWithError(WebsiteOpenFailure.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access(
        it,
        ULongConverter.INSTANCE.lower(id), ULongConverter.INSTANCE.lower(token),
        _status)
}
    })
    

    /**
     * No return type is declared, so the method returns whatever the native function returns, with
     * no lift applied. The same holds for every expression-bodied method here that has no
     * converter around withPointer.
     */
    fun beginAccessMembers(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access_members(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status)
}
    }
    

    /**
     * Same shape as beginAccess, calling the native begin_deletion with id and token; a failure
     * surfaces as WebsiteOpenFailure.
     */
    @Throws(WebsiteOpenFailure::class)
    fun beginDeletion(id: ULong, token: ULong): ULong =
        
    ULongConverter.INSTANCE.lift(
    withPointer {
    uniffiRustCallWithError(WebsiteOpenFailure.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_deletion(
        it,
        ULongConverter.INSTANCE.lower(id), ULongConverter.INSTANCE.lower(token),
        _status)
}
    })
    

    /**
     * Calls the native begin_notice_observation and lowers value as a string. id is reinterpreted
     * with toULong, so id = -1 arrives as 18446744073709551615. The unsigned result goes back
     * through toLong, so a result above Long.MAX_VALUE comes back negative.
     */
    fun getCount(value: String, id: Long): Long =
        
    ULongConverter.INSTANCE.lift(
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_notice_observation(
        it,
        FfiConverterString.INSTANCE.lower(value), ULongConverter.INSTANCE.lower(id.toULong()),
        _status)
}
    }).toLong()
    

    /**
     * Same shape as beginAccess, calling the native begin_password; the lifted ULong is returned
     * to the caller.
     */
    @Throws(WebsiteOpenFailure::class)
    fun beginPassword(id: ULong, token: ULong): ULong =
        
    ULongConverter.INSTANCE.lift(
    withPointer {
    uniffiRustCallWithError(WebsiteOpenFailure.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_password(
        it,
        ULongConverter.INSTANCE.lower(id), ULongConverter.INSTANCE.lower(token),
        _status)
}
    })
    

    /**
     * Keyed by sessionId instead of id, but otherwise the same as beginAccess, including the
     * WebsiteOpenFailure error path.
     */
    @Throws(WebsiteOpenFailure::class)
    fun beginPublication(sessionId: ULong, token: ULong): ULong =
        
    ULongConverter.INSTANCE.lift(
    withPointer {
    uniffiRustCallWithError(WebsiteOpenFailure.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication(
        it,
        ULongConverter.INSTANCE.lower(sessionId), ULongConverter.INSTANCE.lower(token),
        _status)
}
    })
    

    /**
     * Unlike beginPublication, this takes no token and uses ErrorHandler.INSTANCE, so its failures
     * do not surface as WebsiteOpenFailure.
     */
    fun beginPublicationAccess(sessionId: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_access(
        it,
        ULongConverter.INSTANCE.lower(sessionId),
        _status)
}
    }
    

    fun beginPublicationMembers(sessionId: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_members(
        it,
        ULongConverter.INSTANCE.lower(sessionId),
        _status)
}
    }
    

    /**
     * Same shape as beginAccess, calling the native begin_rename with id and token.
     */
    @Throws(WebsiteOpenFailure::class)
    fun beginRename(id: ULong, token: ULong): ULong =
        
    ULongConverter.INSTANCE.lift(
    withPointer {
    uniffiRustCallWithError(WebsiteOpenFailure.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_rename(
        it,
        ULongConverter.INSTANCE.lower(id), ULongConverter.INSTANCE.lower(token),
        _status)
}
    })
    

    /**
     * Passes only the id. The matching beginAccess took a token as well, and this call does not
     * send one.
     */
    fun cancelAccess(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_access(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status)
}
    }
    

    fun cancelDeletion(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_deletion(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status
)
}
    }
    

    fun cancelPassword(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_password(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status
)
}
    }
    

    /**
     * Keyed by sessionId, matching beginPublication; no token is sent.
     */
    fun cancelPublication(sessionId: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_publication(
        it,
        ULongConverter.INSTANCE.lower(sessionId),
        _status
)
}
    }
    

    fun cancelRename(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_rename(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status
)
}
    }
    

    /**
     * Lowers two unsigned ids, the URL string and the sameDocument flag in that order. The native
     * answer is lifted into WebsiteAuthorizationNavigation.
     */
    fun classifyAuthorizationNavigation(id: ULong, requestId: ULong, requestUrl: String, sameDocument: Boolean): WebsiteAuthorizationNavigation =
        
    FfiConverterWebsiteAuthorizationNavigation.INSTANCE.lift(
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_authorization_navigation(
        it,
        ULongConverter.INSTANCE.lower(id), ULongConverter.INSTANCE.lower(requestId), FfiConverterString.INSTANCE.lower(requestUrl), BooleanConverter.INSTANCE.lower(sameDocument),
        _status)
}
    })
    

    /**
     * context is lowered by its own converter. The native result is lifted by
     * FfiConverterTypeWebsiteNavigationDecision and returned typed as ChatAction.
     */
    fun classifyNavigation(id: ULong, requestUrl: String, context: WebsiteNavigationContext): ChatAction =
        
    FfiConverterTypeWebsiteNavigationDecision.INSTANCE.lift(
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_navigation(
        it,
        ULongConverter.INSTANCE.lower(id), FfiConverterString.INSTANCE.lower(requestUrl), FfiConverterWebsiteNavigationContext.INSTANCE.lower(context),
        _status)
}
    })
    

    /**
     * Synchronized on this wrapper and adds nothing beyond destroy, whose closed flag already
     * makes a repeated call do nothing.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Sends only the preview id to the native side. It does not touch callCounter or closed, so
     * this wrapper stays usable afterwards.
     */
    fun closePreview(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_close_preview(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status)
}
    }
    

    /**
     * Takes only the id; the native side decides what is confirmed.
     */
    fun confirmDeletion(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_confirm_deletion(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status)
}
    }
    

    /**
     * Releases only the owner's reference. If calls are running, the count stays above zero and
     * the last call frees the object in withPointer's finally. Otherwise the count goes from 1 to
     * 0 here and the clean action runs at once on this thread.
     */
    override fun destroy() {
        // Only the first call releases the initial reference.
        if (closed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of one.
            if (callCounter.decrementAndGet() == 0L) {
          cleaner.clean()
        }
        }
    }

    /**
     * The NoticeRecord is lowered with NoticeRecordConverter and sent along with the id.
     */
    fun dismissNotice(id: ULong, notice: NoticeRecord) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_dismiss_notice(
        it,
        ULongConverter.INSTANCE.lower(id), NoticeRecordConverter.INSTANCE.lower(notice),
        _status)
}
    }
    

    /**
     * Sends the edited string as it is; no trimming or checks happen on this side.
     */
    fun editPassword(id: ULong, value: String) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_password(
        it,
        ULongConverter.INSTANCE.lower(id), FfiConverterString.INSTANCE.lower(value),
        _status)
}
    }
    

    fun editRename(id: ULong, value: String) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_rename(
        it,
        ULongConverter.INSTANCE.lower(id), FfiConverterString.INSTANCE.lower(value),
        _status)
}
    }
    

    /**
     * Takes the id alone. getCount is the method shown calling begin_notice_observation.
     */
    fun endNoticeObservation(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_end_notice_observation(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status)
}
    }
    

    /**
     * value is lowered with BooleanConverter next to the id; the finishPublication methods below
     * follow the same pattern keyed by sessionId.
     */
    fun finishAccessMembers(id: ULong, value: Boolean) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_access_members(
        it,
        ULongConverter.INSTANCE.lower(id), BooleanConverter.INSTANCE.lower(value),
        _status)
}
    }
    

    fun finishPublicationAccess(sessionId: ULong, value: Boolean) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_access(
        it,
        ULongConverter.INSTANCE.lower(sessionId), BooleanConverter.INSTANCE.lower(value),
        _status)
}
    }
    

    fun finishPublicationMembers(sessionId: ULong, value: Boolean) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_members(
        it,
        ULongConverter.INSTANCE.lower(sessionId), BooleanConverter.INSTANCE.lower(value),
        _status)
}
    }
    

    /**
     * kind and sessionId are lowered in that order, the reverse of the parameter list. The
     * optional converter's liftFrom turns the native result into a WebsiteSettingsSuccess or null.
     */
    fun finishSettings(kind: WebsiteSettingsKind, sessionId: ULong): WebsiteSettingsSuccess? =
        
    FfiConverterOptionalWebsiteSettingsSuccess.INSTANCE.liftFrom(
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_settings(
        it,
        WebsiteSettingsKindConverter.INSTANCE.lower(kind), ULongConverter.INSTANCE.lower(sessionId),
        _status)
}
    })
    

    /**
     * Asks the native object, not the local closed flag. Because it goes through withPointer, once
     * destroy has brought the count to zero it throws IllegalStateException instead of returning
     * true.
     */
    fun isClosed(): Boolean =
        
    BooleanConverter.INSTANCE.lift(
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_is_closed(
        it, _status)
}
    })
    

    /**
     * Takes the id alone; the native side holds the paging position for each id.
     */
    fun loadMoreAccessMembers(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_access_members(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status)
}
    }
    

    fun loadMorePublicationMembers(sessionId: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_publication_members(
        it,
        ULongConverter.INSTANCE.lower(sessionId),
        _status)
}
    }
    

    /**
     * request has the alias type WebsitePreviewRequest, imported from WebsiteRenderingInterface,
     * and is lowered by FfiConverterWebsiteRenderingHandle. The lifted ULong is returned, and
     * failures surface as WebsiteOpenFailure.
     */
    @Throws(WebsiteOpenFailure::class)
    fun openPreview(id: ULong, request: WebsitePreviewRequest): ULong =
        
    ULongConverter.INSTANCE.lift(
    withPointer {
    uniffiRustCallWithError(WebsiteOpenFailure.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_open_preview(
        it,
        ULongConverter.INSTANCE.lower(id), FfiConverterWebsiteRenderingHandle.INSTANCE.lower(request),
        _status)
}
    })
    

    /**
     * Lifts the native result into a String with FfiConverterString, and routes failures through
     * WebsiteOpenFailure.ErrorHandler like the begin methods.
     */
    @Throws(WebsiteOpenFailure::class)
    fun publicLink(id: ULong, token: ULong): String =
        
    FfiConverterString.INSTANCE.lift(
    withPointer {
    uniffiRustCallWithError(WebsiteOpenFailure.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_public_link(
        it,
        ULongConverter.INSTANCE.lower(id), ULongConverter.INSTANCE.lower(token),
        _status)
}
    })
    

    /**
     * Takes a string, not a numeric id, unlike the other deletion methods.
     */
    fun recheckDeletion(value: String) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_recheck_deletion(
        it,
        FfiConverterString.INSTANCE.lower(value),
        _status
)
}
    }
    

    /**
     * operation is lowered into a buffer with TripleMixedConverter.lowerIntoRustBuffer rather than
     * with a plain lower call.
     */
    fun recoverOperation(id: ULong, operation: WebsiteOperationRecovery) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_recover_operation(
        it,
        ULongConverter.INSTANCE.lower(id), TripleMixedConverter.INSTANCE.lowerIntoRustBuffer(operation),
        _status)
}
    }
    

    /**
     * Sends no argument beyond the pointer.
     */
    fun refresh() =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_refresh(
        it,
        _status
)
}
    }
    

    /**
     * result is lowered with WebsiteRenderingResultConverter and sent with the id.
     */
    fun reportRenderingResult(id: ULong, result: WebsiteRenderingResult) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_report_rendering_result(
        it,
        ULongConverter.INSTANCE.lower(id), WebsiteRenderingResultConverter.INSTANCE.lower(result),
        _status)
}
    }
    

    fun retryAccess(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status
)
}
    }
    

    fun retryAccessMembers(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access_members(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status)
}
    }
    

    /**
     * Uses WebsiteOpenFailure.ErrorHandler like the begin methods, but returns the native result
     * without a lift.
     */
    @Throws(WebsiteOpenFailure::class)
    fun retryAuthorization(id: ULong, token: ULong) =
        
    withPointer {
    uniffiRustCallWithError(WebsiteOpenFailure.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_authorization(
        it,
        ULongConverter.INSTANCE.lower(id), ULongConverter.INSTANCE.lower(token),
        _status
)
}
    }
    

    fun retryPassword(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_password(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status)
}
    }
    

    fun retryPublication(sessionId: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication(
        it,
        ULongConverter.INSTANCE.lower(sessionId),
        _status)
}
    }
    

    fun retryPublicationMembers(sessionId: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_members(
        it,
        ULongConverter.INSTANCE.lower(sessionId),
        _status)
}
    }
    

    /**
     * Keyed by a string rather than by sessionId, unlike the other publication methods.
     */
    fun retryPublicationSettings(value: String) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_settings(
        it,
        FfiConverterString.INSTANCE.lower(value),
        _status)
}
    }
    

    /**
     * The search text is lowered as a string alongside the id; searchPublicationMembers does the
     * same keyed by sessionId.
     */
    fun searchAccessMembers(id: ULong, value: String) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_search_access_members(
        it,
        ULongConverter.INSTANCE.lower(id), FfiConverterString.INSTANCE.lower(value),
        _status)
}
    }
    

    fun searchPublicationMembers(sessionId: ULong, value: String) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_search_publication_members(
        it,
        ULongConverter.INSTANCE.lower(sessionId), FfiConverterString.INSTANCE.lower(value),
        _status)
}
    }
    

    /**
     * mode is lowered with WebsiteAccessModeConverter; setPublicationAccess below uses the same
     * converter for sessions.
     */
    fun setAccessMode(id: ULong, mode: WebsiteAccessMode) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_access_mode(
        it,
        ULongConverter.INSTANCE.lower(id), WebsiteAccessModeConverter.INSTANCE.lower(mode),
        _status)
}
    }
    

    /**
     * Takes no id, so the flag is sent for the whole bridge.
     */
    fun setForeground(value: Boolean) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_foreground(
        it,
        BooleanConverter.INSTANCE.lower(value),
        _status)
}
    }
    

    /**
     * enabled is lowered with BooleanConverter next to the id.
     */
    fun setPasswordEnabled(id: ULong, enabled: Boolean) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_password_enabled(
        it,
        ULongConverter.INSTANCE.lower(id), BooleanConverter.INSTANCE.lower(enabled),
        _status)
}
    }
    

    fun setPublicationAccess(sessionId: ULong, mode: WebsiteAccessMode) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_publication_access(
        it,
        ULongConverter.INSTANCE.lower(sessionId), WebsiteAccessModeConverter.INSTANCE.lower(mode),
        _status)
}
    }
    

    /**
     * Calls only the native shutdown. It does not change callCounter or closed, so the native free
     * still waits for destroy or close.
     */
    fun shutdown() =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_shutdown(
        it,
        _status)
}
    }
    

    /**
     * Returns the native result lifted by WebsiteRecordConverter.liftRecord into a
     * WebsiteSnapshot; waitForChange lifts its result the same way.
     */
    fun snapshot(): WebsiteSnapshot =
        
    WebsiteRecordConverter.INSTANCE.liftRecord(
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_snapshot(
        it,
        _status)
}
    })
    

    /**
     * Takes the id alone; the submit methods below follow the same pattern.
     */
    fun submitAccess(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_access(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status)
}
    }
    

    fun submitPassword(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_password(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status)
}
    }
    

    fun submitPublication(sessionId: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_publication(
        it,
        ULongConverter.INSTANCE.lower(sessionId),
        _status
)
}
    }
    

    fun submitRename(id: ULong) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_rename(
        it,
        ULongConverter.INSTANCE.lower(id),
        _status
)
}
    }
    

    /**
     * accountId is lowered as a string alongside the id; togglePublicationMember does the same
     * keyed by sessionId.
     */
    fun toggleAccessMember(id: ULong, accountId: String) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_access_member(
        it,
        ULongConverter.INSTANCE.lower(id), FfiConverterString.INSTANCE.lower(accountId),
        _status)
}
    }
    

    fun togglePublicationMember(sessionId: ULong, accountId: String) =
        
    withPointer {
    uniffiRustCallWithError(ErrorHandler.INSTANCE) { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_publication_member(
        it,
        ULongConverter.INSTANCE.lower(sessionId), FfiConverterString.INSTANCE.lower(accountId),
        _status)
}
    }
    

    /**
     * Suspends until the native future completes, then lifts its buffer into a WebsiteSnapshot
     * with liftRecord. The poll, complete and free functions passed here all use the rust_buffer
     * variants, and errors go through ErrorHandler.INSTANCE.
     */
    suspend fun waitForChange(id: ULong): WebsiteSnapshot =
        
    uniffiRustCallAsync(
        withPointer {
            // withPointer is evaluated before uniffiRustCallAsync, so the count is held only while
            // the native function creates the future. It is released when that call returns,
            // before the future is polled.
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websitepreviewbridge_wait_for_change(
                it,
                ULongConverter.INSTANCE.lower(id)
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        // lift function
        { WebsiteRecordConverter.INSTANCE.liftRecord(it) },
        
        // Error FFI converter
        ErrorHandler.INSTANCE,
    )

    // Frees the Rust object once the last reference to the pointer is released.
    class UniffiCleanAction(val pointer: Pointer?) : Runnable {
        // Runs from cleaner.clean() when the count reaches zero, and frees the pointer stored at
        // construction rather than a clone.
        override fun run() {
            // A null pointer, as stored for objects built with NoPointer, skips the native free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_websitepreviewbridge(ptr, status)
                }
            }
        }
    }

    companion object
}
