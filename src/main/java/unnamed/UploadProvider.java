package unnamed;

import com.alibaba.wukong.im.Uploader;

/**
 * Pairs an uploader with the multimedia types it accepts.
 */
public interface UploadProvider {
    /*
     * whether this uploader supports the particular type
     * @param type multimedia type
     */
    boolean supportsType(int type);

    /**
     * obtains the uploader the provider holds.
     */
    Uploader getUploader();
}
