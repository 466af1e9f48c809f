/*
 * Supplies the image preload requests to run for a given list position, as a list that must not be
 * null.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dingtalk.magicmedia.image.preload.model.PreloadRequestModel;

import java.util.List;

public interface PreloadProvider {
   @NonNull
   List<PreloadRequestModel> getPreloadRequests(int position);
}
