/*
 * Opens the artifact directory for a session, as a full activity on narrow screens or as one sheet
 * on wider ones. On the sheet path it builds a state holder and analytics hooks, and ties the
 * sheet to the current sign-in generation through a shutdown registration. It also dismisses the
 * sheet when the anchor view leaves its window. Closing the sheet undoes the registration and
 * listener and clears the remembered sheet.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui

import android.view.View
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.biz.artifacts.contract.ArtifactDirectoryAvailability
import cn.dalrinia.mobile.android.biz.artifacts.state.ArtifactDirectoryStateHolder
import unnamed.IdGenerator
import unnamed.ShutdownHandle2

object ArtifactDirectoryLauncher {
    /**
     * Remembers the sheet on screen, so a second open call while it shows returns early.
     */
    private var currentSheet: ArtifactDirectorySheet? = null

    fun open(anchor: View, sessionId: String) {
        val context = anchor.context
        // Narrow screens show the directory as a full activity instead of a sheet.
        if (!ArtifactDirectorySheetChrome.isExpanded(anchor.resources.configuration.screenWidthDp)) {
            context.startActivity(ArtifactDirectoryActivity.newIntent(context, sessionId))
            return
        }
        if (currentSheet?.isShowing == true) return
        val app = context.applicationContext as? DalriNiaApplication ?: return
        val dependencies = app.dependencies
        val registry = dependencies.shutdownRegistry
        val authGeneration = registry.currentGeneration()
        // Gives up for a blank session id, or when the generation just read is no longer current.
        if (sessionId.isBlank() || !registry.isCurrentGeneration(authGeneration)) return
        val availability = ArtifactDirectoryAvailability.ENABLED
        val chatAnalytics = dependencies.chatAnalytics.get(authGeneration)
        val analyticsPageInstanceId = IdGenerator.next()
        val holder = ArtifactDirectoryStateHolder.StateHolderFactory(context, sessionId)
            .create(ArtifactDirectoryStateHolder::class.java)
        // Declared before the sheet so onClosed and the detach listener can reach values assigned
        // only after construction; onClosed clears currentSheet only if it still points at this
        // sheet.
        var registration: ShutdownHandle2? = null
        var opened: ArtifactDirectorySheet? = null
        val detachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                opened?.dismiss()
            }
        }
        val sheet = ArtifactDirectorySheet(
            context = context,
            stateHolder = holder,
            onCountChanged = { count ->
                chatAnalytics?.onArtifactListPageVisible(count.toInt(), analyticsPageInstanceId)
            },
            onClosed = {
                chatAnalytics?.onArtifactListPageDestroyed(analyticsPageInstanceId)
                registration?.close()
                registration = null
                anchor.removeOnAttachStateChangeListener(detachListener)
                if (currentSheet === opened) currentSheet = null
            },
        )
        opened = sheet
        registration = registry.register(
            authGeneration,
            SignedInResourceShutdownPhase.SESSION_ROUTE,
        ) {
            // Runs when the registry shuts down this generation's session routes: closes the
            // holder, then dismisses the sheet.
            holder.close()
            sheet.dismiss()
        }
        // A detached anchor dismisses the sheet; onClosed removes this listener again.
        anchor.addOnAttachStateChangeListener(detachListener)
        currentSheet = sheet
        sheet.show()
    }
}
