package unnamed;

import com.alibaba.dalrinia.core.DataLoadingPolicy;

/**
 * How a session opens its data: the data loading policy and the client's id, in the order
 * UriLoadRequestConverter writes them.
 */
public final class UriLoadRequest {
    @NonNull3
    public final DataLoadingPolicy policy;
    @NonNull3
    public final String uri;

    public UriLoadRequest(@NonNull3 DataLoadingPolicy policy, @NonNull3 String uri) {
        this.policy = policy;
        this.uri = uri;
    }
}
