/*
 * Reports the user's auth state to the account updater and converts the outcome into an SDK call
 * result. Anonymous users are sent with an empty user id, and authenticated users with their own
 * id. Any throwable from the updater turns into FAILED. Reset is the same call made with the
 * anonymous state.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.AnalyticsSdkCallResult;
import com.alibaba.dalrinia.core.UserAuthState;

import java.util.Objects;

public final class UserAccountCallHandler implements SdkCallHandler, Resettable {

    @NonNull
    public final UserAccountUpdater updater;

    public UserAccountCallHandler(@NonNull UserAccountUpdater updater) {
        this.updater = Objects.requireNonNull(updater);
    }

    @NonNull
    @Override
    public AnalyticsSdkCallResult call(@NonNull UserAuthState state) {
        Objects.requireNonNull(state);

        String userId;
        if (state.equals(UserAuthState.Anonymous.INSTANCE)) {
            userId = "";
        } else if (state instanceof UserAuthState.Authenticated) {
            UserAuthState.Authenticated authed = (UserAuthState.Authenticated) state;
            userId = authed.userId;
        } else {
            // Should be the branch that is impossible to reach.
            Unreachable.unreachable();
            return null;
        }

        try {
            // Only the user id varies; the other three arguments are always empty strings.
            updater.updateUserAccount("", userId, "", "");
        } catch (Throwable ignored) {
            return AnalyticsSdkCallResult.FAILED;
        }
        return AnalyticsSdkCallResult.ACCEPTED;
    }

    @NonNull
    @Override
    public AnalyticsSdkCallResult reset() {
        // Reset reports the anonymous state, so it yields FAILED if the updater throws.
        return call(UserAuthState.Anonymous.INSTANCE);
    }

}
