/*
 * Refreshes the held avatar header view's text colors on every change. The delivered value must be
 * a Boolean or null because of the cast, but the refresh never reads it.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.header.item.AvatarHeaderItemView;

public final class AvatarRefreshObserver implements ChangeObserver {
    public final AvatarHeaderItemView headerView;

    public AvatarRefreshObserver(AvatarHeaderItemView avatarHeaderItemView) {
        this.headerView = avatarHeaderItemView;
    }

    @Override
    public final void onChanged(Object obj) {
        AvatarHeaderItemView avatarHeaderItemView = this.headerView;
        Boolean bool = (Boolean) obj;
        avatarHeaderItemView.updateTextColors();
    }
}
