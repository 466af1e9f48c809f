/*
 * Builds a one-line description of a file operation from a source file, an optional target file
 * and an optional error message.
 */
package unnamed;

import java.io.File;

public final class FileMessageFormatter {
    public static final String buildTransferMessage(File source, File target, String errorMessage) {
        return formatFilePair(source, target, errorMessage);
    }

    /**
     * The target and the message are appended only when non-null: source a, target null and
     * message denied give "a: denied".
     */
    public static final String formatFilePair(File source, File target, String errorMessage) {
        StringBuilder builder = new StringBuilder(source.toString());
        if (target != null) {
            builder.append(" -> " + target);
        }

        if (errorMessage != null) {
            String separator = ": ";
            builder.append(separator + errorMessage);
        }

        return builder.toString();
    }
}
