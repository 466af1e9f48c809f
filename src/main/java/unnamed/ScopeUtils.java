/*
 * Converts a set of Scope objects into a String array holding each element's b value, in the set's
 * iteration order. An empty set yields an empty array, and a null set is passed to
 * Preconditions6.checkNotNull first.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

@ElementMarker
public final class ScopeUtils {
    @ElementMarker
    @NonNull
    public static String[] toScopeStrings(@NonNull Set<Scope> scopeSet) {
        Preconditions6.checkNotNull(scopeSet, "scopes can't be null.");
        Scope[] scopes = scopeSet.toArray(new Scope[scopeSet.size()]);
        Preconditions6.checkNotNull(scopes, "scopes can't be null.");
        String[] names = new String[scopes.length];
        for (int i = 0; i < scopes.length; i++) {
            names[i] = scopes[i].b;
        }
        return names;
    }
}
