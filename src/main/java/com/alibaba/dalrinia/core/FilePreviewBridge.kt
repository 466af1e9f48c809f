package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.CallbackInterfaceConverter7
import unnamed.DocumentFilePreviewer
import unnamed.FilePreviewContent
import unnamed.HtmlFileRendering
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The session's file preview bridge (Session.filePreview): addresses and office tokens for remote
 * files, each fetch an async native call that the caller's FilePreviewRequestCancellation can cancel
 * (the natives' last pointer). Member names are the start-closure readers' (home's
 * RustArtifactFileDownloadAdapter / RustOfficePreviewAdapter, chat's RustChatFilePreviewAdapter /
 * RustChatThumbnailAdapter). Failures are FileFailure (the readers catch it).
 *
 * GUESSES: the request buffer of fetch_download / fetch_preview_url / fetch_thumbnail /
 * fetch_read_only_office_token is the barn path as one string (every reader passes only that);
 * their address result is FileAccessUrl (one string); refresh_office_token takes (fileId,
 * accessToken) as two strings, as the native's parameter names say.
 */
open class FilePreviewBridge : Disposable, AutoCloseable {
    constructor(pointer: Pointer) {
        // This instance owns the passed pointer, which is freed when the cleaner runs.
        handle = pointer
        cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    protected val handle: Pointer?
    protected val cleaner: CleanerFacade.Cleanable

    /** 1 for the reference this instance owns; each callWithPointer adds one while it runs. */
    private val callCounter = AtomicLong(1)
    private val destroyed = AtomicBoolean(false)

    open fun cloneHandle(): Pointer = uniffiRustCall { status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_filepreviewbridge(handle!!, status)
    }

    override fun destroy() {
        if (destroyed.compareAndSet(false, true)) {
            if (callCounter.decrementAndGet() == 0L) cleaner.clean()
        }
    }

    @Synchronized
    override fun close() {
        destroy()
    }

    /** A download address for the file at barnPath (native fetch_download). */
    @Throws(FileFailure::class)
    suspend fun loadPreviewState(barnPath: String, cancellation: FilePreviewRequestCancellation): FileAccessUrl =
        fetchAddress(barnPath, cancellation) { ptr, request, cancel ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_download(ptr, request, cancel)
        }

    /** A preview address for the file at barnPath (native fetch_preview_url). */
    @Throws(FileFailure::class)
    suspend fun awaitPreviewState(barnPath: String, cancellation: FilePreviewRequestCancellation): FileAccessUrl =
        fetchAddress(barnPath, cancellation) { ptr, request, cancel ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_preview_url(ptr, request, cancel)
        }

    /** A thumbnail address for the file at barnPath (native fetch_thumbnail). */
    @Throws(FileFailure::class)
    suspend fun handle(barnPath: String, cancellation: FilePreviewRequestCancellation): FileAccessUrl =
        fetchAddress(barnPath, cancellation) { ptr, request, cancel ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_thumbnail(ptr, request, cancel)
        }

    /** A read-only office token for the file at barnPath (native fetch_read_only_office_token). */
    @Throws(FileFailure::class)
    suspend fun fetchPreviewContent(barnPath: String, cancellation: FilePreviewRequestCancellation): FilePreviewContent =
        uniffiRustCallAsync(
            callWithPointer { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_read_only_office_token(
                    ptr,
                    FfiConverterString.INSTANCE.lower(barnPath),
                    cancellation.cloneHandle(),
                )
            },
            OfficeTokenPollLambda,
            OfficeTokenCompleteLambda,
            OfficeTokenFreeLambda,
            OfficeTokenLiftLambda,
            FileFailure.ErrorHandler,
        )

    /** A new office token for fileId, given the current access token (native refresh_office_token). */
    @Throws(FileFailure::class)
    suspend fun fetchFilePreview(
        fileId: String,
        accessToken: String,
        cancellation: FilePreviewRequestCancellation,
    ): FilePreviewContent =
        uniffiRustCallAsync(
            callWithPointer { ptr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_filepreviewbridge_refresh_office_token(
                    ptr,
                    FfiConverterString.INSTANCE.lower(fileId),
                    FfiConverterString.INSTANCE.lower(accessToken),
                    cancellation.cloneHandle(),
                )
            },
            RefreshOfficeTokenPollLambda,
            RefreshOfficeTokenComplete,
            RefreshOfficeTokenFree,
            RefreshOfficeTokenLift,
            FileFailure.ErrorHandler,
        )

    private suspend inline fun fetchAddress(
        barnPath: String,
        cancellation: FilePreviewRequestCancellation,
        crossinline start: (Pointer, RustBuffer.ByValue, Pointer) -> Long,
    ): FileAccessUrl =
        uniffiRustCallAsync(
            callWithPointer { ptr -> start(ptr, FfiConverterString.INSTANCE.lower(barnPath), cancellation.cloneHandle()) },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { buffer -> FfiConverterFileAccessUrl.lift(buffer) },
            FileFailure.ErrorHandler,
        )

    /**
     * Opens an HTML preview of one of the account's files (native filepreviewbridge_create_html_preview:
     * the file's path, its display name, its optional MIME type, the previewer that reads it as a
     * callback handle, and the rendering). The caller owns the returned bridge.
     */
    @Throws(FileFailure::class)
    fun createHtmlPreview(
        barnPath: String,
        displayName: String,
        mimeType: String?,
        previewer: DocumentFilePreviewer,
        rendering: HtmlFileRendering,
    ): HtmlFilePreviewBridge = HtmlFilePreviewBridgeConverter.INSTANCE.lift(
        callWithPointer { ptr ->
            uniffiRustCallWithError(FileFailure.ErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_filepreviewbridge_create_html_preview(
                    ptr,
                    FfiConverterString.INSTANCE.lower(barnPath),
                    FfiConverterString.INSTANCE.lower(displayName),
                    StringConverter.INSTANCE.lowerValue(mimeType),
                    CallbackInterfaceConverter7.INSTANCE.lower(previewer),
                    HtmlFileRenderingConverter.INSTANCE.lower(rendering),
                    status,
                )
            }
        },
    )

    /** Each call holds one count while block runs, so the native object outlives every call. */
    fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = callCounter.get()
            if (c == 0L) throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            if (c == Long.MAX_VALUE) throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
        } while (!callCounter.compareAndSet(c, c + 1L))
        try {
            return block(cloneHandle())
        } finally {
            if (callCounter.decrementAndGet() == 0L) cleaner.clean()
        }
    }

    // Frees the native object once the cleaner runs.
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_filepreviewbridge(ptr, status) }
            }
        }
    }

    companion object {}
}
