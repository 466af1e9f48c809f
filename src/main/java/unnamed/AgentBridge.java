package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * The chat's model catalog port (ChatAccess.models), in the names its implementation, chat's
 * RustChatModelCatalogAdapter, overrides.
 */
public interface AgentBridge {
   void close();

   @Nullable
   String getToken();

   boolean isReady();

   /**
    * Kotlin suspend function seen from Java: the result arrives as a Result2 through the
    * continuation, and the returned Object may be the suspension marker.
    */
   @Nullable
   Object fetchCatalog(@NonNull String bearerToken, boolean forceRefresh,
         @NonNull Continuation<? super Result2<ChatModelCatalog>> continuation);

   @Nullable
   String buildPrompt(@NonNull List<String> currentModel);

   /** A reader of the model panel's close fact, or null when no panel could be opened. */
   @Nullable
   Function0<ChatModelPanelCloseFact> openPanelObservation();

   @NonNull
   ChatRequestResult createRequest(@NonNull String modelName);

   @NonNull
   ChatRequestResult createBatchRequest(@NonNull List<String> models);
}
