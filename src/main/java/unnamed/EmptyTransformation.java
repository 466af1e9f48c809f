/*
 * Supplies a Glide Transformation that hands back the same resource it receives and adds no bytes
 * to the disk cache key, so applying it changes neither the image nor the cache identity.
 * getInstance shares one INSTANCE for every type parameter.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * No-op transformation that returns the given resource unchanged.
 */
public final class EmptyTransformation<T> implements Transformation<T> {

    public static final Transformation<?> INSTANCE = new EmptyTransformation<>(0);

    public EmptyTransformation() {}

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> EmptyTransformation<T> getInstance() {
        // The unchecked cast works because transform never inspects or builds a T, it only returns
        // its argument.
        return (EmptyTransformation<T>) INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * The int argument is not read; it only selects this constructor, which INSTANCE uses.
     */
    public EmptyTransformation(int unused) {}
}
