/*
 * Static helpers that map image aspect ratios to size codes, map feature names to small integer
 * codes and back, and match part-name prefixes to indices and back. They also test file extensions
 * and check a type range. Lookups that fail return -1, an empty string or a caller-supplied
 * default instead of throwing.
 */
package unnamed;

public abstract class FeatureUtils2 {

    /**
     * Uses float division, so a height of 0 does not throw. A positive width over zero height
     * gives Infinity and returns 32, and 0 by 0 gives NaN, which fails every test and returns 4.
     * For 1920 by 1080 the ratio is about 1.78 and the result is 8. For 1000 by 1000 the ratio is
     * exactly 1.0, which is not above 1.0, so the result is 0.
     */
    public static int sizeClass(int width, int height) {
        float ratio = width / (float)height;
        if (ratio > 2) {
            return 32;
        } else if (ratio > 1.3888888f) {
            return 8;
        } else if (ratio > 1.5f) {
            return 1;
        } else if (ratio > 1.0f) {
            return 2;
        } else if (ratio > 0.225f) {
            return 0;
        } else {
            return 4;
        }
    }

    /**
     * Inverse of nameToCode for codes 0 to 3; any other code gives an empty string.
     */
    public static String codeToName(int code) {
        switch (code) {
            case 0:
                return "openmouth";

            case 1:
                return "eyebrow";

            case 2:
                return "blink";

            case 3:
                return "nod";

            default:
                return "";
        }
    }

    public static int nameToCode(String name) {
        if (name == null) {
            return -1;
        }
        switch (name) {
            case "openmouth":
                return 0;

            case "eyebrow":
                return 1;

            case "blink":
                return 2;

            case "nod":
                return 3;
        }
        return -1;
    }

    /**
     * Prefixes are tested in the order written and the first match wins, so "eyebrow_left" gives 1
     * and "earring" gives 3. The match is case-sensitive. indexToPrefix maps each of these indices
     * back to its prefix.
     */
    public static int prefixToIndex(String name) {
        if (name == null) {
            return -1;
        }

        if (name.startsWith("head")) {
            return 0;
        } else if (name.startsWith("eye")) {
            return 1;
        } else if (name.startsWith("nose")) {
            return 2;
        } else if (name.startsWith("ear")) {
            return 3;
        } else if (name.startsWith("mouth")) {
            return 4;
        } else if (name.startsWith("chin")) {
            return 5;
        } else if (name.startsWith("shoulder")) {
            return 6;
        } else if (name.startsWith("frame")) {
            return 16;
        } else if (name.startsWith("foreground")) {
            return 17;
        } else if (name.startsWith("3D")) {
            return 32;
        } else if (name.startsWith("face")) {
            return 49;
        }
        return -1;
    }

    /**
     * Matching is case-sensitive, so "photo.PNG" returns false.
     */
    public static boolean isImageFile(String f) {
        return f.endsWith(".png") || f.endsWith(".jpg");
    }

    public static String indexToPrefix(int index, String defaultValue) {
        switch (index) {
            case 0:
                return "head";
            case 1:
                return "eye";
            case 2:
                return "nose";
            case 3:
                return "ear";
            case 4:
                return "mouth";
            case 5:
                return "chin";
            case 6:
                return "shoulder";
            case 16:
                return "frame";
            case 17:
                return "foreground";
            case 32:
                return "3D";
            case 49:
                return "face";
        }
        return defaultValue;
    }
    /**
     * The range is inclusive at both ends, so 0 and 31 both pass.
     */
    public static boolean isValidType(int type) {
        return type >= 0 && type <= 31;
    }

    public static boolean isJsonFile(String f) {
        return f.endsWith(".json");
    }
}
