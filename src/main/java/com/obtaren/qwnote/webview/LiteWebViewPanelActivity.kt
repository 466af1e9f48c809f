/*
 * Hosts a bottom-sheet panel inside a transparent, full-size activity for callers that have no
 * usable fragment host. The intent carries only the URL, panel height and pageId. onCreate
 * rebuilds a panel request from these extras and shows the sheet once. A fragment lifecycle
 * callback finishes the activity when the sheet detaches, so dismissing the panel also closes its
 * host.
 */
package com.obtaren.qwnote.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import unnamed.IdGenerator

class LiteWebViewPanelActivity : QNBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = requestFromIntent(intent)
        // A blank URL leaves nothing to show, so the limiter slot reserved for this pageId is
        // handed back before finishing.
        if (request.url.isBlank()) {
            LiteWebViewOpenLimiter.INSTANCE.release(request.pageId)
            finish()
            return
        }
        // Registered before the sheet is shown so that its detach is always observed; false limits
        // the callbacks to this manager's own fragments, not nested ones.
        supportFragmentManager.registerFragmentLifecycleCallbacks(panelLifecycleCallbacks, false)
        setContentView(
            FrameLayout(this).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
        )
        // After recreation the fragment manager restores the sheet itself, so showing it again
        // here would add a second one.
        if (savedInstanceState == null) {
            QNBottomSheetDialogFragment.newInstance(
                fragmentClass = LiteWebPageFragment::class.java,
                contentArguments = LiteWebPageFragment.newArguments(
                    request = request,
                    launchedFromNotification = false,
                    waitingLoadStartTime = 0L
                ),
                wrapContent = true
            )
                .setDraggable(request.draggable)
                .setAvoidIme(request.usesSemiPanelHeight)
                .show(supportFragmentManager, TAG_PANEL)
        }
    }

    override fun onDestroy() {
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(panelLifecycleCallbacks)
        super.onDestroy()
    }

    /**
     * Initialized at construction, before onCreate runs, so the object is ready when it is
     * registered.
     */
    private val panelLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDetached(fragmentManager: FragmentManager, fragment: Fragment) {
            // A detach during a configuration change is part of recreation, so the activity stays
            // open in that case.
            if (fragment.tag == TAG_PANEL && !isChangingConfigurations) {
                finish()
            }
        }
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_PANEL_HEIGHT = "extra_panel_height"
        private const val EXTRA_PAGE_ID = "extra_page_id"
        private const val TAG_PANEL = "lite_webview_panel"

        internal fun newIntent(context: Context, request: LiteWebViewOpenRequest): Intent {
            return Intent(context, LiteWebViewPanelActivity::class.java).apply {
                putExtra(EXTRA_URL, request.url)
                putExtra(EXTRA_PANEL_HEIGHT, request.panelHeight)
                putExtra(EXTRA_PAGE_ID, request.pageId)
            }
        }

        /**
         * title and pageContext take their defaults because the intent does not carry them; a
         * missing or blank page id is replaced with a fresh one.
         */
        private fun requestFromIntent(intent: Intent): LiteWebViewOpenRequest {
            return LiteWebViewOpenRequest(
                url = intent.getStringExtra(EXTRA_URL).orEmpty(),
                targetPanel = true,
                panelHeight = intent.getStringExtra(EXTRA_PANEL_HEIGHT),
                pageId = intent.getStringExtra(EXTRA_PAGE_ID)?.ifBlank { null } ?: IdGenerator.newId()
            )
        }
    }
}
