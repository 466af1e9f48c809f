package com.obtaren.qwnote.base.holmes

import java.util.Objects
import java.util.concurrent.Executors

/**
 * Uploads a Holmes diagnostic ZIP for one absolute timestamp.
 *
 * Register the [QNHolmesUploadTransport] with [setUploadTransport] before
 * calling [upload].
 */
object QNHolmesUploader {

    /**
     * Volatile so a transport set on any thread is visible wherever currentTransport is invoked.
     */
    @Volatile
    private var transport: QNHolmesUploadTransport? = null
    /**
     * Built on first upload. Its single-thread executor runs at most one task at a time.
     */
    private val coordinator: QNHolmesUploadCoordinator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Always archives in the default time zone, with no extra fids.
        QNHolmesUploadCoordinator(
            archiveDay = { timestamp -> QNHolmesArchive.archive(timestamp) },
            executor = Objects.requireNonNull(Executors.newSingleThreadExecutor()),
            currentTransport = { transport },
        )
    }

    /**
     * Registers the transport used for uploads.
     */
    @JvmStatic
    fun setUploadTransport(transport: QNHolmesUploadTransport?) {
        // Passing null clears the registered transport.
        this.transport = transport
    }

    /**
     * Starts one asynchronous upload for the local calendar day containing
     * [timestamp].
     */
    @JvmStatic
    fun upload(timestamp: Long, callback: QNHolmesUploadCallback) {
        coordinator.upload(timestamp, callback)
    }

    /**
     * Uploads without reporting the final result to the caller.
     */
    @JvmStatic
    fun upload(timestamp: Long) {
        upload(timestamp, NoOpUploadCallback)
    }

    /**
     * A shared, stateless callback used for fire-and-forget uploads.
     */
    object NoOpUploadCallback : QNHolmesUploadCallback {
        override fun onSuccess(result: QNHolmesUploadResult) = Unit
        override fun onFailure(error: QNHolmesUploadError) = Unit
    }
}
