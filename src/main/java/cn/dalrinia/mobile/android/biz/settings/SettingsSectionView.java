/*
 * Builds a vertical settings section: an optional title TextView sits above an inner vertical
 * LinearLayout that holds the rows. Rows go into that inner container through addRow.
 * applyCardStyle gives the container a rounded card background, restyles the title and re-marks
 * every existing row. It also sets cardStyled, which makes later addRow calls mark rows the same
 * way, so highlighting comes out the same whichever of the two is called first. Pixel sizes come
 * from the shared stateless SectionMetrics, which converts dp by display density and also builds
 * standalone divider views.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;

import kotlin.math.MathKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ShapeDrawables;

/**
 * 设置页分组卡片容器。
 */
public final class SettingsSectionView extends LinearLayout {
    /**
     * Holds only the rows; the title is a separate child of this view, so the card background set
     * in applyCardStyle covers the rows and not the title.
     */
    @NonNull public final
    LinearLayout rowContainer;
    @Nullable public final TextView titleView;
    /**
     * Set only by applyCardStyle and never cleared there; while it is false, addRow leaves each
     * row's highlight untouched.
     */
    public boolean cardStyled;
    /**
     * Stateless helper shared by every section; its int constructor ignores the argument.
     */
    @NonNull public static final
    SectionMetrics companion = new SectionMetrics(0);

    /**
     * @param context 上下文。
     * @param title 分组标题；为 null 时不显示标题。
     */
    public SettingsSectionView(@NonNull
    Context context, @Nullable
    CharSequence title) {
        super(context);
        this.rowContainer = new LinearLayout(context);

        setOrientation(VERTICAL);

        // A title view is built only for a non-null title; an empty CharSequence still gets a
        // title view and takes up its minimum height.
        TextView tv = null;
        if (title != null) {
            TextView t = new TextView(context);
            t.setText(title);
            t.setTextAppearance(R.style.TextAppearance_DalriNia_Base);
            t.setTextColor(context.getColor(R.color.qw_text_tertiary));
            t.setPadding(dp(8), dp(8), dp(8), dp(8));
            t.setGravity(Gravity.CENTER_VERTICAL);
            // With 8 dp padding and a 40 dp floor, density 2.0 gives 16 px padding and an 80 px
            // minimum height.
            t.setMinHeight(dp(40));
            tv = t;
        }
        this.titleView = tv;

        // Added before the row container, so the title sits above the rows in this vertical
        // layout.
        if (this.titleView != null) {
            addView(this.titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        this.rowContainer.setOrientation(VERTICAL);
        addView(this.rowContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加一行内容。
     */
    public final void addRow(@NonNull
    SettingsRowView row) {
        // Throws NullPointerException for a null row before the container is touched.
        row.getClass();
        if (this.cardStyled) {
            // The child count is read before the add, so the first row gets false and every later
            // row gets true; for example, a third row sees a count of 2 and is highlighted.
            row.setHighlighted(this.rowContainer.getChildCount() > 0);
        }
        this.rowContainer.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Multiplies value by the display density and rounds to the nearest pixel; for example, 16 at
     * density 2.75 gives 44.
     */
    public final int dp(int value) {
        SectionMetrics metrics = SettingsSectionView.companion;
        Context context = getContext();
        context.getClass();
        return metrics.toPx(context, value);
    }

    /**
     * 应用卡片样式：圆角背景容器。
     */
    public final void applyCardStyle() {
        // Set first so that rows added after this call are marked by addRow in the same way the
        // loop below marks the existing ones.
        this.cardStyled = true;

        LinearLayout container = this.rowContainer;
        GradientDrawable shape = ShapeDrawables.createShape(GradientDrawable.RECTANGLE);
        // Each call makes a new drawable, so calling this twice replaces the background rather
        // than layering it.
        shape.setCornerRadius(getResources().getDimension(R.dimen.qw_radius_4xl));

        Context ctx = this.getContext();
        shape.setColor(ctx.getColor(R.color.qw_surface_card));
        container.setBackground(shape);

        TextView tv = this.titleView;
        if (tv != null) {
            tv.setTextColor(tv.getContext().getColor(R.color.qw_text_secondary));
            // Widens the title's horizontal padding from 8 dp to 16 dp; vertical padding stays at
            // 8 dp.
            tv.setPadding(dp(16), dp(8), dp(16), dp(8));
        }

        int count = this.rowContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.rowContainer.getChildAt(i);
            SettingsRowView row = null;
            // Children that are not SettingsRowView are skipped but still count toward i, so a row
            // that follows such a child at index 0 is still highlighted.
            if (child instanceof SettingsRowView) {
                row = (SettingsRowView) child;
            }
            if (row != null) {
                row.setHighlighted(i > 0);
            }
        }
    }

    /**
     * Every method takes the Context it reads density from, so one shared instance serves all
     * sections.
     */
    public static final class SectionMetrics {
        public SectionMetrics() {
        }

        public SectionMetrics(DefaultConstructorMarker marker) {
        }

        public SectionMetrics(int unused) {
        }

        /**
         * Forwards unchanged to toPx on the given instance.
         */
        public static final int access$toPx(SectionMetrics metrics, Context context, int value) {
            return metrics.toPx(context, value);
        }

        public final int toPx(@NonNull
        Context context, int value) {
            Resources r = context.getResources();
            return MathKt.roundToInt((float) value * r.getDisplayMetrics().density);
        }

        public final int dividerThickness(@NonNull
        Context context) {
            context.getClass();
            Resources r = context.getResources();
            // Half a dp: density 3.0 gives 1.5, which rounds to 2 px; density 0.75 gives 0.375,
            // which rounds to 0, and the max below lifts it to 1 so the line never disappears.
            float pxFloat = (float) 0.5 * r.getDisplayMetrics().density;
            int px = MathKt.roundToInt(pxFloat);
            return Math.max(1, px);
        }

        @NonNull
        public final View createDivider(@NonNull
        Context context) {
            context.getClass();
            View divider = new View(context);
            divider.setBackgroundColor(context.getColor(R.color.qw_border_medium));
            // Height is the divider thickness; the margins set next are 8 dp left and right and 16
            // dp top and bottom.
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    SettingsSectionView.companion.dividerThickness(context)
            );
            lp.setMargins(
                    SettingsSectionView.companion.toPx(context, 8),
                    SettingsSectionView.companion.toPx(context, 16),
                    SettingsSectionView.companion.toPx(context, 8),
                    SettingsSectionView.companion.toPx(context, 16)
            );
            divider.setLayoutParams(lp);
            return divider;
        }
    }
}
