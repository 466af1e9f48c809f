/*
 * Holds a BitGrid together with a list of ImagePoint arrays, as final references stored exactly as
 * passed in.
 */
package unnamed;

import java.util.List;

public final class TokenizedResult {

    public final BitGrid model;

    public final List<ImagePoint[]> segments;

    public TokenizedResult(BitGrid model, List<ImagePoint[]> segments) {
        this.model = model;
        // The list is stored by reference, so changes the caller makes to it later show through
        // getSegments.
        this.segments = segments;
    }

    public BitGrid getModel() {
        return model;
    }

    public List<ImagePoint[]> getSegments() {
        return segments;
    }

}
