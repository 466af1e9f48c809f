package unnamed;

import java.util.Map;

import owt.conference.ConferenceInfoConsistencyProtectorSimple;

public final class KeyPresentPredicate implements ObjectPredicate {
    public final Map allowedKeys;

    public KeyPresentPredicate(Map map) {
        this.allowedKeys = map;
    }

    @Override
    public final boolean test(Object obj) {
        // True when the map contains the argument's id as a key. An argument of another type
        // throws ClassCastException.
        return this.allowedKeys.containsKey(((ConferenceInfoConsistencyProtectorSimple.InfoVersion) obj).id);
    }
}
