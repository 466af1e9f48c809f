package com.obtaren.qwnote.saas.recordui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obtaren.qwnote.saas.QNSwitchConfigs
import com.obtaren.qwnote.saas.R

/**
 * Auto-rotation is on only for translate mode in split view; every other mode pairing returns
 * false.
 */
fun shouldEnableRealtimeScreenAutoRotation(
    pageMode: MinutesRealtimePageMode,
    viewMode: MinutesRealtimeTranslationViewMode
): Boolean {
    return pageMode == MinutesRealtimePageMode.TranslateMode &&
        viewMode == MinutesRealtimeTranslationViewMode.SPLIT
}

internal fun resolveRealtimeTrailingAction(
    isIncognito: Boolean,
    hideIncognitoEntry: Boolean = QNSwitchConfigs.INSTANCE.isAggressiveProductForm()
): MinutesRealtimeTrailingAction = when {
    // The hide check comes first, so a hidden entry wins even while incognito is on.
    hideIncognitoEntry -> MinutesRealtimeTrailingAction.HIDDEN
    isIncognito -> MinutesRealtimeTrailingAction.INCOGNITO
    else -> MinutesRealtimeTrailingAction.MORE
}

internal fun shouldExposeRealtimeIncognitoEntry(
    isIncognitoModeEnabled: Boolean,
    hideIncognitoEntry: Boolean = QNSwitchConfigs.INSTANCE.isAggressiveProductForm()
): Boolean = resolveRealtimeTrailingAction(isIncognitoModeEnabled, hideIncognitoEntry) ==
    MinutesRealtimeTrailingAction.INCOGNITO

/**
 * Unlike the two above, hiding defaults to false here, so the status shows whenever incognito is
 * enabled.
 */
internal fun shouldExposeRealtimeIncognitoStatus(
    isIncognitoModeEnabled: Boolean,
    hideIncognitoEntry: Boolean = false
): Boolean = isIncognitoModeEnabled && !hideIncognitoEntry

internal fun realtimeIncognitoDescriptionRes(isIncognitoModeEnabled: Boolean): Int =
    if (isIncognitoModeEnabled) {
        R.string.qwennote_realtime_incognito_chip_on
    } else {
        R.string.qwennote_realtime_incognito_chip_transcript_deleted
    }

/**
 * The realtime page while a session runs: shows the transcript page, or the translation page
 * while the session translates, and switches when the session's translation mode changes. Its
 * child pages reach the shared view model, the page title and the end / incognito controls
 * through it.
 */
class MinutesRealtimeRunningFragment : Fragment() {

    internal val realtimeViewModel: MinutesRealtimeViewModel
        get() = (requireParentFragment() as MinutesRealtimeFragment).realtimeViewModel

    private var containerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let { containerId = it.getInt("containerId", containerId) }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("containerId", containerId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MinutesRealtimeGestureLayout(inflater.context).apply { id = containerId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        realtimeViewModel.session.observe(viewLifecycleOwner) { session ->
            showPage(MinutesRealtimePageMode.from(session))
        }
    }

    private fun showPage(mode: MinutesRealtimePageMode) {
        // A committed page for the same mode is kept, so its scroll and input state survive.
        if (childFragmentManager.isStateSaved || childFragmentManager.findFragmentByTag(mode.name) != null) return
        val page = if (mode == MinutesRealtimePageMode.TranslateMode) {
            MinutesRealtimeTranslateFragment()
        } else {
            MinutesRealtimeTranscriptFragment()
        }
        childFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, page, mode.name)
            .commit()
    }

    internal fun initialTitle(): String? = (parentFragment as? MinutesRealtimeFragment)?.initialTitle()

    /** The end button of a child page: true when the session accepted the finish request. */
    internal fun finishSessionFromControl(): Boolean = realtimeViewModel.finishSession()

    internal fun onIncognitoCloseClicked() {
        val context = context ?: return
        MinutesRealtimeIncognitoCloseDialog(context, realtimeViewModel::disableIncognitoMode, {}).show()
    }

    /** The transcript list reports user drags; the running page has no chrome of its own to collapse. */
    internal fun onTranscriptListScrolled(page: MinutesRealtimeTranscriptFragment, dy: Int) = Unit

    internal fun onTranscriptListDragFinished(page: MinutesRealtimeTranscriptFragment) = Unit
}
