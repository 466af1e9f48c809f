package unnamed;

/**
 * The host app's login, as the media editor needs it: the signed-in user's id, and a way to ask
 * for a login when there is none.
 */
public interface LoginAdapter {

    String getUserId();

    void ensureLogin();
}
