package unnamed;

/**
 * Told by the core when an attachment upload to the desktop has finished, with the path the file
 * now has there. The core's own observer objects implement it, and the app hands its own in.
 */
public interface SessionFilter {
    void onUploadSucceeded(String remotePath);
}
