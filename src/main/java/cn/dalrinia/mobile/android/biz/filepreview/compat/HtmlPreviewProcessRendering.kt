/*
 * Connects an HtmlFileRendering to an HtmlPreviewRegistration, tagging each prepare request with a
 * generation id sent as a decimal string. A QWWebRenderingLifetime decides which generation is
 * current: each prepare advances it on the main dispatcher, and any failure or cancellation
 * retires that generation and releases its id at the registration. The registration reports
 * connection changes and generation payloads, which reach generationCallback only for the current
 * generation.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat

import cn.dalrinia.mobile.android.base.web.QWWebRenderingLifetime
import com.alibaba.dalrinia.core.HtmlFileRenderingFailure
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.HtmlFileRendering

internal class HtmlPreviewProcessRendering(
    private val registration: HtmlPreviewRegistration,
    private val generationCallback: (ULong) -> Unit,
    onConnectionChanged: (Boolean) -> Unit = {},
) : HtmlFileRendering {
    private val lifetime = QWWebRenderingLifetime()
    private var connected = false
    private var activeGeneration: ULong? = null
    private var notifiedGeneration: ULong? = null

    init {
        registration.setRenderingCallbacks(
            { isConnected ->
                val disconnected = connected && !isConnected
                connected = isConnected
                onConnectionChanged(isConnected)
                // Announce the active generation again once the connection drops.
                if (disconnected) {
                    notifiedGeneration = null
                    // notifyGeneration still ignores it if another generation has become current
                    // since.
                    activeGeneration?.let { generation -> notifyGeneration(generation.toLong()) }
                }
            },
            { payload ->
                payload.toULongOrNull(radix = 10)?.let { generation -> notifyGeneration(generation.toLong()) }
            },
        )
    }

    override suspend fun prepare(path: String, id: Long) {
        val temporaryUrl = path
        // The id goes through toULong, so a negative id such as -1 is sent as
        // "18446744073709551615".
        val generation = id
        prepareInput(generation) {
            registration.prepareUrl(
                temporaryUrl,
                generation.toULong().toString(),
            )
        }
    }

    override suspend fun prepareDocument(mimeType: String, id: Long) {
        val document = mimeType
        val generation = id
        prepareInput(generation) {
            registration.prepareDocument(
                document,
                generation.toULong().toString(),
            )
        }
    }

    private suspend fun prepareInput(generation: Long, prepare: suspend () -> Boolean) {
        // CancellationException is caught first because it is itself a RuntimeException and would
        // otherwise become Unavailable.
        try {
            withContext(Dispatchers.Main.immediate) {
                if (!lifetime.advanceTo(generation.toULong().toString())) {
                    throw HtmlFileRenderingFailure.Cancelled()
                }
                // Recorded before the suspending prepare, so a disconnect during preparation still
                // re-announces this generation.
                activeGeneration = generation.toULong()
                val prepared = prepare()
                // Another prepare or release may have replaced this generation while prepare
                // suspended, and then even a successful result is reported as Cancelled.
                if (!lifetime.isCurrent(generation.toULong().toString())) {
                    throw HtmlFileRenderingFailure.Cancelled()
                }
                // Checked after staleness, so a stale request fails as Cancelled rather than
                // Unavailable.
                if (!prepared) throw HtmlFileRenderingFailure.Unavailable()
            }
        } catch (cancelled: CancellationException) {
            cancelGeneration(generation)
            throw HtmlFileRenderingFailure.Cancelled()
        } catch (failure: HtmlFileRenderingFailure) {
            cancelGeneration(generation)
            throw failure
        } catch (error: RuntimeException) {
            cancelGeneration(generation)
            throw HtmlFileRenderingFailure.Unavailable()
        }
    }

    private fun notifyGeneration(generation: Long) {
        // The callback fires only for the current generation, and not twice in a row for the same
        // one unless the connection dropped in between.
        if (!lifetime.isCurrent(generation.toULong().toString()) || notifiedGeneration == generation.toULong()) {
            return
        }
        notifiedGeneration = generation.toULong()
        generationCallback(generation.toULong())
    }

    override fun release(id: Long) = cancelGeneration(id)

    // Retires the generation locally before releasing its id, so late payloads for it are dropped
    // by notifyGeneration.
    fun cancelGeneration(generation: Long) {
        lifetime.retire(generation.toULong().toString())
        registration.releaseId(generation.toULong().toString())
    }

    override fun close() {
        lifetime.close()
        registration.close()
    }
}
