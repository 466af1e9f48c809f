package unnamed

/** The chat attachment view's name for the image viewer's page. */
typealias QWImagePageEntry = PageEntry
