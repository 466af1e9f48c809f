package com.dingtalk.infinity_sync_service;

/**
 * The scene a sync report belongs to (an enum of the native sync service's interface). The native
 * side hands it to the listeners; the tree names none of its constants, so none is declared.
 */
public enum InfinityReportScene {
}
