/*
 * ConfigMap variant whose parseValue never returns a value: it calls Preconditions6.check(null),
 * and then throw null raises NullPointerException.
 */
package unnamed;

public final class UnsupportedLookupMap extends ConfigMap {

    public UnsupportedLookupMap(String str, Boolean bool) {
        super(str, bool);
    }

    @Override
    public final Object parseValue(String str) {
        Preconditions6.check(null);
        throw null;
    }

    public UnsupportedLookupMap(String str, Object obj) {
        super(str, obj);
    }
}
