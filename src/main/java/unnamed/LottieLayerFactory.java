/*
 * Builds an optional NamedNode for a Lottie layer from its drawable and composition; null means no
 * node.
 */
package unnamed;

import android.annotation.Nullable;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

public interface LottieLayerFactory {
   @Nullable
   NamedNode createLayer(LottieDrawable drawable, LottieComposition composition, BaseLayer layer);
}
