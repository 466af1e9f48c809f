/*
 * Stand-in for the AMap location SDK's support layer, RemoteProcessHelper (the maker's location engine, not
 * served). Holds the listener the remote (host) process registered for status changes.
 */
package com.amap.location.support.fusion;

public class RemoteProcessHelper {
    private static volatile IStatusListener sStatusListener;

    public static IStatusListener getStatusListener() {
        return sStatusListener;
    }

}
