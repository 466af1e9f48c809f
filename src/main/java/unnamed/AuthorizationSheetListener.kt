package unnamed

import cn.dalrinia.mobile.android.base.web.QWAuthorizationWebFailure

/**
 * What the connector authorization sheet reports of its page: the origin to show for an address
 * (null for none), the page going idle or loading, each navigation (true lets it load), the sheet
 * being dismissed, and a web failure.
 */
interface AuthorizationSheetListener {
    fun displayOrigin(url: String): String?

    fun onIdle()

    fun onLoading()

    fun onNavigation(url: String, isMainFrame: Boolean): Boolean

    fun onDismissed()

    fun onWebFailure(failure: QWAuthorizationWebFailure)
}
