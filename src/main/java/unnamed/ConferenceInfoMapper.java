/*
 * Casts its input to the conference info version type and returns the same object. Input of the
 * wrong type throws ClassCastException, and null passes through unchanged.
 */
package unnamed;

import java.util.function.Function;
import owt.conference.ConferenceInfoConsistencyProtectorSimple;

public final class ConferenceInfoMapper implements Function {
    public ConferenceInfoMapper() {}

    @Override
    public final Object apply(Object input) {
        return (ConferenceInfoConsistencyProtectorSimple.InfoVersion) input;
    }

    public ConferenceInfoMapper(int mask) {}
}
