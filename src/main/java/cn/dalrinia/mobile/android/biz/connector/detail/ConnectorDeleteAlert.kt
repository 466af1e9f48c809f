/*
 * Shows a two-button confirmation dialog for removing a connector and runs a callback only if the
 * confirm button is pressed and a guard lambda allows it. showDeleteConfirm supplies the localized
 * texts and sends confirmation to actions.onFilterChanged with the detail's id. showAlert builds
 * and shows the dialog and records it in alertView, which blocks a second dialog while the first
 * is visible.
 */
package cn.dalrinia.mobile.android.biz.connector.detail

import android.content.Context
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import unnamed.ConnectorDetailDisplay
import unnamed.ConnectorView

/**
 * 卸载确认弹窗管理器。
 *
 * 负责：
 * - 创建和管理删除确认 AlertView
 * - 当用户点击确认且 canExecuteAction 返回 true 时执行确认回调
 */
class ConnectorDeleteAlert(private val context: Context) {

    /** 对外暴露的 alert view 引用，便于外部检查弹窗可见性 */
    var alertView: QWAlertView? = null
        private set

    /**
     * 显示删除确认弹窗。
     */
    fun showDeleteConfirm(
        detail: ConnectorDetailDisplay,
        actions: ConnectorView,
        canExecuteAction: () -> Boolean = { true },
    ) {
        showAlert(
            title = context.getString(R.string.connector_uninstall_title),
            message = context.getString(R.string.connector_uninstall_body),
            actionId = "delete",
            confirmLabel = context.getString(R.string.connector_uninstall_confirm),
            canExecuteAction = canExecuteAction,
            onConfirm = { actions.onFilterChanged(detail.id) },
        )
    }

    /**
     * 通用弹窗构建和展示。
     */
    fun showAlert(
        title: String,
        message: String,
        actionId: String,
        confirmLabel: String,
        canExecuteAction: () -> Boolean,
        onConfirm: () -> Unit,
    ) {
        // While a dialog is visible, this call does nothing, so repeated taps don't stack dialogs.
        if (alertView?.isShowing == true) {
            return
        }

        val alertBuilder = QWAlertView.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            setActionLayout(QWAlertView.ActionLayout.HORIZONTAL)
            // The cancel runnable is empty because its DISMISS behavior alone closes the dialog.
            addAction(QWAlertAction.createSecondary(
                "cancel",
                context.getString(R.string.common_cancel),
                true,
                QWAlertAction.DismissBehavior.DISMISS,
                Runnable { },
            ))
            addAction(QWAlertAction.createPrimary(
                actionId,
                confirmLabel,
                true,
                QWAlertAction.DismissBehavior.DISMISS,
                Runnable {
                    // The guard is checked at click time, so state that changes while the dialog
                    // is open counts. If it returns false, the dialog still closes but onConfirm
                    // is skipped.
                    if (canExecuteAction()) {
                        onConfirm()
                    }
                },
            ).withColors(
                context.getColor(R.color.qw_status_error_surface),
                context.getColor(R.color.qw_status_error),
            ))
        }

        val presentation = alertBuilder.build()
        presentation.show()
        // alertView is only set after show() returns, so a failing build or show leaves the
        // previous reference in place.
        alertView = presentation
    }

    /**
     * 清理资源。
     */
    fun dismiss() {
        alertView?.dismiss()
        // Clearing the reference lets the next showAlert build a new dialog. With no dialog
        // recorded, this method changes nothing.
        alertView = null
    }

    /**
     * This is false when no dialog has been recorded.
     */
    val isShowing: Boolean get() = alertView?.isShowing == true
}
