package unnamed;

import android.annotation.NonNull;

/**
 * The browser the core's sign-in flows open an authorization page in, and close it again by the
 * presentation id the request carried.
 */
public interface AuthorizationBrowser {

    void openAuthorization(@NonNull AuthorizationRequest request);

    void closeAuthorization(long presentationId);
}
