package unnamed

/** Observer of the app's session, held by the application while one is set. */
interface SessionObserver
