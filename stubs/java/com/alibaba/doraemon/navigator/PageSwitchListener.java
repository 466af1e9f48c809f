/*
 * Stand-in for the Doraemon framework's PageSwitchListener (the maker's in-house Android library, not served):
 * told of each url navigated to.
 */
package com.alibaba.doraemon.navigator;

public interface PageSwitchListener {
    void onPageSwitch(String url);
}
