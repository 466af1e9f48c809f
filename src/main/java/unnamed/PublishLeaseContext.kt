package unnamed

import kotlinx.coroutines.CoroutineName

/**
 * The coroutine context the image viewer's publish runs in while it holds the original file's
 * lease (base/imageviewer publishDownloadedFile): a plain name on that work; nothing reads it
 * (GUESS: a marker only).
 */
val PublishLeaseContext = CoroutineName("image-viewer-publish-lease")
