package unnamed;

import com.alibaba.dalrinia.core.ResponseAction;

import java.util.Objects;

/**
 * A widget action the desktop chat prepared (DesktopRemoteChatBridge.createWatch, native
 * prepare_widget_action): its id (the action intent as JSON — what confirm_widget_action and
 * dismiss_widget_action take back) and its target, the action itself, in the order PairConverter reads them.
 */
public final class PreparedWidgetAction {
    public final String id;
    public final ResponseAction target;

    public PreparedWidgetAction(String id, ResponseAction target) {
        this.id = id;
        this.target = target;
    }

    public String getId() {
        return id;
    }

    public ResponseAction getTarget() {
        return target;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreparedWidgetAction)) {
            return false;
        }
        PreparedWidgetAction that = (PreparedWidgetAction) other;
        return Objects.equals(id, that.id) && Objects.equals(target, that.target);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, target);
    }

    @Override
    public String toString() {
        return "PreparedWidgetAction(id=" + id + ", target=" + target + ')';
    }
}
