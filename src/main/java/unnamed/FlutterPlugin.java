package unnamed;

import android.content.Intent;

import java.util.concurrent.Executor;

/**
 * The light-app runtime's plugin inside a Flutter page (LightAppRuntimeReverseInterface.createFlutterPlugin):
 * follows the hosting page's lifecycle and answers the page's method calls.
 */
public interface FlutterPlugin {
    void onCreate();

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onNewIntent(Intent intent);

    String invokeMethod(String appId, String pageId, String method, String params, String extra, boolean async, int flags);

    void setExecutor(Executor executor);
}
