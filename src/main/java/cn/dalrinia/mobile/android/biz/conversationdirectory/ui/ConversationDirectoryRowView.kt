/*
 * Shows one conversation in a directory list as a horizontal row: a title that takes the spare
 * width, then a status group with an attention indicator followed by a schedule or trigger badge.
 * bind stores the row and its callbacks, then sets the title, the selection background, the status
 * views and one joined spoken description, and wires click and long click so that interceptClick
 * is asked first. The custom accessibility actions for pin, rename and delete read the same stored
 * row and callbacks, so before the first bind they fall back to the framework's default handling.
 * refreshTheme and setAnimationPermitted re-apply colours or animation state to the last bound row
 * without a full rebind.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationAttention
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationScheduleBadge

import unnamed.ConversationAttentionResolver
import unnamed.ConversationDirectoryRow
import unnamed.ConversationScheduleSidebar
import unnamed.ShapeDrawables
import unnamed.ThemeRefreshable

import kotlin.math.roundToInt

/**
 * A LinearLayout so that the title's weight of 1 takes every pixel the status group and padding
 * leave over.
 */
internal class ConversationDirectoryRowView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ThemeRefreshable {
  val titleView: TextView = TextView(context)
  /**
   * Holds the current attention indicator; updateAttentionIndicator empties it before adding the
   * loading view, text badge or unread dot.
   */
  val attentionContainer: FrameLayout = FrameLayout(context)
  val statusContainer: LinearLayout = LinearLayout(context).apply {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
  }
  val badgeContainer: LinearLayout = LinearLayout(context).apply {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
  }
  /**
   * Null until the first bind; while null, the accessibility delegate adds no custom actions and
   * refreshTheme skips the status views.
   */
  private var item: ConversationDirectoryRow? = null
  private var onPin: ((ConversationDirectoryRow) -> Unit)? = null
  private var onRename: ((ConversationDirectoryRow) -> Unit)? = null
  private var onDelete: ((ConversationDirectoryRow, View) -> Unit)? = null
  private var onLongPress: ((ConversationDirectoryRow, View) -> Unit)? = null
  /**
   * Returning true swallows the click, the long click and every custom accessibility action; the
   * default lets everything through.
   */
  private var interceptClick: ((View) -> Boolean) = { false }
  /**
   * Non-null only while the RUNNING indicator is shown, so a rebind that stays RUNNING can reuse
   * the view instead of restarting it.
   */
  private var loadingView: ConversationDirectoryLoadingView? = null
  private var animationPermitted = false

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    minimumHeight = dp(44)
    isClickable = true
    isFocusable = true
    setPadding(dp(12), 0, dp(12), 0)
    titleView.ellipsize = TextUtils.TruncateAt.END
    titleView.maxLines = 1
    titleView.setTextAppearance(R.style.TextAppearance_DalriNia_Base)
    titleView.setTextColor(context.getColor(R.color.qw_text_primary))
    // TextView.setLineHeight exists only from API 28, so older devices keep the text appearance's
    // spacing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      titleView.lineHeight = dp(24)
    }
    // Width 0 with weight 1 lets the title ellipsize instead of pushing the status group off the
    // row.
    addView(titleView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    statusContainer.addView(attentionContainer, LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ))
    statusContainer.addView(badgeContainer, LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ))
    addView(
      statusContainer,
      LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      ).apply {
        marginStart = dp(8)
      }
    )
    accessibilityDelegate = object : AccessibilityDelegate() {
      override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfo
      ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val current = item
        if (current != null) {
          // Pin and rename are offered only when the row allows them, and the pin label flips to
          // unpin for a row that is already pinned.
          if (current.canPin) {
            info.addAction(
              AccessibilityNodeInfo.AccessibilityAction(
                PinActionId,
                resources.getString(
                  if (current.pinned) R.string.sidebar_unpin else R.string.sidebar_pin
                )
              )
            )
          }
          if (current.canRename) {
            info.addAction(
              AccessibilityNodeInfo.AccessibilityAction(
                RenameActionId,
                resources.getString(R.string.sidebar_rename)
              )
            )
          }
          // Delete is offered for every bound row, with no flag to check.
          info.addAction(
            AccessibilityNodeInfo.AccessibilityAction(
              DeleteActionId,
              resources.getString(R.string.common_delete)
            )
          )
        }
        // Selection state is reported even when no row is bound.
        info.isSelected = host.isSelected
      }

      override fun performAccessibilityAction(
        host: View,
        action: Int,
        args: Bundle?
      ): Boolean {
        // Without a bound row, each action id, including the custom ones, goes to the framework
        // default.
        val current = item ?: return super.performAccessibilityAction(host, action, args)
        return when (action) {
          PinActionId -> {
            // Returning false tells the accessibility service that the action was not handled,
            // whether the callback is missing, the row disallows pin or interceptClick claimed the
            // event.
            if (onPin == null || !current.canPin || interceptClick(host)) return false
            onPin?.invoke(current)
            true
          }

          RenameActionId -> {
            if (onRename == null || !current.canRename || interceptClick(host)) return false
            onRename?.invoke(current)
            true
          }

          DeleteActionId -> {
            // Unlike pin and rename, delete checks no row flag, only that a callback exists and
            // that nothing intercepts.
            val delete = onDelete ?: return false
            if (interceptClick(host)) return false
            delete(current, host)
            true
          }

          else -> super.performAccessibilityAction(host, action, args)
        }
      }
    }
  }

  /**
   * Replaces every callback stored by an earlier bind, so a recycled row must be bound again
   * before it acts for its new conversation.
   */
  fun bind(
    row: ConversationDirectoryRow,
    selected: Boolean,
    contextSelected: Boolean,
    animationPermitted: Boolean,
    onClick: (ConversationDirectoryRow) -> Unit,
    onLongPress: (ConversationDirectoryRow, View) -> Unit,
    onPin: (ConversationDirectoryRow) -> Unit,
    onRename: (ConversationDirectoryRow) -> Unit,
    onDelete: (ConversationDirectoryRow, View) -> Unit,
    interceptClick: (View) -> Boolean = { false }
  ) {
    item = row
    this.animationPermitted = animationPermitted
    this.onPin = onPin
    this.onRename = onRename
    this.onDelete = onDelete
    this.onLongPress = onLongPress
    this.interceptClick = interceptClick
    // Colour is set again here so a reused row picks up the current theme's resource value.
    titleView.setTextColor(context.getColor(R.color.qw_text_primary))
    // A null or blank title, for example "   ", shows the new-chat string instead.
    titleView.text = row.title?.takeIf(String::isNotBlank)
      ?: resources.getString(R.string.sidebar_new_chat)
    isSelected = selected || contextSelected
    // Context selection wins over plain selection; if the drawable lookup returns null, the row
    // falls back to transparent.
    background = when {
      contextSelected ->
        context.getDrawable(R.drawable.qw_conversation_directory_context_selected)
      selected ->
        context.getDrawable(R.drawable.qw_conversation_directory_row_selected)
      else -> ColorDrawable(Color.TRANSPARENT)
    } ?: ColorDrawable(Color.TRANSPARENT)
    // The indicator uses row.attention, while the spoken status below is computed separately by
    // ConversationAttentionResolver.resolve(row).
    updateStatusViews(row, row.attention)
    // Parts are spoken in a fixed order: title, attention, trigger, schedule, model unavailable,
    // unread count. A running row titled "Plan" becomes "Plan", the separator, then the running
    // string.
    contentDescription = buildList {
      add(titleView.text.toString())
      when (ConversationAttentionResolver.resolve(row)) {
        ConversationAttention.NONE -> Unit
        ConversationAttention.RUNNING ->
          add(resources.getString(R.string.sidebar_status_running))

        ConversationAttention.AWAITING_INPUT ->
          add(resources.getString(R.string.remote_task_status_awaiting_input))

        ConversationAttention.FAILED ->
          add(resources.getString(R.string.remote_task_status_failed))

        ConversationAttention.UNREAD ->
          add(resources.getString(R.string.remote_task_status_unread))
      }
      if (row.isTriggerTask) {
        add(resources.getString(R.string.sidebar_trigger_task))
      }
      row.scheduleSidebar?.let { schedule ->
        add(resources.getString(R.string.sidebar_scheduled_task))
        if (schedule.badge == ConversationScheduleBadge.MODEL_UNAVAILABLE) {
          add(resources.getString(R.string.sidebar_scheduled_model_unavailable))
        }
        // The count is unsigned; null and 0 both add nothing, while 3 adds the unread string
        // formatted with "3".
        schedule.unreadCount
          ?.takeIf { it > 0UL }
          ?.let { add(resources.getString(R.string.sidebar_scheduled_unread_count, it.toString())) }
      }
    }.joinToString(resources.getString(R.string.login_workspace_accessibility_separator))
    // The listener captures this bind's row and onClick, so each bind must replace it.
    setOnClickListener {
      if (interceptClick(this)) return@setOnClickListener
      onClick(row)
    }
    // Reads the current onLongPress field when the press happens, and returns true only when a
    // callback ran, so the press is consumed.
    setOnLongClickListener {
      if (interceptClick(this)) return@setOnLongClickListener false
      (this.onLongPress ?: return@setOnLongClickListener false)(row, this)
      true
    }
  }

  /**
   * An existing loading view is updated at once, and a loading view created later reads the stored
   * flag in updateStatusViews.
   */
  fun setAnimationPermitted(permitted: Boolean) {
    animationPermitted = permitted
    loadingView?.setAnimationPermitted(permitted)
  }

  /**
   * A RUNNING row keeps its loading view and only invalidates it, while other states rebuild their
   * indicator with the new theme colours.
   */
  override fun refreshTheme() {
    titleView.setTextColor(context.getColor(R.color.qw_text_primary))
    item?.let { updateStatusViews(it, it.attention) }
  }

  /**
   * Adds without clearing, so it relies on updateAttentionIndicator having emptied the container
   * just before.
   */
  private fun showStatusBadge(textRes: Int, waiting: Boolean) {
    attentionContainer.visibility = VISIBLE
    attentionContainer.addView(
      createBadgeView(textRes, waiting),
      FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
      )
    )
  }

  /**
   * A pill-shaped label: waiting selects the waiting text and container colours, anything else the
   * failed ones. It is hidden from accessibility because the row's contentDescription already
   * speaks it.
   */
  private fun createBadgeView(
    textRes: Int,
    waiting: Boolean,
    textUnit: Int = TypedValue.COMPLEX_UNIT_DIP,
    textSize: Int = 12
  ): TextView = TextView(context).apply {
    text = resources.getString(textRes)
    setTextSize(textUnit, textSize.toFloat())
    typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    setTextColor(context.getColor(
      if (waiting) R.color.qw_attention_waiting_text else R.color.qw_attention_failed_text
    ))
    setSingleLine(true)
    ellipsize = TextUtils.TruncateAt.END
    includeFontPadding = false
    gravity = Gravity.CENTER
    minWidth = dp(60)
    minHeight = dp(20)
    setPadding(dp(6), dp(2), dp(6), dp(2))
    val radius = resources.getDimension(R.dimen.qw_radius_full)
    background = GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      cornerRadius = radius
      setColor(context.getColor(
        if (waiting) R.color.qw_attention_waiting_container
        else R.color.qw_attention_failed_container
      ))
    }
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
  }

  /**
   * A trigger task shows only the zap icon and returns early, so its schedule badge is never
   * drawn, although contentDescription still mentions the schedule.
   */
  private fun updateScheduleBadge(schedule: ConversationScheduleSidebar?, isTriggerTask: Boolean) {
    badgeContainer.removeAllViews()
    badgeContainer.visibility = if (schedule != null || isTriggerTask) VISIBLE else GONE
    if (isTriggerTask) {
      val icon = QWIcon(context).apply {
        designAsset = QWDesignAsset.QW_ICON_MODEL_ZAP
        imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_tertiary))
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
      }
      badgeContainer.addView(icon, LayoutParams(dp(16), dp(16)))
      return
    }
    // A null schedule reaches the null branch and adds nothing, while the visibility above has
    // already been set from the same inputs.
    when (schedule?.badge) {
      ConversationScheduleBadge.CLOCK -> {
        val clock = ImageView(context).apply {
          setImageDrawable(
            QWSvgDrawable.create(context, QWDesignAsset.QW_ICON_SCHEDULE_CLOCK)
          )
          imageTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_tertiary))
          importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        badgeContainer.addView(clock, LayoutParams(dp(16), dp(16)))
      }
      // Uses sp rather than the default dp, so this label grows with the user's font scale.
      ConversationScheduleBadge.MODEL_UNAVAILABLE -> badgeContainer.addView(
        createBadgeView(
          R.string.sidebar_scheduled_model_unavailable,
          waiting = false,
          textUnit = TypedValue.COMPLEX_UNIT_SP,
          textSize = 12
        ),
        LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
      )
      null -> Unit
    }
  }

  private fun updateAttentionIndicator(
    attention: ConversationAttention,
    animationPermitted: Boolean
  ) {
    // The early return keeps the running animation going across rebinds and theme refreshes
    // instead of recreating the view.
    if (attention == ConversationAttention.RUNNING && loadingView != null) {
      loadingView?.setAnimationPermitted(animationPermitted)
      loadingView?.invalidate()
      return
    }
    attentionContainer.removeAllViews()
    // Cleared with the children so that setAnimationPermitted never reaches a view that has been
    // removed.
    loadingView = null
    when (attention) {
      // NONE leaves the container empty and INVISIBLE rather than GONE.
      ConversationAttention.NONE -> attentionContainer.visibility = INVISIBLE
      ConversationAttention.RUNNING -> {
        attentionContainer.visibility = VISIBLE
        loadingView = ConversationDirectoryLoadingView(context).apply {
          setAnimationPermitted(animationPermitted)
        }
        attentionContainer.addView(
          loadingView,
          FrameLayout.LayoutParams(dp(18), dp(18), Gravity.CENTER)
        )
      }

      ConversationAttention.AWAITING_INPUT ->
        showStatusBadge(R.string.remote_task_status_awaiting_input, waiting = true)

      ConversationAttention.FAILED ->
        showStatusBadge(R.string.remote_task_status_failed, waiting = false)

      ConversationAttention.UNREAD -> {
        attentionContainer.visibility = VISIBLE
        attentionContainer.addView(
          View(context).apply {
            background = ShapeDrawables.createShape(GradientDrawable.OVAL).apply {
              setColor(context.getColor(R.color.qw_control_active))
            }
          },
          FrameLayout.LayoutParams(dp(8), dp(8), Gravity.CENTER)
        )
      }
    }
  }

  /**
   * Runs the attention update first and the schedule update second, then sets the gap between
   * them.
   */
  private fun updateStatusViews(
    row: ConversationDirectoryRow,
    attention: ConversationAttention
  ) {
    updateAttentionIndicator(attention, animationPermitted)
    updateScheduleBadge(row.scheduleSidebar, row.isTriggerTask)
    // The cast holds because init added badgeContainer with LinearLayout.LayoutParams.
    val params = badgeContainer.layoutParams as LayoutParams
    // The 8dp gap appears only when both parts show something; a scheduled row with attention NONE
    // gets 0, and a running trigger task gets 8dp.
    params.marginStart =
      if ((row.scheduleSidebar != null || row.isTriggerTask) &&
        attention != ConversationAttention.NONE
      ) dp(8) else 0
    badgeContainer.layoutParams = params
  }

  /**
   * Shows the context-selected look without a rebind; the next bind's selection flags overwrite
   * it.
   */
  fun showContextSelection() {
    isSelected = true
    background = context.getDrawable(R.drawable.qw_conversation_directory_context_selected)
      ?: ColorDrawable(Color.TRANSPARENT)
  }

  /**
   * Rounds to the nearest pixel; at density 2.75, dp(44) is 121 and dp(6) is 16.5, which rounds to
   * 17.
   */
  private fun dp(value: Int): Int =
    (value * resources.displayMetrics.density).roundToInt()

  private companion object {
    // The custom accessibility action ids come from generateViewId, skipping single-bit values, so
    // they can't clash with the framework's standard action ids. They live in the companion, so
    // every row shares the same ids for the life of the process.
    val PinActionId: Int = customActionId()
    val RenameActionId: Int = customActionId()
    val DeleteActionId: Int = customActionId()

    // The test it and (it - 1) is zero only for a power of two, so 4 (4 and 3 = 0) is skipped and
    // 5 (5 and 4 = 4) is kept. Each attempt uses up an id from the same counter that views draw
    // on.
    private fun customActionId(): Int =
      generateSequence { View.generateViewId() }.first { it and (it - 1) != 0 }
  }
}
