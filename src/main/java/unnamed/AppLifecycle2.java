/*
 * Declares application lifecycle callbacks: attach, create and start receive a Context, plus
 * background, foreground, terminate, logout and configuration-change events.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public interface AppLifecycle2 extends AppLifecycleBase {

    void onAttachBaseContext(Context context);
    void onCreate(Context context);
    void onStart(Context context);
    void onEnterBackground();
    void onEnterForeground();
    void onTerminate();
    void onLogout();
    void onConfigurationChanged(Context context, Configuration newConfig);
}
