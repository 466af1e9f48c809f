package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.nio.charset.StandardCharsets;

/** Entry holding a UTF-8 string read from the remaining bytes of its data. */
public final class Utf8StringAtom implements AtomEntry {

    public final String value;

    /**
     * The string is kept as given; parse builds one from bytes.
     */
    public Utf8StringAtom(String str) {
        this.value = str;
    }

    public static Utf8StringAtom parse(ParsableByteArray parsableByteArray) {
        return new Utf8StringAtom(parsableByteArray.V(parsableByteArray.b(), StandardCharsets.UTF_8));
    }

    @Override
    public int getType() {
        // Fixed type code; every instance reports the same value.
        return 1852994675;
    }
}
