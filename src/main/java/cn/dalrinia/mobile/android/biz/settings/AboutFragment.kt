/*
 * Builds the About screen entirely in code: a top bar over a scrolling column that holds a gyro
 * card, a version row, a divider and one row per agreement entry. onViewCreated wraps an update
 * checker in a CursorWatcher and shows its version, and tapping the version row refreshes it.
 * Tapping the card opens a diagnostics sheet. Each agreement row resolves links for the current
 * locale and opens a web page sheet. The sheet fields are shared state: the card is hidden while
 * either is set, and each close callback clears fields only if they still hold the objects it was
 * created with. onDestroyView closes everything and drops the references.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.os.ConfigurationCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.base.ui.BaseFragment
import cn.dalrinia.mobile.android.base.web.QWWebPageMode
import cn.dalrinia.mobile.android.base.web.QWWebPageSheet
import cn.dalrinia.mobile.android.base.web.QWWebTextScale
import java.net.URI
import kotlin.math.roundToInt
import unnamed.AboutDiagnosticsAccess
import unnamed.AboutDiagnosticsAccessFactory
import unnamed.LegalLinks
import unnamed.LegalLinks.Documents as AgreementLinks
import unnamed.ChunkReader
import unnamed.CursorWatcher
import unnamed.LayoutFactory
import unnamed.RustAboutAdapter
import unnamed.ToolbarAction

/**
 * About page: update check, gyro card, agreement pages and diagnostics sheet.
 */
class AboutFragment : BaseFragment() {
    /**
     * Holds the toast on screen, if any. showToast dismisses it before replacing it, so this
     * fragment shows at most one toast at a time.
     */
    private var toast: QWToast? = null
    /**
     * Non-null while a web page sheet is open. updateGyroVisibility reads it to hide the card.
     */
    private var webPageSheet: QWWebPageSheet? = null
    /**
     * Non-null while the diagnostics sheet is open. showDiagnosticsSheet uses it to refuse opening
     * a second sheet.
     */
    private var diagnosticsSheet: AboutDiagnosticsSheet? = null
    private var diagnosticsHolder: AboutDiagnosticsStateHolder? = null
    private var gyroCard: AboutGyroCardView? = null
    /**
     * Null before onViewCreated and after onDestroyView. onCheckUpdate returns early on null, and
     * a card tap needs isOpen to be true.
     */
    private var updateChecker: CursorWatcher? = null
    /**
     * Set by buildCheckUpdateRow during onCreateView, so it already exists when onViewCreated
     * writes the version into it.
     */
    private var versionRow: SettingsRowView? = null

    // Converts dp to pixels with the current display density.
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

    override fun getTransactionTag(): String = "about"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        buildContentView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created after the view exists, so the row can show current.appVersion right away.
        updateChecker =
            CursorWatcher(createUpdateChecker()).also { checker ->
                versionRow?.setValue(checker.current.appVersion)
            }
    }

    override fun onResume() {
        super.onResume()
        // The card is marked active only between onResume and onPause.
        gyroCard?.setHostActive(true)
    }

    override fun onPause() {
        gyroCard?.setHostActive(false)
        super.onPause()
    }

    /**
     * Every sheet, holder, toast and watcher is closed and then set to null, and the view
     * references are dropped, so nothing outlives the view.
     */
    override fun onDestroyView() {
        toast?.dismiss()
        toast = null
        webPageSheet?.close()
        webPageSheet = null
        diagnosticsSheet?.close()
        diagnosticsSheet = null
        diagnosticsHolder?.close()
        diagnosticsHolder = null
        updateChecker?.close()
        updateChecker = null
        versionRow = null
        gyroCard = null
        super.onDestroyView()
    }

    /**
     * Header frame: 16dp + 44dp bar + 16dp = 76dp tall. The scroll view gets height 0 with weight
     * 1, so it takes all remaining height.
     */
    private fun buildContentView(): View {
        val context = requireContext()
        val topBar =
            QWTopBar(context).apply {
                setTitle(getText(R.string.settings_about_title))
                setTitleTextAppearance(R.style.TextAppearance_DalriNia_BodyMedium)
                setLeadingAction(
                    ToolbarAction(
                        QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                        getString(R.string.toolbar_back_accessibility_label),
                        { requireActivity().finish() },
                        true,
                    ),
                )
            }
        val content =
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // Clipping is off here, on the gyro container and on the scroll view, because the
                // 290dp-tall card sits in a 240dp slot and must draw past its edges.
                clipChildren = false
                clipToPadding = false
                setPadding(
                    dp(20),
                    dp(8),
                    dp(20),
                    dp(24),
                )
            }
        // A 240dp slot with a 16dp gap below it. The card inside overhangs this slot.
        content.addView(
            buildGyroContainer(),
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(240),
            ).apply {
                bottomMargin = dp(16)
            },
        )
        content.addView(buildCheckUpdateRow(), buildMatchWidthParams())
        content.addView(
            buildDivider(),
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(32),
            ),
        )
        // The index is ignored. Rows appear in enum declaration order: service, privacy, personal
        // information, third-party sharing.
        AboutAgreementRow.entries.forEachIndexed { _, row ->
            content.addView(buildAgreementRow(row), buildMatchWidthParams())
        }
        val root =
            LayoutFactory.createLayout(context, LinearLayout.VERTICAL).apply {
                setBackgroundColor(context.getColor(R.color.qw_bg_normal))
            }
        root.addView(
            FrameLayout(context).apply {
                setPadding(0, dp(16), 0, dp(16))
                addView(topBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(44)))
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(76)),
        )
        root.addView(
            NestedScrollView(context).apply {
                clipChildren = false
                clipToPadding = false
                addView(content)
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f),
        )
        return root
    }

    private fun buildGyroContainer(): View =
        FrameLayout(requireContext()).apply {
            clipChildren = false
            clipToPadding = false
            // The card is 214dp wide and 210dp + 80dp = 290dp tall, centred in the 240dp
            // container. It extends 25dp above and 25dp below it.
            addView(
                buildGyroCard(),
                FrameLayout.LayoutParams(
                    dp(214),
                    dp(210) + dp(80),
                    android.view.Gravity.CENTER,
                ),
            )
        }

    private fun buildGyroCard(): View =
        AboutGyroCardView(requireContext()).also { card ->
            gyroCard = card
            card.contentDescription = getText(R.string.about_card_accessibility)
            // A tap does nothing unless the update watcher exists and reports isOpen.
            card.setOnClickListener {
                if (updateChecker?.isOpen == true) showDiagnosticsSheet()
            }
        }

    private fun buildCheckUpdateRow(): SettingsRowView =
        SettingsRowView(requireContext()).also { row ->
            versionRow = row
            row.applyNavigationStyle()
            // The value slot starts empty (null). onViewCreated and onCheckUpdate fill it with the
            // app version.
            row.bind(
                QWDesignAsset.QW_ICON_ABOUT_UPDATE,
                getText(R.string.about_check_update),
                null,
                ::onCheckUpdate,
            )
        }

    private fun buildAgreementRow(item: AboutAgreementRow): SettingsRowView =
        SettingsRowView(requireContext()).also { row ->
            row.applyNavigationStyle()
            // Each row captures its own enum entry, so a tap opens that entry's link.
            row.bind(item.iconAsset, getText(item.titleResource), null, { openAgreement(item) })
        }

    /** Half-dp divider, at least one pixel thick, inset by 8dp on both sides. */
    private fun buildDivider(): View =
        FrameLayout(requireContext()).apply {
            // Line thickness is half a dp, rounded and at least one pixel. At density 3: 1.5 →
            // 2px. At density 0.75: 0.375 → 0 → raised to 1px. The line is centred in the
            // divider's 32dp height.
            addView(
                View(context).apply {
                    setBackgroundColor(context.getColor(R.color.qw_border_medium))
                },
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (0.5f * resources.displayMetrics.density).roundToInt().coerceAtLeast(1),
                    android.view.Gravity.CENTER,
                ).apply {
                    marginStart = dp(8)
                    marginEnd = dp(8)
                },
            )
        }

    private fun buildMatchWidthParams(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

    private fun createUpdateChecker(): ChunkReader {
        // The version and build read from the package are handed to RustAboutAdapter, which
        // becomes the watcher's source.
        val appIdentity = AppPackageVersion.Companion().fromContext(requireContext())
        return RustAboutAdapter(
            appIdentity.appVersion,
            appIdentity.build,
        )
    }

    private fun onCheckUpdate() {
        // Returns early if the watcher is not yet created or was already closed.
        val checker = updateChecker ?: return
        checker.refresh()
        versionRow?.setValue(checker.current.appVersion)
        // Refresh runs first, then the row shows the fresh version. The toast appears only when
        // consumeChanged() returns true.
        if (checker.consumeChanged()) {
            showToast(getText(R.string.about_update_latest_toast), QWToast.Type.INFO)
        }
    }

    private fun showDiagnosticsSheet() {
        // Only one diagnostics sheet at a time; repeated card taps are ignored while one is open.
        if (diagnosticsSheet != null) return
        val context = requireContext()
        // access may be null; the state holder receives it as is.
        val access: AboutDiagnosticsAccess? = AboutDiagnosticsAccessFactory.INSTANCE.createAccess(context)
        val holder = AboutDiagnosticsStateHolder(access)
        diagnosticsHolder = holder
        val sheet =
            AboutDiagnosticsSheet(
                context = context,
                stateHolder = holder,
                parentScope = viewLifecycleOwner.lifecycle.coroutineScope,
                onClosed = {
                    if (diagnosticsHolder === holder) {
                        diagnosticsHolder = null
                        diagnosticsSheet = null
                        updateGyroVisibility()
                    }
                },
            )
        // The field is set and the card hidden before show(), so the card is never visible
        // alongside the sheet.
        diagnosticsSheet = sheet
        updateGyroVisibility()
        sheet.show()
    }

    private fun openAgreement(item: AboutAgreementRow) {
        // resolve uses the first locale's tag. A null result shows the failure toast and opens
        // nothing.
        val urls = LegalLinks.resolve(currentLanguageTag)
        if (urls == null) {
            showOperationFailed()
            return
        }
        // Any open web sheet is closed first, so only one stays open.
        webPageSheet?.close()
        // lateinit lets the onClosed lambda compare against the very sheet it belongs to.
        lateinit var sheet: QWWebPageSheet
        sheet =
            QWWebPageSheet(
                context = requireContext(),
                title = getText(item.titleResource),
                uri = item.url(urls),
                onFailed = { showOperationFailed() },
                onClosed = {
                    if (webPageSheet === sheet) {
                        webPageSheet = null
                        updateGyroVisibility()
                    }
                },
                mode = QWWebPageMode.INTERACTIVE_HTTPS,
                textScale = QWWebTextScale.FIXED_DESIGN,
            )
        // The field is set before show() so callbacks during showing can match it. If show()
        // returns false, the field is reset and the failure toast appears. The card is hidden only
        // on success.
        webPageSheet = sheet
        if (!sheet.show()) {
            webPageSheet = null
            showOperationFailed()
            return
        }
        updateGyroVisibility()
    }

    // The card is shown only while no diagnostics or web page sheet is open.
    private fun updateGyroVisibility() {
        gyroCard?.setPresentationVisible(
            diagnosticsSheet == null && webPageSheet == null,
        )
    }

    private fun showOperationFailed() {
        showToast(
            getText(R.string.settings_operation_failed),
            QWToast.Type.ERROR,
        )
    }

    private fun showToast(
        message: CharSequence,
        type: QWToast.Type,
    ) {
        // Without a view, no toast is shown and the previous one is left in place.
        val targetView = view ?: return
        toast?.dismiss()
        toast =
            QWToast.Builder(targetView, message).apply { setType(type) }.build().also(QWToast::show)
    }

    /**
     * Tag of the first configured locale. orEmpty() turns a missing locale into an empty tag.
     */
    private val currentLanguageTag: String
        get() = ConfigurationCompat.getLocales(resources.configuration).get(0)?.toLanguageTag().orEmpty()

    /**
     * Each entry pairs a title string and an icon. url() maps it to one of the resolved agreement
     * links.
     */
    private enum class AboutAgreementRow(
        @StringRes val titleResource: Int,
        val iconAsset: QWDesignAsset,
    ) {
        SERVICE(R.string.about_agreement_service, QWDesignAsset.QW_ICON_ABOUT_SERVICE),
        PRIVACY(R.string.about_agreement_privacy, QWDesignAsset.QW_ICON_PRIVACY_DATA_SHARING),
        PERSONAL_INFORMATION(
            R.string.about_agreement_personal_information,
            QWDesignAsset.QW_ICON_ABOUT_PERSONAL_INFORMATION,
        ),
        THIRD_PARTY_SHARING(
            R.string.about_agreement_third_party_sharing,
            QWDesignAsset.QW_ICON_ABOUT_THIRD_PARTY_SHARING,
        ),
        ;

        // The when covers every entry, so adding an entry without a link fails to compile.
        fun url(links: AgreementLinks): URI =
            when (this) {
                SERVICE -> links.termsUri
                PRIVACY -> links.privacyUri
                PERSONAL_INFORMATION -> links.personalInformationUri
                THIRD_PARTY_SHARING -> links.thirdPartySharingUri
            }
    }
}
