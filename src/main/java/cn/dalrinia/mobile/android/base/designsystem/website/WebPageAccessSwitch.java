package cn.dalrinia.mobile.android.base.designsystem.website;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import cn.dalrinia.mobile.android.R;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import kotlin.Unit;
import android.annotation.Nullable;

/**
 * Custom-drawn switch. A click never changes checked here. It only passes the proposed value to
 * the listener, and the displayed state changes only through setCheckedAndEnabled. With no
 * listener, a click changes nothing.
 */
public final class WebPageAccessSwitch extends View {

    @NonNull
    public final Paint borderPaint;
    public boolean checked;
    @Nullable
    public Function1<? super Boolean, Unit> checkedChangeListener;
    @NonNull
    public final Paint knobPaint;
    @NonNull
    public final Paint trackPaint;
    @NonNull
    public final RectF trackRect;

    public WebPageAccessSwitch(@NonNull Context context) {
        super(context);
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 0.5f);
        this.borderPaint = paint;
        this.trackRect = new RectF();
        setClickable(true);
        setFocusable(true);
        setMinimumWidth(WebPageAccessUiKt.dpToPx(context, 44));
        setMinimumHeight(WebPageAccessUiKt.dpToPx(context, 44));
    }

    public final void setCheckedAndEnabled(boolean checked, boolean enabled) {
        this.checked = checked;
        setEnabled(enabled);
        // A disabled switch is drawn at 40% opacity.
        setAlpha(enabled ? 1.0f : 0.4f);
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2.0f;
        int height = WebPageAccessUiKt.dpToPx(getContext(), 22);
        // The 40x22dp track is clamped to the view size and centered. In a 44x44dp view it sits
        // 2dp from each side and 11dp from top and bottom.
        float trackHeight = Math.min(height, getHeight());
        int width = WebPageAccessUiKt.dpToPx(getContext(), 40);
        float trackWidth = Math.min(width, getWidth());
        float cx = (getWidth() - trackWidth) / 2.0f;
        RectF rectF = this.trackRect;
        float f = trackHeight / 2.0f;
        rectF.set(cx, cy - f, cx + trackWidth, f + cy);
        this.trackPaint.setColor(getContext().getColor(this.checked ? R.color.qw_control_active : R.color.qwdt_color_controls_switch_track_normal));
        // A corner radius of half the track height gives rounded pill ends.
        canvas.drawRoundRect(this.trackRect, f, f, this.trackPaint);
        int width2 = WebPageAccessUiKt.dpToPx(getContext(), 9);
        float radius = width2;
        float inset = WebPageAccessUiKt.dpToPx(getContext(), 2);
        // A 9dp knob radius plus a 2dp inset leaves 2dp between knob and track on every side of a
        // 22dp-high track.
        float knobCx = this.checked ? (this.trackRect.right - inset) - radius : this.trackRect.left + inset + radius;
        this.knobPaint.setColor(getContext().getColor(R.color.qwdt_color_controls_switch_knob));
        this.borderPaint.setColor(getContext().getColor(R.color.qw_border_light));
        canvas.drawCircle(knobCx, cy, radius, this.knobPaint);
        // The 0.5dp outline is drawn after the fill so it stays visible around a light knob.
        canvas.drawCircle(knobCx, cy, radius, this.borderPaint);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName("android.widget.Switch");
        AccessibilityNodeInfoCompat compat = new AccessibilityNodeInfoCompat(info);
        compat.setCheckable(true);
        compat.setChecked(this.checked);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 44x44dp as the touch target, resolved against the parent's constraints.
        int width = WebPageAccessUiKt.dpToPx(getContext(), 44);
        int width2 = View.resolveSize(width, widthMeasureSpec);
        int height = WebPageAccessUiKt.dpToPx(getContext(), 44);
        int height2 = View.resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width2, height2);
    }

    @Override
    public boolean performClick() {
        // When disabled, returns false without calling super or notifying the listener.
        if (!isEnabled()) {
            return false;
        }
        super.performClick();
        boolean nextChecked = !this.checked;
        Function1<? super Boolean, Unit> function1 = this.checkedChangeListener;
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(nextChecked));
        }
        return true;
    }

    public final void setOnCheckedChangeListener(@NonNull Function1<? super Boolean, Unit> checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }
}
