/*
 * A custom-drawn on/off switch. onDraw paints a pill-shaped track and a round knob with a soft
 * shadow, placed by the checked flag, and onMeasure gives it a 48dp-square default size. The flag
 * changes only through updateState. A tap runs performClick, which reports the requested new value
 * to the listener from setOnCheckedChangeListener but leaves the flag as it is, so the owner must
 * call updateState to move the knob. Accessibility nodes report the view as a checkable switch.
 */
package cn.dalrinia.mobile.android.base.designsystem.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import cn.dalrinia.mobile.android.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
public final class QWSwitch extends View {
    @Deprecated
    public static final int DEFAULT_WIDTH_DP = 48;
    @Deprecated
    public static final int DEFAULT_HEIGHT_DP = 48;
    @Deprecated
    public static final int TRACK_HEIGHT_DP = 28;
    @Deprecated
    public static final int KNOB_SIZE_DP = 24;

    @NonNull
    public static final QWSwitch.Companion Companion = new QWSwitch.Companion(0);

    @NonNull
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @NonNull
    public final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @NonNull
    public final Paint borderPaint;

    @NonNull
    public final Paint shadowPaint;

    @NonNull
    public final RectF trackRect;

    public boolean checked;

    @Nullable
    public Function1<? super Boolean, Unit> checkedChangeListener;

    @MethodOnlyMarker
    public QWSwitch(@NonNull Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    @MethodOnlyMarker
    public QWSwitch(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(getResources().getDisplayMetrics().density * 0.5f);
        this.borderPaint = paint3;
        this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackRect = new RectF();
        setClickable(true);
        setFocusable(true);
    }

    public QWSwitch(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask drops attributeSet; the one-argument constructor passes it with null.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public final int dpToPx(int value) {
        // Truncates rather than rounds, so 12dp at density 2.625 is 31px, where
        // ChatViewUtilsKt.dpToPx gives 32.
        return (int) ((value * getResources().getDisplayMetrics().density));
    }

    public final void updateState(boolean checked, boolean enabled) {
        this.checked = checked;
        setEnabled(enabled);
        // Disabled switches draw at 40% opacity and, through setEnabled, make performClick ignore
        // taps.
        setAlpha(enabled ? 1f : 0.4f);
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        // The vertical centre of the view, which the track and the knob share.
        float trackTop = getHeight() / 2.0f;
        float measuredTrackHeightPx = dpToPx(28);
        float viewHeight = getHeight();
        // The track is 28dp tall and 48dp wide, but it shrinks to fit a smaller view.
        if (measuredTrackHeightPx > viewHeight) {
            measuredTrackHeightPx = viewHeight;
        }
        float measuredTrackWidthPx = dpToPx(48);
        float viewWidth = getWidth();
        if (measuredTrackWidthPx > viewWidth) {
            measuredTrackWidthPx = viewWidth;
        }
        float trackLeft = (getWidth() - measuredTrackWidthPx) / 2.0f;
        RectF rectF = this.trackRect;
        float divisor = 2;
        // Spans trackLeft to trackLeft plus the full width. At density 3 in a 144px-square view,
        // the track runs 0 to 144 across and 30 to 114 down.
        rectF.set(trackLeft, trackTop - (measuredTrackHeightPx / divisor), (measuredTrackWidthPx / divisor) + (measuredTrackWidthPx / divisor) + trackLeft, trackTop + (measuredTrackHeightPx / divisor));
        this.trackPaint.setColor(getContext().getColor(this.checked ? R.color.qw_control_active : R.color.qwdt_color_controls_switch_track_normal));
        // A corner radius of half the track height gives round ends.
        canvas.drawRoundRect(this.trackRect, measuredTrackHeightPx / divisor, measuredTrackHeightPx / divisor, this.trackPaint);
        float knobRadius = dpToPx(12);
        float knobInset = dpToPx(2);
        // The knob sits 2dp inside the right end when checked and the left end otherwise. With the
        // track above, unchecked x is 0+6+36 = 42 and checked x is 144-6-36 = 102.
        float knobX = this.checked ? (this.trackRect.right - knobInset) - knobRadius : (this.trackRect.left + knobInset) + knobRadius;
        this.shadowPaint.setColor(getContext().getColor(R.color.qwdt_color_palette_neutral_neutral_10));
        // The shadow is drawn first, 2dp lower and 2dp larger in radius, so the knob covers all
        // but its lower edge.
        canvas.drawCircle(knobX, trackTop + dpToPx(2), knobRadius + dpToPx(2), this.shadowPaint);
        this.knobPaint.setColor(getContext().getColor(R.color.qwdt_color_controls_switch_knob));
        this.borderPaint.setColor(getContext().getColor(R.color.qw_border_light));
        canvas.drawCircle(knobX, trackTop, knobRadius, this.knobPaint);
        canvas.drawCircle(knobX, trackTop, knobRadius, this.borderPaint);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo accessibilityNodeInfo) {
        accessibilityNodeInfo.getClass();
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // The class name and checkable state let accessibility services announce it as a switch
        // with its on/off value.
        accessibilityNodeInfo.setClassName("android.widget.Switch");
        AccessibilityNodeInfoCompat compat = new AccessibilityNodeInfoCompat(accessibilityNodeInfo);
        compat.setCheckable(true);
        compat.setChecked(this.checked);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 48dp unless the parent's spec is exact or caps it below that.
        setMeasuredDimension(View.resolveSize(dpToPx(48), widthMeasureSpec), View.resolveSize(dpToPx(48), heightMeasureSpec));
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            // A disabled switch returns false without calling super, so no OnClickListener runs.
            return false;
        }
        super.performClick();
        Function1<? super Boolean, Unit> function1 = this.checkedChangeListener;
        if (function1 != null) {
            // Passes the opposite of the current state but does not store it. With no listener
            // set, the tap changes nothing visible.
            function1.invoke(!this.checked);
        }
        return true;
    }

    public final void setOnCheckedChangeListener(@Nullable Function1<? super Boolean, Unit> function1) {
        this.checkedChangeListener = function1;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int value) {
        }
    }
}
