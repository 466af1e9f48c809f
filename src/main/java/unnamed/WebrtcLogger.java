/*
 * Appends the text to the caller's builder, which it mutates, then logs the builder's whole
 * contents under the tag through Logging.d.
 */
package unnamed;

import org.webrtc.mozi.Logging;

public final class WebrtcLogger {

    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Logging.d(tag, builder.toString());
    }
}
