package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.webkit.ServiceWorkerClientCompat;
import androidx.annotation.RequiresApi;

/**
 * Adapter that forwards {@link ServiceWorkerClient} calls to a {@link ServiceWorkerClientCompat}.
 */
@RequiresApi(24)
public class ServiceWorkerClientAdapter extends ServiceWorkerClient {

    /**
     * Every call is forwarded unchanged. This adapter adds no behaviour of its own.
     */
    public final ServiceWorkerClientCompat compatClient;

    public ServiceWorkerClientAdapter(@NonNull ServiceWorkerClientCompat serviceWorkerClientCompat) {
        compatClient = serviceWorkerClientCompat;
    }

    /**
     * Gives the host application a chance to take control over the request before the Service
     * Worker loads a resource.
     */
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(@NonNull WebResourceRequest request) {
        // Returning null lets the Service Worker load the resource normally. A non-null response
        // is used in its place.
        return compatClient.shouldInterceptRequest(request);
    }
}
