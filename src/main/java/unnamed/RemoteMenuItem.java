package unnamed;

import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteMenuIcon;

import java.util.Objects;

/**
 * One entry of a remote task's menu: the action id it reports back, its title and icon, whether it\ncan be chosen and whether it is destructive (shown in red). Compared by value.
 */
public final class RemoteMenuItem {
    public final String id;
    public final String title;
    public final RemoteMenuIcon icon;
    public final boolean enabled;
    public final boolean destructive;

    public RemoteMenuItem(String id, String title, RemoteMenuIcon icon, boolean enabled, boolean destructive) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.enabled = enabled;
        this.destructive = destructive;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteMenuItem)) {
            return false;
        }
        RemoteMenuItem that = (RemoteMenuItem) other;
        return Objects.equals(id, that.id) && Objects.equals(title, that.title) && Objects.equals(icon, that.icon) && enabled == that.enabled && destructive == that.destructive;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, icon, enabled, destructive);
    }

    @Override
    public String toString() {
        return "RemoteMenuItem(id=" + id + ", title=" + title + ", icon=" + icon + ", enabled=" + enabled + ", destructive=" + destructive + ')';
    }
}
