package unnamed;

import java.util.function.Function;
import owt.conference.ConferenceInfoConsistencyProtectorSimple;

public final class ConferenceInfoExtractor implements Function {
    public ConferenceInfoExtractor() {
    }

    /**
     * Maps an InfoVersion to its id. Any other input type throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        return ((ConferenceInfoConsistencyProtectorSimple.InfoVersion) obj).getId();
    }

    public ConferenceInfoExtractor(int i) {
    }
}
