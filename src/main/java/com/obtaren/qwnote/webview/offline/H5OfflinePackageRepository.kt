/*
 * Keeps the installed-package list in the storage's index file as a JSON array with one object per
 * record. saveAll writes a temporary file, copies the current index to the backup, then moves the
 * temporary file into place. loadAll tries the index, then the backup, then falls back to an empty
 * list. Neither method throws for I/O or JSON errors; each logs a warning and reports the failure
 * through its result.
 */
package com.obtaren.qwnote.webview.offline

import com.obtaren.qwnote.webview.utils.QNWebViewTrace
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Persists the installed package records as a JSON index file; the previous index is kept as a
 * backup and read when the index itself is missing or unreadable.
 */
class H5OfflinePackageRepository(private val storage: H5OfflinePackageStorage) {

    /**
     * A malformed index with no usable backup gives an empty list, which looks the same as having
     * no packages installed.
     */
    fun loadAll(): List<H5OfflinePackage> =
        read(storage.indexFile()) ?: read(storage.indexBackupFile()) ?: emptyList()

    /** False when the index could not be written; the earlier index then stays in place. */
    fun saveAll(packages: List<H5OfflinePackage>): Boolean {
        val index = storage.indexFile()
        val temp = File(index.parentFile, index.name + ".tmp")
        return try {
            temp.writeText(JSONArray(packages.map(::toJson)).toString())
            // The backup is taken only after the new content is in the temporary file, so it holds
            // the index that was in place before this save.
            if (index.isFile) index.copyTo(storage.indexBackupFile(), overwrite = true)
            // When the rename fails, the copy overwrites the index in place. If that copy throws,
            // the catch deletes the temporary file and returns false.
            if (!temp.renameTo(index)) {
                temp.copyTo(index, overwrite = true)
                temp.delete()
            }
            true
        } catch (error: IOException) {
            QNWebViewTrace.w(TAG, "index write failed ${error.message}")
            temp.delete()
            false
        }
    }

    private fun read(file: File): List<H5OfflinePackage>? {
        if (!file.isFile) return null
        return try {
            // A missing key or wrong type in any one record makes the whole file unreadable
            // through JSONException, so loadAll then tries the backup.
            val array = JSONArray(file.readText())
            (0 until array.length()).map { fromJson(array.getJSONObject(it)) }
        } catch (error: IOException) {
            QNWebViewTrace.w(TAG, "index read failed name=${file.name} ${error.message}")
            null
        } catch (error: JSONException) {
            QNWebViewTrace.w(TAG, "index malformed name=${file.name} ${error.message}")
            null
        }
    }

    private fun toJson(record: H5OfflinePackage): JSONObject = JSONObject()
        .put(KEY_PACKAGE_ID, record.packageId)
        .put(KEY_NAME, record.name)
        .put(KEY_VERSION, record.version)
        .put(KEY_ORIGINS, JSONArray(record.origins))
        .put(KEY_RESOURCE_COUNT, record.resourceCount)
        .put(KEY_TOTAL_BYTES, record.totalBytes)
        .put(KEY_INSTALLED_AT, record.installedAt)

    private fun fromJson(json: JSONObject): H5OfflinePackage {
        val origins = json.getJSONArray(KEY_ORIGINS)
        return H5OfflinePackage(
            json.getString(KEY_PACKAGE_ID),
            json.getString(KEY_NAME),
            json.getString(KEY_VERSION),
            (0 until origins.length()).map { origins.getString(it) },
            json.getInt(KEY_RESOURCE_COUNT),
            json.getLong(KEY_TOTAL_BYTES),
            json.getLong(KEY_INSTALLED_AT),
        )
    }

    private companion object {
        const val TAG = "H5OfflinePackage"
        const val KEY_PACKAGE_ID = "packageId"
        const val KEY_NAME = "name"
        const val KEY_VERSION = "version"
        const val KEY_ORIGINS = "origins"
        const val KEY_RESOURCE_COUNT = "resourceCount"
        const val KEY_TOTAL_BYTES = "totalBytes"
        const val KEY_INSTALLED_AT = "installedAt"
    }
}
