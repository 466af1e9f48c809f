package com.obtaren.qwnote.ui.permission;

import androidx.fragment.app.FragmentActivity;

import com.obtaren.qwnote.ui.R;
import com.obtaren.qwnote.ui.dialog.QNAlertDialog;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
/**
 * Shows the dialog that offers to open system settings after a permission was denied.
 */
final class QNPermissionDeniedDialog {
    /**
     * Holds no state; every call builds a new dialog.
     */
    @NonNull
    public static final QNPermissionDeniedDialog INSTANCE = new QNPermissionDeniedDialog();
    private QNPermissionDeniedDialog() {
    }

    /**
     * Displays a dialog that offers to open system settings for a denied permission.
     *
     * @param activity Activity used for formatted string resources.
     * @param permissionPurpose User-facing permission purpose, such as camera or notifications.
     * @param onCancel Callback invoked when the dialog is cancelled.
     * @param onOpenSettings Callback invoked when the user chooses to open system settings.
     * @return Created and shown dialog.
     */
    @NonNull
    public final QNAlertDialog show(
            @NonNull FragmentActivity activity,
            @NonNull CharSequence permissionPurpose,
            @NonNull Function0<Unit> onCancel,
            @NonNull Function0<Unit> onOpenSettings
    ) {
        // Format arguments go in order: app label first, then purpose. They must match the
        // placeholders in the message resource.
        QNAlertDialog dialog = QNAlertDialog.Companion.builder(activity)
                .setMessage(activity.getString(
                        R.string.qwennote_permission_denied_settings_message,
                        new Object[] {
                                activity.getApplicationInfo()
                                        .loadLabel(
                                                activity.getPackageManager()
                                        ),
                                permissionPurpose
                        }
                ))
                .setNegativeButton(
                        R.string.qwennote_common_cancel,
                        (dialogInterface, which) -> {
                            onCancel.invoke();
                        }
                )
                .setPositiveButton(
                        R.string.qwennote_permission_open_settings,
                        (dialogInterface, which) -> {
                            onOpenSettings.invoke();
                        }
                )
                .create();

        // Covers closing the dialog without a button, so onCancel also runs on that path, not only
        // from the negative button.
        dialog.setOnCancelListener(dialogInterface -> onCancel.invoke());
        // Shown before it is returned, so the caller gets a live dialog it can dismiss.
        dialog.show();
        return dialog;
    }
}
