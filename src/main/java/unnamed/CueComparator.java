/*
 * Orders WebvttCueParser.b objects by casting both arguments to that type and returning
 * WebvttCueParser.b.a on them; any other type fails the cast.
 */
package unnamed;

import androidx.media3.extractor.text.webvtt.WebvttCueParser;

import java.util.Comparator;

public final class CueComparator implements Comparator {
    public CueComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return WebvttCueParser.b.a((WebvttCueParser.b) obj, (WebvttCueParser.b) obj2);
    }

    public CueComparator(int i) {
    }
}
