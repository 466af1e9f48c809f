package com.selrovel.protocol.android.keepalive;

import com.selrovel.protocol.android.NetworkListener;

/**
 * Adds no members; behaves exactly like NetworkListenerAdapter.
 */
public class IInnerNetworkListener extends NetworkListener.NetworkListenerAdapter {
    // Inherits all methods from NetworkListener.NetworkListenerAdapter
}
