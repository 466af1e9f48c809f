package com.alibaba.android.dingtalkim.base.session;

/**
 * Told when a session starts, changes and ends; SessionListenerAdapter implements every callback
 * as a no-op for listeners that want only some of them.
 */
public interface SessionListener {
    void onSessionStart();

    void onSessionUpdate();

    void onSessionEnd();
}
