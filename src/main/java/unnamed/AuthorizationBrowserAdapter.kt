package unnamed

/**
 * The embedded authorization browser as its screen drives it: the bridge it reports to, whether
 * the screen is in the foreground, clearing the bridge, and invalidation once the screen goes away.
 */
interface AuthorizationBrowserAdapter {
    fun attachBridge(bridge: AuthorizationBridge)

    fun setHostActive(active: Boolean)

    fun initializeHostActive(active: Boolean)

    fun invalidate()

    fun clear()
}
