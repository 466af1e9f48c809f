package unnamed

/** The download roots (pictures, downloads, app files) under the name the PDF preview fetcher implements them by. */
typealias FileLocation = FileSource
