/*
 * fail never returns normally; it always throws a RuntimeException carrying the message.
 */
package unnamed;

public final class ExceptionHelper3 {
    public static void fail(String str) {
        throw new RuntimeException(str);
    }
}
