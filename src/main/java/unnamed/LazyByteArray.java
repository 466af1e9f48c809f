/*
 * Produces bytes on demand through createBytes and caches them only weakly, so getBytes rebuilds
 * them whenever the garbage collector has cleared the cache.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class LazyByteArray extends SourceDescriptor {
    /**
     * One shared, already-empty reference, so get() returns null and forces a build on the first
     * call.
     */
    public static final WeakReference NULL_REF = new WeakReference(null);
    public WeakReference cachedBytes = NULL_REF;

    public LazyByteArray(byte[] bArr) {
        super(bArr);
    }

    public abstract byte[] createBytes();

    @Override
    public final byte[] getBytes() {
        byte[] bArr;
        // Locking on this stops two threads from building and caching at the same time.
        synchronized (this) {
            bArr = (byte[]) this.cachedBytes.get();
            if (bArr == null) {
                bArr = createBytes();
                this.cachedBytes = new WeakReference(bArr);
            }
        }
        return bArr;
    }
}
