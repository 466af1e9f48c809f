package unnamed;

import com.taobao.taopai.business.module.upload.UploadObservables;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

/** Hands a response together with the captured video info to {@link UploadObservables} and returns the video info. */
public final class UploadCompleteMapper implements ThrowingFunction {

    public final ShareVideoInfo videoInfo;

    public UploadCompleteMapper(ShareVideoInfo shareVideoInfo) {
        this.videoInfo = shareVideoInfo;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        ShareVideoInfo shareVideoInfo = this.videoInfo;
        // obj must be a Response or the cast throws. The captured videoInfo, not the response, is
        // passed on.
        UploadObservables.l(shareVideoInfo, (Response)obj);
        return shareVideoInfo;
    }
}
