/*
 * Shows a bottom-sheet dialog that drives a diagnostics upload through a shared state holder.
 * show() builds the card once, subscribes render() to the holder and opens the dialog. render()
 * then switches the visible content between four stacked rows as stages arrive. Taps on the upload
 * and retry rows launch holder calls on a scope owned by this sheet. Dismissal, cancel or close()
 * all end in releaseResources(), which runs at most once and tears everything down before calling
 * onClosed.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.roundToInt
import unnamed.Closeables3
import unnamed.CompactSheetDialog
import unnamed.LayoutFactory
import unnamed.PressFeedback
import unnamed.SheetDialogHelper
import cn.dalrinia.mobile.android.biz.settings.UploadState as AboutDiagnosticsStage

internal class AboutDiagnosticsSheet(
  private val context: Context,
  private val stateHolder: AboutDiagnosticsStateHolder,
  parentScope: CoroutineScope,
  private val onClosed: () -> Unit,
) {
  /**
   * The SupervisorJob is a child of the parent's Job, if there is one. Cancelling it here stops
   * only this sheet's coroutines, and a failing launch does not cancel its siblings.
   */
  private val job = SupervisorJob(parentScope.coroutineContext[Job])
  /**
   * Coroutines keep the parent's dispatcher and other elements, but they belong to job, so
   * job.cancel() in releaseResources stops them.
   */
  private val scope = CoroutineScope(parentScope.coroutineContext + job)

  private val accentColor = context.getColor(R.color.qw_core_button)
  private val container = FrameLayout(context)
  private val dragHandle = View(context).apply {
    setBackgroundResource(R.drawable.qw_sheet_drag_handle)
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
  }
  private val manualUploadRow = createTextRow(
    text = context.getText(R.string.diagnostic_manual_upload),
    gravity = Gravity.START or Gravity.CENTER_VERTICAL,
    colorRes = R.color.qw_text_primary,
    action = ::submit,
  )
  private val successRow = createTextRow(
    text = context.getText(R.string.feedback_success_submitted),
    gravity = Gravity.START or Gravity.CENTER_VERTICAL,
    colorRes = R.color.qw_text_secondary,
  )
  private val indeterminateBar = ProgressBar(context).apply {
    indeterminateTintList = ColorStateList.valueOf(accentColor)
  }
  /**
   * A determinate bar with max 100 matches the percent that render clamps into 0..100.
   */
  private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
    max = 100
    progressTintList = ColorStateList.valueOf(accentColor)
    progressBackgroundTintList = ColorStateList.valueOf(context.getColor(R.color.qw_border_medium))
  }
  private val statusText = TextView(context).apply {
    setTextAppearance(R.style.TextAppearance_DalriNia_Base)
    setTextColor(context.getColor(R.color.qw_text_secondary))
  }
  /**
   * The polite live region lets accessibility services announce statusText changes without
   * interrupting.
   */
  private val progressRow = LinearLayout(context).apply {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    minimumHeight = dpToPx(ROW_HEIGHT_DP)
    accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
    addView(indeterminateBar, LinearLayout.LayoutParams(dpToPx(20), dpToPx(20)))
    addView(progressBar, LinearLayout.LayoutParams(dpToPx(72), dpToPx(6)))
    addView(statusText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
      marginStart = dpToPx(12)
    })
  }
  private val retryButton = QWPrimaryButton(context).apply {
    setText(R.string.feedback_action_retry)
    setOnClickListener { retry() }
  }
  private val errorRow = LayoutFactory.createLayout(context, LinearLayout.VERTICAL).apply {
    minimumHeight = dpToPx(ERROR_ROW_HEIGHT_DP)
    addView(TextView(context).apply {
      text = context.getText(R.string.feedback_error_submission_failed)
      setTextAppearance(R.style.TextAppearance_DalriNia_Base)
      setTextColor(context.getColor(R.color.qw_status_error))
    }, LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    ))
    addView(retryButton, LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      dpToPx(48),
    ).apply {
      topMargin = dpToPx(12)
    })
  }

  /**
   * This is non-null only between show() and release. onDialogDismissed compares against it to
   * ignore callbacks from a dialog that is no longer current.
   */
  private var dialog: CompactSheetDialog? = null
  /**
   * This latches true on release, so show() and releaseResources() both become no-ops afterwards.
   */
  private var dismissed = false

  /**
   * Holds the handle returned by stateHolder.subscribe, which is closed on release to stop render
   * calls.
   */
  private var closeable: AutoCloseable? = null

  /**
   * Each read builds a new params object, so each of the four rows added to the container gets its
   * own instance.
   */
  private val fullWidthParams: FrameLayout.LayoutParams
    get() = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    )

  /**
   * The divider is at least 1 px. At density 0.75, 0.375 rounds to 0 and is raised to 1. At
   * density 3, 1.5 rounds to 2.
   */
  private val dividerHeightPx: Int
    get() = max(1, (0.5f * context.resources.displayMetrics.density).roundToInt())

  fun show() {
    // Because of this guard, buildCard runs at most once. Adding the field views a second time
    // would fail, since they would already have a parent.
    if (dismissed || dialog != null) return
    val card = buildCard()
    val root = FrameLayout(context).apply {
      addView(card, FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM,
      ))
    }
    val sheetDialog = CompactSheetDialog(context, themeResId = R.style.Theme_DalriNia_CompactSheetEdgeToEdge)
    sheetDialog.setContentView(root)
    sheetDialog.setCanceledOnTouchOutside(true)
    // The listener captures this exact dialog so onDialogDismissed can tell it apart from any
    // other instance.
    sheetDialog.setOnDismissListener { onDialogDismissed(sheetDialog) }
    dialog = sheetDialog
    closeable = stateHolder.subscribe(::render)
    sheetDialog.show()
    sheetDialog.window?.let(SheetDialogHelper::applyDefaultWindow)
    // Top corners use the smaller radius, bottom corners the larger one.
    val topRadius = context.resources.getDimension(R.dimen.qw_radius_6xl)
    val bottomRadius = context.resources.getDimension(R.dimen.qw_radius_7xl)
    // setCornerRadii takes x/y pairs clockwise from top-left. The first four floats cover both top
    // corners and the last four both bottom corners.
    card.background = GradientDrawable().apply {
      setColor(context.getColor(R.color.qw_bg_material))
      setCornerRadii(floatArrayOf(
        topRadius, topRadius, topRadius, topRadius,
        bottomRadius, bottomRadius, bottomRadius, bottomRadius,
      ))
    }
  }

  private fun onDialogDismissed(dismissedDialog: CompactSheetDialog) {
    if (dialog !== dismissedDialog) return
    releaseResources()
  }

  /**
   * Builds the card as a drag handle above a padded column. The column holds the four-row
   * container, a centred hairline divider and a Cancel row.
   */
  private fun buildCard(): View {
    val root = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      addView(dragHandle, LinearLayout.LayoutParams(
        dpToPx(36),
        dpToPx(5),
      ).apply {
        gravity = Gravity.CENTER_HORIZONTAL
        topMargin = dpToPx(5)
        bottomMargin = dimenToPixels(R.dimen.qwdt_space_padding_xl)
      })
    }
    val padding = dimenToPixels(R.dimen.qwdt_space_padding_xl)
    val content = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      setPadding(padding, 0, padding, dimenToPixels(R.dimen.qwdt_space_padding_xxl))
    }
    val horizontal = dimenToPixels(R.dimen.qwdt_space_padding_md)
    // The four rows overlap in one FrameLayout. render() decides which of them is visible.
    container.apply {
      setPadding(horizontal, 0, horizontal, 0)
      addView(manualUploadRow, fullWidthParams)
      addView(progressRow, fullWidthParams)
      addView(successRow, fullWidthParams)
      addView(errorRow, fullWidthParams)
    }
    content.addView(container, LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    ))
    // The wrapper takes the section-gap height, and the hairline is centred inside it.
    content.addView(FrameLayout(context).apply {
      addView(View(context).apply {
        setBackgroundColor(context.getColor(R.color.qw_border_light))
      }, FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        dividerHeightPx,
        Gravity.CENTER,
      ))
    }, LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      dimenToPixels(R.dimen.qwdt_space_gap_section_lg),
    ))
    content.addView(createTextRow(
      text = context.getText(R.string.common_cancel),
      gravity = Gravity.CENTER,
      colorRes = R.color.qw_text_primary,
      action = { dialog?.dismiss() },
    ).apply {
      setPadding(horizontal, 0, horizontal, 0)
    }, LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    ))
    root.addView(content, LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    ))
    return root
  }

  /**
   * Only rows given an action become clickable and focusable and get press feedback. successRow
   * stays inert.
   */
  private fun createTextRow(
    text: CharSequence,
    gravity: Int,
    colorRes: Int,
    action: (() -> Unit)? = null,
  ): TextView {
    return TextView(context).apply {
      this.text = text
      setTextAppearance(R.style.TextAppearance_DalriNia_Base)
      setTextColor(context.getColor(colorRes))
      this.gravity = gravity
      minimumHeight = dpToPx(ROW_HEIGHT_DP)
      if (action != null) {
        isClickable = true
        isFocusable = true
        setOnClickListener { action() }
        PressFeedback.attachPressEffect(this)
      }
    }
  }

  /**
   * Maps each stage to one visible row. Idle shows the error row, Preparing the manual upload row
   * and Cancelled the success row. Succeeded, Uploading and Notifying show the progress row.
   */
  private fun render(state: AboutDiagnosticsStage) {
    val idle = state is AboutDiagnosticsStage.Idle
    // In Idle the container keeps the 82 dp error-row height. Every other stage uses 48 dp.
    container.minimumHeight = dpToPx(if (idle) ERROR_ROW_HEIGHT_DP else ROW_HEIGHT_DP)
    manualUploadRow.isVisible = state is AboutDiagnosticsStage.Preparing
    successRow.isVisible = state is AboutDiagnosticsStage.Cancelled
    errorRow.isVisible = idle
    val uploading = state as? AboutDiagnosticsStage.Uploading
    val progressVisible = state is AboutDiagnosticsStage.Succeeded ||
      uploading != null ||
      state is AboutDiagnosticsStage.Notifying
    progressRow.isVisible = progressVisible
    if (progressVisible) {
      // Only Uploading shows the determinate bar. Succeeded and Notifying show the spinner
      // instead.
      indeterminateBar.isVisible = uploading == null
      progressBar.isVisible = uploading != null
      // For example, Uploading with percent 130 shows 100, and -5 shows 0. Succeeded falls to the
      // else branch and gets the preparing text.
      statusText.text = when {
        uploading != null -> {
          context.getString(
            R.string.feedback_progress_uploading,
            uploading.percent.coerceIn(0, 100),
          )
        }

        state is AboutDiagnosticsStage.Notifying -> context.getText(R.string.feedback_progress_notifying)
        else -> context.getText(R.string.feedback_progress_preparing)
      }
      if (uploading != null) {
        progressBar.progress = uploading.percent.coerceIn(0, 100)
      }
    }
  }

  private fun submit() {
    // The device context is read on the calling thread at tap time, before the coroutine starts.
    val device = UserFeedbackDeviceContext.Companion().current(context)
    scope.launch { stateHolder.submit(device) }
  }

  private fun retry() {
    scope.launch { stateHolder.retry() }
  }

  fun close() {
    // dismiss() returns Unit, so the elvis branch runs only when no dialog exists. Otherwise the
    // dismiss listener performs the release.
    dialog?.dismiss() ?: releaseResources()
  }

  /**
   * Order matters. Setting the latch first stops re-entry. The subscription is closed before the
   * holder is cancelled and closed, so render stops receiving updates. The nested finally blocks
   * make onClosed run even if cancel or close throws.
   */
  private fun releaseResources() {
    if (dismissed) return
    dismissed = true
    dialog = null
    closeable?.let { Closeables3.closeQuietly(it) }
    closeable = null
    job.cancel()
    try {
      stateHolder.cancel()
    } finally {
      try {
        stateHolder.close()
      } finally {
        onClosed()
      }
    }
  }

  private fun dimenToPixels(dimenRes: Int): Int {
    return context.resources.getDimensionPixelSize(dimenRes)
  }

  private fun dpToPx(value: Int): Int {
    // For example, 48 dp at density 2.75 gives 132 px.
    return (value * context.resources.displayMetrics.density).roundToInt()
  }

  internal companion object {
    /**
     * This is the minimum height of single-line rows and of the container outside Idle.
     */
    const val ROW_HEIGHT_DP = 48
    /**
     * This is the minimum height of the error row and of the container in Idle.
     */
    const val ERROR_ROW_HEIGHT_DP = 82
  }
}
