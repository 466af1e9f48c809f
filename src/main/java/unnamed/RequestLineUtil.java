/*
 * Builds the first line of an HTTP/1.1 request from an OkHttp Request: the method, then the
 * request target, then the protocol.
 */
package unnamed;

import java.net.Proxy;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class RequestLineUtil {

    public static String getRequestLine( Request request, Proxy.Type proxyType) {
        StringBuilder builder = new StringBuilder();
        builder.append(request.method);
        builder.append(' ');
        if (isProxiedHttp(request, proxyType)) {
            builder.append(request.url);
        } else {
            HttpUrl url = request.url;
            builder.append(requestPath(url));
        }

        builder.append(" HTTP/1.1");
        return builder.toString();
    }

    public static boolean isProxiedHttp( Request request,  Proxy.Type proxyType) {
        // HTTPS URLs return false even with an HTTP proxy, so they get the path form.
        return !request.url.isHttps() && proxyType == Proxy.Type.HTTP;
    }

    public static String requestPath( HttpUrl url) {
        String path = url.h();
        String query = url.j();
        String result = path;
        // A null j() leaves the path alone, so no trailing '?' is added; h() "/a" with j() "x=1"
        // gives "/a?x=1".
        if (query != null) {
            StringBuilder builder = new StringBuilder(path);
            builder.append('?');
            builder.append(query);
            result = builder.toString();
        }

        return result;
    }
}
