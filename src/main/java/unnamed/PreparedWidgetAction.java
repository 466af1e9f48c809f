package unnamed;

import com.alibaba.dalrinia.core.ResponseAction;

import java.util.Objects;

/**
 * A widget action the desktop chat prepared (DesktopRemoteChatBridge.createWatch, native
 * prepare_widget_action): the action intent as JSON — what confirm_widget_action and
 * dismiss_widget_action take back — and the action itself, in the order PairConverter reads them.
 */
public final class PreparedWidgetAction {
    public final String first;
    public final ResponseAction second;

    public PreparedWidgetAction(String first, ResponseAction second) {
        this.first = first;
        this.second = second;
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
        return Objects.equals(first, that.first) && Objects.equals(second, that.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "PreparedWidgetAction(first=" + first + ", second=" + second + ')';
    }
}
