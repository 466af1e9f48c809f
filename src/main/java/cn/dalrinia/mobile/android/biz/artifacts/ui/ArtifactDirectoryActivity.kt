/*
 * Hosts the artifact directory screen for one session and ties its life to the workspace
 * generation captured when its intent was built. onCreate checks the session id and generation
 * extras against the shutdown registry, and any failed check finishes the screen before anything
 * is set up. Otherwise it gets the analytics bridge for that generation, obtains the state holder,
 * registers a shutdown callback and then shows the fragment. onDestroy reports the page gone under
 * the same ownerToken used for visibility events and closes the registration.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.biz.artifacts.contract.ArtifactDirectoryAvailability
import cn.dalrinia.mobile.android.biz.artifacts.state.ArtifactDirectoryStateHolder
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import unnamed.IdGenerator
import unnamed.ShutdownHandle2
import unnamed.SuspendFetcher

internal class ArtifactDirectoryActivity : SignedInGate() {
    private var session: ChatAnalyticsBridge? = null
    private var stateHolder: ArtifactDirectoryStateHolder? = null
    private var routeSubscription: ShutdownHandle2? = null
    /**
     * Made once per activity instance, so the visible and destroyed events sent for this page
     * carry the same token and can be paired.
     */
    private val ownerToken: String = IdGenerator.newId()

    /**
     * Does nothing while session is null, which is the case before setup, after onDestroy, or when
     * onCreate finished early.
     */
    fun registerRoute(value: Int) {
        session?.onArtifactListPageVisible(value, ownerToken)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity is already finishing after super.onCreate, it skips all setup.
        if (isFinishing) return
        // A blank id becomes null, so it is rejected the same way as a missing one.
        val sessionId = intent.getStringExtra(SESSION_ID_EXTRA)?.takeIf(String::isNotBlank)
        // The default equals NO_GENERATION, so a missing extra is rejected just like an intent
        // built without a resolvable generation.
        val generation = intent.getLongExtra(WORKSPACE_GENERATION_EXTRA, Long.MIN_VALUE)
        val dependencies = (application as DalriNiaApplication).dependencies
        val registry = dependencies.shutdownRegistry
        // On this path session, stateHolder and routeSubscription stay null, so the null-safe
        // calls in onDestroy do nothing.
        if (sessionId == null || generation == Long.MIN_VALUE || !registry.isCurrentGeneration(generation)) {
            finish()
            return
        }
        val availability = ArtifactDirectoryAvailability.ENABLED
        session = dependencies.chatAnalytics.get(generation)
        // ViewModelProvider returns the holder already stored for this activity if there is one,
        // so the factory and sessionId only matter the first time.
        stateHolder = ViewModelProvider(
            this,
            ArtifactDirectoryStateHolder.StateHolderFactory(applicationContext, sessionId),
        )[ArtifactDirectoryStateHolder::class.java]
        // The callback is keyed to the same generation that passed the check above; the returned
        // handle is kept so onDestroy can close it.
        routeSubscription = registry.register(
            generation,
            SignedInResourceShutdownPhase.SESSION_ROUTE,
            // When the session route shuts down, release the state holder and leave the screen.
            object : SuspendFetcher {
                override suspend fun fetch() {
                    stateHolder?.close()
                    finish()
                }
            },
        )
        showFragment(ArtifactDirectoryFragment.newInstance(sessionId))
    }

    override fun onDestroy() {
        // This is sent before session is cleared, using the same token that registerRoute passed.
        session?.onArtifactListPageDestroyed(ownerToken)
        session = null
        routeSubscription?.close()
        routeSubscription = null
        stateHolder = null
        super.onDestroy()
    }

    internal companion object {
        const val SESSION_ID_EXTRA = "cn.dalrinia.mobile.android.biz.artifacts.SESSION_ID"
        const val WORKSPACE_GENERATION_EXTRA = "cn.dalrinia.mobile.android.biz.artifacts.WORKSPACE_GENERATION"
        /**
         * This matches the default read in onCreate, so an intent that carries it is finished at
         * once.
         */
        const val NO_GENERATION = Long.MIN_VALUE

        fun newIntent(context: Context, sessionId: String): Intent {
            // Captured when the intent is built; if the application is not DalriNiaApplication,
            // NO_GENERATION makes onCreate finish at once.
            val generation = context.applicationContext
                .let { it as? DalriNiaApplication }
                ?.dependencies
                ?.shutdownRegistry
                ?.generation
                ?: NO_GENERATION
            return Intent(context, ArtifactDirectoryActivity::class.java)
                .putExtra(SESSION_ID_EXTRA, sessionId)
                .putExtra(WORKSPACE_GENERATION_EXTRA, generation)
        }
    }
}
