package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.DataLoadingPolicy;

/**
 * How a session opens its data: the data loading policy and the client's id, in the order
 * UriLoadRequestConverter writes them.
 */
public final class UriLoadRequest {
    @NonNull
    public final DataLoadingPolicy policy;
    @NonNull
    public final String uri;

    public UriLoadRequest(@NonNull DataLoadingPolicy policy, @NonNull String uri) {
        this.policy = policy;
        this.uri = uri;
    }
}
