/*
 * Stand-in for the Doraemon framework's DisableAutoResetView (the maker's in-house Android library, not served):
 * a host (an activity) that can tell the image library to keep its views' images instead of resetting them.
 */
package com.alibaba.doraemon.image;

public interface DisableAutoResetView {
    boolean disableAutoResetView();
}
