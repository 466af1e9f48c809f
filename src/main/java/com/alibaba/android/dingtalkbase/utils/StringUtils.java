package com.alibaba.android.dingtalkbase.utils;

import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.utils.span.ConstantFileSource;
import com.alibaba.android.dingtalkbase.utils.span.FixedLinkSpec;
import com.alibaba.android.dingtalkbase.utils.span.LinkSpec;
import com.alibaba.android.dingtalkbase.utils.span.SJLinkify;
import com.alibaba.android.searchengine.utils.SearchEngineUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.google.gson.Gson;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExceptionTracer;
import com.google.gson.stream.JsonReader;
import unnamed.MentionRange;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ServiceLocator3;
import unnamed.StringUtils2;

public class StringUtils {
    public static final String HTTP_PREFIX = "http://";
    public static final String TAG = "StringUtils";
    public static final String URL_PATTERN_BASE = "(^[a-z0-9._-]+\\.(com|cn|net|org|edu|gov|mil|biz|info|name|museum|us|ca|uk|hk|tw|jp|it|io|me)(/[a-zA-Z0-9&%_./-~-,'+$#]*)?$)|((http|https)://(([a-zA-Z0-9._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})?(/[a-zA-Z0-9&%_./-~-,'+$#]*)?)";
    public static final String URL_PATTERN_WITH_AUTH = "(^(([a-zA-Z0-9._-]+@)|([a-zA-Z0-9._-]+:[a-zA-Z0-9._-]+@))?[a-z0-9._-]+\\.(com|cn|net|org|edu|gov|mil|biz|info|name|museum|us|ca|uk|hk|tw|jp|it|io|me)(/[a-zA-Z0-9&%_./-~-,'+$#]*)?$)|((http|https)://(([a-zA-Z0-9._-]+@)|([a-zA-Z0-9._-]+:[a-zA-Z0-9._-]+@))?(([a-zA-Z0-9._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})?(/[a-zA-Z0-9&%_./-~-,'+$#]*)?)";
    public static final String URL_PATTERN_PORT5 = "(^(([a-zA-Z0-9._-]+@)|([a-zA-Z0-9._-]+:[a-zA-Z0-9._-]+@))?[a-z0-9._-]+\\.(com|cn|net|org|edu|gov|mil|biz|info|name|museum|us|ca|uk|hk|tw|jp|it|io|me)(/[a-zA-Z0-9&%_./-~-,'+$#!]*)?$)|((http|https)://(([a-zA-Z0-9._-]+@)|([a-zA-Z0-9._-]+:[a-zA-Z0-9._-]+@))?(([a-zA-Z0-9._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,5})?(/[a-zA-Z0-9&%_./-~-,'+$#!]*)?)";
    public static final String URL_PATTERN_OPT = "((([a-zA-Z0-9._-]+@)|([a-zA-Z0-9._-]+:[a-zA-Z0-9._-]+@))?[a-z0-9._-]+\\.(com|cn|net|org|edu|gov|mil|biz|info|name|museum|us|ca|uk|hk|tw|jp|it|io|me)((/[a-zA-Z0-9&%_./-~-,'+$#]*)|(?![a-zA-Z0-9])))|((http|https)://(([a-zA-Z0-9._-]+@)|([a-zA-Z0-9._-]+:[a-zA-Z0-9._-]+@))?(([a-zA-Z0-9._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})?(/[a-zA-Z0-9&%_./-~-,'+$#]*)?)";
    public static volatile Pattern urlPattern = null;
    public static volatile Pattern webUrlPattern = null;
    public static Charset shiftJisCharset = null;
    /**
     * The last character of an at-mention span, which the mention's read-status icon or a blank
     * replaces (RichTextUtils.buildAtSpannable): a zero-width space, so no plain space is left
     * after the name (GUESS: the character; the tree's spacer placeholders are zero-width spaces).
     */
    public static final String AT_SPAN_END = "\u200B";
    public static final char STAR_CHAR = 9734;
    public static final char HASH_CHAR = '#';
    public static final Pattern TWO_WORD_PATTERN = Pattern.compile("[a-zA-Z]+[\\s]+[a-zA-Z\\s]+");
    public static final Pattern ENGLISH_WORD_PATTERN = Pattern.compile("[a-zA-Z]+");
    public static final Pattern NON_DIGIT_PATTERN = Pattern.compile("[^0-9]");
    public static HashMap<String, String> abbreviationCache = new HashMap<>(255);

    public interface LinkSpecCreator {
        LinkSpec create(String str, int i, int i2);
    }

    public static String mapToJson(HashMap<Long, String> userNameMapping) {
        Set<Map.Entry<Long, String>> entries;
        Long userId;
        String userName;
        if (userNameMapping == null || userNameMapping.isEmpty() || (entries = userNameMapping.entrySet()) == null || entries.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<Long, String> entry : entries) {
            if (entry != null && (userId = entry.getKey()) != null && (userName = entry.getValue()) != null) {
                try {
                    json.put(String.valueOf(userId), userName);
                } catch (JSONException e) {
                    e.getLocalizedMessage();
                }
            }
        }
        return json.toString();
    }

    public static synchronized Pattern getUrlPattern() {
        Pattern pattern;
        synchronized (StringUtils.class) {
            if (urlPattern == null) {
                try {
                    if (!BaseGrayUtil.isParseLinkForSendEnabled()) {
                        urlPattern = Pattern.compile(getUrlPatternFromConfig());
                    } else {
                        urlPattern = Pattern.compile(getUrlPatternOptFromConfig(), 2);
                    }
                } catch (Exception e) {
                    DingtalkBaseTraceUtils.traceDefault(TAG, "getUrlPattern exception:", e.getMessage());
                    if (BaseGrayUtil.isParseLinkForSendEnabled()) {
                        urlPattern = Pattern.compile(URL_PATTERN_OPT, 2);
                    } else {
                        urlPattern = Pattern.compile(URL_PATTERN_WITH_AUTH);
                    }
                }
            }
            pattern = urlPattern;
        }
        return pattern;
    }

    @NonNull
    public static String getUrlPatternFromConfig() {
        if (BaseGrayUtil.isParseLinkPortFixEnabled()) {
            return URL_PATTERN_PORT5;
        }
        String pattern = GaeaConfigInterface.INSTANCE.getInstance().getConfig(Module.GENERAL.getValue(), "url_pattern_for_send_config_android", "", false);
        if (!TextUtils.isEmpty(pattern) && pattern.length() > 1) {
            DingtalkBaseTraceUtils.traceDefault(TAG, "getUrlPatternConfig:", pattern);
            return pattern;
        }
        return URL_PATTERN_WITH_AUTH;
    }

    @NonNull
    public static String getUrlPatternOptFromConfig() {
        String pattern = GaeaConfigInterface.INSTANCE.getInstance().getConfig(Module.GENERAL.getValue(), "url_pattern_for_send_opt_config_android", "", false);
        if (!TextUtils.isEmpty(pattern) && pattern.length() > 1) {
            DingtalkBaseTraceUtils.traceDefault(TAG, "getUrlPatternOptConfig:", pattern);
            return pattern;
        }
        return URL_PATTERN_OPT;
    }

    public static synchronized Pattern getWebUrlPattern() {
        Pattern pattern;
        synchronized (StringUtils.class) {
            if (webUrlPattern == null) {
                webUrlPattern = ConstantFileSource.defaultPattern;
                try {
                    String config = GaeaConfigInterface.INSTANCE.getInstance().getConfig(Module.GENERAL.getValue(), "url_pattern_for_render_config_android", "", false);
                    if (!TextUtils.isEmpty(config) && config.length() > 1) {
                        DingtalkBaseTraceUtils.traceDefault(TAG, "getWebUrlPatternConfig:", config);
                        webUrlPattern = Pattern.compile(config);
                    }
                } catch (Exception e) {
                    DingtalkBaseTraceUtils.traceDefault(TAG, "getWebUrlPattern exception:", e.getMessage());
                }
            }
            pattern = webUrlPattern;
        }
        return pattern;
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || "".equals(text);
    }

    public static boolean isCjkChar(char ch) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public static boolean isAllDigits(String text) {
        boolean result = false;
        if (!TextUtils.isEmpty(text) && !NON_DIGIT_PATTERN.matcher(text).find()) {
            result = true;
        }
        return result;
    }

    public static boolean containsToken(@Nullable String token, @NonNull String separator, String child) {
        String[] arr;
        if (TextUtils.isEmpty(token) || (arr = token.split(separator)) == null || arr.length <= 0) {
            return false;
        }
        for (String str : arr) {
            if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase(child)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMobilePhone(String str) {
        return Pattern.compile("^((13[0-9])|(17[0-9])|(15[^4,\\D])|(14[7])|(18[0-9]))\\d{8}$").matcher(str).matches();
    }

    @NonNull
    public static CharSequence nullToEmpty(@Nullable CharSequence str) {
        return str == null ? "" : str;
    }

    public static String padLeft(String str, int minLength, char padChar) {
        if (str != null && str.length() < minLength) {
            StringBuilder sb = new StringBuilder(minLength);
            for (int i = str.length(); i < minLength; i++) {
                sb.append(padChar);
            }
            sb.append(str);
            return sb.toString();
        }
        return str;
    }

    public static FixedLinkSpec findSingleLink(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        FixedLinkSpec lastLink = null;
        String trim = text.trim();
        Matcher m = getUrlPattern().matcher(trim);
        if (m.find()) {
            lastLink = buildFixedLinkSpec(m.group(), m.start(), m.end());
        }
        if (m.find()) {
            return null;
        }
        return lastLink;
    }

    public static FixedLinkSpec findSingleLinkFiltered(String text, SJLinkify.MatchFilter matchFilter) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String trim = text.trim();
        Matcher m = getUrlPattern().matcher(trim);
        ArrayList<FixedLinkSpec> linkList = new ArrayList<>();
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if (matchFilter != null && !matchFilter.acceptMatch(trim, start, end)) {
                continue;
            } else {
                FixedLinkSpec linkSpec = buildFixedLinkSpec(m.group(), m.start(), m.end());
                if (linkSpec != null) {
                    linkList.add(linkSpec);
                }
            }
            if (linkList.size() >= 2) {
                return null;
            }
        }
        if (linkList.size() == 1) {
            return linkList.get(0);
        }
        return null;
    }

    public static LinkedHashMap<String, String> loadResourceMap(int resId) {
        String[] datas = ServiceLocator3.getInstance().getApplication().getResources().getStringArray(resId);
        LinkedHashMap<String, String> map = new LinkedHashMap<>(datas.length);
        for (String data : datas) {
            String[] values = data.split("\\|", 2);
            map.put(values[0], values[1]);
        }
        return map;
    }

    public static String getFirstUrl(String text) {
        return findFirstUrl(text, false, null);
    }

    public static String findFirstUrlStrict(String text, boolean matchAll) {
        return findFirstUrl(text, matchAll, null);
    }

    public static String findFirstUrl(String text, boolean matchAll, SJLinkify.MatchFilter matchFilter) {
        String url = null;
        if (!TextUtils.isEmpty(text)) {
            String trim = text.trim();
            Matcher m = getUrlPattern().matcher(trim);
            if (m.find()) {
                url = m.group();
                int start = m.start();
                int end = m.end();
                return (matchFilter == null || matchFilter.acceptMatch(trim, start, end)) ? (!matchAll || TextUtils.equals(trim, url)) ? !isHttpUrl(url) ? "http://" + url : url : null : null;
            }
        }
        return url;
    }

    public static List<FixedLinkSpec> getLinkSpecs(String text) {
        return collectLinkSpecs(text, true, null);
    }

    public static List<FixedLinkSpec> getFilteredLinkSpecs(String text, SJLinkify.MatchFilter matchFilter) {
        return collectLinkSpecs(text, true, matchFilter);
    }

    public static List<FixedLinkSpec> getTrimmedLinkSpecs(String text, boolean trim) {
        return collectLinkSpecs(text, trim, null);
    }

    public static List<FixedLinkSpec> collectLinkSpecs(String text, boolean trim, SJLinkify.MatchFilter matchFilter) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (trim) {
            text = text.trim();
        }
        Matcher m = getUrlPattern().matcher(text);
        List<FixedLinkSpec> linkSpecList = new ArrayList<>();
        while (m.find()) {
            FixedLinkSpec linkSpec = null;
            int start = m.start();
            int end = m.end();
            if (matchFilter == null || matchFilter.acceptMatch(text, start, end)) {
                linkSpec = buildFixedLinkSpec(m.group(), start, end);
            }
            if (linkSpec != null) {
                linkSpecList.add(linkSpec);
            }
        }
        return linkSpecList;
    }

    public static String removeWhitespace(String str) {
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }
        return "";
    }

    public static String replaceLast(String str, String from, String to) {
        if (str == null) {
            return null;
        }
        int lastIndexOf = str.lastIndexOf(from);
        if (lastIndexOf < 0) {
            return str;
        }
        String tail = str.substring(from.length() + lastIndexOf);
        return concat2(str.substring(0, lastIndexOf), to, tail);
    }

    public static int codePointOffset(@NonNull String fullText, int length, int count) throws RuntimeException {
        int codePointSize = fullText.codePointCount(0, fullText.length());
        if (length < 0) {
            length = 0;
        }
        int offset = count + (length > codePointSize ? codePointSize : length);
        int offset2 = offset > codePointSize ? codePointSize : offset;
        return fullText.offsetByCodePoints(0, offset2);
    }

    public static FixedLinkSpec buildFixedLinkSpec(String str, int start, int end) {
        String url;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (!isHttpUrl(str)) {
            if (str.contains("@")) {
                return null;
            }
            url = HTTP_PREFIX + str;
        } else {
            url = str;
        }
        FixedLinkSpec linkSpec = new FixedLinkSpec();
        linkSpec.start = start;
        linkSpec.end = end;
        linkSpec.url = str;
        linkSpec.fixedUrl = url;
        return linkSpec;
    }

    public static String safeSubstring(@NonNull String text, int begin, int end) {
        try {
            int realBegin = codePointOffset(text, 0, begin);
            int realEnd = codePointOffset(text, begin, end);
            return text.substring(realBegin, realEnd);
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceDefault(TAG, "safeSubstring exception:", e.getMessage());
            return null;
        }
    }

    public static LinkSpec buildLinkSpec(String url, int start, int end) {
        try {
            if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
                url = "http://" + url;
            }
            LinkSpec linkSpec = new LinkSpec();
            linkSpec.url = url;
            linkSpec.start = start;
            linkSpec.end = end;
            return linkSpec;
        } catch (Exception e) {
            return null;
        }
    }

    public static String ellipsizeByWidth(String text, int maxWidth) {
        if (text == null || maxWidth <= 0) {
            return null;
        }
        int length = 0;
        int width = 0;
        for (char c : text.toCharArray()) {
            if (width < maxWidth) {
                width += isCjkChar(c) ? 2 : 1;
                length++;
            } else {
                return length < text.length() - 1 ? text.substring(0, length) + "..." : text;
            }
        }
        return text;
    }

    public static boolean contains(String cs, String searchCharSequence) {
        return cs != null && searchCharSequence != null && cs.contains(searchCharSequence);
    }

    public static String toLowerCaseSafe(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.toLowerCase();
    }

    public static boolean containsIgnoreCase(String cs, String searchCharSequence) {
        if (cs == null || searchCharSequence == null) {
            return false;
        }
        String cs2 = cs.toUpperCase(Locale.getDefault());
        String searchCharSequence2 = searchCharSequence.toUpperCase();
        return contains(cs2, searchCharSequence2);
    }

    public static String httpToFileScheme(String url) {
        return !TextUtils.isEmpty(url) ? url.replace("http://", "file://").replace("https://", "file://") : url;
    }

    public static String toPinyin(String text) {
        return SearchEngineUtils.convert2Pinyin(text);
    }

    public static String toJson(Gson gson, Object object) {
        if (gson == null || object == null) {
            return null;
        }
        return GsonProxy.toJsonStringWithGson(gson, object).toString();
    }

    public static Object fromJson(Gson gson, Class<?> cls, String json) {
        if (gson == null || TextUtils.isEmpty(json)) {
            return null;
        }
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        return GsonProxy.readValueWithGson(gson, reader, cls);
    }

    public static void collectLinks(List<LinkSpec> links, Spannable s, SJLinkify.MatchFilter matchFilter, SJLinkify.Transformer transformFilter) {
        if (links == null || s == null) {
            return;
        }
        Pattern webPattern = getWebUrlPattern();
        Matcher m = webPattern.matcher(s);
        HashSet<String> links2 = new HashSet<>();
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if (matchFilter == null || matchFilter.acceptMatch(s, start, end)) {
                String url = SJLinkify.transformMatch(m.group(0), null, m, transformFilter);
                if (url != null && url.endsWith(".")) {
                    url = StringUtils2.trimEnds(url, 1, 0);
                    end--;
                }
                links2.add(url);
                links.add(buildLinkSpec(url, start, end));
            }
        }
        if (BaseGrayUtil.isParseLinkForSendEnabled()) {
            Matcher matcher = getUrlPattern().matcher(s);
            while (matcher.find()) {
                int start2 = matcher.start();
                int end2 = matcher.end();
                if (matchFilter == null || matchFilter.acceptMatch(s, start2, end2)) {
                    String group2 = matcher.group(0);
                    String url2 = SJLinkify.transformMatch(group2, null, matcher, transformFilter);
                    if (!links2.contains(url2)) {
                        if (url2 != null && url2.endsWith(".")) {
                            url2 = StringUtils2.trimEnds(url2, 1, 0);
                            end2--;
                        }
                        links2.add(url2);
                        links.add(buildLinkSpec(url2, start2, end2));
                    }
                }
            }
        }
    }

    public static char firstLetterUpper(String text, char defaultValue) {
        char ch;
        if (text != null && text.length() != 0 && (((ch = text.charAt(0)) >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z'))) {
            return ch >= 'a' ? Character.toUpperCase(ch) : ch;
        }
        return defaultValue;
    }

    public static String concatObjects(Object... arr) {
        if (arr == null) {
            return "";
        }
        try {
            DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            for (Object str : arr) {
                stringBuilder.append(str);
            }
            return stringBuilder.toString();
        } catch (Throwable th) {
            StringBuilder stringBuilder2 = new StringBuilder();
            for (Object str2 : arr) {
                stringBuilder2.append(str2);
            }
            return stringBuilder2.toString();
        }
    }

    public static String concat2(String... arr) {
        try {
            DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            for (String str : arr) {
                stringBuilder.append(str);
            }
            return stringBuilder.toString();
        } catch (Throwable th) {
            StringBuilder stringBuilder2 = new StringBuilder();
            for (String str2 : arr) {
                stringBuilder2.append(str2);
            }
            return stringBuilder2.toString();
        }
    }

    public static String concat(Object... arr) {
        return concatObjects(arr);
    }

    public static String concatStrings(String... arr) {
        return concat2(arr);
    }

    public static String concatNumber(String prefix, int number) {
        return concatObjects(prefix, number);
    }

    public static String concatWithObject(String prefix, Object object) {
        return concatObjects(prefix, object);
    }

    public static boolean isEmpty(String text) {
        return isNullOrEmpty(text);
    }

    /** Replaces every occurrence of placeholder in text with replacement. */
    public static String replacePlaceholder(String text, String placeholder, String replacement) {
        if (text == null || isNullOrEmpty(placeholder) || replacement == null) {
            return text;
        }
        return text.replace(placeholder, replacement);
    }

    public static String replaceAtMentions(String content, Map<Long, String> mentioned) {
        return replaceAtMentionsInternal(content, mentioned, null, false);
    }

    public static String replaceAtMentionsWithRanges(String content, Map<Long, String> mentioned, List<MentionRange> mentions) {
        return replaceAtMentionsInternal(content, mentioned, mentions, mentions != null);
    }

    public static String replaceAtMentionsInternal(String content, Map<Long, String> mentioned, List<MentionRange> mentions, boolean spacePlaceHolder) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (mentioned != null && mentioned.size() > 0) {
            boolean hasInvalid = false;
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            ddStringBuilder.append("(");
            Iterator<Map.Entry<Long, String>> iterator = mentioned.entrySet().iterator();
            while (iterator.hasNext()) {
                String atTag = concat2("@", String.valueOf(iterator.next().getKey()), " ");
                ddStringBuilder.append(atTag);
                ddStringBuilder.append("|");
            }
            ddStringBuilder.delete(ddStringBuilder.length() - 1, ddStringBuilder.length());
            ddStringBuilder.append(")");
            Pattern p = Pattern.compile(ddStringBuilder.toString());
            Matcher m = p.matcher(content);
            int invalidIndex = 0;
            while (m.find()) {
                String matchStr = m.group();
                String userIdStr = matchStr.replace("@", "").replace(" ", "");
                Long userId = Long.valueOf(userIdStr);
                String text = mentioned.get(userId);
                if (text != null) {
                    text = text.trim();
                }
                // Overlong names and mentions beyond the first 100 are removed from the text
                boolean trimText = false;
                if ((text != null && text.length() > MAX_MENTION_NAME_LENGTH) || invalidIndex >= 100) {
                    hasInvalid = true;
                    trimText = true;
                }
                invalidIndex++;
                try {
                    int atIndex = content.indexOf(matchStr);
                    String name = concat2("@", text, spacePlaceHolder ? SPACE_PLACEHOLDER : " ");
                    String replaceName = trimText ? "" : Matcher.quoteReplacement(name);
                    content = content.replaceFirst(matchStr, replaceName);
                    if (mentions != null && !trimText) {
                        mentions.add(new MentionRange(userId.longValue(), atIndex, atIndex + name.length()));
                    }
                } catch (Throwable e) {
                    ExceptionTracer.traceException(e, new StringBuilder("AT String ReplaceFirst error:"), "common", null);
                }
            }
            if (hasInvalid) {
                TraceUtils.trace("common", null, "AT String invalid index:" + invalidIndex);
            }
        }
        if (content != null) {
            return content.replace(String.valueOf((char) 65532), "");
        }
        return content;
    }

    public static String removeInvalidAtMentions(String content, Map<Long, String> mentioned) {
        int atIndex;
        String text;
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (mentioned != null && mentioned.size() > 0) {
            int length = content.length();
            StringBuilder result = null;
            int atIndex2 = -1;
            int lastValidEndIndex = 0;
            boolean hasInvalid = false;
            int invalidIndex = 0;
            int i = 0;
            while (i < length) {
                char ch = content.charAt(i);
                if (ch == '@') {
                    atIndex2 = i;
                    atIndex = lastValidEndIndex;
                } else if (ch != ' ' || atIndex2 == -1) {
                    atIndex = lastValidEndIndex;
                } else {
                    String mention = content.substring(atIndex2 + 1, i);
                    long userId = TextUtils.isDigitsOnly(mention) ? ConvertVoUtil.toLong(mention) : 0L;
                    String name = mentioned.get(Long.valueOf(userId));
                    if (name != null && name.length() <= MAX_MENTION_NAME_LENGTH && invalidIndex < 100) {
                        text = name;
                    } else {
                        hasInvalid = true;
                        text = null;
                    }
                    invalidIndex++;
                    if (text != null) {
                        if (result == null) {
                            result = new StringBuilder(length);
                        }
                        if (lastValidEndIndex < atIndex2) {
                            result.append(content, lastValidEndIndex, atIndex2);
                        }
                        result.append('@').append(name).append(' ');
                        lastValidEndIndex = i + 1;
                        atIndex = lastValidEndIndex;
                        atIndex2 = -1;
                    } else {
                        atIndex = lastValidEndIndex;
                        atIndex2 = -1;
                    }
                }
                i++;
                lastValidEndIndex = atIndex;
            }
            if (result != null && lastValidEndIndex < length) {
                result.append(content, lastValidEndIndex, length);
            }
            if (hasInvalid) {
                TraceUtils.trace("common", null, "AT String invalid index:" + invalidIndex);
            }
            if (result != null) {
                content = result.toString();
            }
        }
        if (content != null) {
            return content.replace(String.valueOf((char) 65532), "");
        }
        return content;
    }

    public static String replaceNickMentions(String content, Map<Long, String> notificationMentionList, List<MentionRange> mentionRangeList, boolean needSpace) {
        if (TextUtils.isEmpty(content) || notificationMentionList == null || notificationMentionList.isEmpty()) {
            return content;
        }
        Map<String, List<Long>> reverseMentionList = new HashMap<>();
        for (Map.Entry<Long, String> entry : notificationMentionList.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                String nick = entry.getValue().trim();
                List<Long> idList = reverseMentionList.get(nick);
                if (idList != null) {
                    idList.add(entry.getKey());
                } else {
                    List<Long> newList = new ArrayList<>(2);
                    newList.add(entry.getKey());
                    reverseMentionList.put(nick, newList);
                }
            }
        }
        // Users sharing a nick get their ids in order of appearance
        Map<String, Integer> matchIndexMap = new HashMap<>(reverseMentionList.size());
        if (reverseMentionList.size() > 0) {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            ddStringBuilder.append("(");
            for (Map.Entry<String, List<Long>> entry2 : reverseMentionList.entrySet()) {
                String mentionStr = concat2("@", entry2.getKey(), " ");
                ddStringBuilder.append(Pattern.quote(mentionStr));
                ddStringBuilder.append("|");
            }
            ddStringBuilder.delete(ddStringBuilder.length() - 1, ddStringBuilder.length());
            ddStringBuilder.append(")");
            Pattern p = Pattern.compile(ddStringBuilder.toString());
            Matcher m = p.matcher(content);
            while (m.find()) {
                String groupString = m.group();
                int indexStart = m.start();
                if (groupString != null && groupString.startsWith("@") && groupString.endsWith(" ")) {
                    String nick2 = StringUtils2.trimEnds(groupString, 1, 1);
                    if (!TextUtils.isEmpty(nick2)) {
                        List<Long> idList2 = reverseMentionList.get(nick2);
                        if (idList2 != null && !idList2.isEmpty()) {
                            Integer index = matchIndexMap.get(nick2);
                            if (index == null) {
                                matchIndexMap.put(nick2, 0);
                                index = 0;
                            } else {
                                index = Integer.valueOf(index.intValue() + 1);
                                matchIndexMap.put(nick2, index);
                                if (index.intValue() >= idList2.size()) {
                                    index = Integer.valueOf(idList2.size() - 1);
                                }
                            }
                            Long userId = idList2.get(index.intValue());
                            long id = ConvertVoUtil.convertLong(userId);
                            if (id == 0) {
                                continue;
                            }
                            if (needSpace) {
                                DDStringBuilder repeatSB = DDStringBuilderProxy.getDDStringBuilder();
                                repeatSB.append(groupString);
                                repeatSB.replace(groupString.length() - 1, groupString.length(), SPACE_PLACEHOLDER);
                                try {
                                    String repeatName = repeatSB.toString();
                                    int atIndex = content.indexOf(groupString, indexStart);
                                    content = content.replaceFirst(Pattern.quote(groupString), Matcher.quoteReplacement(repeatName));
                                    if (mentionRangeList != null) {
                                        mentionRangeList.add(new MentionRange(id, atIndex, atIndex + repeatName.length()));
                                    }
                                } catch (Throwable e) {
                                    ExceptionTracer.traceException(e, new StringBuilder("AT nick ReplaceFirst error:"), "common", null);
                                }
                            } else {
                                if (mentionRangeList != null) {
                                    int atIndex2 = content.indexOf(groupString, indexStart);
                                    mentionRangeList.add(new MentionRange(id, atIndex2, atIndex2 + groupString.length()));
                                }
                            }
                        }
                    }
                }
            }
        }
        return content.replace(String.valueOf((char) 65532), "");
    }

    public static String replaceNickMentionsWithSpace(String content, Map<Long, String> notificationMentionList, List<MentionRange> mentionRangeList, boolean needSpace) {
        if (TextUtils.isEmpty(content) || notificationMentionList == null || notificationMentionList.isEmpty()) {
            return content;
        }
        Map<String, List<Long>> reverseMentionList = new HashMap<>();
        for (Map.Entry<Long, String> entry : notificationMentionList.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                String nick = entry.getValue().trim();
                List<Long> idList = reverseMentionList.get(nick);
                if (idList != null) {
                    idList.add(entry.getKey());
                } else {
                    List<Long> newList = new ArrayList<>(2);
                    newList.add(entry.getKey());
                    reverseMentionList.put(nick, newList);
                }
            }
        }
        Map<String, Integer> matchIndexMap = new HashMap<>(reverseMentionList.size());
        if (reverseMentionList.size() > 0) {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            ddStringBuilder.append("(");
            for (Map.Entry<String, List<Long>> entry2 : reverseMentionList.entrySet()) {
                ddStringBuilder.append(Pattern.quote(concat2("@", entry2.getKey())));
                ddStringBuilder.append("|");
            }
            ddStringBuilder.delete(ddStringBuilder.length() - 1, ddStringBuilder.length());
            ddStringBuilder.append(")");
            Pattern p = Pattern.compile(ddStringBuilder.toString());
            Matcher m = p.matcher(content);
            while (m.find()) {
                String atNick = m.group();
                int indexStart = m.start();
                if (atNick != null && atNick.startsWith("@")) {
                    // The nick must be followed by a space or the placeholder char
                    char indicatorCh = 0;
                    if (content.length() > atNick.length() + indexStart) {
                        indicatorCh = content.charAt(atNick.length() + indexStart);
                    }
                    if (indicatorCh != ' ' && indicatorCh != 7) {
                        continue;
                    }
                    StringBuilder nickWithIndicatorSB = new StringBuilder(atNick);
                    String nickWithIndicator = nickWithIndicatorSB.append(indicatorCh).toString();
                    String nick2 = StringUtils2.trimEnds(nickWithIndicator, 1, 1);
                    if (!TextUtils.isEmpty(nick2)) {
                        List<Long> idList2 = reverseMentionList.get(nick2);
                        if (idList2 != null && !idList2.isEmpty()) {
                            Integer index = matchIndexMap.get(nick2);
                            if (index == null) {
                                matchIndexMap.put(nick2, 0);
                                index = 0;
                            } else {
                                index = Integer.valueOf(index.intValue() + 1);
                                matchIndexMap.put(nick2, index);
                                if (index.intValue() >= idList2.size()) {
                                    index = Integer.valueOf(idList2.size() - 1);
                                }
                            }
                            Long userId = idList2.get(index.intValue());
                            long id = ConvertVoUtil.convertLong(userId);
                            if (id == 0) {
                                continue;
                            }
                            if (needSpace) {
                                DDStringBuilder repeatSB = DDStringBuilderProxy.getDDStringBuilder();
                                repeatSB.append(nickWithIndicator);
                                repeatSB.replace(nickWithIndicator.length() - 1, nickWithIndicator.length(), SPACE_PLACEHOLDER);
                                try {
                                    String repeatName = repeatSB.toString();
                                    int atIndex = content.indexOf(nickWithIndicator, indexStart);
                                    content = content.replaceFirst(Pattern.quote(nickWithIndicator), Matcher.quoteReplacement(repeatName));
                                    if (mentionRangeList != null) {
                                        mentionRangeList.add(new MentionRange(id, atIndex, atIndex + repeatName.length()));
                                    }
                                } catch (Throwable e) {
                                    ExceptionTracer.traceException(e, new StringBuilder("AT nick ReplaceFirst error:"), "common", null);
                                }
                            } else {
                                if (mentionRangeList != null) {
                                    int atIndex2 = content.indexOf(nickWithIndicator, indexStart);
                                    mentionRangeList.add(new MentionRange(id, atIndex2, atIndex2 + nickWithIndicator.length()));
                                }
                            }
                        }
                    }
                }
            }
        }
        return content.replace(String.valueOf((char) 65532), "");
    }

    public static String replaceAtMentionsWithPlaceholder(String content, Map<Long, String> mentioned) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (mentioned != null && mentioned.size() > 0) {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            ddStringBuilder.append("(");
            Iterator<Map.Entry<Long, String>> iterator = mentioned.entrySet().iterator();
            while (iterator.hasNext()) {
                String atTag = concat2("@", String.valueOf(iterator.next().getKey()), " ");
                ddStringBuilder.append(atTag);
                ddStringBuilder.append("|");
            }
            ddStringBuilder.delete(ddStringBuilder.length() - 1, ddStringBuilder.length());
            ddStringBuilder.append(")");
            Pattern p = Pattern.compile(ddStringBuilder.toString());
            Matcher m = p.matcher(content);
            while (m.find()) {
                String matchStr = m.group();
                String userIdStr = matchStr.replace("@", "").replace(" ", "");
                Long userId = Long.valueOf(userIdStr);
                String name = concat2("@", mentioned.get(userId), String.valueOf('\u0007'));
                content = content.replace(matchStr, name);
            }
        }
        if (content != null) {
            return content.replace(String.valueOf((char) 65532), "");
        }
        return content;
    }

    public static int getShiftJisByteLength(@Nullable String str) {
        if (str == null) {
            return 0;
        }
        int byteLength = 0;
        try {
            Charset charset = shiftJisCharset;
            if (charset == null) {
                charset = Charset.forName("SHIFT_JIS");
                shiftJisCharset = charset;
            }
            byteLength = str.getBytes(charset).length;
        } catch (Throwable e) {
            ExceptionTracer.traceException(e, new StringBuilder("getByteLength error:"), "common", null);
        }
        return byteLength;
    }

    public static String SPACE_PLACEHOLDER = "\u0007";
    public static int MAX_MENTION_NAME_LENGTH = 64;

    @Deprecated
    public static String getAbbreviation(String username) {
        if (TextUtils.isEmpty(username)) {
            return username;
        }
        if (abbreviationCache.containsKey(username)) {
            return abbreviationCache.get(username);
        }
        String result2 = username.trim().replace(".", "").replace(",", "");
        if (TWO_WORD_PATTERN.matcher(result2).matches()) {
            String[] components = result2.split("\\s+");
            if (components.length > 1) {
                String firstName = components[0];
                String middleName = components[1];
                if (firstName.length() > 0) {
                    result2 = firstName.substring(0, 1);
                }
                if (middleName.length() > 0) {
                    result2 += middleName.substring(0, 1);
                }
            }
        } else if (ENGLISH_WORD_PATTERN.matcher(result2).matches()) {
            if (result2.length() > 2) {
                result2 = result2.substring(0, 2);
            }
        } else {
            String[] components2 = result2.split("\\s+");
            int count = components2.length - 1;
            if (count >= 0) {
                result2 = components2[count];
            }
            int len = result2.length();
            if (len > 2) {
                if (EmotionUtils.isReplaceableChar(result2.charAt(len - 2))) {
                    if (EmotionUtils.isReplaceableChar(result2.charAt(len - 1))) {
                        result2 = result2.substring(len - 2);
                    } else {
                        result2 = result2.substring(len - 3);
                    }
                } else {
                    result2 = result2.substring(len - 2);
                }
            }
        }
        abbreviationCache.put(username, result2);
        return result2;
    }

    public static String addHttpPrefix(String originUrl) {
        return (TextUtils.isEmpty(originUrl) || isHttpUrl(originUrl)) ? originUrl : "http://" + originUrl;
    }

    public static String formatFileSize(double size, int digits) {
        if (size <= 0.0d) {
            return "0Byte";
        }
        if (digits <= 0) {
            digits = 0;
        }
        double stage0 = size / 1024.0d;
        if (stage0 < 1.0d) {
            StringBuilder buffer = new StringBuilder();
            buffer.append(size).append("Byte");
            return buffer.toString();
        }
        double stage1 = stage0 / 1024.0d;
        if (stage1 < 1.0d) {
            BigDecimal bd = BigDecimal.valueOf(stage0).setScale(digits, RoundingMode.HALF_UP);
            StringBuilder buffer2 = new StringBuilder();
            buffer2.append(bd.toPlainString()).append("KB");
            return buffer2.toString();
        }
        double stage2 = stage1 / 1024.0d;
        if (stage2 < 1.0d) {
            BigDecimal bd2 = BigDecimal.valueOf(stage1).setScale(digits, RoundingMode.HALF_UP);
            StringBuilder buffer3 = new StringBuilder();
            buffer3.append(bd2.toPlainString()).append("MB");
            return buffer3.toString();
        }
        double stage3 = stage2 / 1024.0d;
        if (stage3 < 1.0d) {
            BigDecimal bd3 = BigDecimal.valueOf(stage2).setScale(digits, RoundingMode.HALF_UP);
            StringBuilder buffer4 = new StringBuilder();
            buffer4.append(bd3.toPlainString()).append("GB");
            return buffer4.toString();
        }
        BigDecimal bd4 = BigDecimal.valueOf(stage3).setScale(digits, RoundingMode.HALF_UP);
        StringBuilder buffer5 = new StringBuilder();
        buffer5.append(bd4.toPlainString()).append("TB");
        return buffer5.toString();
    }

    public static String getFileExtension(String fullName) {
        if (!TextUtils.isEmpty(fullName)) {
            String[] dotSplits = fullName.split("\\.");
            if (dotSplits.length > 0) {
                return dotSplits[dotSplits.length - 1];
            }
            return "";
        }
        return "";
    }

    public static HashMap jsonToLongMap(String json) {
        HashMap tMap = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                tMap = new HashMap();
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        String value = jsonObject.optString(key);
                        tMap.put(Long.valueOf(Long.parseLong(key)), value);
                    }
                }
            } catch (JSONException e) {
                e.getLocalizedMessage();
            } catch (Exception e2) {
                e2.getLocalizedMessage();
            }
        }
        return tMap;
    }

    public static String getStackTraceString() {
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTraceElements) {
            builder.append(element).append("\n\t");
        }
        return builder.toString().trim();
    }

    public static String stackTraceToString(Throwable e) {
        StringWriter errorString = new StringWriter();
        e.printStackTrace(new PrintWriter(errorString));
        return errorString.toString();
    }
}
