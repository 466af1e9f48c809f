package unnamed;

/**
 * A file transfer's listener as the transfer manager keeps it for a queued transfer: a download's
 * (DownloadListener3) or an upload's (protocol.upload.UploadListener); the retry tells them apart.
 */
public interface BaseDownloadListener {
}
