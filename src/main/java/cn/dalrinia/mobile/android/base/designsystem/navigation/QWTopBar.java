/*
 * A fixed-height top bar that holds an optional leading action, up to three trailing actions, and
 * a centred title or a custom centre view. Each setter replaces the affected child views and
 * requests layout. onMeasure gives every action the same square and reserves equal widths on both
 * sides through measureTotalWidth, so the centre content stays centred. onLayout then places the
 * leading action at the start padding, packs the trailing actions against the end padding and puts
 * the title or centre view in the middle. Action buttons either run their action or open the
 * shared popup menu, which is dismissed when the bar leaves its window. refreshTheme reapplies
 * colours and rebuilds the action views from the stored actions.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.ArgumentChecks;
import unnamed.ElevationHelper;
import unnamed.FpsMath;
import android.annotation.Nullable;
import androidx.annotation.StyleRes;
import unnamed.ThemeRefreshable;
import unnamed.ToolbarAction;
import unnamed.ToolbarMenuItem;

public final class QWTopBar extends ViewGroup implements ThemeRefreshable {
    /**
     * These limits match the literal 1 and 3 that the setters and measurement helpers check. The
     * checks use the literals directly, so changing a constant alone does not change what they
     * accept.
     */
    public static final int MAX_LEADING_ACTIONS = 1;
    public static final int MAX_TRAILING_ACTIONS = 3;
    public final int actionSize;
    public final int actionSpacing;
    public final int barHeight;
    @Nullable
    public View centerView;
    public final int horizontalPadding;
    public final int iconSize;
    @Nullable
    public View leadingView;
    /**
     * Number of trailing slots whose width is kept on both sides during measurement.
     * setTrailingActions only ever raises it, and only setReservedTrailingActionCount can lower
     * it, never below the current trailing view count.
     */
    public int reservedTrailingActionCount;
    public final QWTopBarPopupMenu popupMenu;
    public final TextView titleView;
    public final List<View> trailingViews = new ArrayList<>();
    /**
     * Kept in step with trailingViews so that refreshTheme can rebuild the views from the actions.
     */
    public final List<ToolbarAction> trailingActions = new ArrayList<>();
    @Nullable
    public ToolbarAction leadingAction;

    public QWTopBar(Context context) {
        this(context, null);
    }

    public QWTopBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QWTopBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are converted from dp once, at construction, using the display density. For
        // example, at density 2.0 the bar is 104 px tall and each action is 88 px square.
        this.barHeight = dpToPx(52);
        this.actionSize = dpToPx(44);
        this.iconSize = dpToPx(24);
        this.horizontalPadding = dpToPx(16);
        this.actionSpacing = dpToPx(4);
        setBackgroundColor(context.getColor(R.color.qw_bg_normal));
        this.popupMenu = new QWTopBarPopupMenu(context);
        TextView textView = new TextView(context);
        this.titleView = textView;
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_H6);
        textView.setTextColor(context.getColor(R.color.qw_text_primary));
        // The title stays hidden until non-empty text is set.
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setVisibility(View.GONE);
        addView(textView);
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel. For example, at density 1.5, 4 dp becomes 6 px and 44 dp
        // becomes 66 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void refreshTheme() {
        ElevationHelper.applyBackgroundColor(this, R.color.qw_bg_normal);
        this.titleView.setTextColor(getContext().getColor(R.color.qw_text_primary));
        // Passing the stored actions back through the setters discards the old child views and
        // builds new ones. As a result, icon tints and colours are read again from the current
        // theme.
        setLeadingAction(this.leadingAction);
        setTrailingActions(new ArrayList<>(this.trailingActions));
    }

    public void setTitle(@Nullable CharSequence titleText) {
        this.titleView.setText(titleText);
        // A custom centre view always wins over the title. The title is shown only when no centre
        // view is set and the text is non-empty.
        this.titleView.setVisibility((this.centerView != null || TextUtils.isEmpty(titleText)) ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    public void setTitleTextAppearance(@StyleRes int textAppearance) {
        this.titleView.setTextAppearance(textAppearance);
        requestLayout();
    }

    public void setLeadingAction(@Nullable ToolbarAction action) {
        this.leadingAction = action;
        // The previous leading view is removed even when the same action is set again, so every
        // call produces a fresh view.
        if (this.leadingView != null) {
            removeView(this.leadingView);
            this.leadingView = null;
        }
        if (action != null) {
            View actionView = createActionView(action);
            this.leadingView = actionView;
            addView(actionView);
        }
        requestLayout();
    }

    public void setTrailingAction(@Nullable ToolbarAction action) {
        // A null action clears all trailing actions by passing an empty list.
        setTrailingActions(action == null ? Collections.emptyList() : Collections.singletonList(action));
    }

    public void setTrailingActions(List<ToolbarAction> actions) {
        // A null list is logged and treated as empty, which removes every trailing action.
        if (actions == null) {
            Log.INSTANCE.warn("QWTopBar.setTrailingActions received a null list; treating it as empty", "design_system", Collections.emptyList());
            actions = Collections.emptyList();
        }
        // A list of more than three fails the argument check and leaves the current actions
        // untouched. The size is checked before null entries are dropped, so four entries that
        // include one null are still rejected.
        if (actions.size() > 3) {
            ArgumentChecks.fail("trailing actions must not exceed 3");
            return;
        }
        ArrayList<ToolbarAction> validActions = new ArrayList<>(actions.size());
        for (ToolbarAction toolbarAction : actions) {
            if (toolbarAction == null) {
                Log.INSTANCE.warn("QWTopBar.setTrailingActions list contained a null action; skipping it", "design_system", Collections.emptyList());
            } else {
                validActions.add(toolbarAction);
            }
        }
        // Old trailing views are detached first. New views are then created from validActions in
        // list order, which is also their left-to-right order in onLayout.
        Iterator<View> viewIterator = this.trailingViews.iterator();
        while (viewIterator.hasNext()) {
            removeView(viewIterator.next());
        }
        this.trailingViews.clear();
        this.trailingActions.clear();
        this.trailingActions.addAll(validActions);
        Iterator<ToolbarAction> actionIterator = validActions.iterator();
        while (actionIterator.hasNext()) {
            View actionView = createActionView(actionIterator.next());
            this.trailingViews.add(actionView);
            addView(actionView);
        }
        // For example, setting three actions and then one leaves the reservation at 3, so
        // measurement still keeps three slots of width on each side.
        this.reservedTrailingActionCount = Math.max(this.reservedTrailingActionCount, validActions.size());
        requestLayout();
    }

    public void setReservedTrailingActionCount(int reservedTrailingActionCount) {
        // The reservation must cover the views already present and stay within the three-action
        // limit. A value that fails the check leaves the count unchanged.
        if (reservedTrailingActionCount < this.trailingViews.size() || reservedTrailingActionCount > 3) {
            ArgumentChecks.fail("reserved trailing count must contain current actions and not exceed 3");
            return;
        }
        this.reservedTrailingActionCount = reservedTrailingActionCount;
        requestLayout();
    }

    public void setCenterView(@Nullable View centerView) {
        // Setting the same view again does nothing. A view that already has a parent is logged and
        // refused, and the current centre view stays in place.
        if (this.centerView == centerView) {
            return;
        }
        if (centerView != null && centerView.getParent() != null) {
            Log.INSTANCE.warn("QWTopBar center view is already attached; keeping current content", "design_system", Collections.emptyList());
            return;
        }
        View view = this.centerView;
        if (view != null) {
            view.clearFocus();
            removeView(this.centerView);
        }
        this.centerView = centerView;
        if (centerView != null) {
            addView(centerView);
        }
        this.titleView.setVisibility((centerView != null || TextUtils.isEmpty(this.titleView.getText())) ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    public boolean requestLeadingFocus() {
        View view = this.leadingView;
        // Returns false when there is no leading action or when the view refuses focus. A loading
        // leading action is created non-focusable, so in that case it also returns false.
        return view != null && view.requestFocus();
    }

    public final AppCompatImageButton createActionButton(ToolbarAction action) {
        final AppCompatImageButton button = new AppCompatImageButton(getContext());
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setImageDrawable(QWSvgDrawable.create(getContext(), action.icon));
        // A disabled action gets the tertiary text colour and is itself disabled, so it receives
        // no clicks.
        button.setImageTintList(ColorStateList.valueOf(getContext().getColor(action.enabled ? R.color.qw_text_primary : R.color.qw_text_tertiary)));
        button.setEnabled(action.enabled);
        // Padding centres the icon in the action square. For example, at density 1.0, (44 − 24) /
        // 2 = 10 px on each side. The max keeps the padding from going negative.
        int inset = Math.max(0, (this.actionSize - this.iconSize) / 2);
        button.setPadding(inset, inset, inset, inset);
        button.setMinimumWidth(0);
        button.setMinimumHeight(0);
        button.setContentDescription(action.contentDescription);
        button.setFocusable(true);
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.qw_top_bar_action_focus);
        // The lambda captures this bar, the action and this button, so the popup anchors on the
        // button that was tapped.
        button.setOnClickListener(view -> handleActionClick(this, action, button, view));
        return button;
    }

    public final View createActionView(ToolbarAction action) {
        // A loading action is shown as a non-clickable spinner instead of a button, so neither its
        // action nor its menu can run while it is loading.
        if (action.loading) {
            return createLoadingIndicator(action);
        }
        return createActionButton(action);
    }

    // Actions with a menu open the popup anchored to their button; others run directly.
    public static void handleActionClick(QWTopBar qwTopBar, ToolbarAction toolbarAction, AppCompatImageButton button, View view) {
        if (toolbarAction.hasMenu()) {
            qwTopBar.showPopupMenu(button, toolbarAction.menuItems);
        } else {
            toolbarAction.runAction();
        }
    }

    public final View createLoadingIndicator(ToolbarAction action) {
        QWLoadingIndicator loadingIndicator = new QWLoadingIndicator(getContext());
        loadingIndicator.setSize(QWLoadingIndicator.Size.SMALL);
        loadingIndicator.setTint(getContext().getColor(R.color.qw_text_primary));
        // Uses the same inset as the buttons, so the spinner fills the same square.
        int inset = Math.max(0, (this.actionSize - this.iconSize) / 2);
        loadingIndicator.setPadding(inset, inset, inset, inset);
        loadingIndicator.setContentDescription(action.contentDescription);
        loadingIndicator.setFocusable(false);
        loadingIndicator.setClickable(false);
        return loadingIndicator;
    }

    public final void showPopupMenu(View anchor, List<ToolbarMenuItem> menuItems) {
        this.popupMenu.showAtAnchor(anchor, menuItems);
    }

    @Override
    public void onDetachedFromWindow() {
        // Dismissing here keeps an open popup from outliving the bar's window.
        this.popupMenu.dismiss();
        super.onDetachedFromWindow();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Only plain ViewGroup.LayoutParams are produced. onMeasure and onLayout size and place
        // the children themselves and never read margins from these params.
        return new ViewGroup.LayoutParams(layoutParams);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp != null;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // The action square is capped at the laid-out height. Leading and trailing actions are
        // placed from the top edge at y = 0.
        int actionExtent = Math.min(this.actionSize, b - t);
        View leading = this.leadingView;
        if (leading != null) {
            leading.layout(this.horizontalPadding, 0, this.horizontalPadding + actionExtent, actionExtent);
        }
        int trailingWidth = measureActionsWidth(this.trailingViews.size(), actionExtent, this.actionSpacing);
        // The trailing group starts at the width minus the end padding minus the group width. Each
        // following action steps right by actionExtent plus actionSpacing.
        int actionLeft = (width - this.horizontalPadding) - trailingWidth;
        for (View trailingView : this.trailingViews) {
            trailingView.layout(actionLeft, 0, actionLeft + actionExtent, actionExtent);
            actionLeft += this.actionSpacing + actionExtent;
        }
        // The title is centred across the whole bar width, not between the action groups.
        // Vertically it is centred within the action square rather than the full bar height.
        int titleTop = Math.max(0, (actionExtent - this.titleView.getMeasuredHeight()) / 2);
        int titleLeft = (width - this.titleView.getMeasuredWidth()) / 2;
        this.titleView.layout(titleLeft, titleTop, this.titleView.getMeasuredWidth() + titleLeft, this.titleView.getMeasuredHeight() + titleTop);
        View center = this.centerView;
        if (center != null) {
            int centerLeft = (width - center.getMeasuredWidth()) / 2;
            // The centre view is centred vertically within the padded height. When it is taller
            // than that space, its top is clamped at the top padding.
            int centerTop = getPaddingTop() + Math.max(0, ((b - t) - getPaddingTop() - getPaddingBottom() - center.getMeasuredHeight()) / 2);
            center.layout(centerLeft, centerTop, center.getMeasuredWidth() + centerLeft, center.getMeasuredHeight() + centerTop);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes entirely from the parent's spec. The height prefers barHeight unless the
        // spec imposes something else.
        int width = View.resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = View.resolveSize(this.barHeight, heightMeasureSpec);
        int actionExtent = Math.min(this.actionSize, height);
        // Actions are forced to the exact square size.
        int actionSpec = View.MeasureSpec.makeMeasureSpec(actionExtent, View.MeasureSpec.EXACTLY);
        View leading = this.leadingView;
        if (leading != null) {
            leading.measure(actionSpec, actionSpec);
        }
        Iterator<View> viewIterator = this.trailingViews.iterator();
        while (viewIterator.hasNext()) {
            viewIterator.next().measure(actionSpec, actionSpec);
        }
        // Uses the reserved trailing count rather than the current one. measureTotalWidth takes
        // the wider of the two sides, so both sides reserve the same width and the title stays
        // centred even when one side is empty.
        int sideWidth = measureTotalWidth(this.leadingView == null ? 0 : 1, this.reservedTrailingActionCount, this.horizontalPadding, this.actionSize, this.actionSpacing);
        // Subtracting twice the side width leaves the centre space. For example, a 400 px bar with
        // a 100 px side width leaves 200 px, and very narrow bars are clamped to 0.
        int contentWidth = Math.max(0, width - (sideWidth * 2));
        int titleWidthSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);
        // The title gets exactly the centre width, inside which its gravity centres and ellipsizes
        // the text, and at most the action height.
        this.titleView.measure(titleWidthSpec, View.MeasureSpec.makeMeasureSpec(actionExtent, View.MeasureSpec.AT_MOST));
        View center = this.centerView;
        if (center != null) {
            center.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), View.MeasureSpec.AT_MOST));
        }
        setMeasuredDimension(width, height);
    }

    public static int measureActionsWidth(int actionCount, int actionSize, int actionSpacing) {
        // A count outside 0 to 3, or a negative size, fails the check. If the failure call
        // returns, the method returns 0.
        if (actionCount < 0 || actionCount > 3) {
            ArgumentChecks.fail("action count must be between 0 and 3");
            return 0;
        }
        if (actionSize < 0 || actionSpacing < 0) {
            ArgumentChecks.fail("action dimensions must not be negative");
            return 0;
        }
        if (actionCount == 0) {
            return 0;
        }
        return FpsMath.spanWithSpacing(actionCount, 1, actionSpacing, actionSize * actionCount);
    }

    // Width kept free on each side so the title stays centered between the action groups.
    public static int measureTotalWidth(int leadingActionCount, int trailingActionCount, int horizontalPadding, int actionSize, int actionSpacing) {
        if (leadingActionCount < 0 || leadingActionCount > 1) {
            ArgumentChecks.fail("leading action count must be 0 or 1");
            return 0;
        }
        if (horizontalPadding < 0) {
            ArgumentChecks.fail("horizontal padding must not be negative");
            return 0;
        }
        // The wider group decides the width for both sides. For example, one leading and two
        // trailing actions use the two-action width on each side. One spacing gap follows a
        // non-empty group, and with no actions at all the side width is just the padding.
        int sideActionsWidth = Math.max(measureActionsWidth(leadingActionCount, actionSize, actionSpacing), measureActionsWidth(trailingActionCount, actionSize, actionSpacing));
        return horizontalPadding + sideActionsWidth + (sideActionsWidth == 0 ? 0 : actionSpacing);
    }
}
