package unnamed

import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import cn.dalrinia.mobile.android.biz.filepreview.SharedSvgPreviewAccess

/**
 * What AndroidArtifactDirectoryFactory opens for one signed-in session's artifact directory and
 * ArtifactDirectoryStateHolder runs on: the directory listing, the file downloads, the SVG
 * previews, and the shutdown registry with the generation they were opened under.
 */
class ArtifactDirectoryBundle internal constructor(
    val dataSource: SuspendDataSource,
    val fileDownloadSource: Watcher,
    val shutdownRegistry: SignedInResourceShutdownRegistry,
    val shutdownRegistryGeneration: Long,
    internal val svgPreviewAccess: SharedSvgPreviewAccess,
)
