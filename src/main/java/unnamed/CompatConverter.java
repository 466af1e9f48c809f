/*
 * Wraps one WebkitToCompatConverterBoundaryInterface and uses it to move WebView objects between
 * their framework form and the form exposed across the support-library boundary. For cookie
 * managers, settings and resource requests, the converted object is cast to a boundary interface
 * with BoundaryInterfaceReflectionUtil.castToSuppLibClass and then wrapped in a local adapter. For
 * safe-browsing responses, service-worker settings, message ports and resource errors, conversion
 * runs both ways: a to method turns an InvocationHandler into the framework object, and the
 * matching from method turns the framework object back into an InvocationHandler.
 */
package unnamed;

import android.annotation.NonNull;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.SafeBrowsingResponse;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.WebMessagePort;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebResourceRequestBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewCookieManagerBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import androidx.annotation.RequiresApi;

/**
 * Converts between support-lib output objects and webkit output objects.
 */
public class CompatConverter {
    /**
     * Shared by every method, which delegate all conversion to it.
     */
    public final WebkitToCompatConverterBoundaryInterface boundaryConverter;

    public CompatConverter(@NonNull WebkitToCompatConverterBoundaryInterface boundaryConverter) {
        this.boundaryConverter = boundaryConverter;
    }

    @NonNull
    public CookieManagerAdapter toCookieManager(@NonNull CookieManager webkitCookieManager) {
        // The converter's untyped result must be cast to WebViewCookieManagerBoundaryInterface
        // before the adapter can call it through typed methods.
        WebViewCookieManagerBoundaryInterface cookieManagerBoundaryInterface = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewCookieManagerBoundaryInterface.class, boundaryConverter.convertCookieManager(webkitCookieManager));
        return new CookieManagerAdapter(cookieManagerBoundaryInterface);
    }

    @RequiresApi(Build.VERSION_CODES.O_MR1)
    @NonNull
    public SafeBrowsingResponse toSafeBrowsingResponse(@NonNull InvocationHandler invocationHandler) {
        // The argument's static type selects the converter overload: an InvocationHandler converts
        // one way and a framework object the other. The result is cast to the framework class, so
        // an unexpected type throws ClassCastException. SafeBrowsingResponse exists only from API
        // 27, hence the annotation.
        return (SafeBrowsingResponse) boundaryConverter.convertSafeBrowsingResponse(invocationHandler);
    }

    @NonNull
    public InvocationHandler fromSafeBrowsingResponse(@NonNull SafeBrowsingResponse frameworkResponse) {
        return boundaryConverter.convertSafeBrowsingResponse(frameworkResponse);
    }

    @RequiresApi(Build.VERSION_CODES.N)
    @NonNull
    public ServiceWorkerWebSettings toServiceWorkerSettings(@NonNull InvocationHandler invocationHandler) {
        // Same two-way pattern; ServiceWorkerWebSettings requires API 24.
        return (ServiceWorkerWebSettings) boundaryConverter.convertServiceWorkerSettings(invocationHandler);
    }

    @NonNull
    public InvocationHandler fromServiceWorkerSettings(@NonNull ServiceWorkerWebSettings webSettings) {
        return boundaryConverter.convertServiceWorkerSettings(webSettings);
    }

    @NonNull
    public WebSettingsAdapter toWebSettings(@NonNull WebSettings webkitWebSettings) {
        WebSettingsBoundaryInterface webSettingsBoundaryInterface = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebSettingsBoundaryInterface.class, boundaryConverter.convertSettings(webkitWebSettings));
        return new WebSettingsAdapter(webSettingsBoundaryInterface);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @NonNull
    public WebMessagePort toWebMessagePort(@NonNull InvocationHandler invocationHandler) {
        // WebMessagePort and WebResourceError both require API 23.
        return (WebMessagePort) boundaryConverter.convertWebMessagePort(invocationHandler);
    }

    @NonNull
    public InvocationHandler fromWebMessagePort(@NonNull WebMessagePort frameworkPort) {
        return boundaryConverter.convertWebMessagePort(frameworkPort);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @NonNull
    public WebResourceError toWebResourceError(@NonNull InvocationHandler invocationHandler) {
        return (WebResourceError) boundaryConverter.convertWebResourceError(invocationHandler);
    }

    @NonNull
    public InvocationHandler fromWebResourceError(@NonNull WebResourceError frameworkWebResourceError) {
        return boundaryConverter.convertWebResourceError(frameworkWebResourceError);
    }

    @NonNull
    public RedirectChecker toWebResourceRequest(@NonNull WebResourceRequest webkitParams) {
        WebResourceRequestBoundaryInterface webResourceRequestBoundaryInterface = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebResourceRequestBoundaryInterface.class, boundaryConverter.convertWebResourceRequest(webkitParams));
        return new RedirectChecker(webResourceRequestBoundaryInterface);
    }
}
