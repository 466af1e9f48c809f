package unnamed;

/**
 * Outcome of a media upload: the media id of the uploaded file, or the failure reason.
 */
public interface MediaUploadCallback {

    void onSuccess(String mediaId);

    void onFailure(String reason);
}
