/*
 * Throws an IllegalArgumentException whose message is str followed by obj. It never returns, and a
 * null obj appears as "null".
 */
package unnamed;

public final class ExceptionHelper2 {
    public static void throwWithMessage(String str, Object obj) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(obj);
        throw new IllegalArgumentException(sb2.toString());
    }
}
