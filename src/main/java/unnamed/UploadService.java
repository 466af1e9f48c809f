package unnamed;

import com.alibaba.wukong.upload.UploadController;
import com.alibaba.wukong.upload.UploadParams;
import com.alibaba.wukong.upload.UploadResponse;

import java.io.File;

/**
 * Deprecated methods report through LegacyLogger; the rest deliver an UploadResponse through
 * ResultListener3.
 */
public interface UploadService {
    void cancelTask(String uploadToken, Runnable senderCid);

    void reset();

    void upload(UploadParams request, ResultListener3<UploadResponse> callback);

    @Deprecated
    void uploadAsync(String biz, String filePath, LegacyLogger uploadListener, UploadController senderUserId);

    /**
     * Two UploadParams share a single callback.
     */
    void uploadTogether(UploadParams first, UploadParams second, ResultListener3<UploadResponse> callback, UploadController senderUserId);

    void uploadFile(UploadParams $this$loadPair, ResultListener3<UploadResponse> callback, UploadController senderUserId);

    void uploadPair(UploadParams $this$uploadPair, ResultListener3<UploadResponse> callback, UploadController senderUserId);

    @Deprecated
    void uploadSimple(UploadParams ext, LegacyLogger uploadListener);

    @Deprecated
    void uploadByUrl(String url, ResultListener3<UploadResponse> callback);

    @Deprecated
    void uploadWithCallbacks(String filePath, LegacyLogger uploadListener);

    @Deprecated
    void uploadLegacy(File file, LegacyLogger uploadListener);

    @Deprecated
    void uploadWithController(UploadParams ext, LegacyLogger uploadListener, UploadController senderUserId);
}
