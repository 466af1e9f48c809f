package com.alibaba.android.sync;

/**
 * Where a SyncError comes from (default CLIENT: the engine's own SyncErrClientCode codes). GUESS:
 * the other side is the server.
 */
public enum SyncErrDomain {
    CLIENT,
    SERVER
}
