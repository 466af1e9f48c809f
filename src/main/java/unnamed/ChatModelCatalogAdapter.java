/*
 * Exposes a catalog bridge through the ChatService interface, forwarding each call to the bridge
 * one to one. The fetch hands back the bridge's return value unchanged, so a Kotlin caller gets
 * either the catalog or the suspension marker.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatModelCatalogBridge;

import kotlin.coroutines.Continuation;

public final class ChatModelCatalogAdapter implements ChatService {

    @NonNull
    public final ChatModelCatalogBridge bridge;

    public ChatModelCatalogAdapter(@NonNull ChatModelCatalogBridge bridge) {
        // Calling getClass on null throws NullPointerException, so a null bridge fails here at
        // construction.
        bridge.getClass();
        this.bridge = bridge;
    }

    @Override
    @Nullable
    public Object fetchCatalog(
            @NonNull String key,
            boolean refresh,
            @NonNull Continuation<? super ChatModelCatalog> continuation) {
        try {
            return bridge.fetchOptions(key, refresh, continuation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void invalidateCache() {
        bridge.invalidateCache();
    }

    @Override
    public void close() {
        bridge.close();
    }

    // Rethrows exceptions from the bridge unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
