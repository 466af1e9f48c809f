/*
 * Builds a vertical remote-task home screen with three parts: a header row holding the device
 * menu, a search slot and an add slot, then a weighted task list, then a bottom frame. The bottom
 * frame shows either a default new-task input panel or a view the caller supplies. render stores
 * the snapshot, rebinds every child from it and then calls updateVisibility. updateVisibility sets
 * the bottom frame's visibility, enabled state, focus and padding from the stored newTask control
 * and from whether custom bottom content is set. Until the first render, state is null and the
 * bottom frame stays hidden.
 */
package cn.dalrinia.mobile.android.biz.remotetask.home

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset

import unnamed.LayoutFactory
import unnamed.RemoteHomeSnapshot
import unnamed.RemoteListPresentation
import unnamed.DesktopRemoteTaskController as RemoteTaskListener
import unnamed.TaskAnchor
import unnamed.ViewDimens

class RemoteTaskHomeView(context: Context) : LinearLayout(context) {
    private val deviceMenu = RemoteDeviceMenuView(context)
    private val searchContainer = FrameLayout(context)
    private val addContainer = FrameLayout(context)
    private val taskList = RemoteTaskListView(context)
    private val bottomContentFrame = RemoteBottomContentFrame(context)
    private val bottomPanel = LayoutFactory.createLayout(context, LinearLayout.VERTICAL)
    private val inputBar = LinearLayout(context)
    private val hintText: TextView = ViewDimens.textView(context, 16f, R.color.qw_text_primary)
    private val runningIndicator = RemoteRunningIndicatorView(context)
    private var bottomContent: View? = null
    /**
     * Last snapshot given to render; updateVisibility reads only its newTask control, so any call
     * before the first render leaves the bottom frame hidden and disabled.
     */
    private var state: RemoteHomeSnapshot? = null
    /**
     * The add button's handler reads this field each time it runs, so a null value makes a press
     * do nothing.
     */
    private var addComputerAction: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        addView(
            LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(ViewDimens.dp(this, 16), 0, ViewDimens.dp(this, 16), ViewDimens.dp(this, 8))
                // Empty 44dp view that reserves the leading slot of the header; nothing is drawn
                // in it here.
                addView(
                    View(context),
                    LinearLayout.LayoutParams(
                        ViewDimens.dp(this@RemoteTaskHomeView, 44),
                        ViewDimens.dp(this@RemoteTaskHomeView, 44),
                    ),
                )
                // Width 0 with weight 1 gives the device menu all the header width left after the
                // three fixed 44dp slots and its 8dp margin.
                addView(
                    deviceMenu,
                    LinearLayout.LayoutParams(0, ViewDimens.dp(this@RemoteTaskHomeView, 44), 1f).apply {
                        marginStart = ViewDimens.dp(this@RemoteTaskHomeView, 8)
                    },
                )
                addView(
                    searchContainer,
                    LinearLayout.LayoutParams(
                        ViewDimens.dp(this@RemoteTaskHomeView, 44),
                        ViewDimens.dp(this@RemoteTaskHomeView, 44),
                    ),
                )
                // The add icon is placed once here; render only rebinds or hides its container.
                addContainer.addView(
                    ViewDimens.icon(context, QWDesignAsset.QW_ICON_ADD, R.color.qw_text_primary),
                    FrameLayout.LayoutParams(
                        ViewDimens.dp(this@RemoteTaskHomeView, 24),
                        ViewDimens.dp(this@RemoteTaskHomeView, 24),
                        Gravity.CENTER,
                    ),
                )
                addView(
                    addContainer,
                    LinearLayout.LayoutParams(
                        ViewDimens.dp(this@RemoteTaskHomeView, 44),
                        ViewDimens.dp(this@RemoteTaskHomeView, 44),
                    ),
                )
            },
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT),
        )
        // Zero height with weight 1 lets the task list fill all the space between the header and
        // the bottom frame.
        addView(taskList, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))

        inputBar.apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(
                ViewDimens.dp(this, 16),
                ViewDimens.dp(this, 12),
                ViewDimens.dp(this, 12),
                ViewDimens.dp(this, 12),
            )
            background = ViewDimens.roundedBackground(context, R.color.qw_input_bg, 28f)
                .apply { setStroke(ViewDimens.dp(inputBar, 1), inputBar.context.getColor(R.color.qw_border_shadow)) }
            elevation = ViewDimens.dp(this, 2).toFloat()
            minimumHeight = ViewDimens.dp(this, 48)
        }
        inputBar.addView(
            ViewDimens.icon(context, QWDesignAsset.QW_ICON_ADD, R.color.qw_text_primary),
            LinearLayout.LayoutParams(ViewDimens.dp(this, 24), ViewDimens.dp(this, 24)).apply {
                marginEnd = ViewDimens.dp(this@RemoteTaskHomeView, 12)
            },
        )
        inputBar.addView(
            runningIndicator,
            LinearLayout.LayoutParams(ViewDimens.dp(this, 24), ViewDimens.dp(this, 24)).apply {
                marginEnd = ViewDimens.dp(this@RemoteTaskHomeView, 8)
            },
        )
        hintText.apply {
            setTextColor(context.getColor(R.color.qw_text_tertiary))
            maxLines = 2
        }
        inputBar.addView(hintText, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        bottomPanel.addView(inputBar, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        bottomPanel.addView(
            ViewDimens.textView(context, 12f, R.color.qwdt_color_labels_base_disabled).apply {
                setText(R.string.compose_new_task_disclaimer)
                gravity = Gravity.CENTER
            },
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = ViewDimens.dp(this@RemoteTaskHomeView, 4)
            },
        )
        // Stays hidden until updateVisibility sees a visible newTask control.
        bottomContentFrame.visibility = GONE
        // bottomPanel is added first, so any custom bottom content is stacked after it in the
        // frame; updateVisibility hides this panel whenever custom content is set.
        bottomContentFrame.addView(bottomPanel, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        addView(bottomContentFrame, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    fun render(
        snapshot: RemoteHomeSnapshot,
        anchor: TaskAnchor,
        actions: RemoteTaskListener,
        onAnchor: (TaskAnchor) -> Unit,
    ) {
        state = snapshot
        deviceMenu.bind(snapshot.title, snapshot.devices, snapshot.selectedDeviceId, actions::selectDevice)
        // The search slot is rebuilt on every render: a fresh running indicator while search is
        // busy, otherwise the search icon.
        searchContainer.removeAllViews()
        searchContainer.addView(
            if (snapshot.search.busy) {
                RemoteRunningIndicatorView(context)
            } else {
                ViewDimens.icon(context, QWDesignAsset.QW_ICON_SEARCH, R.color.qw_text_primary)
            },
            FrameLayout.LayoutParams(ViewDimens.dp(this, 24), ViewDimens.dp(this, 24), Gravity.CENTER),
        )
        ViewDimens.bindControl(searchContainer, snapshot.search, actions::openSearch)
        // INVISIBLE rather than GONE keeps the 44dp slot, so the device menu's width does not
        // change.
        if (!snapshot.search.visible) searchContainer.visibility = INVISIBLE
        // Without an addComputer control the container is hidden but keeps its slot; otherwise its
        // handler calls whatever addComputerAction holds at the moment it runs.
        snapshot.addComputer?.let { control ->
            ViewDimens.bindControl(addContainer, control) { addComputerAction?.invoke() }
        } ?: run { addContainer.visibility = INVISIBLE }
        // The list-related snapshot fields are passed positionally into RemoteListPresentation,
        // with the ninth argument fixed to false here.
        taskList.render(
            RemoteListPresentation(
                snapshot.phase,
                snapshot.groups,
                snapshot.emptyTitle,
                snapshot.errorText,
                snapshot.retry,
                snapshot.footer,
                snapshot.refreshing,
                snapshot.refreshError,
                false,
                snapshot.emptyAppearance,
                snapshot.emptyDescription,
            ),
            anchor,
            actions,
            onAnchor,
        )
        // A non-null placeholder takes precedence; otherwise the new-task control's own label is
        // shown.
        hintText.text = snapshot.newTaskPlaceholder ?: snapshot.newTask.label
        // GONE also drops the indicator's 8dp end margin, so the hint text moves left while
        // nothing is running.
        runningIndicator.visibility = if (snapshot.newTask.busy) VISIBLE else GONE
        ViewDimens.bindControl(inputBar, snapshot.newTask, actions::newTask)
        // Runs last so that it reads the snapshot just stored in state.
        updateVisibility()
    }

    /**
     * Only the list is reset; the header and bottom frame keep what the last render set.
     */
    fun refresh() {
        taskList.reset()
    }

    fun updateVisibility() {
        // Example: with newTask visible and no custom content, both the frame and the default
        // panel show; once custom content is set, the frame shows with the panel gone.
        bottomContentFrame.visibility = if (state?.newTask?.visible == true) VISIBLE else GONE
        // The default input panel is only shown while no custom bottom content is set.
        bottomPanel.visibility = if (bottomContent == null && state?.newTask?.visible == true) VISIBLE else GONE
        // Enabled only when a newTask control exists and is enabled and not busy; for example,
        // busy=true or a null state gives false.
        bottomContentFrame.isEnabled = state?.newTask?.let { it.enabled && !it.busy } ?: false
        bottomContentFrame.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_AUTO
        ViewCompat.setTooltipText(bottomContentFrame, state?.newTask?.disabledReason)
        // While the frame is disabled, blocking descendant focus keeps keyboard focus out of the
        // input bar or the custom content.
        bottomContentFrame.descendantFocusability = if (bottomContentFrame.isEnabled) {
            FOCUS_AFTER_DESCENDANTS
        } else {
            FOCUS_BLOCK_DESCENDANTS
        }
        // Drops any focus already held inside the frame when it becomes disabled.
        if (!bottomContentFrame.isEnabled) bottomContentFrame.clearFocus()
        // The default panel gets 24dp side padding and 8dp top and bottom padding; custom content
        // gets none and lays out edge to edge.
        val padding = if (bottomContent == null) ViewDimens.dp(this, 24) else 0
        val verticalPadding = if (bottomContent == null) ViewDimens.dp(this, 8) else 0
        bottomContentFrame.setPadding(padding, verticalPadding, padding, verticalPadding)
    }

    /**
     * The action is only stored, and it takes effect on the next press without a re-render.
     */
    fun setAddComputerAction(action: (() -> Unit)?) {
        addComputerAction = action
    }

    fun setBottomContent(view: View) {
        // Passing the same view again does nothing, and a view that already has a parent is
        // ignored, because addView would throw for such a child.
        if (bottomContent === view || view.parent != null) return
        // Removes the previous custom view first, so the frame holds at most one custom view next
        // to the default panel.
        bottomContent?.let(bottomContentFrame::removeView)
        bottomContent = view
        bottomContentFrame.addView(view, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // Recomputes the layout so the default panel hides and the frame padding drops to zero.
        updateVisibility()
    }
}
