/*
 * Static pass-throughs to WebView and TracingController calls from API level 28. startTracing also
 * copies an androidx TracingConfig into a platform one before starting.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.os.Build;
import android.os.Looper;
import android.webkit.TracingController;
import android.webkit.WebView;

import androidx.webkit.TracingConfig;

import java.io.OutputStream;
import java.util.concurrent.Executor;

@RequiresApi(Build.VERSION_CODES.P)
public class WebViewTracing {
  public static void setDataDirectorySuffix(@NonNull String suffix) {
        WebView.setDataDirectorySuffix(suffix);
    }

  @NonNull
  public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

  @NonNull
  public static Looper getWebViewLooper(@NonNull WebView webview) {
        return webview.getWebViewLooper();
    }

  public static void startTracing(@NonNull android.webkit.TracingController controller,
      @NonNull androidx.webkit.TracingConfig config) {

        // The platform builder comes from TracingConfigFactory rather than being constructed here.
        android.webkit.TracingConfig.Builder builder
              = TracingConfigFactory.newBuilder();

      // Predefined categories, then custom included categories, are added before the mode is set.
      // The int values are passed through unchanged.
      builder.addCategories(config.getPredefinedCategories()).addCategories(config.getCustomIncludedCategories())
          .setTracingMode(config.getTracingMode());

        controller.start(builder.build());
    }


  public static boolean stopTracing(@NonNull TracingController controller,
                             @Nullable OutputStream outputStream,
                             @NonNull Executor executor) {
        // Returns the controller's boolean as is. outputStream may be null.
        return controller.stop(outputStream, executor);
    }

  public static boolean isTracing(@NonNull TracingController controller) {
        return controller.isTracing();
    }


  @NonNull
  public static TracingController getTracingController() {
        // Returns the platform's shared TracingController.
        return TracingController.getInstance();
    }
}
