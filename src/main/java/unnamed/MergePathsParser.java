/*
 * Reads one merge-paths object from a Lottie JsonReader into a MergePaths with a name, a mode and
 * a hidden flag.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class MergePathsParser {

    public static final JsonReader.Options NAMES = JsonReader.Options
            .of("nm", "mm", "hd");

    public static MergePaths parse(JsonReader reader) throws IOException {
        String name = null;
        MergePaths.MergePathsMode mode = null;
        boolean hidden = false;

        while (reader.t()) {
            // The index follows NAMES: 0 is "nm", 1 is "mm" and 2 is "hd", while any other index
            // calls r0 then s0. Keys that never appear leave name and mode null and hidden false.
            switch (reader.m0(NAMES)) {
                case 0:
                    name = reader.E();
                    break;
                case 1:
                    mode = MergePaths.MergePathsMode.forId(reader.w());
                    break;
                case 2:
                    hidden = reader.u();
                    break;
                default:
                    reader.r0();
                    reader.s0();
            }
        }

        return new MergePaths(name, mode, hidden);
    }
}
