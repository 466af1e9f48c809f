/*
 * Reads one JSON object into a ShapeItem holding a name, an integer from "ind", a transform parsed
 * by AnimatableParser and a hidden flag.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeItemParser {
    public static JsonReader.Options NAMES;

    static {
        // Built once in the static block; each case number below is the position of a name in this
        // list.
        NAMES = JsonReader.Options.of("nm", "ind", "ks", "hd");
    }

    public static ShapeItem parseItem(final JsonReader reader, final LottieComposition composition) throws IOException {
        String name = null;
        // Stays 0 when "ind" is absent.
        int type = 0;
        TransformValue transform = null;
        boolean hidden = false;
        while (reader.t()) {
            switch (reader.selectName(ShapeItemParser.NAMES)) {
                case 0: {
                    name = reader.E();
                    continue;
                }
                case 1: {
                    type = reader.w();
                    continue;
                }
                case 2: {
                    transform = AnimatableParser.parseTransform(reader, composition);
                    continue;
                }
                case 3: {
                    hidden = reader.u();
                    continue;
                }
                default: {
                    // Any name not in NAMES falls here and is passed to s0.
                    reader.s0();
                    continue;
                }
            }
        }
        return new ShapeItem(name, type, transform, hidden);
    }
}
