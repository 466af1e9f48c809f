/*
 * Builds and shows a bottom sheet whose prompt text embeds the app's label, wiring its close view
 * to dismiss the sheet. show returns the dialog already visible, so callers can keep it to dismiss
 * later.
 */
package com.obtaren.qwnote.saas.home;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obtaren.qwnote.saas.R;
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog;

import android.annotation.NonNull;

public final class MinutesHomeWifiFastTransferDialog {
    @NonNull
    public static final MinutesHomeWifiFastTransferDialog INSTANCE = new MinutesHomeWifiFastTransferDialog();

    private MinutesHomeWifiFastTransferDialog() {
    }

    /**
     * Static so the click lambda can call it with the captured dialog; the clicked view is
     * ignored.
     */
    public static void onCloseClicked(QNBottomSheetDialog qNBottomSheetDialog, View view) {
        qNBottomSheetDialog.getClass();
        qNBottomSheetDialog.dismiss();
    }

    @NonNull
    public final Dialog show(@NonNull Context context) {
        context.getClass();
        QNBottomSheetDialog qNBottomSheetDialog = new QNBottomSheetDialog(context);
        // A throwaway FrameLayout parent with attach false lets the inflater apply the layout
        // root's layout params without adding the view anywhere.
        View inflate = LayoutInflater.from(qNBottomSheetDialog.getContext()).inflate(R.layout.dialog_minutes_home_wifi_fast_transfer, new FrameLayout(qNBottomSheetDialog.getContext()), false);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        label.getClass();
        String string = context.getString(R.string.qwennote_home_wifi_fast_transfer_prompt, new Object[]{label});
        ((TextView) inflate.findViewById(R.id.minutes_home_wifi_fast_transfer_prompt)).setText(string);
        inflate.findViewById(R.id.minutes_home_wifi_fast_transfer_close).setOnClickListener(view -> onCloseClicked(qNBottomSheetDialog, view));
        qNBottomSheetDialog.setBody(inflate).setFloatingSurface(true).show();
        return qNBottomSheetDialog;
    }
}
