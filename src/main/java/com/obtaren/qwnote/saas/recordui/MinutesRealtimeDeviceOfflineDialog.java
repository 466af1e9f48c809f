/*
 * Stateless singleton that shows a non-cancelable alert with a title, a message and one positive
 * button whose click runs the caller's acknowledge callback.
 */
package com.obtaren.qwnote.saas.recordui;

import android.content.Context;
import android.content.DialogInterface;

import com.obtaren.qwnote.saas.R;
import com.obtaren.qwnote.ui.dialog.QNAlertDialog;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
public final class MinutesRealtimeDeviceOfflineDialog {
    @NonNull
    public static final MinutesRealtimeDeviceOfflineDialog INSTANCE = new MinutesRealtimeDeviceOfflineDialog();

    private MinutesRealtimeDeviceOfflineDialog() {
    }

    /**
     * Ignores the dialog and the button index and only invokes the callback.
     */
    public static void show$lambda$0(Function0 onAcknowledge, DialogInterface dialog, int which) {
        onAcknowledge.invoke();
    }

    @NonNull
    public final QNAlertDialog show(@NonNull Context context, @NonNull Function0<Unit> onAcknowledge) {
        // Returns the dialog that was already shown.
        return QNAlertDialog.Companion.builder(context).setTitle(R.string.qwennote_realtime_device_offline_title).setMessage(R.string.qwennote_realtime_device_offline_message).setPositiveButton(R.string.qwennote_a1_discovery_enterprise_acknowledge, (dialog, which) -> show$lambda$0(onAcknowledge, dialog, which)).setCancelable(false).show();
    }
}
