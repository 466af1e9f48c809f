package unnamed

import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure
import com.alibaba.dalrinia.core.ChatModelCatalogFailure

/**
 * The core model catalog's failure as the app's ChatFailure (RustChatModelCatalogAdapter), one
 * case each; a cancelled fetch reads as the catalog being closed.
 */
fun ChatModelCatalogFailure.toFailure(): ChatFailure =
    when (this) {
        is ChatModelCatalogFailure.NetworkUnavailable -> ChatFailure.NETWORK_UNAVAILABLE
        is ChatModelCatalogFailure.Unauthenticated -> ChatFailure.UNAUTHENTICATED
        is ChatModelCatalogFailure.SessionStorageUnavailable -> ChatFailure.SESSION_UNAVAILABLE
        is ChatModelCatalogFailure.TimedOut -> ChatFailure.TIMED_OUT
        is ChatModelCatalogFailure.Cancelled -> ChatFailure.CLOSED
        else -> ChatFailure.SERVICE_UNAVAILABLE
    }
