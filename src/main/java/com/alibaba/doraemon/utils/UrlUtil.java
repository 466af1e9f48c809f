/*
 * Parses, edits and classifies URL strings with static helpers. Query parameters come out two
 * ways: by splitting on '?', '&' and '=' by hand, which keeps text encoded, or through
 * android.net.Uri, which decodes it. The edit methods add a parameter, replace a parameter or swap
 * the host, and each returns a new string. A suffix-to-MIME map is filled once from MimeTypeEnum
 * when the class loads. It feeds getMimeType, and through it isImg, while getSuffix is the shared
 * first step for the MIME lookup and for isRes.
 */
package com.alibaba.doraemon.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {
	public static final String UNKNOWN_MARK        = "?";
	public static final String AND_MARK            = "&";
	public static final String EQUAL_MARK          = "=";
	public static final String ACHOR_MARK          = "#";
    /**
     * Keys are suffixes without the dot, the form getSuffix returns. If two enum values share a
     * suffix, the later one in values() order wins.
     */
    private static Map<String, String>  mimeTypes = new HashMap<String, String>();
    
	static {
		for (MimeTypeEnum mime : MimeTypeEnum.values()) {
			mimeTypes.put(mime.getSuffix(), mime.getMimeType());
		}
	}

	public static String addParam(final String url, final String param, final String val) {
		if (url == null || TextUtils.isEmpty(param)) {
			return url;
		}
		Uri uri = Uri.parse(url); 
		if(uri.isOpaque() || uri.getQueryParameter(param) != null) {
			return url;
		}
		Uri.Builder builer = uri.buildUpon();
		builer.appendQueryParameter(param, val);
		return builer.toString();
	}
    
	public static String getDesensitizationData(final String url) {
		if (Doraemon.getRunningMode() == 4) {
			if (!TextUtils.isEmpty(url)) {
				return Uri.parse(url).getPath();
			}
		}
		return url;
	}

    /**
     * 获取某文件的媒体类型
     */
    public static String getMimeType(final String url) {
    	String suffix = getSuffix(url);
    	String mime = mimeTypes.get(suffix);
        // Returning an empty string instead of null lets isImg call startsWith directly. The
        // lookup is by exact string, so the suffix's case must match.
        return mime==null?"":mime;
    }
    
    /**
     * Splitting by hand keeps values percent-encoded. An empty url gives null, and a url with no
     * '?' gives an empty map. Text from the first '#' on is dropped. A pair with no value maps to
     * '', and so does 'a=', because split drops trailing empty strings. Only the text between the
     * first and second '=' is kept, and later duplicates win. For example, x?a=1&b=&c=d=e#f gives
     * a=1, b='' and c=d.
     */
    public static Map<String, String> getParamMap(final String url) {
    	if (TextUtils.isEmpty(url)) {
    		return null;
    	}
    	Map<String, String> map = new HashMap<String, String>();
    	int index = url.indexOf(UNKNOWN_MARK);
    	if (index != -1) {
    		String params = url.substring(index + 1);
    		if (params.contains(ACHOR_MARK)) {
    			int achorIndex = params.indexOf(ACHOR_MARK);
    			params = params.substring(0, achorIndex);
    		}
    		String[] paramsArr = params.split(AND_MARK);
    		for (String pair : paramsArr) {
    			String[] ps  = pair.split(EQUAL_MARK);
    			if (ps.length < 2) {
    				map.put(ps[0], "");
    			} else {
    				map.put(ps[0], ps[1]);
    			}
    		}
    	}
    	return map;
    }

	public static String getParamVal(final String url, final String pram) {
		if (url == null || pram == null) {
			return null;
		}

		return Uri.parse(url).getQueryParameter(pram);
	}

	/**
	 * The '?' is used only when it is not the first character and something follows it; otherwise
	 * the whole string is parsed as a query. So a=1&b=2 works, while ?a=1 yields the key '?a'. A
	 * fragment is not stripped here.
	 */
	public static HashMap<String, String> getSimpleParams(final String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String params = url;
		if (url.contains(UrlUtil.UNKNOWN_MARK)) {
			int index     = url.indexOf(UrlUtil.UNKNOWN_MARK);
			if (index > 0 && url.length() > index + 1) {
				params = url.substring(index + 1);
			}
		}
		return getSimpleParamsFromQuery(params);
	}

	private static HashMap<String, String> getSimpleParamsFromQuery(String queryStr) {
		if (TextUtils.isEmpty(queryStr)) {
			return null;
		}
		// Unlike getParamMap, this skips pairs that have no value and decodes nothing. A later
		// duplicate overwrites an earlier one.
		String[] params = queryStr.split(UrlUtil.AND_MARK);
		if (params != null && params.length > 0) {
			int length     = params.length;
			HashMap<String, String> map = new HashMap<String, String>(length);
			for(int i = 0;i < length;i++) {
				String oneParam = params[i];
				String[] pair = oneParam.split(UrlUtil.EQUAL_MARK);
				if (pair != null && pair.length >= 2) {
					map.put(pair[0], pair[1]);
				} 
			}
			return map;
		}
		return null;
	}

    public static String getSuffix(final String url) {
    	if (TextUtils.isEmpty(url)) {
    		return "";
    	}
    	// Only the path is read, so dots in the query are ignored: b.png?v=1.2 gives png. The text
    	// after the last dot keeps its case, and a dot in a directory counts too: /v1.0/file gives
    	// 0/file.
    	String path = Uri.parse(url).getPath();
        if(path != null) {
            int pos = path.lastIndexOf(".");
            if(pos != -1) {
                return path.substring(pos + 1);
            }
        }
        return "";
    }
    
	public static boolean isCommonUrl(final String url) {
		if (!TextUtils.isEmpty(url)) {
			return url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://");
		}
		return false;
	}
	
    /**
     * 是否是html页面
     */
    public static boolean isHtml(final String url) {
    	if (TextUtils.isEmpty(url) || url.contains("??")) {
    		return false;
    	}
    	String path    = Uri.parse(url).getPath();
        if(path != null && (path.endsWith("." + MimeTypeEnum.HTM.getSuffix()) || path.endsWith("." + MimeTypeEnum.HTML.getSuffix()) || TextUtils.isEmpty(path)
        		|| "/".equals(path))) {
            return true;
        }
        return false;
    }
	
    /**
     * 是否是图片
     */
    public static boolean isImg(final String url) {
    	String mime = getMimeType(url);
        return mime.startsWith("image");
    }

    /**
     * 静态资源是否css或者js
     */
    public static boolean isRes(final String url) {
        String suffix = getSuffix(url);
        return (MimeTypeEnum.JS.getSuffix().equals(suffix) || MimeTypeEnum.CSS.getSuffix().equals(suffix));
    }

    public static String replaceHost(String url, String host) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(host)) {
            try {
                URI originUri = new URI(url);
                URI newUri = new URI(originUri.getScheme(), originUri.getUserInfo(), host, originUri.getPort(),
                        null, null, null);
                String rawPath = originUri.getRawPath();
                String rawQuery = originUri.getRawQuery();
                String rawFragment = originUri.getRawFragment();
                return newUri.toString() + (rawPath == null ? "" : rawPath)
                        + (rawQuery == null ? "" : UNKNOWN_MARK + rawQuery)
                        + (rawFragment == null ? "" : ACHOR_MARK + rawFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return url;
    }

	public static String replaceParamValue(String url, String param, String val) {
		// Any empty argument returns the url unchanged, so a value cannot be cleared this way.
		// Every occurrence is replaced, and a parameter that is absent is not added: a?id=1&uid=2
		// with id,9 gives a?id=9&uid=2.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param) || TextUtils.isEmpty(val)) {
			return url;
		}
		// The lookbehind allows a match only at the start or right after '?' or '&', so id never
		// hits uid=2. [^&]* takes the value up to the next '&'. Pattern.quote and quoteReplacement
		// keep regex symbols, '$' and '\' literal.
		String regex = StringUtils.getAppendString("(?<![^?&])(", Pattern.quote(param), "=[^&]*)");
		url = url.replaceAll(regex, Matcher.quoteReplacement(param + "=" +val));
		return url;
	}
}
