/*
 * Always throws an SVGParseException carrying the given message and never returns normally.
 */
package unnamed;

import com.caverock.androidsvg.SVGParseException;

public final class SvgParseThrower {

    public static void fail(String message) throws SVGParseException {
        throw new SVGParseException(message);
    }
}
