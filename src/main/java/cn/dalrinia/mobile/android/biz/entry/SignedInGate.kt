package cn.dalrinia.mobile.android.biz.entry

import android.content.Intent
import android.os.Bundle
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.base.ui.BaseActivity
import cn.dalrinia.mobile.android.biz.splash.SplashActivity
import com.obtaren.qwnote.saas.QNSaaS
import kotlinx.coroutines.launch
import unnamed.Releasable

/**
 * Base of every screen that needs a signed-in session. Without a current session, onCreate sends
 * the user back to the entry screen and finishes, so a subclass checks isFinishing right after
 * super.onCreate. While the screen lives the gate holds a registration with the session scope;
 * when the home session is cleared (sign-out, expiry) the screen leaves the same way.
 */
abstract class SignedInGate : BaseActivity() {
    private var sessionRegistration: Releasable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        acquireSession()
    }

    override fun onDestroy() {
        releaseSession()
        super.onDestroy()
    }

    /** Checks the session again and watches it; without one the screen leaves for the entry. */
    protected fun acquireSession() {
        releaseSession()
        val sessionScope = (application as DalriNiaApplication).dependencies.sessionScope
        if (sessionScope.currentSession() == null) {
            leaveToEntry()
            return
        }
        sessionRegistration = sessionScope.registerKeyedCallback {
            if (sessionScope.currentSession() == null) leaveToEntry()
        }
    }

    /** Stops watching the session; the screen stays as it is. */
    protected fun releaseSession() {
        sessionRegistration?.close()
        sessionRegistration = null
    }

    /**
     * The workbar's sign-out: ends the current lease on the session's own scope. The session
     * callback registered above then sees no session and leaves for the entry. The note SDK's
     * account is logged out with it (on the main thread, as the SDK asks).
     */
    fun requestSignOut() {
        runOnUiThread(QNSaaS::logoutExternalCredential)
        val dependencies = (application as DalriNiaApplication).dependencies
        val lease = (dependencies.sessionScope.currentState() as? LeaseState.Available)?.lease ?: return
        dependencies.sessionJobScope.launch { dependencies.sessionScope.logout(lease) }
    }

    private fun leaveToEntry() {
        if (isFinishing) return
        releaseSession()
        startActivity(
            Intent(this, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
        )
        finish()
    }
}
