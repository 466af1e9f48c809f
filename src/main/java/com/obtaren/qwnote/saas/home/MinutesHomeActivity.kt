/*
 * Hosts the home screen as a drawer layout, with MinutesHomeFragment in the main container and
 * SlideFragment in a start-side drawer; both fragments are added only on first creation. Drawer
 * actions call the show methods, which change the home fragment's selection, push the resulting
 * content back to the drawer through syncSlideSelection, and then close the drawer. A foreground
 * observer is added to the process lifecycle in onCreate and removed in onDestroy, and onResume
 * asks it whether the list needs refreshing. Two flags make the drawer sync and the tag refresh
 * run once per opening, and closing the drawer resets them.
 */
package com.obtaren.qwnote.saas.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.insets.enableTopEdgeToEdge

import kotlin.math.roundToInt

class MinutesHomeActivity : QNBaseActivity(), MinutesHomeDrawerHost {
    /**
     * Registered with the process lifecycle rather than this activity's, so onDestroy must remove
     * it again.
     */
    private val foregroundRefreshObserver = MinutesHomeForegroundRefreshObserver()
    private val slideViewModel: SlideViewModel by lazy {
        ViewModelProvider(this)[SlideViewModel::class.java]
    }
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var mainContainer: View
    /**
     * True once the drawer has received the current home content during this opening;
     * onDrawerClosed clears it.
     */
    private var drawerSelectionSynced: Boolean = false
    /**
     * True once SlideFragment has refreshed its tags during this opening; onDrawerClosed clears
     * it.
     */
    private var tagsRefreshed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundRefreshObserver)
        enableTopEdgeToEdge()
        setContentView(R.layout.activity_minutes_home)
        drawerLayout = findViewById(R.id.minutes_home_drawer_layout)
        mainContainer = findViewById(R.id.minutes_home_main_container)

        configureDrawerWidth()
        configureDrawer()

        // After recreation the fragment manager restores both fragments, so replacing them here
        // would discard their restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.minutes_home_main_container, MinutesHomeFragment.newInstance())
                .replace(R.id.minutes_home_slide_container, SlideFragment())
                .commit()
        }
        // When the currently shown tag is removed, fall back to all recordings.
        slideViewModel.tagRemoved.observe(this) { tagId ->
            val removedId = tagId?.consume() ?: return@observe
            // Only Minutes content with a Tag selection can match; AudioMemos content or a missing
            // home fragment gives null, and nothing changes.
            val minutesSelection = (homeFragment()?.currentHomeContent() as? MinutesHomeContent.Minutes)?.selection
            if (minutesSelection is MinutesHomeListSelection.Tag && minutesSelection.tagId == removedId) {
                showAllRecordings()
            }
        }

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With the drawer open, back leaves the screen: the SDK artifact finishes the
                    // activity, and other builds close the drawer without animation and move the
                    // task to the background. With the drawer closed, back opens it.
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        if (QNRuntime.artifact == QNRuntime.Artifact.QWEN_NOTE_SDK) {
                            finish()
                        } else {
                            drawerLayout.closeDrawer(GravityCompat.START, false)
                            moveTaskToBack(true)
                        }
                    } else {
                        openSlideDrawer()
                    }
                }
            },
        )
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(foregroundRefreshObserver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the observer reports that a refresh is due for this resume.
        if (foregroundRefreshObserver.consumeRefreshOnHomeResume()) {
            homeFragment()?.refreshMinutesAfterAppForeground()
        }
    }

    private fun configureDrawerWidth() {
        val slideContainer = findViewById<View>(R.id.minutes_home_slide_container)
        val params = slideContainer.layoutParams as DrawerLayout.LayoutParams
        // On a 1080 px wide screen the drawer gets 1080 * 0.78 = 842.4, which rounds to 842 px.
        params.width = (resources.displayMetrics.widthPixels * DRAWER_WIDTH_FRACTION).roundToInt()
        slideContainer.layoutParams = params
    }

    private fun configureDrawer() {
        drawerLayout.setScrimColor(getColor(R.color.qwennote_common_overlay_default_color))
        drawerLayout.setDrawerElevation(0f)
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Covers drawers opened by swiping, which bypass openSlideDrawer. If either
                // fragment is missing, the flag stays false and the sync is retried on the next
                // slide event.
                if (slideOffset > 0f && !drawerSelectionSynced) {
                    drawerSelectionSynced = syncSlideSelection()
                }
                if (slideOffset > 0f && !tagsRefreshed) {
                    // Stays false when SlideFragment is absent, so the refresh is retried on later
                    // slide events.
                    tagsRefreshed = slideFragment()?.let { fragment ->
                        fragment.refreshTags()
                        true
                    } ?: false
                }
                // Moves the main content along with the drawer; for example, offset 0.5 on an 842
                // px drawer shifts it 421 px.
                mainContainer.translationX = drawerView.width * slideOffset
            }

            override fun onDrawerClosed(drawerView: View) {
                drawerSelectionSynced = false
                tagsRefreshed = false
                // Resetting both flags lets the next opening sync and refresh again, and the
                // translation returns to zero even if the last slide offset was not exactly 0.
                mainContainer.translationX = 0f
            }
        })
    }

    override fun openSlideDrawer() {
        // Syncing before opening means the drawer shows the current selection from its first
        // frame, and the flag stops onDrawerSlide from syncing again.
        drawerSelectionSynced = syncSlideSelection()
        drawerLayout.openDrawer(GravityCompat.START)
    }

    internal fun closeSlideDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Each show method syncs after changing the home selection, so the drawer highlights the new
     * content before it closes.
     */
    override fun showAllRecordings() {
        homeFragment()?.selectAllRecordings()
        syncSlideSelection()
        closeSlideDrawer()
    }

    override fun showFavoriteRecordings() {
        homeFragment()?.selectFavoriteRecordings()
        syncSlideSelection()
        closeSlideDrawer()
    }

    override fun showAudioMemos() {
        homeFragment()?.selectAudioMemos()
        syncSlideSelection()
        closeSlideDrawer()
    }

    override fun showTagRecordings(tagId: String, tagName: String) {
        homeFragment()?.selectTag(tagId, tagName)
        syncSlideSelection()
        closeSlideDrawer()
    }

    /**
     * Returns true only when both fragments exist and the home fragment reports content; the
     * drawer flags rely on this result.
     */
    private fun syncSlideSelection(): Boolean {
        val slideFragment = slideFragment() ?: return false
        val homeContent = homeFragment()?.currentHomeContent() ?: return false
        slideFragment.setHomeContent(homeContent)
        return true
    }

    private fun homeFragment(): MinutesHomeFragment? {
        return supportFragmentManager.findFragmentById(R.id.minutes_home_main_container) as? MinutesHomeFragment
    }

    private fun slideFragment(): SlideFragment? {
        return supportFragmentManager.findFragmentById(R.id.minutes_home_slide_container) as? SlideFragment
    }

    companion object {
        /**
         * Share of the screen width given to the drawer.
         */
        private const val DRAWER_WIDTH_FRACTION = 0.78f

        internal fun newIntent(context: Context): Intent {
            return Intent(context, MinutesHomeActivity::class.java)
        }
    }
}
