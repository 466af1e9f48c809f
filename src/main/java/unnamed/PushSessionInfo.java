package unnamed;

import java.util.Map;

/**
 * What the push process asks for its requests (PushIpcManager.queryProvider): the session's tokens,
 * org, auth and cached headers, extras, xpn flag. Answered by the provider (the main process, through
 * ProcessCallback) and by a registered client (IpcCallback).
 */
public interface PushSessionInfo {

    int queryXpnFlag(int mode);

    Map<String, String> getAuthHeaderMap();

    Map<String, String> getCachedHeaders(int level);

    byte[] getAuthContext();

    Map<String, String> getExtras();

    String getAccessToken();

    long getOrgId();

    String getRefreshToken();
}
