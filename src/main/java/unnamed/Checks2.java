/*
 * Always throws IllegalArgumentException with the text followed by "WxH"; for example ("bad size
 * ", 640, 480) gives "bad size 640x480".
 */
package unnamed;

public final class Checks2 {
    public static void failDimensions(String str, int i, int i2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append('x');
        sb.append(i2);
        throw new IllegalArgumentException(sb.toString());
    }
}
