package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

import java.io.InputStream;

/**
 * Loads a Lottie animation from a JSON stream, through Lottie's composition factory; the cache key
 * may be null (no caching). The stream is closed once read.
 */
public final class LottieLoader {

    private LottieLoader() {
    }

    public static LottieTask<LottieComposition> fromInputStream(InputStream stream, String cacheKey) {
        return LottieCompositionFactory.fromJsonInputStream(stream, cacheKey);
    }
}
