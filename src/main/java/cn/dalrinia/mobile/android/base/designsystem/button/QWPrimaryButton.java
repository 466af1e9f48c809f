/*
 * A FrameLayout that wraps a MaterialButton with a centred loading indicator to make a primary
 * action button with size presets, a loading state and gated clicks. Taps on the inner button go
 * to dispatchClick, which calls the listener stored by setOnClickListener, passing this wrapper as
 * the view, only when interactionGate allows it. updateEnabledState passes the enabled and loading
 * flags to the gate and disables the inner button while loading. The constructor records the
 * button's default widths and padding before styling it, so that setSize can restore them when
 * leaving SHEET_ACTION.
 */
package cn.dalrinia.mobile.android.base.designsystem.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;

import com.google.android.material.button.MaterialButton;

import unnamed.ColorStateListLoader;
import unnamed.LoadGate;
import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.StringRes;
import unnamed.TextViewHelper;

public final class QWPrimaryButton extends FrameLayout {
    /**
     * Applied to the inner button only when it is disabled and not loading; a loading button stays
     * fully opaque.
     */
    public static final float DISABLED_ALPHA = 0.4f;

    public enum Size {
        STANDARD,
        COMPACT,
        SHEET_ACTION,
        LARGE
    }

    public final MaterialButton button;
    public final QWLoadingIndicator loadingIndicator;
    /**
     * Kept current by updateEnabledState, consulted by dispatchClick through tryTrigger, and
     * cleared by resetInteraction through resetTrigger.
     */
    public final LoadGate interactionGate = new LoadGate(0);
    /**
     * These four defaults are read right after the MaterialButton is created and before any
     * styling, and setSize restores them for every size except SHEET_ACTION.
     */
    public final int defaultMinWidth;
    public final int defaultMinimumWidth;
    public final int defaultPaddingStart;
    public final int defaultPaddingEnd;
    @Nullable
    public View.OnClickListener clickListener;
    public boolean loading;
    public Size size = Size.STANDARD;

    public QWPrimaryButton(@NonNull Context context) {
        this(context, null);
    }

    public QWPrimaryButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QWPrimaryButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.qw_control_min_height));
        button = new MaterialButton(context);
        defaultMinWidth = button.getMinWidth();
        defaultMinimumWidth = button.getMinimumWidth();
        defaultPaddingStart = button.getPaddingStart();
        defaultPaddingEnd = button.getPaddingEnd();
        button.setAllCaps(false);
        button.setInsetTop(0);
        button.setInsetBottom(0);
        button.setMinHeight(0);
        button.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.qw_radius_4xl));
        button.setElevation(0f);
        button.setStateListAnimator(null);
        button.setTextAppearance(R.style.TextAppearance_QW_BodyLargeMedium);
        button.setTextColor(ColorStateListLoader.getColorStateList(context, R.color.qw_primary_button_text_tint));
        button.setBackgroundTintList(ResourcesCompat.getColorStateList(context.getResources(), R.color.qw_primary_button_background_tint, context.getTheme()));
        // Routing the inner button's click through dispatchClick is what applies the gate and the
        // null-listener check.
        button.setOnClickListener(view -> dispatchClick());
        addView(button, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingIndicator = new QWLoadingIndicator(context);
        loadingIndicator.setSize(QWLoadingIndicator.Size.SMALL);
        loadingIndicator.setTint(context.getColor(R.color.qw_on_core));
        loadingIndicator.setVisibility(GONE);
        // The indicator gets a fixed 24dp box centred over the button.
        LayoutParams syncParams = new LayoutParams(dpToPx(24), dpToPx(24));
        syncParams.gravity = Gravity.CENTER;
        addView(loadingIndicator, syncParams);
        // button is assigned by now, so this call also sets the inner button's enabled state and
        // alpha.
        updateEnabledState();
    }

    public void setText(@Nullable CharSequence text) {
        button.setText(text);
    }

    public void setText(@StringRes int text) {
        button.setText(text);
    }

    public void setSize(@NonNull Size nextSize) {
        size = nextSize;
        boolean compact = nextSize == Size.COMPACT;
        boolean sheetAction = nextSize == Size.SHEET_ACTION;
        boolean large = nextSize == Size.LARGE;
        // Minimum height: COMPACT and SHEET_ACTION give 44dp, LARGE 56dp and STANDARD 48dp; for
        // example, LARGE at density 2.0 becomes 112px.
        setMinimumHeight(dpToPx(compact ? 44 : sheetAction ? 44 : large ? 56 : 48));
        button.setCornerRadius(dpToPx(compact ? 20 : sheetAction ? 22 : large ? 28 : 24));
        button.setTextAppearance(compact || sheetAction
                ? R.style.TextAppearance_DalriNia_BaseMedium
                : R.style.TextAppearance_QW_BodyLargeMedium);
        // SHEET_ACTION clears the minimum widths and uses 20dp side padding, so the button fits
        // its text; other sizes restore the recorded defaults.
        button.setMinWidth(sheetAction ? 0 : defaultMinWidth);
        button.setMinimumWidth(sheetAction ? 0 : defaultMinimumWidth);
        button.setPaddingRelative(
                sheetAction ? dpToPx(20) : defaultPaddingStart,
                button.getPaddingTop(),
                sheetAction ? dpToPx(20) : defaultPaddingEnd,
                button.getPaddingBottom()
        );
        TextViewHelper.setLineHeight(button, dpToPx(24));
        // COMPACT gets a 40dp button inside a container of at least 44dp, and SHEET_ACTION gets
        // 44dp; the other sizes fill the container.
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                compact ? dpToPx(40) : sheetAction ? dpToPx(44) : ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        button.setLayoutParams(params);
        // setTextAppearance can replace the text color, so reapplying the loading state sets the
        // color that matches it again.
        setLoading(loading);
        requestLayout();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            // The text is made transparent instead of cleared, so the button keeps its size while
            // the indicator shows over it.
            button.setTextColor(Color.TRANSPARENT);
        } else {
            button.setTextColor(ColorStateListLoader.getColorStateList(getContext(), R.color.qw_primary_button_text_tint));
        }
        loadingIndicator.setVisibility(loading ? VISIBLE : GONE);
        setContentDescription(loading ? getResources().getString(R.string.toast_type_loading) : null);
        updateEnabledState();
    }

    public boolean isLoading() {
        return loading;
    }

    public void resetInteraction() {
        interactionGate.resetTrigger();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // button is null until the constructor assigns it, so a call made before then only updates
        // this container.
        if (button != null) {
            button.setEnabled(enabled && !loading);
            updateEnabledState();
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // super is not called, so this container has no click handler of its own; clicks reach the
        // listener only through the inner button.
        clickListener = listener;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Compact buttons extend their touch area to the whole container.
        if (size == Size.COMPACT) {
            // The rect is rebuilt on each layout in local coordinates, so the whole container
            // forwards touches to the 40dp compact button.
            setTouchDelegate(new TouchDelegate(new Rect(0, 0, getWidth(), getHeight()), button));
        } else {
            setTouchDelegate(null);
        }
    }

    public final void updateEnabledState() {
        // The gate is updated before the button, so both reflect the same enabled and loading
        // values.
        interactionGate.update(isEnabled(), loading);
        if (button != null) {
            button.setEnabled(isEnabled() && !loading);
            // Enabled gives alpha 1, loading gives 1 even when disabled, and disabled while not
            // loading gives 0.4.
            button.setAlpha(isEnabled() || loading ? 1f : DISABLED_ALPHA);
        }
    }

    public final void dispatchClick() {
        View.OnClickListener listener = this.clickListener;
        // The listener is read once into a local, and tryTrigger runs only when a listener is
        // present.
        if (listener != null && interactionGate.tryTrigger()) {
            listener.onClick(this);
        }
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel; for example, 24dp at density 2.75 is 66px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
