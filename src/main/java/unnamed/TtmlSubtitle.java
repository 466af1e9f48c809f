/*
 * Exposes a parsed TTML tree as a timeline of cue events. Event times are read from the root node
 * once, at construction. The node builds the cues for a given time from the style, region and
 * metadata maps held here. Null global styles become an empty map, and the styles map is wrapped
 * read-only.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;
import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.ttml.TtmlNode;
import androidx.media3.extractor.text.ttml.TtmlStyle;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TtmlSubtitle implements CueTimeline {
    public final long[] eventTimes;
    public final Map<String, TtmlStyle> styles;
    public final Map<String, TtmlRegion> regions;
    public final Map<String, String> metadata;
    public final TtmlNode ttmlNode;

    public TtmlSubtitle(TtmlNode ttmlNode, Map<String, TtmlStyle> globalStyles, Map<String, TtmlRegion> regionMap, Map<String, String> imgMap) {
        this.ttmlNode = ttmlNode;
        this.regions = regionMap;
        this.metadata = imgMap;
        this.styles = globalStyles != null
                ? Collections.unmodifiableMap(globalStyles)
                : Collections.emptyMap();
        this.eventTimes = ttmlNode.getEventTimesUs();
    }

    @Override
    public int getCount() {
        return this.eventTimes.length;
    }

    @Override
    public long getTimeUs(int eventIndex) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to getCount() - 1.
        return this.eventTimes[eventIndex];
    }

    @Override
    public int getIndexAt(long timeUs) {
        int idx = ArrayUtil.binarySearchCeil(this.eventTimes, timeUs, false, false);
        // A search result equal to or past the array length is reported as -1.
        return idx < this.eventTimes.length ? idx : -1;
    }

    @Override
    public List<Cue> getCuesAt(long timeUs) {
        return this.ttmlNode.getCues(timeUs, this.styles, this.regions, this.metadata);
    }

    @VisibleForTesting
    public Map<String, TtmlStyle> getStyles() {
        return this.styles;
    }

    @VisibleForTesting
    public TtmlNode getTtmlNode() {
        return this.ttmlNode;
    }
}
