/*
 * Interface for a navigator that configures and then starts an Android activity. Configuration
 * methods return the navigator so calls can be chained, and the start methods take a URL, a route
 * or an Intent, with request-code variants that start through an Activity or a Fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface ActivityNavigator
{
    ActivityNavigator withArguments(Bundle arguments);

    ActivityNavigator withContext(Context context);

    ActivityNavigator withFlags(int flags);

    Intent getIntent();

    ActivityNavigator withFragment(Fragment fragment);

    /**
     * Unlike the other with* methods this returns void, so it cannot be chained and has to be the
     * last configuration call.
     */
    void withAction(String action);

    ActivityNavigator withRequestCode(int requestCode);

    void startByUrl(Context context, String url);

    void startForResult(Context context, Intent intent, int requestCode);

    void startForResultByUrl(Activity activity, String url, int requestCode);

    void startFragmentForResult(Activity activity, Fragment fragment, String url, int requestCode);

    void startWithExtras(Activity activity, String url, Bundle extras, int requestCode);

    void startWithRoute(Context context, String route);
}
