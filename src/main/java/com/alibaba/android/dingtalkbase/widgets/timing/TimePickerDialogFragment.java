/*
 * Bottom sheet that lets the user pick a date and time from a TimePickerView and reports the
 * choice through OnTimeSelectedListener. initViews binds the layout's views and wires four click
 * handlers to static methods that take the fragment: dismiss closes the sheet, info shows a toast,
 * confirm reads the picker's calendar, and the bottom hint text reports a cancel. The hint text is
 * copied into its view only in initViews, so it must be set before the views are bound. The
 * listener is read at click time, and confirmSelection depends on the timeFormat that initViews
 * creates.
 */
package com.alibaba.android.dingtalkbase.widgets.timing;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDBottomSheetDialogFragment;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.DateFormatFactory;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TimePickerDialogFragment extends DDBottomSheetDialogFragment {
    public TimePickerView timePickerView;
    public DtIconFontTextView dismissButton;
    public DtIconFontTextView infoButton;
    public TextView confirmButton;
    public TextView bottomTextView;
    /**
     * Created in initViews; confirmSelection formats the chosen time with it.
     */
    public SimpleDateFormat timeFormat;

    @Nullable
    public TimePickerDialogFragment.OnTimeSelectedListener listener;

    @NonNull
    public String hintText = "";

    /**
     * Whether a confirmed selection closes the sheet by itself. The rich edit toolbar clears it:
     * its sheet stays open after a confirm until the user closes it (the dismiss button).
     */
    public boolean autoDismiss = true;

    /**
     * Peek height in dp, converted to pixels for the current display in getPeekHeight.
     */
    public static final float DEFAULT_HEIGHT_DP = 350f;
    @NonNull
    public static final Companion COMPANION = new Companion(null);

    public interface OnTimeSelectedListener {
        /**
         * time is the selection formatted with timeFormat, and timeInMillis is the same instant in
         * epoch milliseconds.
         */
        void onTimeSelected(@NonNull String time, long timeInMillis);

        void onCancel();

        void onDismiss();
    }

    @Override
    public boolean isExternalAppChooser() {
        return true;
    }

    @Override
    public int getPeekHeight() {
        return AndTools.dp2px(this.getContext(), DEFAULT_HEIGHT_DP);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dt_rich_edit_time_picker;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViews(@Nullable View root) {
        this.timeFormat = DateFormatFactory.create(this.getContext());
        // When root is null, every view field stays null and no click handler is attached.
        this.timePickerView = root != null ? root.findViewById(R.id.time_picker_view) : null;
        this.dismissButton = root != null ? root.findViewById(R.id.time_picker_dismiss) : null;
        if (this.dismissButton != null) {
            this.dismissButton.setOnClickListener((clicked -> {
                TimePickerDialogFragment.dismissDialog(this, clicked);
            }));
        }
        this.infoButton = root != null ? root.findViewById(R.id.time_picker_info) : null;
        if (this.infoButton != null) {
            this.infoButton.setOnClickListener((clicked -> {
                TimePickerDialogFragment.showTimingInfo(this, clicked);
            }));
        }
        this.confirmButton = root != null ? root.findViewById(R.id.time_picker_confirm) : null;
        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener((clicked -> {
                TimePickerDialogFragment.confirmSelection(this, clicked);
            }));
        }
        this.bottomTextView = root != null ? root.findViewById(R.id.time_picker_bottom_text) : null;
        if(this.bottomTextView != null) {
            // hintText is copied only here, so a later setHintText call does not change the text
            // already shown.
            this.bottomTextView.setText((CharSequence)this.hintText);
        }

        View bottomView = this.bottomTextView;
        if(bottomView != null) {
            // Tapping the hint text reports onCancel but leaves the sheet open.
            bottomView.setOnClickListener((clicked -> {
                TimePickerDialogFragment.cancelSelection(this, clicked);
            }));
        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is told only when one is set, after the base class has run.
        if(this.listener != null) {
            TimePickerDialogFragment.OnTimeSelectedListener current = this.listener;
            if(current != null) {
                current.onDismiss();
            }
        }

    }

    public final void setListener(@NonNull TimePickerDialogFragment.OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public final void setHintText(@NonNull String hintText) {
        // Only initViews reads this, so it affects only views bound after this call.
        this.hintText = hintText;
    }

    public static final void dismissDialog(TimePickerDialogFragment fragment, View view) {
        fragment.dismiss();
    }

    public static final void showTimingInfo(TimePickerDialogFragment fragment, View view) {
        AndTools.showToast(ContextUtils.getString(fragment.getContext(), R.string.dt_im_rich_edit_timing_info), 0x11);
    }

    public static final void confirmSelection(TimePickerDialogFragment fragment, View view) {
        // Nothing happens when the picker was not bound or returns no calendar: there is no
        // listener call and no dismiss.
        Calendar selected = fragment.timePickerView != null ? fragment.timePickerView.getSelectedCalendar() : null;
        if (selected != null) {
            Calendar calendar = Calendar.getInstance();
            // A time in the past is moved to the next whole minute.
            if (calendar.getTimeInMillis() > selected.getTimeInMillis()) {
                // Example: at 10:15:42, a selection of 10:00 becomes 10:16:00.000. A selection
                // equal to or later than now is kept as chosen.
                selected.setTime(calendar.getTime());
                selected.set(Calendar.SECOND, 0);
                selected.set(Calendar.MILLISECOND, 0);
                selected.add(Calendar.MINUTE, 1);
            }

        } else {
            return;
        }

        // The time is formatted after the adjustment, so the text and the milliseconds describe
        // the same instant.
        String timeStr = fragment.timeFormat.format(selected.getTime());
        long timeInMillis = selected.getTimeInMillis();

        if(fragment.listener != null) {
            TimePickerDialogFragment.OnTimeSelectedListener current = fragment.listener;
            if(current != null) {
                current.onTimeSelected(timeStr, timeInMillis);
            }
        }

        // The listener has already been told by the time the sheet closes; with autoDismiss
        // cleared, the sheet stays open.
        if (fragment.autoDismiss) {
            fragment.dismiss();
        }
    }

    public static final void cancelSelection(TimePickerDialogFragment fragment, View view) {
        // The sheet stays open; closing it is left to the listener or the dismiss button.
        if(fragment.listener != null) {
            TimePickerDialogFragment.OnTimeSelectedListener current = fragment.listener;
            if(current != null) {
                current.onCancel();
            }
        }

    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int flags) {}
    }
}
