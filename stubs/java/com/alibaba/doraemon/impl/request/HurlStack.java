/*
 * Stand-in for the Doraemon framework's HurlStack (the maker's in-house Android library, not served;
 * its request layer follows Volley): sends a request with the platform's HttpURLConnection and
 * hands the answer back as an HttpResponse. Unless the HTTP chain does it itself (PlatformNetwork
 * switches it off), it first passes the url through the url and host rewriters it was given.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.HostRewriter;
import com.alibaba.doraemon.request.UrlRewriter;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HurlStack implements HttpStack {
    private HostRewriter mHostRewriter;
    private UrlRewriter mUrlRewriter;
    private boolean mNeedRequestAppend = true;

    public void setHostRewriter(HostRewriter hostRewriter) {
        mHostRewriter = hostRewriter;
    }

    public void setUrlRewriter(UrlRewriter urlRewriter) {
        mUrlRewriter = urlRewriter;
    }

    public void setNeedRequestAppend(boolean needRequestAppend) {
        mNeedRequestAppend = needRequestAppend;
    }

    @Override
    public HttpResponse performRequest(VolleyRequest<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        String url = request.getUrl();
        if (mNeedRequestAppend) {
            if (mUrlRewriter != null) {
                String rewritten = mUrlRewriter.rewriteUrl(url);
                if (rewritten != null) {
                    url = rewritten;
                }
            }
            if (mHostRewriter != null && mHostRewriter.canRewrite(url)) {
                url = mHostRewriter.rewriteHostUrl(url);
            }
        }
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        if (additionalHeaders != null) {
            headers.putAll(additionalHeaders);
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int timeoutMs = request.getTimeoutMs();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setInstanceFollowRedirects(request.isFollowRedirect());
        connection.setRequestMethod(request.getRequestMethod());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", request.getBodyContentType());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }

        int code = connection.getResponseCode();
        if (code == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        BasicHttpResponse response = new BasicHttpResponse(
                new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), code, connection.getResponseMessage()));
        if (!"HEAD".equals(request.getRequestMethod()) && code != HttpURLConnection.HTTP_NO_CONTENT
                && code != HttpURLConnection.HTTP_NOT_MODIFIED && !(code >= 100 && code < 200)) {
            BasicHttpEntity entity = new BasicHttpEntity();
            InputStream content;
            try {
                content = connection.getInputStream();
            } catch (IOException e) {
                content = connection.getErrorStream();
            }
            entity.setContent(content);
            entity.setContentLength(connection.getContentLengthLong());
            entity.setContentEncoding(connection.getContentEncoding());
            entity.setContentType(connection.getContentType());
            response.setEntity(entity);
        }
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    response.addHeader(header.getKey(), value);
                }
            }
        }
        return response;
    }
}
