/*
 * Stand-in for the AMap location SDK's support layer, MessageCenterListener (the maker's location engine, not
 * served). Told of the message-center events it asks for.
 */
package com.amap.location.support.app;

public interface MessageCenterListener {
    long getAction();

    void onChange(int status);
}
