package com.dingtalk.nestwrap.utils;

/**
 * How a cross-process file lock is held: shared (readers) or exclusive (a writer).
 */
public enum LockType {
    SHARED_LOCK,
    EXCLUSIVE_LOCK
}
