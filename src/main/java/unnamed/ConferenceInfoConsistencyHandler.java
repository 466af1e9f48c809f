/*
 * Consumer that keeps a ConferenceInfoConsistencyProtectorSimple in a public field, while accept
 * leaves both its argument and the protector untouched.
 */
package unnamed;

import java.util.function.Consumer;
import owt.conference.ConferenceInfoConsistencyProtectorSimple;

public final class ConferenceInfoConsistencyHandler implements Consumer {
    public final ConferenceInfoConsistencyProtectorSimple protector;

    public ConferenceInfoConsistencyHandler(ConferenceInfoConsistencyProtectorSimple conferenceInfoConsistencyProtectorSimple) {
        this.protector = conferenceInfoConsistencyProtectorSimple;
    }

    @Override
    public final void accept(Object obj) {
        // The received conference info is not processed.
    }
}
