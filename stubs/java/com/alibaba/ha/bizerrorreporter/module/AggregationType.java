/*
 * Stand-in for the biz-error reporting SDK's record types (the maker's crash/biz-error reporter,
 * not served by any registry): how a reported error is aggregated.
 */
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    CONTENT,
    STACK
}
