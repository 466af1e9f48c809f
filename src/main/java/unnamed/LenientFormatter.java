/*
 * Builds a string by filling each "%s" in a template with the next argument, turning every
 * argument into text first. An argument whose toString throws does not stop the formatting.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

import org.jspecify.nullness.NullMarked;

@NullMarked
public final class LenientFormatter {
    public static String lenientFormat(
            @CheckForNull String str,
            @CheckForNull Object... args) {
        // A null template becomes the text "null".
        str = String.valueOf(str);
        if (args == null) {
            args = new Object[0];
        }
        int index;
        String str2;
        int i = 0;
        // Each argument is replaced in place by its string form, so an array passed in directly is
        // changed for the caller.
        while (i < args.length) {
            Object obj = args[i];

            if (obj == null) {
                str2 = "null";
            } else {
                try {
                    str2 = obj.toString();
                } catch (Exception e) {
                    // When toString throws, the argument is shown as class name, @ and hex
                    // identity hash, for example "<Foo@1b6d3586 threw
                    // java.lang.IllegalStateException>", and a warning is logged.
                    String str5 = obj.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for ".concat(str5),
                            e);
                    str2 = StringConcatHelper.concat3("<", str5, " threw ").append(e.getClass().getName()).append(">").toString();
                }
            }
            args[i] = str2;
            i++;
        }
        // The capacity allows about 16 characters per argument plus the template length.
        StringBuilder sb = new StringBuilder(args.length * 16 + str.length());
        int i3 = 0;
        int i4 = 0;
        // Stops at whichever runs out first, the placeholders or the arguments. For example, ("%s
        // + %s", 1) gives "1 + %s", and leftover placeholders stay as they are.
        while (i3 < args.length && (index = str.indexOf("%s", i4)) != -1) {
            sb.append(str, i4, index);
            sb.append(args[i3]);
            i3++;
            i4 = index + 2;
        }
        sb.append(str, i4, str.length());
        // Extra arguments go at the end in brackets, so ("x=%s", 1, 2) gives "x=1 [2]".
        if (i3 < args.length) {
            sb.append(" [");
            sb.append(args[i3]);
            for (int i5 = i3 + 1; i5 < args.length; i5++) {
                sb.append(", ");
                sb.append(args[i5]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
