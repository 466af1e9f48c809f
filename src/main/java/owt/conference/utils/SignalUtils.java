/*
 * Parses an error string of the form "text:number" into an OwtError built from the integer after
 * the colon and the text before it; any other shape keeps the whole string.
 */
package owt.conference.utils;

import owt.base.OwtError;
import owt.base.utils.StringUtils;

public class SignalUtils {
    public static OwtError toOwtError(String pvString) {
        if (StringUtils.isEmpty(pvString)) {
            return new OwtError(pvString);
        }

        String[] errors = pvString.split(":");
        if (errors == null || errors.length != 2) {
            return new OwtError(pvString);
        }

        // A non-numeric second part, e.g. "x:abc", makes parseInt throw and falls back to the
        // whole string.
        try {
            return new OwtError(Integer.parseInt(errors[1]), errors[0]);
        } catch (Throwable throwable) {
            return new OwtError(pvString);
        }
    }
}
