package com.alibaba.android.tangle.sdk.platform.network;

/**
 * The answer to a snapshot commit, as the native layer hands it to CommitSnapshotCallback.onSuccess
 * with its CommitSnapshotRequest. No field of it is read on the Java side.
 */
final public class CommitSnapshotResponse {
}
