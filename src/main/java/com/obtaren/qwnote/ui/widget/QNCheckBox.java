/*
 * A check box drawn entirely by its background. The constructor reads the size variant attribute
 * and resolves dp metrics through QNCheckBoxKt. It then removes the standard button drawable and
 * installs the state-list background. Finally it fixes the minimum size to the metrics' control
 * size.
 */
package com.obtaren.qwnote.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.obtaren.qwnote.ui.R;

import kotlin.math.MathKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class QNCheckBox extends AppCompatCheckBox {

    @NonNull
    private final QNCheckBoxMetrics metrics;

    private final int sizeVariant;

    @MethodOnlyMarker
    public QNCheckBox(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public QNCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public QNCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qwennote_CheckBox, defStyleAttr, 0);
        // A missing qwennote_checkboxSize attribute gives 0, the medium variant.
        sizeVariant = typedArray.getInt(R.styleable.qwennote_CheckBox_qwennote_checkboxSize, 0);
        typedArray.recycle();
        metrics = QNCheckBoxKt.resolveCheckBoxMetrics(sizeVariant);
        // With no button drawable and zero padding, the background alone shows the checked and
        // unchecked states.
        setButtonDrawable(null);
        setBackground(QNCheckBoxKt.createCheckBoxBackground(context, metrics));
        setGravity(Gravity.CENTER);
        // Converts dp to px, e.g. 24 dp at density 2.75 is 66 px. Both the TextView min size and
        // the View minimum size are set so that either measuring path honours it.
        int size = MathKt.roundToInt(metrics.getControlSizeDp() * getResources().getDisplayMetrics().density);
        setMinHeight(size);
        setMinWidth(size);
        setMinimumHeight(size);
        setMinimumWidth(size);
        setPadding(0, 0, 0, 0);
    }

    /**
     * Bit 2 of mask drops attrs and bit 4 substitutes AppCompat's checkboxStyle. The one-argument
     * constructor passes 6 (null attrs, checkboxStyle); the two-argument one passes 4 (its attrs,
     * checkboxStyle).
     */
    public QNCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context,
                (mask & 2) != 0 ? null : attrs,
                (mask & 4) != 0 ? androidx.appcompat.R.attr.checkboxStyle : defStyleAttr);
    }
}
