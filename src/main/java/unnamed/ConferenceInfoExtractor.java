package unnamed;

import owt.conference.ConferenceInfoConsistencyProtectorSimple;

public final class ConferenceInfoExtractor implements Mapper {
    public ConferenceInfoExtractor() {
    }

    /**
     * Maps an Entry to its id. Any other input type throws ClassCastException.
     */
    @Override // unnamed.Mapper
    public final Object apply(Object obj) {
        return ((ConferenceInfoConsistencyProtectorSimple.Entry) obj).getId();
    }

    public ConferenceInfoExtractor(int i) {
    }
}
