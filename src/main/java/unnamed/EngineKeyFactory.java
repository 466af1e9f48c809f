package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Map;

public class EngineKeyFactory {

    public EngineKeyFactory() {
        super();
    }

    /**
     * Each call builds a new EngineKey from exactly these arguments; this class holds no state.
     */
    public EngineKey buildKey(Object model, Key signature, int width, int height, Map<Class<?>, Transformation<?>> transformations, Class<?> resourceClass, Class<?> transcodeClass, Options options) {
        return new EngineKey(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
    }

    public EngineKeyFactory(int marker) {
    }
}
