package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public interface ImageLoadListener2<R> {
    /**
     * Failure callback: the exception and model may be null, but the target never is.
     */
    boolean onLoadFailed(@Nullable3  GlideException e, @Nullable3 Object model, @NonNull DrawableFuture<R> target, boolean isFirstResource);

    boolean onResourceReady(@NonNull R resource, @NonNull Object model, DrawableFuture<R> target,@NonNull DataSource dataSource, boolean isFirstResource);
}
