/*
 * Declares a shutdown callback, plus a Token type whose shared EMPTY instance is exposed as
 * DEFAULT.
 */
package unnamed;

import android.annotation.NonNull;

public interface ShutdownHandler {
    public static final class Token {
        public static final Token EMPTY = new Token(0);

        public Token() {
        }

        public Token(int ignored) {
        }
    }

    @NonNull
    public static final Token DEFAULT = Token.EMPTY;

    public void shutdown();
}
