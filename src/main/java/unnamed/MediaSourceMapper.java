/*
 * Mapper that casts its input to androidx.media3.exoplayer.source.n and returns q.b's result; both
 * constructors do nothing.
 */
package unnamed;

public final class MediaSourceMapper implements Mapper {
    public MediaSourceMapper() {
    }

    @Override
    public final Object apply(Object input) {
        return androidx.media3.exoplayer.source.q.b((androidx.media3.exoplayer.source.n) input);
    }

    public MediaSourceMapper(int i) {
    }
}
