package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The result of a DingTalk authorization as the DingTalk app hands it back: the state the request
 * was sent with, and the authorization code (null or empty when the user did not authorize).
 */
public final class DispatchEvent {

    @NonNull
    public final String state;
    @Nullable
    public final String code;

    public DispatchEvent(@NonNull String state, @Nullable String code) {
        this.state = state;
        this.code = code;
    }

    @NonNull
    public String getState() {
        return state;
    }

    @Nullable
    public String getCode() {
        return code;
    }
}
