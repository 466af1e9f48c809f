/*
 * Builds the developer environment picker, an action sheet listing
 * QNRuntime.availableEnvironments() in that order. The environment passed in gets a check icon,
 * and the others get a settings icon. Picking an item only calls back with that environment, so
 * the caller must apply the switch. show returns the dialog after it is shown, so the caller can
 * keep or dismiss it.
 */
package com.obtaren.qwnote.saas.settings

import android.content.Context
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNActionSheetDialog
import com.obtaren.qwnote.ui.dialog.QNActionSheetItem

internal object DeveloperEnvironmentDialog {

    fun labelResId(environment: QNRuntime.Environment): Int {
        // The when covers every Environment constant with no else branch, so adding a constant
        // fails compilation until it gets a label.
        return when (environment) {
            QNRuntime.Environment.RELEASE -> R.string.qwennote_developer_settings_domestic_release
            QNRuntime.Environment.PRE -> R.string.qwennote_developer_settings_domestic_pre
            QNRuntime.Environment.OVERSEAS_RELEASE -> R.string.qwennote_developer_settings_overseas_release
            QNRuntime.Environment.OVERSEAS_PRE -> R.string.qwennote_developer_settings_overseas_pre
        }
    }

    fun show(
        context: Context,
        environment: QNRuntime.Environment,
        onEnvironmentSelected: (QNRuntime.Environment) -> Unit
    ): QNActionSheetDialog {
        return QNActionSheetDialog(context)
            .setTitle(R.string.qwennote_developer_settings_environment)
            .setItemList(
                QNRuntime.availableEnvironments().map { option ->
                    QNActionSheetItem(
                        if (option == environment) {
                            com.obtaren.qwnote.ui.R.drawable.qwennote_ic_check_circle
                        } else {
                            com.obtaren.qwnote.ui.R.drawable.qwennote_ic_settings
                        },
                        labelResId(option),
                        { onEnvironmentSelected(option) }
                    )
                }
            )
            .show()
    }
}
