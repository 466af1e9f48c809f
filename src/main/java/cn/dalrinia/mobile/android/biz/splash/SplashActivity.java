/*
 * Runs the splash screen. On create it gets the SplashStateHolder from a ViewModelProvider and
 * shows SplashFragment. On Android 12 and later it also holds back the first frames while the
 * state is Checking. While the activity is started, it listens for state changes. Authenticated
 * sends the user to MainActivity and Unauthenticated sends them to LoginActivity, and each ends
 * the activity. The other states leave it in place for the fragment to draw. stateHolder must be
 * set in onCreate, because the pre-draw listener, the fragment and onStart all read it.
 */
package cn.dalrinia.mobile.android.biz.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.ViewModelProvider;

import cn.dalrinia.mobile.android.base.ui.BaseActivity;
import cn.dalrinia.mobile.android.biz.home.MainActivity;
import cn.dalrinia.mobile.android.biz.login.LoginActivity;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Releasable;

public final class SplashActivity extends BaseActivity {

    /**
     * Set once in onCreate. SplashFragment reads it directly through the host activity, so it must
     * not be replaced later.
     */
    public SplashStateHolder stateHolder;

    /**
     * Non-null only between onStart and onStop. The null check in onStart keeps a repeated start
     * from opening a second subscription.
     */
    public Releasable stateSubscription;

    /**
     * Set together with preDrawListener and cleared together with it, so a non-null pair means the
     * listener is still attached.
     */
    public View decorView;

    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    @Nullable
    public SplashStateHolder getStateHolder() {
        return stateHolder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the listener is installed and before the fragment is shown, because both
        // read this field.
        stateHolder = new ViewModelProvider(this, SplashStateHolder.Factory.from(this))
                .get(SplashStateHolder.class);
        installPreDrawListener();
        showFragment(new SplashFragment());
    }

    @Override
    public void onDestroy() {
        removePreDrawListener();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        SplashStateHolder currentStateHolder = stateHolder;
        if (currentStateHolder != null && stateSubscription == null) {
            stateSubscription = currentStateHolder.observeForHost(this::onStateChanged);
        }
    }

    @Override
    public void onStop() {
        if (stateSubscription != null) {
            stateSubscription.close();
            // Clearing the field lets the next onStart subscribe again.
            stateSubscription = null;
        }
        super.onStop();
    }

    public final void installPreDrawListener() {
        // Below API 31 no listener is installed, so both fields stay null and
        // removePreDrawListener returns at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        decorView = getWindow().getDecorView();
        // Holds back drawing while the initial state is still being checked.
        preDrawListener = () -> {
            SplashStateHolder currentHolder = stateHolder;
            // Returning false skips this draw pass, and the check runs again on the next pass. A
            // null holder does not block drawing. The first pass that is not Checking detaches the
            // listener, so later frames draw without the check.
            if (currentHolder != null && currentHolder.currentState() == SplashState.Checking.INSTANCE) {
                return false;
            }
            removePreDrawListener();
            return true;
        };
        decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    public final void onStateChanged(@NonNull SplashState next) {
        // A state that arrives after finish() has been called is ignored, so a second emission
        // cannot start the destination twice.
        if (isFinishing()) {
            return;
        }
        // Checking, Recovering and RestoreFailed match neither branch. They cause no navigation
        // and are left for SplashFragment to show.
        if (next == SplashState.Authenticated.INSTANCE) {
            navigateTo(MainActivity.class);
        } else if (next == SplashState.Unauthenticated.INSTANCE) {
            navigateTo(LoginActivity.class);
        }
    }

    private void navigateTo(@NonNull Class<?> destination) {
        // Together the two flags replace the whole task, so Back from the destination does not
        // return to the splash screen.
        startActivity(new Intent(this, destination).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Only the route to login drops the transition animation. MainActivity opens with the
        // default transition.
        if (destination == LoginActivity.class) {
            overridePendingTransition(0, 0);
        }
        finish();
    }

    public final void removePreDrawListener() {
        if (decorView == null || preDrawListener == null) {
            return;
        }
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        // Removing a listener from an observer that is no longer alive throws, so that case is
        // skipped. The fields are cleared either way, which makes a second call do nothing.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        decorView = null;
        preDrawListener = null;
    }
}
