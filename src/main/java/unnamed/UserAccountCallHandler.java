package unnamed;

import com.alibaba.dalrinia.core.AnalyticsSdkCallResult;
import com.alibaba.dalrinia.core.UserAuthState;

import java.util.Objects;

public final class UserAccountCallHandler implements SdkCallHandler, Resettable {

    @bn8
    public final UserAccountUpdater updater;

    public UserAccountCallHandler(@bn8 UserAccountUpdater updater) {
        this.updater = Objects.requireNonNull(updater);
    }

    @bn8
    @Override
    public AnalyticsSdkCallResult call(@bn8 UserAuthState state) {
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

        // Any Throwable from the updater, errors included, becomes FAILED instead of propagating.
        try {
            updater.updateUserAccount("", userId, "", "");
        } catch (Throwable ignored) {
            return AnalyticsSdkCallResult.FAILED;
        }
        return AnalyticsSdkCallResult.ACCEPTED;
    }

    @bn8
    @Override
    public AnalyticsSdkCallResult reset() {
        return call(UserAuthState.Anonymous.INSTANCE);
    }

}
