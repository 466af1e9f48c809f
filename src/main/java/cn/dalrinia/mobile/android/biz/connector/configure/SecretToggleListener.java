/*
 * Click handler for a field's eye icon: it toggles the field between masked and visible text, then
 * updates the icon and its spoken label to match the new state.
 */
package cn.dalrinia.mobile.android.biz.connector.configure;

import android.view.View;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;

public final class SecretToggleListener implements View.OnClickListener {
    public final ConnectorSecretField field;
    public final QWIcon icon;

    public SecretToggleListener(ConnectorSecretField connectorSecretField, QWIcon qWIcon) {
        this.field = connectorSecretField;
        this.icon = qWIcon;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The field is flipped first, so the icon and description below read the new state.
        this.field.setSecretVisible(!this.field.getSecretVisible());
        // Open eye while the text is visible, hidden eye while masked.
        this.icon.setDesignAsset(this.field.getSecretVisible() ? QWDesignAsset.QW_ICON_CONNECTOR_EYE : QWDesignAsset.QW_ICON_CONNECTOR_EYE_HIDDEN);
        View view2 = this.icon;
        // The description names the action the next click performs: hide when visible, show when
        // masked.
        view2.setContentDescription(view2.getContext().getString(this.field.getSecretVisible() ? R.string.connector_configure_hide_secret : R.string.connector_configure_show_secret));
    }
}
