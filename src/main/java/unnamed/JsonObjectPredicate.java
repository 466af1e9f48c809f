/*
 * Predicate that casts its argument to JSONObject and accepts it only when it is non-null.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonObjectPredicate implements ObjectPredicate {
    public JsonObjectPredicate() {}

    @Override
    public final boolean test(Object obj) {
        // A non-null argument of any other type throws ClassCastException here.
        JSONObject jsnoEl = (JSONObject) obj;
        return jsnoEl != null;
    }

    public JsonObjectPredicate(int i) {}
}
