/*
 * Declares upload entry points. upload, uploadSingle and uploadMerged take UploadParams, report an
 * UploadResponse through ResultListener3 and may take an UploadController; uploadMerged takes two
 * UploadParams for a single callback. Deprecated overloads accept a path, File, URL string or
 * UploadParams and report through LegacyLogger or ResultListener3. post and reset complete the
 * contract.
 */
package unnamed;

import com.alibaba.wukong.upload.UploadController;
import com.alibaba.wukong.upload.UploadParams;
import com.alibaba.wukong.upload.UploadResponse;

import java.io.File;

public interface UploadService {
    void post(String uploadToken, Runnable senderCid);

    void reset();

    void upload(UploadParams request, ResultListener3<UploadResponse> callback);

    @Deprecated
    void upload(String biz, String filePath, LegacyLogger uploadListener, UploadController senderUserId);

    void uploadMerged(UploadParams first, UploadParams second, ResultListener3<UploadResponse> callback, UploadController senderUserId);

    void upload(UploadParams $this$loadPair, ResultListener3<UploadResponse> callback, UploadController senderUserId);

    void uploadSingle(UploadParams $this$uploadPair, ResultListener3<UploadResponse> callback, UploadController senderUserId);

    @Deprecated
    void upload(UploadParams ext, LegacyLogger uploadListener);

    @Deprecated
    void upload(String url, ResultListener3<UploadResponse> callback);

    @Deprecated
    void upload(String filePath, LegacyLogger uploadListener);

    @Deprecated
    void upload(File file, LegacyLogger uploadListener);

    @Deprecated
    void upload(UploadParams ext, LegacyLogger uploadListener, UploadController senderUserId);
}
