/*
 * Appends a User-agent name and value to a flat header array. The value is SDK_USER_AGENT followed
 * by any extra agents, each preceded by a semicolon.
 */
package unnamed;

import java.util.Arrays;

public final class UserAgentHeaders {

    public static final String SDK_USER_AGENT = "sls-android-sdk/2.7.10";

    public static String[] appendUserAgent(String[] publicHeaders, String... userAgents) {
        // The copy is two slots longer. For example, {"A", "1"} with extras "x" and "y" becomes
        // {"A", "1", "User-agent", SDK_USER_AGENT + ";x;y"}.
        String[] headers = Arrays.copyOf(publicHeaders, publicHeaders.length + 2);
        headers[publicHeaders.length] = "User-agent";
        if (userAgents == null || userAgents.length == 0) {
            headers[publicHeaders.length + 1] = SDK_USER_AGENT;
        } else {
            StringBuilder sb = new StringBuilder(SDK_USER_AGENT);
            for (String userAgent : userAgents) {
                sb.append(';');
                sb.append(userAgent);
            }
            headers[publicHeaders.length + 1] = sb.substring(0, sb.length());
        }
        return headers;
    }

}
