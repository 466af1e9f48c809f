/*
 * Builds one reusable list row showing a square thumbnail, a one-line title, an optional one-line
 * subtitle and a thin divider along its top edge. The constructor creates the view tree once and
 * keeps the four parts in fields. bind fills those same views for one item and wires the
 * callbacks, and unbind clears the thumbnail and both listeners. The useRipple flag, fixed at
 * construction, decides in bind whether the background is a rounded inset ripple or the theme's
 * selectable background.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.imageloading.QWCoverThumbnailView;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nArtifactListRowView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ArtifactListRowView.kt\ncn/dalrinia/mobile/android/biz/artifacts/ui/ArtifactListRowView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,153:1\n1#2:154\n*E\n")
public class ArtifactListRowView extends FrameLayout {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public static final int DEFAULT_SIZE = 36;
    public static final int TOUCH_TARGET = 44;
    public static final int HORIZONTAL_PADDING = 24;
    public static final int VERTICAL_PADDING = 16;
    public static final int CORNER_RADIUS = 12;
    public static final int END_PADDING = 12;

    public final boolean useRipple;
    @NonNull
    public final QWCoverThumbnailView thumbnail;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final View divider;

    /**
     * size is the thumbnail's width and height in dp and also feeds the divider's start offset, so
     * the divider follows any change to the thumbnail size.
     */
    public ArtifactListRowView(@NonNull Context context, int size, boolean useRipple) {
        super(context);
        this.useRipple = useRipple;
        QWCoverThumbnailView thumbnailView = new QWCoverThumbnailView(context);
        this.thumbnail = thumbnailView;
        TextView titleView = new TextView(context);
        this.title = titleView;
        TextView subtitleView = new TextView(context);
        this.subtitle = subtitleView;
        View dividerView = new View(context);
        this.divider = dividerView;
        LinearLayout contentRow = new LinearLayout(context);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setGravity(Gravity.CENTER_VERTICAL);
        // Children are centered vertically. The 24dp side
        // padding is part of the divider's start offset below.
        contentRow.setPadding(this.dpToPx(24), 0, this.dpToPx(24), 0);
        contentRow.addView((View)thumbnailView, new LinearLayout.LayoutParams(this.dpToPx(size), this.dpToPx(size)));
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setGravity(Gravity.CENTER_VERTICAL);
        // These paddings give the row its height: 16dp above and below the text, plus a 12dp end
        // gap before the row's own 24dp padding.
        textColumn.setPadding(0, this.dpToPx(16), this.dpToPx(12), this.dpToPx(16));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextAppearance(R.style.TextAppearance_DalriNia_Body);
        titleView.setTextColor(context.getColor(R.color.qw_text_primary));
        textColumn.addView((View)titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote);
        subtitleView.setTextColor(context.getColor(R.color.qw_text_secondary));
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = this.dpToPx(4);
        textColumn.addView((View)subtitleView, (ViewGroup.LayoutParams)subtitleParams);
        // Zero width with weight 1 lets the text column take all the width left after the
        // thumbnail, which is what makes the one-line ellipsizing take effect.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textParams.setMarginStart(this.dpToPx(16));
        contentRow.addView((View)textColumn, (ViewGroup.LayoutParams)textParams);
        this.addView((View)contentRow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dividerView.setBackgroundColor(context.getColor(R.color.qw_border_medium));
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dpToPx(1));
        // Pins the one-pixel-high divider to the top of the row.
        dividerParams.gravity = Gravity.TOP;
        // The offset is the 24dp side padding plus the thumbnail plus the text's 16dp start
        // margin, so the divider begins under the text; with the default size of 36 it starts 76dp
        // in.
        dividerParams.setMarginStart(this.dpToPx(size + 24 + 16));
        dividerParams.setMarginEnd(this.dpToPx(36));
        this.addView(dividerView, (ViewGroup.LayoutParams)dividerParams);
    }

    // Bits 2 and 4 of the mask select the default size and ripple flag.
    public ArtifactListRowView(Context context, int size, boolean useRipple, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 gives a 36dp thumbnail and no ripple whatever the arguments, while
        // mask 0 keeps both arguments.
        this(context, (mask & 2) != 0 ? 36 : size, (mask & 4) != 0 ? false : useRipple);
    }

    /**
     * Fills the row for one item, overwriting every value it sets, so binding a reused row
     * replaces the previous item's values. The getClass calls throw NullPointerException for the
     * non-null parameters; coverUrl and onLongClick may be null.
     */
    public final void bind(@NonNull String cacheKey, @NonNull String titleText, @NonNull String subtitleText, @NonNull QWDesignAsset fallbackAsset, @Nullable String coverUrl, boolean showDivider, @NonNull String contentDescription, @NonNull Function0<Unit> onClick, @Nullable Function0<Unit> onLongClick) {
        cacheKey.getClass();
        titleText.getClass();
        subtitleText.getClass();
        fallbackAsset.getClass();
        contentDescription.getClass();
        onClick.getClass();
        this.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        this.thumbnail.setCover(cacheKey, coverUrl, fallbackAsset);
        this.title.setText((CharSequence)titleText);
        this.subtitle.setText((CharSequence)subtitleText);
        // An empty subtitle is hidden rather than left blank, so the title alone sits centered in
        // the text column.
        this.subtitle.setVisibility(subtitleText.length() != 0 ? View.VISIBLE : View.GONE);
        this.setClickable(true);
        this.setFocusable(true);
        this.setContentDescription((CharSequence)contentDescription);
        // A new ripple drawable is built on every bind.
        if (this.useRipple) {
            this.setBackground(this.createRippleBackground());
        } else {
            this.setBackgroundResource(this.resolveSelectableBackground());
        }
        this.setOnClickListener(new ArtifactListRowView$RowClickListener(onClick));
        // Passing null drops any long-click listener left from an earlier bind when this item has
        // no long-press action.
        this.setOnLongClickListener(onLongClick != null ? new ArtifactListRowView$RowLongClickListener(onLongClick) : null);
    }

    /**
     * Leaves the texts, background and content description in place; only bind restores the
     * listeners.
     */
    public final void unbind() {
        this.thumbnail.clear();
        this.setOnClickListener(null);
        this.setOnLongClickListener(null);
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel: at density 2.75, 16dp
     * gives 44px and 1dp gives 3px.
     */
    public final int dpToPx(int dp) {
        float f = (float)dp * this.getResources().getDisplayMetrics().density;
        return kotlin.math.MathKt.roundToInt(f);
    }

    /**
     * Takes the pressed color from the theme's colorControlHighlight: a resource reference is
     * looked up as a color, a plain value is used directly, and a missing attribute falls back to
     * qw_border_medium. The opaque mask, a rectangle with 12dp corners inset 12dp on each side,
     * only bounds the ripple. Since the content layer is null, nothing is drawn at rest.
     */
    public final Drawable createRippleBackground() {
        int pressedColor;
        TypedValue rippleValue = new TypedValue();
        if (this.getContext().getTheme().resolveAttribute(android.R.attr.colorControlHighlight, rippleValue, true)) {
            int resourceId = rippleValue.resourceId;
            pressedColor = resourceId != 0 ? this.getContext().getColor(resourceId) : rippleValue.data;
        } else {
            pressedColor = this.getContext().getColor(R.color.qw_border_medium);
        }
        GradientDrawable mask = new GradientDrawable();
        mask.setCornerRadius((float)this.dpToPx(12));
        mask.setColor(-1);
        InsetDrawable inset = new InsetDrawable((Drawable)mask, this.dpToPx(12), 0, this.dpToPx(12), 0);
        return new RippleDrawable(ColorStateList.valueOf(pressedColor), null, (Drawable)inset);
    }

    public final int resolveSelectableBackground() {
        TypedValue value = new TypedValue();
        boolean found = this.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        // Returns 0 when the theme lacks the attribute, and setBackgroundResource(0) removes the
        // background.
        return found ? value.resourceId : 0;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
