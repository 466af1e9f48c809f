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
    Object start(@NeverNull Continuation<? super kotlin.Unit> continuation);

    @MaybeNull
    Object retry(@NeverNull Continuation<? super kotlin.Unit> continuation);

    @NeverNull
    DocumentFilePreview currentInfo();

    /**
     * The next DocumentFilePreview after the given version arrives through the continuation.
     */
    @MaybeNull
    Object nextSnapshot(long version, @NeverNull Continuation<? super DocumentFilePreview> continuation);

    @NeverNull
    byte[] snapshotBytes();

    void shutdown();


}
