package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Each call follows the Kotlin suspend convention. The result comes either as the return value or
 * later through the continuation, so callers must handle both.
 */
public interface RemoteApi {
    @NonNull3
    RemoteApi.Companion COMPANION = Companion.INSTANCE;

    @Nullable2
    Object fetchSession(@NonNull3 String id, @NonNull3 LoginRequest request, @NonNull3 Continuation<? super LoginResponse> continuation);

    @Nullable2
    Object fetchAuth(@NonNull3 String id, @NonNull3 AuthRequest request, @NonNull3 Continuation<? super SyncDataResponse> continuation);

    @Nullable2
    Object fetchResponse(@NonNull3 FetchRequest request, @NonNull3 Continuation<? super FetchResponse> continuation);

    @Nullable2
    Object fetchStatus(@NonNull3 String id,
                       @NonNull3 Continuation<? super StatusResponse> continuation);

    @Nullable2
    Object fetchConfig(@NonNull3 LoginRequest request, @NonNull3 Continuation<? super ConfigResponse> continuation);

    @Nullable2
    Object fetchKey(@NonNull3 Continuation<? super KeyResponse> continuation);

    @Nullable2
    Object fetchItems(@NonNull3 ItemsRequest request, @NonNull3 Continuation<? super ItemsResponse> continuation);

    @Nullable2
    Object fetchDetail(@NonNull3 String id, @NonNull3 Continuation<? super SyncDataResponse> continuation);

    @Nullable2
    Object syncData(@NonNull3 SyncDataRequest request, @NonNull3 Continuation<? super SyncDataResponse> continuation);

    @Nullable2
    Object fetchVersion(@NonNull3 String id,
                        @NonNull3 Continuation<? super VersionResponse> continuation);

    @Nullable2
    Object updateItem(@NonNull3 UpdateItemRequest request,
                      @NonNull3 Continuation<? super FormattedResponse> continuation);

    @Nullable2
    Object listItems(@NonNull3 String id,
                     @NonNull3 Continuation<? super ItemListResponse> continuation);

    @Nullable2
    Object submitAuth(@NonNull3 String id,
                      @NonNull3 Continuation<? super AuthResponse> continuation);

    @Nullable2
    Object sendMessage(@NonNull3 String id,
                       @NonNull3 Continuation<? super SyncDataResponse> continuation);

    /**
     * This is the only member that takes no continuation and returns nothing.
     */
    void clear();

    public static final class Companion {
        public static final RemoteApi.Companion INSTANCE;

        static {
            // The companion is built through the int-argument constructor. Its marker is ignored
            // and only tells the two constructors apart.
            RemoteApi.Companion instance = new RemoteApi.Companion(0);
            INSTANCE = instance;
        }

        public Companion() {}

        /**
         * The marker is never read.
         */
        public Companion(int marker) {}
    }
}
