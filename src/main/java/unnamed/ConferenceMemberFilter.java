package unnamed;

import java.util.List;

import owt.conference.ConferenceInfoConsistencyProtectorSimple;

public final class ConferenceMemberFilter implements ObjectPredicate {
    public final List acceptedValues;

    public ConferenceMemberFilter(List acceptedValues) {
        this.acceptedValues = acceptedValues;
    }

    @Override
    public final boolean test(Object obj) {
        // Matches when the item's id is in acceptedValues, compared with equals. Any other
        // item type fails the cast.
        return this.acceptedValues.contains(((ConferenceInfoConsistencyProtectorSimple.InfoVersion) obj).id);
    }
}
