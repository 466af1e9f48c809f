package unnamed

import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry

/** Tracks the signed-in session's resources through the app's shutdown registry. */
class SessionTracker(val registry: SignedInResourceShutdownRegistry)
