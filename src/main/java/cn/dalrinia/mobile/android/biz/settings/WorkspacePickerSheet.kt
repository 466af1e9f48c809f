/*
 * Shows the account's workspaces in a bottom sheet and drives a switch through
 * WorkspacePickerStateHolder, which owns the selection state. Each change the holder reports makes
 * render rebuild the workspace rows and the stage's buttons, and those buttons call back into the
 * holder. The sheet closes once, whether the dialog was dismissed, close was called or a switch
 * completed. Closing drops the subscription, closes the holder and the dialog, and only then runs
 * onCompleted.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The settings workspace switcher: a sheet listing the account's workspaces over
 * [WorkspacePickerStateHolder]. Picking one starts the selection; the stage the core answers with
 * offers its step (confirm the switch, request a seat, check again, copy the administration link).
 * A completed switch resets the settings ([resetIfSelected]) and closes the sheet; any close ends
 * with [onCompleted].
 */
internal class WorkspacePickerSheet(
    private val context: Context,
    gate: SettingsRustAccess,
    workspaces: List<SettingsWorkspace>,
    private val resetIfSelected: () -> Unit,
    private val onCompleted: () -> Unit,
) : AutoCloseable {
    private val stateHolder = WorkspacePickerStateHolder(gate, workspaces, { onSwitched() })
    private val dialog = BottomSheetDialog(context)
    /**
     * list holds one row per workspace and stagePanel holds the current stage's buttons or failure
     * text; render empties and refills both on every state change.
     */
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val stagePanel = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val subscription: AutoCloseable
    /**
     * Set once by close and never cleared, so a closed sheet can neither be shown again nor closed
     * a second time.
     */
    var isClosed = false
        private set

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(R.color.qw_bg_material))
            addView(TextView(context).apply { setText(R.string.settings_workspace) })
            addView(ScrollView(context).apply { addView(list) })
            addView(stagePanel)
        }
        dialog.setContentView(root)
        // Any dismissal of the dialog goes through close, so cleanup and onCompleted run however
        // the sheet goes away.
        dialog.setOnDismissListener { close() }
        // Kept so that close can stop the holder's notifications before the holder itself is
        // closed.
        subscription = stateHolder.addListener { render() }
    }

    fun show() {
        if (!isClosed) dialog.show()
    }

    override fun close() {
        // The flag is set before dismiss because dismissing fires the dismiss listener, which
        // calls close again; that nested call returns here, so onCompleted runs once.
        if (isClosed) return
        isClosed = true
        subscription.close()
        stateHolder.close()
        if (dialog.isShowing) dialog.dismiss()
        onCompleted()
    }

    private fun onSwitched() {
        // The reset runs before close, so the settings are already reset when onCompleted tells
        // the caller the sheet is done.
        resetIfSelected()
        close()
    }

    private fun render() {
        // Rows are rebuilt from scratch each time, so no row keeps a listener or colour from an
        // earlier state.
        list.removeAllViews()
        stateHolder.getWorkspaces().forEach { workspace ->
            list.addView(TextView(context).apply {
                text = workspace.displayName
                // The current workspace or the picked one is highlighted, but only a selectable
                // row other than the current one takes clicks: the current workspace shows
                // highlighted yet disabled, as switching to it has nothing to do.
                val highlighted = workspace.isCurrent || stateHolder.isSelected(workspace)
                setTextColor(context.getColor(if (highlighted) R.color.qw_text_primary else R.color.qw_text_secondary))
                isEnabled = workspace.isSelectable && !workspace.isCurrent
                setOnClickListener { stateHolder.select(workspace) }
            })
        }
        stagePanel.removeAllViews()
        // While the holder runs a command every action button is disabled, so a second tap cannot
        // start another command on top of it.
        val pending = stateHolder.isCommandPending()
        when (stateHolder.getSelection().stage) {
            SettingsWorkspaceSelection.Stage.SWITCH_CONFIRMATION -> {
                addAction(R.string.workspace_picker_confirm_switch, pending) { stateHolder.confirmWorkspaceSwitch() }
                addAction(R.string.common_cancel, pending) { stateHolder.dismissWorkspaceSelection() }
            }
            SettingsWorkspaceSelection.Stage.MEMBER_MAY_REQUEST ->
                addAction(R.string.workspace_picker_request_seat, pending) { stateHolder.requestTargetSeat() }
            SettingsWorkspaceSelection.Stage.MEMBER_AWAITING_APPROVAL ->
                addAction(R.string.workspace_picker_check_again, pending) { stateHolder.recheckTargetSeat() }
            SettingsWorkspaceSelection.Stage.ADMINISTRATOR_MUST_ASSIGN ->
                addAction(R.string.workspace_picker_copy_admin_link, pending) {
                    // A null link means none could be had; the clipboard is then left as it was.
                    stateHolder.copyAdministrationLink { link -> if (link != null) copyToClipboard(link) }
                }
            SettingsWorkspaceSelection.Stage.FAILED ->
                stagePanel.addView(TextView(context).apply { setText(R.string.settings_operation_failed) })
            else -> Unit
        }
    }

    private fun addAction(textRes: Int, pending: Boolean, onClick: () -> Unit) {
        stagePanel.addView(Button(context).apply {
            setText(textRes)
            isEnabled = !pending
            setOnClickListener { onClick() }
        })
    }

    private fun copyToClipboard(link: String) {
        // Without a ClipboardManager the copy is skipped silently; the link serves as both the
        // clip's label and its text.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(link, link))
    }
}
