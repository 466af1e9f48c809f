/*
 * Reads one JSON object into a ShapeGroupModel, looping while reader.t() is true and dispatching
 * each name through selectName; the position goes to PositionParser, while size and rotation go to
 * AnimatableParser.
 */
package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeGroupParser3 {

    /**
     * selectName returns a position in this list, so cases 0 to 4 line up with nm, p, s, r and hd;
     * reordering it means changing the switch too.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");

    public static ShapeGroupModel parseShapeGroup(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        AnimatablePointValue2<PointF, PointF> position = null;
        PointKeyframeAnimation size = null;
        AnimatableFloatValue rotation = null;
        // Keys absent from the object leave these null or false in the model.
        boolean hidden = false;

        while (reader.t()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.E();
                    break;
                case 1:
                    position = PositionParser.parsePosition(reader, composition);
                    break;
                case 2:
                    size = AnimatableParser.parsePointValue(reader, composition);
                    break;
                case 3:
                    rotation = AnimatableParser.parseFloat(reader, composition, true);
                    break;
                case 4:
                    hidden = reader.u();
                    break;
                default:
                    // Names not in NAMES reach this branch, which calls s0.
                    reader.s0();
            }
        }

        return new ShapeGroupModel(name, position, size, rotation, hidden);
    }
}
