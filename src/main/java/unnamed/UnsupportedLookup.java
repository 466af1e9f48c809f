/*
 * ConfigMap whose lookup never yields a value: it calls Preconditions6.unsupported(null), then
 * throws NullPointerException through throw null. Both constructors only forward to ConfigMap.
 */
package unnamed;

public final class UnsupportedLookup extends ConfigMap {
    @Override
    public final Object lookup(String str) {
        Preconditions6.unsupported(null);
        throw null;
    }

    public UnsupportedLookup(String str, Object obj) {
        super(str, obj);
    }

    public UnsupportedLookup(String str, String str2) {
        super(str, str2);
    }
}
