package unnamed;

/**
 * Hears how one publish of the media editor goes: the video file's upload (start with its local
 * path, success with path, url and file id, or error), the cover image's upload likewise (path and
 * url), then the publish request itself (start, success with the published video's id, error).
 */
public interface UploadCallback3 {

    void onVideoUploadStart(String localPath);

    void onVideoUploadSuccess(String localPath, String url, String fileId);

    void onVideoUploadError(Throwable error);

    void onCoverUploadStart(String localPath);

    void onCoverUploadSuccess(String localPath, String url);

    void onCoverUploadError(Throwable error);

    void onPublishStart();

    void onPublishSuccess(String videoId);

    void onPublishError(Throwable error);
}
