/*
 * Assembles the directory, download and SVG preview adapters for the signed-in session into one
 * ArtifactDirectoryBundle. create walks from the application's dependencies to the current lease,
 * its LoginFlowController and its session, and returns null at the first missing link. It then
 * opens both native bridges. All the adapters share the session job scope and one isCurrent check
 * bound to the lease seen here.
 */
package cn.dalrinia.mobile.android.biz.artifacts.adapter

import android.content.Context
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.biz.filepreview.SharedSvgPreviewAccess
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFileStore
import com.alibaba.dalrinia.core.getArtifactDirectory
import com.alibaba.dalrinia.core.getFilePreview
import java.io.File
import unnamed.ArtifactDirectoryBundle
import unnamed.LoginFlowController

object AndroidArtifactDirectoryFactory {
    /**
     * Returns null when the application is not a DalriNiaApplication, no lease is available, the
     * client is not a LoginFlowController, there is no session, or either bridge fails to open.
     */
    fun create(context: Context): ArtifactDirectoryBundle? {
        val dependencies =
                (context.applicationContext as? DalriNiaApplication)?.dependencies ?: return null
        val lease = (dependencies.sessionScope.currentState() as? LeaseState.Available)?.lease ?: return null
        val sessionController = lease.host as? LoginFlowController ?: return null
        val session = sessionController.currentSession() ?: return null
        // Only RuntimeException is turned into null; other throwables propagate to the caller.
        val bridge = try {
            session.getArtifactDirectory()
        } catch (e: RuntimeException) {
            return null
        }
        val previewBridge = try {
            session.getFilePreview()
        } catch (e: RuntimeException) {
            // The directory bridge is already open and no adapter owns it yet, so it is closed
            // here before giving up.
            bridge.close()
            return null
        }
        // Everything created here stops working once the signed-in lease is replaced.
        val isCurrent = { dependencies.sessionScope.isCurrentLease(lease) }
        val fileDownloadSource =
                RustArtifactFileDownloadAdapter(
                        previewBridge,
                        dependencies.sessionJobScope,
                        isCurrent,
                )
        val svgPreviewAccess =
                SharedSvgPreviewAccess(
                        RemoteFileStore(
                                File(context.applicationContext.cacheDir, "svg-originals"),
                                dependencies.sessionJobScope,
                        ),
                        session,
                        dependencies.sessionJobScope,
                        isCurrent,
                )
        val shutdownRegistry = dependencies.shutdownRegistry
        return ArtifactDirectoryBundle(
                dataSource = RustArtifactDirectoryAdapter(bridge, isCurrent),
                fileDownloadSource = fileDownloadSource,
                shutdownRegistry = shutdownRegistry,
                shutdownRegistryGeneration = shutdownRegistry.generation,
                svgPreviewAccess = svgPreviewAccess,
        )
    }
}
