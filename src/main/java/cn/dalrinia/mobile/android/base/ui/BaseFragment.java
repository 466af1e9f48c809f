/*
 * Base for fragments hosted by BaseActivity: each supplies a transaction tag and may swallow back
 * presses.
 */
package cn.dalrinia.mobile.android.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.activity.OnBackPressedCallback;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Hosted by {@link BaseActivity}.
 */
public abstract class BaseFragment extends Fragment {
    @NonNull
    public abstract String getTransactionTag();

    public boolean shouldInterceptBackPress() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        var dispatcher = requireActivity().getOnBackPressedDispatcher();
        // The callback is bound to the view lifecycle, so it is dropped when the view is
        // destroyed.
        dispatcher.addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (BaseFragment.this.shouldInterceptBackPress()) {
                    return;
                }
                // Disabling the callback before re-dispatching hands the press to the next handler
                // instead of re-entering this one. The callback is enabled again afterwards.
                setEnabled(false);
                dispatcher.onBackPressed();
                setEnabled(true);
            }
        });
    }
}
