package unnamed

/**
 * The file downloader's task records by id (InMemoryDownloadTaskRecords keeps them in memory).
 */
interface DownloadTaskRecords {
    /** Stores the record, replacing one with the same id. */
    fun put(record: DownloadTaskRecord)

    fun remove(id: String)

    /** The record of this id, or null. */
    fun get(id: String): DownloadTaskRecord?

    fun all(): List<DownloadTaskRecord>

    fun clear()

    /** The records that are neither completed nor cancelled. */
    fun active(): List<DownloadTaskRecord>
}
