/*
 * Shows a list of chat models to choose from, as a bottom sheet on phones or a centered sheet on
 * tablets, built from snapshots of chat UI state. present opens a new sheet, while bindState only
 * redraws the rows of the sheet already open. Both reduce the state to a Projection, so a snapshot
 * equal to the last one rebuilds nothing. render shows one of three things: a loading message, a
 * failure message with a retry link, or grouped model rows, where tapping a row reports that
 * option's modeId and closes the sheet. A generation counter, bumped on every render and dismiss,
 * makes rows from an older render ignore clicks.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.biz.chat.model.ChatModelOption
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState

import com.google.android.material.bottomsheet.BottomSheetDialog

import unnamed.BackgroundStyle
import unnamed.BottomSheetEdgeToEdge
import unnamed.ChatModelCatalog
import unnamed.PressFeedback
import unnamed.ShapeDrawables
import unnamed.SheetDialogHelper
import unnamed.WindowBlurHelper

/**
 * onModelSelected receives the tapped option's modeId. onRetry is called to reload the catalog,
 * either automatically or from the retry link. onDismissed runs when the current sheet closes,
 * except for silent dismissals.
 */
internal class ChatModelPickerDialog(
  private val context: Context,
  private val onModelSelected: (String) -> Unit,
  private val onRetry: () -> Unit,
  private val onDismissed: () -> Unit = {},
  private val lightStatusBar: Boolean = false,
) {

  private var sheet: BottomSheetDialog? = null
  // Read only inside showSheet, so it must be set before the sheet is shown; when true, the card's
  // gradient background is repainted fully opaque.
  var highlighted: Boolean = false
  private var rowsContainer: LinearLayout? = null
  // Last rendered snapshot. render compares against it and skips identical ones; clearing it to
  // null forces the next render to rebuild.
  private var projection: Projection? = null
  // Bumped on every re-render and dismiss so clicks on stale rows are ignored.
  private var generation: Long = 0L
  // Set once an UNAVAILABLE status has triggered the automatic retry, so that retry fires only
  // once per sheet. It is reset whenever the sheet is dismissed.
  private var loading = false
  // A smallest width of 600dp or more selects the tablet layout, the tablet row styling and the
  // dashed divider.
  private val tablet: Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

  fun present(state: ChatUiState) {
    showSheet(Projection(state.catalogStatus, state.modelCatalog, state.selectedMode, state.modelSwitchEnabled))
  }

  fun bindState(state: ChatUiState) {
    // Has no effect while no sheet is open, because render returns early when rowsContainer is
    // null.
    render(Projection(state.catalogStatus, state.modelCatalog, state.selectedMode, state.modelSwitchEnabled))
  }

  // silent = true skips onDismissed; showSheet uses this to replace an old sheet without reporting
  // a close.
  fun dismiss(silent: Boolean = false) {
    // Runs before sheet is cleared, because findDecorView reads sheet to find the window whose
    // toasts should go.
    findDecorView()?.let(QWToast::dismissFor)
    generation += 1
    val currentSheet = sheet
    sheet = null
    rowsContainer = null
    projection = null
    loading = false
    if (!silent) onDismissed()
    // The listener is detached before dismiss() so the sheet's own dismiss callback cannot run
    // cleanup that was already done here.
    currentSheet?.setOnDismissListener(null)
    currentSheet?.dismiss()
  }

  fun showSheet(projection: Projection) {
    // Besides closing any earlier sheet, this nulls projection, so the render call below is never
    // skipped as unchanged.
    dismiss(silent = true)
    val nextSheet = BottomSheetEdgeToEdge.createForToast(context)
    val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_model_picker, null, false)
    val dialogRoot = contentView.findViewById<View>(R.id.chat_model_picker_card)
    rowsContainer = dialogRoot.findViewById(R.id.chat_model_picker_rows)
    // The tablet layout hides the drag handle, enlarges the title bar, and gives the scroll view
    // weight 1, so the rows fill the height left below the title.
    if (tablet) {
      dialogRoot.findViewById<View>(R.id.chat_model_picker_drag_handle).visibility = View.GONE
      dialogRoot.findViewById<TextView>(R.id.chat_model_picker_title).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        (parent as View).layoutParams.height = dp(76)
      }
      (rowsContainer?.parent as? NestedScrollView)?.layoutParams =
        LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f)
    }
    // Runs after rowsContainer is assigned, because render returns immediately without it.
    render(projection)
    dialogRoot.findViewById<View>(R.id.chat_model_picker_close).setOnClickListener { dismiss() }
    nextSheet.setContentView(contentView)
    nextSheet.setOnKeyListener { _, _, event -> ChatPadKeyboard.handleKeyEvent(contentView, event, true) }
    nextSheet.setOnDismissListener {
      // The identity check stops a late dismiss callback from a replaced sheet from wiping the
      // state of the sheet that is now current.
      if (sheet === nextSheet) {
        sheet = null
        rowsContainer = null
        this.projection = null
        loading = false
        onDismissed()
      }
    }
    sheet = nextSheet
    if (lightStatusBar) WindowBlurHelper.INSTANCE.applyBlurBehind(nextSheet.window)
    nextSheet.show()
    if (tablet) {
      SheetDialogHelper.setupCenteredSheetForSurface(
        nextSheet,
        dialogRoot,
        540,
        620,
        BackgroundStyle.MATERIAL,
      )
    } else {
      BottomSheetEdgeToEdge.applyEdgeToEdge(
        nextSheet,
        dialogRoot,
        contentView,
        dialogRoot.findViewById(R.id.chat_model_picker_drag_handle),
        BackgroundStyle.MATERIAL,
        null,
      )
    }
    // Alpha 255 makes the MATERIAL background color opaque. Nothing is repainted unless the card
    // background is a GradientDrawable.
    if (highlighted) {
      (dialogRoot.background as? GradientDrawable)?.setColor(
        ColorUtils.setAlphaComponent(context.getColor(BackgroundStyle.MATERIAL.colorRes), 255),
      )
    }
  }

  fun render(newProjection: Projection) {
    // Without an open sheet there is nowhere to draw, so the projection is not stored either.
    val container = rowsContainer ?: return
    if (newProjection == projection) return
    projection = newProjection
    // Incrementing here invalidates the click listeners of every row about to be removed.
    generation += 1
    container.removeAllViews()
    // The first UNAVAILABLE status per sheet shows the loading text and retries automatically. Any
    // later UNAVAILABLE, with loading already true, goes to renderStatus and shows the failure
    // text with a retry link.
    if (newProjection.status == ChatUiState.CatalogStatus.UNAVAILABLE && !loading) {
      loading = true
      container.addView(createMessageView(R.string.compose_model_loading, false))
      onRetry()
      return
    }
    renderStatus(container, newProjection)
  }

  private fun renderStatus(container: LinearLayout, newProjection: Projection) {
    when (newProjection.status) {
      ChatUiState.CatalogStatus.LOADING -> container.addView(
        createMessageView(R.string.compose_model_loading, false),
      )
      ChatUiState.CatalogStatus.UNAVAILABLE -> {
        container.addView(createMessageView(R.string.compose_model_load_failed, false))
        val retryText = createMessageView(R.string.common_retry, true).apply {
          setTextColor(context.getColor(R.color.qw_text_accent_normal))
          setOnClickListener { onRetry() }
        }
        container.addView(retryText)
      }
      ChatUiState.CatalogStatus.READY -> {
        val catalog = newProjection.catalog
        // A ready catalog that is missing or has no options shows the failure text with no retry
        // link.
        if (catalog == null || catalog.hasNoOptions()) {
          container.addView(createMessageView(R.string.compose_model_load_failed, false))
        } else {
          addOptionRows(container, catalog.standardOptions, newProjection.selected, newProjection.switchEnabled)
          if (catalog.frontierOptions.isNotEmpty()) {
            // A divider is added only when standard options come before the frontier group.
            if (catalog.standardOptions.isNotEmpty()) container.addView(createDivider())
            container.addView(createGroupHeader())
            addOptionRows(container, catalog.frontierOptions, newProjection.selected, newProjection.switchEnabled)
          }
        }
      }
    }
  }

  private fun addOptionRows(
    container: LinearLayout,
    options: List<ChatModelOption>,
    selected: String?,
    switchEnabled: Boolean,
  ) {
    options.forEach { option ->
      val name = resolveText(context, option.name)
      // Options whose name resolves to an empty string, such as a missing string resource, are
      // left out.
      if (name.isEmpty()) return@forEach
      container.addView(createModelRow(option, name, option.modeId == selected, switchEnabled))
    }
  }

  private fun createModelRow(
    option: ChatModelOption,
    name: String,
    selected: Boolean,
    switchEnabled: Boolean,
  ): View {
    // Collects name, promotion, description and cost label in that order; they are joined below
    // into a row label such as "Name, Promo, Desc, Low".
    val accessibilityParts = mutableListOf(name)
    val row = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      minimumHeight = dp(64)
      setPadding(dp(8), dp(4), dp(16), dp(4))
      // Only the selected row gets a highlight: a rounded fill on tablets, a drawable resource on
      // phones.
      if (selected) {
        if (tablet) {
          background = GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(R.dimen.qw_radius_xxl)
            setColor(context.getColor(R.color.qw_overlay_selected))
          }
        } else {
          setBackgroundResource(R.drawable.qw_chat_model_selected_background)
        }
      }
      isClickable = true
      isFocusable = true
      isSelected = selected
    }
    row.addView(
      FrameLayout(context).apply {
        setBackgroundResource(
          if (selected) R.drawable.qw_chat_model_icon_selected_background else R.drawable.qw_chat_model_icon_background,
        )
        addView(
          QWIcon(context).apply {
            ChatModelIconRenderer.applyModelIcon(this, option.icon)
            // Hidden from accessibility because the row's combined content description already
            // names the model.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
          },
          FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER),
        )
      },
      LinearLayout.LayoutParams(dp(48), dp(48)),
    )

    val textContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    row.addView(
      textContainer,
      LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f).apply {
        setMargins(dp(12), 0, dp(8), 0)
      },
    )
    val titleRow = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
    }
    textContainer.addView(titleRow, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    titleRow.addView(
      createTextView(name, R.style.TextAppearance_DalriNia_Base, R.color.qw_text_primary),
    )
    option.promotion?.let { promotion ->
      val promotionText = resolveText(context, promotion)
      if (promotionText.isEmpty()) return@let
      accessibilityParts.add(promotionText)
      titleRow.addView(
        createTextView(promotionText, R.style.TextAppearance_QW_ChatModelPromotion, R.color.qw_brand_button_text).apply {
          gravity = Gravity.CENTER
          setPadding(dp(6), 0, dp(6), 0)
          setBackgroundResource(R.drawable.qw_chat_model_promotion_background)
        },
        LinearLayout.LayoutParams(WRAP_CONTENT, dp(18)).apply { setMargins(dp(6), 0, 0, 0) },
      )
    }
    option.description?.let { description ->
      val descriptionText = resolveText(context, description)
      if (descriptionText.isNotEmpty()) {
        accessibilityParts.add(descriptionText)
        textContainer.addView(
          createTextView(descriptionText, R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_tertiary),
        )
      }
    }
    costTierLabel(option.costTier)?.let { costLabel ->
      accessibilityParts.add(costLabel)
      row.addView(createTextView(costLabel, R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_tertiary))
    }
    row.contentDescription = accessibilityParts.joinToString(", ")
    // A disabled row gets no clicks; the listener checks switchEnabled again as well.
    row.isEnabled = switchEnabled
    // Captures the generation this row was built under, for comparison at click time.
    val rowGeneration = generation
    row.setOnClickListener {
      if (rowGeneration != generation) return@setOnClickListener
      val currentSheet = sheet
      // Taps are ignored unless this sheet is still showing and the row is still attached.
      if (currentSheet?.isShowing != true || !row.isAttachedToWindow || !switchEnabled) return@setOnClickListener
      onModelSelected(option.modeId)
      // A non-silent dismiss, so onDismissed runs after onModelSelected.
      dismiss()
    }
    PressFeedback.attachPressEffect(row)
    return row
  }

  private fun createGroupHeader(): TextView = createTextView(
    context.getString(R.string.compose_model_group_frontier),
    R.style.TextAppearance_DalriNia_Footnote,
    R.color.qw_text_tertiary,
  ).apply {
    setPadding(dp(8), 0, dp(8), 0)
    minimumHeight = dp(32)
    gravity = Gravity.CENTER_VERTICAL
  }

  private fun createDivider(): View = View(context).apply {
    val dividerColor = context.getColor(R.color.qw_border_medium)
    if (tablet) {
      background = ShapeDrawables.createShape(GradientDrawable.LINE).apply {
        setStroke(dp(1), dividerColor, dp(4).toFloat(), dp(4).toFloat())
      }
      // The dashed stroke, 4dp dashes with 4dp gaps, is drawn with a software layer.
      setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    } else {
      setBackgroundColor(dividerColor)
    }
    // The tablet divider is 2dp tall to hold the 1dp dashed stroke; phones use a solid 1dp fill.
    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, dp(if (tablet) 2 else 1)).apply {
      // A fractional 3.5dp is computed directly because dp() takes an Int. At density 3 it gives
      // 10px after truncation.
      val margin = (3.5f * context.resources.displayMetrics.density).toInt()
      topMargin = margin
      bottomMargin = margin
    }
  }

  private fun createMessageView(messageRes: Int, clickable: Boolean): TextView = createTextView(
    context.getString(messageRes),
    R.style.TextAppearance_DalriNia_Footnote,
    R.color.qw_text_tertiary,
  ).apply {
    gravity = Gravity.CENTER
    minimumHeight = dp(48)
    isClickable = clickable
    isFocusable = clickable
    // Uses the theme's selectable background; if that attribute does not resolve, the view keeps
    // no background.
    if (clickable) applySelectableBackground()
  }

  private fun createTextView(text: String, appearance: Int, colorRes: Int): TextView = TextView(context).apply {
    this.text = text
    setTextAppearance(appearance)
    setTextColor(context.getColor(colorRes))
  }

  private fun View.applySelectableBackground() {
    val outValue = TypedValue()
    if (this@ChatModelPickerDialog.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
      setBackgroundResource(outValue.resourceId)
    }
  }

  // A null tier means the row shows no cost label and adds nothing to its description.
  private fun costTierLabel(costTier: ChatModelOption.CostTier?): String? = when (costTier) {
    null -> null
    ChatModelOption.CostTier.FREE -> context.getString(R.string.compose_model_cost_tier_free)
    ChatModelOption.CostTier.VERY_LOW -> context.getString(R.string.compose_model_cost_tier_very_low)
    ChatModelOption.CostTier.LOW -> context.getString(R.string.compose_model_cost_tier_low)
    ChatModelOption.CostTier.MODERATE -> context.getString(R.string.compose_model_cost_tier_moderate)
    ChatModelOption.CostTier.HIGH -> context.getString(R.string.compose_model_cost_tier_high)
    ChatModelOption.CostTier.VERY_HIGH -> context.getString(R.string.compose_model_cost_tier_very_high)
  }

  // Truncates toward zero: 24dp at density 2.625 is 63px.
  private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

  // Returns null when there is no sheet or it is not showing.
  fun findDecorView(): View? = sheet?.takeIf { it.isShowing }?.window?.decorView

  // Data-class equality across all four fields decides whether render rebuilds the rows.
  data class Projection(
    val status: ChatUiState.CatalogStatus,
    val catalog: ChatModelCatalog?,
    val selected: String?,
    val switchEnabled: Boolean,
  )

  companion object {
    /**
     * LITERAL text is returned unchanged. Otherwise the value is a string resource key with dots
     * turned into underscores, so "a.b" looks up "a_b" in the app package. An unknown key returns
     * "", which callers treat as "hide this text".
     */
    fun resolveText(context: Context, text: ChatModelOption.DisplayText): String {
      if (text.source == ChatModelOption.DisplayText.Source.LITERAL) return text.value
      val resourceName = text.value.replace('.', '_')
      val resourceId = context.resources.getIdentifier(resourceName, "string", context.packageName)
      return if (resourceId != 0) context.resources.getString(resourceId) else ""
    }
  }
}
