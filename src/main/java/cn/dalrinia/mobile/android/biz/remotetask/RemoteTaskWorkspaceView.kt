/*
 * Hosts the remote-task screens as full-size pages stacked in one frame: a home list, a search
 * view, a connection guide, a composer bar and, when one is attached, a detail page.
 * updateActivePage shows exactly one of them. start() builds a home controller and a connection
 * controller, and their callbacks feed renderHome, the status and retry rows, the connection guide
 * and the detail-page lifecycle. A top action bar holds the retry and status rows, and its
 * measured height pushes the menu, the title and every page down. close() dismisses dialogs,
 * closes the detail page and both controllers, and removes all views. The top-level helpers derive
 * the new-task control a detail page shows and start a freshly built page's foreground state.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import unnamed.presentToast
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWInputAlertView
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess
import cn.dalrinia.mobile.android.biz.remotetask.adapter.remoteRowKey
import cn.dalrinia.mobile.android.biz.remotetask.composer.RemoteTaskComposerView
import cn.dalrinia.mobile.android.biz.remotetask.connection.RemoteConnectionGuideView
import cn.dalrinia.mobile.android.biz.remotetask.home.RemoteTaskHomeView
import cn.dalrinia.mobile.android.biz.remotetask.home.RemoteTaskSearchView
import cn.dalrinia.mobile.android.biz.remotetask.shared.RemoteDeviceStatusView
import cn.dalrinia.mobile.android.biz.settings.RustDevicesAdapter

import kotlin.Pair

import unnamed.ComposerTarget
import unnamed.LayoutFactory
import unnamed.RemoteConnectionSheetHost
import unnamed.RemoteControl
import unnamed.RemoteHomeSnapshot
import unnamed.RemoteSearchSnapshot
import unnamed.TaskAnchor
import kotlinx.coroutines.CoroutineScope

/**
 * When accountAccess is null, start() shows only an error text and builds no controllers.
 * renameHandler is passed to each detail page as its authorize callback. closeAction runs after
 * close() when the home controller calls onClose.
 */
internal class RemoteTaskWorkspaceView(
    context: Context,
    private val scope: CoroutineScope,
    private val accountAccess: RemoteAccountAccess?,
    private val session: SessionScope,
    private val archiveAction: () -> Unit,
    private val renameHandler: ((Boolean) -> Unit) -> Unit,
    private val closeAction: () -> Unit,
) : FrameLayout(context), AutoCloseable {
    private val homeView = RemoteTaskHomeView(context)
    private val searchView = RemoteTaskSearchView(context)
    private val connectionGuide = RemoteConnectionGuideView(context)
    private val titleView = TextView(context).apply {
        setText(R.string.remote_title)
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.qw_text_primary))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
    }
    /**
     * Receives this view as its host. Each connection state change shows it with open &&
     * foreground, and close() closes it.
     */
    private val statusPresenter = RemoteConnectionSheetHost(this)
    private val composerView = RemoteTaskComposerView(context)
    /**
     * Stacks the header, a weighted spacer and the composer, so the composer sits at the bottom of
     * the page.
     */
    private val bottomBar = LayoutFactory.createLayout(context, LinearLayout.VERTICAL)
    /**
     * Stays hidden until renderHome finds the selected device in a composer target.
     */
    private val deviceStatusView = RemoteDeviceStatusView(context).apply { visibility = GONE }
    /**
     * Last home.selectedDeviceId seen; when it changes, homeState is reset and homeView is
     * refreshed.
     */
    private var sessionId: String? = null
    /**
     * Device id and query of the last search snapshot, compared by Pair equality, so an equal pair
     * built anew is not a change.
     */
    private var searchKey: Pair<String?, String>? = null
    /**
     * Each anchor is handed to render and replaced through its callback, so it survives re-renders
     * until the device or the query changes.
     */
    private var homeState = TaskAnchor(null, 0.0)
    private var searchState = TaskAnchor(null, 0.0)
    private var homeController: RemoteHomeController? = null
    private var connectionController: RemoteConnectionController? = null
    private var detailPage: RemoteDetailPage? = null
    /**
     * Holds the initial control until the first home snapshot. Each new detail page receives the
     * current value.
     */
    private var newTaskControl = initialNewTaskControl(context)
    /**
     * Null at first, so the first updateActivePage call always applies visibility and offsets.
     */
    private var currentPage: View? = null
    private var foreground = false
    /**
     * True by default, so before any snapshot the guide wins over home whenever no detail,
     * composer or search page is due.
     */
    private var connectionGuideVisible = true
    private var deviceSelected = false
    /**
     * rename and archive dismiss any open dialog before showing theirs, so at most one is tracked
     * per field.
     */
    private var alertDialog: AlertDialog? = null
    private var inputAlert: QWInputAlertView? = null

    /**
     * Added after the pages with Gravity.TOP, so it draws over them. Its height drives
     * applyHeaderOffset.
     */
    private val actionBar = LayoutFactory.createLayout(context, LinearLayout.VERTICAL)

    /**
     * Hidden until showMessage passes a non-null message.
     */
    private val retryView = TextView(context).apply {
        visibility = GONE
    }

    /**
     * Hidden until showStatus passes non-null text.
     */
    private val subtitleView = TextView(context).apply {
        visibility = GONE
    }
    private val menuButton = QWIconButton(context).apply {
        setIcon(QWIconButton.Icon.MENU)
        contentDescription = context.getString(R.string.toolbar_sidebar_accessibility_label)
        // Tapping the menu runs archiveAction.
        setOnClickListener { archiveAction() }
    }

    init {
        setBackgroundResource(R.color.qw_bg_normal)

        // connectionController is null until start(), so a tap before then does nothing.
        homeView.setAddComputerAction { connectionController?.onOpen() }
        // Every page fills the frame and starts hidden. Views added later draw above earlier ones.
        listOf(homeView, searchView, connectionGuide, bottomBar).forEach {
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            it.visibility = GONE
        }
        val header = buildHeader()
        bottomBar.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(52)))
        // Weight 1 with zero height lets the spacer absorb the free height, which pushes the
        // composer to the bottom.
        bottomBar.addView(
            View(context),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f),
        )
        bottomBar.addView(
            composerView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )
        composerView.setMenuTopBoundary(header)
        actionBar.addView(retryView)
        actionBar.addView(subtitleView)
        addView(
            actionBar,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP,
            ),
        )
        // setPadding takes pixels, so the 24 here is not scaled by density.
        retryView.apply {
            setBackgroundResource(R.color.qw_bg_normal)
            setPadding(24, 24, 24, 24)
            // Does nothing before start() or after close(), because homeController is null then.
            setOnClickListener { homeController?.refreshTasks() }
        }
        // Runs on every layout of the action bar, for example when the retry or status row changes
        // visibility, so the pages follow its new height.
        actionBar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            applyHeaderOffset()
        }
        subtitleView.apply {
            setBackgroundResource(R.color.qw_bg_normal)
            setPadding(24, 24, 24, 24)
            setOnClickListener { homeController?.newTask() }
        }
        // The 60dp side margins match the menu button's 16dp start margin plus its 44dp width, so
        // the title clears the button.
        addView(
            titleView,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(44),
            ).apply { marginStart = dpToPx(60); marginEnd = dpToPx(60) },
        )
        // Added last, so the menu button draws above the title.
        addView(
            menuButton,
            LayoutParams(
                dpToPx(44),
                dpToPx(44),
                Gravity.START or Gravity.TOP,
            ).apply { marginStart = dpToPx(16) },
        )
    }

    /**
     * Example: with one 120px row showing, the menu and title shift down by 120px and each page's
     * topMargin becomes 120. Reassigning layoutParams requests a layout, so it is done only when
     * the margin differs; this keeps the layout-change listener from re-triggering itself.
     */
    private fun applyHeaderOffset() {
        val actionH = actionBar.height
        menuButton.translationY = actionH.toFloat()
        titleView.translationY = actionH.toFloat()
        // The cast holds because every page, the detail page included, is added here with
        // FrameLayout.LayoutParams.
        listOfNotNull(homeView, searchView, connectionGuide, bottomBar, detailPage).forEach { page ->
            val lp = page.layoutParams as LayoutParams
            if (lp.topMargin != actionH) {
                lp.topMargin = actionH
                page.layoutParams = lp
            }
        }
    }

    /**
     * Builds the composer header: a centered column with the title and the device status row, and
     * a back button that asks the home controller to leave the composer. The 64dp side margins
     * keep the column clear of the 44dp back button at its 16dp inset.
     */
    private fun buildHeader(): View {
        val header = FrameLayout(context)
        val center = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        center.addView(
            TextView(context).apply {
                setText(R.string.remote_composer_title)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                setTextColor(context.getColor(R.color.qwdt_color_labels_base_primary))
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                includeFontPadding = false
                gravity = Gravity.CENTER
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                // Marks the title as a heading for accessibility services.
                androidx.core.view.ViewCompat.setAccessibilityHeading(this, true)
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(24)),
        )
        center.addView(
            deviceStatusView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
        header.addView(
            center,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(44),
                Gravity.TOP,
            ).apply { marginStart = dpToPx(64); marginEnd = dpToPx(64) },
        )
        val back = QWIconButton(context).apply {
            contentDescription = context.getString(R.string.toolbar_back_accessibility_label)
            setOnClickListener { homeController?.exitComposer() }
        }
        header.addView(
            back,
            LayoutParams(
                dpToPx(44),
                dpToPx(44),
                Gravity.START or Gravity.TOP,
            ).apply { marginStart = dpToPx(16) },
        )
        return header
    }

    /**
     * The result is truncated. Example: 44dp at density 2.625 gives 115.5, which becomes 115px.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * Checks in priority order. A present detail page always consumes back after being told about
     * it. Next, the connection controller may close itself. Last, the home controller dismisses
     * its top layer. Before start() or after close() it returns false.
     */
    fun handleBack(): Boolean {
        detailPage?.handleBackPressed()
        if (detailPage != null) return true
        if (connectionController?.closeIfConnected() == true) return true
        return homeController?.dismissTopLayer() == true
    }

    /**
     * The home controller's render callback. After close() nulls the controller it returns at
     * once, so late snapshots are ignored.
     */
    private fun renderHome(
        home: RemoteHomeSnapshot,
        search: RemoteSearchSnapshot,
        guideVisible: Boolean,
        selectedComposer: ComposerTarget?,
    ) {
        val controller = homeController ?: return
        connectionGuideVisible = guideVisible
        deviceSelected = selectedComposer != null
        // If the control changed, followNewTaskControl also pushes it to the attached detail page.
        newTaskControl = followNewTaskControl(home, newTaskControl, detailPage)
        // Example: switching from device A to device B resets the home anchor, so the list does
        // not reuse A's anchor.
        if (sessionId != home.selectedDeviceId) {
            sessionId = home.selectedDeviceId
            homeState = TaskAnchor(null, 0.0)
            homeView.refresh()
        }
        val currentSearchKey = search.deviceId to search.query
        if (searchKey != currentSearchKey) {
            searchKey = currentSearchKey
            searchState = TaskAnchor(null, 0.0)
            searchView.resetState()
        }
        // The lambda stores the anchor that the view reports back.
        homeView.render(home, homeState, controller) { homeState = it }
        searchView.render(search, searchState, controller) { searchState = it }
        // With no composer target, the status view and composer keep their previous state. The
        // status row shows only when the selected id matches one of the target's devices.
        selectedComposer?.let { target ->
            val device = target.devices.firstOrNull { it.id == target.selectedId }
            deviceStatusView.visibility = if (device == null) GONE else VISIBLE
            device?.let { deviceStatusView.bind(it, RemoteDeviceStatusView.Style.DETAIL, it.name) }
            composerView.render(target, controller)
        }
        // Runs last, after deviceSelected and connectionGuideVisible are updated, because page
        // selection reads them.
        updateActivePage()
    }

    /**
     * Confirm stays disabled for an unchanged or blank value. Example: with current "Alpha",
     * "Alpha" and "  " keep it off, while "Beta" turns it on. The dialog cannot be cancelled by
     * tapping outside.
     */
    private fun rename(current: String, callback: (String) -> Unit) {
        alertDialog?.dismiss()
        inputAlert?.dismiss()
        val alert =
            QWInputAlertView.Builder(
                context = context,
                submitHandler = RenameListener(callback),
            ).apply {
                title = resources.getText(R.string.sidebar_rename_dialog_title)
                hint = resources.getText(R.string.sidebar_rename_dialog_placeholder)
                initialValue = current
                confirmationEnabledWhen = { value -> value != current && value.trim().isNotEmpty() }
                cancelable = false
            }.build()
        alert.show()
        inputAlert = alert
    }

    /**
     * The negative button has no listener, so it only closes the dialog. The positive button runs
     * the callback through ArchiveConfirmListener.
     */
    private fun archive(callback: () -> Unit) {
        inputAlert?.dismiss()
        inputAlert = null
        alertDialog?.dismiss()
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.remote_task_archive_confirmation)
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.setPositiveButton(R.string.common_confirm, ArchiveConfirmListener(callback))
        alertDialog = builder.show()
    }

    /**
     * Going to the background dismisses the rename input and closes the connection sheet. The flag
     * also gates the sheet and the search presentation, so the page state is recomputed.
     */
    fun setForeground(value: Boolean) {
        foreground = value
        if (!value) {
            inputAlert?.dismiss()
            inputAlert = null
            connectionController?.closeConnection()
        }
        detailPage?.setForeground(value)
        updateActivePage()
    }

    /**
     * Call once after construction. Without account access it adds an error text, creates no
     * controllers, and leaves every page hidden.
     */
    fun start() {
        val access = accountAccess
        if (access == null) {
            addView(
                TextView(context).apply { setText(R.string.devices_error_service_unavailable) },
            )
            return
        }
        homeController = RemoteHomeController(
            context = context,
            taskManager = access,
            parentScope = scope,
            render = ::renderHome,
            showStatus = { text, enabled ->
                subtitleView.setText(text)
                subtitleView.visibility = if (text == null) GONE else VISIBLE
                subtitleView.isEnabled = enabled
            },
            showMessage = { message ->
                retryView.setText(message)
                retryView.setContentDescription(context.getString(R.string.common_retry))
                retryView.visibility = if (message == null) GONE else VISIBLE
            },
            onTaskReady = { detailPage?.controller?.updateSummary(it) },
            onReferenceGone = { detailPage?.controller?.closeIfCurrent(it) },
            attach = { reference, mode, draft ->
                val page = RemoteDetailPage(
                    context = context,
                    pageScope = scope,
                    access = access,
                    session = reference,
                    sessionStreamId = mode,
                    cachedSnapshot = draft,
                    newTaskControl = newTaskControl,
                    authorize = renameHandler,
                    reloadRequested = {
                        detailPage?.close()
                        detailPage?.let { removeView(it) }
                        detailPage = null
                        homeController?.detailClosed()
                        updateActivePage()
                    },
                    menuAction = { value ->
                        if (value == "new_task") {
                            // Only a successful commitDraft closes and removes the detail page.
                            // Otherwise the page stays.
                            if (homeController?.commitDraft() == true) {
                                detailPage?.close()
                                detailPage?.let { removeView(it) }
                                detailPage = null
                                updateActivePage()
                            }
                        } else {
                            // Any other menu value is passed on as a rename of the row keyed by
                            // this reference.
                            homeController?.rename(remoteRowKey(reference.ref), value)
                        }
                    },
                )
                page.startForeground(foreground)
                detailPage = page
                addView(page, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                updateActivePage()
            },
            promptRename = ::rename,
            confirm = ::archive,
            onClose = {
                close()
                closeAction()
            },
        )
        // Each state change rebinds the guide with the model's fields, except the title and steps,
        // which are replaced by localized strings.
        connectionController = RemoteConnectionController(
            context = context,
            session = RustDevicesAdapter.create(session, scope),
            parentScope = scope,
            onStateChanged = { model, open ->
                connectionController?.let { controller ->
                    connectionGuide.bind(
                        model.copy(
                            model.phase,
                            context.getString(R.string.remote_connection_guide_title),
                            listOf(
                                context.getString(R.string.remote_connection_guide_sign_in),
                                context.getString(R.string.remote_ios_connection_channel),
                                context.getString(R.string.remote_ios_connection_enable),
                            ),
                            model.devices, model.selectedDeviceId, model.connect, model.retry, model.close, model.deviceActionEnabled,
                        ),
                        controller,
                    )
                    // The sheet opens only while the view is in the foreground, even if the model
                    // asks for it open.
                    statusPresenter.show(model, open && foreground, controller)
                }
                updateActivePage()
            },
            onDeviceSelected = { deviceId -> homeController?.selectDevice(deviceId) },
            onConnectionFailure = {
                // A failure the connection page does not keep: the host's retry-later toast.
                val builder = QWToast.Builder(this@RemoteTaskWorkspaceView, context.getText(R.string.remote_ios_connection_retry_later))
                presentToast(builder, QWToast.Type.NONE, builder)
            },
        )
        // The connection controller is asked to publish its state before the home controller
        // starts.
        connectionController?.publishState()
        homeController?.start()
    }

    /**
     * Clears dialogs, the detail page, the sheet and both controllers, then the views. Nulling the
     * controllers makes later callbacks, renderHome and handleBack inert. removeAllViews also
     * takes out the detail page.
     */
    override fun close() {
        inputAlert?.dismiss()
        inputAlert = null
        alertDialog?.dismiss()
        alertDialog = null
        detailPage?.close()
        detailPage = null
        statusPresenter.close()
        connectionController?.close()
        connectionController = null
        homeController?.close()
        homeController = null
        removeAllViews()
    }

    /**
     * 根据详情页、设备选择、搜索和连接引导状态选出当前页面，并隐藏其余页面。
     */
    private fun updateActivePage() {
        // Example: with no detail page, a selected composer device shows bottomBar even while a
        // search is active.
        val desired =
            when {
                detailPage != null -> detailPage
                deviceSelected -> bottomBar
                homeController?.isSearching == true -> searchView
                connectionGuideVisible -> connectionGuide
                else -> homeView
            }
        // Updated on every call, even when the page stays the same. The second flag is true only
        // for a switch from home to search.
        val searchVisible = foreground && desired == searchView
        searchView.setPresentation(searchVisible, searchVisible && currentPage == homeView)
        if (currentPage === desired) return
        currentPage = desired
        applyHeaderOffset()
        titleView.visibility = if (desired === connectionGuide) VISIBLE else GONE
        menuButton.visibility = if (desired === homeView || desired === connectionGuide) VISIBLE else GONE
        (actionBar as LinearLayout).bringToFront()
        menuButton.bringToFront()
        listOfNotNull(homeView, searchView, connectionGuide, bottomBar, detailPage).forEach { page ->
            page.visibility = if (page === desired) VISIBLE else GONE
        }
    }

    /**
     * Runs the callback for the positive button regardless of the dialog or button index.
     */
    private class ArchiveConfirmListener(
        private val callback: () -> Unit,
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            callback()
        }
    }

    private class RenameListener(
        private val callback: (String) -> Unit,
    ) : QWInputAlertView.SubmitHandler {
        /**
         * The callback runs first; error(null) then reports no error for the value.
         */
        override fun submit(value: String, error: (CharSequence?) -> Unit) {
            callback(value)
            error(null)
        }
    }
}

/** The new-task control a detail page shows before the home's first snapshot. */
internal fun initialNewTaskControl(context: Context) = RemoteControl(
    context.getString(R.string.remote_composer_title),
    true,
    false,
    false,
    context.getString(R.string.remote_runtime_unavailable_action),
)

/**
 * The new-task control of [home] as a detail page shows it, kept in place of [current]. Visibility is forced on so
 * that only real content changes count as different; [page] is updated only when the control changes.
 */
internal fun followNewTaskControl(home: RemoteHomeSnapshot, current: RemoteControl, page: RemoteDetailPage?): RemoteControl {
    // Forces the visible flag to true, so a change in visibility alone does not count as a new
    // control.
    val control = home.newTask.copy(home.newTask.label, true, home.newTask.enabled, home.newTask.busy, home.newTask.disabledReason)
    // Returns the existing instance and leaves the page untouched when nothing else changed.
    if (control == current) return current
    page?.setNewTaskControl(control)
    return control
}

/** Applies the foreground to a page just built; a page that fails it is closed (and the failure goes on). */
internal fun RemoteDetailPage.startForeground(value: Boolean) {
    // Because the exception is rethrown after close, the attach callback in start() never stores
    // or adds the failed page.
    try {
        setForeground(value)
    } catch (e: Exception) {
        close()
        throw e
    }
}
