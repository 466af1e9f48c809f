/*
 * Click listener that ties one alert action to its alert view. Any click hands that action to the
 * alert view's performAction, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction;
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView;

public final class AlertActionClickListener implements View.OnClickListener {
    public final QWAlertView alertView;

    public final QWAlertAction action;

    public AlertActionClickListener(QWAlertView view, QWAlertAction action) {
        this.alertView = view;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        alertView.performAction(action);
    }
}
