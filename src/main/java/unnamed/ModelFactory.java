package unnamed;

import com.bumptech.glide.load.model.ModelLoaderFactory;

/**
 * Builds the image loaders of one model type for Glide: the served {@link ModelLoaderFactory}
 * under the name the image loaders use.
 */
public interface ModelFactory<T, Y> extends ModelLoaderFactory<T, Y> {
}
