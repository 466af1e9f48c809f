/*
 * Builds and shows a drop-down popup that lists toolbar menu items, anchored below an action view.
 * showAtAnchor first dismisses any open popup, then builds a vertical column of item rows,
 * skipping null or blank-label items. It wraps the column in a shadowed frame and shows it below
 * the anchor. popupWindow refers to the one open popup or is null. A row click goes through
 * activateItem, which closes the popup before performing the item. Compact and expanded modes
 * differ in width, row height, paddings and whether dividers appear.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;

import java.util.List;

import unnamed.ElevatedShadowDrawable;
import unnamed.MenuItemClickListener;
import unnamed.ToolbarMenuItem;

public final class QWTopBarPopupMenu {
    public static final int COMPACT_HORIZONTAL_PADDING = 20;
    public static final int COMPACT_WIDTH = 240;
    public static final int DIVIDER_HEIGHT = 1;
    public static final int DIVIDER_MARGIN = 16;
    public static final int EXPANDED_HORIZONTAL_PADDING = 26;
    public static final int EXPANDED_ITEM_HEIGHT = 42;
    public static final int EXPANDED_VERTICAL_PADDING = 10;
    public static final int EXPANDED_WIDTH = 252;
    public static final int ICON_SIZE = 20;
    public static final int ICON_TEXT_SPACING = 12;
    public static final int ITEM_VERTICAL_PADDING = 8;
    public final Context context;
    public final int horizontalPadding;
    public final int iconSize;
    public final int itemHeight;
    public final int width;
    public final boolean compact;
    /**
     * Set only while a popup is showing. The dismiss listener compares the field against its own
     * window, so a late callback from an older popup cannot clear a newer one.
     */
    public PopupWindow popupWindow;
    public final int verticalPadding;

    public QWTopBarPopupMenu(Context context) {
        this(context, false);
    }

    public QWTopBarPopupMenu(Context context, boolean compact) {
        this.context = context;
        this.compact = compact;
        // Sizes are stored in dp and converted with dp() when used. For example, the expanded
        // width of 252 becomes 504 px at density 2.0.
        this.width = compact ? COMPACT_WIDTH : EXPANDED_WIDTH;
        this.itemHeight = compact ? 40 : EXPANDED_ITEM_HEIGHT;
        this.horizontalPadding = compact ? COMPACT_HORIZONTAL_PADDING : EXPANDED_HORIZONTAL_PADDING;
        this.verticalPadding = compact ? 0 : EXPANDED_VERTICAL_PADDING;
        this.iconSize = ICON_SIZE;
    }

    public static void handleItemClick(QWTopBarPopupMenu menu, ToolbarMenuItem menuItem, View view) {
        menu.activateItem(menuItem);
    }

    public void showAtAnchor(View anchor, List<ToolbarMenuItem> menuItems) {
        // Closing first means a second tap on the anchor replaces the menu instead of stacking
        // another.
        dismiss();
        // Nothing is shown for a null or detached anchor or an empty list. A list whose items all
        // have blank labels produces no rows and is skipped just below.
        if (anchor == null || menuItems == null || menuItems.isEmpty() || !anchor.isAttachedToWindow()) {
            return;
        }
        LinearLayout menuLayout = createMenuLayout(menuItems);
        if (menuLayout.getChildCount() == 0) {
            return;
        }
        // The corner radius dimension is converted from pixels to dp, by dividing by density,
        // before it is handed to the shadow drawable.
        float cornerRadius = this.context.getResources().getDimension(R.dimen.qw_top_bar_menu_corner_radius) / this.context.getResources().getDisplayMetrics().density;
        ElevatedShadowDrawable shadow = ElevatedShadowDrawable.createWithCornerRadius(this.context, cornerRadius);
        FrameLayout frameLayout = new FrameLayout(this.context);
        frameLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        frameLayout.setBackground(shadow);
        frameLayout.addView(menuLayout, new FrameLayout.LayoutParams(dp(this.width), ViewGroup.LayoutParams.WRAP_CONTENT));
        // A focusable popup takes key input. Together with outside touch and the transparent
        // background set next, a tap outside the card dismisses it.
        PopupWindow popupWindow = new PopupWindow(frameLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setOnDismissListener(() -> {
            if (this.popupWindow == popupWindow) {
                this.popupWindow = null;
            }
        });
        this.popupWindow = popupWindow;
        // Gravity.END aligns the popup to the anchor's end edge. Subtracting the
        // shadow's top inset puts the visible card 8dp below the anchor.
        popupWindow.showAsDropDown(anchor, shadow.horizontalInset, dp(8) - shadow.topInset, Gravity.END);
    }

    public void dismiss() {
        PopupWindow popupWindow = this.popupWindow;
        // Clearing the field before dismissing means the dismiss listener sees a mismatch and does
        // nothing, and a repeated call returns early.
        if (popupWindow == null) {
            return;
        }
        this.popupWindow = null;
        popupWindow.dismiss();
    }

    public final LinearLayout createMenuLayout(List<ToolbarMenuItem> menuItems) {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.qw_top_bar_menu_background);
        linearLayout.setClipToOutline(true);
        // Vertical padding is 0 in compact mode, so only expanded menus get space above and below
        // the rows.
        linearLayout.setPadding(0, dp(this.verticalPadding), 0, dp(this.verticalPadding));
        boolean previousDestructive = false;
        for (ToolbarMenuItem item : menuItems) {
            // Null items and labels that are empty after trimming are skipped. A skipped item does
            // not change previousDestructive.
            if (item != null && !item.label.toString().trim().isEmpty()) {
                // In compact mode a divider separates the destructive group from the items above it.
                if (this.compact && linearLayout.getChildCount() > 0 && item.destructive && !previousDestructive) {
                    linearLayout.addView(createDivider());
                }
                // Tracks the last added row's flag. For example, items normal, normal,
                // destructive, destructive yield one divider before the third row. A destructive
                // first row gets none, since no row exists yet.
                previousDestructive = item.destructive;
                linearLayout.addView(createItemView(item), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return linearLayout;
    }

    public final View createDivider() {
        View view = new View(this.context);
        view.setBackgroundColor(this.context.getColor(R.color.qw_border_medium));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1));
        layoutParams.setMarginStart(dp(16));
        layoutParams.setMarginEnd(dp(16));
        view.setLayoutParams(layoutParams);
        return view;
    }

    public final View createItemView(final ToolbarMenuItem menuItem) {
        // Disabled wins over destructive, so a disabled destructive item uses the disabled label
        // colour. The icon, label and subtitle all share this one colour.
        int color = this.context.getColor(!menuItem.enabled ? R.color.qwdt_color_labels_base_disabled : menuItem.destructive ? R.color.qw_status_error : R.color.qw_text_primary);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(dp(this.horizontalPadding), 0, dp(this.horizontalPadding), 0);
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);
        linearLayout.setMinimumHeight(dp(this.itemHeight));
        // Rows with a subtitle get 8 dp of top and bottom padding, and the minimum row height
        // still applies.
        if (menuItem.subtitle != null) {
            linearLayout.setPadding(dp(this.horizontalPadding), dp(8), dp(this.horizontalPadding), dp(8));
        }
        // The whole row is announced as one unit. With a subtitle, the description joins label and
        // subtitle with a newline.
        linearLayout.setContentDescription(menuItem.subtitle == null ? menuItem.label : TextUtils.concat(menuItem.label, "\n", menuItem.subtitle));
        linearLayout.setEnabled(menuItem.enabled);
        TypedValue typedValue = new TypedValue();
        // The theme's selectable background gives press feedback when the attribute resolves.
        // Otherwise the row keeps no background.
        if (this.context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
            linearLayout.setBackgroundResource(typedValue.resourceId);
        }
        if (menuItem.icon != null) {
            QWIcon icon = new QWIcon(this.context);
            icon.setDesignAsset(menuItem.icon);
            icon.setImageTintList(ColorStateList.valueOf(color));
            // The row's content description already carries
            // the label.
            icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            linearLayout.addView(icon, new LinearLayout.LayoutParams(dp(this.iconSize), dp(this.iconSize)));
        }
        TextView textView = new TextView(this.context);
        textView.setText(menuItem.label);
        textView.setIncludeFontPadding(false);
        textView.setTextAppearance(R.style.TextAppearance_DalriNia_Large);
        textView.setTextColor(color);
        // Zero width with weight 1 lets the text column take the rest of the row after the icon
        // and its 12 dp gap.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginStart(menuItem.icon == null ? 0 : dp(12));
        LinearLayout textColumn = new LinearLayout(this.context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (menuItem.subtitle != null) {
            TextView subtitleView = new TextView(this.context);
            subtitleView.setText(menuItem.subtitle);
            subtitleView.setTextColor(color);
            subtitleView.setTextAppearance(R.style.TextAppearance_DalriNia_Footnote);
            textColumn.addView(subtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        linearLayout.addView(textColumn, layoutParams);
        linearLayout.setOnClickListener(new MenuItemClickListener(this, menuItem));
        return linearLayout;
    }

    public final void activateItem(ToolbarMenuItem menuItem) {
        // A disabled item does nothing and leaves the popup open.
        if (!menuItem.enabled) {
            return;
        }
        PopupWindow popupWindow = this.popupWindow;
        this.popupWindow = null;
        if (popupWindow != null) {
            // The field is already cleared and the listener removed before dismissing. The item's
            // action therefore runs only after the popup is gone, and this dismissal cannot reset
            // popupWindow if perform opens a new menu.
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
        }
        menuItem.perform();
    }

    public final int dp(int dp) {
        // Rounds to the nearest pixel. For example, 1 dp is 1 px at density 1.0 and 2 px at
        // density 1.5, because 1.5 rounds up.
        return Math.round(dp * this.context.getResources().getDisplayMetrics().density);
    }
}
