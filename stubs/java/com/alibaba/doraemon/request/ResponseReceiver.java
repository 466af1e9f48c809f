/*
 * Stand-in for the Doraemon framework's ResponseReceiver (the maker's in-house Android library, not served):
 * told when a Request starts, progresses and finishes.
 */
package com.alibaba.doraemon.request;

public interface ResponseReceiver {
    void onRequestStarted(Request request);

    void onRequestFinsh(Request request, Response response);

    default void onProgressChange(Request request, long currentLength, long totalLength) {
    }
}
