package unnamed;

public final class OkHttpUserAgent {

    /**
     * Gets the OkHttp user agent string.
     *
     * @return user agent string.
     */
    public static String getUserAgent() {
        // Fixed string, not read from the library at runtime.
        return "okhttp/3.11.0";
    }

}
