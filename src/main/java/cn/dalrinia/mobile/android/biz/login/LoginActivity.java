/*
 * Hosts the login screen. It gets a LoginStateHolder from a ViewModelProvider, shows a
 * LoginFragment, and observes login state only between onStart and onStop. When a Loading state
 * arrives and the holder's completeHost returns true, it starts MainActivity in a cleared new task
 * and finishes. Only a real finish tells the holder that the host task is finished.
 */
package cn.dalrinia.mobile.android.biz.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import cn.dalrinia.mobile.android.base.ui.BaseActivity;
import cn.dalrinia.mobile.android.biz.home.MainActivity;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Releasable;

public final class LoginActivity extends BaseActivity {
    /**
     * Non-null only between onStart and onStop; closing it in onStop stops state delivery while
     * the activity is not visible.
     */
    public Releasable stateSubscription;
    public LoginStateHolder stateHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 30 the window neither resizes nor pans for the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // ViewModelProvider returns the same holder across configuration changes, so login state
        // outlives a recreated activity.
        this.stateHolder = new ViewModelProvider(
                this,
                LoginStateHolder.Factory.of(this)
        ).get(LoginStateHolder.class);

        showFragment(new LoginFragment());
    }

    @Override
    public void onStart() {
        super.onStart();

        stateHolder.reattachHost();

        // The null check prevents a second subscription if onStart runs again before onStop has
        // cleared this field.
        if (stateSubscription == null) {
            stateSubscription = stateHolder.observeForHost(this::onLoginState);
        }
    }

    @Override
    public void onStop() {
        if (stateSubscription != null) {
            stateSubscription.close();
            stateSubscription = null;
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Only a real finish releases the state holder, not a configuration change.
        if (isFinishing() && !isChangingConfigurations()) {
            if (stateHolder != null) {
                stateHolder.onHostTaskFinished();
            }
        }

        super.onDestroy();
    }

    public final void onLoginState(@NonNull LoginPhase state) {
        if (state == LoginPhase.Loading.INSTANCE && !isFinishing()) {
            // Only a true result leads to navigation; when it returns false the login screen stays
            // in place.
            boolean acquired = stateHolder.completeHost();

            if (acquired) {
                // NEW_TASK together with CLEAR_TASK removes this activity and everything beneath
                // it, so back from MainActivity does not return to login.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        }
    }

    @NonNull
    public LoginStateHolder getStateHolder() {
        return this.stateHolder;
    }
}
