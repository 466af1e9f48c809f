/*
 * Lays out one connector row horizontally: a 48 dp icon, a label that takes the remaining width,
 * and a toggle centered in a column of at least 48 x 44 dp. bind copies a ConnectorRow into the
 * icon, label and ConnectorInstalledToggle, disables the toggle for rows ComposerStateMapper marks
 * non-actionable, and dims the icon and label for rows whose action display is INSTALL. bind also
 * records showDivider and invalidates, and onDraw then draws a hairline along the top edge that
 * starts at a 68 dp inset. Whole-dp sizes go through dpToPx, which truncates toward zero.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorRowActionDisplay;
import cn.dalrinia.mobile.android.biz.connector.home.ConnectorIconBindingKt;
import cn.dalrinia.mobile.android.biz.connector.home.ConnectorInstalledToggle;

import unnamed.ComposerStateMapper;
import unnamed.ConnectorRow;
import unnamed.ConnectorView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nComposerConnectorPickerSheet.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ComposerConnectorPickerSheet.kt\ncn/dalrinia/mobile/android/biz/composerpicker/ComposerConnectorPickerRowView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,327:1\n1#2:328\n*E\n")
final class ComposerConnectorPickerRowView extends LinearLayout {
    /**
     * These sizes are in dp; the integer ones go through dpToPx, while the 0.5 dp divider width is
     * multiplied by density directly because dpToPx takes an int.
     */
    @Deprecated
    public static final int ICON_SIZE_DP = 48;
    @Deprecated
    public static final int PADDING_SMALL_DP = 4;
    @Deprecated
    public static final int PADDING_LARGE_DP = 16;
    @Deprecated
    public static final int DIVIDER_INSET_DP = 68;
    @Deprecated
    public static final float DIVIDER_WIDTH_DP = 0.5F;
    @Deprecated
    public static final float DISABLED_ALPHA = 0.4F;

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final ConnectorInstalledToggle toggle;
    /**
     * Divider thickness in pixels, used both as the paint stroke width and to offset the line by
     * half a stroke.
     */
    public final float dividerWidth;
    /**
     * X position in pixels where the divider begins; for example, density 2.0 gives 68 * 2 = 136
     * px, which clears the 4 dp padding plus the 48 dp icon.
     */
    public final float dividerStartX;

    @NonNull
    public final Paint dividerPaint;
    /**
     * Written by bind and read by onDraw; it starts false, so an unbound row draws no divider.
     */
    public boolean showDivider;

    /**
     * Wraps the toggle so the toggle column keeps its minimum size even when the toggle itself is
     * smaller.
     */
    @NonNull
    public final FrameLayout toggleContainer;

    public ComposerConnectorPickerRowView(@NonNull Context context) {
        super(context);
        // Fails fast with NullPointerException on a null context.
        context.getClass();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Accessibility services skip the icon; the
        // label below gets the same setting.
        imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.icon = imageView;
        this.label = new TextView(context);
        this.toggle = new ConnectorInstalledToggle(context);
        FrameLayout frameLayout = new FrameLayout(context);
        // The toggle column is at least 48 x 44 dp, with the toggle centered inside
        // it.
        frameLayout.setMinimumWidth(dpToPx(48));
        frameLayout.setMinimumHeight(dpToPx(44));
        frameLayout.addView(this.toggle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.toggleContainer = frameLayout;
        // Example: density 3.0 gives a 1.5 px stroke; going through dpToPx would have truncated
        // 0.5 dp to 0 first.
        this.dividerWidth = getResources().getDisplayMetrics().density * DIVIDER_WIDTH_DP;
        this.dividerStartX = dpToPx(DIVIDER_INSET_DP);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getColor(R.color.qw_border_medium));
        paint.setStrokeWidth(this.dividerWidth);
        this.dividerPaint = paint;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // At density 2.0 this is 8 px at the start and end and 32 px at the top and bottom, so the
        // divider sits 32 px above the content.
        setPadding(dpToPx(PADDING_SMALL_DP), dpToPx(PADDING_LARGE_DP), dpToPx(PADDING_SMALL_DP), dpToPx(PADDING_LARGE_DP));
        // A LinearLayout skips onDraw by default, so without this call the divider would never be
        // drawn.
        setWillNotDraw(false);
        addView(imageView, new LinearLayout.LayoutParams(dpToPx(ICON_SIZE_DP), dpToPx(ICON_SIZE_DP)));
        this.label.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
        this.label.setTextColor(context.getColor(R.color.qw_text_primary));
        this.label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // A zero width with weight 1 makes the label fill whatever the icon and the toggle column
        // leave, so long names cannot push the toggle off screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        layoutParams.setMarginStart(dpToPx(PADDING_LARGE_DP));
        addView(this.label, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 12 dp gap between the label and the toggle column.
        layoutParams2.setMarginStart(dpToPx(12));
        addView(frameLayout, layoutParams2);
    }

    /**
     * Rebinding a recycled view resets the divider, the text, the toggle state and all three
     * alphas, so no state from the previous row remains.
     */
    public final void bind(@NonNull ConnectorRow connectorRow, @NonNull ConnectorView connectorView, boolean showDivider) {
        // Both arguments are checked for null before any view is changed.
        connectorRow.getClass();
        connectorView.getClass();
        this.showDivider = showDivider;
        ImageView imageView = this.icon;
        String id = connectorRow.id;
        String logoUrl = connectorRow.logoUrl;
        String name = connectorRow.name;
        String iconName = connectorRow.iconName;
        // The icon is requested at the same pixel size as its 48 dp layout slot, with the
        // qw_radius_xxl corner dimension and a fixed source tag.
        int pxSize = dpToPx(ICON_SIZE_DP);
        ConnectorIconBindingKt.showConnectorIcon(imageView, id, logoUrl, name, iconName, pxSize, getContext().getResources().getDimensionPixelSize(R.dimen.qw_radius_xxl), "composer-connector", true);
        this.label.setText(connectorRow.name);
        this.toggle.render(connectorRow, connectorView);
        // This check runs after render, so a non-actionable row ends up disabled whatever render
        // set; an actionable row keeps render's state.
        if (!ComposerStateMapper.INSTANCE.isActionable(connectorRow)) {
            this.toggle.setEnabled(false);
        }
        // Rows that still need installing are dimmed, but their toggle stays fully opaque.
        boolean needsInstall = connectorRow.actionDisplay == ConnectorRowActionDisplay.INSTALL;
        if (needsInstall) {
            this.toggle.setAlpha(1.0f);
        }
        // Both alphas are set on every bind, so a reused view that was dimmed returns to full
        // opacity; for example, INSTALL gives 0.4 and any other display gives 1.0.
        float alpha = needsInstall ? 0.4f : 1.0f;
        this.icon.setAlpha(alpha);
        this.label.setAlpha(alpha);
        // The toggle column is reset to full opacity on every bind, so this method never leaves it
        // dimmed.
        this.toggleContainer.setAlpha(1.0f);
        // Forces a redraw so onDraw sees the new showDivider value.
        invalidate();
    }

    /**
     * Truncates toward zero; for example, 68 dp at density 2.625 is 178.5, which becomes 178 px.
     */
    public final int dpToPx(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    // Hairline divider along the top edge, starting after the icon.
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        if (!this.showDivider) {
            return;
        }
        // The line runs from the inset to the right edge at y = stroke/2, so the whole stroke
        // stays inside the view's top edge instead of half of it being clipped.
        float width = getWidth();
        float strokeWidth = this.dividerWidth;
        canvas.drawLine(this.dividerStartX, strokeWidth / 2.0f, width, strokeWidth / 2.0f, this.dividerPaint);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
