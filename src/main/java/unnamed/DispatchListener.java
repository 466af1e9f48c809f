package unnamed;

import android.annotation.NonNull;

/**
 * Receives the result of a DingTalk authorization that the DingTalk app hands back to this app
 * through {@link EventDispatcher}.
 */
public interface DispatchListener {

    void onCallback(@NonNull DispatchEvent callback);
}
