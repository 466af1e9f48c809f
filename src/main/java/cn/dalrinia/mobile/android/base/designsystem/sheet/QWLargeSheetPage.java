/*
 * Builds a vertical sheet page: a fixed-height top bar sits over a weighted content area, inside a
 * background whose top corners are rounded and which clips its children to that outline. The top
 * bar stacks a centered title and an optional one-line subtitle. Leading and trailing slot
 * containers sit over its sides and stay invisible until installSlotView places an action in them.
 * setSubtitle keeps the bar height in step with whether a subtitle shows, picking one of two
 * dimension resources through topBarHeight. While a DragListener is set, each touch first goes to
 * SheetDragGesture together with the top bar's bottom edge, and any non-null verdict is passed to
 * the listener before normal dispatch.
 */
package cn.dalrinia.mobile.android.base.designsystem.sheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton;
import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import unnamed.SheetDragGesture;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ShapeDrawables;
import androidx.annotation.StyleRes;

@SourceDebugExtension("SMAP\nQWLargeSheetPage.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWLargeSheetPage.kt\ncn/dalrinia/mobile/android/base/designsystem/sheet/QWLargeSheetPage\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,297:1\n1#2:298\n*E\n")
public final class QWLargeSheetPage extends LinearLayout {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final FrameLayout leadingContainer;
    @NonNull
    public final FrameLayout trailingContainer;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final FrameLayout topBar;
    /**
     * Null by default; while it is null, dispatchTouchEvent skips the drag resolver entirely.
     */
    @Nullable
    public DragListener dragListener;

    public interface DragListener {
        /**
         * Receives only the non-null verdicts from the resolver, passed through unchanged.
         */
        void onDragChanged(boolean z);
    }

    public QWLargeSheetPage(@NonNull Context context) {
        super(context);
        this.titleView = new TextView(context);
        this.subtitleView = new TextView(context);
        this.leadingContainer = createSlotContainer(context);
        this.trailingContainer = createSlotContainer(context);
        this.contentContainer = new FrameLayout(context);
        FrameLayout frameLayout = new FrameLayout(context);
        // 16dp of padding on every side; at density 2.0 this is 32px each.
        frameLayout.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
        this.topBar = frameLayout;
        setOrientation(LinearLayout.VERTICAL);
        setBackground(createBackground(context));
        // Clips children to the background's outline, so content cannot paint over the rounded top
        // corners.
        setClipToOutline(true);
        // Starts at the no-subtitle height, which matches the subtitle view's initial GONE state;
        // setSubtitle changes it later.
        addView(frameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBarHeight(false)));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView textView = this.titleView;
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_H5);
        textView.setTextColor(context.getColor(R.color.qw_text_primary));
        textView.setGravity(Gravity.CENTER);
        // The title row is fixed at 44dp, the same height as the side slots, so the title and the
        // buttons share a vertical center.
        linearLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(44)));
        TextView textView2 = this.subtitleView;
        textView2.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote);
        textView2.setTextColor(context.getColor(R.color.qw_text_tertiary));
        textView2.setGravity(Gravity.CENTER);
        textView2.setIncludeFontPadding(false);
        textView2.setMaxLines(1);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        // Hidden and taking no space until setSubtitle gets non-blank text.
        textView2.setVisibility(View.GONE);
        linearLayout.addView(textView2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title column spans the full bar width, so the slot containers added next overlap its
        // ends.
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frameLayout.addView(this.leadingContainer, slotLayoutParams(8388611));
        frameLayout.addView(this.trailingContainer, slotLayoutParams(8388613));
        // Zero height with weight 1 makes the content area take all the height left under the top
        // bar.
        addView(this.contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    public final FrameLayout createSlotContainer(Context context) {
        FrameLayout $this$buildFrameLayout = new FrameLayout(context);
        // INVISIBLE rather than GONE; installSlotView makes the container visible once an action
        // view is placed in it.
        $this$buildFrameLayout.setVisibility(View.INVISIBLE);
        return $this$buildFrameLayout;
    }

    public final int dpToPx(int n) {
        // Rounds to the nearest pixel; 44dp at density 2.75 gives 121px.
        return MathKt.roundToInt(((float) n) * getResources().getDisplayMetrics().density);
    }

    public final FrameLayout.LayoutParams slotLayoutParams(int gravity) {
        // Slot height is fixed at 44dp while the width wraps the action view; the given side
        // gravity is combined with vertical centering.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(44), gravity | Gravity.CENTER_VERTICAL);
    }

    public final void clearBackground() {
        GradientDrawable drawable = createBackground(getContext());
        // Color 0 is fully transparent, so the rounded shape and the clipping outline stay while
        // no fill shows.
        drawable.setColor(0);
        setBackground(drawable);
    }

    // Asks the resolver whether the touch, relative to the top bar, permits dragging the sheet.
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        DragListener current = this.dragListener;
        if (current != null) {
            // Both values are in this view's coordinates: the event's y and the top bar's bottom
            // edge.
            Boolean dragChanged = SheetDragGesture.INSTANCE.resolve(ev.getActionMasked(), ev.getY(), this.topBar.getBottom());
            if (dragChanged != null) {
                // A null verdict leaves the listener untouched, so it hears only the changes the
                // resolver reports.
                current.onDragChanged(dragChanged.booleanValue());
            }
        }
        // Always dispatches normally afterwards, so children still receive the event whatever the
        // listener was told.
        return super.dispatchTouchEvent(ev);
    }

    public final QWIconButton createIconButton(QWIconButton.Icon icon, boolean showBackground) {
        QWIconButton view = new QWIconButton(getContext());
        if (showBackground) {
            // Only BACK is swapped for a bordered variant; any other icon keeps its own drawable
            // over the bordered background.
            QWIconButton.Icon icon2 = icon == QWIconButton.Icon.BACK ? QWIconButton.Icon.BACK_BORDERED : icon;
            view.setIcon(icon2);
            view.setBackground(createBorderedBackground());
        } else {
            view.setIcon(icon);
        }
        return view;
    }

    // Default-argument bridge: bit 2 of the mask leaves showBackground at true.
    public static QWIconButton createIconButton$default(QWLargeSheetPage page, QWIconButton.Icon icon, boolean showBackground, int mask, Object marker) {
        return page.createIconButton(icon, (mask & 2) != 0 ? true : showBackground);
    }

    public final GradientDrawable createBackground(Context $this$applyLargeSheetBackground) {
        float topRadius = $this$applyLargeSheetBackground.getResources().getDimension(R.dimen.qw_radius_6xl);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor($this$applyLargeSheetBackground.getColor(R.color.qw_bg_normal));
        // The array holds x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded and the bottom stays square.
        drawable.setCornerRadii(new float[]{topRadius, topRadius, topRadius, topRadius, 0.0f, 0.0f, 0.0f, 0.0f});
        return drawable;
    }

    public final RippleDrawable createBorderedBackground() {
        GradientDrawable mask = ShapeDrawables.createShape(GradientDrawable.OVAL);
        mask.setColor(getContext().getColor(R.color.qw_card_z0));
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(getContext().getColor(R.color.qw_text_primary));
        // The ripple is tinted with qw_border_medium, the oval mask limits it to a circle, and the
        // filled oval is the visible content.
        return new RippleDrawable(ColorStateList.valueOf(getContext().getColor(R.color.qw_border_medium)), mask, shape);
    }

    public final void installSlotView(FrameLayout container, View view, CharSequence description, Runnable action) {
        // Clearing first makes repeated calls replace the previous action instead of stacking
        // views.
        container.removeAllViews();
        view.setContentDescription(description);
        view.setOnClickListener(new RunnableClickListener(action));
        // A minimum of 44dp in both directions keeps a usable touch target even for small views.
        view.setMinimumWidth(dpToPx(44));
        view.setMinimumHeight(dpToPx(44));
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(44), Gravity.CENTER));
        container.setVisibility(View.VISIBLE);
        // Raises the slot above the full-width title column so it draws on top and receives taps
        // where they overlap.
        container.bringToFront();
    }

    public final void setLeadingAction(@NonNull View view, @NonNull CharSequence charSequence, @NonNull Runnable runnable) {
        installSlotView(this.leadingContainer, view, charSequence, runnable);
    }

    public final void setLeadingIconAction(@NonNull QWIconButton.Icon icon, @NonNull CharSequence charSequence, @NonNull Runnable runnable, boolean z) {
        installSlotView(this.leadingContainer, createIconButton(icon, z), charSequence, runnable);
    }

    // Default-argument bridge: bit 8 of the mask leaves the bordered style at true.
    public static void setLeadingIconAction$default(QWLargeSheetPage page, QWIconButton.Icon icon, CharSequence charSequence, Runnable runnable, boolean z, int mask, Object marker) {
        page.setLeadingIconAction(icon, charSequence, runnable, (mask & 8) != 0 ? true : z);
    }

    public final void setTrailingAction(@NonNull View view, @NonNull CharSequence charSequence, @NonNull Runnable runnable) {
        installSlotView(this.trailingContainer, view, charSequence, runnable);
    }

    public final void setTrailingIconAction(@NonNull QWIconButton.Icon icon, @NonNull CharSequence charSequence, @NonNull Runnable runnable) {
        // Mask 2 forces showBackground to true, so trailing icons are always bordered and the
        // false passed here has no effect.
        installSlotView(this.trailingContainer, createIconButton$default(this, icon, false, 2, null), charSequence, runnable);
    }

    public final int topBarHeight(boolean hasSubtitle) {
        return getResources().getDimensionPixelSize(hasSubtitle ? R.dimen.qw_large_sheet_top_bar_height_with_subtitle : R.dimen.qw_large_sheet_top_bar_height);
    }

    public final void setContent(@NonNull View view) {
        // Adding this page or its own content container would make a view its own descendant, so
        // both are refused.
        if (view != this && view != this.contentContainer) {
            // Any earlier content is dropped, and the new view fills the container.
            this.contentContainer.removeAllViews();
            this.contentContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        Log.instance.warn("sheet content cannot contain its own page shell; ignoring the call", "design_system", Collections.emptyList());
    }

    public final void setDragPermission(@Nullable DragListener dragPermission) {
        // Passing null stops touch reporting; dispatchTouchEvent reads this field on every event.
        this.dragListener = dragPermission;
    }

    public final void setSubtitle(@Nullable CharSequence subtitle) {
        boolean z;
        // Null and blank text are treated alike; for example "  " gives z true, so the subtitle is
        // hidden and the plain bar height applies.
        if (subtitle == null) {
            z = true;
        } else {
            z = StringsKt.isBlank(subtitle);
        }
        boolean hasSubtitle = !z;
        TextView $this$setSubtitle_u24lambda_u248 = this.subtitleView;
        // Skips setText when the text already matches; null compares as empty, so null on an empty
        // view changes nothing.
        if (!TextUtils.equals($this$setSubtitle_u24lambda_u248.getText(), subtitle == null ? "" : subtitle)) {
            $this$setSubtitle_u24lambda_u248.setText(subtitle);
        }
        // Blank text is still stored, but GONE hides it and frees its space.
        $this$setSubtitle_u24lambda_u248.setVisibility(z ? View.GONE : View.VISIBLE);
        int targetHeight = topBarHeight(hasSubtitle);
        ViewGroup.LayoutParams layoutParams = this.topBar.getLayoutParams();
        // Layout params are reassigned only when the height really changes, which avoids a
        // needless layout pass.
        if (layoutParams.height != targetHeight) {
            layoutParams.height = targetHeight;
            this.topBar.setLayoutParams(layoutParams);
        }
    }

    public final void setTitle(@Nullable CharSequence title) {
        if (!TextUtils.equals(this.titleView.getText(), title == null ? "" : title)) {
            this.titleView.setText(title);
        }
        // Null hides the title with INVISIBLE, keeping its 44dp row so the subtitle does not shift
        // up; an empty string stays VISIBLE.
        this.titleView.setVisibility(title == null ? View.INVISIBLE : View.VISIBLE);
    }

    public final void setTitleTextAppearance(@StyleRes int textAppearance) {
        // Replaces the H5 appearance set in the constructor; if the style defines a text color,
        // that color replaces qw_text_primary.
        this.titleView.setTextAppearance(textAppearance);
    }
}
