/*
 * Hosts one MinutesRealtimeFragment full screen inside a FrameLayout built in code. The fragment's
 * arguments travel as a single Bundle extra that newIntent packs into the launch Intent. The
 * activity draws edge to edge and pads the container's top by the status bar inset so content
 * starts below it. Through MinutesRealtimePageHost it offers closing the page, hiding or showing
 * system bars, and switching between sensor and portrait orientation.
 */
package com.obtaren.qwnote.saas.recordui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.ui.R

class MinutesRealtimeActivity : QNBaseActivity(), MinutesRealtimePageHost {
    companion object {
        private const val EXTRA_FRAGMENT_ARGUMENTS = "minutes_realtime_fragment_arguments"
        /**
         * Fixed view id, so after recreation the fragment manager can attach the restored fragment
         * back to a container with the same id.
         */
        private const val CONTAINER_ID = 1828782084

        /**
         * JvmOverloads gives Java callers overloads that drop the trailing defaulted parameters;
         * the Bundle built from all arguments is the fragment's only input.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            sessionKey: String? = null,
            needsCloudRegionCheck: Boolean = true,
            createIntent: MinutesRealtimeCreateIntent? = null,
            launchAttributes: Map<String, String> = emptyMap()
        ): Intent {
            return Intent(context, MinutesRealtimeActivity::class.java).apply {
                putExtra(
                    EXTRA_FRAGMENT_ARGUMENTS,
                    MinutesRealtimeFragment.newArgumentsFromIntent(
                        sessionKey,
                        needsCloudRegionCheck,
                        createIntent,
                        launchAttributes
                    )
                )
            }
        }

        /**
         * Adds the status bar top inset to the padding captured once before any dispatch, so
         * repeated dispatches don't stack: with initial padding 0 and an inset of 63, each pass
         * sets 63, never 126. The insets are returned unchanged rather than consumed.
         */
        internal fun applyTopInsetPadding(
            layout: FrameLayout,
            initialPaddingTop: Int,
            @Suppress("UNUSED_PARAMETER") view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            layout.setPadding(
                layout.paddingLeft,
                initialPaddingTop + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                layout.paddingRight,
                layout.paddingBottom
            )
            return insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once drawing runs behind the system bars, the container needs the inset padding applied
        // below.
        enableEdgeToEdge()

        val layout = FrameLayout(this)
        layout.id = CONTAINER_ID
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.setBackgroundColor(layout.getContext().getColor(R.color.qwennote_bg_surface_base))
        setContentView(layout)

        applyStatusBarInset(layout)

        // A restored activity already gets its fragment back from the fragment manager; adding
        // another here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(
                CONTAINER_ID,
                MinutesRealtimeFragment().apply {
                    // The extra is copied into a new Bundle, so the fragment does not share the
                    // Intent's Bundle; a missing extra leaves arguments null.
                    arguments = intent.getBundleExtra(EXTRA_FRAGMENT_ARGUMENTS)?.let { Bundle(it) }
                },
                null
            )
            transaction.commit()
        }
    }

    private fun applyStatusBarInset(layout: FrameLayout) {
        // Read before the listener is set, so later padding changes don't feed back into the base
        // value.
        val initialPaddingTop = layout.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(layout) { view, insets ->
            applyTopInsetPadding(layout, initialPaddingTop, view, insets)
        }
        // Forces an inset dispatch so the padding is applied even if insets were already
        // dispatched before the listener existed.
        ViewCompat.requestApplyInsets(layout)
    }

    override fun closeRealtimePage() {
        finish()
    }

    override fun setRealtimeLandscapeSplitStatusBarHidden(hidden: Boolean) {
        val window = this.window
        val decorView = window.decorView
        val controller = WindowInsetsControllerCompat(window, decorView)
        if (hidden) {
            // Sets the bar behavior before hiding; the show branch leaves that behavior unchanged.
            controller.setSystemBarsBehavior(2)
            controller.hide(1)
        } else {
            controller.show(1)
        }
    }

    override fun setRealtimeScreenAutoRotationEnabled(enabled: Boolean) {
        val nextOrientation = if (enabled) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Only assigns when the value differs, so repeated calls with the same flag don't request
        // the same orientation again.
        if (requestedOrientation != nextOrientation) {
            requestedOrientation = nextOrientation
        }
    }
}
