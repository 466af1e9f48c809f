/*
 * Tracks whether an alert is dismissed and whether an action is being handled, so only one action
 * or dismiss goes through until resetPending clears the handled flag; a DISMISS action,
 * claimDismiss or forceDismiss makes every later call a no-op.
 */
package cn.dalrinia.mobile.android.base.designsystem.feedback;

final class AlertDismissState {
    private boolean dismissed;
    private boolean handled;

    boolean handleAction(QWAlertAction action) {
        if (dismissed || handled || !action.enabled) {
            return false;
        }
        handled = true;
        if (action.dismissBehavior == QWAlertAction.DismissBehavior.DISMISS) {
            dismissed = true;
        }
        return true;
    }

    void resetPending() {
        if (!dismissed) {
            handled = false;
        }
    }

    boolean claimDismiss() {
        if (dismissed || handled) {
            return false;
        }
        handled = true;
        dismissed = true;
        return true;
    }

    void forceDismiss() {
        dismissed = true;
        handled = true;
    }
}
