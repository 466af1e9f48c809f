/*
 * Orders Cea708Decoder cue entries by delegating to the static Cea708Decoder.a_2.a; both arguments
 * are cast to a_2, so other types throw ClassCastException.
 */
package unnamed;

import androidx.media3.extractor.text.cea.Cea708Decoder;

import java.util.Comparator;

// Compares two cue entries of Cea708Decoder.
public final class Cea708CueComparator implements Comparator {
    public Cea708CueComparator() {}

    @Override
    public final int compare(Object cue1, Object cue2) {
        return Cea708Decoder.a_2.a((Cea708Decoder.a_2) cue1, (Cea708Decoder.a_2) cue2);
    }

    public Cea708CueComparator(int i) {}
}
