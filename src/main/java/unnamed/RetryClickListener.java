package unnamed;

import android.view.View;

import cn.dalrinia.mobile.android.biz.splash.SplashFragment;
import cn.dalrinia.mobile.android.biz.splash.SplashStateHolder;

/**
 * Click listener of the splash retry button: forwards the click to the state holder.
 */
public final class RetryClickListener implements View.OnClickListener {
    private final SplashStateHolder stateHolder;

    public RetryClickListener(SplashStateHolder stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public void onClick(View view) {
        SplashFragment.onRetryClicked(stateHolder, view);
    }
}
