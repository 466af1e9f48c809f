package unnamed;

/**
 * A picker grid's limits on the pictures and videos it offers: whether oversized files may be
 * picked, and the largest file size (bytes) beyond which a video shows the oversize tip.
 */
public interface ImageListHost {
    void setOversizeEnabled(boolean oversizeEnabled);

    void setMaxFileSize(long maxFileSize);
}
