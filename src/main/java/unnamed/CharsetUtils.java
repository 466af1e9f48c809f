/*
 * Looks up a Charset by name and throws NullPointerException when the name is null.
 */
package unnamed;

import java.nio.charset.Charset;

public final class CharsetUtils {

    @FunctionMarker
    public static final Charset forName(String str) {

        str.getClass();

        Charset forName = Charset.forName(str);
        forName.getClass();

        return forName;
    }
}
