/*
 * Image configuration built through a Builder: newBuilder takes a Context, setPoolFactory is
 * optional, and build copies the builder's pool factory into the new config.
 */
package unnamed;

import com.alibaba.laiwang.photokit.bitmaps.GingerbreadBitmapFactory;
import android.content.Context;

import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.utils.Preconditions;

public class ImageConfig2 {
    public final PoolFactory poolFactory;

    public ImageConfig2(Builder builder) {
        // Null when setPoolFactory was never called on the builder before build.
        this.poolFactory = builder.poolFactory;
        // the created instance is not kept
        new GingerbreadBitmapFactory();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public PoolFactory getPoolFactory() {
        return this.poolFactory;
    }

    public static class Builder {
        public final Context context;
        public PoolFactory poolFactory;

        public Builder(Context context) {
            // Preconditions.checkNotNull runs here, so a builder is never created around a null
            // context; build itself does not read the context.
            this.context = Preconditions.checkNotNull(context);
        }

        public ImageConfig2 build() {
            return new ImageConfig2(this);
        }

        public void setPoolFactory(PoolFactory poolFactory) {
            this.poolFactory = poolFactory;
        }

    }
}
