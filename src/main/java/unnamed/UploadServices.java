package unnamed;

/**
 * The process's default upload service: UploadDelegate forwards to it unless another is set.
 */
public final class UploadServices {
    private static final UploadService DEFAULT = new com.alibaba.wukong.upload.UploadService();

    private UploadServices() {
    }

    public static UploadService getDefault() {
        return DEFAULT;
    }
}
