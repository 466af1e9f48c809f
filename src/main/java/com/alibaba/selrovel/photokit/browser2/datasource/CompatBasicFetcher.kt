/*
 * Adapts a PhotoObjectsFetcher to IFetcher for a single load. fetch calls the wrapped fetcher once
 * and migrates the legacy url of each returned photo. It then passes the list to handleResult,
 * which runs PhotoProcessor.assignIds with the current photo and records the holder's space
 * entries by position. The current photo is read from the shared BrowserCacheHolder and spaceMap
 * is written back into it. PRE_RENDER answers with the current photo alone and leaves isFetched
 * unset, so the real load can still follow.
 */
package com.alibaba.selrovel.photokit.browser2.datasource

import com.alibaba.doraemon.impl.image.SatelliteNetworkHelper
import com.alibaba.selrovel.photokit.browser.PhotoAndVideoObjectsFetcher
import com.alibaba.selrovel.photokit.browser.PhotoFetcherResult
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser.PhotoObjectsFetcher
import com.alibaba.selrovel.photokit.browser2.base.FetchResult
import com.alibaba.selrovel.photokit.browser2.base.IFetcher
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils
import com.alibaba.laiwang.photokit.utils.PKLog
import unnamed.ResultCallback

/**
 * 点语法不解析getter
 */
internal class CompatBasicFetcher(
    private val holder: BrowserCacheHolder,
    private val fetcher: PhotoObjectsFetcher
): IFetcher {

    /**
     * Set by the satellite branch and just before the full load, never by PRE_RENDER; once true,
     * every later fetch answers with an empty list.
     */
    private var isFetched = false
    private val mPhotoProcessor = PhotoProcessor()
    private fun handleResult(
        list: List<PhotoObject>?,
        curPO: PhotoObject?
    ): FetchResult {
        // Stays null when the list is null, so a null callback result carries no current id; a
        // non-null but empty list still runs assignIds.
        var curPoId: Long? = null
        if (list != null) {
            mPhotoProcessor.assignIds(list, curPO)
            curPoId = curPO?.id
        }
        if (!list.isNullOrEmpty()) {
            val sdList = holder.spaceDos
            val idSpaceMap = holder.spaceMap

            // 注意sdList.size可能出现大于list.size的情况。此时应该按照photo具有的type则尝试map为文件或者文件夹类型，但目前来看无需对此特殊处理
            if (sdList != null && sdList.size >= list.size) {
                // Space entries are matched by position: 3 photos with 4 entries maps the first 3,
                // 3 photos with only 2 entries maps none, and null entries are skipped.
                list.forEachIndexed { index, photo ->
                    sdList[index]?.let {
                        idSpaceMap[photo.id] = it
                    }
                }
            }
        }
        return FetchResult(list, curPoId)
    }

    override fun fetch(params: IFetcher.FetchParams, po: ResultCallback<FetchResult>) {
        if (isFetched) {
            PKLog.info(TAG, "getCompatFetcherBasic has fetch before, callback empty")
            po.onSuccess(FetchResult(emptyList()))
            return
        }
        val curPO = holder.photoObject
        if (SatelliteNetworkHelper.isSatelliteNetwork()) {
            PKLog.info(TAG, "getCompatFetcherBasic only callback current for SatelliteNetwork")
            isFetched = true
            po.onSuccess(curPO?.let { FetchResult(listOf(it), it.id) } ?: FetchResult(emptyList()))
            return
        }
        if (params.direction == IFetcher.LoadDirection.PRE_RENDER) {
            PKLog.info(TAG, "getCompatFetcherBasic callback current for PRE_RENDER")
            po.onSuccess(curPO?.let { handleResult(listOf(it), curPO) } ?: FetchResult(emptyList()))
            return
        }
        // Marked before the asynchronous call, so a second fetch while this one is still in flight
        // also gets an empty result.
        isFetched = true
        val callback = object : ResultCallback<PhotoFetcherResult> {
            override fun onSuccess(result: PhotoFetcherResult?) {
                val list = result?.objects?.onEach {
                    photo: PhotoObject ->  BrowserUtils.migrateLegacyUrl(photo)
                }?.asList()
                // list is only non-null when result is non-null
                po.onSuccess(handleResult(list, curPO ?: list?.getOrNull(result!!.curIndex)))
            }

            override fun onException(errCode: String?, msg: String?) {
                po.onException(errCode, msg)
            }
            override fun onProgress(result: PhotoFetcherResult?, progress: Int) {}
        }
        // fetchPhotoAndVideoObjects is used whenever the fetcher supports it; both paths report
        // through the same callback.
        if (fetcher is PhotoAndVideoObjectsFetcher) {
            fetcher.fetchPhotoAndVideoObjects(callback)
        } else {
            fetcher.fetchPhotoObjects(callback)
        }
    }

}
