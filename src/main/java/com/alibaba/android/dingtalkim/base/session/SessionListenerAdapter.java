/*
 * Gives empty bodies for the three session callbacks, so subclasses override only the ones they
 * need.
 */
package com.alibaba.android.dingtalkim.base.session;

public class SessionListenerAdapter implements SessionListener {
    @Override
    public void onSessionStart() {}

    @Override
    public void onSessionUpdate() {}

    @Override
    public void onSessionEnd() {}
}
