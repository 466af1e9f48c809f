/*
 * Handles one page of a paged device file-list query and chains further pages through the service
 * until done. Files are gathered into a shared, insertion-ordered map keyed by fid. Each page
 * starts after beginFid, and the largest fid seen becomes the start of the next page. The final
 * result, or the partial result on error, is the gathered files sorted by fid.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerDeviceFile
import com.obtaren.qwnote.dinger.DingerLocalMinutesFile
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

import org.json.JSONObject

/**
 * [FetchFileListPageCallback]，完成 [分页查询设备端文件列表] 回调转发
 *
 */
internal class FetchFileListPageCallback(
    private val beginFid: Long,
    private val acc: LinkedHashMap<Long, DingerDeviceFile>,
    private val localFiles: Map<Long, DingerLocalMinutesFile>,
    private val page: Int,

    private val service: DingerDeviceFileService,
    private val callback: Callback<List<DingerDeviceFile>>,
) : Callback<JSONObject> {

    override fun onSuccess(result: JSONObject) {
        val body = result.optJSONObject("body")
        val fileList = body?.optJSONArray("fileList")
        // Starts at beginFid, so a page with no fid larger than the start leaves it unchanged and
        // stops the paging.
        var pageMaxFid = beginFid
        var added = 0
        if (fileList != null) {
            for (i in 0 until fileList.length()) {
                val item = fileList.optJSONObject(i) ?: continue
                val fid = item.optLong("fid")
                val duration = item.optLong("duration")
                // Entries with a missing or non-positive fid or duration are skipped; optLong
                // yields 0 when a key is absent.
                if (fid <= 0 || duration <= 0) continue
                // Fids kept from earlier pages retain their first entry and are not counted as
                // added, so a page that repeats only old fids ends the loop.
                if (!acc.containsKey(fid)) {
                    val localCache = localFiles[fid]
                    // A file counts as synced if the device says so or a local copy with that fid
                    // exists; the incognito and encryption flags come only from the local copy.
                    acc[fid] = DingerDeviceFile(
                        fid = fid,
                        durationSec = duration,
                        hasSynced = item.optBoolean("hasSynced") || localCache != null,
                        isIncognitoMode = localCache?.isIncognitoMode == true,
                        isEncrypt = localCache?.isEncrypted == true,
                    )
                    added++
                }
                if (fid > pageMaxFid) pageMaxFid = fid
            }
        }

        val haveMore = body?.optBoolean("haveMore") == true
        DingerTraceUtils.i(
            "DingerDeviceFileService",
            "[fetchFileList] page=$page added=$added total=${acc.size} haveMore=$haveMore"
        )
        // 只有在确实发现了新的 FID 记录时，才继续查询下一页（最多 20 页）
        if (haveMore && added > 0 && pageMaxFid > beginFid && page + 1 < 20) {
            // Passes the same map and callback on, so the next page keeps gathering into it. For
            // example, beginFid 100 and a page holding fids 101 to 150 with haveMore set makes the
            // next query start at 150 with page + 1. The next page index never goes past 19.
            service.fetchFileListPage(sFid = pageMaxFid, page = page + 1, merged = acc, localFiles = localFiles, callback = callback)
            return
        }
        callback.onSuccess(acc.values.sortedBy { it.fid })
    }

    override fun onException(code: String, description: String) {
        DingerTraceUtils.e("DingerDeviceFileService", "[fetchFileList] fail page=$page code=$code msg=$description")
        // A failure after earlier pages succeeded still reports success with what was gathered.
        // Only a failure with nothing gathered is forwarded as an error.
        if (acc.isNotEmpty()) {
            callback.onSuccess(acc.values.sortedBy { it.fid })
            return
        }
        callback.onException(code, description)
    }

}
