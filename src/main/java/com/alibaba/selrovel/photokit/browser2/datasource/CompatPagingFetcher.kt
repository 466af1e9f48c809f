/*
 * Adapts a PagingPhotoObjectsFetcher to IFetcher, mapping INIT, PRE and NEXT to the fetcher's
 * first, previous and next page calls. There is no one-shot flag, so pages may be requested
 * repeatedly. Each returned page has its legacy urls migrated, and any SpaceDo tag is stored in
 * the holder's spaceMap under the photo's id. INIT pages get ids through assignIds around the
 * current photo, while PRE and NEXT pages go through rekeyPhotos, so one PhotoProcessor instance
 * handles every page of this fetcher.
 */
package com.alibaba.selrovel.photokit.browser2.datasource

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.selrovel.photokit.browser.PagingPhotoFetcherResult
import com.alibaba.selrovel.photokit.browser.PagingPhotoObjectsFetcher
import com.alibaba.selrovel.photokit.browser2.base.FetchResult
import com.alibaba.selrovel.photokit.browser2.base.IFetcher
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils
import com.alibaba.laiwang.photokit.utils.PKLog
import unnamed.ResultCallback

/**
 * 点语法不解析getter
 */
internal class CompatPagingFetcher(
    private val fetcher: PagingPhotoObjectsFetcher,
    private val holder: BrowserCacheHolder
): IFetcher {

    val mPhotoProcessor = PhotoProcessor()
    override fun fetch(params: IFetcher.FetchParams, po: ResultCallback<FetchResult>) {
        val direction = params.direction
        // PRE_RENDER answers with an empty result without touching the paging fetcher.
        if (IFetcher.LoadDirection.PRE_RENDER == direction) {
            PKLog.info(TAG, "getCompatFetcherPaging callback empty")
            po.onSuccess(FetchResult(emptyList()))
            return
        }
        val callback = object : ResultCallback<PagingPhotoFetcherResult> {
            override fun onSuccess(result: PagingPhotoFetcherResult?) {
                var curPoId: Long? = null
                val sdMap = holder.spaceMap
                // A null result leaves photoList null, so po receives a null list and no current
                // id.
                val photoList = result?.photoObjects?.mapNotNull {
                    // 文件夹的spaceDo缓存一下
                    val photo = it.photoObject
                    val space = it.tag
                    if (space is SpaceDo) {
                        sdMap[photo.id] = space
                    }
                    BrowserUtils.migrateLegacyUrl(photo)
                    photo
                }
                photoList?.let { list ->
                    when (direction) {
                        IFetcher.LoadDirection.INIT -> {
                            // list is only non-null when result is non-null
                            val curPO =  list.getOrNull(result!!.curIndex) ?:holder.photoObject
                            mPhotoProcessor.assignIds(list, curPO )
                            curPoId = curPO?.id
                        }
                        // Pages loaded before or after never set a current id.
                        IFetcher.LoadDirection.PRE, IFetcher.LoadDirection.NEXT -> {
                            mPhotoProcessor.rekeyPhotos(list)
                        }
                        else -> {}
                    }
                }
                po.onSuccess(FetchResult(photoList, curPoId))
            }

            override fun onException(errCode: String?, msg: String?) {
                po.onException(errCode, msg)
            }

            override fun onProgress(result: PagingPhotoFetcherResult?, progress: Int) {}
        }
        when(direction) {
            IFetcher.LoadDirection.INIT -> {
                fetcher.fetchPhotoObjects(callback)
            }
            IFetcher.LoadDirection.PRE -> {
                fetcher.fetchPrePhotoObjects(callback)
            }
            IFetcher.LoadDirection.NEXT -> {
                fetcher.fetchNextPhotoObjects(callback)
            }
            else -> {}
        }
    }



}
