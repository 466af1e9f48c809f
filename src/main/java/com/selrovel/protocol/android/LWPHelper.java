/*
 * Static pass-through to the connection held by LWP, plus a test of whether a network action is
 * one of seven connectivity events.
 */
package com.selrovel.protocol.android;

import unnamed.MessageConnection;

public class LWPHelper {
    public static MessageConnection getLwp() {
        return LWP.getConnection();
    }

    public static void setLwp(MessageConnection lwp) {
        LWP.setConnection(lwp);
    }

    /**
     * Returns false for null and for any action not listed below.
     */
    public static boolean isConnectivityAction(NetworkListener.NetworkAction action) {
        if (action == null) {
            return false;
        } else {
            switch (action) {
                case ACTION_START:
                case ACTION_AVAILABLE:
                case ACTION_NET_CONNECTED:
                case ACTION_CONNECTED:
                case ACTION_DISCONNECTED:
                case ACTION_CONNECT_FAIL:
                case ACTION_UNAVAILABLE:
                    return true;
                default:
                    return false;
            }
        }
    }
}
