package unnamed

/** One message's images, in message order: the pages the image viewer swipes through together. */
data class ImageGroup(val pages: List<ChatImagePage>)
