package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Opacity of the eight dots of the loading spinner, from the leading dot (opaque) fading to the last. */
public final class DotAlphas {

    public static final List<Float> spinnerAlphas = Collections.unmodifiableList(
        Arrays.asList(1.0f, 0.875f, 0.75f, 0.625f, 0.5f, 0.375f, 0.25f, 0.125f));

    private DotAlphas() {
    }
}
