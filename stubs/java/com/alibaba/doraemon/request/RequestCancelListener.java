/*
 * Stand-in for the Doraemon framework's RequestCancelListener (the maker's in-house Android library, not served):
 * told when a Request is canceled.
 */
package com.alibaba.doraemon.request;

public interface RequestCancelListener {
    void onRequestCancel();
}
