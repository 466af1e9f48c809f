package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.DesktopRemoteArtifactMetadata
import unnamed.AsyncStore
import unnamed.FfiContext
import unnamed.FilePreviewFactory
import unnamed.DocumentFilePreviewer
import unnamed.CallbackInterfaceConverter7
import unnamed.HtmlFileRendering

public open class DesktopRemoteFilePreviewSource : Disposable, AutoCloseable, FilePreviewFactory {
	private val closed: AtomicBoolean = AtomicBoolean(false)

	/**
	 * Starts at 1 for the reference the object holds on itself, which destroy() gives up. Each
	 * call in flight adds one, and the native object is freed when the count reaches 0. For
	 * example, 1 becomes 2 during a call, 1 after destroy(), then 0 when the call ends, and that
	 * triggers the free.
	 */
	private val callCount: AtomicLong = AtomicLong(1)

	private val handle: Pointer?

	private val cleaner: CleanerFacade.Cleanable

	/**
	 * Captures only the handle, not the outer object, so a registered action does not keep the
	 * source reachable.
	 */
	private class CleanAction(
		private val handle: Pointer?,
	) : Runnable {
		override fun run() {
			handle?.let {
				uniffiRustCallWithError(ErrorHandler.INSTANCE) { status ->
					UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotefilepreviewsource(it, status)
				}
			}
		}
	}

	// Creates an instance without a native handle.
	constructor(ctx: FfiContext) {
		// With no handle the cleanup action does nothing, and cloneHandle() throws
		// NullPointerException on handle!!.
		this.handle = null
		this.cleaner =
			UniffiLib.CLEANER.register(this, CleanAction(handle))
	}

	/**
	 * @suppress
	 */
	public constructor(handle: Pointer) {
		this.handle = handle
		this.cleaner =
			UniffiLib.CLEANER.register(this, CleanAction(handle))
	}

	fun getCleaner() =
		cleaner

	/**
	 * @suppress
	 */
	fun getHandle() =
		handle

	// Counts the call so the native object is not freed while block runs on a cloned handle.
	internal inline fun <R> withPointer(block: (ptr: Pointer) -> R): R {
		// Retries the compare-and-set until it increments a count that no other thread changed in
		// between.
		while (true) {
			val count = callCount.get()
			// A count of 0 means destroy() ran and every call finished, so the handle may already
			// be freed.
			if (count == 0L) {
				throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
			}
			// Refuses rather than wrapping to a negative count, which would defeat the zero check.
			if (count == Long.MAX_VALUE) {
				throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
			}
			if (callCount.compareAndSet(count, count + 1L)) {
				break
			}
		}
		try {
			// Each call gets its own clone of the handle rather than sharing the stored one.
			return block(cloneHandle())
		} finally {
			// Runs even when block throws. The last call to finish after destroy() performs the
			// free.
			if (callCount.decrementAndGet() == 0L) {
				cleaner.clean()
			}
		}
	}

	public override fun createHtmlPreview(fileReference: DocumentFilePreviewer, options: HtmlFileRendering): HtmlFilePreviewBridge =
		withPointer { clonedHandle ->
			HtmlFilePreviewBridgeConverter.INSTANCE.lift(
				uniffiRustCallWithError(DesktopRemoteFailure.ErrorHandler) { status ->
					UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_html_preview(
						clonedHandle,
						CallbackInterfaceConverter7.INSTANCE.lower(fileReference),
						HtmlFileRenderingConverter.INSTANCE.lower(options),
						status,
					)
				},
			)
		}

	@Synchronized
	override fun close() {
		destroy()
	}

	override fun destroy() {
		// Only the first destroy() or close() drops the initial count, so repeated calls cannot
		// decrement it twice.
		if (closed.compareAndSet(false, true)) {
			if (callCount.decrementAndGet() == 0L) {
				cleaner.clean()
			}
		}
	}

	public override fun getPreviewContext(): DesktopRemoteArtifactMetadata =
		withPointer { clonedHandle ->
			SessionInfoConverter2.INSTANCE.lift(
				uniffiRustCallWithError(DesktopRemoteFailure.ErrorHandler) { status ->
					UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_metadata(
						clonedHandle,
						status,
					)
				},
			)
		}

	public override fun createDocumentPreview(fileReference: DocumentFilePreviewer): DocumentFilePreviewBridge =
		withPointer { clonedHandle ->
			DocumentFilePreviewBridgeConverter.INSTANCE.liftBridgePointer(
				uniffiRustCallWithError(DocumentFilePreviewFailure.ErrorHandler) { status ->
					UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_document_preview(
						clonedHandle,
						CallbackInterfaceConverter7.INSTANCE.lower(fileReference),
						status,
					)
				},
			)
		}

	public override fun createMediaPreview(media: AsyncStore): MediaFilePreviewBridge =
		withPointer { clonedHandle ->
			MediaFilePreviewConverter.INSTANCE.liftPointer(
				uniffiRustCallWithError(DesktopRemoteFailure.ErrorHandler) { status ->
					UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_media_preview(
						clonedHandle,
						MediaFilePlaybackHandleConverter.INSTANCE.lower(media),
						status,
					)
				},
			)
		}

	/**
	 * Returns null when the native result is empty.
	 */
	public override fun openRemoteExport(): DesktopRemoteExportLease? =
		withPointer { clonedHandle ->
			OptionalLeaseConverter.INSTANCE.liftValue(
				uniffiRustCallWithError(DesktopRemoteFailure.ErrorHandler) { status ->
					UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_begin_export(
						clonedHandle,
						status,
					)
				},
			)
		}

	internal fun cloneHandle(): Pointer =
		uniffiRustCallWithError(ErrorHandler.INSTANCE) { status ->
			UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotefilepreviewsource(
				handle!!,
				status,
			)
		}

	/**
	 * Suspends until the native side reports closed. The call counter is held only while the
	 * future is being created.
	 */
	public override suspend fun cleanup(): Unit {
		waitClosed(this)
	}

	public override fun shutdown(): Unit =
		withPointer { clonedHandle ->
			uniffiRustCallWithError(ErrorHandler.INSTANCE) { status ->
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_shutdown(
					clonedHandle,
					status,
				)
			}
		}

	public override fun createLocalPreview(): LocalFilePreviewBridge =
		withPointer { clonedHandle ->
			FfiConverterTypeLocalFilePreviewBridge.INSTANCE.liftFromPointer(
				uniffiRustCallWithError(LocalFilePreviewFailure.ErrorHandler) { status ->
					UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_local_file_preview(
						clonedHandle,
						status,
					)
				},
			)
		}

	public override suspend fun cancelRemote(cancellation: DesktopRemoteCancellation): FilePreview? =
		preview(this, cancellation)

	public override suspend fun resumeRemote(cancellation: DesktopRemoteCancellation): FilePreview? =
		previewLocalOffice(this, cancellation)

	private suspend fun preview(
		source: DesktopRemoteFilePreviewSource,
		cancellation: DesktopRemoteCancellation,
	): FilePreview? =
		uniffiRustCallAsync(
			source.withPointer { clonedHandle ->
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview(
					clonedHandle,
					FfiConverterTypeDesktopRemoteCancellation.INSTANCE.lower(cancellation),
				)
			},
			{ future, callback, continuation ->
				UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
			},
			{ future, status ->
				UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
			},
			{ future ->
				UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
			},
			{ value -> FfiConverterTypeDesktopRemoteFilePreview.INSTANCE.lift(value) },
			DesktopRemoteFailure.ErrorHandler,
		)

	private suspend fun previewLocalOffice(
		source: DesktopRemoteFilePreviewSource,
		cancellation: DesktopRemoteCancellation,
	): FilePreview? =
		uniffiRustCallAsync(
			source.withPointer { clonedHandle ->
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview_local_office(
					clonedHandle,
					FfiConverterTypeDesktopRemoteCancellation.INSTANCE.lower(cancellation),
				)
			},
			{ future, callback, continuation ->
				UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
			},
			{ future, status ->
				UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
			},
			{ future ->
				UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
			},
			{ value -> FfiConverterTypeDesktopRemoteFilePreview.INSTANCE.lift(value) },
			DesktopRemoteFailure.ErrorHandler,
		)

	private suspend fun waitClosed(source: DesktopRemoteFilePreviewSource): Unit =
		uniffiRustCallAsync(
			source.withPointer { clonedHandle ->
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_wait_closed(
					clonedHandle,
				)
			},
			{ future, callback, continuation ->
				UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
			},
			{ future, status ->
				UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, status)
			},
			{ future ->
				UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
			},
			{ value -> value },
			DesktopRemoteFailure.ErrorHandler,
		)

	public companion object
}
