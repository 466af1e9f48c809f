/*
 * Click handler for a whole connector row: every tap hands the bound row's id to the view's
 * showMessage, with no busy check such as the action button's handler makes.
 */
package cn.dalrinia.mobile.android.biz.connector.home;

import android.view.View;

import unnamed.ConnectorRow;
import unnamed.ConnectorView;

public final class RowClickListener implements View.OnClickListener {
    public final ConnectorView view;
    public final ConnectorRow row;

    public RowClickListener(ConnectorView view, ConnectorRow row) {
        this.view = view;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        view.showMessage(row.id);
    }
}
