/*
 * Throws NullPointerException through getClass on the first null among five strings, checked in
 * order: name, requestId, method, url, headers.
 */
package unnamed;

public final class ParamChecks {

    public static void requireAllNonNull(
            final String name,
            final String requestId,
            final String method,
            final String url,
            final String headers) {
        name.getClass();

        requestId.getClass();

        method.getClass();

        url.getClass();

        headers.getClass();
    }
}
