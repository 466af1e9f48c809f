/*
 * Supplies a function delegate typed as TypeMarker2 with a wildcard type argument.
 */
package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(version="1.4")
public interface FunctionDelegateProvider {
    public TypeMarker2<?> getFunctionDelegate();
}
