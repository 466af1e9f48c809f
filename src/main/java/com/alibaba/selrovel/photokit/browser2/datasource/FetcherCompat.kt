/*
 * Chooses an IFetcher adapter for the serializable source the browser was given. Plain, encrypted
 * and paging fetchers get their wrapper classes; anything else falls back to a fetcher over the
 * holder's current photo alone. It also holds the logging tag shared by the adapters and the
 * switch read by the encrypted adapter. The list-based fallback keeps the plain adapter's rules:
 * one full load, an empty answer for PRE_RENDER and for every later call, and space entries mapped
 * by position.
 */
@file:JvmName("FetcherCompat")

package com.alibaba.selrovel.photokit.browser2.datasource

import com.alibaba.selrovel.photokit.browser.EncryptPhotoObjectsFetcher
import com.alibaba.selrovel.photokit.browser.PagingPhotoObjectsFetcher
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser.PhotoObjectsFetcher
import com.alibaba.selrovel.photokit.browser2.base.FetchResult
import com.alibaba.selrovel.photokit.browser2.base.IFetcher
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils
import com.alibaba.laiwang.photokit.utils.PKLog
import kotlinx.coroutines.CoroutineScope
import unnamed.ResultCallback
import java.io.Serializable

internal const val TAG = "FetcherCompat"
/**
 * Read once when this file's class is initialized, so a later change of the switch is not seen
 * until the process restarts.
 */
private val ENCRYPT_IMG_BROWSE_FIX_ENABLED: Boolean = GaeaSwitchUtils.isGeneralSwitchEnabledDefaultOn("encrypt_img_browse_fix_android")

internal fun isEncryptImgBrowseFixEnabled(): Boolean {
    return ENCRYPT_IMG_BROWSE_FIX_ENABLED
}
internal fun getCompatFetcher(obj: Serializable?, cacheHolder: BrowserCacheHolder,  coroutineScope: CoroutineScope): IFetcher? {
    // The first matching type wins, so an object implementing more than one of these interfaces is
    // handled by the earliest branch.
    return when (obj) {
        is PhotoObjectsFetcher -> {
            getCompatFetcherBasic(obj, cacheHolder)
        }
        is EncryptPhotoObjectsFetcher<*> -> {
            getCompatFetcherEncrypt(obj, cacheHolder, coroutineScope)
        }
        is PagingPhotoObjectsFetcher -> {
            getCompatFetcherPaging(obj, cacheHolder)
        }
        else -> {
            // Returns null when the holder has no current photo.
            cacheHolder.photoObject?.let {
                getCompatFetcherByObjects(
                    objects = arrayOf(it),
                    holder = cacheHolder
                )
            }
        }
    }

}


@Deprecated("直接传入list极易引发TransactionTooLarge，更推荐通过传入fetcher的方式提供数据")
internal fun getCompatFetcherByObjects(
    objects: Array<Any?>,
    holder: BrowserCacheHolder
): IFetcher {
    return object : IFetcher {
        private var isFetched = false
        private val mPhotoProcessor = PhotoProcessor()

        override fun fetch(params: IFetcher.FetchParams, po: ResultCallback<FetchResult>) {
            if (isFetched) {
                PKLog.info(TAG, "getCompatFetcher has fetch before, callback empty")
                po.onSuccess(FetchResult(emptyList()))
                return
            }
            // Unlike the plain adapter, PRE_RENDER gets no current photo here and does not set
            // isFetched.
            if (params.direction == IFetcher.LoadDirection.PRE_RENDER) {
                PKLog.info(TAG, "getCompatFetcher callback empty for PRE_RENDER")
                po.onSuccess(FetchResult(emptyList()))
                return
            }
            isFetched = true
            //此处要考虑统一迁移legacy的url
            val list = objects.filterIsInstance<PhotoObject>().onEach {
                    photo -> BrowserUtils.migrateLegacyUrl(photo)
            }
            val curPO = holder.photoObject
            val sdList = holder.spaceDos
            val idSpaceMap = holder.spaceMap
            mPhotoProcessor.assignIds(list,curPO)
            val curPoId = curPO?.id

            // 注意sdList.size可能出现大于list.size的情况。此时应该按照photo具有的type则尝试map为文件或者文件夹类型，但目前来看无需对此特殊处理
            if (sdList != null && sdList.size >= list.size) {
                list.forEachIndexed { index, photo ->
                    sdList[index]?.let {
                        idSpaceMap[photo.id] = it
                    }
                }
            }

            po.onSuccess(FetchResult(list, curPoId))
        }
    }
}



internal fun getCompatFetcherBasic(
    fetcher: PhotoObjectsFetcher,
    holder: BrowserCacheHolder
): IFetcher {
    return CompatBasicFetcher(
        holder = holder,
        fetcher = fetcher
    )
}


internal fun getCompatFetcherEncrypt(
    fetcher: EncryptPhotoObjectsFetcher<*>,
    holder: BrowserCacheHolder,
    coroutineScope: CoroutineScope,
): IFetcher {
    return CompatEncryptFetcher(
        holder = holder,
        fetcher = fetcher,
        scope = coroutineScope
    )
}


internal fun getCompatFetcherPaging(
    fetcher: PagingPhotoObjectsFetcher,
    holder: BrowserCacheHolder
): IFetcher {
    return CompatPagingFetcher(
        fetcher = fetcher,
        holder = holder
    )
}
