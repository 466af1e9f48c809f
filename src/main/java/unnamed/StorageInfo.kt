package unnamed

/** The size and free space of the storage volume that holds the app's files, in bytes. */
data class StorageInfo(val totalBytes: Long, val availableBytes: Long)
