/*
 * Extends PlaybackClock with four methods, three of which take or return long values.
 */
package unnamed;

public interface SeekableLongSource extends PlaybackClock {
    int indexOf(long position);

    long advance(long position);

    void reset();

    long position();
}
