package unnamed

import android.app.Activity
import com.alibaba.android.dingtalk.userbase.PhotoPreviewEntryData
import com.alibaba.android.dingtalk.userbase.PhotoPreviewEntryFetcher
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.android.dingtalkim.base.model.ChatSceneContextMediaApp

/**
 * Where the photo browser v2 (BrowserViewModel) asks its host for the page's settings: the chat
 * scene, the file expiry time (getSpaceId's answer), whether the viewer administers the space, the
 * preview entry data, and the download/forward permissions (resolveFlags). EmptyConfigRequester
 * answers without a host.
 */
interface ConfigRequester {
    suspend fun getChatScene(activity: Activity, key: String): ChatSceneContextMediaApp?

    suspend fun getSpaceId(activity: Activity, key: String): Long

    suspend fun isSpaceAdmin(spaceDo: SpaceDo?): Boolean

    suspend fun fetchEntryData(fetcher: PhotoPreviewEntryFetcher?): PhotoPreviewEntryData?

    fun resolveFlags(flag: Boolean, primary: String?, secondary: String?): Pair<Boolean, Boolean>
}
