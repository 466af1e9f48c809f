/*
 * Stand-in for the Doraemon framework's Priority (the maker's in-house Android library): task
 * and request priority; a higher ordinal runs first.
 */
package com.alibaba.doraemon;

public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
