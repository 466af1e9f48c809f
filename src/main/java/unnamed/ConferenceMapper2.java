package unnamed;

import java.util.function.Function;
import owt.conference.OwtRemoteStream;

public final class ConferenceMapper2 implements Function {
    public ConferenceMapper2() {
    }

    @Override
    public final Object apply(Object x) {
        // Input that is not an OwtRemoteStream throws ClassCastException.
        return ((OwtRemoteStream) x).getVersion();
    }

    public ConferenceMapper2(int i) {
    }
}
