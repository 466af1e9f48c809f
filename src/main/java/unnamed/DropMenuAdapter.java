/*
 * Backs a drop-down menu list: each DropMenuItem holds the data for one row, and getView turns it
 * into a DtDropMenuItemView, or the small variant when useSmallItems is set, reusing convertView
 * when one is given. Every view handed out is recorded by position in itemViews, so callers can
 * reach row views later through findItemView or getItemView, but only after getView has run for
 * that row. The row's icon comes from one of four sources in fixed priority. Spacer lines are
 * touched only when ThemeConfig enables them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.popuplist.DtDropMenuItemView;
import com.alibaba.android.dingtalkui.popuplist.DtSmallDropMenuItemView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.List;

public class DropMenuAdapter extends BaseAdapter {
    
    /**
     * Read only when getView has to create a new row; recycled views keep whatever class they were
     * created with.
     */
    public boolean useSmallItems = false;
    
    /**
     * May be null; getCount then reports zero rows and getItem returns null.
     */
    public List<DropMenuItem> items;
    
    public Context context;
    
    /**
     * Created lazily by the first getView call. append replaces the entry for an existing
     * position, so the array holds the latest view given out for each position, and a recycled
     * view can still be listed under earlier positions.
     */
    public SparseArray<DtDropMenuItemView> itemViews;
    
    public String iconSkinColor;
    
    public DropMenuAdapter(final Context context, final List<DropMenuItem> items) {
        this.context = context;
        this.items = items;
    }
    
    public DropMenuAdapter(final Context context, final List<DropMenuItem> items, final boolean useSmallItems) {
        this(context, items);
        this.useSmallItems = useSmallItems;
    }

    /**
     * Null-safe lookup: returns null before any getView call and for positions that were never
     * rendered.
     */
    public DtDropMenuItemView findItemView(int index) {
        if (itemViews != null) {
            return itemViews.get(index);
        }
        return null;
    }
    
    /**
     * Unlike findItemView, this throws NullPointerException if no row has been rendered yet.
     */
    public DtDropMenuItemView getItemView(int index) {
        return itemViews.get(index);
    }
    
    public void setIconSkinColor(String iconSkinColor) {
        this.iconSkinColor = iconSkinColor;
    }
    
    @Override
    public int getCount() {
        return (this.items != null)? this.items.size() : 0;
    }
    
    @Override
    public Object getItem(int i) {
        // An out-of-range index or a null list yields null instead of an exception.
        return (this.items != null && i >= 0 && i <this.items.size()) ? items.get(i) : null;
    }
    
    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an item's id changes when the list order changes.
        return i;
    }
    
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A non-null convertView is cast to DtDropMenuItemView without a check.
        DtDropMenuItemView item = convertView != null ? (DtDropMenuItemView) convertView : (this.useSmallItems ? new DtSmallDropMenuItemView(context) : new DtDropMenuItemView(context));
        // Only freshly created views get the icon skin color, so setting iconSkinColor later does
        // not repaint recycled rows.
        if (convertView == null) {
            item.setIconSkinColor(this.iconSkinColor);
        }
        // With spacers disabled the flags are left alone, so a recycled view keeps its old spacer
        // state. A one-item list hits the i == 0 branch, so its single row shows only the top
        // line.
        if (ThemeConfig.getInstance().isSpacerEnabled()) {
            if (i == 0) {// 如果当前View为第一个
                item.setSpacerTopVisible(true);// 设置顶部横线为显示状态
                item.setSpacerBottomVisible(false);// 设置底部横线为隐藏状态
            } else if (i == items.size() - 1) {// 如果当前View为最后一个
                item.setSpacerTopVisible(false);// 设置顶部横线为隐藏状态
                item.setSpacerBottomVisible(true);// 设置底部横线为显示状态
            } else {// 其他情况
                item.setSpacerTopVisible(false);
                item.setSpacerBottomVisible(false);
            }
        }
        
        if (itemViews == null) {
            itemViews = new SparseArray<DtDropMenuItemView>();
        }
        // The view is registered before the range check, so even a row for an invalid position
        // gets an entry.
        itemViews.append(i, item);
        // Missing or out-of-range data gives a blank row: no icon, empty text and a zero badge
        // count.
        if (this.items == null || i < 0 || i > this.items.size() - 1) {
            item.setIcon(0);
            item.setText("");
            item.setRedCount(0);
            return item;
        }
        
        DropMenuItem dropMenuItem = this.items.get(i);
        item.setMenuId(dropMenuItem.menuId);
        // Icon priority is drawable, then a positive iconRes, then the renderer, then the icon
        // font. An item with iconRes 5 and a renderer gets only setIcon(5), and its renderer never
        // runs.
        if (dropMenuItem.drawable != null) {
            item.setDrawable(dropMenuItem.drawable);
        } else if (dropMenuItem.iconRes > 0) {
            item.setIcon(dropMenuItem.iconRes);
        } else if (dropMenuItem.renderer != null) {
            dropMenuItem.renderer.render(item);
        } else {
            // Fallback branch: the icon font is set even when null, then set again together with
            // the color when a color is given.
            item.setIconFont(dropMenuItem.iconFont);
            if (dropMenuItem.iconFontColor != null) {
                item.setIconFontWithColor(dropMenuItem.iconFont,dropMenuItem.iconFontColor);
            }
            
        }
        item.setText(dropMenuItem.text);
        item.setRedCount(dropMenuItem.redCount);
        item.setTextGravity(dropMenuItem.textGravity);
        item.setTextInnerGravity(dropMenuItem.textInnerGravity);
        // Zero means no custom background, and in that case a recycled view keeps its previous
        // background.
        if (dropMenuItem.contentBackground != 0) {
            item.setContentBackground(dropMenuItem.contentBackground);
        }
        // A null textColor resets the row to the level-1 base color from resources, so recycled
        // rows never keep an older custom color.
        if (dropMenuItem.textColor != null) {
            item.setTextColor(dropMenuItem.textColor);
        } else {
            item.setTextColor(ContextUtils.getColor5(context, R.color.ui_common_level1_base_color));
        }
        if (dropMenuItem.checked) {
            item.showCheckIcon();
        } else {
            item.hideCheckIcon();
        }
        
        // The right icon text is set even when it is null; its color falls back to the same base
        // color as the main text.
        item.setRightIconText(dropMenuItem.rightIconText);
        if (dropMenuItem.rightIconTextColor != null) {
            item.setRightIconTextColor(dropMenuItem.rightIconTextColor);
        } else {
            item.setRightIconTextColor(ContextUtils.getColor5(context, R.color.ui_common_level1_base_color));
        }

        item.setIconLayoutVisibility(dropMenuItem.iconLayoutVisible);
        return item;
    }
    
    /**
     * Mutable row model with public fields. The with* methods change this same instance and return
     * it, for chaining.
     */
    public static class DropMenuItem {
        public int menuId;
        
        public String text;
        
        public int textGravity;
        
        public int textInnerGravity;
        
        /**
         * Boxed so that null can mean "use the default color" in getView.
         */
        public Integer textColor;
        
        /**
         * getView uses this only when it is greater than zero and no drawable is set.
         */
        public int iconRes;
        
        public Drawable drawable;
        
        public String iconFont;
        
        /**
         * Null means the icon font is shown without an explicit color.
         */
        public Integer iconFontColor;
        
        public ItemRenderer renderer;
        
        public int redCount;
        
        public boolean enabled;
        
        public String rightIconText;
        
        public Integer rightIconTextColor;
        
        public boolean checked;
        
        /**
         * Defaults to true, unlike the other flags, so a row shows its icon area unless told
         * otherwise.
         */
        public boolean iconLayoutVisible = true;
        
        /**
         * Zero leaves the row view's background unchanged.
         */
        public int contentBackground;
        
        public DropMenuItem(int menuId) {
            this.menuId = menuId;
        }
        
        public DropMenuItem(int menuId, String text, int iconRes, Drawable drawable, String iconFont, ItemRenderer renderer, int redCount, boolean enabled, int textGravity, boolean checked) {
            this.menuId = menuId;
            this.text = text;
            this.textGravity = textGravity;
            this.iconRes = iconRes;
            this.drawable = drawable;
            this.iconFont = iconFont;
            this.renderer = renderer;
            this.redCount = redCount;
            this.enabled = enabled;
            this.checked = checked;
        }
        
        public DropMenuItem(int menuId, String text, int textGravity, int iconRes, String iconFont, int redCount, boolean enabled) {
            this.menuId = menuId;
            this.text = text;
            this.textGravity = textGravity;
            this.iconRes = iconRes;
            this.iconFont = iconFont;
            this.redCount = redCount;
            this.enabled = enabled;
        }

        public DropMenuItem(int menuId, String text, int textGravity, int iconRes, String iconFont, int redCount, boolean enabled, boolean checked) {
            this.menuId = menuId;
            this.text = text;
            this.textGravity = textGravity;
            this.iconRes = iconRes;
            this.iconFont = iconFont;
            this.redCount = redCount;
            this.enabled = enabled;
            this.checked = checked;
        }

        /**
         * Goes through the four-argument constructor and then the seven-argument one, ending with
         * gravity 0, iconRes 0 and no icon font.
         */
        public DropMenuItem(int menuId, String text) {
            this(menuId,text,0,null);
        }
        
        /**
         * Chains to the seven-argument constructor, so only the gravity is set and the icon fields
         * stay empty.
         */
        public DropMenuItem(int menuId, String text, int textGravity) {
            this(menuId,text,textGravity,0,null,0,false);
        }
        
        /**
         * textGravity is forced to 0 here, because the seven-argument constructor it calls takes
         * the gravity before iconRes.
         */
        public DropMenuItem(int menuId, String text, int iconRes, String iconFont) {
            this(menuId,text,0,iconRes,iconFont,0,false);
        }
        
        public DropMenuItem(int menuId, String text, int iconRes, String iconFont, int redCount, boolean enabled) {
            this.menuId = menuId;
            this.text = text;
            this.iconRes = iconRes;
            this.iconFont = iconFont;
            this.redCount = redCount;
            this.enabled = enabled;
        }

        public DropMenuItem(int menuId, String text, int iconRes, String iconFont, int redCount, boolean enabled, boolean checked) {
            this.menuId = menuId;
            this.text = text;
            this.iconRes = iconRes;
            this.iconFont = iconFont;
            this.redCount = redCount;
            this.enabled = enabled;
            this.checked = checked;
        }
        
        public DropMenuItem withRenderer(ItemRenderer renderer) {
            this.renderer = renderer;
            return this;
        }
        
        public DropMenuItem withTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }
        
        public DropMenuItem withIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /**
         * The int is boxed into the Integer field, so this method cannot clear the color back to
         * null.
         */
        public DropMenuItem withIconFontColor(int iconFontColor) {
            this.iconFontColor = iconFontColor;
            return this;
        }
        
        public DropMenuItem withDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }
        
        public DropMenuItem withIconFont(String iconFont) {
            this.iconFont = iconFont;
            return this;
        }
        
        /**
         * Accepts null, which restores the default text color in getView.
         */
        public DropMenuItem withTextColor(Integer textColor) {
            this.textColor = textColor;
            return this;
        }
        
        public DropMenuItem withRedCount(int redCount) {
            this.redCount = redCount;
            return this;
        }
        
        public DropMenuItem withRightIconText(String text) {
            this.rightIconText = text;
            return this;
        }
        
        public DropMenuItem withRightIconTextColor(int iconTextColor) {
            this.rightIconTextColor = iconTextColor;
            return this;
        }
        
        public DropMenuItem withChecked(boolean checked) {
            this.checked = checked;
            return this;
        }
        
        public DropMenuItem withIconLayoutVisible(boolean iconLayoutVisible) {
            this.iconLayoutVisible = iconLayoutVisible;
            return this;
        }
        
        public DropMenuItem withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
        
        public DropMenuItem withText(String text) {
            this.text = text;
            return this;
        }
        public DropMenuItem withTextInnerGravity(int gravity) {
            this.textInnerGravity = gravity;
            return this;
        }

        /**
         * Unlike the with* methods this returns nothing, so it cannot be chained.
         */
        public void setContentBackground(int contentBackground) {
            this.contentBackground = contentBackground;
        }
    }
    
    /**
     * Custom icon hook. It runs only when an item has no drawable and no positive iconRes, and
     * when it runs it replaces the icon-font path entirely.
     */
    public static interface ItemRenderer {
        
        public void render(DtDropMenuItemView item);
    }
}
