package unnamed

/** A markdown image, `![text](destination)`: where the image is and its alternate text. */
data class ImageLink(val destination: String, val text: String)
