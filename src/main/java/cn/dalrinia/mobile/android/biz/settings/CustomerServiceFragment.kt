/*
 * Hosts a customer service page and wires it to the signed-in session. When the view is created,
 * it takes the session from the lease that the session scope still reports as current and builds a
 * bridge over it. That bridge, possibly null, is wrapped in an adapter together with a
 * device-context provider and the page. The code then registers a shutdown listener and starts the
 * first load. Retry reloads through the same adapter. Teardown sets `closing` first, then releases
 * the registration, the adapter and the view.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.base.ui.BaseFragment
import kotlinx.coroutines.launch
import unnamed.CustomerServiceBridge
import unnamed.DeviceContext
import unnamed.LoginFlowController
import unnamed.ShutdownHandle2
import unnamed.SuspendFetcher

class CustomerServiceFragment : BaseFragment() {
    private var view: CustomerServiceView? = null
    private var bridgeAdapter: CustomerServiceBridgeAdapter? = null
    private var shutdownRegistration: ShutdownHandle2? = null
    /**
     * Set true in onDestroyView and back to false in onCreateView; while true, closePage does
     * nothing.
     */
    private var closing = false

    override fun getTransactionTag(): String = "customer_service"

    /**
     * Always returns true, so the press is consumed even when the page is loaded and nothing
     * closes; a null view counts as not loaded.
     */
    override fun shouldInterceptBackPress(): Boolean {
        if (view?.isLoaded != true) {
            closePage()
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        closing = false
        return CustomerServiceView(
            requireContext(),
            backAction = { if (view?.isLoaded != true) closePage() },
            closeAction = ::closePage,
            retryAction = {
                viewLifecycleOwner.lifecycle.coroutineScope.launch {
                    // The retry passes true, while the initial load in onViewCreated passes false.
                    bridgeAdapter?.command(true)
                }
            },
        ).also { view = it }
    }

    override fun onDestroyView() {
        // Set before the adapter is closed, so any closePage reached during teardown returns early
        // instead of finishing the activity.
        closing = true
        shutdownRegistration?.close()
        shutdownRegistration = null
        bridgeAdapter?.close()
        bridgeAdapter = null
        view?.reset()
        view = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page comes from onCreateView; without it no adapter, registration or load is set up.
        val fragmentView = this.view ?: return
        val application = activity?.application as? DalriNiaApplication
        val dependencies = application?.dependencies
        val sessionScope = dependencies?.sessionScope
        val current = sessionScope?.currentState() as? LeaseState.Available
        // A lease the scope no longer treats as current is dropped, which leaves the session and
        // bridge null.
        val lease = current?.lease?.takeIf { sessionScope != null && sessionScope.isCurrentLease(it) }
        val session = (lease?.host as? LoginFlowController)?.session()
        // The bridge is null when there is no session or its constructor throws; the adapter is
        // still built either way.
        val bridge = session?.let {
            try {
                CustomerServiceBridge(it)
            } catch (error: Exception) {
                Log.instance.warn(
                    "customer service bridge unavailable",
                    "customer_service.ui",
                    mapOf(
                        "cause" to "bridge_creation_failed",
                        "impact" to "customer_page_unavailable",
                        "recovery" to "close_and_reopen",
                    ),
                )
                null
            }
        }
        val host = fragmentView.context
        val adapter = CustomerServiceBridgeAdapter(
            bridge = bridge,
            page = fragmentView,
            deviceProvider = {
                val device = UserFeedbackDeviceContext.Companion().current(host)
                DeviceContext(
                    device.appVersion,
                    device.build,
                    "Android",
                    device.systemVersion,
                    device.deviceModel,
                    device.language,
                )
            },
        )
        bridgeAdapter = adapter
        val shutdownRegistry = dependencies?.shutdownRegistry
        if (shutdownRegistry != null) {
            // Tied to the registry's current generation in the WORKSPACE_REQUEST phase; with no
            // registry, no shutdown listener exists.
            shutdownRegistration = shutdownRegistry.register(
                value = shutdownRegistry.currentGeneration(),
                phase = SignedInResourceShutdownPhase.WORKSPACE_REQUEST,
                action = ShutdownListener(adapter, this),
            )
        }
        // Runs in the view lifecycle scope, so destroying the view cancels a pending load.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            adapter.command(false)
        }
    }

    private fun closePage() {
        // Guards against finishing the activity after onDestroyView has begun.
        if (closing) return
        bridgeAdapter?.close()
        activity?.finish()
    }

    // Closes the bridge and the page when signed-in resources are shut down.
    private class ShutdownListener(
        private val adapter: CustomerServiceBridgeAdapter,
        private val fragment: CustomerServiceFragment,
    ) : SuspendFetcher {
        /**
         * The adapter is closed directly because closePage skips its own close once `closing` is
         * set.
         */
        override suspend fun fetch() {
            adapter.close()
            fragment.closePage()
        }
    }
}
