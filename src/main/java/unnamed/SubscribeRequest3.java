package unnamed;

import com.alibaba.dalrinia.core.ChatEffect;

/**
 * What a chat subscription hands its listener: whole session snapshots, state changes between
 * them, and one-off effects.
 */
public interface SubscribeRequest3 {
    void onSnapshot(@NonNull3 ChatSnapshot2 snapshot);

    void onDelta(@NonNull3 ChatState delta);

    void onEffect(@NonNull3 ChatEffect effect);
}
