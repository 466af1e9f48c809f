package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ChatEffect;

/**
 * What a chat subscription hands its listener: whole session snapshots, state changes between
 * them, and one-off effects.
 */
public interface SubscribeRequest3 {
    void onSnapshot(@NonNull ChatSnapshot2 snapshot);

    void onDelta(@NonNull ChatState delta);

    void onEffect(@NonNull ChatEffect effect);
}
