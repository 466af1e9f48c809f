/*
 * Stand-in for the Durbo card SDK (the maker's dynamic card renderer and its card server, not served and
 * not rebuilt): what a card tells its host. Both callbacks default to nothing, as the photo browser's
 * AI controller implements the listener without overriding them.
 */
package com.alibaba.android.dingtalk.wave.durbo;

public interface IDurboCardEventListener {
    default void onDurboCardException(String key, long uniqueId, int code, String message) {
    }

    default void onDurboCardSizeChanged(String key, long uniqueId, int width, int height) {
    }
}
