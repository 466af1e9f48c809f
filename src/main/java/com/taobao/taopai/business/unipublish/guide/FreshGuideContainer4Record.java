/*
 * Shows a floating Weex guide dialog inside the record container and chains it into goods
 * selection. On dismiss it detaches its callback and, when a launch listener has been set, asks
 * the container to remove the guide container and then to start goods selection. A back press does
 * nothing extra. setListener must have been called before the dialog is dismissed, or nothing is
 * dispatched.
 */
package com.taobao.taopai.business.unipublish.guide;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.taobao.taopai.business.unipublish.widget.FloatWeexFragment;
import com.taobao.taopai.container.record.container.IRecordBaseDialogContainer;

import unnamed.ActivityLaunchListener;

@Deprecated
public class FreshGuideContainer4Record extends IRecordBaseDialogContainer {
    public FloatWeexFragment weexFragment = new FloatWeexFragment();
    public FloatWeexFragment.CloseListener dismissCallback = new FloatWeexFragment.CloseListener() {
        @Override
        public void onDismiss() {
            // Detaching here means the callback fires once for each showing. showDialog attaches
            // it again the next time.
            weexFragment.removeListener(dismissCallback);
            if (container != null) {
                // The guide container is removed before goods selection is requested.
                container.dispatch("record_action_removecontainer", "onion_guide_weex");
                container.dispatch("record_action_select_goods", null);
            }
        }

        @Override
        public void onBackClicked() {
        }
    };
    public ActivityLaunchListener container;

    @Override
    public DialogFragment createDialogFragment() {
        return weexFragment;
    }

    @Override
    public void restoreArguments(Bundle bundle) {
        // Adds nothing to the superclass handling. This container reads no arguments of its own.
        super.restoreArguments(bundle);
    }

    @Override
    public void setListener(ActivityLaunchListener listener) {
        container = listener;
    }

    @Override
    public void showDialog(FragmentManager mgr, String tag) {
        weexFragment.addListener(dismissCallback);
        ((DialogFragment) weexFragment).show(mgr, tag);
    }

    public void dismiss3() {
        ((DialogFragment) weexFragment).dismiss();
    }
}
