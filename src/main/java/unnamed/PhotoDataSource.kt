package unnamed

import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser2.base.FetchResult
import com.alibaba.selrovel.photokit.browser2.base.IFetcher
import java.io.Serializable

/**
 * Where the photo browser's repository takes its photos from (PhotoDataSourceImpl): the fetcher
 * bound for the browser's source and the host's fetcher that may also take content updates.
 */
interface PhotoDataSource {
    fun bind(fetcher: IFetcher, updater: Serializable?)

    suspend fun fetch(params: IFetcher.FetchParams): FetchResult

    fun update(photo: PhotoObject, type: String, value: String)
}
