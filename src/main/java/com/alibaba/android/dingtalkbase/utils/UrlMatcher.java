package com.alibaba.android.dingtalkbase.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.selrovel.protocol.media.MediaIdManager;

import java.net.URLDecoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ExceptionFormatter;
import android.annotation.Nullable;

/**
 * 通用URL处理工具类
 *
 * <p>
 * 匹配形如 protocol://host/type/command?query 的链接：
 * <ul>
 * <li> protocol 为 dingtalk、http、https 或 d
 * <li> host 为正则中列出的域名之一
 * <li> type 为 page、action 或 p
 * <li> command 为 login、jump、logout、app、request 或 link
 * </ul>
 */
public class UrlMatcher {

    public static final String TAG = "UrlMatcher";

    public static final String URL_PARAM_KEY = "url";

    /**
     * A string of scheme d, host t, type p and command link followed by ?url=X matches, with group
     * 5 equal to url=X. The dots in the host names are escaped, so they match only a literal dot.
     */
    public static final String URL_REGEX =
            // protocol://auth/domain/query(include params)
            "^(dingtalk|http|https|d)://(dingtalkclient|qr\\.dingtalk\\.com|t|applink\\.dingtalk\\.com)/(action|page|p)/(login|jump|logout|app|request|link)\\?(.*)";
    /**
     * URL REGEX
     * <p>
     * 分组：1 协议，2 域名，3 类型（action|page|p），4 命令（login|jump|logout|app|request|link），5 参数
     */
    public static final Pattern URL_PATTERN = Pattern.compile(URL_REGEX);

    /**
     * Built on the first isReservedParam call and never rebuilt, so later changes to
     * BaseGrayUtil's list are not seen.
     */
    public static Set<String> mReservedParamNames;

    /**
     * When null, resolveLinkUrl copies outer parameters; when set, its accept result decides.
     */
    public static UrlFilter sUrlFilter;

    public interface UrlFilter {
        boolean accept(String url);
    }

    public static Matcher matchUrl(String url) {
        if (url == null) {
            return null;
        }
        return URL_PATTERN.matcher(url);
    }

    /**
     * Tries the exact name first. If that gives null or empty, it returns the value of the first
     * parameter whose name is equal ignoring case, which may itself be empty. For name "userId"
     * and a query holding USERID=7, the result is "7".
     */
    public static String getQueryParamIgnoreCase(Uri uri, String name) {
        if (uri != null && !TextUtils.isEmpty(name)) {
            String result = uri.getQueryParameter(name);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }

            Set<String> paramNameSet = uri.getQueryParameterNames();
            if (paramNameSet != null && paramNameSet.size() > 0) {
                String lowerCaseName = name.toLowerCase();

                for (String localName : paramNameSet) {
                    if (localName != null) {
                        String localLowerCaseName = localName.toLowerCase();
                        if (TextUtils.equals(lowerCaseName, localLowerCaseName)) {
                            String localResult = uri.getQueryParameter(localName);
                            return localResult;
                        }
                    }
                }
            }
        }

        return null;
    }

    public static String decodeUrlPayload(String link, String originUrl) {
        // Requires more than 5 characters, drops the first 4 and URL-decodes the rest as UTF-8, so
        // "url=a%2Fb" becomes "a/b". On a decoding error, the undecoded remainder is returned
        // after tracing originUrl.
        if (!TextUtils.isEmpty(link) && link.length() > 5) {
            String result = link.substring(4);
            if (!TextUtils.isEmpty(result)) {
                try {
                    return URLDecoder.decode(result, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    TraceUtils.trace("dingtalkbase", TAG,
                            StringUtils.concat2("Failed to decode URL:", originUrl, ExceptionFormatter.stackTraceToString(e, new StringBuilder(", error:"))));
                }
            }
            return result;
        }

        return null;
    }

    /**
     * 提取URL中参数URL的值
     *
     * @param dingUrl dingtalk://或d://协议的URL
     *
     * @return 参数URL的值，如果不存在，返回null
     */
    @Nullable
    public static String extractTargetUrl(String dingUrl, boolean fillParam) {
        if (TextUtils.isEmpty(dingUrl)) {
            return null;
        }

        Uri dingUri = Uri.parse(dingUrl);
        String targetUrl = null;
        try {
            // getQueryParameter returns the decoded value. With fillParam, each outer parameter is
            // appended when it is non-empty, is not the url key in any case, is not reserved, and
            // is empty or absent in the target. For outer query url=T&foo=1&pc_slide=1 where T has
            // no foo, the result is T plus foo=1.
            targetUrl = dingUri.getQueryParameter(URL_PARAM_KEY);
            if (TextUtils.isEmpty(targetUrl)) {
                return null;
            }

            if (!fillParam) {
                return targetUrl;
            }

            Uri targetUri = Uri.parse(targetUrl);
            Uri.Builder builder = targetUri.buildUpon();
            for (String name : dingUri.getQueryParameterNames()) {
                // 将外层URL中目标URL没有的参数补充到目标URL中
                if (!TextUtils.isEmpty(name)
                        && !URL_PARAM_KEY.toLowerCase().equals(name.toLowerCase())
                        && !isReservedParam(name)
                        && !TextUtils.isEmpty(dingUri.getQueryParameter(name))
                        && TextUtils.isEmpty(targetUri.getQueryParameter(name))) {

                    builder.appendQueryParameter(name, dingUri.getQueryParameter(name));
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // After tracing, targetUrl is returned as read, without merged parameters, or null if
            // reading it failed.
            TraceUtils.trace("dingtalkbase", TAG,
                    StringUtils.concat2("Failed to get parameter URL:", dingUrl, ExceptionFormatter.stackTraceToString(e, new StringBuilder(", error:"))));
        }

        return targetUrl;
    }

    public static String resolveLinkUrl(String dtLinkUrl) {
        Matcher matcher = matchUrl(dtLinkUrl);
        if (matcher == null) {
            return null;
        }

        String url = null;
        boolean found = matcher.find();
        if (found) {
            // group 0 is complete dtLinkUrl string if found
            String domain = matcher.group(3);
            String cmd = matcher.group(4);
            String query = matcher.group(5);

            final String PAGE_TYPE = "page";
            final String ACTION_TYPE = "action";
            final String OLD_TYPE = "p";
            if (!PAGE_TYPE.equals(domain) && !ACTION_TYPE.equals(domain) && !OLD_TYPE.equals(domain)) {
                return null;
            }

            final String LINK_COMMAND = "link";
            // Only the link command resolves; login, jump and the other commands return null.
            if (!LINK_COMMAND.equals(cmd)) {
                return null;
            }

            // A query of 5 characters or fewer returns null, matching the bound in
            // decodeUrlPayload.
            if (query == null || query.length() <= 5) {
                return null;
            }

            // 由过滤器决定是否补充外层参数，未设置过滤器时默认补充
            boolean fillBasicParamsIfNot = true;
            if (sUrlFilter != null) {
                fillBasicParamsIfNot = sUrlFilter.accept(dtLinkUrl);
            }

            url = extractTargetUrl(dtLinkUrl, fillBasicParamsIfNot);
            //如果没有从url参数中找到url，则直接解码query
            if (TextUtils.isEmpty(url)) {
                url = decodeUrlPayload(query, dtLinkUrl);
            }
        }
        return url;
    }

    public static boolean isReservedParam(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Two fixed names are joined by those from BaseGrayUtil. contains is case-sensitive,
        // unlike the url-key check in extractTargetUrl.
        if (mReservedParamNames == null) {
            mReservedParamNames = new HashSet<>();
            mReservedParamNames.add("pc_slide");
            mReservedParamNames.add("bShowHeader");
            List<String> list = BaseGrayUtil.getReservedUrlParamNames();
            mReservedParamNames.addAll(list);
        }
        return mReservedParamNames.contains(key);
    }

    /**
     * Same lookup as getQueryParamIgnoreCase, with any Throwable turned into null.
     */
    public static String safeGetQueryParam(Uri uri, String param) {
        try {
            return getQueryParamIgnoreCase(uri, param);
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }


    /**
     * 设置URL过滤器，调用方自行添加
     * <p>
     * 过滤器决定解析link时是否将外层URL的参数补充到目标URL中
     *
     * @param urlFilter 过滤条件
     */
    public static void setUrlFilter(UrlFilter urlFilter) {
        sUrlFilter = urlFilter;
    }

    /**
     * 将URL转换为HTTP的URL
     *
     * @param url 原始URL
     *
     * @return 转换成功返回转换后的URL，失败返回null
     */
    public static String toHttpUrl(String url) {
        // Any Throwable from MediaIdManager.decodeWithOptions is traced with its message and
        // yields null.
        try {
            return MediaIdManager.decodeWithOptions(url, null, false);
        } catch (Throwable e) {
            TraceUtils.trace("UrlMatcher", TAG, String.format("transferToHttpUrl failed: %s", e.getMessage()));
        }
        return null;
    }
}
