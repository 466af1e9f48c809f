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
import com.alibaba.dalrinia.core.ChatModelSource
import com.alibaba.dalrinia.core.SessionFailure
import kotlinx.coroutines.launch
import unnamed.AppLocale
import unnamed.ChatAccess
import unnamed.ChatModelCatalogAdapter
import unnamed.DelegatingSession
import unnamed.LoginFlowController
import unnamed.SignedInSessionResourceShutdown
import java.io.File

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
        // DalriNiaApplication, no available lease, a client that isn't a LoginFlowController, or
        // no current session.
        val app = context.applicationContext as? DalriNiaApplication ?: return null
        val dependencies = app.dependencies
        val lease = (dependencies.sessionScope.current() as? LeaseState.Available)?.lease ?: return null
        val loginCtrl = lease.client as? LoginFlowController ?: return null
        val sessionHandle = loginCtrl.currentSession() ?: return null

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
            // Each failure path closes what was acquired before it, newest first; nothing acquired
            // later exists yet.
            chatBridge.close()
            return null
        }

        val uploadService = try {
            val keyValueStorage = dependencies.keyValueStorage
            // When key-value storage exists, the upload bridge gets it; otherwise the plain bridge
            // is used.
            if (keyValueStorage != null) {
                sessionHandle.getFileUploadBridge(keyValueStorage)
            } else {
                sessionHandle.uploadBridge
            }
        } catch (e: RuntimeException) {
            catalogService.close()
            chatBridge.close()
            return null
        }

        val applicationContext = context.applicationContext
        val sessionPort = try {
            UniFfiChatSessionPort(
                sessionHandle = sessionHandle,
                chatBridge = chatBridge,
                isCurrent = { dependencies.sessionScope.isCurrent(lease) },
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

        val svgAccess = SharedSvgPreviewAccess(
            store = RemoteFileStore(
                rootDirectory = File(context.applicationContext.cacheDir, "svg-originals"),
                launcher = dependencies.sessionJobScope,
            ),
            svgClient = sessionHandle,
            scope = dependencies.sessionJobScope,
            isCurrent = { dependencies.sessionScope.isCurrent(lease) },
        )

        val thumbnails = RustChatThumbnailAdapter(
            filePreviewBridge = filePreviewBridge,
            scope = dependencies.sessionJobScope,
            isCurrent = { dependencies.sessionScope.isCurrent(lease) },
            svgAccess = svgAccess,
        )
        val filePreviews = RustChatFilePreviewAdapter(
            filePreviewBridge = filePreviewBridge,
            scope = dependencies.sessionJobScope,
            isCurrent = { dependencies.sessionScope.isCurrent(lease) },
        )

        val composer = try {
            RustChatComposerAdapter(
                uploadBridge = uploadService,
                scope = dependencies.sessionJobScope,
                isCurrent = { dependencies.sessionScope.isCurrent(lease) },
            )
        } catch (e: RuntimeException) {
            // The adapters made above own the file-preview bridge, so they are shut down instead
            // of closing the bridge directly.
            filePreviews.shutdown()
            thumbnails.shutdown()
            uploadService.close()
            catalogService.close()
            chatBridge.close()
            return null
        }

        // Pending uploads are drained in the background only after the composer exists; drain
        // failures never block chat access.
        dependencies.sessionJobScope.launch {
            try {
                uploadService.drain()
            } catch (e: RuntimeException) {
                // Best effort; failures are ignored.
            }
        }

        // One cache is kept for the whole process, so legacy-directory cleanup runs only when the
        // cache is first built, not on each session.
        val sentImages = sentImageCache ?: AndroidChatSentImageCache(
            resolver = context.contentResolver,
            internalCacheRoot = context.cacheDir,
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
        val registry = dependencies.sessionReleaseRegistry
        val generation = registry.generation
        // The cleanup is registered once per registry generation, so repeated calls in one
        // generation add no duplicate clear; a new generation registers it again.
        if (registeredGeneration != generation) {
            registeredGeneration = generation
            registry.register(
                generation,
                SignedInResourceShutdownPhase.CHAT_AND_DRAFT,
                SignedInSessionResourceShutdown { sentImages.clear() },
            )
        }

        // A missing model source is allowed: chat still works, and the selection and cleanup paths
        // skip it when null.
        val modelSource: ChatModelSource? = try {
            sessionHandle.modelSource
        } catch (e: RuntimeException) {
            null
        }

        return ChatAccess(
            chat = RustChatSessionAdapter(
                session = sessionPort,
                scope = dependencies.sessionJobScope,
                isCurrent = { dependencies.sessionScope.isCurrent(lease) },
                onTerminalCleanup = {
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
                catalog = ChatModelCatalogAdapter(catalogService),
                selection = DelegatingSession(dependencies.chatModelSelection, modelSource),
                isCurrent = { dependencies.sessionScope.isCurrent(lease) },
            ),
            composer = composer,
            thumbnails = thumbnails,
            filePreviews = filePreviews,
            sentImageCache = sentImages,
        )
    }
}
