/*
 * Adapts an upload result into the ShareVideoInfo it was created with. apply hands both to
 * UploadObservables.z and then returns that same ShareVideoInfo instead of the result.
 */
package unnamed;

import com.taobao.taopai.business.module.upload.UploadObservables;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.uploader.export.ITaskResult;

public final class ShareVideoUploadFunction implements ThrowingFunction {

    public final ShareVideoInfo shareVideoInfo;

    public ShareVideoUploadFunction(ShareVideoInfo shareVideoInfo) {
        this.shareVideoInfo = shareVideoInfo;
    }

    @Override
    public Object apply(Object result) throws Exception {
        // result must be an ITaskResult, otherwise the cast throws ClassCastException.
        UploadObservables.z(shareVideoInfo, (ITaskResult) result);
        return shareVideoInfo;
    }
}
