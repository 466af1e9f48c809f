/*
 * Runs a bottom-sheet dialog for publishing a web page, whose content frame holds either the
 * publish page or one access sub-page for permission or password. show() builds the dialog, the
 * frame and the page, then wires the back-key, show and dismiss listeners. applyState() keeps the
 * latest PublishState and pushes it into whichever views currently exist. openInitialRoute() and
 * showPublishPage() swap the frame's single child and report a new height fraction through the
 * height callback. Dismissal nulls the view fields so a later show() builds a fresh dialog, and
 * the closing flag keeps onDismiss for dismissals that close() did not start.
 */
package cn.dalrinia.mobile.android.base.designsystem.website

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.designsystem.sheet.HeightCallback
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage
import cn.dalrinia.mobile.android.base.designsystem.sheet.installHeightCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.PublishHeightFractions
import unnamed.PublishState
import unnamed.WebPageAccessSettings
import unnamed.dp

/**
 * Can be shown, closed and shown again, because clearState() drops every per-dialog reference
 * while the access entry and the last PublishState stay.
 */
internal class WebPagePublishSheet(
    private val context: Context,
    private val accessTexts: WebPageAccessSettingsTexts? = null,
    private val accessSettings: WebPageAccessSettings? = null,
    private val onPublish: () -> Unit = {},
    private val onDismiss: () -> Unit = {},
) : AutoCloseable {
    // Access features need both the texts and the settings; with either one null, no entry view
    // exists and no access route can open.
    private val accessEnabled: Boolean = accessTexts != null && accessSettings != null
    private var dialog: BottomSheetDialog? = null
    private var contentFrame: FrameLayout? = null
    private var sheetPage: QWLargeSheetPage? = null
    // Built once per instance and reused by every dialog, so createSheetContent() must detach it
    // from any earlier parent before adding it.
    private val accessEntry: WebPageAccessEntryView? = if (accessEnabled && accessTexts != null) {
        WebPageAccessEntryView(
            context,
            accessTexts,
            { openInitialRoute(WebPageAccessInitialRoute.PERMISSION) },
            { openInitialRoute(WebPageAccessInitialRoute.PASSWORD) },
        )
    } else {
        null
    }
    private var publishButton: TextView? = null
    private var titleView: TextView? = null
    private var accessContent: WebPageAccessSheetContent? = null
    // Null means the publish page is in the frame; otherwise it names the access page on show,
    // which decides the height fraction and the soft-input mode.
    private var initialRoute: WebPageAccessInitialRoute? = null
    private var publishState: PublishState? = null
    private var heightCallback: HeightCallback? = null
    // Set only for the length of close() so a dismiss listener that runs inside that call skips
    // onDismiss.
    private var closing = false

    // The state is stored first, so a call while the dialog is already showing only refreshes it;
    // otherwise the views built below read the stored title and button text.
    fun show(state: PublishState) {
        applyState(state)
        if (dialog?.isShowing == true) {
            return
        }
        val sheetDialog = BottomSheetDialog(context)
        val content = FrameLayout(context)
        val page = createSheetPage(sheetDialog)
        // These fields must be set before showPublishPage(), which returns early while
        // contentFrame or sheetPage is null.
        dialog = sheetDialog
        contentFrame = content
        sheetPage = page
        showPublishPage()
        sheetDialog.setContentView(content)
        sheetDialog.setSoftInputAdjustResize()
        sheetDialog.setOnShowListener {
            // Installed only once the dialog is on screen; until then heightCallback is null and
            // every onHeightChanged call is skipped.
            heightCallback = sheetDialog.installHeightCallback(
                content,
                computeHeightFraction(),
            )
            // A transparent frame lets the page's own rounded background and 8dp margins show
            // through.
            content.background = ColorDrawable(Color.TRANSPARENT)
            sheetDialog.window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                attributes = attributes.apply {
                    dimAmount = 0.2f
                }
                navigationBarColor = Color.TRANSPARENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    isNavigationBarContrastEnforced = false
                }
            }
        }
        // While an access page is open, back is handed to it instead of closing the sheet.
        sheetDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                val content = accessContent
                if (content != null) {
                    content.handleBack()
                    return@setOnKeyListener true
                }
            }
            false
        }
        sheetDialog.setOnDismissListener {
            // Ignores a dialog that is no longer current, for example one whose state close() has
            // already cleared, so neither clearState() nor onDismiss runs for it.
            if (dialog !== sheetDialog) {
                return@setOnDismissListener
            }
            clearState()
            if (!closing) {
                onDismiss()
            }
            closing = false
        }
        sheetDialog.show()
    }

    // Refreshes the existing views in place; fields still null, as before show() or after
    // dismissal, are skipped, and the stored state is used when the views are built later.
    fun applyState(state: PublishState) {
        publishState = state
        val entryState = state.accessEntryState
        val accessState = state.accessState
        // The entry shows only when access is enabled and the state carries both sub-states;
        // otherwise it is hidden and any open access page gives way to the publish page.
        if (accessEnabled && entryState != null && accessState != null) {
            accessEntry?.visibility = View.VISIBLE
            accessEntry?.applyState(entryState)
            // The password page's bottom corners and height depend on permission.enabled, so a new
            // state can change both.
            if (initialRoute == WebPageAccessInitialRoute.PASSWORD) {
                updateRoundCorners()
            }
            accessContent?.bindState(accessState)
        } else {
            accessEntry?.visibility = View.GONE
            if (initialRoute != null) {
                showPublishPage()
            }
        }
        // While an access page is open, its height is set by openInitialRoute() or
        // updateRoundCorners() instead.
        if (initialRoute == null) {
            heightCallback?.onHeightChanged(computeHeightFraction())
        }
        titleView?.text = state.title
        publishButton?.apply {
            text = state.buttonText
            isEnabled = state.enabled
            alpha = if (state.enabled) 1f else DISABLED_ALPHA
        }
    }

    // With no dialog this only resets state; otherwise it dismisses with closing set and clears
    // state itself if the dismiss listener has not already done so.
    override fun close() {
        val currentDialog = dialog
        if (currentDialog == null) {
            closing = false
            clearState()
            return
        }
        closing = true
        currentDialog.dismiss()
        if (dialog === currentDialog) {
            clearState()
        }
        closing = false
    }

    private fun createSheetPage(sheetDialog: BottomSheetDialog): QWLargeSheetPage {
        return QWLargeSheetPage(context).apply {
            setTitle(context.getText(R.string.web_publishing_sheet_title))
            setLeadingAction(
                QWIconButton(context).apply {
                    setIcon(QWIconButton.Icon.CLOSE)
                },
                context.getText(R.string.toolbar_close_accessibility_label),
            ) {
                // Dismisses without setting closing, so the dismiss listener reports it through
                // onDismiss.
                sheetDialog.dismiss()
            }
            setContent(createSheetContent())
            background = createBackgroundDrawable()
            clipToOutline = false
        }
    }

    // Column padding is 20dp start, 8dp top, 20dp end and 34dp bottom.
    private fun createSheetContent(): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(
            dpToPx(context, 20),
            dp(8),
            dp(20),
            dpToPx(context, 34),
        )
        addView(createEntryRow(), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // One view can have only one parent, and this entry may still sit in the layout of an
        // earlier dialog.
        accessEntry?.let { entry ->
            (entry.parent as? ViewGroup)?.removeView(entry)
            addView(
                entry,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = dp(16)
                },
            )
        }
        // A weighted empty spacer takes the spare height, pushing the publish button to the
        // bottom.
        addView(
            View(context),
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1f,
            ),
        )
        publishButton = createPublishButton()
        addView(
            publishButton,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(52),
            ).apply {
                topMargin = dp(20)
            },
        )
    }

    private fun createBackgroundDrawable(): GradientDrawable {
        val topRadius = context.resources.getDimension(R.dimen.qw_radius_6xl)
        val bottomRadius = context.resources.getDimension(R.dimen.qw_radius_7xl)
        return GradientDrawable().apply {
            setColor(context.getColor(R.color.qw_bg_normal))
            // Corner radii go in x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so the first four values round the top.
            cornerRadii = floatArrayOf(
                topRadius,
                topRadius,
                topRadius,
                topRadius,
                bottomRadius,
                bottomRadius,
                bottomRadius,
                bottomRadius,
            )
        }
    }

    // The publish page sits 8dp in from the sides and the bottom and touches the top of the frame.
    private fun createContentLayoutParams(): FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT,
    ).apply {
        setMargins(
            dpToPx(context, 8),
            0,
            dpToPx(context, 8),
            dpToPx(context, 8),
        )
    }

    private fun BottomSheetDialog.setSoftInputAdjustNothing() {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    private fun BottomSheetDialog.setSoftInputAdjustResize() {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    // Leaves the frame untouched when the view is already its only child.
    private fun replaceContent(frame: FrameLayout, view: View, params: FrameLayout.LayoutParams) {
        // Skips the remove-and-add when the view is already in place, leaving its layout
        // untouched.
        if (frame.childCount == 1 && frame.getChildAt(0) === view) {
            return
        }
        frame.removeAllViews()
        frame.addView(view, params)
    }

    // Returns without change if the sheet is not built or any of the state, its access state, the
    // texts or the settings is missing; otherwise it builds a new access page that returns to the
    // publish page through showPublishPage.
    private fun openInitialRoute(route: WebPageAccessInitialRoute) {
        val frame = contentFrame ?: return
        val state = publishState ?: return
        val renderedState = state.accessState ?: return
        val texts = accessTexts ?: return
        val settings = accessSettings ?: return
        val content = WebPageAccessSheetContent(
            context,
            route,
            texts,
            settings,
            ::showPublishPage,
        )
        accessContent = content
        initialRoute = route
        // The password route uses adjust-nothing for the soft keyboard; every other route resizes
        // the window.
        if (route == WebPageAccessInitialRoute.PASSWORD) {
            dialog?.setSoftInputAdjustNothing()
        } else {
            dialog?.setSoftInputAdjustResize()
        }
        // Bottom corners are rounded only on the password route with permission disabled, the case
        // that uses the 0.53 fraction.
        content.setRoundBottomCorners(
            route == WebPageAccessInitialRoute.PASSWORD && !renderedState.permission.enabled,
        )
        replaceContent(
            frame,
            content,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            ),
        )
        heightCallback?.onHeightChanged(computeHeightFraction())
        content.bindState(renderedState)
    }

    // With no access page open, this only resets the soft-input mode to resize.
    fun onAccessPaused() {
        dialog?.setSoftInputAdjustResize()
        accessContent?.showMemberPicker()
    }

    fun onAccessResumed() {
        dialog?.setSoftInputAdjustResize()
        accessContent?.showPermission()
    }

    // Hides the keyboard before the access page is dropped, then clears the route so
    // computeHeightFraction() uses the publish-page fraction.
    fun showPublishPage() {
        val frame = contentFrame ?: return
        val page = sheetPage ?: return
        accessContent?.hideKeyboard()
        accessContent = null
        initialRoute = null
        dialog?.setSoftInputAdjustResize()
        replaceContent(frame, page, createContentLayoutParams())
        heightCallback?.onHeightChanged(computeHeightFraction())
    }

    // With permission enabled, the bottom corners stay square and the height is
    // PERMISSION_HEIGHT_RATIO; with it disabled, they are rounded and the height is 0.53.
    fun updateRoundCorners() {
        val permissionEnabled = publishState?.accessState?.permission?.enabled == true
        accessContent?.setRoundBottomCorners(!permissionEnabled)
        heightCallback?.onHeightChanged(passwordHeightFraction(permissionEnabled))
    }

    // The access entry and publishState are kept, so the next show() can reuse them.
    private fun clearState() {
        dialog = null
        contentFrame = null
        sheetPage = null
        publishButton = null
        titleView = null
        accessContent = null
        initialRoute = null
        heightCallback = null
    }

    // For example, the password route with permission enabled gives 0.9290618, and with it
    // disabled gives 0.53; the publish page takes its fraction from whether the entry state is
    // enabled.
    private fun computeHeightFraction(): Float = when (initialRoute) {
        null -> PublishHeightFractions.heightFraction(publishState?.accessEntryState?.enabled == true)
        WebPageAccessInitialRoute.PERMISSION -> PERMISSION_HEIGHT_RATIO
        WebPageAccessInitialRoute.PASSWORD -> passwordHeightFraction(
            publishState?.accessState?.permission?.enabled == true,
        )
    }

    // A rounded card holding an 80x64dp thumbnail, hidden from accessibility, and a one-line title
    // that ellipsizes at the end.
    private fun createEntryRow(): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(R.dimen.qw_radius_xxl)
            setColor(context.getColor(R.color.qw_card_subtle))
        }
        foreground = context.getDrawable(R.drawable.qw_chat_web_preview_entry_border)
        addView(
            ImageView(context).apply {
                setImageResource(R.drawable.ic_chat_web_preview_thumbnail)
                scaleType = ImageView.ScaleType.FIT_XY
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            },
            LinearLayout.LayoutParams(
                dp(ENTRY_THUMBNAIL_SIZE_DP),
                dp(ENTRY_HEIGHT_DP),
            ),
        )
        titleView = createTextView(
            context,
            R.style.TextAppearance_DalriNia_BaseMedium,
            R.color.qw_text_primary,
        ).apply {
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            // Reads the stored state, since applyState() may have run before this view existed.
            text = publishState?.title ?: ""
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f,
            ).apply {
                marginStart = dpToPx(context, ENTRY_TEXT_MARGIN_START_DP)
                marginEnd = dpToPx(context, ENTRY_TEXT_MARGIN_END_DP)
            }
        }
        addView(titleView)
    }

    private fun createPublishButton(): TextView = createTextView(
        context,
        R.style.TextAppearance_DalriNia_BaseMedium,
        R.color.qw_on_core,
    ).apply {
        // Falls back to the default publish label when no state has been applied yet.
        text = publishState?.buttonText
            ?: context.getText(R.string.chat_web_preview_publish_action)
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.qw_web_preview_publish_button_background)
        isClickable = true
        isFocusable = true
        isEnabled = publishState?.enabled == true
        alpha = if (publishState?.enabled == true) 1f else DISABLED_ALPHA
        setOnClickListener {
            // Rechecks the stored state on each click, so a tap after the state turns disabled
            // does nothing.
            if (publishState?.enabled == true) {
                onPublish()
            }
        }
    }

    private companion object {
        const val DISABLED_ALPHA = 0.4f
        const val PERMISSION_HEIGHT_RATIO = 0.9290618f
        const val PASSWORD_HEIGHT_RATIO = 0.53f
        const val ENTRY_THUMBNAIL_SIZE_DP = 80
        const val ENTRY_HEIGHT_DP = 64
        const val ENTRY_TEXT_MARGIN_START_DP = 4
        const val ENTRY_TEXT_MARGIN_END_DP = 20

        /**
         * The password page matches the permission height when permission is enabled and uses the
         * shorter ratio when it is not.
         */
        fun passwordHeightFraction(permissionEnabled: Boolean): Float =
            if (permissionEnabled) PERMISSION_HEIGHT_RATIO else PASSWORD_HEIGHT_RATIO
    }
}
