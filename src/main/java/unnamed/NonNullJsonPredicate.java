/*
 * Predicate that casts its argument to JSONObject and accepts only non-null values.
 */
package unnamed;

import org.json.JSONObject;

public final class NonNullJsonPredicate implements ObjectPredicate {
    public NonNullJsonPredicate() {
    }
    
    @Override
    public final boolean test(Object obj) {
        // A non-JSONObject argument throws ClassCastException, while null passes the cast and
        // yields false.
        JSONObject json = (JSONObject) obj;
        return (json != null);
    }

    public NonNullJsonPredicate(int i) {
    }
}
