/*
 * Reads one Lottie JSON object of repeater properties into a ShapeRepeater. The loop runs while
 * reader.t() returns true, selectName maps each key to its index in PROPERTY_NAMES, and every
 * other key goes to the default branch, which calls reader.s0. Properties missing from the JSON
 * reach the ShapeRepeater constructor as null, or as false for hidden.
 */
package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeGroupParser {
    /**
     * Key order sets the case numbers in parseShapeGroup ("nm" 0, "c" 1, "o" 2, "tr" 3, "hd" 4),
     * so reordering this list changes which branch each key takes.
     */
    public static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of("nm", "c", "o", "tr", "hd");

    public ShapeGroupParser() {
    }

    public static ShapeRepeater parseShapeGroup(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        AnimatableFloatValue copies = null;
        AnimatableFloatValue offset = null;
        AnimatableTransform transform = null;
        boolean hidden = false;

        while(reader.t()) {
            switch(reader.selectName(PROPERTY_NAMES)) {
                case 0:
                    name = reader.E();
                    break;
                case 1:
                    // Copies and offset are parsed the same way, through parseFloat with false as
                    // the flag.
                    copies = AnimatableParser.parseFloat(reader, composition, false);
                    break;
                case 2:
                    offset = AnimatableParser.parseFloat(reader, composition, false);
                    break;
                case 3:
                    transform = AnimatableTransformParser.parseAnimatableTransform(reader, composition);
                    break;
                case 4:
                    hidden = reader.u();
                    break;
                default:
                    reader.s0();
            }
        }

        return new ShapeRepeater(name, copies, offset, transform, hidden);
    }
}
