package unnamed

/** The chat image catalog's name for the image viewer's page. */
typealias ChatImagePage = PageEntry
