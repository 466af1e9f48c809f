package com.obtaren.qwnote.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.obtaren.qwnote.ui.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Wraps a long alert message and keeps it inside the dialog panel.
 */
public final class QNLongAlertDialogMessageScrollView extends NestedScrollView {
    @MethodOnlyMarker
    public QNLongAlertDialogMessageScrollView(@NonNull Context context) {
        // Leaves attrs null, so only theme defaults apply.
        this(context, null);
    }

    /** Creates a message container view owned by the alert dialog panel. */
    @MethodOnlyMarker
    public QNLongAlertDialogMessageScrollView(
            @NonNull Context context,
            @Nullable AttributeSet attrs
    ) {
        // Mask 4 keeps attrs and replaces defStyleAttr with 0.
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public QNLongAlertDialogMessageScrollView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }

    // Bit 2 of defaultsMask replaces attrs with null, bit 4 replaces defStyleAttr with 0.
    public QNLongAlertDialogMessageScrollView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dialog should grow for short messages, then switch to internal scrolling at this cap.
        int maxHeight =
                getResources().getDimensionPixelSize(R.dimen.qwennote_long_alert_dialog_message_max_height);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED gets the cap itself; otherwise the smaller limit wins. Example: parent
        // allows 900px and the cap is 600px, giving 600px; parent allows 400px, giving 400px.
        int boundedHeight =
                heightMode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(heightSize, maxHeight);
        // An EXACTLY parent keeps an exact size, clamped to the cap. Other modes become AT_MOST,
        // so a short message wraps and a long one scrolls inside the cap.
        int clampedHeightSpec =
                MeasureSpec.makeMeasureSpec(
                        boundedHeight,
                        heightMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST
                );

        super.onMeasure(widthMeasureSpec, clampedHeightSpec);
    }
}
