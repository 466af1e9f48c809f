/*
 * Builds a toolbar action view that shows a menu item's title as styled text when the item has a
 * title, no icon and no submenu, and returns null otherwise. Text size comes from a dimension
 * resource, color from the caller or the theme, and a tap on the view is passed to the optional
 * Toolbar.OnMenuItemClickListener with the same menu item.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ActionProvider;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.AndUtils;

public class MenuActionProvider extends ActionProvider {
    public MenuItem menuItem;
    public ColorStateList textColor;
    public float textSize;
    public Toolbar.OnMenuItemClickListener menuItemClickListener;

    public MenuActionProvider(Context context, MenuItem menuItem, ColorStateList textColor) {
        super(context);
        this.menuItem = menuItem;
        // Converted with pxToDp because the size is later applied in dip.
        this.textSize = AndUtils.pxToDp(context, context.getResources().getDimensionPixelSize(R.dimen._ui_toolbar_action_text_size));
        // A null color falls back to the theme's toolbar foreground color attribute; if no
        // TypedArray is returned, textColor stays null.
        if (textColor == null) {
            int[] ui_common_base_ui_attr_toolbarForegroundColor = new int[]{R.attr.ui_common_base_ui_attr_toolbarForegroundColor};
            TypedArray curTheme = context.getTheme().obtainStyledAttributes(ui_common_base_ui_attr_toolbarForegroundColor);
            if (curTheme != null) {
                this.textColor = curTheme.getColorStateList(0);
                // Recycled only after the color list has been read out of it.
                curTheme.recycle();
            }
        } else {
            this.textColor = textColor;
        }

    }

    public static Toolbar.OnMenuItemClickListener getMenuItemClickListener(MenuActionProvider provider) {
        return provider.menuItemClickListener;
    }

    public static MenuItem getMenuItem(MenuActionProvider provider) {
        return provider.menuItem;
    }

    @Override
    public View onCreateActionView() {
        // A null item, or one with a submenu, gets no custom view, so the menu shows it the
        // default way.
        if (this.menuItem != null && !this.menuItem.hasSubMenu()) {
            CharSequence title = this.menuItem.getTitle();
            // An empty or missing title, or any icon, also means no custom view.
            if (title != null && title.length() != 0 && this.menuItem.getIcon() == null) {
                // Padding is 10 dp per side, converted to pixels because setPadding takes pixels.
                int padding = AndUtils.dpToPx(this.getContext(), 10.0F);
                AppCompatTextView titleView = new AppCompatTextView(this.getContext());
                titleView.setText(title);
                titleView.setTextColor(this.textColor);
                titleView.setBackgroundResource(R.drawable.ui_common_toolbar_bg);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
                titleView.setPadding(padding, padding, padding, padding);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is looked up at click time, so one set after the view was
                        // created still gets the click; with none set the tap does nothing.
                        if (MenuActionProvider.this.menuItemClickListener != null) {
                            MenuActionProvider.this.menuItemClickListener.onMenuItemClick(MenuActionProvider.this.menuItem);
                        }

                    }
                });
                return titleView;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public void setMenuItemClickListener(Toolbar.OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

}
