package unnamed

/** The download name sanitizer under the name the artifact downloader builds it by. */
typealias FileExtensionResolver = FileNameSanitizer
