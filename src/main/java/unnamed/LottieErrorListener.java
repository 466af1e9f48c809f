/*
 * Passes each error it receives to LottieAnimationView.e; both constructors set nothing.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieErrorListener implements ResultCallback14<Throwable> {
    public LottieErrorListener() {
    }

    @Override
    public final void onResult(Throwable th) {
        LottieAnimationView.e(th);
    }

    public LottieErrorListener(int i) {
    }
}
