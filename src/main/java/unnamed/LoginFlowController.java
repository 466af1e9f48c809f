package unnamed;

import com.alibaba.dalrinia.core.Session;

/**
 * The login flow client of a lease, seen from the features that need the signed-in session: it
 * hands out the current native session, or null when nobody is signed in.
 */
public interface LoginFlowController {

    Session session();

    default Session getSession() {
        return session();
    }

    default Session currentSession() {
        return session();
    }
}
