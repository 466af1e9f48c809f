package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * The chat's model catalog port (ChatAccess.models), in the names its implementation, chat's
 * RustChatModelCatalogAdapter, overrides.
 */
public interface AgentBridge {
   void close();

   @Nullable2
   String getToken();

   boolean isReady();

   /**
    * Kotlin suspend function seen from Java: the result arrives as a Result2 through the
    * continuation, and the returned Object may be the suspension marker.
    */
   @Nullable2
   Object fetchCatalog(@NonNull3 String bearerToken, boolean forceRefresh,
         @NonNull3 Continuation<? super Result2<ChatModelCatalog>> continuation);

   @Nullable2
   String buildPrompt(@NonNull3 List<String> currentModel);

   /** A reader of the model panel's close fact, or null when no panel could be opened. */
   @Nullable2
   Function0<ChatModelPanelCloseFact> openPanelObservation();

   @NonNull3
   ChatRequestResult createRequest(@NonNull3 String modelName);

   @NonNull3
   ChatRequestResult createBatchRequest(@NonNull3 List<String> models);
}
