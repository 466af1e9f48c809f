package unnamed;

import owt.conference.f;

public final class ConferenceMapper2 implements Function3 {
    public ConferenceMapper2() {
    }

    @Override
    public final Object apply(Object x) {
        // Input that is not an f throws ClassCastException.
        return ((f) x).t();
    }

    public ConferenceMapper2(int i) {
    }
}
