package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

public interface LottieLayerFactory {
   /**
    * May return null when the layer yields no node; callers must handle that.
    */
   @Nullable3
   NamedNode createLayer(LottieDrawable drawable, LottieComposition composition, BaseLayer layer);
}
