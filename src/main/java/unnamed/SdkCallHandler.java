package unnamed;

import com.alibaba.dalrinia.core.AnalyticsSdkCallResult;
import com.alibaba.dalrinia.core.UserAuthState;

/** Hands the signed-in user (or the anonymous state) the core reports on to the analytics SDK. */
public interface SdkCallHandler {
    @NonNull3
    AnalyticsSdkCallResult call(@NonNull3 UserAuthState state);
}
