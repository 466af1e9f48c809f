package unnamed;

import com.bumptech.glide.load.Options;

import java.util.Map;

public class zy3 {

    public zy3() {
        super();
    }

    /**
     * Each call builds a new yy3 from exactly these arguments; this class holds no state.
     */
    public yy3 a(Object model, ci6 signature, int width, int height, Map<Class<?>, jvc<?>> transformations, Class<?> resourceClass, Class<?> transcodeClass, Options options) {
        return new yy3(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
    }

    public zy3(int marker) {
    }
}
