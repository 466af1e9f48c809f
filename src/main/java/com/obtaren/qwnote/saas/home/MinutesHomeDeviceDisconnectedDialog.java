/*
 * Shows a bottom-sheet notice that the recording device disconnected. It swaps in a
 * device-specific illustration for CLEER and highlights the middle part of the subtitle in the
 * level-1 color. The close button and the confirm button both dismiss it. A
 * DisconnectedCountdownTimer is started when the sheet appears and cancelled when it is dismissed.
 * On its own, the timer relabels the confirm button every second and dismisses the sheet after
 * seven seconds.
 */
package com.obtaren.qwnote.saas.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.obtaren.qwnote.dinger.DingerDeviceType;
import com.obtaren.qwnote.saas.R;
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class MinutesHomeDeviceDisconnectedDialog {
    @NonNull
    public static final MinutesHomeDeviceDisconnectedDialog INSTANCE;
    private static final long MILLIS_PER_SECOND = 1000L;
    private static final long COUNTDOWN_SECONDS = 7L;

    static {
        INSTANCE = new MinutesHomeDeviceDisconnectedDialog();
    }

    private MinutesHomeDeviceDisconnectedDialog() {
    }

    /**
     * The lambda targets below ignore their view or interface argument.
     */
    private static final void dismissDialog(QNBottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    private static final void startTimer(DisconnectedCountdownTimer timer, DialogInterface dialogInterface) {
        timer.start();
    }

    private static final void cancelTimer(DisconnectedCountdownTimer timer, DialogInterface dialogInterface) {
        timer.cancel();
    }

    /**
     * The subtitle is prefix + emphasis + suffix. Only the emphasis range is recolored: a
     * 5-character prefix and a 3-character emphasis span characters [5, 8).
     */
    private final CharSequence buildSubtitle(Context context) {
        String string = context.getString(R.string.qwennote_home_device_disconnected_subtitle_prefix);
        String string2 = context.getString(R.string.qwennote_home_device_disconnected_subtitle_emphasis);
        String string3 = context.getString(R.string.qwennote_home_device_disconnected_subtitle_suffix);
        SpannableStringBuilder append = new SpannableStringBuilder(string).append(string2).append(string3);
        append.setSpan(new ForegroundColorSpan(context.getColor(com.obtaren.qwnote.ui.R.color.qwennote_common_level1_base_color)), string.length(), string.length() + string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return append;
    }

    /**
     * Called once by show with the starting value and then by the timer on each tick. The count
     * goes into the countdown string as its single format argument.
     */
    final void updateCountdownText(Context context, AppCompatButton button, long seconds) {
        button.setText(context.getString(R.string.qwennote_home_device_disconnected_confirm_countdown, new Object[]{seconds}));
    }

    @NonNull
    public final Dialog show(@NonNull Context context, @Nullable DingerDeviceType deviceType) {
        QNBottomSheetDialog dialog = new QNBottomSheetDialog(context);
        // The throwaway FrameLayout gives the inflater a parent to resolve the root's layout
        // params. attachToRoot is false, so the view is not added to it.
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_minutes_home_device_disconnected, new FrameLayout(dialog.getContext()), false);
        // Any other device type, or null, keeps the layout's default illustration.
        if(deviceType == DingerDeviceType.CLEER) {
            ((ImageView) view.findViewById(R.id.minutes_home_device_disconnected_illustration)).setImageResource(R.drawable.minutes_home_device_disconnected_cleer_illustration);
        }
        AppCompatButton confirmButton = (AppCompatButton) view.findViewById(R.id.minutes_home_device_disconnected_confirm);
        ((TextView) view.findViewById(R.id.minutes_home_device_disconnected_subtitle)).setText(this.buildSubtitle(context));
        view.findViewById(R.id.minutes_home_device_disconnected_close).setOnClickListener((View v) -> dismissDialog(dialog, v));
        confirmButton.setOnClickListener((View v) -> dismissDialog(dialog, v));
        // Sets the label to 7 before the timer starts, so the button never shows an empty label
        // before the first tick.
        this.updateCountdownText(context, confirmButton, COUNTDOWN_SECONDS);
        DisconnectedCountdownTimer timer = new DisconnectedCountdownTimer(context, confirmButton, dialog);
        dialog.setBody(view).setFloatingSurface(true);
        // The countdown runs only while the sheet is showing. Cancelling on dismiss stops further
        // ticks from relabelling the button and stops onFinish from dismissing the sheet again.
        dialog.setOnShowListener((DialogInterface dialogInterface) -> startTimer(timer, dialogInterface));
        dialog.setOnDismissListener((DialogInterface dialogInterface) -> cancelTimer(timer, dialogInterface));
        dialog.show();
        return dialog;
    }

}
