package com.obtaren.qwnote.webview.offline

import java.io.File

/**
 * An immutable set of installed packages (one record per package id) over their directories in
 * [storage]; changes return a new index.
 */
class H5OfflinePackageIndex private constructor(
    private val storage: H5OfflinePackageStorage,
    private val records: List<H5OfflinePackage>,
) {
    fun packages(): List<H5OfflinePackage> = records

    fun find(packageId: String): H5OfflinePackage? = records.firstOrNull { it.packageId == packageId }

    fun removing(packageId: String): H5OfflinePackageIndex =
        H5OfflinePackageIndex(storage, records.filter { it.packageId != packageId })

    fun replacing(record: H5OfflinePackage): H5OfflinePackageIndex =
        H5OfflinePackageIndex(storage, records.filter { it.packageId != record.packageId } + record)

    fun referencedDirectories(): List<File> = records.map { storage.packageDirectory(it.packageId, it.version) }

    /**
     * The file serving [origin] + [path] (both normalized): web_assets/<host>/<path> of the first
     * package that declares the origin and holds the file.
     */
    fun resolve(origin: String, path: String): File? {
        val relative = WEB_ASSETS_DIRECTORY + "/" + origin.removePrefix(HTTPS_PREFIX) + path
        for (record in records) {
            if (origin !in record.origins) continue
            val file = File(storage.packageDirectory(record.packageId, record.version), relative)
            if (file.isFile) return file
        }
        return null
    }

    companion object {
        private const val WEB_ASSETS_DIRECTORY = "web_assets"
        private const val HTTPS_PREFIX = "https://"

        /** Keeps the last record of each package id. */
        fun of(storage: H5OfflinePackageStorage, records: List<H5OfflinePackage>): H5OfflinePackageIndex =
            H5OfflinePackageIndex(storage, records.associateBy { it.packageId }.values.toList())

        fun empty(storage: H5OfflinePackageStorage): H5OfflinePackageIndex = H5OfflinePackageIndex(storage, emptyList())
    }
}
