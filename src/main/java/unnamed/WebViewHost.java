/*
 * Contract for a component that hosts a WebView: it supplies its layout id and WebView, reports
 * whether it is loading, takes title, refresh and dismiss calls, and receives activity results.
 */
package unnamed;

import android.content.Intent;

import com.uc.webview.export.WebView;

public interface WebViewHost {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate();

    void setListener(ActivityListener activityListener);

    void setTitle(String title);

    /**
     * By default back presses are reported as not handled.
     */
    default boolean handleBackPressed() {
        return false;
    }

    void refresh();

    /**
     * By default the lifecycle listener's callback and onPause do nothing.
     */
    default LifecycleCallback2 createLifecycleListener() {
        return new LifecycleCallback2() {
            @Override
            public void onCallback() {
            }
        };
    }

    void dismiss();

    int getLayoutId();

    WebView getWebView();

    boolean isLoading();

    default void onPause() {
    }
}
