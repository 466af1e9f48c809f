package unnamed;

import android.annotation.NonNull;
import android.view.View;

import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBarPopupMenu;

/** A top bar popup menu row's click: QWTopBarPopupMenu.handleItemClick, the body the listener lambda had. */
public final class MenuItemClickListener implements View.OnClickListener {
    @NonNull
    public final QWTopBarPopupMenu menu;
    @NonNull
    public final ToolbarMenuItem menuItem;

    public MenuItemClickListener(@NonNull QWTopBarPopupMenu menu, @NonNull ToolbarMenuItem menuItem) {
        this.menu = menu;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        QWTopBarPopupMenu.handleItemClick(menu, menuItem, view);
    }
}
