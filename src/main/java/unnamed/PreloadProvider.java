package unnamed;

import com.alibaba.dingtalk.magicmedia.image.preload.model.PreloadRequestModel;

import java.util.List;

public interface PreloadProvider {
   /**
    * The result is marked non-null, so return an empty list rather than null.
    */
   @NonNull4
   List<PreloadRequestModel> getPreloadRequests(int position);
}
