/*
 * Process-wide holder for an ImageConfig2. initialize or setInstance must run before getInstance,
 * which otherwise fails through Preconditions.checkNotNull with the "not initialized" message.
 * Each setInstance call replaces the previous instance. initialize builds the config from a
 * Context with the shared PoolFactory.
 */
package unnamed;

import android.content.Context;

import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.utils.Preconditions;

public class PhotokitFactory {
    public static PhotokitFactory instance;
    public final ImageConfig2 config;
    public PoolFactory pool;
    
    public PhotokitFactory(final ImageConfig2 config) {
        this.config = Preconditions.checkNotNull(config);
    }
    
    public static PhotokitFactory getInstance() {
        return Preconditions.checkNotNull(PhotokitFactory.instance, "PhotokitFactory was not initialized!");
    }
    
    public static void setInstance(final ImageConfig2 config) {
        PhotokitFactory.instance = new PhotokitFactory(config);
    }
    
    public static void initialize(final Context context) {
        final ImageConfig2.Builder builder = new ImageConfig2.Builder(context);
        builder.poolFactory = PoolFactory.getInstance();
        setInstance(new ImageConfig2(builder));
    }
}
