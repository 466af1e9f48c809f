/*
 * Draws the splash state inside SplashActivity. It inflates a layout with a brand view and a
 * status block, which holds the progress, message and retry views. It then subscribes to the
 * activity's SplashStateHolder. Each state switches between two looks: Checking shows the brand on
 * the launch background, and failure states show the status block on the normal background.
 * Authenticated and Unauthenticated change nothing here, because the activity navigates away. The
 * subscription lives from onViewCreated to onDestroyView, so renderState runs only while the view
 * fields are set.
 */
package cn.dalrinia.mobile.android.biz.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton;
import cn.dalrinia.mobile.android.base.ui.BaseFragment;
import cn.dalrinia.mobile.android.biz.login.LoginMessages;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Releasable;
import unnamed.RetryClickListener;

public final class SplashFragment extends BaseFragment {

    /**
     * Assigned in onCreateView and used by showSplashBrand and showFailure.
     */
    public View restoreBrandView;
    public View statusContentView;
    public View progressView;
    public TextView messageView;
    public QWPrimaryButton retryButton;

    public Releasable stateSubscription;

    @Override
    @NonNull
    public String getTransactionTag() {
        return "splash";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_login_failure, container, false);
        restoreBrandView = root.findViewById(R.id.login_restore_brand);
        statusContentView = root.findViewById(R.id.login_status_content);
        progressView = root.findViewById(R.id.login_failure_progress);
        messageView = root.findViewById(R.id.login_failure_message);
        retryButton = root.findViewById(R.id.login_failure_retry);
        // The retry label is set in code, which replaces whatever the shared failure layout
        // declares.
        retryButton.setText(R.string.login_restore_retry);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be SplashActivity. If the holder is still null, nothing is
        // subscribed and the view keeps its layout defaults.
        SplashStateHolder stateHolder = ((SplashActivity) requireActivity()).stateHolder;
        if (stateHolder == null) {
            return;
        }
        retryButton.setOnClickListener(new RetryClickListener(stateHolder));
        stateSubscription = stateHolder.observeForHost(this::renderState);
    }

    @Override
    public void onDestroyView() {
        if (stateSubscription != null) {
            stateSubscription.close();
            stateSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * The checks compare by reference. Emitters must therefore pass the Checking and Recovering
     * INSTANCE singletons, because a newly constructed Checking would match no branch and leave
     * the view unchanged.
     */
    public final void renderState(@NonNull SplashState state) {
        if (state == SplashState.Checking.INSTANCE) {
            showSplashBrand();
            return;
        }
        if (state == SplashState.Recovering.INSTANCE) {
            showFailure(R.string.login_recovery_progress, true, false);
            return;
        }
        // RestoreFailed carries data and has no singleton, so it is matched by type. Its kind
        // selects the message resource.
        if (state instanceof SplashState.RestoreFailed) {
            SplashState.RestoreFailed failure = (SplashState.RestoreFailed) state;
            showFailure(LoginMessages.loginFailureMessageId(failure.kind), false, true);
        }
    }

    public final void showSplashBrand() {
        requireView().setBackgroundResource(R.color.qw_launch_background);
        restoreBrandView.setVisibility(View.VISIBLE);
        statusContentView.setVisibility(View.GONE);
    }

    /**
     * busy controls the progress view and canRetry controls the retry button. For example,
     * Recovering passes (message, true, false), so the spinner shows and retry is hidden.
     * RestoreFailed passes false and true, so the spinner is hidden and retry shows.
     */
    public final void showFailure(int messageId, boolean busy, boolean canRetry) {
        requireView().setBackgroundResource(R.color.qw_bg_normal);
        restoreBrandView.setVisibility(View.GONE);
        statusContentView.setVisibility(View.VISIBLE);
        progressView.setVisibility(busy ? View.VISIBLE : View.GONE);
        messageView.setText(messageId);
        retryButton.setVisibility(canRetry ? View.VISIBLE : View.GONE);
    }

    /**
     * Static helper that forwards to renderState on the given fragment.
     */
    public static void applyState(SplashFragment owner, SplashState state) {
        owner.renderState(state);
    }

    /**
     * The view argument is not used. The click is forwarded to retry on the holder.
     */
    public static void onRetryClicked(SplashStateHolder stateHolder, View ignored) {
        stateHolder.retry();
    }
}
