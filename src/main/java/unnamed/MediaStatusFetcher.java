/*
 * Fetches the media status for a session and delivers the GetMediaStatusResponsetModel through a
 * callback.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.capacity.GetMediaStatusResponsetModel;

public interface MediaStatusFetcher {
  void fetchMediaStatus(String sessionId, ResultCallback15<GetMediaStatusResponsetModel> callback);
}
