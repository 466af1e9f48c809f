/*
 * Carries per-request state alongside a VolleyRequest as it moves through the HTTP layer: the URL
 * as it was at construction, its rewritten forms, headers, stats and network choices. The wrapped
 * request and the RequestContext are fixed at construction. Every other field starts unset and is
 * filled either through setters or, for the public fields, by callers assigning them directly.
 * toString reads the method, cache flag and header-only flag live from the wrapped request.
 */
package com.alibaba.doraemon.impl.request.http.model;

import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.http.okhttp.OkHttpMonitorModel;
import com.alibaba.doraemon.track.StatModel;

import java.util.Map;

import android.annotation.NonNull;

public class VolleyRequestExt {
    @NonNull
    private final VolleyRequest<?> volleyRequest;
    /**
     * Seeded from volleyRequest.getUrl() in the constructor, so it holds whatever URL the request
     * had at that moment; setOriginUrl can replace it later.
     */
    private String originUrl;
    private String hostRewriteUrl;
    private String urlRewriteUrl;
    private String callServerUrl;
    private boolean needAppendHostHeader;
    /**
     * Stored by reference: setHeaders keeps the caller's map and getHeaders returns that same map,
     * so changes made on either side are shared.
     */
    private Map<String, String> headers;
    private StatModel statModel;
    @NonNull
    public final RequestContext requestContext;
    public OkHttpMonitorModel monitorModel;
    public boolean useCellularNetwork;
    public String networkType;
    public String forceNetworkType;

    public VolleyRequestExt(@NonNull VolleyRequest<?> volleyRequest) {
        this.volleyRequest = volleyRequest;
        this.originUrl = volleyRequest.getUrl();

        // Created once per wrapper, so every holder of this object shares one context instance.
        this.requestContext = new RequestContext();
    }

    public String getHostRewriteUrl() {
        return hostRewriteUrl;
    }

    public void setHostRewriteUrl(String hostRewriteUrl) {
        this.hostRewriteUrl = hostRewriteUrl;
    }

    public String getCallServerUrl() {
        return callServerUrl;
    }

    public void setCallServerUrl(String callServerUrl) {
        this.callServerUrl = callServerUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    @NonNull
    public VolleyRequest<?> getVolleyRequest() {
        return volleyRequest;
    }

    public StatModel getStatModel() {
        return statModel;
    }

    public void setStatModel(StatModel statModel) {
        this.statModel = statModel;
    }

    public String getUrlRewriteUrl() {
        return urlRewriteUrl;
    }

    public void setUrlRewriteUrl(String urlRewriteUrl) {
        this.urlRewriteUrl = urlRewriteUrl;
    }

    public boolean isNeedAppendHostHeader() {
        return needAppendHostHeader;
    }

    public void setNeedAppendHostHeader(boolean needAppendHostHeader) {
        this.needAppendHostHeader = needAppendHostHeader;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public String toString() {
        // Null string fields and a null headers map print as the text null. The method, cache and
        // header-only values come from calls on the wrapped request at print time.
        return "VolleyRequestExt{" +
                "originUrl='" + originUrl + '\'' +
                ", hostRewriteUrl='" + hostRewriteUrl + '\'' +
                ", urlRewriteUrl='" + urlRewriteUrl + '\'' +
                ", callServerUrl='" + callServerUrl + '\'' +
                ", method=" + volleyRequest.getMethod() +
                ", mShouldCache=" + volleyRequest.shouldCache() +
                ", needAppendHostHeader=" + needAppendHostHeader +
                ", headers=" + headers +
                ", forceNetworkType=" + forceNetworkType +
                ", useCellularNetwork=" + useCellularNetwork +
                ", isJustHeader=" + volleyRequest.isJustHeader() +
                '}';
    }
}
