/*
 * Immutable holder pairing an enabled flag with a byte array, which is kept by reference as
 * passed.
 */
package unnamed;

public final class CachedData {

    public final boolean enabled;
    public final byte[] data;

    public CachedData(boolean enabled, byte[] data) {
        this.enabled = enabled;
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
