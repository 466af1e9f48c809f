package unnamed;

import android.annotation.NonNull;

/**
 * Binds an authorization browser to the screen hosting it: the host it reports closes to, whether
 * that host is in the foreground, and invalidation once the screen goes away.
 */
public interface AuthorizationBridgeBinding {

    void attachHost(@NonNull AuthorizationBridge host);

    void detachHost();

    void setHostActive(boolean active);

    void initializeHostActive(boolean active);

    void invalidate();
}
