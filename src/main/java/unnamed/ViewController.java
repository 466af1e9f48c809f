package unnamed;

import android.content.Intent;
import android.view.View;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

/**
 * A light-app view driven by its host (LightAppRuntimeReverseInterface.createFloatingView): follows
 * the host's lifecycle, loads a url into its web view and reports through its listeners.
 */
public interface ViewController {
    void onCreate();

    void onStart();

    void loadUrl(String url);

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void setParams(ViewParams params);

    View getView();

    void setEventListener(ViewCallback callback);

    void notifyChange(String type, int width, int height);

    void onStop();

    boolean canHandle(String jsMsg);

    WebViewWrapper getWebView();

    void onDestroy();

    boolean isVisible();

    void release();

    void setListener(ViewListener listener);

    /** The parameters a host sets on the view. */
    class ViewParams {
    }

    /** Hears the view's events. */
    interface ViewCallback {
    }

    /** Hears the view's state. */
    interface ViewListener {
    }
}
