/*
 * Applies an upload response to the captured ShareVideoInfo via
 * UploadObservables.applyMaterialResult, then returns that same info object. An input that is not
 * a Response throws ClassCastException.
 */
package unnamed;

import com.taobao.taopai.business.module.upload.UploadObservables;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

public final class ShareVideoUploadMapper implements ThrowingFunction {
  public final ShareVideoInfo videoInfo;

  public ShareVideoUploadMapper(ShareVideoInfo videoInfo) {
    this.videoInfo = videoInfo;
  }

  @Override
  public Object apply(Object response) throws Exception {
    UploadObservables.applyMaterialResult(videoInfo, (Response) response);
    return videoInfo;
  }
}
