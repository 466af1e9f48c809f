/*
 * Starts UT analytics only after the security component is ready. initialize hands a callback to
 * applyConfig and then attaches the application; if applyConfig throws SecException, attach is
 * skipped and nothing starts. A shared flag lets only the first result count. A first onSuccess
 * initializes the adapter and calls action only if that returns true, while a first onError makes
 * any later success a no-op.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.ut

import android.app.Application
import com.alibaba.wireless.security.open.SecException
import com.alibaba.wireless.security.open.SecurityGuardManager
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ResultCallback9
import unnamed.SecInitAdapter
import unnamed.SecurityInitializer

internal class UtAnalyticsInitializer(
    private val application: Application,
    private val securityGuard: SecurityInitializer = SecInitAdapter(
        Objects.requireNonNull(SecurityGuardManager.getInitializer())
    ),
    private val adapterFactory: () -> Boolean = {
        UtAnalyticsAdapter.forApplication(application).initialize()
    },
) {
    class InitCallback(
        private val done: AtomicBoolean,
        private val initializer: UtAnalyticsInitializer,
        private val action: () -> Unit
    ) : ResultCallback9 {
        override fun onSuccess() {
            // 只处理第一次回调
            if (done.compareAndSet(false, true)) {
                if (initializer.adapterFactory.invoke()) {
                    action()
                }
            }
        }

        override fun onError() {
            done.compareAndSet(false, true)
        }
    }

    fun initialize(action: () -> Unit) {
        // Each initialize call gets a new flag, so the first-result guard applies per call, not
        // across calls.
        val done = AtomicBoolean(false)
        val callback = InitCallback(done, this, action)
        try {
            securityGuard.applyConfig(callback)
        } catch (_: SecException) {
            return
        }
        securityGuard.attachApplication(application)
    }
}
