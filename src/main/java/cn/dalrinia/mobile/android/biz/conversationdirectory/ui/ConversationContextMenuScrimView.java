/*
 * Full-size dimming overlay that leaves a pill-shaped hole over one anchor view, with a shadow
 * around that hole. show records the anchor and computes the hole, onLayout recomputes it when the
 * overlay moves or resizes, and onDraw paints the scrim and then erases the hole. hide and
 * onDetachedFromWindow empty the hole, and an empty hole means the whole view is dimmed.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.dalrinia.mobile.android.R;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ElevatedShadowDrawable;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/** Scrim that keeps the anchor view visible through a rounded hole. */
public final class ConversationContextMenuScrimView extends View {
    @NonNull
    public final Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    public final RectF holeBounds = new RectF();
    @NonNull
    public final int[] anchorLocation = new int[2];
    @NonNull
    public final int[] selfLocation = new int[2];
    /**
     * Created once per view and re-bounded around the hole on every draw.
     */
    @NonNull
    public final ElevatedShadowDrawable shadow;
    /**
     * Weak, so the overlay does not keep the anchor alive; a cleared reference yields an empty
     * hole.
     */
    @Nullable
    public WeakReference<View> anchorView;

    @MethodOnlyMarker
    public ConversationContextMenuScrimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scrimPaint.setColor(context.getColor(R.color.qw_dialog_mask));
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.shadow = ElevatedShadowDrawable.createDefault(context);
        // Renders this view in a software layer, which is where the CLEAR-mode cut-out in onDraw
        // is drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @MethodOnlyMarker
    public ConversationContextMenuScrimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Mask 4 keeps attrs and sets defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public ConversationContextMenuScrimView(@NonNull Context context) {
        // Mask 6 sets both bits, so attrs becomes null and defStyleAttr 0.
        this(context, null, 0, 6, null);
    }

    /** Fills in the defaults for attrs and defStyleAttr selected by the mask bits. */
    public ConversationContextMenuScrimView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0; context always
        // passes through.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The hole is computed immediately, but it stays empty until both views have a size; the next
     * onLayout then fills it in.
     */
    public final void show(@NonNull View anchor) {
        setVisibility(View.VISIBLE);
        this.anchorView = new WeakReference<>(anchor);
        updateHoleBounds();
        invalidate();
    }

    public final void hide() {
        // INVISIBLE rather than GONE, so the overlay keeps its place in layout.
        setVisibility(View.INVISIBLE);
        this.anchorView = null;
        this.holeBounds.setEmpty();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // The anchor reference is kept, so a later layout can rebuild the hole.
        this.holeBounds.setEmpty();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into an offscreen layer lets the CLEAR paint erase only the scrim and shadow,
        // not the content beneath this view.
        int layer = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), this.scrimPaint);
        if (!this.holeBounds.isEmpty()) {
            // The shadow goes down before the cut-out, so the part under the hole is erased and
            // only the rim outside it remains.
            drawShadow(canvas);
            // Half the height as the corner radius makes a pill; a 48-pixel-tall hole uses a
            // radius of 24.
            float radius = this.holeBounds.height() / 2f;
            canvas.drawRoundRect(this.holeBounds, radius, radius, this.clearPaint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateHoleBounds();
    }

    /** Maps the anchor's on-screen bounds into this view, clipped to its size. */
    public final void updateHoleBounds() {
        View anchor = this.anchorView != null ? this.anchorView.get() : null;
        this.holeBounds.setEmpty();
        // Leaves the hole empty when the anchor is gone, not shown, or either view has no size
        // yet.
        if (anchor == null || !anchor.isShown() || anchor.getWidth() <= 0
                || anchor.getHeight() <= 0 || getWidth() <= 0 || getHeight() <= 0) return;
        anchor.getLocationOnScreen(this.anchorLocation);
        getLocationOnScreen(this.selfLocation);
        // Converts screen coordinates to local ones. With the anchor at screen (40, 300), this
        // view at (0, 100) and an anchor of 200×48, the hole becomes (40, 200, 240, 248).
        float left = this.anchorLocation[0] - this.selfLocation[0];
        float top = this.anchorLocation[1] - this.selfLocation[1];
        this.holeBounds.set(left, top, left + anchor.getWidth(), top + anchor.getHeight());
        // Clips the hole to this view; when the anchor lies entirely outside, the hole is emptied.
        if (!this.holeBounds.intersect(0f, 0f, getWidth(), getHeight())) this.holeBounds.setEmpty();
    }

    public final void drawShadow(Canvas canvas) {
        ElevatedShadowDrawable drawable = this.shadow;
        // Grows the hole by the drawable's insets, the horizontal one on both sides, so the shadow
        // extends past the anchor's edges.
        drawable.setBounds((int) this.holeBounds.left - drawable.horizontalInset,
                (int) this.holeBounds.top - drawable.topInset,
                (int) this.holeBounds.right + drawable.horizontalInset,
                (int) this.holeBounds.bottom + drawable.bottomInset);
        drawable.draw(canvas);
    }
}
