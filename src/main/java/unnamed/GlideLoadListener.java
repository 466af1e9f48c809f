/*
 * Callback reporting a load outcome: completion passes the job, a DigestUpdater and a resource,
 * and failure passes only the first two.
 */
package unnamed;

import com.bumptech.glide.load.engine.h;

public interface GlideLoadListener {
    void onLoadCompleted(com.bumptech.glide.load.engine.g<?> job, DigestUpdater digestUpdater, h<?> resource);

    void onLoadFailed(com.bumptech.glide.load.engine.g<?> job, DigestUpdater digestUpdater);
}
