package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.AnalyticsSdkCallResult;
import com.alibaba.dalrinia.core.UserAuthState;

/** Hands the signed-in user (or the anonymous state) the core reports on to the analytics SDK. */
public interface SdkCallHandler {
    @NonNull
    AnalyticsSdkCallResult call(@NonNull UserAuthState state);
}
