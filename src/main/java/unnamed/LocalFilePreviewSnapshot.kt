package unnamed

/**
 * The local file preview's state as core LocalFilePreviewBridge hands it (snapshot() /
 * nextSnapshot(after): revision, phase, kind, reading mode, failure, …) — Snapshot2 under the name
 * RemoteLocalFileSession reads it by.
 */
typealias LocalFilePreviewSnapshot = Snapshot2
