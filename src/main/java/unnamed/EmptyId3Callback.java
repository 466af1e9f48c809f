/*
 * Both constructors do nothing and the int argument is ignored; evaluate returns false for any ID3
 * version and any four frame ID values.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Decoder;

/** Frame predicate that rejects every ID3 frame. */
public final class EmptyId3Callback implements Id3Decoder.FramePredicate {
    public EmptyId3Callback() {
    }

    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }

    public EmptyId3Callback(int i) {
    }
}
