package unnamed

import com.alibaba.dalrinia.core.Session

/**
 * The login flow client of a lease, seen from the features that need the signed-in session: it
 * hands out the current native session, or null when nobody is signed in.
 */
interface LoginFlowController {

    val session: Session?

    fun session(): Session? = session

    fun currentSession(): Session? = session
}
