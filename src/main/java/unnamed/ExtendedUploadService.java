package unnamed;

import com.alibaba.wukong.upload.UploadController;
import com.alibaba.wukong.upload.UploadParamsExt;
import com.alibaba.wukong.upload.UploadResponse;

/**
 * An UploadService that also takes UploadParamsExt requests (the wukong UploadService implements it).
 */
public interface ExtendedUploadService extends UploadService {
    void upload(UploadParamsExt params, ResultListener3<UploadResponse> callback);

    void upload(UploadParamsExt params, ResultListener3<UploadResponse> callback, UploadController controller);
}
