/*
 * Stand-in for the Doraemon framework's APPStateListener (the maker's in-house Android library):
 * told when the whole app goes to the background or comes back.
 */
package com.alibaba.doraemon.lifecycle;

public interface APPStateListener {
    void onEnterForeground();

    void onEnterBackground();
}
