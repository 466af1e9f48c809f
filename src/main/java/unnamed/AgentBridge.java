package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface AgentBridge {
   void close();

   @Nullable2
   String getToken();

   boolean isReady();

   @NonNull3
   AgentRequest createBatchRequest(@NonNull3 List<String> items);

   @NonNull3
   AgentRequest createRequest(@NonNull3 String input);

   /**
    * Kotlin suspend function seen from Java: the result arrives as a Result2 through the
    * continuation, and the returned Object may be the suspension marker.
    */
   @Nullable2
   Object fetchResponse(@NonNull3 String input, boolean force, @NonNull3 Continuation<? super Result2<ChatModelCatalog>> continuation);

   @Nullable2
   EventStream<AgentEvent> observeEvents();

   @Nullable2
   String buildPrompt(@NonNull3 List<String> parts);
}
