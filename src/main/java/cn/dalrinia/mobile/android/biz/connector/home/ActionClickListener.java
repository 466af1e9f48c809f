/*
 * Click handler for a connector row's action button: on a tap it reads the bound row and, only
 * when that row is not busy, hands the row's id to the view's showMessage.
 */
package cn.dalrinia.mobile.android.biz.connector.home;

import android.view.View;

import unnamed.ConnectorRow;
import unnamed.ConnectorView;

public final class ActionClickListener implements View.OnClickListener {
    public final ConnectorRow row;
    public final ConnectorView view;

    public ActionClickListener(ConnectorRow row, ConnectorView view) {
        this.row = row;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ConnectorRow connector = row;
        if (!connector.busy) {
            view.showMessage(connector.id);
        }
    }
}
