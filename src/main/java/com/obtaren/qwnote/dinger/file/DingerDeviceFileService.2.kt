package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerDeviceFile
import com.obtaren.qwnote.dinger.DingerDeviceFilePage
import com.obtaren.qwnote.dinger.DingerLocalMinutesFile
import org.json.JSONObject
import unnamed.FidRange

const val DINGER_DEVICE_FILE_MIN_PAGE_SIZE = 1
const val DINGER_DEVICE_FILE_MAX_PAGE_SIZE = 300

fun buildDingerDeviceFilePageRequest(
    fid: Long,
    size: Int,
    fallbackEndFidExclusive: Long
): JSONObject {
    // A non-positive fid means no cursor, so the caller's fallback end is used.
    val endFid = fid.takeIf { it > 0L } ?: fallbackEndFidExclusive
    // Size is clamped to 1..300, so 0 sends 1 and 500 sends 300.
    return JSONObject()
        .put("s_fid", "1")
        .put("e_fid", endFid.toString())
        .put("recently", size.coerceIn(DINGER_DEVICE_FILE_MIN_PAGE_SIZE, DINGER_DEVICE_FILE_MAX_PAGE_SIZE))
}

fun buildDingerDeviceFileRangeRequest(range: FidRange): JSONObject {
    // Number of fids covered by the range, counting both ends, capped at the max page size.
    val span = range.endExclusive - range.startInclusive
    // Spans of 299 or more already give 300 fids when both ends count, so they are capped there.
    // Example: start 10, end 15 gives 6.
    val recently = if (span >= DINGER_DEVICE_FILE_MAX_PAGE_SIZE - 1L) {
        DINGER_DEVICE_FILE_MAX_PAGE_SIZE
    } else {
        (span + 1L).toInt()
    }
    return JSONObject()
        .put("s_fid", range.startInclusive.toString())
        .put("e_fid", range.endExclusive.toString())
        .put("recently", recently)
}

fun parseDingerDeviceFilePage(
    json: JSONObject?,
    localFilesByFid: Map<Long, DingerLocalMinutesFile>
): DingerDeviceFilePage {
    val filesByFid = linkedMapOf<Long, DingerDeviceFile>()
    val fileList = json?.optJSONArray("fileList")
    if (fileList != null) {
        for (index in 0 until fileList.length()) {
            val item = fileList.optJSONObject(index) ?: continue
            val fid = item.optLong("fid")
            val duration = item.optLong("duration")
            // optLong yields 0 for a missing or unreadable field, so entries without a positive
            // fid and duration are dropped.
            if (fid <= 0L || duration <= 0L) {
                continue
            }
            val localFile = localFilesByFid[fid]
            // A repeated fid overwrites the earlier entry.
            filesByFid[fid] = DingerDeviceFile(
                fid = fid,
                duration = duration,
                hasSynced = item.optBoolean("hasSynced") || localFile != null,
                isIncognitoMode = localFile?.isIncognitoMode == true,
                isEncrypted = localFile?.isEncrypted == true
            )
        }
    }
    val files = filesByFid.values.sortedByDescending { it.fid }
    return DingerDeviceFilePage(
        files = files,
        nextEndFidExclusive = files.firstOrNull()?.fid ?: 0L,
        haveMore = json?.optBoolean("haveMore") == true
    )
}

fun selectPendingSyncFiles(
    files: List<DingerDeviceFile>,
    lastSyncFid: Long
): List<DingerDeviceFile> {
    // Result is ascending by fid. Only unsynced fids above lastSyncFid are kept, and the first of
    // any duplicate fid wins.
    return files
        .asSequence()
        .filter { !it.hasSynced }
        .filter { it.fid > lastSyncFid }
        .distinctBy(DingerDeviceFile::fid)
        .sortedBy { it.fid }
        .toList()
}
