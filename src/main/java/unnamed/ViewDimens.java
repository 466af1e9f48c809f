package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * View sizing and styling helpers the remote task views (home, device menu, composer action, target
 * picker) build their views with: dp conversion, rounded/tinted backgrounds, ripples, text and icon
 * views, and binding a RemoteControl to a view. Written from those callers; ViewDimens2 is the same set.
 */
public class ViewDimens {
    /** Pressed-state ripple colour of the remote task controls (GUESS: a 12% black). */
    private static final int RIPPLE_COLOR = 0x1F000000;

    protected ViewDimens() {
    }

    /** [dp] density-independent pixels in whole pixels on [view]'s display. */
    public static int dp(View view, int dp) {
        return dpToPx(view.getContext(), dp);
    }

    public static int dpToPx(View view, int dp) {
        return dpToPx(view.getContext(), dp);
    }

    private static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** A single-line-agnostic text view in [sizeSp] and the colour resource [colorRes]. */
    public static TextView textView(Context context, float sizeSp, int colorRes) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(context.getColor(colorRes));
        return view;
    }

    /** A design-system icon showing [asset], tinted with the colour resource [colorRes]. */
    public static QWIcon icon(Context context, QWDesignAsset asset, int colorRes) {
        QWIcon icon = new QWIcon(context);
        icon.setDesignAsset(asset);
        icon.setImageTintList(ColorStateList.valueOf(context.getColor(colorRes)));
        return icon;
    }

    public static View createIconView(Context context, QWDesignAsset asset, int colorRes) {
        return icon(context, asset, colorRes);
    }

    /** A rounded rectangle filled with the colour resource [colorRes], corners [radiusDp]. */
    public static GradientDrawable roundedBackground(View view, int colorRes, int radiusDp) {
        return roundedBackground(view.getContext(), colorRes, (float) radiusDp);
    }

    public static GradientDrawable roundedBackground(Context context, int colorRes, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(context.getColor(colorRes));
        drawable.setCornerRadius(dpToPx(context, radiusDp));
        return drawable;
    }

    /** A rounded popover-coloured background (the device menu's card; GUESS: the popover colour). */
    public static GradientDrawable roundedBackground(Context context, float radiusDp) {
        return roundedBackground(context, R.color.qwdt_color_backgrounds_popover_material, radiusDp);
    }

    /** A small rounded shape filled with the colour resource [colorRes] (the device status dot). */
    public static GradientDrawable tintedBackground(Context context, int colorRes, float radiusDp) {
        return roundedBackground(context, colorRes, radiusDp);
    }

    /** A press ripple clipped to corners of [radiusDp], for foregrounds of clickable views. */
    public static Drawable roundedForeground(View view, int radiusDp) {
        return selectableBackground(view, radiusDp);
    }

    public static Drawable selectableBackground(View view, int radiusDp) {
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(0xFFFFFFFF);
        mask.setCornerRadius(dpToPx(view.getContext(), radiusDp));
        return new RippleDrawable(ColorStateList.valueOf(RIPPLE_COLOR), null, mask);
    }

    /** Gives [view] a press ripple as foreground unless it has one. */
    public static void applyPressFeedback(View view) {
        if (view.getForeground() == null) {
            view.setForeground(selectableBackground(view, 0));
        }
    }

    /** The remote task controls' common view settings (GUESS: reachable by accessibility services). */
    public static void applyViewDefaults(View view) {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Shows [view] for a visible [control] (GONE otherwise), enables it when the control is enabled
     * and not busy, labels it for accessibility, and runs [action] on a click while it is enabled.
     */
    public static void bindControl(View view, RemoteControl control, Function0<Unit> action) {
        view.setVisibility(control.visible ? View.VISIBLE : View.GONE);
        boolean active = control.enabled && !control.busy;
        view.setEnabled(active);
        view.setContentDescription(control.label);
        view.setOnClickListener(v -> {
            if (control.visible && control.enabled && !control.busy) {
                action.invoke();
            }
        });
    }
}
