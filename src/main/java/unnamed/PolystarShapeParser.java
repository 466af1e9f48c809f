/*
 * Reads the fields of one polystar object from a Lottie JSON stream and builds a PolystarShape.
 * The loop maps each key through its index in NAMES to a local value. Fields whose keys are absent
 * stay null or false. The method does not open or close the object itself, so the caller must have
 * the reader positioned inside it.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PolystarShapeParser {

    /**
     * Case numbers in parse are positions in this list, so reordering or inserting names shifts
     * every mapping after the change.
     */
    public static final JsonReader.a_2 NAMES = JsonReader.a_2.a("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd", "d");

    public static PolystarShape parse(JsonReader reader, LottieComposition composition, int i) throws IOException {
        String str = null;
        PolystarShape.Type forValue = null;
        dg animatableFloatValue = null;
        AnimatablePointValue3<PointF, PointF> animatableValue = null;
        dg animatableFloatValue2 = null;
        dg animatableFloatValue3 = null;
        dg animatableFloatValue4 = null;
        dg animatableFloatValue5 = null;
        dg animatableFloatValue6 = null;
        boolean z = false;
        // This is the default for the last flag: true only when i is 3. A "d" key overrides it.
        // For example, with i = 3 and "d" read as 1, the flag becomes false.
        boolean z2 = i == 3;
        while (reader.t()) {
            switch (reader.m0(NAMES)) {
                case 0:
                    str = reader.E();
                    break;
                case 1:
                    forValue = PolystarShape.Type.forValue(reader.w());
                    break;
                case 2:
                    // The third argument to rg.f is true only for "or" and "ir" and false for the
                    // other float values.
                    animatableFloatValue = rg.f(reader, composition, false);
                    break;
                case 3:
                    animatableValue = PositionParser.parsePosition(reader, composition);
                    break;
                case 4:
                    animatableFloatValue2 = rg.f(reader, composition, false);
                    break;
                case 5:
                    animatableFloatValue4 = rg.f(reader, composition, true);
                    break;
                case 6:
                    animatableFloatValue6 = rg.f(reader, composition, false);
                    break;
                case 7:
                    animatableFloatValue3 = rg.f(reader, composition, true);
                    break;
                case 8:
                    animatableFloatValue5 = rg.f(reader, composition, false);
                    break;
                case 9:
                    z = reader.u();
                    break;
                case 10:
                    z2 = reader.w() == 3;
                    break;
                // Any key outside NAMES lands here, so the loop keeps going over the rest of the
                // object instead of failing.
                default:
                    reader.r0();
                    reader.s0();
                    break;
            }
        }
        // Values are passed in the order pt, p, r, ir, or, is, os, hd, d, which differs from the
        // key order in NAMES, so the local numbering does not follow the switch cases.
        return new PolystarShape(str, forValue, animatableFloatValue, animatableValue, animatableFloatValue2, animatableFloatValue3, animatableFloatValue4, animatableFloatValue5, animatableFloatValue6, z, z2);
    }
}
