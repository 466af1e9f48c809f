/*
 * Shows a settings page that lists IM connections inside a large sheet, with a detail view for one
 * selected entry. On attach it asynchronously gets a connection controller from rustAccess and
 * subscribes to its changes. Each change or user action rebuilds the whole content column from the
 * controller's current state. Window attachment and visibility are passed to the controller
 * through setVisible. The closed flag is checked after suspension and in callbacks, so close may
 * run while opening is still in flight, and the open coroutine then cancels the scope itself.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.Closeables
import unnamed.ImConnectionsAccess
import unnamed.ImConnectionItem
import unnamed.ImConnectionsViewState
import unnamed.LayoutFactory

/** 设置 · IM 连接页面。 */
class ImConnectionsView(
  context: Context,
  private val rustAccess: SettingsRustAccess,
  private val onBack: () -> Unit,
) : LinearLayout(context), AutoCloseable {
  /**
   * Main.immediate runs launched blocks at once when already on the main thread, and SupervisorJob
   * keeps one failed child from cancelling the others.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
  private val sheet = QWLargeSheetPage(context)
  private val contentLayout = LayoutFactory.createLayout(context, VERTICAL).apply {
    setPadding(dpToPx(20), 0, dpToPx(20), dpToPx(24))
  }
  /**
   * Non-null only between a successful open and close.
   */
  private var connection: ImConnectionsAccess? = null
  /**
   * Last state that was rendered, and tryDisconnect reads it to decide whether a detail entry is
   * showing.
   */
  private var state: ImConnectionsViewState? = null
  private var subscription: AutoCloseable? = null
  /**
   * Blocks a second open while createImConnections is pending, for example on a quick reattach or
   * a double retry tap.
   */
  private var opening = false
  private var closed = false

  init {
    orientation = VERTICAL
    sheet.setTitle(context.getText(R.string.im_title))
    sheet.setLeadingIconAction(QWIconButton.Icon.BACK, context.getText(R.string.im_back), Runnable {
      // Back first leaves the detail view, and onBack runs only when no entry is selected.
      if (!tryDisconnect()) onBack()
    }, true)
    val scrollView = NestedScrollView(context).apply {
      addView(contentLayout)
    }
    sheet.setContent(scrollView)
    addView(sheet, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
  }

  private fun addButton(labelRes: Int, enabled: Boolean = true, action: () -> Unit) {
    contentLayout.addView(Button(context).apply {
      setText(labelRes)
      isEnabled = enabled
      setOnClickListener { action() }
    }, )
  }

  private fun addTextView(text: CharSequence): TextView =
    createTextView(text).also { contentLayout.addView(it) }

  private fun createTextView(text: CharSequence): TextView =
    TextView(context).apply {
      this.text = text
      setTextAppearance(R.style.TextAppearance_DalriNia_Body)
      setTextColor(context.getColor(R.color.qw_text_primary))
      setPadding(0, dpToPx(6), 0, dpToPx(6))
    }

  fun notifyVisibilityChanged() {
    refreshVisibility()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // open does nothing when already connected, opening or closed, so repeated attaches never
    // create a second controller.
    open()
    refreshVisibility()
  }

  override fun onDetachedFromWindow() {
    // Only hides the connection, which stays alive for a later reattach until close.
    connection?.setVisible(false)
    super.onDetachedFromWindow()
  }

  override fun onWindowVisibilityChanged(visibility: Int) {
    super.onWindowVisibilityChanged(visibility)
    refreshVisibility()
  }

  /** 处理子页内返回；已选中 IM 详情时只回到列表，保留列表加载状态，不离开页面。 */
  fun tryDisconnect(): Boolean {
    // Uses the rendered snapshot, not the controller's live state.
    if (state?.selectedId == null) return false
    connection?.select(null)
    // Renders right away instead of waiting for the subscription, so the list reappears at once.
    render()
    return true
  }

  private fun open() {
    if (closed || opening || connection != null) return
    opening = true
    contentLayout.removeAllViews()
    addTextView(context.getText(R.string.im_loading))
    scope.launch {
      try {
        when (val result = rustAccess.createImConnections()) {
          is SettingsResult.Success -> {
            val controller = result.value
            // close may have run while createImConnections was suspended, so the late controller
            // is closed instead of stored.
            if (closed) {
              Closeables.close(controller)
            } else {
              connection = controller
              subscription = controller.subscribe {
                // Re-dispatches onto the scope and checks closed again, because close can happen
                // between the notification and the render.
                scope.launch { if (!closed) render() }
              }
              refreshVisibility()
              render()
            }
          }
          is SettingsResult.Failed -> {
            if (!closed) {
              contentLayout.removeAllViews()
              addTextView(context.getText(R.string.im_failure))
              addButton(R.string.common_retry) { open() }
            }
          }
        }
      } finally {
        opening = false
        // close skips cancelling while opening is true, so the cancel happens here once this
        // coroutine finishes.
        if (closed) scope.cancel()
      }
    }
  }

  private fun refreshVisibility() {
    if (!closed) {
      // Visible only when attached, the window is visible and this view and all its ancestors are
      // shown.
      connection?.setVisible(isAttachedToWindow && windowVisibility == View.VISIBLE && isShown)
    }
  }

  private fun render() {
    if (closed) return
    // With no connection nothing is rebuilt, and the loading text from open stays in place.
    val current = connection?.state ?: return
    state = current
    contentLayout.removeAllViews()
    sheet.setTitle(context.getText(
      if (current.selectedId == null) R.string.im_title else R.string.im_detail_title,
    ))

    // Authentication failure replaces the whole page, with no refresh or retry buttons.
    if (current.failureLabel == R.string.im_authentication_required) {
      addTextView(context.getText(R.string.im_authentication_required))
      return
    }

    // Disabled while loading, so a refresh cannot be requested twice at the same time.
    addButton(R.string.im_refresh, !current.loading) { connection?.refresh() }
    if (current.loading) addTextView(context.getText(R.string.im_loading))
    if (current.stale) addTextView(context.getText(R.string.im_stale))
    current.failureLabel?.let { message ->
      addTextView(context.getText(message))
      addButton(R.string.common_retry, !current.loading) { connection?.refresh() }
    }

    val selectedId = current.selectedId
    // In detail mode the list and the load-more button are left out.
    if (selectedId != null) {
      if (current.selectionUnavailable) {
        addTextView(context.getText(R.string.im_unavailable))
      } else {
        current.selectedItem?.let { renderDetail(it) }
      }
      return
    }

    // The empty message appears only when no loading or failure text is already explaining the
    // empty list.
    if (current.items.isEmpty() && !current.loading && current.failureLabel == null) {
      addTextView(context.getText(R.string.im_empty))
    }
    current.items.forEach { item ->
      contentLayout.addView(LinearLayout(context).apply {
        orientation = VERTICAL
        minimumHeight = dpToPx(72)
        isFocusable = true
        setPadding(dpToPx(8), dpToPx(12), dpToPx(8), dpToPx(12))
        // Joins name, provider label and status label with ", ", falling back to the unnamed
        // string when the name is empty.
        contentDescription = listOf(
          item.name.ifEmpty { context.getString(R.string.im_name_unnamed) },
          context.getText(item.providerLabel),
          context.getText(item.statusLabel),
        ).joinToString(", ")
        setOnClickListener {
          connection?.select(item.id)
          render()
        }
        addView(createTextView(item.name.ifEmpty { context.getString(R.string.im_name_unnamed) }))
        addView(createTextView(context.getText(item.providerLabel)))
        addView(createTextView(context.getText(item.statusLabel)))
      })
    }
    if (current.hasMore) {
      addButton(R.string.im_load_more, !current.loading) {
        connection?.loadMore()
      }
    }
  }

  private fun renderDetail(item: ImConnectionItem) {
    addTextView(item.name.ifEmpty {
      context.getString(R.string.im_name_unnamed)
    })
    addField(R.string.im_field_provider, context.getText(item.providerLabel))
    addField(R.string.im_field_status, context.getText(item.statusLabel))
    addField(R.string.im_field_policy, context.getText(item.policyLabel))
    item.appId?.let { addField(R.string.im_field_app_id, it) }
    item.createdAt?.let { addField(R.string.im_field_created_at, it) }
    item.updatedAt?.let { addField(R.string.im_field_updated_at, it) }
    item.lastConnectedAt?.let { addField(R.string.im_field_last_connected_at, it) }
  }

  private fun addField(labelRes: Int, value: CharSequence) {
    addTextView(context.getText(labelRes))
    // Values are selectable so that IDs and timestamps can be copied.
    addTextView(value).setTextIsSelectable(true)
  }

  /**
   * For example, 20 dp at density 2.75 gives 55 px.
   */
  private fun dpToPx(value: Int): Int =
    (value * resources.displayMetrics.density).roundToInt()

  override fun close() {
    if (closed) return
    closed = true
    // Hidden before closing, so the controller sees itself become invisible before it is closed.
    connection?.setVisible(false)
    subscription?.let { Closeables.close(it) }
    subscription = null
    connection?.let { Closeables.close(it) }
    connection = null
    state = null
    // While opening, cancelling is left to the open coroutine's finally block.
    if (!opening) scope.cancel()
  }
}
