/*
 * Supplies the login UI as a LoginViewHost built on the activity's LoginStateHolder and gives that
 * view the first chance at each back press. When the view does not consume the press, the fragment
 * tells the holder the host task is finished and lets the press through.
 */
package cn.dalrinia.mobile.android.biz.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dalrinia.mobile.android.base.ui.BaseFragment;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class LoginFragment extends BaseFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast ties this fragment to LoginActivity, whose holder is created in onCreate before
        // the fragment is shown.
        LoginStateHolder stateHolder =  ((LoginActivity) requireActivity()).getStateHolder();
        return new LoginViewHost(requireContext(), stateHolder);
    }

    @Override
    @NonNull
    public String getTransactionTag() {
        return "login";
    }

    @Override
    public boolean shouldInterceptBackPress() {
        View view = this.getView();
        if (view instanceof LoginViewHost && ((LoginViewHost) view).handleBackPressed()) {
            return true;
        } else {
            ((LoginActivity) this.requireActivity()).getStateHolder().onHostTaskFinished();
            return false;
        }
    }
}
