package unnamed;

/**
 * The upstream end of a media pipe that the consumer drains (what setInputBuffer hands the
 * consumer: AudioTrackNode, DefaultMediaMuxer.MuxerTrack, FilterGraphRunner.SinkPad): pull passes
 * the next ready sample to the consumer, and the consumer's count comes back (negative when none
 * was taken).
 */
public interface SampleSource<T> extends BaseListener {
    int pull(ToIntMapper<T> consumer);
}
