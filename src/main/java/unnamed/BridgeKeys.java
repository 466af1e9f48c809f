/*
 * String constants used as shared keys, all lower-case except the camel-case on... callback names.
 * Callers compare them by value, so changing a value breaks every sender or receiver that uses the
 * same string.
 */
package unnamed;

public interface BridgeKeys {
    public static final String GET_R_TOKEN = "get_r_token";
    public static final String ON_TOKEN_INVALID = "onTokenInvalid";
    public static final String ON_TOKEN_REQUIRED = "onTokenRequired";
    public static final String ON_NET_CHANGED = "onNetChanged";
    public static final String ON_GAEA_SDK_RESET = "onGaeaSdkReset";
    public static final String AUTH_HEADERS = "auth_headers";
    public static final String AUTH_CONTEXT = "auth_context";
    public static final String ORG_ID = "org_id";
    public static final String XPN_FLAG = "xpn_flag";
    public static final String EXTRAS = "extras";
    public static final String CACHE_HEADERS = "cache_headers";
    public static final String TYPE = "type";
    public static final String INFO = "info";
    public static final String M_PID = "m_pid";
    public static final String P_PID = "p_pid";
    /**
     * The only value spelled with a hyphen instead of an underscore, so it has to be matched
     * exactly as written.
     */
    public static final String APP_UID = "app-uid";
    public static final String TOKEN = "token";
    public static final String GET_PID = "get_pid";
    public static final String GET_AUTH_HEADERS = "get_auth_headers";
    public static final String GET_AUTH_CONTEXT = "get_auth_context";
    public static final String GET_ORG_ID = "get_org_id";
    public static final String RECEIVE_RESPONSE = "receive_response";
    public static final String GET_XPN_FLAG = "get_xpn_flag";
    public static final String GET_EXTRAS = "get_extras";
    /**
     * Holds the same string as CACHE_HEADERS, so the two constants can be used in place of each
     * other wherever keys are compared by value.
     */
    public static final String CACHE_HEADERS_KEY = "cache_headers";
    public static final String GET_A_TOKEN = "get_a_token";
}
