/*
 * Stand-in for the Doraemon framework's RetryPolicy (the maker's in-house Android library, not served):
 * timeout and retry count of a Request.
 */
package com.alibaba.doraemon.request;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getRetryCount();
}
