/*
 * Defines the callback for RPC responses fired through EventHelper, plus an adapter whose no-op
 * methods let a subclass override only what it needs.
 */
package com.selrovel.protocol.android.event;

import com.selrovel.protocol.core.Response2;

import unnamed.HttpRequest2;

public interface EventListener {
    public static final int EVENT_CODE_PRIMARY = 100;
    public static final int EVENT_CODE_SECONDARY = 101;

    void onRpcResponse(String responseCode, HttpRequest2 request, Response2 response);
    
    public static class EventListenerAdapter implements EventListener {

        @Override
        public void onRpcResponse(String responseCode, HttpRequest2 request, Response2 response) {
        }

        /**
         * onEvent is declared only on the adapter, not on the interface, so it can be reached only
         * through an EventListenerAdapter reference.
         */
        public void onEvent(String eventMessage, int eventCode, boolean success) {
        }

    }

}
