package unnamed;

/** Where the core reads an attachment's bytes from while uploading it: length bytes from offset. */
public interface UploadOptions {
    @NonNull3
    byte[] read(long offset, long length);
}
