/*
 * Shows live transcripts and their translations for a running realtime minutes session, driven by
 * LiveData from a view model taken from the parent running fragment. Observers store the latest
 * session and transcript lists in fields. They then re-render the language header, the bottom
 * controls and one of two layouts: a single paired list, or a split of two lists whose contents
 * depend on translation mode and a swap flag. Each list has its own follow controller, read before
 * every submitList so that new items auto-scroll only while the list is following. Each list also
 * has a return-to-live button whose visibility is recomputed after each list commit. Dialogs and a
 * bottom sheet send edits back to the view model, and one-shot results are consumed right after
 * they are shown.
 */
package com.obtaren.qwnote.saas.recordui

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession
import com.obtaren.qwnote.paas.record.RealtimeMinutesState
import com.obtaren.qwnote.paas.record.RealtimeTranscript
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.dialog.QNAlertDialog
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle
import com.obtaren.qwnote.saas.recordui.MinutesRealtimeTranslateFragmentKt.*
import com.obtaren.qwnote.saas.recordui.RealtimeTranscriptListPolicyKt.*

class MinutesRealtimeTranslateFragment : Fragment() {

    // Holds the constants, the shared diff callback and the span helpers; the nested adapter and
    // holder classes use these without a fragment instance.
    private companion object {
        const val TAG = "MinutesRealtimeTranslateFragment"
        /**
         * Bundle keys for onSaveInstanceState. The swap flag is written back into the view model
         * on restore, while the rotation flag stays local to this fragment.
         */
        const val STATE_SPLIT_SWAPPED = "split_swapped"
        const val STATE_TOP_CONTENT_ROTATED = "top_content_rotated"
        /**
         * Used both to show the settings sheet and to detect an already open sheet, so a second
         * tap does not stack another copy.
         */
        const val TAG_TRANSLATION_VIEW_SETTINGS_SHEET = "minutes_realtime_translation_view_settings_sheet"
        /**
         * Fallback display keys used by translationLanguageName when the capabilities lists hold
         * no non-blank name for the key.
         */
        const val LANGUAGE_CHINESE = "cn"
        const val LANGUAGE_ENGLISH = "en"
        /**
         * Alphas applied by setActionEnabled; the voice broadcast button always keeps
         * ENABLED_ALPHA, even when it is disabled.
         */
        const val ENABLED_ALPHA = 1f
        const val DISABLED_ALPHA = 0.38f
        const val DEFAULT_TOP_CONTENT_ROTATED = false
        const val ROTATED_CONTENT_DEGREES = 180f
        /**
         * Items count as the same row when realtimeTranslationDisplayIdentity matches. A
         * transcript whose text keeps growing is then rebound in place rather than removed and
         * reinserted; any equals difference triggers the rebind.
         */
        val transcriptDiffCallback = object : DiffUtil.ItemCallback<RealtimeTranscript>() {
            override fun areItemsTheSame(
                oldItem: RealtimeTranscript,
                newItem: RealtimeTranscript
            ): Boolean = realtimeTranslationDisplayIdentity(oldItem) ==
                realtimeTranslationDisplayIdentity(newItem)

            override fun areContentsTheSame(
                oldItem: RealtimeTranscript,
                newItem: RealtimeTranscript
            ): Boolean = oldItem == newItem
        }

        /**
         * Original text: the stable prefix uses level1 and the provisional tail uses the dimmer
         * level3 color.
         */
        fun styledOriginal(transcript: RealtimeTranscript, view: View): SpannableString = styledText(
            transcript.text,
            transcript.stableText.length,
            R.color.qwennote_common_level1_base_color,
            R.color.qwennote_common_level3_base_color,
            view
        )

        /**
         * Split-mode bidirectional rows style the transcript's own text, not translatedText, and
         * use the accent color for the tail that is still changing.
         */
        fun styledBidirectional(transcript: RealtimeTranscript, view: View): SpannableString = styledText(
            transcript.text,
            transcript.stableText.length,
            R.color.qwennote_common_level1_base_color,
            R.color.qwennote_common_accent1_normal,
            view
        )

        /**
         * Translation text, with the stable prefix measured against translatedStableText rather
         * than stableText.
         */
        fun styledTranslation(transcript: RealtimeTranscript, view: View): SpannableString = styledText(
            transcript.translatedText,
            transcript.translatedStableText.length,
            R.color.qwennote_common_level1_base_color,
            R.color.qwennote_common_accent1_normal,
            view
        )

        /**
         * Both color arguments are level2, so the stable and provisional parts of the original
         * look the same in paired cards.
         */
        fun styledTranslationPairOriginal(transcript: RealtimeTranscript, view: View): SpannableString =
            styledText(
                transcript.text,
                transcript.stableText.length,
                R.color.qwennote_common_level2_base_color,
                R.color.qwennote_common_level2_base_color,
                view
            )

        fun styledTranslationPairTranslation(transcript: RealtimeTranscript, view: View): SpannableString =
            styledText(
                transcript.translatedText,
                transcript.translatedStableText.length,
                R.color.qwennote_common_level1_base_color,
                R.color.qwennote_common_accent1_normal,
                view
            )

        // Colors the stable prefix and the still-changing remainder of the text differently.
        fun styledText(
            text: String,
            stableLength: Int,
            translatedColorRes: Int,
            provisionalColorRes: Int,
            view: View
        ): SpannableString {
            // Two spans split the text at stableEnd. For text "hello world" with a stable length
            // of 5, chars 0..5 get the first color and 5..11 the second.
            val styled = SpannableString(text)
            // Clamped so a stable text longer than the current text cannot push a span past the
            // end. For length 5 with a stable length of 7, stableEnd is 5 and the second span
            // covers nothing.
            val stableEnd = stableLength.coerceAtMost(styled.length)
            styled.setSpan(
                ForegroundColorSpan(view.context.getColor(translatedColorRes)),
                0,
                stableEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styled.setSpan(
                ForegroundColorSpan(view.context.getColor(provisionalColorRes)),
                stableEnd,
                styled.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return styled
        }
    }

    // Resolved on first use, which happens in onViewCreated. It requires the parent to be a
    // MinutesRealtimeRunningFragment, otherwise the cast throws. NONE skips locking because only
    // the main thread touches it.
    private val realtimeViewModel: MinutesRealtimeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        (requireParentFragment() as MinutesRealtimeRunningFragment).realtimeViewModel
    }

    // Cached by the observers so that render methods triggered by one LiveData can still use the
    // last value of another.
    private var latestSession: RealtimeMinutesSession? = null
    private var latestTranscripts: List<RealtimeTranscript> = emptyList()
    private var latestBidirectionalTranscripts: List<RealtimeTranscript> = emptyList()
    // Placeholder only; onViewCreated overwrites it from the view model's current settings before
    // anything is rendered.
    private var translationViewMode: MinutesRealtimeTranslationViewMode =
        MinutesRealtimeTranslationViewMode.LINE_BY_LINE
    // Kept only in this fragment and the saved bundle, not in the view model.
    private var topContentRotated = DEFAULT_TOP_CONTENT_ROTATED
    // Held so a second show request is ignored while one is visible, and so onDestroyView can
    // dismiss it.
    private var voiceBroadcastHeadsetDialog: QNAlertDialog? = null
    private var voiceBroadcastStartFailureDialog: QNAlertDialog? = null
    // Pixel value read from a dimension in onViewCreated; it stays 0 until then.
    internal var followLatestThresholdPx: Int = 0
    // One follow controller per list. The paired controller is internal while the two split ones
    // are private.
    internal val pairedFollowController = RealtimeTranscriptFollowController()
    private val topFollowController = RealtimeTranscriptFollowController()
    private val bottomFollowController = RealtimeTranscriptFollowController()
    // All lateinit views and adapters are assigned in onViewCreated; renders that can run earlier
    // check isInitialized on an adapter first.
    private lateinit var splitContainer: View
    private lateinit var topPanel: View
    private lateinit var rotateButton: QNIconView
    private lateinit var topList: RecyclerView
    private lateinit var bottomList: RecyclerView
    private lateinit var pairedList: RecyclerView
    private lateinit var pairedLayoutManager: LinearLayoutManager
    private lateinit var pairedAdapter: TranslationPairAdapter
    private lateinit var topAdapter: SplitTranscriptAdapter
    private lateinit var bottomAdapter: SplitTranscriptAdapter
    private lateinit var pairedReturnToLive: View
    private lateinit var topReturnToLive: View
    private lateinit var bottomReturnToLive: View

    // Selects which text view a split row shows and which styling the translation view gets.
    enum class SplitContent { ORIGINAL, TRANSLATION, BIDIRECTIONAL }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate on childFragmentManager, the same manager the settings sheet is
        // shown on. Results therefore arrive here, and because the owner is the fragment rather
        // than its view, the listener survives view recreation.
        childFragmentManager.setFragmentResultListener(
            "minutes_realtime_translation_view_settings_result",
            this
        ) { _, bundle -> onTranslationViewSettingsResult(bundle) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_minutes_realtime_translate, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Threshold loaded before any list is set up.
        followLatestThresholdPx = view.resources.getDimensionPixelSize(
            R.dimen.minutes_realtime_follow_latest_threshold
        )
        // Seeds the session from the current LiveData value so the header can render before the
        // session observer first fires.
        latestSession = realtimeViewModel.session.value
        // Read synchronously so the first isSplitDisplayed and isLandscapeSplitLayout checks see
        // the real view mode.
        translationViewMode =
            realtimeViewModel.currentTranslationViewSettings().viewMode
        renderTranslationHeader(view, latestSession)
        view.findViewById<View>(R.id.minutes_realtime_source_language).setOnClickListener {
            onSourceLanguageClicked(it)
        }
        view.findViewById<View>(R.id.minutes_realtime_target_language).setOnClickListener {
            onTargetLanguageClicked(it)
        }
        view.findViewById<View>(R.id.minutes_realtime_translation_mode).setOnClickListener {
            onTranslationModeClicked(it)
        }
        // Looked up as nullable because these controls may be missing from a layout variant;
        // listeners are attached only when the view exists.
        view.findViewById<View?>(R.id.minutes_realtime_translation_settings)
            ?.setOnClickListener { onTranslationSettingsClicked(it) }
        view.findViewById<View?>(R.id.minutes_realtime_translation_audio)?.setOnClickListener {
            onVoiceBroadcastButtonClicked(it)
        }
        view.findViewById<View?>(R.id.minutes_realtime_pause)?.setOnClickListener { onPauseClicked(it) }
        view.findViewById<View?>(R.id.minutes_realtime_end)?.setOnClickListener { onEndClicked(it) }
        // Only on recreation: the saved swap flag is pushed back into the view model, which the
        // translationSplitSwapped observer then renders.
        if (savedInstanceState != null) {
            realtimeViewModel.restoreTranslationSplitSwapped(
                savedInstanceState.getBoolean(STATE_SPLIT_SWAPPED)
            )
        }
        // Falls back to false both on a fresh start and when the bundle lacks the key.
        topContentRotated = savedInstanceState?.getBoolean(
            STATE_TOP_CONTENT_ROTATED,
            DEFAULT_TOP_CONTENT_ROTATED
        ) ?: DEFAULT_TOP_CONTENT_ROTATED

        pairedReturnToLive = view.findViewById(R.id.minutes_realtime_translation_return_to_live)
        topReturnToLive = view.findViewById(R.id.minutes_realtime_bidirectional_top_return_to_live)
        bottomReturnToLive = view.findViewById(R.id.minutes_realtime_bidirectional_bottom_return_to_live)

        // The paired list has no item animator, so frequent in-place text updates rebind without
        // change animations. Its decoration adds card spacing between cards.
        pairedLayoutManager = LinearLayoutManager(requireContext())
        pairedAdapter = TranslationPairAdapter()
        pairedList = view.findViewById<RecyclerView>(R.id.minutes_realtime_transcript_list).apply {
            layoutManager = pairedLayoutManager
            adapter = pairedAdapter
            itemAnimator = null
            addItemDecoration(
                TranslationPairSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.minutes_realtime_translation_card_spacing)
                )
            )
        }
        splitContainer = view.findViewById(R.id.minutes_realtime_bidirectional_split)
        topPanel = view.findViewById(R.id.minutes_realtime_bidirectional_top_panel)
        topList = view.findViewById(R.id.minutes_realtime_bidirectional_top_list)
        bottomList = view.findViewById(R.id.minutes_realtime_bidirectional_bottom_list)
        // Both split lists get the same adapter setup; what they show is set later by
        // updateContent.
        topAdapter = setupSplitList(topList)
        bottomAdapter = setupSplitList(bottomList)
        // Every list reports scrolls to its own controller so that manual scrolling can turn
        // following off.
        addReturnToLiveScrollListener(pairedList, pairedFollowController)
        addReturnToLiveScrollListener(topList, topFollowController)
        addReturnToLiveScrollListener(bottomList, bottomFollowController)
        pairedReturnToLive.setOnClickListener { onPairedReturnToLiveClicked(it) }
        topReturnToLive.setOnClickListener { onTopReturnToLiveClicked(it) }
        bottomReturnToLive.setOnClickListener { onBottomReturnToLiveClicked(it) }
        view.findViewById<View>(R.id.minutes_realtime_bidirectional_exchange).setOnClickListener {
            onExchangeClicked(it)
        }
        rotateButton = view.findViewById(R.id.minutes_realtime_bidirectional_rotate)
        rotateButton.setOnClickListener { onRotateClicked(it) }
        // Applies the restored rotation before any observer runs.
        renderTopRotation()

        // The single-language stream feeds the paired list and also the split when it is not in
        // bidirectional mode.
        realtimeViewModel.transcripts.observe(viewLifecycleOwner) { transcripts ->
            latestTranscripts = transcripts
            renderPairedContent()
            renderSplitContent()
        }
        // The bidirectional stream feeds only the split layout.
        realtimeViewModel.bidirectionalTranscripts.observe(viewLifecycleOwner) {
            latestBidirectionalTranscripts = it
            renderSplitContent()
        }
        // A view settings change may swap layouts, so both layouts are re-rendered with following
        // reset, which jumps them back to the latest item.
        realtimeViewModel.translationViewSettings.observe(viewLifecycleOwner) { settings ->
            translationViewMode = settings.viewMode
            renderTranslationHeader(view, latestSession)
            renderDisplayMode()
            renderPairedContent(resetFollowing = true)
            renderSplitContent(resetFollowing = true)
        }
        // Swapping changes both the header slot order and which panel holds which content.
        realtimeViewModel.translationSplitSwapped.observe(viewLifecycleOwner) {
            renderTranslationHeader(view, latestSession)
            renderSplitContent(resetFollowing = true)
        }
        // Session changes refresh the header, the layout choice, the split and the bottom bar. The
        // paired list is left alone because its data comes from transcripts.
        realtimeViewModel.session.observe(viewLifecycleOwner) { session ->
            latestSession = session
            renderTranslationHeader(view, session)
            renderDisplayMode()
            renderSplitContent()
            renderBottomBar(view, session)
        }
        // One-shot result: null means already handled. It is consumed before the toast, so a later
        // re-delivery sees null and shows nothing.
        realtimeViewModel.translationEditorResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            realtimeViewModel.consumeTranslationEditorResult()
            // The branches are checked in order, and only the first match toasts. A null config is
            // a failure. A bidirectional switch that also changed the view mode gets the
            // auto-switched message instead of the plain two-way success. A result matching no
            // branch shows nothing.
            if (result.config == null) {
                QNToast.show(
                    requireContext(),
                    result.error?.let { StringHelper.getErrorTips(it, null) }?.takeIf { it.isNotBlank() }
                        ?: getString(R.string.qwennote_rpc_request_error_default),
                    Toast.LENGTH_SHORT
                )
            } else if (
                result.modeSwitchTarget == RealtimeTranslationMode.BIDIRECTIONAL &&
                result.viewModeAutoAdjusted
            ) {
                QNToast.show(
                    requireContext(),
                    R.string.qwennote_realtime_translation_two_way_view_auto_switched,
                    Toast.LENGTH_SHORT
                )
            } else if (
                result.modeSwitchTarget == RealtimeTranslationMode.BIDIRECTIONAL
            ) {
                QNToast.show(
                    requireContext(),
                    R.string.qwennote_realtime_translation_switched_to_two_way,
                    Toast.LENGTH_SHORT,
                    QNToastStyle.SUCCESS
                )
            } else if (
                result.modeSwitchTarget == RealtimeTranslationMode.REALTIME
            ) {
                QNToast.show(
                    requireContext(),
                    R.string.qwennote_realtime_translation_switched_to_one_way,
                    Toast.LENGTH_SHORT,
                    QNToastStyle.SUCCESS
                )
            } else if (result.isLanguageSwitchSuccess()) {
                QNToast.show(
                    requireContext(),
                    R.string.qwennote_realtime_translation_enabled,
                    Toast.LENGTH_SHORT,
                    QNToastStyle.SUCCESS
                )
            }
        }
        // Only BIDIRECTIONAL_REQUIRES_SPLIT produces a toast. Every non-null adjustment is
        // consumed afterwards, including those with no message.
        realtimeViewModel.translationViewModeAdjustment.observe(viewLifecycleOwner) { adjustment ->
            adjustment ?: return@observe
            when (adjustment) {
                MinutesRealtimeTranslationViewModeAdjustment.BIDIRECTIONAL_REQUIRES_SPLIT -> QNToast.show(
                    requireContext(),
                    R.string.qwennote_realtime_translation_two_way_view_auto_switched,
                    Toast.LENGTH_SHORT
                )
                else -> Unit
            }
            realtimeViewModel.consumeTranslationViewModeAdjustment()
        }
        realtimeViewModel.voiceBroadcastError
            .observe(viewLifecycleOwner) { broadcastError ->
                broadcastError ?: return@observe
                // How to present the error depends only on whether enabling was requested; the
                // error is consumed whichever presentation applies, including none.
                when (resolveVoiceBroadcastFailurePresentation(broadcastError.enableRequested)) {
                    MinutesRealtimeVoiceBroadcastFailurePresentation.START_FAILURE_DIALOG ->
                        showVoiceBroadcastStartFailureDialog()
                    MinutesRealtimeVoiceBroadcastFailurePresentation.ERROR_TOAST ->
                        QNToast.show(
                            requireContext(),
                            StringHelper.getErrorTips(broadcastError.error, null).takeIf { it.isNotBlank() }
                                ?: getString(R.string.qwennote_rpc_request_error_default),
                            Toast.LENGTH_SHORT
                        )
                    else -> Unit
                }
                realtimeViewModel.consumeVoiceBroadcastError()
            }
    }

    // Saves the view model's current swap flag alongside the local rotation flag.
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_SPLIT_SWAPPED, realtimeViewModel.currentTranslationSplitSwapped())
        outState.putBoolean(STATE_TOP_CONTENT_ROTATED, topContentRotated)
        super.onSaveInstanceState(outState)
    }

    // Dialogs are dismissed and their references cleared so they do not outlive the view. Adapters
    // are detached from the lists, each behind an isInitialized check in case onViewCreated did
    // not assign it.
    override fun onDestroyView() {
        voiceBroadcastHeadsetDialog?.dismiss()
        voiceBroadcastHeadsetDialog = null
        voiceBroadcastStartFailureDialog?.dismiss()
        voiceBroadcastStartFailureDialog = null
        if (this::pairedList.isInitialized) pairedList.adapter = null
        if (this::topList.isInitialized) topList.adapter = null
        if (this::bottomList.isInitialized) bottomList.adapter = null
        super.onDestroyView()
    }

    // Does nothing without a session. The slots depend on mode, landscape split layout and swap,
    // so the left and right labels follow the order of the panels on screen.
    private fun renderTranslationHeader(view: View, session: RealtimeMinutesSession?) {
        if (session == null) return
        val translation = session.translationConfig
        val (sourceSlot, targetSlot) = realtimeDisplayedTranslationLanguageSlots(
            translation.mode,
            isLandscapeSplitLayout(session),
            realtimeViewModel.currentTranslationSplitSwapped()
        )
        val source = view.findViewById<TextView>(R.id.minutes_realtime_source_language)
        source.text = translationLanguageName(
            session,
            MinutesRealtimeTranslationConfigEditor.selectedKey(translation, sourceSlot)
        )
        source.contentDescription = getString(contentDescriptionRes(sourceSlot))
        val target = view.findViewById<TextView>(R.id.minutes_realtime_target_language)
        target.text = translationLanguageName(
            session,
            MinutesRealtimeTranslationConfigEditor.selectedKey(translation, targetSlot)
        )
        target.contentDescription = getString(contentDescriptionRes(targetSlot))
        // The icon and accessibility text describe the other mode, the one a tap switches to.
        val isBidirectional = translation.mode == RealtimeTranslationMode.BIDIRECTIONAL
        view.findViewById<QNIconView>(R.id.minutes_realtime_translation_mode_icon).setIconResource(
            if (isBidirectional) R.drawable.qwennote_ic_arrow_right_left
            else R.drawable.qwennote_ic_arrow_right
        )
        view.findViewById<View>(R.id.minutes_realtime_translation_mode).contentDescription =
            getString(
                if (isBidirectional) R.string.qwennote_realtime_translation_switch_to_one_way
                else R.string.qwennote_realtime_translation_switch_to_two_way
            )
    }

    // Maps the tapped header position to the logical slot it currently shows before opening the
    // dialog.
    private fun onSourceLanguageClicked(view: View) {
        showTranslationDialog(
            displayedTranslationLanguageSlot(MinutesRealtimeTranslationLanguageSlot.SOURCE)
        )
    }

    private fun onTargetLanguageClicked(view: View) {
        showTranslationDialog(
            displayedTranslationLanguageSlot(MinutesRealtimeTranslationLanguageSlot.TARGET)
        )
    }

    private fun onTranslationModeClicked(view: View) {
        toggleTranslationMode()
    }

    private fun onPairedReturnToLiveClicked(view: View) {
        returnToLive(pairedList, pairedAdapter, pairedFollowController)
    }

    private fun onTopReturnToLiveClicked(view: View) {
        returnToLive(topList, topAdapter, topFollowController)
    }

    private fun onBottomReturnToLiveClicked(view: View) {
        returnToLive(bottomList, bottomAdapter, bottomFollowController)
    }

    private fun onTranslationSettingsClicked(view: View) {
        showTranslationViewSettings()
    }

    private fun onVoiceBroadcastButtonClicked(view: View) {
        onVoiceBroadcastClicked()
    }

    private fun onPauseClicked(view: View) {
        realtimeViewModel.togglePause()
    }

    // Disables the end button only when the parent reports that the finish request was submitted.
    // With no running parent nothing is submitted and the button stays enabled.
    private fun onEndClicked(view: View) {
        DingerTraceUtils.i(TAG, "[endButton] clicked from translation")
        val runningParent = parentFragment as? MinutesRealtimeRunningFragment
        val requestSubmitted = runningParent?.finishSessionFromControl() == true
        if (requestSubmitted) setActionEnabled(view, false)
    }

    private fun onExchangeClicked(view: View) {
        realtimeViewModel.toggleTranslationSplitSwapped()
    }

    // Flips only the local flag; renderTopRotation applies it right away.
    private fun onRotateClicked(view: View) {
        topContentRotated = !topContentRotated
        renderTopRotation()
    }

    // Needs a session and at least one source language; otherwise a toast is shown and no dialog
    // opens. The chosen config goes straight to the view model.
    private fun showTranslationDialog(slot: MinutesRealtimeTranslationLanguageSlot) {
        val session = latestSession ?: return
        val capabilities = session.translationCapabilities
        if (capabilities == null || capabilities.sourceLanguages.isEmpty()) {
            QNToast.show(
                requireContext(),
                R.string.qwennote_realtime_translation_languages_unavailable,
                Toast.LENGTH_SHORT
            )
            return
        }
        MinutesRealtimeTranslationDialog(
            requireContext(),
            capabilities,
            session.translationConfig,
            slot
        ) { config -> realtimeViewModel.updateTranslation(config) }.show()
    }

    // Returns if the sheet is already attached, so repeated taps open it only once.
    private fun showTranslationViewSettings() {
        if (childFragmentManager.findFragmentByTag(TAG_TRANSLATION_VIEW_SETTINGS_SHEET) != null) return
        val settings = realtimeViewModel.currentTranslationViewSettings()
        // False when there is no session or config, so the sheet is then built as one-way.
        val isBidirectional = latestSession?.translationConfig?.mode ==
            RealtimeTranslationMode.BIDIRECTIONAL
        QNBottomSheetDialogFragment.newInstance(
            MinutesRealtimeTranslationViewSettingsFragment::class.java,
            MinutesRealtimeTranslationViewSettingsFragment.createArguments(
                settings,
                isBidirectional
            ),
            true
        ).show(childFragmentManager, TAG_TRANSLATION_VIEW_SETTINGS_SHEET)
    }

    // Any result from the sheet is applied and always confirmed with a success toast.
    private fun onTranslationViewSettingsResult(bundle: Bundle) {
        val settings = MinutesRealtimeTranslationViewSettings.from(bundle)
        realtimeViewModel.updateTranslationViewSettings(settings)
        QNToast.show(
            requireContext(),
            R.string.qwennote_realtime_translation_view_settings_updated,
            Toast.LENGTH_SHORT,
            QNToastStyle.SUCCESS
        )
    }

    // Toggling needs source and target languages and at least two bidirectional languages. With
    // only one, the toast is shown and the config is left untouched.
    private fun toggleTranslationMode() {
        val session = latestSession ?: return
        val capabilities = session.translationCapabilities
        if (
            capabilities == null ||
            capabilities.sourceLanguages.isEmpty() ||
            capabilities.targetLanguages.isEmpty() ||
            capabilities.bidirectionalLanguages.size < 2
        ) {
            QNToast.show(
                requireContext(),
                R.string.qwennote_realtime_translation_languages_unavailable,
                Toast.LENGTH_SHORT
            )
            return
        }
        // The view model's preferred languages are handed to the editor together with the current
        // config and capabilities.
        val languages = realtimeViewModel.preferredTranslationLanguages()
        realtimeViewModel.updateTranslation(
            MinutesRealtimeTranslationConfigEditor.toggleMode(
                session.translationConfig,
                capabilities,
                languages.sourceLanguages,
                languages.targetLanguages
            )
        )
    }

    // Only the headset warning and unavailable results need UI here; all other results return
    // without action.
    private fun onVoiceBroadcastClicked() {
        when (realtimeViewModel.toggleVoiceBroadcast()) {
            MinutesRealtimeVoiceBroadcastToggleResult.HEADSET_WARNING_REQUIRED ->
                showVoiceBroadcastHeadsetDialog()
            MinutesRealtimeVoiceBroadcastToggleResult.UNAVAILABLE ->
                showVoiceBroadcastUnavailableToast()
            else -> return
        }
    }

    // The reference is cleared inside the callback before confirming. If the view model rejects
    // the confirmation, the unavailable toast follows.
    private fun showVoiceBroadcastHeadsetDialog() {
        if (voiceBroadcastHeadsetDialog?.isShowing == true) return
        voiceBroadcastHeadsetDialog = MinutesRealtimeVoiceBroadcastHeadsetDialog.show(
            requireContext()
        ) { approved ->
            voiceBroadcastHeadsetDialog = null
            if (!realtimeViewModel.confirmVoiceBroadcastWithoutHeadset(approved)) {
                showVoiceBroadcastUnavailableToast()
            }
        }
    }

    // Not cancelable, so it closes only through its positive button.
    private fun showVoiceBroadcastStartFailureDialog() {
        if (voiceBroadcastStartFailureDialog?.isShowing == true) return
        voiceBroadcastStartFailureDialog = QNAlertDialog.builder(requireContext())
            .setIcon(R.drawable.qwennote_ic_circle_alert)
            .setIconColor(R.color.qwennote_common_coral1_color)
            .setTitle(R.string.qwennote_realtime_translation_start_failed_title)
            .setMessage(R.string.qwennote_realtime_translation_start_failed_message)
            .setPositiveButton(R.string.qwennote_common_exit)
            .setCancelable(false)
            .show()
    }

    private fun showVoiceBroadcastUnavailableToast() {
        QNToast.show(
            requireContext(),
            R.string.qwennote_realtime_translation_audio_unavailable,
            Toast.LENGTH_SHORT
        )
    }

    // Skipped until onViewCreated creates the adapter.
    private fun renderPairedContent(resetFollowing: Boolean = false) {
        if (!this::pairedAdapter.isInitialized) return
        val items = realtimeTranslatedTranscriptsForDisplay(latestTranscripts)
        // The follow decision is taken from the item count before submitList changes it, and after
        // any reset.
        if (resetFollowing) pairedFollowController.restoreFollowing()
        val shouldFollow = pairedFollowController.shouldFollowContentUpdate(
            pairedAdapter.itemCount
        )
        // Records the current head item so the commit callback can tell whether the first row
        // changed.
        val oldFirstSequence = pairedAdapter.currentList.firstOrNull()?.sequence
        // Applied before the submit so rebinds of changed rows already use the new view mode.
        pairedAdapter.updateViewMode(translationViewMode)
        // Runs after the diff is applied. Decorations are invalidated only when the first sequence
        // differs, and the list scrolls only if it was following and is not empty.
        pairedAdapter.submitList(items) {
            if (oldFirstSequence != pairedAdapter.currentList.firstOrNull()?.sequence) {
                pairedList.invalidateItemDecorations()
            }
            if (shouldFollow && pairedAdapter.itemCount > 0) {
                // The lambda passed to the scroll helper turns following back on and returns true.
                RealtimeTranscriptListPolicyKt.scrollRealtimeTranscriptToBottom(pairedList) { pairedFollowController.restoreFollowing(); true }
            }
            // Runs last so the button reflects both the new item count and the following state.
            updateReturnToLiveVisibility()
        }
    }

    // Skipped while the paired layout is shown or before the split adapters exist. Bidirectional
    // mode uses the bidirectional stream split by the selected target languages; any other mode
    // splits original and translation.
    private fun renderSplitContent(resetFollowing: Boolean = false) {
        if (!isSplitDisplayed() || !this::topAdapter.isInitialized) return
        val translation = realtimeViewModel.session.value?.translationConfig
        if (translation != null && translation.mode == RealtimeTranslationMode.BIDIRECTIONAL) {
            renderBidirectionalSplit(translation.targetLanguages, resetFollowing)
            return
        }
        renderRealtimeTranslationSplit(resetFollowing)
    }

    private fun renderBidirectionalSplit(
        selectedLanguages: List<String>,
        resetFollowing: Boolean
    ) {
        // The helper receives the swap flag and decides which part goes to the top and which to
        // the bottom.
        val split = realtimeBidirectionalTranscriptSplit(
            latestBidirectionalTranscripts,
            selectedLanguages,
            realtimeViewModel.currentTranslationSplitSwapped()
        )
        submitSplitLists(
            split.top,
            SplitContent.BIDIRECTIONAL,
            split.bottom,
            SplitContent.BIDIRECTIONAL,
            resetFollowing
        )
    }

    // Not swapped: originals on top and translations below; swapped reverses both the items and
    // their content type.
    private fun renderRealtimeTranslationSplit(resetFollowing: Boolean) {
        val translated = realtimeTranslatedTranscriptsForDisplay(latestTranscripts)
        val original = realtimeOriginalTranscriptsWithTranslationForDisplay(latestTranscripts)
        val swapped = realtimeViewModel.currentTranslationSplitSwapped()
        submitSplitLists(
            topItems = if (swapped) translated else original,
            topContent = if (swapped) SplitContent.TRANSLATION else SplitContent.ORIGINAL,
            bottomItems = if (swapped) original else translated,
            bottomContent = if (swapped) SplitContent.ORIGINAL else SplitContent.TRANSLATION,
            resetFollowing = resetFollowing
        )
    }

    // The two layouts are exclusive, and the button visibility is refreshed because each button is
    // tied to its own layout.
    private fun renderDisplayMode() {
        val split = isSplitDisplayed()
        pairedList.isVisible = !split
        splitContainer.isVisible = split
        updateReturnToLiveVisibility()
    }

    // Bidirectional mode always uses the split, whatever the view mode; other modes use it only in
    // SPLIT view mode.
    private fun isSplitDisplayed(): Boolean =
        realtimeViewModel.session.value?.translationConfig?.mode ==
            RealtimeTranslationMode.BIDIRECTIONAL ||
            translationViewMode == MinutesRealtimeTranslationViewMode.SPLIT

    // Each split list gets its own layout manager and no item animator, like the paired list.
    private fun setupSplitList(list: RecyclerView): SplitTranscriptAdapter =
        SplitTranscriptAdapter().also {
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = it
            list.itemAnimator = null
        }

    private fun addReturnToLiveScrollListener(
        list: RecyclerView,
        controller: RealtimeTranscriptFollowController
    ) {
        // The listener receives this fragment as well as the controller.
        list.addOnScrollListener(ReturnToLiveScrollListener(controller, this))
    }

    private fun submitSplitLists(
        topItems: List<RealtimeTranscript>,
        topContent: SplitContent,
        bottomItems: List<RealtimeTranscript>,
        bottomContent: SplitContent,
        resetFollowing: Boolean
    ) {
        // Both follow decisions are read before either list is submitted, so each uses that list's
        // item count before the update.
        if (resetFollowing) {
            topFollowController.restoreFollowing()
            bottomFollowController.restoreFollowing()
        }
        val topShouldFollow = topFollowController.shouldFollowContentUpdate(
            topAdapter.itemCount
        )
        val bottomShouldFollow = bottomFollowController.shouldFollowContentUpdate(
            bottomAdapter.itemCount
        )
        // Content types are set first. A changed type rebinds every row, and the submit that
        // follows diffs the new items.
        topAdapter.updateContent(topContent)
        bottomAdapter.updateContent(bottomContent)
        topAdapter.submitList(topItems) {
            if (topShouldFollow) scrollToLatest(topList, topAdapter)
            updateReturnToLiveVisibility()
        }
        bottomAdapter.submitList(bottomItems) {
            if (bottomShouldFollow) scrollToLatest(bottomList, bottomAdapter)
            updateReturnToLiveVisibility()
        }
    }

    // With an empty list only the button state is refreshed. Otherwise following is restored
    // before the visibility update, which hides the button, and then the list smooth-scrolls.
    private fun returnToLive(
        list: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        controller: RealtimeTranscriptFollowController
    ) {
        if (adapter.itemCount <= 0) {
            updateReturnToLiveVisibility()
            return
        }
        controller.restoreFollowing()
        updateReturnToLiveVisibility()
        RealtimeTranscriptListPolicyKt.smoothScrollRealtimeTranscriptToBottom(list)
    }

    // Finds the controller by list identity; a list that is neither split list is ignored.
    private fun scrollToLatest(list: RecyclerView, adapter: SplitTranscriptAdapter) {
        if (adapter.itemCount <= 0) return
        val controller = when (list) {
            topList -> topFollowController
            bottomList -> bottomFollowController
            else -> return
        }
        RealtimeTranscriptListPolicyKt.scrollRealtimeTranscriptToBottom(list) { controller.restoreFollowing(); true }
    }

    // Commit callbacks run after the diff completes, possibly after the view is gone, so the
    // method returns when there is no view.
    internal fun updateReturnToLiveVisibility() {
        if (view == null) return
        val splitDisplayed = isSplitDisplayed()
        updateReturnToLiveVisibility(
            itemCount = pairedAdapter.itemCount,
            button = pairedReturnToLive,
            displayed = !splitDisplayed,
            controller = pairedFollowController
        )
        updateReturnToLiveVisibility(
            itemCount = topAdapter.itemCount,
            button = topReturnToLive,
            displayed = splitDisplayed,
            controller = topFollowController
        )
        updateReturnToLiveVisibility(
            itemCount = bottomAdapter.itemCount,
            button = bottomReturnToLive,
            displayed = splitDisplayed,
            controller = bottomFollowController
        )
    }

    private fun updateReturnToLiveVisibility(
        itemCount: Int,
        button: View,
        displayed: Boolean,
        controller: RealtimeTranscriptFollowController
    ) {
        // Shown only while its layout is on screen and its controller asks for the button for the
        // given item count.
        button.isVisible = displayed && controller.shouldShowReturnToLatest(itemCount)
    }

    // True only in landscape when auto-rotation is enabled for the page mode derived from the
    // session and for the current view mode.
    private fun isLandscapeSplitLayout(session: RealtimeMinutesSession): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            shouldEnableRealtimeScreenAutoRotation(MinutesRealtimePageMode.from(session), translationViewMode)

    // Without a session the slot is returned unchanged.
    private fun displayedTranslationLanguageSlot(
        slot: MinutesRealtimeTranslationLanguageSlot
    ): MinutesRealtimeTranslationLanguageSlot {
        val session = latestSession ?: return slot
        val (sourceSlot, targetSlot) = realtimeDisplayedTranslationLanguageSlots(
            session.translationConfig.mode,
            isLandscapeSplitLayout(session),
            realtimeViewModel.currentTranslationSplitSwapped()
        )
        return if (slot == MinutesRealtimeTranslationLanguageSlot.SOURCE) sourceSlot else targetSlot
    }

    // Rotation applies only in portrait. Landscape forces 0 degrees and hides the button but keeps
    // the flag, so the top panel flips again after returning to portrait.
    private fun renderTopRotation() {
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        topPanel.rotation = if (!landscape && topContentRotated) ROTATED_CONTENT_DEGREES else 0f
        rotateButton.isVisible = !landscape
        rotateButton.setIconResource(
            if (topContentRotated) R.drawable.qwennote_ic_text_rotation_down
            else R.drawable.qwennote_ic_text_rotation_up
        )
        rotateButton.contentDescription = getString(
            if (topContentRotated) R.string.qwennote_realtime_split_rotation_disable
            else R.string.qwennote_realtime_split_rotation_enable
        )
    }

    // Returns when the layout has no pause button.
    private fun renderBottomBar(view: View, session: RealtimeMinutesSession?) {
        val pauseButton = view.findViewById<View>(R.id.minutes_realtime_pause) ?: return
        val running = session?.state == RealtimeMinutesState.RUNNING
        val paused = session?.isPaused == true
        // Translation settings can be used only while the session is RUNNING.
        setActionEnabled(
            view.findViewById<View>(R.id.minutes_realtime_translation_settings),
            running
        )
        // Enabled only when running, not paused and broadcast is supported. The volume-on icon
        // appears only when broadcast is on and the session is not paused; the description follows
        // the broadcast flag alone.
        view.findViewById<QNIconView>(R.id.minutes_realtime_translation_audio).apply {
            isEnabled = running && !paused && session?.supportsVoiceBroadcast == true
            this.alpha = ENABLED_ALPHA
            contentDescription = getString(
                if (session?.voiceBroadcastEnabled == true) {
                    R.string.qwennote_realtime_translation_audio_disable
                } else {
                    R.string.qwennote_realtime_translation_audio_enable
                }
            )
            setIconResource(
                if (session?.voiceBroadcastEnabled == true && !paused) {
                    com.obtaren.qwnote.ui.R.drawable.qwennote_ic_volume_2
                } else {
                    com.obtaren.qwnote.ui.R.drawable.qwennote_ic_volume_x
                }
            )
            setIconSize(
                resources.getDimensionPixelSize(
                    com.obtaren.qwnote.ui.R.dimen.qwennote_spacing_l
                )
            )
            setIconColor(
                requireContext().getColor(
                    com.obtaren.qwnote.ui.R.color.qwennote_common_level1_base_color
                )
            )
        }

        // Paused sessions show the play icon at a different size, and the description switches to
        // resume.
        val pauseIcon = view.findViewById<QNIconView>(R.id.minutes_realtime_pause_icon)
        setActionEnabled(pauseButton, running)
        pauseIcon.setIconResource(
            if (paused) R.drawable.qwennote_ic_play_2 else R.drawable.qwennote_ic_pause_filled
        )
        pauseIcon.setIconSize(
            resources.getDimensionPixelSize(
                if (paused) {
                    com.obtaren.qwnote.ui.R.dimen.qwennote_spacing_20
                } else {
                    com.obtaren.qwnote.ui.R.dimen.qwennote_spacing_l
                }
            )
        )
        pauseButton.contentDescription = getString(
            if (paused) R.string.qwennote_realtime_resume else R.string.qwennote_realtime_pause
        )
        // Ending stays available in every state except ENDED, including while paused, but needs a
        // session.
        setActionEnabled(
            view.findViewById<View>(R.id.minutes_realtime_end),
            session != null && session.state != RealtimeMinutesState.ENDED
        )
    }

    // Enabled state and alpha are always set together.
    private fun setActionEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) ENABLED_ALPHA else DISABLED_ALPHA
    }

    // Accessibility label for a header label, chosen by logical slot.
    private fun contentDescriptionRes(
        slot: MinutesRealtimeTranslationLanguageSlot
    ): Int = if (slot == MinutesRealtimeTranslationLanguageSlot.SOURCE) {
        R.string.qwennote_realtime_translation_from
    } else {
        R.string.qwennote_realtime_translation_to
    }

    // Resolution order: the "multilingual" key maps to the auto string; otherwise the first entry
    // with a matching key across source, target and bidirectional lists, if its name is not blank;
    // then the Chinese or English fallback; otherwise the raw key. For example, a key absent from
    // every list and not "cn" or "en" is shown as itself.
    private fun translationLanguageName(
        session: RealtimeMinutesSession,
        key: String
    ): String {
        if (key == "multilingual") {
            return getString(R.string.qwennote_realtime_translation_source_auto)
        }
        val languages = session.translationCapabilities?.let { capabilities ->
            capabilities.sourceLanguages + capabilities.targetLanguages +
                capabilities.bidirectionalLanguages
        }.orEmpty()
        val direct = languages.firstOrNull { it.key == key }?.name
        if (!direct.isNullOrBlank()) return direct
        return when (key) {
            LANGUAGE_CHINESE -> getString(R.string.qwennote_realtime_translation_source_default)
            LANGUAGE_ENGLISH -> getString(R.string.qwennote_language_english_subtitle)
            else -> key
        }
    }

    // One content type applies to every row of the list.
    class SplitTranscriptAdapter :
        ListAdapter<RealtimeTranscript, SplitTranscriptViewHolder>(transcriptDiffCallback) {

        private val contentState =
            RealtimeTranslationListContentState(SplitContent.ORIGINAL)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplitTranscriptViewHolder =
            SplitTranscriptViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_minutes_realtime_transcript, parent, false)
            )

        /**
         * Every row is bound with the adapter's current content type.
         */
        override fun onBindViewHolder(holder: SplitTranscriptViewHolder, position: Int) {
            holder.bind(getItem(position), contentState.value)
        }

        /**
         * Does nothing when the state reports no change; otherwise all existing rows are rebound.
         */
        fun updateContent(content: SplitContent) {
            if (!contentState.update(content)) return
            if (itemCount > 0) notifyItemRangeChanged(0, itemCount)
        }
    }

    // Reuses the general transcript row layout but shows only one text view per row.
    class SplitTranscriptViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val timestamp: TextView =
            view.findViewById(R.id.minutes_realtime_transcript_timestamp)
        private val original: TextView = view.findViewById(R.id.minutes_realtime_transcript_content)
        private val divider: View = view.findViewById(R.id.minutes_realtime_transcript_divider)
        private val translation: TextView =
            view.findViewById(R.id.minutes_realtime_transcript_translation)

        fun bind(transcript: RealtimeTranscript, content: SplitContent) {
            // Each bind clears the background, timestamp, divider and top margins, so only bare
            // text is shown.
            itemView.setBackgroundResource(0)
            timestamp.isGone = true
            divider.isGone = true
            (original.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            (translation.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            // ORIGINAL shows the original view; TRANSLATION and BIDIRECTIONAL both show the
            // translation view instead.
            original.isGone = content != SplitContent.ORIGINAL
            translation.isGone =
                content != SplitContent.TRANSLATION && content != SplitContent.BIDIRECTIONAL
            // Both texts are set even when one view is hidden.
            original.text = styledOriginal(transcript, itemView)
            // BIDIRECTIONAL puts the transcript's own text, accent-styled, into the translation
            // view; TRANSLATION uses translatedText.
            translation.text = if (content == SplitContent.BIDIRECTIONAL) {
                styledBidirectional(transcript, itemView)
            } else {
                styledTranslation(transcript, itemView)
            }
        }
    }

    // Holds a single view mode applied to every card. updateViewMode works like
    // SplitTranscriptAdapter.updateContent.
    class TranslationPairAdapter :
        ListAdapter<RealtimeTranscript, TranslationPairViewHolder>(transcriptDiffCallback) {

        private val viewModeState =
            RealtimeTranslationListContentState(MinutesRealtimeTranslationViewMode.LINE_BY_LINE)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TranslationPairViewHolder = TranslationPairViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_minutes_realtime_translation_pair, parent, false)
        )

        override fun onBindViewHolder(holder: TranslationPairViewHolder, position: Int) {
            holder.bind(getItem(position), viewModeState.value)
        }

        fun updateViewMode(mode: MinutesRealtimeTranslationViewMode) {
            if (!viewModeState.update(mode)) return
            if (itemCount > 0) notifyItemRangeChanged(0, itemCount)
        }
    }

    // Card with the original above a divider and its translation.
    class TranslationPairViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val original: TextView = view.findViewById(R.id.minutes_realtime_transcript_content)
        private val divider: View = view.findViewById(R.id.minutes_realtime_transcript_divider)
        private val translation: TextView =
            view.findViewById(R.id.minutes_realtime_transcript_translation)

        fun bind(transcript: RealtimeTranscript, mode: MinutesRealtimeTranslationViewMode) {
            // Translation-only mode hides the original and the divider and removes the
            // translation's top margin. A blank translation hides both the translation and the
            // divider but keeps the original visible.
            val translationOnly = mode == MinutesRealtimeTranslationViewMode.TRANSLATION_ONLY
            original.isGone = translationOnly
            original.text = styledTranslationPairOriginal(transcript, itemView)
            val translation = transcript.translatedText
            val hasTranslation = translation.isNotBlank()
            divider.isGone = translationOnly || !hasTranslation
            this.translation.isGone = !hasTranslation
            this.translation.text = styledTranslationPairTranslation(transcript, itemView)
            this.translation.layoutParams =
                (this.translation.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = if (translationOnly) {
                        0
                    } else {
                        itemView.resources.getDimensionPixelSize(
                            R.dimen.minutes_realtime_translation_card_spacing
                        )
                    }
                }
        }
    }

    // Adds bottom spacing to every item except the last. With 3 items, positions 0 and 1 get
    // spacingPx and position 2 gets none.
    class TranslationPairSpacingDecoration(
        private val spacingPx: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Views without an adapter position get no offset.
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) return
            outRect.bottom = spacingPx
        }
    }
}
