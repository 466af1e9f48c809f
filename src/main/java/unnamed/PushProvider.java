package unnamed;

import android.os.Bundle;

import com.selrovel.protocol.core.Response2;

/**
 * The push process's provider (ProcessCallback: the main process reached through its content
 * provider): answers the session queries and takes the push side's events.
 */
public interface PushProvider extends PushSessionInfo {

    boolean onTokenInvalid(int processId);

    boolean onTokenRequired(int processId);

    boolean onNetChanged(int processId, Bundle info);

    void onResponse(Response2 response);

    /** The IPC for source failed; needRegister: the client registers again by itself. */
    void onIpcInvalid(String source, boolean needRegister);

    boolean onGaeaSdkReset();

    void onStartPush(boolean self);
}
