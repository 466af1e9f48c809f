package com.dingtalk.nest.db;

/**
 * A DB column's value type (an enum of the native nest engine's interface). The tree names only TYPE_NULL, the default its
 * records start with, so that is the one constant here.
 */
public enum NestDBColumnType {
    TYPE_NULL
}
