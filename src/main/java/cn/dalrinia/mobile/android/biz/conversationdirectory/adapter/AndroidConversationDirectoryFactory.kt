/*
 * Attaches a listener to a conversation directory by resolving the current session lease, creating
 * a native directory bridge on the IO dispatcher and wrapping it in a
 * RustConversationDirectoryAdapter. Each failed precondition or creation error yields null, and no
 * adapter is returned. A single AtomicBoolean and lease check are shared by the native listener
 * and the adapter, so both stop together when the flag is cleared.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.adapter

import android.content.Context
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LeaseState
import com.alibaba.dalrinia.core.ConversationDirectoryBridge
import com.alibaba.dalrinia.core.SessionFailure
import com.alibaba.dalrinia.core.getConversationDirectory
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ConversationDirectoryFactory
import cn.dalrinia.mobile.android.biz.conversationdirectory.state.SnapshotListener as ConversationDirectoryListener
import unnamed.ConversationSidebarActions
import unnamed.LoginFlowController
import unnamed.toLogAttributes

class AndroidConversationDirectoryFactory(private val context: Context) : ConversationDirectoryFactory {
    override suspend fun attach(listener: ConversationDirectoryListener): ConversationSidebarActions? {
        val application = context as? DalriNiaApplication ?: return null
        val dependencies = application.dependencies
        val lease = (dependencies.sessionScope.currentState() as? LeaseState.Available)?.lease ?: return null
        val client = lease.host as? LoginFlowController ?: return null
        val session = client.session ?: return null
        val storage = dependencies.keyValueStorage
        // The lease is checked again after the lookups, so a lease replaced while they ran gives
        // null rather than an adapter bound to a stale session.
        if (storage == null || !dependencies.sessionScope.isCurrentLease(lease)) return null
        // The lambda re-reads the session scope on each call, so callbacks later see a lease that
        // has since been replaced.
        val leaseCurrent = { dependencies.sessionScope.isCurrentLease(lease) }
        // Cleared when creation fails so native callbacks stop reaching the listener.
        val callbackOpen = AtomicBoolean(true)
        val closeCallbacks = { callbackOpen.set(false) }
        // The native listener must exist before the bridge, because getConversationDirectory takes
        // it as an argument.
        val nativeListener = RustConversationDirectoryAdapter.nativeListener(
            notifier = listener,
            scope = dependencies.sessionJobScope,
            activeCheck = leaseCurrent,
            running = callbackOpen
        )
        val bridge = try {
            withContext(Dispatchers.IO) {
                session.getConversationDirectory(nativeListener, storage)
            }
        } catch (_: SessionFailure) {
            closeCallbacks()
            return null
        } catch (_: RuntimeException) {
            closeCallbacks()
            logFailure("create_directory")
            return null
        }

        val adapter = RustConversationDirectoryAdapter(
            session = session,
            bridge = bridge,
            notifier = listener,
            scope = dependencies.sessionJobScope,
            activeCheck = leaseCurrent,
            running = callbackOpen
        )

        // Any failure while installing analytics is discarded, so the adapter is still returned.
        runCatching { bridge.installAnalytics(dependencies.userBehaviorAnalytics) }

        // Launched without awaiting, so attach returns before title notifications are set up.
        dependencies.sessionJobScope.launch {
            adapter.ensureTitleNotifications()
        }
        return adapter
    }

    companion object {
        /**
         * Only the operation field varies; the cause, impact and recovery texts are fixed for
         * every call.
         */
        private fun logFailure(operation: String) {
            Log.warn(
                message = "conversation directory creation failed",
                target = "conversation_directory",
                fields = toLogAttributes(
                    "operation" to operation,
                    "cause" to "the Rust boundary raised an unexpected runtime failure",
                    "impact" to "the Android conversation directory remains unavailable",
                    "recovery" to "retry when the conversation page resumes"
                )
            )
        }

        /**
         * The application context is passed so the DalriNiaApplication cast in create can succeed.
         */
        fun create(context: Context): ConversationDirectoryFactory =
            AndroidConversationDirectoryFactory(context.applicationContext)
    }
}
