package unnamed;

import com.alibaba.dalrinia.core.WebsiteMenuAction;
import java.util.Objects;

/**
 * One entry of a website's menu: the action it runs, whether it can be chosen now, and an optional detail
 * text shown with it (null when none). MenuItemConverter reads and writes the three in this order.
 */
public final class WebsiteMenuItem {
    public final WebsiteMenuAction action;
    public final boolean enabled;
    public final String detail;

    public WebsiteMenuItem(WebsiteMenuAction action, boolean enabled, String detail) {
        this.action = action;
        this.enabled = enabled;
        this.detail = detail;
    }

    public final WebsiteMenuAction getAction() {
        return this.action;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String getDetail() {
        return this.detail;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebsiteMenuItem)) {
            return false;
        }
        WebsiteMenuItem other = (WebsiteMenuItem) obj;
        return Objects.equals(this.action, other.action) && this.enabled == other.enabled && Objects.equals(this.detail, other.detail);
    }

    @Override
    public int hashCode() {
        int result = this.action.hashCode();
        result = result * 31 + Boolean.hashCode(this.enabled);
        result = result * 31 + (this.detail == null ? 0 : this.detail.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "WebsiteMenuItem(" + "action=" + this.action + ", " + "enabled=" + this.enabled + ", " + "detail=" + this.detail + ")";
    }
}
