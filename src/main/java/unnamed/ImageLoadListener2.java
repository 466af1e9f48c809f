/*
 * Callback pair for Glide image loads. One method reports a failure with an optional exception and
 * the other a ready resource, and each returns a boolean.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface ImageLoadListener2<R> {
    boolean onLoadFailed(@Nullable  GlideException e, @Nullable Object model, @NonNull Target<R> target, boolean isFirstResource);

    boolean onResourceReady(@NonNull R resource, @NonNull Object model, Target<R> target,@NonNull DataSource dataSource, boolean isFirstResource);
}
