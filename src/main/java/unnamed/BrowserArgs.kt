package unnamed

import android.app.Activity
import android.content.Intent
import com.alibaba.selrovel.photokit.browser2.datasource.BrowserContext

/**
 * What the host of the photo browser v2 hands in (BrowserViewModel.initParams): it builds the
 * browser's context from the opening intent, and rebuilds it for a new intent (null keeps the
 * current one).
 */
interface BrowserArgs {
    fun createContext(activity: Activity, intent: Intent): BrowserContext

    fun refreshContext(intent: Intent, current: BrowserContext): BrowserContext?
}
