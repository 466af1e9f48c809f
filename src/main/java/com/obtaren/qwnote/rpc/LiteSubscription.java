/*
 * Handle whose unsubscribe detaches something registered earlier, such as a dispatcher listener.
 */
package com.obtaren.qwnote.rpc;

public interface LiteSubscription {
    void unsubscribe();
}
