/*
 * Routes a file preview to one of three paths: an image opener callback, an external opener
 * callback, or an activity built by PreviewRouter. Each open must first get a ticket from
 * PreviewPresentationSession, and each path either releases that ticket or ties it to what it
 * shows. Launched activities carry a random id extra, which lifecycle callbacks and a companion
 * map of weak references use to match them back to this instance. The instance subscribes to a
 * shutdown registry when it is built. While its generation stays current, each shutdown only
 * releases what is shown, and after that it closes for good.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import java.lang.ref.WeakReference
import java.util.UUID
import unnamed.NativeFilePreviewDescriptor
import unnamed.ShutdownHandle2 as ShutdownHandle

internal class FilePreviewNavigation(
    private val anchorView: View,
    private val imageOpener: (NativeFilePreviewDescriptor) -> Boolean,
    private val onHide: () -> Unit,
    private val fileOpener: (NativeFilePreviewDescriptor, () -> Unit) -> AutoCloseable?,
    private val onDestroy: () -> Unit = {},
) : AutoCloseable {
    private val presentation = PreviewPresentationSession()
    // The safe cast gives null when the app is not a DalriNiaApplication; then there is no
    // registry, isReady is false and every open is refused.
    private val application = anchorView.context.applicationContext as? DalriNiaApplication
    private val shutdownRegistry = application?.dependencies?.shutdownRegistry
    // The generation is captured once here, and isReady compares it with the registry's current
    // one, so a stale instance stops opening files.
    private val registrationId = shutdownRegistry?.generation
    private var shutdownHandle: ShutdownHandle? = null
    private var toast: QWToast? = null
    private var closed = false

    init {
        subscribeToShutdown()
    }

    fun openFile(file: NativeFilePreviewDescriptor): Boolean {
        if (!isReady()) return false
        if (file.barnPath.isBlank()) {
            showDownloadFailed()
            return false
        }
        // A null ticket means the session granted none, and the call fails without a toast.
        val ticket = presentation.acquireTicket() ?: return false
        val destination = PreviewRouter.shared.destinationFor(file)
        return when (destination) {
            NativeFilePreviewDestination.IMAGE -> {
                // The image path gives its ticket back before the opener runs, so an open image is
                // never held by the session.
                presentation.releaseTicket(ticket)
                val opened = imageOpener(file)
                if (!opened) showDownloadFailed()
                opened
            }

            NativeFilePreviewDestination.UNSUPPORTED -> {
                try {
                    presentation.attachExternal(ticket) { availability -> fileOpener(file, availability) }
                    true
                } catch (_: RuntimeException) {
                    showDownloadFailed()
                    false
                }
            }

            else -> launchActivity(file, destination, ticket)
        }
    }

    fun isPresenting(): Boolean = presentation.isAttached

    private fun launchActivity(
        file: NativeFilePreviewDescriptor,
        destination: NativeFilePreviewDestination,
        ticket: PreviewPresentationSession.Ticket,
    ): Boolean {
        val hostApplication = application
        val intent = PreviewRouter.shared.intentFor(anchorView.context, file, destination)
        if (hostApplication == null || intent == null) {
            presentation.releaseTicket(ticket)
            showDownloadFailed()
            return false
        }

        // The random id lets the callbacks react only to the activity started by this call, and
        // not to other activities.
        val navigationId = UUID.randomUUID().toString()
        intent.putExtra(navigationIdExtra, navigationId)
        // The weak reference keeps this map from holding the instance alive; handOff reads it.
        navigationsById[navigationId] = WeakReference(this)
        val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            private fun Activity.matchesNavigation(): Boolean {
                val activityIntent = this.intent ?: return false
                return activityIntent.getStringExtra(navigationIdExtra) == navigationId
            }

            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?,
            ) {
                if (!activity.matchesNavigation()) return
                // The finish lambda lets the session close this activity later; if attach refuses,
                // the callbacks stop listening.
                if (!presentation.attach(ticket) { activity.finish() }) {
                    hostApplication.unregisterActivityLifecycleCallbacks(this)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                // A configuration change recreates the activity with the same intent, so the
                // ticket and map entry are kept for the new instance.
                if (!activity.matchesNavigation() || activity.isChangingConfigurations) return
                presentation.releaseTicket(ticket)
                navigationsById.remove(navigationId)
                hostApplication.unregisterActivityLifecycleCallbacks(this)
            }

            override fun onActivityStarted(activity: Activity) = Unit

            override fun onActivityResumed(activity: Activity) = Unit

            override fun onActivityPaused(activity: Activity) = Unit

            override fun onActivityStopped(activity: Activity) = Unit

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle,
            ) = Unit
        }
        // The callbacks are registered before startActivity so that onActivityCreated is not
        // missed.
        hostApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        return try {
            anchorView.context.startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            // A failed start undoes the map entry, the callbacks and the ticket before the toast
            // is shown.
            navigationsById.remove(navigationId)
            hostApplication.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            presentation.releaseTicket(ticket)
            showDownloadFailed()
            false
        } catch (_: SecurityException) {
            navigationsById.remove(navigationId)
            hostApplication.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            presentation.releaseTicket(ticket)
            showDownloadFailed()
            false
        }
    }

    private fun subscribeToShutdown() {
        // This guard stops a second registration and any registration after close.
        if (closed || shutdownHandle != null) return
        val registry = shutdownRegistry ?: return
        val id = registrationId ?: return
        shutdownHandle = registry.register(
            id,
            SignedInResourceShutdownPhase.SESSION_ROUTE,
        ) {
            // The handle is cleared first because the registry has already fired it, so a new one
            // can be registered.
            shutdownHandle = null
            if (registry.isCurrentGeneration(id)) {
                release()
                subscribeToShutdown()
            } else {
                // Once the generation has moved on, this instance is closed for good.
                close()
            }
        }
    }

    /** Drops the shown presentation; the navigation stays usable (a detail's stream switch). */
    fun reset() = presentation.reset()

    // Unlike close, this leaves closed false, so the instance can still open files.
    private fun release() {
        presentation.reset()
        onHide()
        onDestroy()
        toast?.dismiss()
        toast = null
    }

    private fun showDownloadFailed() {
        // While not ready, failures are silent and no toast appears.
        if (!isReady()) return
        // Any earlier toast is dismissed first, so at most one is shown at a time.
        toast?.dismiss()
        val builder = QWToast.Builder(
            anchorView,
            anchorView.context.getText(R.string.chat_file_preview_download_failed),
        )
        builder.setType(QWToast.Type.ERROR)
        toast = builder.build().also(QWToast::show)
    }

    private fun isReady(): Boolean = !closed &&
        anchorView.isAttachedToWindow &&
        registrationId?.let { shutdownRegistry?.isCurrentGeneration(it) } == true

    // A second close returns early; the first close releases everything and unregisters from the
    // registry.
    override fun close() {
        if (closed) return
        closed = true
        release()
        shutdownHandle?.close()
        shutdownHandle = null
    }

    internal companion object {
        private const val navigationIdExtra =
            "cn.dalrinia.mobile.android.filepreview.NAVIGATION_ID"
        private val navigationsById = mutableMapOf<String, WeakReference<FilePreviewNavigation>>()

        /**
         * Lets an activity that was started by a navigation pass a new file back to that
         * navigation; the id is removed here, so each launch can hand off at most once.
         */
        internal fun handOff(
            activity: Activity,
            file: NativeFilePreviewDescriptor,
        ): Boolean {
            val id = activity.intent?.getStringExtra(navigationIdExtra) ?: return false
            val navigation = navigationsById.remove(id)?.get() ?: return false
            // The current presentation is dropped before openFile runs, and true is returned even
            // when that open fails.
            navigation.presentation.resetThen {
                navigation.openFile(file)
            }
            return true
        }
    }
}
