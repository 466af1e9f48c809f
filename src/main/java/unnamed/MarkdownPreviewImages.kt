package unnamed

/**
 * Images of a remote markdown preview (RemoteMarkdownPreviewView): the desktop's document reaches the phone as its
 * blocks only, with no file preview bridge for the images it names, so its image loader is [NoOpImageLoader] (every
 * image reports none and the block shows its placeholder). GUESS: remote markdown images are not fetched.
 */
object MarkdownPreviewImages {
    val imageLoader: ImageRequestLoader = NoOpImageLoader
}
