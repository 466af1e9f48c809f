package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveStatusChangeModel;

/**
 * Told when the live stream of a conference changes state (started, stopped, failed).
 */
public interface LiveStatusListener extends BizService {

    void addListener(LiveStatusCallback listener);

    void removeListener(LiveStatusCallback listener);

    void onLiveStatusChanged(MoziConfLiveStatusChangeModel model);
}
