package unnamed

/** The download name sanitizer under the name the file opener builds it by. */
typealias MimeTypeResolver = FileNameSanitizer
