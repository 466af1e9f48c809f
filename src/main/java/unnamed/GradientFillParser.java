/*
 * Reads one gradient fill object from a Lottie JSON stream into GradientFillData. parse matches
 * keys against NAMES and stores each recognised value in a local variable. The nested gradient
 * object is read against POINT_NAMES. Keys that never appear leave their locals at the defaults
 * set at the top of parse, and the color value gets a fallback before the result is built.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

public class GradientFillParser {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "r", "hd");
    public static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("p", "k");

    public static GradientFillData parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;

        GradientType gradientType = null;
        AnimatableGradientColorValue color = null;
        KeyframeSplitter points = null;
        AnimatablePointValue startPoint = null;
        AnimatablePointValue endPoint = null;
        boolean hidden = false;
        Path.FillType fillType = Path.FillType.WINDING;

        while (reader.t()) {
            switch (reader.m0(NAMES)) {
                case 0:
                    name = reader.E();
                    break;
                case 1:
                    reader.h();
                    // points2 starts at -1 and is changed only by the nested case 0. If case 1 is
                    // reached first, or case 0 never occurs, parsePoints receives -1.
                    int points2 = -1;
                    while (reader.t()) {
                        switch (reader.m0(POINT_NAMES)) {
                            case 0:
                                points2 = reader.w();
                                break;
                            case 1:
                                points = AnimatableParser.parsePoints(reader, composition, points2);
                                break;
                            default:
                                reader.r0();
                                reader.s0();
                        }
                    }
                    reader.o();
                    break;
                case 2:
                    color = AnimatableParser.parseColor(reader, composition);
                    break;
                case 3:
                    // Only the value 1 selects LINEAR; any other value, such as 2, selects RADIAL.
                    // gradientType stays null when this case never runs.
                    gradientType = reader.w() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = AnimatableParser.parsePointAnimation(reader, composition);
                    break;
                case 5:
                    endPoint = AnimatableParser.parsePointAnimation(reader, composition);
                    break;
                case 6:
                    // The value 1 keeps WINDING and any other number gives EVEN_ODD. When this
                    // case never runs, fillType stays WINDING.
                    fillType = reader.w() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                case 7:
                    hidden = reader.u();
                    break;
                default:
                    reader.r0();
                    reader.s0();
                    break;
            }


        }

        // Falls back to a single keyframe of 100 when no "o" value was read.
        if (color == null) {
            color = new AnimatableGradientColorValue(Collections.singletonList(new Keyframe<>(100)), 0);
        }
        // name, gradientType, points, startPoint and endPoint may still be null at this point. The
        // two trailing nulls fill GradientFillData arguments that this parser has no key for.
        return new GradientFillData(name, gradientType, fillType, points, color, startPoint, endPoint, null, null, hidden);
    }
}
