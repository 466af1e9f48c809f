package unnamed

/**
 * Hears one download of the file downloader, by its task id: progress (onDownloadSuccess), then
 * completion, failure or cancellation — the first-commit DownloadListener2 under the name the
 * downloader's callers implement it by.
 */
typealias DownloadListener = DownloadListener2
