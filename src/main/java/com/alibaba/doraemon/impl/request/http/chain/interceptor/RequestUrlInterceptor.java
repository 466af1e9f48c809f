/*
 * Turns the request's URL into the URL that is actually called, storing each stage on the
 * VolleyRequestExt: the original, the host-rewritten, the url-rewritten and the call-server URL.
 * It saves the original URL, then rewrites or degrades the host according to an Integer tag on the
 * wrapped request. In the global channel it exchanges the host again through AuthInfoFetcher. It
 * then appends the request params as a query string and passes the result through the UrlRewriter,
 * which may block it with a VolleyError. Only after all of these steps does it hand over to the
 * next interceptor.
 */
package com.alibaba.doraemon.impl.request.http.chain.interceptor;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.AuthInfoFetcher;
import com.alibaba.doraemon.ChannelTypeUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.HttpHostReWriter;
import com.alibaba.doraemon.impl.request.HttpUtils;
import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.Volley;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.request.UrlRewriter;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.doraemon.utils.UrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class RequestUrlInterceptor extends BaseInterceptor {
    private static final String NAME = "RequestUrlInterceptor";

    private final HttpHostReWriter mHttpHostReWriter = new HttpHostReWriter();
    /**
     * Fetched once when the interceptor is built; when it is null, urlRewrite returns URLs
     * unchanged.
     */
    private final UrlRewriter mUrlRewriter = Volley.instance(null).getUrlRewriter();

    /**
     * 添加参数到url中
     *
     * @param url      请求url
     * @param urlTails 请求参数
     * @return 已包含所有参数的url
     */
    private String appendQueryParam(String url, Map<String, String> urlTails) {
        // urlTails must be non-null; an empty url or an empty map returns url as it is.
        if (TextUtils.isEmpty(url) || urlTails.isEmpty()) {
            return url;
        }

        // 原有url中存在部分参数的处理
        if (url.contains("?")) {
            Map<String, String> newTails = new HashMap<>(urlTails.size());
            for (Map.Entry<String, String> entry : urlTails.entrySet()) {
                String key = entry.getKey();
                // Example: with url "a?x=1" and key "x", indexOf gives 2 and the char before it is
                // '?', so x is not appended again; a key matched only inside another name, such as
                // "x=" within "max=", is still appended.
                int i = url.indexOf(StringUtils.getAppendString(key, "="));
                if (i > 0) {
                    String s = url.substring(i - 1, i);
                    if ("?".equals(s) || "&".equals(s)) {
                        continue;
                    }
                }
                newTails.put(key, entry.getValue());
            }
            urlTails = newTails;
        }
        String urlTail = StringUtils.encodeQueryParams(urlTails, "utf-8");
        StringBuilder sb = new StringBuilder(url);

        // 链接上原有参数的处理
        if (sb.indexOf("?") == -1) {
            sb.append('?');
        } else {
            if (url.charAt(url.length() - 1) != '&') {
                sb.append('&');
            }
        }
        sb.append(urlTail);

        return sb.toString();
    }

    /**
     * 如果没有添加BizType参数，需要打印错误信息
     */
    private void throwWithoutBizType(Map<String, String> httpParams) {
        // The log is written only when params exist, the running mode is 1 and bizType is empty;
        // it writes a stack trace to logcat and the request goes on.
        if (httpParams != null            // 存在有效参数
                && Doraemon.getRunningMode() == 1
                && TextUtils.isEmpty(httpParams.get("bizType"))) {
            // 打印错误信息至logcat，而不抛异常
            Log.e("doraemon-down", CommonUtils.getStackMsg(new RuntimeException("Param 'bizType' is necessary in http param info.")));
        }
    }

    private String urlRewrite(@NonNull VolleyRequestExt request, String url) throws VolleyError {
        if (mUrlRewriter == null) {
            return url;
        }

        String tmpUrl;
        tmpUrl = mUrlRewriter.rewriteUrl(url);
        // A null result from the rewriter blocks the request with a VolleyError.
        if (tmpUrl == null) {
            throw new VolleyError("URL blocked by rewriter: " + url);
        }
        if (Doraemon.getDebugMode()) {
            DoraemonLog.d("HurlStack", url + " is rewriten to ==>\n" + tmpUrl);
        }

        // Any change to the URL flags the request to send a Host header.
        if (!TextUtils.equals(url, tmpUrl)) {
            // url被重写后,需要在header中追加host
            request.setNeedAppendHostHeader(true);
        }
        return tmpUrl;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public NetworkResponse interceptor(@NonNull VolleyRequestExt request, @Nullable HttpResponse httpResponse) throws VolleyError {
        String url, _host;
        VolleyRequest<?> httpRequest = request.getVolleyRequest();
        url = httpRequest.getUrl();
        // 保存原始url
        request.setOriginUrl(url);

        if (httpRequest.getRequest() != null) {
            Object ipType = httpRequest.getRequest().getTag(539100451);
            // A tag value of 1 rewrites the host and 2 degrades it; other values, or a tag that is
            // not an Integer, leave the URL alone.
            if (ipType != null && ipType instanceof Integer) {
                int intIpType = (int) ipType;
                if (1 == intIpType) {
                    url = mHttpHostReWriter.rewriteHostUrl(url);
                } else if (2 == intIpType) {
                    url = mHttpHostReWriter.degradeHostUrl(url);
                }
            }
        }

        // This records the URL after the host step but before the global exchange and the params.
        request.setHostRewriteUrl(url);

        _host = Uri.parse(url).getHost();
        // In the global channel the host is exchanged and the recorded host-rewrite URL is
        // overwritten with the result.
        if (ChannelTypeUtils.isGlobal()) {
            String hostRewrite = AuthInfoFetcher.getInstance().exchangeGlobalHost(_host);
            url = UrlUtil.replaceHost(url, hostRewrite);
            _host = Uri.parse(url).getHost();
            // 全球本地化场景下根据host重新替换一次host
            request.setHostRewriteUrl(url);
        }

        Map<String, String> httpParams = httpRequest.getParams();
        // With the switch on, params are appended only for hosts that pass isDingtalkHost; with it
        // off they are appended for every host.
        if (DoraemonSwitch.isHttpRequestAppendQueryForDingtalk()) {
            // 开关打开时仅对钉钉域名拼接参数
            if (HttpUtils.isDingtalkHost(_host)) {
                throwWithoutBizType(httpParams);
                url = appendQueryParam(url, httpParams);
            }
        } else {
            throwWithoutBizType(httpParams);
            url = appendQueryParam(url, httpParams);
        }

        // 通过UrlRewriter重写url
        url = urlRewrite(request, url);

        // Both the url-rewrite URL and the call-server URL hold the same final URL.
        request.setUrlRewriteUrl(url);
        request.setCallServerUrl(url);
        return next(request, httpResponse);
    }
}
