package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;

/**
 * Hears every conference push the delegate handler is handed (before its duplicate check).
 */
public interface PushCallback {
    void onPushModel(MoziConfPushModel pushModel);
}
