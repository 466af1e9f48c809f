/*
 * Builds a bottom-anchored action sheet with an optional title and content text above a list of
 * menu rows and a cancel button. Callers fill it through chained setters and addItem or setItems
 * before showing it. onCreate then inflates either the v8 or the older layout, places the window,
 * finds the views and pushes the stored texts into them. Rows come from MenuAdapter, which shares
 * the dialog's item list and picks one of four row layouts per MenuWrapper type. It rounds the
 * first and last rows depending on whether a header is shown. A row tap can mark a single
 * selection before the listeners run and the dialog closes.
 */
package com.alibaba.android.dingtalkbase.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator3;

/**
 * Text fields set before onCreate are applied by refreshTexts; fields set after it show only when
 * refreshTexts runs again.
 */
public class ActionMenuDialog extends DDDialog {
    /**
     * Read once in the constructor from BaseGrayUtil; it picks both the dialog layout in onCreate
     * and each row layout in MenuAdapter, so it cannot change for a dialog already built.
     */
    public final boolean v8Style;
    public TextView titleView;
    public View titleLayout;
    public View titleLayoutDivider;
    public TextView cancelView;
    public ListView listView;
    public MenuAdapter adapter;
    public String title;
    /**
     * The same list object the adapter wraps; setItems and addItem change it in place, so the
     * adapter sees the change without being handed a new list.
     */
    public List<MenuWrapper> items;
    public MenuClickListener itemClickListener;
    public String cancelText;
    public String content;
    public LinearLayout contentLayout;
    public TextView contentView;
    /**
     * When true, a row tap marks that row selected and clears the others before the click
     * listeners run; false by default.
     */
    public boolean selectable;
    public Context context;

    public ActionMenuDialog(Context context) {
        this(context, R.style.ddBottomFloatDialog);
    }

    /**
     * Same as the one-argument form, plus a dialog-level listener that runs after each row's own
     * listener.
     */
    public ActionMenuDialog(Context context, MenuClickListener listener) {
        this(context, R.style.ddBottomFloatDialog);
        this.itemClickListener = listener;
    }

    public ActionMenuDialog(final Context context, final int themeResId) {
        super(context, themeResId);
        this.v8Style = BaseGrayUtil.isV8ActionMenuEnabled();
        this.context = context;
        this.items = new ArrayList<>();
        // Created after items so the adapter wraps this same list, and after context because its
        // constructor reads context to convert its dp padding.
        this.adapter = new ActionMenuDialog.MenuAdapter(this.items);
        this.selectable = false;
    }

    /**
     * Appends one entry, skipping null, and tells the adapter to redraw; returns this so calls can
     * be chained.
     */
    public ActionMenuDialog addItem(ActionMenuDialog.MenuWrapper menuWrapper) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (menuWrapper != null) {
            this.items.add(menuWrapper);
        }
        if (this.adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Needs initViews to have run, since it writes into the found views. The divider and the
     * adapter's header flag both follow "title or content shown". For example, an empty title with
     * content set gives a visible divider and a header flag of true, so the first row keeps square
     * top corners.
     */
    public final void refreshTexts() {
        boolean hasHeader = false;
        View contentLayout;
        boolean hasTitle;
        if (!TextUtils.isEmpty(this.title) && this.titleView != null) {
            this.titleView.setText(this.title);
            this.titleLayout.setVisibility(View.VISIBLE);
            hasTitle = true;
        } else {
            this.titleLayout.setVisibility(View.GONE);
            hasTitle = false;
        }
        // An empty cancel text leaves the label that the layout itself provides.
        if (!TextUtils.isEmpty(this.cancelText) && this.cancelView != null) {
            this.cancelView.setText(this.cancelText);
        }
        boolean hasContent;
        if (!TextUtils.isEmpty(this.content) && this.contentView != null && (contentLayout = this.contentLayout) != null) {
            contentLayout.setVisibility(View.VISIBLE);
            this.contentView.setText(this.content);
            hasContent = true;
        } else {
            this.contentLayout.setVisibility(View.GONE);
            hasContent = false;
        }
        // The divider sits between the header and the list, so it is hidden when neither title nor
        // content is shown.
        if (!hasContent && !hasTitle) {
            this.titleLayoutDivider.setVisibility(View.GONE);
        } else {
            this.titleLayoutDivider.setVisibility(View.VISIBLE);
        }
        if (this.adapter != null) {
            MenuAdapter adapter = this.adapter;
            if (hasContent || hasTitle) {
                hasHeader = true;
            }
            adapter.setHeaderVisible(hasHeader);
        }
    }

    /**
     * List clicks run the row's own listener, then the dialog's listener, and then dismiss. The
     * cancel button goes through cancel(), so a listener set with setCancelCallback fires for it.
     */
    public final void initViews() {
        this.contentLayout = (LinearLayout)this.findViewById(R.id.content_layout);
        this.contentView = (TextView)this.findViewById(R.id.content);
        (this.cancelView = (TextView)this.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ActionMenuDialog.this.cancel();
            }
        });
        (this.listView = (ListView)this.findViewById(R.id.list_view)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int selectedIndex, final long id) {
                // No header views are added to this ListView, so the position indexes items
                // directly.
                if (ActionMenuDialog.this.items != null) {
                    if (ActionMenuDialog.this.selectable) {
                        // Selection is updated first, so listeners that read isSelected already
                        // see the tapped row as selected.
                        ActionMenuDialog.this.setSelectedIndex(selectedIndex);
                    }
                    final MenuClickListener itemClickListener = ActionMenuDialog.this.itemClickListener;
                    final MenuWrapper menuWrapper = ActionMenuDialog.this.items.get(selectedIndex);
                    if (menuWrapper != null && menuWrapper.getClickListener() != null) {
                        menuWrapper.getClickListener().onClick(ActionMenuDialog.this, selectedIndex);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onClick(ActionMenuDialog.this, selectedIndex);
                    }
                }
                // Runs dismiss, not cancel, so a listener set through setCancelCallback does not
                // run for row taps.
                ActionMenuDialog.this.dismiss();
            }
        });
        // Once attached, the notifyDataSetChanged calls in addItem, setItems and setSelectedIndex
        // redraw the visible rows.
        this.listView.setAdapter(this.adapter);
        this.titleLayout = this.findViewById(R.id.title_layout);
        this.titleView = (TextView)this.findViewById(R.id.title);
        this.titleLayoutDivider = this.findViewById(R.id.title_layout_divider);
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    /**
     * The sheet spans the screen width and sits at the bottom.
     */
    public final void configureWindow() {
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The attributes object is changed and then written back with setAttributes so the window
        // applies the new gravity.
        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(attributes);
        // Enter and exit animations come from this style.
        this.getWindow().setWindowAnimations(R.style.ddBottomDialogAnimStyle);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be set before initViews looks up ids, and initViews must run
        // before refreshTexts, which writes into those views.
        this.setContentView(this.v8Style ? R.layout.layout_action_menu_dialog_v8 : R.layout.layout_action_menu_dialog);
        this.configureWindow();
        this.initViews();
        this.refreshTexts();
    }

    public ActionMenuDialog setCancelCallback(final DialogInterface.OnCancelListener onCancelListener) {
        this.setOnCancelListener(onCancelListener);
        return this;
    }

    /**
     * Only stores the text; refreshTexts copies it to the button when non-empty.
     */
    public ActionMenuDialog setCancelText(final String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Only stores the text; refreshTexts shows it in contentLayout when non-empty and hides that
     * layout otherwise.
     */
    public ActionMenuDialog setContentText(final String content) {
        this.content = content;
        return this;
    }


    /**
     * Replaces the dialog-level listener, which runs after a row's own listener on each tap.
     */
    public ActionMenuDialog setItemClickListener(final MenuClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Keeps a single selection. An index outside 0..size-1, or an empty list, changes nothing;
     * otherwise every entry is cleared and only the one at index is set. For example, with three
     * items, index 1 leaves only item 1 selected, while index 3 keeps the previous selection.
     */
    public final void setSelectedIndex(final int index) {
        if (this.items == null || this.items.isEmpty() || index < 0 || index >= this.items.size()) {
            return;
        }
        for (final MenuWrapper menuWrapper : this.items) {
            if (menuWrapper != null) {
                menuWrapper.setSelected(false);
            }
        }
        final MenuWrapper menuWrapper2 = this.items.get(index);
        if (menuWrapper2 != null) {
            menuWrapper2.setSelected(true);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears and refills the shared list instead of replacing it, so the adapter's reference stays
     * valid; null or empty input leaves the menu with no rows.
     */
    public ActionMenuDialog setItems(final List<MenuWrapper> list) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        if (list != null && !list.isEmpty()) {
            this.items.addAll(list);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Read at tap time, so it can be changed after the dialog is shown.
     */
    public void setSelectable(final boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Only stores the text; refreshTexts shows it when non-empty and hides the whole title layout
     * otherwise.
     */
    public ActionMenuDialog setTitleText(final String title) {
        this.title = title;
        return this;
    }

    /**
     * Receives the dialog and the tapped position in items.
     */
    public interface MenuClickListener
    {
        void onClick(final DialogInterface dialog, final int which);
    }

    /**
     * One menu row: titleResId and textResId above 0 win over the title and text strings, type
     * picks the row layout, and tip, colorRes and selected shape the secondary text.
     */
    public static class MenuWrapper
    {
        public int titleResId;
        public int textResId;
        public String title;
        public String text;
        /**
         * Starts at the level1 base colour; bindLeftHolder and bindCenterHolder draw the row name
         * in it.
         */
        public int textColor;
        /**
         * A colour resource id for the tip, read only by bindLeftHolder; 0 keeps that holder's
         * default colour.
         */
        public int colorRes;
        public String tip;
        public boolean selected;
        public DialogInterface.OnClickListener clickListener;

        public MenuType type;

        /**
         * MenuAdapter uses the ordinal as the view type, so the order here fixes each type's
         * number and the count of values fixes getViewTypeCount.
         */
        public enum MenuType {
            MENU_TYPE_ICON_LEFT,
            MENU_TYPE_ICON_RIGHT,
            MENU_TYPE_GRAVITY_CENTER,
            MENU_TYPE_ICON_LEFT_DLINE
        }

        /**
         * Both constructors default the type to MENU_TYPE_ICON_LEFT and the colour to the level1
         * base colour, looked up through the application's resources rather than a dialog context.
         */
        public MenuWrapper(final int titleResId, final int textResId) {
            this.titleResId = titleResId;
            this.textResId = textResId;
            this.type = MenuType.MENU_TYPE_ICON_LEFT;
            this.textColor = ServiceLocator3.getInstance().getApplication().getResources().getColor(R.color.ui_common_level1_base_color);
        }

        public MenuWrapper(final String title, final String text) {
            this.title = title;
            this.text = text;
            this.type = MenuType.MENU_TYPE_ICON_LEFT;
            this.textColor = ServiceLocator3.getInstance().getApplication().getResources().getColor(R.color.ui_common_level1_base_color);
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getTextResId() {
            return this.textResId;
        }

        public int getColorRes() {
            return this.colorRes;
        }

        public String getTip() {
            return this.tip;
        }

        public MenuType getType() {
            return this.type;
        }


        public DialogInterface.OnClickListener getClickListener() {
            return clickListener;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(final boolean selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }

        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setType(MenuType type) {
            this.type = type;
        }

        public void setClickListener(DialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * A listener whose onClick does nothing; subclasses override onClick for the cases they need.
     */
    public static class  BaseMeunClickListener implements MenuClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    /**
     * Holds the same list as the dialog, so it reads every change the dialog makes to it.
     */
    public class MenuAdapter extends BaseAdapter
    {
        public List<MenuWrapper> items;

        /**
         * Horizontal and vertical tip padding for selected left-icon rows, converted once from 6dp
         * and 1dp in the constructor.
         */
        public int paddingH;
        public int paddingV;

        public MenuAdapter(List<MenuWrapper> items) {
            this.items = items;
            paddingH = AndTools.dp2px(ActionMenuDialog.this.context, 6f);
            paddingV = AndTools.dp2px(ActionMenuDialog.this.context, 1f);
            // Assumes a header until refreshTexts reports otherwise.
            this.headerVisible = true;
        }

        @Override
        public int getCount() {
            if (this.items != null) {
                return this.items.size();
            }
            return 0;
        }

        @Override
        public MenuWrapper getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            // One view type per MenuType value, so ListView hands back a recycled row only for a
            // row of the same type and the tag casts in getView match.
            return MenuWrapper.MenuType.values().length;
        }

        @Override
        public int getItemViewType(int position) {
            if (this.items != null) {
                // The ordinal of the row's type: 0 ICON_LEFT, 1 ICON_RIGHT, 2 GRAVITY_CENTER, 3
                // ICON_LEFT_DLINE.
                return this.items.get(position).type.ordinal();
            }
            return -1;
        }

        /**
         * Each of these four methods returns the v8 or the older layout for one row type,
         * following the dialog's v8Style.
         */
        public final int getSampleItemLayout() {
            if (ActionMenuDialog.this.v8Style) {
                return R.layout.layout_sample_menu_item_v8;
            } else {
                return R.layout.layout_sample_menu_item;
            }
        }

        public final int getNormalItemLayout() {
            if (ActionMenuDialog.this.v8Style) {
                return R.layout.layout_normal_menu_item_v8;
            } else {
                return R.layout.layout_normal_menu_item;
            }
        }

        public final int getListItemLayout() {
            if (ActionMenuDialog.this.v8Style) {
                return R.layout.layout_list_menu_item_v8;
            } else {
                return R.layout.layout_list_menu_item;
            }
        }

        public final int getLeftListItemLayout() {
            if (ActionMenuDialog.this.v8Style) {
                return R.layout.layout_list_menu_item_left_v8;
            } else {
                return R.layout.layout_list_menu_item_left;
            }
        }

        /**
         * Set by refreshTexts; when false, the first row gets rounded top corners.
         */
        public boolean headerVisible;

        @Override
        public View getView(int position, View conView, ViewGroup parent) {
            View view = conView;
            int viewType = getItemViewType(position);
            RightHolder rightHolder = null;
            DividerHolder dividerHolder = null;
            CenterHolder centerHolder = null;
            LeftHolder holder = null;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(ActionMenuDialog.this.context);
                if (viewType == MenuWrapper.MenuType.MENU_TYPE_ICON_LEFT.ordinal()) {
                    view = inflater.inflate(getNormalItemLayout(), null);
                    holder = new LeftHolder(view);
                } else if (viewType == MenuWrapper.MenuType.MENU_TYPE_ICON_RIGHT.ordinal()) {
                    view = inflater.inflate(getListItemLayout(), null);
                    rightHolder = new RightHolder(view);
                } else if (viewType == MenuWrapper.MenuType.MENU_TYPE_ICON_LEFT_DLINE.ordinal()) {
                    view = inflater.inflate(getLeftListItemLayout(), null);
                    dividerHolder = new DividerHolder(view);
                } else if (viewType == MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER.ordinal()) {
                    view = inflater.inflate(getSampleItemLayout(), null);
                    centerHolder = new CenterHolder(view);
                }
            } else if (viewType == MenuWrapper.MenuType.MENU_TYPE_ICON_LEFT.ordinal()) {
                holder = (LeftHolder) view.getTag();
            } else if (viewType == MenuWrapper.MenuType.MENU_TYPE_ICON_RIGHT.ordinal()) {
                rightHolder = (RightHolder) view.getTag();
            } else if (viewType == MenuWrapper.MenuType.MENU_TYPE_ICON_LEFT_DLINE.ordinal()) {
                dividerHolder = (DividerHolder) view.getTag();
            } else if (viewType == MenuWrapper.MenuType.MENU_TYPE_GRAVITY_CENTER.ordinal()) {
                centerHolder = (CenterHolder) view.getTag();
            }
            MenuWrapper wrapper = this.items.get(position);
            if (wrapper != null) {
                if (holder != null) {
                    bindLeftHolder(holder, wrapper);
                } else if (rightHolder != null) {
                    bindRightHolder(rightHolder, wrapper);
                } else if (dividerHolder != null) {
                    bindDividerHolder(dividerHolder, wrapper);
                } else if (centerHolder != null) {
                    bindCenterHolder(centerHolder, wrapper);
                }
            }
            // Example with three rows and a header: rows 0 and 1 get the plain background and row
            // 2 is rounded at the bottom. A single row without a header takes the top shape, since
            // that check comes first.
            int maxCount = getCount();
            // The first row gets rounded top corners only when no title or content is shown above the list
            if ((maxCount > 0) && (position == 0) && !this.headerVisible)
                view.setBackgroundResource(R.drawable.bg_corner_12_top_selector);
            else if ((maxCount > 0) && (position == (maxCount - 1)))
                view.setBackgroundResource(R.drawable.bg_corner_12_bottom_selector);
            else
                view.setBackgroundResource(R.drawable.bg_12_no_stroke_selector);
            return view;
        }

        /**
         * Called by refreshTexts; the flag takes effect the next time rows are drawn.
         */
        public void setHeaderVisible(boolean visible) {
            this.headerVisible = visible;
        }

        /**
         * Looks up the icon, name and tip views once and tags the row with itself so getView can
         * reuse them.
         */
        public class LeftHolder
        {
            public IconFontTextView icon;
            public TextView name;
            public TextView tipText;

            public LeftHolder(View view) {
                icon = (IconFontTextView)view.findViewById(R.id.icon);
                name = (TextView)view.findViewById(R.id.name);
                tipText = (TextView)view.findViewById(R.id.tip_content);
                view.setTag(this);
            }
        }

        /**
         * The icon text comes from titleResId when above 0, else from title even when it is null;
         * the name comes likewise from textResId or text.
         */
        public final void bindLeftHolder(LeftHolder holder, MenuWrapper item) {
            if (holder == null || item == null) {
                return;
            }
            if (item.titleResId > 0) {
                holder.icon.setText(ActionMenuDialog.this.context.getResources().getString(item.titleResId));
            } else {
                holder.icon.setText(item.title);
            }
            if (item.textResId > 0) {
                holder.name.setText(ActionMenuDialog.this.context.getResources().getString(item.textResId));
            } else {
                holder.name.setText(item.text);
            }

            int color = ActionMenuDialog.this.context.getResources().getColor(R.color.ui_common_level1_base_color);

            // Both branches draw the name in item.textColor, since the else branch runs only when
            // it equals the level1 colour.
            if (item.textColor != color) {
                holder.name.setTextColor(item.textColor);
            } else {
                holder.name.setTextColor(color);
            }

            // The tip text is set first; its style then depends on the selected state.
            holder.tipText.setText(item.tip);

            if (item.isSelected()) {
                // colorRes above 0 replaces the default tip colour in both states. Selected tips
                // are highlighted at 13sp with padding; unselected tips are plain at 18sp with no
                // padding.
                int defaultCorlor = R.color.ui_common_green1_color;
                if (item.getColorRes() > 0) {
                    defaultCorlor = item.getColorRes();
                }
                holder.tipText.setTextColor(context.getResources().getColor(defaultCorlor));
                holder.tipText.setBackgroundResource(R.drawable.bg_tips_high_light);
                holder.tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.tipText.setPadding(paddingH, paddingV, paddingH, paddingV);
            } else {
                int defaultCorlor = R.color.ui_common_level4_base_color;
                if (item.getColorRes() > 0) {
                    defaultCorlor = item.getColorRes();
                }
                holder.tipText.setTextColor(context.getResources().getColor(defaultCorlor));
                holder.tipText.setBackgroundDrawable(null);
                holder.tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.tipText.setPadding(0, 0, 0, 0);
            }

        }


        public class RightHolder
        {
            public TextView tip;
            public TextView title;
            public IconFontTextView rightIcon;

            public RightHolder(View view) {
                rightIcon = (IconFontTextView)view.findViewById(R.id.item_right_icon);
                title = (TextView)view.findViewById(R.id.item_name);
                tip = (TextView) view.findViewById(R.id.item_tip);
                view.setTag(this);
            }
        }

        /**
         * With titleResId 0 and an empty title, the icon text is left as it was. When selected,
         * the right icon shows and the name and tip turn blue; otherwise the icon is hidden and
         * the level1 and level4 colours apply. textColor and colorRes are not read here.
         */
        public final void bindRightHolder(RightHolder holder, MenuWrapper item) {
            if (holder == null || item == null) {
                return;
            }
            if (item.titleResId > 0) {
                holder.rightIcon.setText(ActionMenuDialog.this.context.getResources().getString(item.titleResId));
            } else if (!TextUtils.isEmpty(item.title)) {
                holder.rightIcon.setText(item.title);
            }
            if (item.textResId > 0) {
                holder.title.setText(ActionMenuDialog.this.context.getResources().getString(item.textResId));
            } else {
                holder.title.setText(item.text);
            }

            holder.tip.setText(item.tip);

            if (item.isSelected()) {
                holder.rightIcon.setVisibility(View.VISIBLE);
                holder.title.setTextColor(ActionMenuDialog.this.context.getResources()
                        .getColor(R.color.ui_common_blue1_color));
                holder.tip.setTextColor(context.getResources().getColor(R.color.ui_common_blue1_color));
            } else {
                holder.rightIcon.setVisibility(View.GONE);
                holder.title.setTextColor(ActionMenuDialog.this.context.getResources()
                        .getColor(R.color.ui_common_level1_base_color));
                holder.tip.setTextColor(context.getResources().getColor(R.color.ui_common_level4_base_color));
            }

        }

        public class DividerHolder
        {
            public TextView title;
            public TextView tip;
            public IconFontTextView leftIcon;

            public DividerHolder(View view) {
                title = (TextView)view.findViewById(R.id.item_name);
                tip = (TextView) view.findViewById(R.id.item_tip);
                leftIcon = (IconFontTextView)view.findViewById(R.id.item_left_icon);
                view.setTag(this);
            }
        }

        /**
         * Fills the icon, name and tip the same way as bindRightHolder, but the icon always shows
         * and the colours stay fixed whatever the selected state.
         */
        public final void bindDividerHolder(DividerHolder holder, MenuWrapper item) {
            if (holder == null || item == null) {
                return;
            }
            if (item.titleResId > 0) {
                holder.leftIcon.setText(ActionMenuDialog.this.context.getResources().getString(item.titleResId));
            } else if (!TextUtils.isEmpty(item.title)) {
                holder.leftIcon.setText(item.title);
            }
            if (item.textResId > 0) {
                holder.title.setText(ActionMenuDialog.this.context.getResources().getString(item.textResId));
            } else {
                holder.title.setText(item.text);
            }
            holder.tip.setText(item.tip);
            holder.leftIcon.setVisibility(View.VISIBLE);
            holder.title.setTextColor(ActionMenuDialog.this.context.getResources()
                    .getColor(R.color.ui_common_level1_base_color));
            holder.tip.setTextColor(context.getResources().getColor(R.color.ui_common_level4_base_color));
        }

        /**
         * Centred rows show only the action name; the item's icon and tip fields are not used.
         */
        public class CenterHolder
        {
            public TextView actionName;

            public CenterHolder(View view) {
                actionName = (TextView)view.findViewById(R.id.action_name);
                view.setTag(this);
            }
        }

        /**
         * The name comes from textResId when above 0, else from text, and is drawn in
         * item.textColor as in bindLeftHolder.
         */
        public final void bindCenterHolder(CenterHolder holder, MenuWrapper item) {
            if (holder == null || item == null) {
                return;
            }
            if (item.textResId > 0) {
                holder.actionName.setText(ActionMenuDialog.this.context.getResources().getString(item.textResId));
            } else {
                holder.actionName.setText(item.text);
            }
            int color = ActionMenuDialog.this.context.getResources().getColor(R.color.ui_common_level1_base_color);
            if (item.textColor != color) {
                holder.actionName.setTextColor(item.textColor);
            } else {
                holder.actionName.setTextColor(color);
            }
        }
    }
}
