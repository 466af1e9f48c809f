package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Intercepts a step of the editor's page route (the route it handles is named by its
 * {@link TargetRoute} annotation): it may start a page itself and says whether it did, and whether
 * the rest of the route is skipped.
 */
public interface Interceptor {

    InterceptResult intercept(Activity source, Bundle params);
}
