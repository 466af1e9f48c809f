/*
 * Assembles the chat services for the current signed-in session from the application's
 * dependencies, or returns null when a required piece can't be obtained. Bridges are acquired in
 * sequence (chat, model catalog, upload, session port, file preview), and a later failure closes
 * the earlier bridges in reverse order. Each adapter receives a check against the lease captured
 * at entry, so it reports itself unavailable once the session scope moves to another lease. The
 * sent-image cache lives on the singleton across calls, and its identity-departure cleanup is
 * registered once per registry generation.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

import android.content.Context
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.biz.chat.composer.cache.AndroidChatSentImageCache
import cn.dalrinia.mobile.android.biz.chat.session.adapter.RustChatFilePreviewAdapter
import cn.dalrinia.mobile.android.biz.chat.session.adapter.RustChatThumbnailAdapter
import cn.dalrinia.mobile.android.biz.filepreview.SharedSvgPreviewAccess
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFileStore
import com.alibaba.dalrinia.core.AppLanguage
import com.alibaba.dalrinia.core.ChatClientFailure
import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge as ChatModelSource
import com.alibaba.dalrinia.core.SessionFailure
import com.alibaba.dalrinia.core.filePreview
import kotlinx.coroutines.launch
import unnamed.AppLocale
import unnamed.ChatAccess
import unnamed.ChatModelCatalogAdapter
import unnamed.DelegatingSession
import unnamed.SuspendFetcher
import java.io.File

/**
 * As a Kotlin object, its two fields are process-wide and outlive any single session or call to
 * create.
 */
object AndroidChatAccessFactory {

    // Shared across signed-in sessions; created on first use.
    @Volatile
    @JvmField
    var sentImageCache: AndroidChatSentImageCache? = null

    // Shutdown registry generation the sent-image cleanup was last registered for.
    @JvmField
    var registeredGeneration: Long = -1L

    // Builds the chat access graph for the current signed-in session, or returns null when it is unavailable.
    fun create(context: Context): ChatAccess? {
        // Every null return means chat is unavailable: a context whose application isn't
        // DalriNiaApplication, no available lease, or no current session.
        val app = context.applicationContext as? DalriNiaApplication ?: return null
        val dependencies = app.dependencies
        // This lease is captured once; every isCurrentLease closure below compares against it, not
        // against whatever lease is current later.
        val lease = (dependencies.sessionScope.currentState() as? LeaseState.Available)?.lease ?: return null
        val sessionHandle = dependencies.sessionScope.currentSession() ?: return null

        // Both catch arms return without cleanup because nothing has been acquired yet.
        val chatBridge = try {
            sessionHandle.chatBridge
        } catch (ex: SessionFailure) {
            return null
        } catch (e: RuntimeException) {
            return null
        }

        val catalogService = try {
            sessionHandle.modelCatalog
        } catch (e: RuntimeException) {
            // The chat bridge is the only resource held at this point, so it is the only one
            // closed.
            chatBridge.close()
            return null
        }

        val uploadService = try {
            val keyValueStorage = dependencies.keyValueStorage
            // With key-value storage present, the upload bridge is built from that storage;
            // otherwise the session's plain upload bridge is used.
            if (keyValueStorage != null) {
                sessionHandle.getFileUploadBridge(keyValueStorage)
            } else {
                sessionHandle.uploadBridge
            }
        } catch (e: RuntimeException) {
            // Resources are closed in reverse order of acquisition: upload isn't held yet, so
            // catalog then chat.
            catalogService.close()
            chatBridge.close()
            return null
        }

        val applicationContext = context.applicationContext
        val sessionPort = try {
            // The language lambda is re-run each time the port invokes it, so a later locale
            // change is seen; "zh" maps to ZH_CN and any other value to EN_US.
            UniFfiChatSessionPort(
                session = sessionHandle,
                bridge = chatBridge,
                isOpen = { dependencies.sessionScope.isCurrentLease(lease) },
                language = {
                    val locale = AppLocale.languageOf(applicationContext)
                    if (locale == "zh") AppLanguage.ZH_CN else AppLanguage.EN_US
                },
            )
        } catch (e: ChatClientFailure) {
            uploadService.close()
            catalogService.close()
            chatBridge.close()
            return null
        }

        val filePreviewBridge = try {
            sessionHandle.filePreview
        } catch (e: RuntimeException) {
            uploadService.close()
            catalogService.close()
            chatBridge.close()
            return null
        }

        // Original SVG files are stored under the cache directory in "svg-originals", with I/O on
        // the session job scope.
        val svgAccess = SharedSvgPreviewAccess(
            fileStore = RemoteFileStore(
                dir = File(context.applicationContext.cacheDir, "svg-originals"),
                scope = dependencies.sessionJobScope,
            ),
            session = sessionHandle,
            scope = dependencies.sessionJobScope,
            enabledProvider = { dependencies.sessionScope.isCurrentLease(lease) },
        )

        val thumbnails = RustChatThumbnailAdapter(
            bridge = filePreviewBridge,
            scope = dependencies.sessionJobScope,
            enabled = { dependencies.sessionScope.isCurrentLease(lease) },
            svgPreview = svgAccess,
        )
        val filePreviews = RustChatFilePreviewAdapter(
            bridge = filePreviewBridge,
            scope = dependencies.sessionJobScope,
            enabledProvider = { dependencies.sessionScope.isCurrentLease(lease) },
        )

        val composer = try {
            RustChatComposerAdapter(
                bridge = uploadService,
                scope = dependencies.sessionJobScope,
                enabledProvider = { dependencies.sessionScope.isCurrentLease(lease) },
            )
        } catch (e: RuntimeException) {
            // Adapters built so far are shut down before the bridges they wrap are closed.
            filePreviews.shutdown()
            thumbnails.shutdown()
            uploadService.close()
            catalogService.close()
            chatBridge.close()
            return null
        }

        // This runs asynchronously on the session job scope, so create returns without waiting for
        // leaked uploads to be released.
        dependencies.sessionJobScope.launch {
            try {
                uploadService.releaseLeakedSessions()
            } catch (e: RuntimeException) {
                // Best effort; failures are ignored.
            }
        }

        // Only the first call builds the cache and launches legacy-directory cleanup; later calls,
        // even in later sessions, reuse it with the first context's resolver and cache dir.
        val sentImages = sentImageCache ?: AndroidChatSentImageCache(
            contentResolver = context.contentResolver,
            cacheRoot = context.cacheDir,
        ).also { cache ->
            sentImageCache = cache
            dependencies.sessionJobScope.launch {
                try {
                    cache.cleanupLegacyDirectories()
                } catch (e: RuntimeException) {
                }
            }
        }

        // Register the sent-image cleanup once per shutdown registry generation.
        val registry = dependencies.shutdownRegistry
        val generation = registry.generation
        // registeredGeneration starts at -1, so the first call registers; another call in
        // generation 3 skips; once the registry reaches 4, it registers again.
        if (registeredGeneration != generation) {
            registeredGeneration = generation
            registry.register(
                generation,
                SignedInResourceShutdownPhase.CHAT_AND_DRAFT,
                object : SuspendFetcher {
                    // The fetcher captures this cache instance and hands back whatever
                    // clearForIdentityDeparture returns when the registry runs the CHAT_AND_DRAFT
                    // phase.
                    override suspend fun fetch() = sentImages.clearForIdentityDeparture()
                },
            )
        }

        // A failing config read is tolerated: modelSource becomes null, model selection gets a
        // null source, and the failure hook skips its shutdown and close.
        val modelSource: ChatModelSource? = try {
            sessionHandle.config
        } catch (e: RuntimeException) {
            null
        }

        return ChatAccess(
            chat = RustChatSessionAdapter(
                session = sessionPort,
                contentContext = dependencies.sessionJobScope,
                isAvailable = { dependencies.sessionScope.isCurrentLease(lease) },
                failureHook = {
                    modelSource?.shutdown()
                    composer.shutdown()
                    filePreviews.shutdown()
                    thumbnails.shutdown()
                    uploadService.close()
                    catalogService.close()
                    modelSource?.close()
                },
            ),
            models = RustChatModelCatalogAdapter(
                catalogService = ChatModelCatalogAdapter(catalogService),
                binding = DelegatingSession(dependencies.chatModelSelectionRuntime, modelSource),
                isEnabled = { dependencies.sessionScope.isCurrentLease(lease) },
            ),
            composer = composer,
            thumbnails = thumbnails,
            filePreviews = filePreviews,
            sentImageCache = sentImages,
        )
    }
}
