/*
 * A vertical LinearLayout that shows a brand mark image and a wordmark image and resizes, arranges
 * and tints them for one of five variants. The constructor inflates both images, reads an integer
 * attribute through parseVariant and passes the result to setVariant. setVariant sets every size,
 * padding, margin, orientation, visibility and tint in one pass, so the images must be found
 * before it first runs. refreshTheme calls setVariant again with the stored variant, which looks
 * up the colors from the context once more.
 */
package cn.dalrinia.mobile.android.base.designsystem.branding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dalrinia.mobile.android.R;

import android.annotation.Nullable;
import unnamed.Preconditions2;
import unnamed.StringConcat;
import unnamed.ThemeRefreshable;

public final class QWBrandLogoView extends LinearLayout implements ThemeRefreshable {
    /**
     * Only FULL and SIDEBAR_LOCKUP show the wordmark, and SIDEBAR_LOCKUP is the only variant laid
     * out as a horizontal row.
     */
    public enum Variant {
        FULL,
        COMPACT_MARK,
        HERO_MARK,
        LAUNCH_MARK,
        SIDEBAR_LOCKUP
    }

    public final ImageView markView;
    public final ImageView wordmarkView;
    /**
     * Holds the variant last applied by setVariant so refreshTheme can reapply it; the constructor
     * replaces this default with the attribute value.
     */
    public Variant variant = Variant.FULL;

    public QWBrandLogoView(Context context) {
        this(context, null);
    }

    public QWBrandLogoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QWBrandLogoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        // A content description already set from XML attributes by the super constructor is kept;
        // only a missing one falls back to the string resource, so the whole logo is announced as
        // one labelled element.
        if (getContentDescription() == null) {
            setContentDescription(context.getString(R.string.brand_accessibility_label));
        }

        // With attachToRoot true, the layout's views become direct children of this view, which is
        // why findViewById finds both images and why their layout params can be cast to
        // LinearLayout params below.
        LayoutInflater.from(context).inflate(R.layout.view_qw_brand_logo, this, true);
        markView = findViewById(R.id.qwen_work_brand_mark);
        wordmarkView = findViewById(R.id.qwen_work_brand_wordmark);

        // When the attribute is absent, getInt returns 0, which parseVariant maps to FULL.
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.QWBrandLogoView, defStyleAttr, 0);
        setVariant(parseVariant(values.getInt(R.styleable.QWBrandLogoView_qwBrandVariant, 0)));
        values.recycle();
    }

    @Override
    public void refreshTheme() {
        setVariant(variant);
    }

    public Variant getVariant() {
        return variant;
    }

    public void setVariant(Variant nextVariant) {
        // The return after fail leaves the stored variant and the layout unchanged if fail returns
        // normally.
        if (nextVariant == null) {
            Preconditions2.fail("variant must not be null");
            return;
        }
        variant = nextVariant;
        boolean sidebar = nextVariant == Variant.SIDEBAR_LOCKUP;
        int markSize;
        int markPadding;
        // Only HERO_MARK and FULL pad the mark; default shares FULL's dimensions.
        switch (nextVariant) {
            case COMPACT_MARK:
                markSize = px(R.dimen.qw_brand_compact_mark_size);
                markPadding = 0;
                break;
            case HERO_MARK:
                markSize = px(R.dimen.qw_brand_hero_mark_size);
                markPadding = px(R.dimen.qw_brand_hero_mark_padding);
                break;
            case LAUNCH_MARK:
                markSize = px(R.dimen.qw_brand_launch_mark_size);
                markPadding = 0;
                break;
            case SIDEBAR_LOCKUP:
                markSize = px(R.dimen.qw_brand_sidebar_mark_size);
                markPadding = 0;
                break;
            case FULL:
            default:
                markSize = px(R.dimen.qw_brand_icon_container);
                markPadding = px(R.dimen.qw_brand_icon_padding);
                break;
        }
        LayoutParams markParams = (LayoutParams) markView.getLayoutParams();
        markParams.width = markSize;
        markParams.height = markSize;
        // The mark's start margin is reset on every call, so the mark never carries a start
        // margin.
        markParams.setMarginStart(0);
        markView.setLayoutParams(markParams);
        markView.setPadding(markPadding, markPadding, markPadding, markPadding);

        // Sidebar puts the mark and wordmark side by side, centred vertically; every other variant
        // stacks them, centred horizontally.
        setOrientation(sidebar ? HORIZONTAL : VERTICAL);
        setGravity(sidebar ? Gravity.CENTER_VERTICAL : Gravity.CENTER_HORIZONTAL);
        LayoutParams wordmarkParams = (LayoutParams) wordmarkView.getLayoutParams();
        wordmarkParams.width = sidebar ? px(R.dimen.qw_brand_sidebar_wordmark_width) : px(R.dimen.qw_brand_wordmark_width);
        wordmarkParams.height = sidebar ? px(R.dimen.qw_brand_sidebar_wordmark_height) : px(R.dimen.qw_brand_wordmark_height);
        // The start margin separates the wordmark from the mark only in the row layout; resetting
        // it to 0 keeps a margin from an earlier sidebar call out of the stacked layouts.
        wordmarkParams.setMarginStart(sidebar ? px(R.dimen.qw_brand_sidebar_spacing) : 0);
        wordmarkView.setLayoutParams(wordmarkParams);

        // GONE takes the wordmark out of layout, so the mark-only variants are sized by the mark
        // alone.
        wordmarkView.setVisibility(nextVariant == Variant.FULL || sidebar ? VISIBLE : GONE);
        int markTint = getContext().getColor(R.color.qw_brand_40);
        int wordmarkTint = getContext().getColor(R.color.qw_text_primary);
        markView.setImageTintList(ColorStateList.valueOf(markTint));
        wordmarkView.setImageTintList(ColorStateList.valueOf(wordmarkTint));
        requestLayout();
    }

    /**
     * Maps the attribute integer to a constant in declaration order, for example 4 to
     * SIDEBAR_LOCKUP; any other value calls fail and returns null, which the constructor then
     * hands to setVariant's null check.
     */
    public final Variant parseVariant(int value) {
        switch (value) {
            case 0:
                return Variant.FULL;
            case 1:
                return Variant.COMPACT_MARK;
            case 2:
                return Variant.HERO_MARK;
            case 3:
                return Variant.LAUNCH_MARK;
            case 4:
                return Variant.SIDEBAR_LOCKUP;
            default:
                Preconditions2.fail(StringConcat.concatWithInt("Unsupported qwBrandVariant value: ", value));
                return null;
        }
    }

    /**
     * getDimensionPixelSize converts the dimension to whole pixels for use as view sizes and
     * padding.
     */
    public final int px(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }
}
