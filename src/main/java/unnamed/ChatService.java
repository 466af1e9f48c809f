package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.coroutines.Continuation;

/**
 * The chat model catalog service the chat's model panel reads (RustChatModelCatalogAdapter):
 * unnamed.ChatModelCatalogAdapter answers it from the core's ChatModelCatalogBridge.
 */
public interface ChatService {
    /** Suspends; the catalog for the bearer token, refetched when forceRefresh is set. */
    @Nullable
    Object fetchCatalog(@NonNull String bearerToken, boolean forceRefresh,
            @NonNull Continuation<? super ChatModelCatalog> continuation);

    void invalidateCache();

    /** Closes the core bridge behind the service. */
    void close();
}
