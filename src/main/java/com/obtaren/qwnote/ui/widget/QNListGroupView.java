/*
 * Shows a vertical group of rows inside a rounded, flat card, with a thin inset divider between
 * each pair of rows. The constructor reads styling attributes and installs one vertical
 * LinearLayout as the card's direct child. After that, addView sends every added child into that
 * container, and removeView and removeAllViews work on the container too. Dividers are plain views
 * tagged with a shared marker object. After each add or remove, normalizeDividers rebuilds them so
 * items sit at even indices and dividers at odd ones.
 */
package com.obtaren.qwnote.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.obtaren.qwnote.ui.R;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.LayoutFactory;
import unnamed.MethodOnlyMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nQNListGroupView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QNListGroupView.kt\ncom/obtaren/qwnote/ui/widget/QNListGroupView\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,156:1\n1774#2,4:157\n*S KotlinDebug\n*F\n+ 1 QNListGroupView.kt\ncom/obtaren/qwnote/ui/widget/QNListGroupView\n*L\n121#1:157,4\n*E\n")
public final class QNListGroupView extends CardView {
    @Deprecated
    public static final int CHILDREN_PER_ITEM = 2;
    @NonNull
    private static final Object DIVIDER_TAG = new Object();
    @NonNull
    private static final Companion Companion = new Companion(null);
    @NonNull
    private final LinearLayout contentContainer;
    private final int dividerColor;
    /**
     * Divider thickness in pixels: the styled attribute if set, otherwise the library dimension.
     * dividerColor falls back the same way to the light line color.
     */
    private final int dividerHeight;
    @NonNull
    private final TypedArray groupAttributes;
    /**
     * True only while the constructor adds the container, letting addView and removeAllViews reach
     * the card itself instead of the container.
     */
    private boolean installingInternalViews;

    @MethodOnlyMarker
    public QNListGroupView(@NonNull Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public QNListGroupView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        // Mask 4 keeps the given attributes and defaults only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    @MethodOnlyMarker
    public QNListGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.qwennote_ListGroupView, defStyleAttr, 0);
        this.groupAttributes = array;
        this.dividerHeight = array.getDimensionPixelSize(R.styleable.qwennote_ListGroupView_qwennote_group_divider_height, getResources().getDimensionPixelSize(R.dimen.qwennote_list_group_divider_height));
        this.dividerColor = this.groupAttributes.getColor(R.styleable.qwennote_ListGroupView_qwennote_group_divider_color, context.getColor(R.color.qwennote_common_line_light_color));
        // Must be set before the addView below so the container goes to the CardView itself;
        // otherwise the override would try to add the container into itself.
        this.installingInternalViews = true;
        setRadius(this.groupAttributes.getDimension(R.styleable.qwennote_ListGroupView_qwennote_group_corner_radius, getResources().getDimension(R.dimen.qwennote_list_group_corner_radius)));
        setCardElevation(0.0f);
        setCardBackgroundColor(context.getColor(R.color.qwennote_common_fg_z1_color));
        setPreventCornerOverlap(true);
        setUseCompatPadding(false);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        this.contentContainer = container;
        addView(this.contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // From here on, every child added to the card, including children from XML inflation,
        // lands in the container.
        this.installingInternalViews = false;
        this.groupAttributes.recycle();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NonNull
        public final Object getDIVIDER_TAG() {
            // Exposes the marker so other code can tell divider views apart from rows.
            return QNListGroupView.DIVIDER_TAG;
        }
    }

    public QNListGroupView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask replaces attributeSet with null, and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override // android.view.ViewGroup
    public void addView(@NonNull View child, int index, @Nullable ViewGroup.LayoutParams layoutParams) {
        if (this.installingInternalViews) {
            super.addView(child, index, layoutParams);
            return;
        }
        int currentItemCount = itemCount();
        // A negative index appends, and other indices are clamped into 0..itemCount. With 3 items,
        // index -1 and index 7 both give 3, and childIndex becomes 6.
        int safeIndex = index < 0 ? currentItemCount : RangesKt.coerceIn(index, 0, currentItemCount);
        // Items sit at even child indices, with dividers between them.
        int childIndex = safeIndex * 2;
        if (safeIndex > 0) {
            // Divider before the new item, unless the item becomes the first one.
            this.contentContainer.addView(createDivider(), childIndex - 1);
        }
        this.contentContainer.addView(child, childIndex, toLinearLayoutParams(layoutParams));
        // itemCount now includes the new child, so this adds a divider after it unless it is the
        // last item.
        if (safeIndex < itemCount() - 1) {
            this.contentContainer.addView(createDivider(), childIndex + 1);
        }
        // Rebuilds every divider, so the container ends with exactly one between each pair of
        // items whatever was inserted above.
        normalizeDividers();
    }

    @Override // android.view.ViewGroup
    public void removeAllViews() {
        if (this.installingInternalViews) {
            super.removeAllViews();
        } else {
            // Clears rows and dividers alike; the container itself stays on the card.
            this.contentContainer.removeAllViews();
        }
    }

    @Override // android.view.ViewGroup
    public void removeView(@NonNull View child) {
        // Only rows held by the container are removed there and followed by a divider rebuild; any
        // other view, including the container itself, goes to the CardView.
        if (child.getParent() == this.contentContainer) {
            this.contentContainer.removeView(child);
            normalizeDividers();
            return;
        }
        super.removeView(child);
    }

    private final LinearLayout.LayoutParams toLinearLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Margins are copied from MarginLayoutParams, null gets match-parent by wrap-content, and
        // other params keep only their width and height.
        LinearLayout.LayoutParams linearParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams) : layoutParams == null ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new LinearLayout.LayoutParams(layoutParams);
        // Rows always span the full width, whatever width the caller asked for.
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        return linearParams;
    }

    private final View createDivider() {
        View view = new View(getContext());
        view.setTag(DIVIDER_TAG);
        view.setBackgroundColor(this.dividerColor);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dividerHeight);
        // Inset by the medium spacing on both sides, so dividers stop short of the card edges.
        lp.setMarginStart(view.getResources().getDimensionPixelSize(R.dimen.qwennote_spacing_m));
        lp.setMarginEnd(view.getResources().getDimensionPixelSize(R.dimen.qwennote_spacing_m));
        view.setLayoutParams(lp);
        return view;
    }

    // Counts the children of the container that are not dividers.
    private final int itemCount() {
        int count = 0;
        Iterable indices = RangesKt.until(0, this.contentContainer.getChildCount());
        // Shortcut for an empty container: the range 0 until 0 is empty, so the count is 0.
        if ((indices instanceof Collection) && ((Collection) indices).isEmpty()) {
            return 0;
        }
        Iterator it = indices.iterator();
        while (it.hasNext()) {
            int index = ((IntIterator) it).nextInt();
            View child = this.contentContainer.getChildAt(index);
            if (child.getTag() != DIVIDER_TAG) {
                count++;
                // Guards against int overflow of the count, as the standard count helper does.
                if (count < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return count;
    }

    // Removes all dividers and puts exactly one between each pair of items.
    private final void normalizeDividers() {
        // Walks backwards so removing a child doesn't shift the indices still to visit.
        int index = this.contentContainer.getChildCount() - 1;
        while (index >= 0) {
            View child = this.contentContainer.getChildAt(index);
            if (child.getTag() == DIVIDER_TAG) {
                this.contentContainer.removeViewAt(index);
            }
            index--;
        }
        // The loop re-reads the child count after each insert. With rows A, B, C, a divider goes
        // in at 1, giving four children, then at 3, giving five. Index 5 then ends the loop with
        // A, divider, B, divider, C.
        for (int index2 = 1; index2 < this.contentContainer.getChildCount(); index2 += 2) {
            this.contentContainer.addView(createDivider(), index2);
        }
    }
}
