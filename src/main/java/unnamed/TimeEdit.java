package unnamed;

/**
 * How an audio track's time is edited (AudioTrack.getTimeEdit); a TimeRangeTimeEdit plays one
 * range of the source. The kinds are told apart by type.
 */
public interface TimeEdit {
}
