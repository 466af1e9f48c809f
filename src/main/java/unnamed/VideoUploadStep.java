/*
 * Pipeline step that casts its input to VideoSaveResult, applies it to the held ShareVideoInfo via
 * UploadObservables, and returns that same ShareVideoInfo instance. An input of another type
 * throws ClassCastException.
 */
package unnamed;

import com.taobao.taopai.business.module.upload.UploadObservables;
import com.taobao.taopai.business.request.share.VideoSaveResult;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

public final class VideoUploadStep implements ThrowingFunction {
    public final ShareVideoInfo shareVideoInfo;

    public VideoUploadStep(ShareVideoInfo shareVideoInfo) {
        this.shareVideoInfo = shareVideoInfo;
    }

    @Override
    public Object apply(Object result) throws Exception {
        VideoSaveResult saveResult = (VideoSaveResult) result;
        UploadObservables.applyVideoSaveResult(shareVideoInfo, saveResult);
        return shareVideoInfo;
    }
}
