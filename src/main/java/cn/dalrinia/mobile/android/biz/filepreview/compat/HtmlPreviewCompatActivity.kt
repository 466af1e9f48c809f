/*
 * Shows an HTML preview whose content and state come from a bound broker service, and it ends
 * itself whenever that link cannot be set up or kept. onCreate accepts only a bare, well-formed
 * request, builds the layout, starts a 10-second timeout and binds the broker. connect then
 * registers a callback binder through which receive gets states, prepare requests, revokes and
 * save feedback. Each incoming message is checked against the caller uid and the connection gate.
 * Outgoing actions carry the request, a per-connection token and a rising sequence. Both finish
 * and onDestroy run releaseResources, which tears everything down only once.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.RemoteException
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.HtmlPreviewApplication
import cn.dalrinia.mobile.android.biz.filepreview.HtmlPreviewSavePermission

import java.util.Locale

import unnamed.HtmlPreviewUi
import cn.dalrinia.mobile.android.biz.filepreview.compat.PreviewMessage as HtmlPreviewMessage
import unnamed.IdGenerator
import unnamed.initialForeground

class HtmlPreviewCompatActivity : Activity() {

    companion object {
        const val EXTRA_REQUEST = "html_preview_request"

        /**
         * The request string is the only extra, and readRequest rejects any intent that carries
         * anything more.
         */
        fun createIntent(context: Context, request: String): Intent = Intent(context, HtmlPreviewCompatActivity::class.java)
            .putExtra(EXTRA_REQUEST, request)
    }

    /**
     * Runs the first-state timeout and the binder-death callback on the main thread, so they do
     * not race lifecycle callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var request: String? = null
    /**
     * A fresh id is generated in connect; it stays null until then, so sends that need it do
     * nothing before the broker is linked.
     */
    private var token: String? = null
    private var serviceBinder: IBinder? = null
    private var deathRecipient: IBinder.DeathRecipient? = null
    /**
     * True only when bindService returned true; it is cleared before unbinding so unbindService
     * runs at most once.
     */
    private var bound = false
    /**
     * Set once by releaseResources; most entry points return early on it so nothing is sent or
     * shown after teardown.
     */
    private var finished = false
    private var resumed = false
    /**
     * Becomes true on the first resume and stays true, so it tells "never shown yet" apart from
     * "shown, now paused".
     */
    private var started = false
    /**
     * Goes up by one per action, starting at 1; sendAction stops sending once it reaches
     * Long.MAX_VALUE instead of wrapping.
     */
    private var sequence = 0L
    /**
     * Holds the last UI state from the broker; it stays null until the first State2 arrives, and
     * the timeout and delivery both test for that.
     */
    private var projection: HtmlPreviewUi? = null
    private var view: HtmlPreviewCompatView? = null
    private var container: FrameLayout? = null
    private var content: HtmlPreviewCompatContent? = null
    /**
     * Holds at most one prepare request waiting for the screen to be resumed; a replaced or
     * dropped one is closed and reported as failed.
     */
    private var pendingMessage: HtmlPreviewMessage? = null
    val connectionGate = HtmlPreviewConnectionGate()
    private val savePermission = HtmlPreviewSavePermission()
    // Gives up when the broker has not delivered a first state in time.
    private val timeoutRunnable = Runnable { if (projection == null) finish() }
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            connect(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            finish()
        }

        override fun onBindingDied(name: ComponentName) {
            finish()
        }

        override fun onNullBinding(name: ComponentName) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null so no saved view state is restored; a recreated instance finishes just below
        // anyway.
        super.onCreate(null)
        if (savedInstanceState != null) {
            finish()
            return
        }
        if (application !is HtmlPreviewApplication) {
            finish()
            return
        }
        request = readRequest()
        if (request == null) {
            finish()
            return
        }
        val layout = FrameLayout(this).also { container = it }
        content = HtmlPreviewCompatContent(layout, connectionGate) { send(it) }
        view = HtmlPreviewCompatView(this, layout) { onAction(it) }
        setContentView(view)
        // If no first state arrives within 10,000 ms, timeoutRunnable finishes the screen.
        handler.postDelayed(timeoutRunnable, 10_000)
        // A binding that throws is handled like one that returned false: the screen finishes.
        bound = try {
            bindService(Intent(this, HtmlPreviewBrokerService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        } catch (_: RuntimeException) {
            false
        }
        if (!bound) finish()
    }

    // Nothing is saved; a recreated instance finishes in onCreate.
    override fun onSaveInstanceState(outState: Bundle) = Unit

    override fun onResume() {
        super.onResume()
        if (finished) return
        resumed = true
        started = true
        // Before the first state, foreground status is left to initialForeground in receive.
        if (projection != null) sendForeground(true)
        deliverPending()
        resolveSave()
    }

    override fun onPause() {
        resumed = false
        sendForeground(false)
        val message = pendingMessage
        pendingMessage = null
        // A prepare request cannot wait across a pause; it is dropped and the broker is told it
        // failed.
        if (message != null) closePendingAttachment(message)
        content?.notifyDetached()
        view?.hideToast()
        super.onPause()
    }

    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forces a rebuild so the view picks up the new system configuration with the broker's
        // locale and night mode applied on top.
        projection?.let { applyProjection(it, force = true) }
    }

    override fun finish() {
        // Every finishing path therefore disconnects from the broker and unbinds before the
        // activity goes away.
        releaseResources()
        super.finish()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        onAction(HtmlPreviewAction.BACK)
    }

    private fun receive(callerUid: Int, message: HtmlPreviewMessage) {
        // Rejected messages still have their descriptor closed, so file handles from a stale
        // connection or another uid do not leak.
        if (finished || callerUid != Process.myUid() || !connectionGate.matches(message.requestId, message.connectionId)) {
            HtmlPreviewWire.INSTANCE.closeDescriptor(message)
            return
        }
        when (message) {
            is HtmlPreviewMessage.State2 -> {
                if (message.ui.phase == HtmlPreviewPhase.CLOSED) {
                    finish()
                    return
                }
                val initial = projection == null
                applyProjection(message.ui)
                handler.removeCallbacks(timeoutRunnable)
                // Only the first state sends an initial foreground flag, and only when
                // initialForeground gives a non-null value for the current started/resumed pair.
                if (initial) initialForeground(started, resumed)?.let { sendForeground(it) }
                deliverPending()
            }
            is HtmlPreviewMessage.PrepareUrl, is HtmlPreviewMessage.PrepareDocument -> {
                // Kept while the screen has not been shown yet or is in front; if it was shown and
                // is now paused, the request is refused and the broker hears the screen is in the
                // background.
                if (!started || resumed) {
                    pendingMessage?.let { closePendingAttachment(it) }
                    pendingMessage = message
                    deliverPending()
                } else {
                    sendForeground(false)
                    closePendingAttachment(message)
                }
            }
            is HtmlPreviewMessage.Revoke -> {
                content?.revoke(message.stamp)
                // The held request is dropped only when its stamp matches the revoked one; unlike
                // closePendingAttachment, no Failed message is sent here.
                if (pendingItem == message.stamp) {
                    pendingMessage?.let { HtmlPreviewWire.INSTANCE.closeDescriptor(it) }
                    pendingMessage = null
                }
            }
            is HtmlPreviewMessage.SaveFeedback -> if (resumed) view?.showToast(message.text)
            else -> HtmlPreviewWire.INSTANCE.closeDescriptor(message)
        }
    }

    /**
     * Stores the new state and rebuilds the view only when needed, then renders the state and
     * rechecks any pending save.
     */
    fun applyProjection(ui: HtmlPreviewUi, force: Boolean = false) {
        val previous = projection
        projection = ui
        // For example, a change of languageTag from "en" to "fr", or a flip of darkAppearance,
        // recreates the view; a state differing in other fields only re-renders.
        if (force || previous == null || previous.languageTag != ui.languageTag || previous.darkAppearance != ui.darkAppearance) {
            val parent = container ?: return
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(Locale.forLanguageTag(ui.languageTag))
            // Clears the night bits and then sets exactly NIGHT_YES or NIGHT_NO, keeping the other
            // uiMode bits.
            configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or nightMode(ui.darkAppearance)
            val themed = createConfigurationContext(configuration).wrapTheme()
            view?.hideToast()
            view = HtmlPreviewCompatView(themed, parent) { onAction(it) }
            setContentView(view)
            applySystemBars(themed, ui.darkAppearance)
        }
        view?.render(ui)
        resolveSave()
    }

    private fun onAction(action: HtmlPreviewAction) {
        if (action == HtmlPreviewAction.SAVE) {
            requestSave()
            return
        }
        sendAction(action)
        // BACK is sent to the broker first, because finish sets finished and would block any later
        // send.
        if (action == HtmlPreviewAction.BACK) finish()
    }

    private fun sendAction(action: HtmlPreviewAction) {
        val initiatingRequest = request
        val initiatingToken = token
        if (finished || initiatingRequest == null || initiatingToken == null || sequence == Long.MAX_VALUE) return
        sequence += 1L
        send(HtmlPreviewMessage.Action(initiatingRequest, initiatingToken, sequence, action))
    }

    private fun connect(broker: IBinder) {
        // A second onServiceConnected, or one after teardown, is ignored.
        if (finished || serviceBinder != null) return
        val initialRequest = request ?: return
        val initialToken = IdGenerator.newId()
        val recipient = IBinder.DeathRecipient {
            // Death is reported on a binder thread; the identity check ignores a broker that is no
            // longer the current one, including after releaseResources cleared it.
            handler.post { if (serviceBinder === broker) finish() }
        }
        try {
            broker.linkToDeath(recipient, 0)
        } catch (_: RemoteException) {
            finish()
            return
        }
        serviceBinder = broker
        deathRecipient = recipient
        token = initialToken
        // If the gate refuses the request/token pair, no Connect is sent and the screen finishes.
        if (!connectionGate.bind(initialRequest, initialToken)) {
            finish()
            return
        }
        // The callback binder passes each message to receive along with the caller's uid for
        // checking.
        send(HtmlPreviewMessage.Connect(initialRequest, initialToken, HtmlPreviewWire.INSTANCE.createBinder(HtmlPreviewDirection.TO_PREVIEW) { uid, message ->
            receive(uid, message)
        }))
    }

    private fun sendForeground(foreground: Boolean) {
        val currentRequest = request ?: return
        val currentToken = token ?: return
        send(HtmlPreviewMessage.Presentation(currentRequest, currentToken, foreground))
    }

    private fun requestSave() {
        val saveRequestId = token ?: return
        // Saving needs a token, a resumed screen, a state that allows saving and no permission
        // request already in flight.
        if (finished || !resumed || projection?.canSave != true || savePermission.hasPending()) return
        if (hasStoragePermission()) {
            sendAction(HtmlPreviewAction.SAVE)
            return
        }
        // A null request code means the permission helper would not start a request, so nothing is
        // asked.
        val requestCode = savePermission.begin(saveRequestId, resumed, projection?.canSave == true) ?: return
        try {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
        } catch (_: RuntimeException) {
            savePermission.respond(requestCode, false)
            resolveSave()
        }
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Counts as granted only if exactly this one permission came back granted and the check
        // still passes now.
        val granted = permissions.contentEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) &&
            grantResults.size == 1 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED && hasStoragePermission()
        // Only a result that the helper matches to its pending request goes on to resolveSave.
        if (savePermission.respond(requestCode, granted)) resolveSave()
    }

    private fun resolveSave() {
        val resolvedToken = token ?: return
        // A false result shows the failure toast; true sends SAVE if storage access is still
        // there, otherwise it shows the same toast; null does nothing.
        when (savePermission.consume(resolvedToken, resumed, !finished && projection?.canSave == true)) {
            false -> view?.showToast(view?.context?.getString(R.string.chat_file_preview_download_failed).orEmpty())
            true -> if (hasStoragePermission()) sendAction(HtmlPreviewAction.SAVE) else view?.showToast(view?.context?.getString(R.string.chat_file_preview_download_failed).orEmpty())
            null -> Unit
        }
    }

    /**
     * From API 29 on, this permission is not checked and counts as held.
     */
    private fun hasStoragePermission(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED

    private fun deliverPending() {
        // Delivery waits until the screen is resumed, has a first state and is not finished;
        // receive and onResume both call it again.
        if (!resumed || projection == null || finished) return
        val message = pendingMessage ?: return
        pendingMessage = null
        // Content is prepared with the themed view context, so it uses the broker's locale and
        // appearance.
        val themed = view?.context ?: run {
            closePendingAttachment(message)
            return
        }
        val currentContent = content
        if (currentContent != null) {
            currentContent.prepare(message, themed)
            return
        }
        HtmlPreviewWire.INSTANCE.closeDescriptor(message)
    }

    // Stamp of the pending prepare request, if any.
    private val pendingItem get() = when (val message = pendingMessage) {
        is HtmlPreviewMessage.PrepareUrl -> message.stamp
        is HtmlPreviewMessage.PrepareDocument -> message.stamp
        else -> null
    }

    /**
     * Does nothing before connect or after teardown; a failed send ends the screen.
     */
    private fun send(message: HtmlPreviewMessage) {
        val target = serviceBinder
        if (target != null && !finished && !HtmlPreviewWire.INSTANCE.send(target, message)) finish()
    }

    // Drops a prepare request and tells the broker it failed.
    private fun closePendingAttachment(message: HtmlPreviewMessage) {
        val stamp = when (message) {
            is HtmlPreviewMessage.PrepareUrl -> message.stamp
            is HtmlPreviewMessage.PrepareDocument -> message.stamp
            else -> null
        }
        HtmlPreviewWire.INSTANCE.closeDescriptor(message)
        // Retires the stamp in the gate before reporting failure.
        stamp?.let {
            connectionGate.retireToken(it)
            send(HtmlPreviewMessage.Failed(it))
        }
    }

    private fun releaseResources() {
        if (finished) return
        // Marked first so that callbacks fired during teardown become no-ops and a second call
        // returns at once.
        finished = true
        savePermission.close()
        handler.removeCallbacksAndMessages(null)
        connectionGate.close()
        pendingMessage?.let { HtmlPreviewWire.INSTANCE.closeDescriptor(it) }
        pendingMessage = null
        content?.close()
        content = null
        view?.hideToast()
        val activeBinder = serviceBinder
        val currentRequest = request
        val currentToken = token
        // Cleared before Disconnect is sent, so a death callback posted now fails its identity
        // check.
        serviceBinder = null
        if (activeBinder != null && currentRequest != null && currentToken != null) {
            // Sent straight through the wire, because send returns early once finished is set.
            HtmlPreviewWire.INSTANCE.send(activeBinder, HtmlPreviewMessage.Disconnect(currentRequest, currentToken))
            deathRecipient?.let { recipient -> try { activeBinder.unlinkToDeath(recipient, 0) } catch (_: RuntimeException) { } }
        }
        deathRecipient = null
        if (bound) {
            bound = false
            try { unbindService(serviceConnection) } catch (_: RuntimeException) { }
        }
    }

    @Suppress("DEPRECATION")
    private fun applySystemBars(context: Context, dark: Boolean) {
        // The color comes from the themed context, so it follows the broker's dark or light
        // choice.
        window.statusBarColor = context.getColor(R.color.qw_bg_normal)
        window.navigationBarColor = context.getColor(R.color.qw_bg_normal)
        window.decorView.systemUiVisibility = if (dark) {
            0
        } else {
            // Light appearance asks for dark status and navigation bar icons; dark appearance
            // clears both flags.
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    private fun Context.wrapTheme(): Context = ContextThemeWrapper(this, R.style.Theme_DalriNia)
    private fun nightMode(dark: Boolean): Int =
        if (dark) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO

    // Accepts only an intent that carries nothing but a well-formed request extra.
    @Suppress("DEPRECATION")
    private fun readRequest(): String? {
        return try {
            val dataUri = intent.data
            val clip = intent.clipData
            val extras = intent.extras
            val value = extras?.get(EXTRA_REQUEST) as? String
            // Rejects any data URI, any clip data, any extra other than exactly EXTRA_REQUEST, and
            // any value that is not a string in UUID form.
            if (dataUri != null || clip != null || extras?.keySet() != setOf(EXTRA_REQUEST) || value == null || !HtmlPreviewWire.INSTANCE.isUuid(value)) null else value
        } catch (_: RuntimeException) {
            null
        }
    }
}
