package unnamed

/** The scheduled tasks screen's name for [HomeNavigationRequests]. */
typealias HomeNavigationRequestFactory = HomeNavigationRequests
