/*
 * Adapts a held StreamSpliterators.j to BooleanSupplier: each getAsBoolean call passes the same
 * spliterator to the static k and returns its result, and of builds the same wrapper.
 */
package unnamed;

import java8.util.stream.StreamSpliterators;

public final class SpliteratorHasNext implements BooleanSupplier {

    public final StreamSpliterators.j spliterator;

    public SpliteratorHasNext(StreamSpliterators.j spliterator) {
        this.spliterator = spliterator;
    }

    @Override
    public boolean getAsBoolean() {
        return StreamSpliterators.j.k(this.spliterator);
    }

    public static BooleanSupplier of(StreamSpliterators.j spliterator) {
        return new SpliteratorHasNext(spliterator);
    }

}
