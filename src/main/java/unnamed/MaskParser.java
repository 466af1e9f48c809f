/*
 * Builds a Lottie Mask from one JSON object: each property name is read and dispatched, keeping
 * values for opacity, path, inversion and mode. Keys other than o, pt, inv and mode are passed to
 * jsonReader.s0(). Properties that never appear leave their field null, or false for inverted, in
 * the returned Mask.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Logger;

import java.io.IOException;

public class MaskParser {
    public static Mask parse(JsonReader jsonReader, LottieComposition lottieComposition) throws IOException {
        Mask.MaskMode parsedMode;
        jsonReader.h();
        Mask.MaskMode maskMode = null;
        kg maskPath = null;
        fg opacity = null;
        boolean inverted = false;
        while (jsonReader.t()) {
            String name = jsonReader.A();
            // 65535 marks an unmatched name; switching on hashCode and then calling equals guards
            // against other strings with the same hash, e.g. "pt" hashes to 112*31+116 = 3588 and
            // "inv" to 105*961+110*31+118 = 104433.
            char keyIndex = 65535;
            switch (name.hashCode()) {
                case 111:
                    if (name.equals("o")) {
                        keyIndex = 0;
                        break;
                    }
                    break;
                case 3588:
                    if (name.equals("pt")) {
                        keyIndex = 1;
                        break;
                    }
                    break;
                case 104433:
                    if (name.equals("inv")) {
                        keyIndex = 2;
                        break;
                    }
                    break;
                case 3357091:
                    if (name.equals("mode")) {
                        keyIndex = 3;
                        break;
                    }
                    break;
            }
            // A repeated key simply reassigns its local, so the last occurrence wins.
            switch (keyIndex) {
                case 0:
                    // Opacity comes from rg.h and the path from rg.k, both given the composition.
                    opacity = rg.h(jsonReader, lottieComposition);
                    break;
                case 1:
                    maskPath = rg.k(jsonReader, lottieComposition);
                    break;
                case 2:
                    inverted = jsonReader.u();
                    break;
                case 3:
                    String modeName = jsonReader.E();
                    char modeIndex = 65535;
                    // Mode letters map a to ADD, i to INTERSECT, n to NONE and s to SUBTRACT,
                    // matched the same way, e.g. "i" hashes to its char code 105.
                    switch (modeName.hashCode()) {
                        case 97:
                            if (modeName.equals("a")) {
                                modeIndex = 0;
                                break;
                            }
                            break;
                        case 105:
                            if (modeName.equals("i")) {
                                modeIndex = 1;
                                break;
                            }
                            break;
                        case 110:
                            if (modeName.equals("n")) {
                                modeIndex = 2;
                                break;
                            }
                            break;
                        case 115:
                            if (modeName.equals("s")) {
                                modeIndex = 3;
                                break;
                            }
                            break;
                    }
                    switch (modeIndex) {
                        case 0:
                            parsedMode = Mask.MaskMode.MASK_MODE_ADD;
                            break;
                        case 1:
                            // Before returning INTERSECT, the warning text is passed to
                            // lottieComposition.a.
                            lottieComposition.a("Animation contains intersect masks. They are not supported but will be treated like add masks.");
                            parsedMode = Mask.MaskMode.MASK_MODE_INTERSECT;
                            break;
                        case 2:
                            parsedMode = Mask.MaskMode.MASK_MODE_NONE;
                            break;
                        case 3:
                            parsedMode = Mask.MaskMode.MASK_MODE_SUBTRACT;
                            break;
                        default:
                            // Any other letter or longer string is logged and becomes
                            // MASK_MODE_ADD, so a present mode key always yields a non-null mode.
                            Logger.e("Unknown mask mode " + modeName + ". Defaulting to Add.");
                            parsedMode = Mask.MaskMode.MASK_MODE_ADD;
                            break;
                    }
                    maskMode = parsedMode;
                    break;
                default:
                    jsonReader.s0();
                    break;
            }
        }
        jsonReader.o();
        return new Mask(maskMode, maskPath, opacity, inverted);
    }
}
