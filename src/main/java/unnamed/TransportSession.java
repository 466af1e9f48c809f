package unnamed;

import kotlin.coroutines.Continuation;

public interface TransportSession {

    @NeverNull
    Companion COMPANION = Companion.INSTANCE;

    static final class Companion {
        /**
         * Built with the int constructor. Its marker is ignored, so both constructors create an
         * equivalent object.
         */
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int marker) {}
    }

    @MaybeNull
    Object connect(@NeverNull Continuation<? super UnitResult> continuation);

    @MaybeNull
    Object flush(@NeverNull Continuation<? super UnitResult> continuation);

    @NeverNull
    SessionState currentInfo();

    /**
     * The SessionState arrives through the continuation. This interface does not fix the unit of
     * timeout.
     */
    @MaybeNull
    Object awaitResponse(long timeout, @NeverNull Continuation<? super SessionState> continuation);

    @NeverNull
    byte[] snapshotBytes();

    void shutdown();


}
