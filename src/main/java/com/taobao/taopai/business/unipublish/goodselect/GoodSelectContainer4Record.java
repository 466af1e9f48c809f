/*
 * Plugs GoodsSelectComponent into the record dialog container. restoreArguments copies the
 * container's params into the component, setListener routes the component's dispatches to the
 * launch listener, and both dialog creation and showing are delegated to the component. Because
 * the Weex URL is built when the dialog is shown, restoreArguments has to run before showDialog
 * for these values to take effect.
 */
package com.taobao.taopai.business.unipublish.goodselect;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.taobao.taopai.container.record.container.IRecordBaseDialogContainer;

import unnamed.ActivityLaunchListener;

@Deprecated
public class GoodSelectContainer4Record extends IRecordBaseDialogContainer {
    public GoodsSelectComponent component = new GoodsSelectComponent();

    @Override
    public DialogFragment createDialogFragment() {
        return component.getDialog();
    }

    @Override
    public void restoreArguments(Bundle bundle) {
        // The superclass call comes first, before params and businessExtend are read below.
        super.restoreArguments(bundle);
        component.setCanSkip(params.canSkip);
        component.setSellerId(params.sellerId);
        component.setItemIds(params.itemIds);
        component.setMaxItemCount(params.maxItemCount);
        component.setGuideVisible(params.guideVisible);
        // Only a non-empty selection is preselected. selectGoods reads element 0, so an empty list
        // would throw.
        if (businessExtend.selectGoodsItem != null && businessExtend.selectGoodsItem.size() > 0) {
            component.selectGoods(businessExtend.selectGoodsItem);
        }
    }

    @Override
    public void setListener(ActivityLaunchListener listener) {
        this.listener = listener;
        // Stores the listener here as well as in the component, because the component's dismiss
        // callback dispatches through its own copy.
        component.setContainer(listener);
    }

    @Override
    public void showDialog(FragmentManager mgr, String tag) {
        component.show3(mgr, tag);
    }

}
