package com.dingtalk.nest.thread_pool;

/**
 * The kind of a task the native nest engine hands the platform's thread pool (an enum of the
 * engine's interface). No constant is named anywhere in the tree, so none is declared.
 */
public enum PlatformTaskType {
}
