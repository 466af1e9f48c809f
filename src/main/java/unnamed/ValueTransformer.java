/*
 * Generic hook that transforms an entry key of type X and a value of type Y, each call taking a
 * boolean flag.
 */
package unnamed;

public interface ValueTransformer<Y, X> {
    X transformEntry(X key, boolean z);
    Y transformValue(Y value, boolean z);
}
