/*
 * Single-method callback that is handed a LottieComposition, which may be null.
 */
package unnamed;

import android.annotation.Nullable;
import com.airbnb.lottie.LottieComposition;

@Deprecated
public interface CompositionLoadListener {

    void onCompositionLoaded(@Nullable LottieComposition composition);
}
