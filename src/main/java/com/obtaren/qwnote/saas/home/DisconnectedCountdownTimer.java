/*
 * Counts down seven seconds on a device-disconnected bottom sheet, relabelling its confirm button
 * with the remaining whole seconds on each tick and dismissing the sheet when time runs out.
 */
package com.obtaren.qwnote.saas.home;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatButton;

import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog;

public final class DisconnectedCountdownTimer extends CountDownTimer {
    final Context context;
    final AppCompatButton confirmButton;
    final QNBottomSheetDialog dialog;

    public DisconnectedCountdownTimer(Context context, AppCompatButton appCompatButton, QNBottomSheetDialog qNBottomSheetDialog) {
        // Total 7000 ms with a 1000 ms interval, matching the 7 seconds the dialog shows before
        // the first tick.
        super(7000L, 1000L);
        this.context = context;
        this.confirmButton = appCompatButton;
        this.dialog = qNBottomSheetDialog;
    }

    @Override
    public void onFinish() {
        this.dialog.dismiss();
    }

    /**
     * For example, 5990 ms left gives (5990 + 999) / 1000 = 6.
     */
    @Override
    public void onTick(long l) {
        // Round the remaining time up to whole seconds
        MinutesHomeDeviceDisconnectedDialog.INSTANCE.updateCountdownText(this.context, this.confirmButton, (l + 999L) / 1000L);
    }

}
