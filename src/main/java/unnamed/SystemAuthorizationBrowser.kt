package unnamed

/** The authorization browser that opens the system (custom tab) browser: AndroidAuthorizationBrowserAdapter's AuthorizationBrowser. */
typealias SystemAuthorizationBrowser = AuthorizationBrowser
