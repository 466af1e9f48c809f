/*
 * Stand-in for the Doraemon framework's MemStateListener (the maker's in-house Android library):
 * the app's onTrimMemory/onLowMemory signals.
 */
package com.alibaba.doraemon.lifecycle;

public interface MemStateListener {
    void onTrimMemory(int level);

    void onLowMemory();
}
