package unnamed;

import java.util.List;

/**
 * Picks one stream out of the candidates offered, or null when none suits.
 */
public interface StreamSelector {
    MediaStream2 select(List<MediaStream2> streams);
}
