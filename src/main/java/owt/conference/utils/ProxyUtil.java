/*
 * Applies the process-wide proxy from OwtClientConfig to an OkHttp client builder. An https type
 * becomes an HTTP proxy with an OkHttp proxy authenticator that adds Basic credentials. A socks5
 * type becomes a SOCKS proxy, with credentials supplied through the JVM default Authenticator.
 * Returns true only when one of these two types was applied.
 */
package owt.conference.utils;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;

import java.nio.charset.StandardCharsets;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.webrtc.mozi.ProxyInfo;

import owt.base.OwtClientConfig;


public class ProxyUtil {

    public static boolean configureProxy(OkHttpClient.Builder builder) {
        OwtClientConfig config = OwtClientConfig.get();
        if (config == null) {
            return false;
        }

        ProxyInfo proxyInfo = config.getProxyInfo();
        if (proxyInfo == null || !proxyInfo.isValid()) {
            return false;
        }

        InetSocketAddress proxySocketAddress = new InetSocketAddress(proxyInfo.address, proxyInfo.port);
        if ("https".equals(proxyInfo.type)) {
            builder.proxy(new Proxy(Proxy.Type.HTTP, proxySocketAddress));
            builder.proxyAuthenticator((route, response) -> proxyAuthenticate(proxyInfo, route, response));
            return true;
        } else if ("socks5".equals(proxyInfo.type)) {
            // setDefault replaces the Authenticator for the whole process. This one answers only
            // for the proxy's host and port and returns null for any other request.
            Authenticator.setDefault(new Authenticator() {
                @Override
                public PasswordAuthentication getPasswordAuthentication() {
                    if (getRequestingHost().equalsIgnoreCase(proxyInfo.address) && proxyInfo.port == getRequestingPort()) {
                        return new PasswordAuthentication(proxyInfo.user, proxyInfo.password.toCharArray());
                    }
                    return null;
                }
            });
            builder.proxy(new Proxy(Proxy.Type.SOCKS, proxySocketAddress));
            return true;
        }
        return false;
    }

    public static Request proxyAuthenticate(ProxyInfo proxyInfo, Route route, Response response) {
        // A request that already carries Proxy-Authorization means these credentials were refused,
        // and returning null stops OkHttp from retrying.
        if (response.request().header("Proxy-Authorization") != null) {
            return null;
        }
        // Builds the Basic value from the configured user and password, encoded in ISO-8859-1.
        String credential = Credentials.basic(proxyInfo.user, proxyInfo.password, StandardCharsets.ISO_8859_1);
        return response.request().newBuilder().header("Proxy-Authorization", credential).build();
    }
}
