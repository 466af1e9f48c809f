/*
 * Stand-in for the AMap location SDK's support layer, OnHandleMessage (the maker's location engine, not
 * served). Handles one message of an AmapHandler.
 */
package com.amap.location.support.handler;

public interface OnHandleMessage {
    void handleMessage(int what, int arg1, int arg2, Object obj);
}
