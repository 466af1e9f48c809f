/*
 * Renders a full-screen skill detail page: a top bar above a frame that stacks a scrolling body, a
 * centered loading indicator, an error state view and a bottom action bar that overlays the body.
 * Callers push state through bind with a RecordWithFlag. bind picks the visible layer from the
 * result type, swaps the trailing delete action when the flag or key changes, and re-renders the
 * body through renderSkill only when the content or key changed. User intent leaves only through
 * the constructor callbacks, and the state kept between binds is cleared by releaseResources,
 * which runs on detach.
 */
package cn.dalrinia.mobile.android.biz.extensions.skill

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatMarkdownView
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogStateView
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionDetailButtonSurface
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionSkillIconView
import cn.dalrinia.mobile.android.biz.extensions.shared.ExtensionCatalogScaffoldViewKt.actionLabelRes
import com.alibaba.dalrinia.core.OperationResult
import com.alibaba.dalrinia.core.SkillRowAction
import unnamed.GradientFadeDrawable
import unnamed.RecordWithFlag
import unnamed.ReferenceKey
import unnamed.SkillDetailContent
import unnamed.ToolbarAction

/**
 * The callbacks are required at construction, so there is no XML-inflation constructor, and the
 * lint check for one is suppressed.
 */
@SuppressLint("ViewConstructor")
internal class SkillDetailPageView(
    context: Context,
    private val onBack: () -> Unit,
    private val onRowAction: (ReferenceKey, SkillRowAction) -> Unit,
    private val onDelete: (ReferenceKey) -> Unit,
    private val onRetry: () -> Unit,
    private val onLinkClick: (Uri) -> Unit
) : LinearLayout(context) {

    /**
     * One trailing slot is reserved because bind later fills it with the trash action, or clears
     * it, depending on the record's flag.
     */
    private val topBar = QWTopBar(context).apply {
        setReservedTrailingActionCount(1)
        setTitleTextAppearance(TextStyles.COMPOSER_PICKER_TITLE)
        setLeadingAction(
            ToolbarAction(
                QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                context.getString(R.string.skills_detail_close),
                Runnable { onBack() },
                true
            )
        )
    }
    /**
     * Children are added in the order scroll body, loading indicator, state view, action bar, so
     * each later layer draws above the earlier ones.
     */
    private val contentContainer = FrameLayout(context)
    private val scrollView = NestedScrollView(context)
    private val contentLayout = LinearLayout(context)
    private val loadingIndicator = QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS)
    private val stateView = ExtensionCatalogStateView(context, QWDesignAsset.QW_ICON_TAB_SKILLS)
    private val iconView = ExtensionSkillIconView(context, 80, 20, 28f)
    private val titleView = TextView(context)
    private val authorVersionView = TextView(context)
    private val installCountView = TextView(context)
    private val summaryView = TextView(context)
    private val readmeSection = LinearLayout(context)
    private val readmeView = ChatMarkdownView(context)
    private val actionBar = LinearLayout(context)
    private val actionButton = FrameLayout(context)
    private val actionButtonSurface = ExtensionDetailButtonSurface(context)
    private val actionLabel = TextView(context)
    private val actionSpinner = QWLoadingIndicator(context, QWLoadingIndicator.Variant.DOTS)
    /**
     * Holds the last record passed to bind. bind compares it for flag and key changes, and
     * showDeleteConfirm reads it when the trash action fires.
     */
    private var detailState: RecordWithFlag? = null
    /**
     * Holds the content last drawn by renderSkill. It is compared by equality so that identical
     * content under the same key is not rendered again.
     */
    private var renderedSkill: SkillDetailContent? = null
    /**
     * Holds the delete confirmation while it is showing. It is dismissed when a new one opens,
     * when the flag turns false, or on release.
     */
    private var alertView: QWAlertView? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(resolveColor(R.color.qw_bg_normal))
        topBar.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dp(52)
        )
        addView(topBar)
        // A zero height with weight 1 gives the container all the vertical space left under the
        // 52dp top bar.
        contentContainer.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        )
        addView(contentContainer)
        // The scroll body is filled before the scroll view is attached to the container.
        setupContentViews()
        scrollView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        contentContainer.addView(scrollView)
        loadingIndicator.setSize(QWLoadingIndicator.Size.PAGE)
        loadingIndicator.setTint(resolveColor(R.color.qw_text_secondary))
        contentContainer.addView(
            loadingIndicator,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        stateView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        contentContainer.addView(stateView)
        // setupActionBar must run first, because it wires the button and the padding listener that
        // reads scrollView.
        setupActionBar()
        actionBar.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        contentContainer.addView(actionBar)
    }

    /**
     * USE gets its own "use in chat" label, and every other action asks actionLabelRes. A null
     * label hides the button and returns before anything else is touched, so the click listener
     * from the last bind stays in place while hidden.
     */
    private fun bindActionButton(row: RecordWithFlag) {
        val labelRes = when (val action = row.action) {
            SkillRowAction.USE -> R.string.skills_action_use_in_chat
            else -> actionLabelRes(action)
        }
        actionButton.isGone = labelRes == null
        labelRes ?: return
        val action = row.action
        val loading = action == SkillRowAction.PENDING
        actionButton.isEnabled = !loading
        // The description keeps the label text even while PENDING blanks the visible label. The
        // label and spinner are hidden from accessibility, so this is what gets announced.
        actionButton.contentDescription = context.getString(labelRes)
        actionLabel.text = if (loading) "" else context.getString(labelRes)
        actionSpinner.isGone = !loading
        actionButtonSurface.setSurfaceStyle(resolveColor(R.color.qw_core_button), loading)
        val contentAlpha = if (loading) 0.4f else 1f
        actionLabel.alpha = contentAlpha
        actionSpinner.alpha = contentAlpha
        // The listener captures this bind's row key, action and loading flag, so a tap reports the
        // action as of the latest bind.
        actionButton.setOnClickListener {
            if (!loading) {
                onRowAction(row.key, action)
            }
        }
    }

    /**
     * The bar has 20dp padding on the top and sides and none at the bottom, and a gradient fade
     * background. The button surface is given scrollView as its backdrop source.
     */
    private fun setupActionBar() {
        actionBar.orientation = VERTICAL
        actionBar.setPadding(dp(20), dp(20), dp(20), 0)
        actionBar.background = GradientFadeDrawable(resolveColor(R.color.qw_bg_normal))
        actionButtonSurface.setBackdropSource(scrollView)
        actionButton.addView(
            actionButtonSurface,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        actionButton.isClickable = true
        actionButton.isFocusable = true
        TextStyles.INSTANCE.applyAppearance(
            actionLabel,
            R.style.TextAppearance_QW_BodyLargeMedium,
            resolveColor(R.color.qw_on_core)
        )
        actionLabel.gravity = Gravity.CENTER
        actionLabel.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        actionButton.addView(
            actionLabel,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        actionSpinner.setSize(QWLoadingIndicator.Size.SMALL)
        actionSpinner.setSecondaryTint(true)
        actionSpinner.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        actionButton.addView(
            actionSpinner,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        actionBar.addView(
            actionButton,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48))
        )
        // Keep the scrolled content clear of the action bar that overlays it.
        actionBar.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val height = bottom - top
            // The equality check skips setPadding, which requests another layout, when nothing
            // changed. For example, 20dp top padding plus the 48dp button gives a 68dp bar, which
            // becomes the scroll view's bottom padding. The other sides stay zero, and
            // clipToPadding false lets content still scroll under the bar.
            if (scrollView.paddingBottom != height) {
                scrollView.setPadding(0, 0, 0, height)
            }
        }
    }

    /**
     * The divider and readme card use negative 4dp side margins, so they reach 4dp into the 20dp
     * side padding. clipToPadding false on contentLayout keeps them from being cut off there.
     */
    private fun setupContentViews() {
        contentLayout.orientation = VERTICAL
        contentLayout.setPadding(dp(20), dp(4), dp(20), dp(32))
        contentLayout.clipToPadding = false
        scrollView.clipToPadding = false
        scrollView.addView(
            contentLayout,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        contentLayout.addView(iconView, LayoutParams(dp(80), dp(80)))
        titleView.applyTextStyle(TextStyles.H3, R.color.qw_text_primary)
        TextStyles.INSTANCE.disableEllipsis(titleView)
        titleView.isAccessibilityHeading = true
        contentLayout.addView(titleView, createTopMarginParams(20))
        authorVersionView.applyTextStyle(TextStyles.SMALL, R.color.qw_text_secondary)
        contentLayout.addView(authorVersionView, createTopMarginParams(4))
        installCountView.applyTextStyle(TextStyles.SMALL, R.color.qw_text_secondary)
        contentLayout.addView(installCountView, createTopMarginParams(4))
        summaryView.applyTextStyle(TextStyles.BASE, R.color.qw_text_primary)
        contentLayout.addView(summaryView, createTopMarginParams(24))
        val dividerContainer = FrameLayout(context)
        val divider = View(context).apply {
            setBackgroundColor(resolveColor(R.color.qw_border_medium))
        }
        // The divider is half a dp thick, floored to at least one pixel. At density 1.0, 0.5
        // truncates to 0 and is raised to 1. At density 3.0, 1.5 truncates to 1. It sits centered
        // in an 8dp-tall container.
        val dividerHeight = (resources.displayMetrics.density * 0.5f).toInt().coerceAtLeast(1)
        dividerContainer.addView(
            divider,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dividerHeight,
                Gravity.CENTER
            )
        )
        contentLayout.addView(
            dividerContainer,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)).apply {
                topMargin = dp(20)
                marginStart = -dp(4)
                marginEnd = -dp(4)
            }
        )
        val instructionsTitle = TextView(context).apply {
            setText(R.string.skills_detail_instructions_title)
            applyTextStyle(TextStyles.BODY_LARGE, R.color.qw_text_primary)
            isAccessibilityHeading = true
        }
        contentLayout.addView(instructionsTitle, createTopMarginParams(28))
        readmeSection.orientation = VERTICAL
        readmeSection.setPadding(dp(20), dp(16), dp(20), dp(8))
        readmeSection.background = GradientDrawable().apply {
            setColor(resolveColor(R.color.qw_card_z0))
            cornerRadius = dp(20).toFloat()
        }
        val readmeSourceLabel = TextView(context).apply {
            setText(R.string.skills_detail_readme_source)
            applyTextStyle(TextStyles.DEFAULT, R.color.qw_text_secondary)
        }
        readmeSection.addView(readmeSourceLabel)
        readmeSection.addView(
            readmeView,
            createTopMarginParams()
        )
        contentLayout.addView(
            readmeSection,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp(12)
                marginStart = -dp(4)
                marginEnd = -dp(4)
            }
        )
    }

    /**
     * Clearing detailState and renderedSkill makes the next bind treat everything as new. A null
     * previous flag never equals the new flag, so the trailing action is set again, and a null
     * renderedSkill forces renderSkill to run.
     */
    internal fun releaseResources() {
        alertView?.dismiss()
        alertView = null
        readmeView.clear()
        detailState = null
        renderedSkill = null
    }

    private fun resolveColor(@ColorRes colorRes: Int): Int {
        return context.getColor(colorRes)
    }

    /**
     * Nothing happens unless there is a state with content, a non-null title and the flag set. Any
     * open confirmation is dismissed before a new one is built, so at most one is tracked.
     */
    private fun showDeleteConfirm() {
        val currentState = detailState ?: return
        val detail = currentState.content ?: return
        val title = detail.title ?: return
        if (!currentState.flag) return
        alertView?.dismiss()
        val builder = QWAlertView.Builder(context)
        builder.setTitle(context.getText(R.string.skills_delete_confirm_title))
        // The skill title is substituted into the confirmation message.
        builder.setMessage(context.getString(R.string.skills_delete_confirm_body, title))
        builder.addAction(
            QWAlertAction.createSecondary(
                "cancel",
                context.getText(R.string.common_cancel),
                true,
                QWAlertAction.DismissBehavior.DISMISS,
                { alertView = null },
            )
        )
        builder.addAction(
            QWAlertAction.createPrimary(
                "delete",
                context.getText(R.string.skills_delete_confirm_action),
                true,
                QWAlertAction.DismissBehavior.DISMISS,
                {
                    // The delete action reports the key captured when the dialog opened, even if
                    // bind has replaced detailState since then.
                    alertView = null
                    onDelete(currentState.key)
                },
            )
        )
        val dialog = builder.build()
        dialog.show()
        // The dialog is stored only after show, so alertView refers to a dialog that is already on
        // screen.
        alertView = dialog
    }

    /**
     * Converts dp to pixels and rounds half up. For example, dp(5) at density 1.5 gives 7.5 + 0.5
     * = 8.0, which is 8 pixels.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * The title is updated on every call and may be null. Content shows only when the result is
     * OperationCancelled and content is non-null. The loading indicator shows exactly when the
     * result is OperationSuccess, and the state view exactly when it is OperationFailed. Any other
     * result leaves all three layers hidden.
     */
    internal fun bind(detail: RecordWithFlag) {
        val previous = detailState
        detailState = detail
        topBar.setTitle(detail.content?.title)
        val loaded = detail.result as? OperationResult.OperationCancelled // the detail phase's tag 2: loaded
        val showContent = loaded != null && detail.content != null
        val sameSurface = previous?.flag == detail.flag
        val sameKey = previous?.key == detail.key
        val error = detail.result as? OperationResult.OperationFailed
        // The trailing action is replaced only when the flag or key differs from the previous
        // bind, so repeated binds of the same skill leave the toolbar alone.
        if (!sameSurface || !sameKey) {
            topBar.setTrailingAction(
                if (detail.flag) {
                    ToolbarAction(
                        QWDesignAsset.QW_ICON_TRASH,
                        context.getString(R.string.skills_action_delete),
                        Runnable { showDeleteConfirm() },
                        true
                    )
                } else {
                    null
                }
            )
        }
        scrollView.isVisible = showContent
        actionBar.isVisible = showContent
        loadingIndicator.isVisible = detail.result is OperationResult.OperationSuccess
        stateView.isVisible = error != null
        // The error view is re-shown on every bind that carries a failure, with onRetry as its
        // action.
        if (error != null) {
            stateView.showError(R.string.skills_list_failed_title, onRetry)
        }
        // Rendering is skipped for equal content under the same key. The action button is still
        // rebound on every bind that shows content, so PENDING transitions reach the button
        // without a re-render.
        detail.content?.takeIf { showContent }?.let { detailSkill ->
            if (renderedSkill != detailSkill || !sameKey) {
                renderSkill(detail.key, detailSkill)
                renderedSkill = detailSkill
            }
            bindActionButton(detail)
        }
        // Clearing the flag also closes any open confirmation, matching the trash action that bind
        // removes in that case.
        if (!detail.flag) {
            alertView?.dismiss()
            alertView = null
        }
    }

    /**
     * Fills the body views from one content snapshot. Author and version are joined with " · ",
     * and null parts are dropped. With only an author, just that string shows. With neither, the
     * text is empty and the line is hidden.
     */
    private fun renderSkill(
        key: ReferenceKey,
        detail: SkillDetailContent
    ) {
        iconView.bind(
            iconUrl = detail.iconUrl,
            title = detail.title,
            backgroundColor = R.color.qw_card_z0
        )
        titleView.text = detail.title
        val authorAndVersion = listOfNotNull(
            detail.author?.let { context.getString(R.string.skills_detail_author, it) },
            detail.version?.let { context.getString(R.string.skills_detail_version, it) }
        ).joinToString(" · ")
        authorVersionView.text = authorAndVersion
        authorVersionView.isGone = authorAndVersion.isEmpty()
        // The install line is hidden when the count text is null. Its old text is left as is,
        // since it is invisible.
        installCountView.isGone = detail.installCountText == null
        detail.installCountText?.let { count ->
            installCountView.text = context.getString(R.string.skills_detail_install_count, count)
        }
        summaryView.text = detail.description
        summaryView.isGone = detail.description.isEmpty()
        val readme = detail.readmeMarkdown
        // An empty or null readme hides the whole card and clears the markdown view, so no earlier
        // skill's readme lingers.
        readmeSection.isGone = readme.isNullOrEmpty()
        if (readme.isNullOrEmpty()) {
            readmeView.clear()
        } else {
            // The message id combines both parts of the key, so each skill gets its own id. Barn
            // references resolve to nothing, and thumbnail requests get no image, returning a
            // closeable that does nothing.
            readmeView.bind(
                itemId = "skill-readme:${key.second}:${key.first}",
                source = readme,
                streaming = false,
                onOpenLink = onLinkClick,
                parseBarnReference = { _, _ -> null },
                requestThumbnail = { _, _ -> AutoCloseable { } }
            )
        }
    }

    /**
     * Resolves the color resource to a value before handing both the style and the color to
     * applySpec.
     */
    private fun TextView.applyTextStyle(style: TextStyles.TextStyleSpec, @ColorRes colorRes: Int) {
        TextStyles.INSTANCE.applySpec(this, style, resolveColor(colorRes))
    }

    /**
     * Builds full-width, wrap-height params. The default of 0 is what the readme view uses under
     * its source label.
     */
    private fun createTopMarginParams(topDp: Int = 0): LayoutParams {
        return LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = dp(topDp)
        }
    }

    /**
     * Release runs before the superclass detach. A reattached view keeps its drawn text, but the
     * next bind treats the state as new and renders again.
     */
    override fun onDetachedFromWindow() {
        releaseResources()
        super.onDetachedFromWindow()
    }
}
