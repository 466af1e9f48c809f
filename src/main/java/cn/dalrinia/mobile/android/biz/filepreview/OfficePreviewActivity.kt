/*
 * Shows an office document preview in a web container, but only when the workspace generation
 * captured in the launching intent is still the shutdown registry's current one. onCreate checks
 * the extras and finishes early on bad input. It then builds the views and creates an
 * OfficePreviewSession that reports phases to render and sends scripts to the web view. Next it
 * loads the office shell, registers a shutdown hook that finishes the activity, and starts the
 * session. Events from the web page go to the session, and render switches the overlay, the retry
 * button and the more-actions menu. onDestroy releases the toast, the shutdown handle, the session
 * and the container, in that order.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.base.web.QWOfficeWebEvent
import cn.dalrinia.mobile.android.base.web.QWWebContainer
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import androidx.lifecycle.coroutineScope
import unnamed.ToolbarMenuItem as MenuAction
import unnamed.OfficePreviewAccess
import unnamed.PreviewValidator
import unnamed.ShutdownHandle2 as ShutdownHandle
import unnamed.SuspendFetcher
import unnamed.ToolbarAction

internal class OfficePreviewActivity : SignedInGate() {
    companion object {
        const val EXTRA_DISPLAY_NAME = "cn.dalrinia.mobile.android.filepreview.DISPLAY_NAME"
        const val EXTRA_MIME_TYPE = "cn.dalrinia.mobile.android.filepreview.MIME_TYPE"
        const val EXTRA_BARN_PATH = "cn.dalrinia.mobile.android.filepreview.BARN_PATH"
        const val EXTRA_WORKSPACE_GENERATION =
            "cn.dalrinia.mobile.android.filepreview.WORKSPACE_GENERATION"
        /**
         * Long.MIN_VALUE is a sentinel for an unknown generation; onCreate passes it to
         * isCurrentGeneration like any other value, and that answer decides whether the activity
         * stays open.
         */
        const val NO_WORKSPACE_GENERATION = Long.MIN_VALUE

        /**
         * The generation is captured when the intent is built. If the application is not a
         * DalriNiaApplication, NO_WORKSPACE_GENERATION is sent instead.
         */
        fun createIntent(context: Context, displayName: String, barnPath: String, mimeType: String? = null): Intent {
            val generation =
                (context.applicationContext as? DalriNiaApplication)
                    ?.dependencies
                    ?.shutdownRegistry
                    ?.generation ?: NO_WORKSPACE_GENERATION
            // mimeType may be null; putExtra stores the null, and onCreate reads it back as null
            // with getStringExtra.
            return Intent(context, OfficePreviewActivity::class.java)
                .putExtra(EXTRA_DISPLAY_NAME, displayName)
                .putExtra(EXTRA_BARN_PATH, barnPath)
                .putExtra(EXTRA_MIME_TYPE, mimeType)
                .putExtra(EXTRA_WORKSPACE_GENERATION, generation)
        }
    }

    /**
     * The view fields stay null until buildContentView assigns them, and webContainer is null
     * again after onDestroy, so callbacks reach it through safe calls.
     */
    private var webContainer: QWWebContainer? = null
    private var loadingLayout: LinearLayout? = null
    private var statusText: TextView? = null
    private var retryButton: QWPrimaryButton? = null
    private var topBar: QWTopBar? = null
    /**
     * The session is null before onCreate builds it and after onDestroy, so every use goes through
     * a safe call or an early return.
     */
    private var session: OfficePreviewSession? = null
    private var shutdownHandle: ShutdownHandle? = null
    private var toast: QWToast? = null
    /**
     * Caches the more-actions button so that repeated PRESENTING renders reuse one ToolbarAction
     * instead of building a new one each time.
     */
    private var trailingAction: ToolbarAction? = null
    /**
     * This is the last phase render accepted, and the retry listener reads it to choose refresh or
     * reset; it starts as LOADING.
     */
    private var phase: OfficePreviewPhase = OfficePreviewPhase.LOADING

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity is already finishing after super.onCreate, nothing below is set up, and
        // onDestroy's null checks cope with the empty fields.
        if (isFinishing) return
        // Missing extras become empty strings, so an absent barn path fails the isBlank check
        // below.
        val displayName = intent.getStringExtra(EXTRA_DISPLAY_NAME).orEmpty()
        val barnPath = intent.getStringExtra(EXTRA_BARN_PATH).orEmpty()
        val mimeType = intent.getStringExtra(EXTRA_MIME_TYPE)
        val generation = intent.getLongExtra(EXTRA_WORKSPACE_GENERATION, NO_WORKSPACE_GENERATION)
        // Unlike createIntent, this uses a plain cast with no fallback to the sentinel.
        val applicationDependencies =
            (application as DalriNiaApplication).dependencies
        val registry = applicationDependencies.shutdownRegistry
        // A stale generation finishes the activity before any view, session or handle exists, so
        // nothing needs releasing.
        if (!registry.isCurrentGeneration(generation)) { finish(); return }
        if (!PreviewValidator.isValid(displayName, mimeType) || barnPath.isBlank()) {
            finish()
            return
        }

        val officePreviewAccess: OfficePreviewAccess =
            AndroidOfficePreviewAccessFactory.create(this)
        // The content view must exist before the session does, because render needs the overlay
        // views and the scriptListener and loadOfficeShell need webContainer.
        setContentView(buildContentView(displayName))
        session =
            OfficePreviewSession(
                context = this,
                fileId = barnPath,
                fileName = displayName,
                repository = officePreviewAccess,
                scope = lifecycle.coroutineScope,
                phaseListener = ::render,
                scriptListener = { script -> webContainer?.webView?.evaluateJavascript(script, null) },
            )
        // The shell is loaded only after the session is assigned, so the urlFilter and
        // onOfficeEvent callbacks can reach the session.
        webContainer?.loadOfficeShell()
        // The hook is registered under the generation from the intent, and the SuspendFetcher
        // passed here calls finish when it is invoked.
        shutdownHandle = registry.register(
            generation,
            SignedInResourceShutdownPhase.SESSION_ROUTE,
            SuspendFetcher { finish() },
        )
        // The session starts last, after the views, shell and shutdown handle are all in place.
        session?.start()
    }

    /**
     * Each field is nulled after it is released, so a late session, web or download callback sees
     * null and does nothing.
     */
    override fun onDestroy() {
        toast?.dismiss()
        toast = null
        trailingAction = null
        shutdownHandle?.close()
        shutdownHandle = null
        session?.close()
        session = null
        webContainer?.close()
        webContainer = null
        super.onDestroy()
    }

    /**
     * If the views are not built yet, render returns without recording the phase; otherwise it
     * stores the phase first so the retry listener sees the latest one.
     */
    private fun render(phase: OfficePreviewPhase) {
        val overlay = loadingLayout ?: return
        val status = statusText ?: return
        val retry = retryButton ?: return
        this.phase = phase
        when (phase) {
            OfficePreviewPhase.LOADING -> {
                overlay.visibility = View.VISIBLE
                status.setText(R.string.chat_file_preview_office_loading)
                retry.visibility = View.GONE
            }
            // PRESENTING only hides the overlay, and the status text and retry visibility keep
            // their last values underneath it.
            OfficePreviewPhase.PRESENTING -> overlay.visibility = View.GONE
            OfficePreviewPhase.INITIAL_FAILED, OfficePreviewPhase.REFRESH_FAILED -> {
                overlay.visibility = View.VISIBLE
                status.setText(
                    if (phase == OfficePreviewPhase.INITIAL_FAILED) {
                        R.string.chat_file_preview_office_initialization_failed
                    } else {
                        R.string.chat_file_preview_office_refresh_failed
                    },
                )
                retry.visibility = View.VISIBLE
            }
            // CLOSED leaves the overlay as it is, but the trailing action is still cleared below.
            OfficePreviewPhase.CLOSED -> Unit
        }
        // The menu shows only in PRESENTING with no save running; for example, PRESENTING with
        // isSaving true, or any failure phase, sets the trailing action to null.
        val busy = session?.isSaving == true
        topBar?.setTrailingAction(
            when {
                phase == OfficePreviewPhase.PRESENTING && !busy -> {
                    trailingAction ?: buildMoreAction().also { trailingAction = it }
                }
                else -> null
            },
        )
    }

    /**
     * Creates the widgets, stores the overlay, status, retry, container and top bar in fields for
     * render and the callbacks, and returns the root layout.
     */
    private fun buildContentView(displayName: String): View {
        val status =
            TextView(this).apply {
                text = getString(R.string.chat_file_preview_office_loading)
                gravity = Gravity.CENTER
                setPadding(0, dp(16), 0, dp(16))
            }
        val retry =
            QWPrimaryButton(this).apply {
                setText(cn.dalrinia.mobile.android.base.designsystem.R.string.common_retry)
                // A failed refresh retries the refresh; any other failure restarts the preview.
                setOnClickListener {
                    if (phase == OfficePreviewPhase.REFRESH_FAILED) {
                        session?.requestRefresh()
                    } else {
                        session?.reset()
                    }
                }
                visibility = View.GONE
            }
        val progress = QWLoadingIndicator(this)
        // The overlay is added to the FrameLayout after the web view, so it sits on top of the
        // page and covers it while visible.
        val overlay =
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(dp(24), dp(24), dp(24), dp(24))
                addView(progress, LinearLayout.LayoutParams(dp(32), dp(32)))
                addView(status)
                addView(retry, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)))
            }
        // Only URLs the session reports as same origin pass; while the session is null, the filter
        // returns false.
        val container =
            QWWebContainer.createOffice(
                context = this,
                urlFilter = { candidate -> session?.isSameOrigin(candidate) == true },
                eventListener = ::onOfficeEvent,
            )
        // A transparent web view lets the layout's qw_bg_normal colour show behind the page.
        container.webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        webContainer = container
        loadingLayout = overlay
        statusText = status
        retryButton = retry
        val topBar =
            QWTopBar(this).apply {
                setTitle(displayName)
                setLeadingAction(
                    ToolbarAction(
                        QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                        getString(
                            cn.dalrinia.mobile.android.base.designsystem.R.string.toolbar_back_accessibility_label,
                        ),
                        Runnable(::finish),
                        true,
                    ),
                )
            }
        this.topBar = topBar
        // The top bar has a fixed 52dp height, and the content host has zero height with weight 1,
        // so it fills the rest of the screen.
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(getColor(cn.dalrinia.mobile.android.base.designsystem.R.color.qw_bg_normal))
            addView(topBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52)))
            val contentHost =
                FrameLayout(context).apply {
                    addView(container.webView, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    ))
                    addView(overlay, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    ))
                }
            addView(contentHost, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1f,
            ))
        }
    }

    /**
     * Maps page events to the session: READY means the page has loaded, INITIALIZED moves to
     * presenting, and FAILED reports a bridge failure.
     */
    private fun onOfficeEvent(event: QWOfficeWebEvent) {
        when (event) {
            QWOfficeWebEvent.READY -> session?.onPageLoaded()
            QWOfficeWebEvent.INITIALIZED -> session?.dispatchPresenting()
            QWOfficeWebEvent.REFRESH_REQUESTED -> session?.requestRefresh()
            QWOfficeWebEvent.FAILED -> session?.onBridgeFailed()
        }
    }

    /**
     * This is built at most once per activity because of the trailingAction cache, and its only
     * menu item saves the file locally.
     */
    private fun buildMoreAction(): ToolbarAction {
        return ToolbarAction(
            QWDesignAsset.QW_ICON_MORE,
            getString(R.string.chat_file_preview_more_actions),
            listOf(
                    MenuAction(
                        QWDesignAsset.QW_ICON_DOWNLOAD,
                        getString(R.string.chat_file_preview_save_to_local),
                        false,
                        Runnable(::saveToLocal),
                    ),
                ),
        )
    }

    /**
     * The method does nothing if the session or top bar has already been released.
     */
    private fun saveToLocal() {
        val currentSession = session ?: return
        val currentTopBar = topBar ?: return
        currentSession.downloadForSaving { fileName ->
            if (isFinishing || isDestroyed) return@downloadForSaving
            // Dismissing the previous toast keeps at most one toast on screen, anchored to the top
            // bar.
            toast?.dismiss()
            // A non-null file name means the download succeeded.
            toast =
                QWToast.Builder(
                        currentTopBar,
                        if (fileName != null) {
                            getString(
                                cn.dalrinia.mobile.android.R.string.chat_artifact_download_succeeded,
                                fileName,
                            )
                        } else {
                            getText(cn.dalrinia.mobile.android.R.string.chat_file_preview_download_failed)
                        },
                    ).apply {
                        setType(if (fileName != null) QWToast.Type.SUCCESS else QWToast.Type.ERROR)
                    }.build().also { it.show() }
        }
    }

    /**
     * This converts dp to pixels and truncates the result; at density 1.5, dp(52) is 78 and dp(1)
     * is 1.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }
}
