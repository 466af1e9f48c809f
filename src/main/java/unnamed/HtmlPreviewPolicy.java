/*
 * Holds the pieces for showing HTML in a preview page. getPreviewHtml returns a fixed page whose
 * only content is an empty iframe with id artifact. buildSrcdocScript and buildSrcScript produce a
 * JavaScript expression that loads markup or a URL into that frame and evaluates to false if the
 * frame is missing. Both builders pass the value through quoteForJs, so it enters the script as a
 * single string literal. The URL checks isAllowedPreview, isHttpsUrl and isStrictHttpsUrl all end
 * in isAllowedHost.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import java.util.Arrays;

import kotlin.jvm.internal.SourceDebugExtension;

/**
 * HTML 预览策略。
 * 内容在 sandbox iframe 中显示；只允许调用方明确允许的 about:srcdoc 或 HTTPS 地址。
 */
@SourceDebugExtension("SMAP\nHtmlPreviewPolicy.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HtmlPreviewPolicy.kt\ncn/dalrinia/mobile/android/base/web/HtmlPreviewPolicy\n+ 2 _Strings.kt\nkotlin/text/StringsKt___StringsKt\n*L\n1#1,119:1\n1083#2,2:120\n*S KotlinDebug\n*F\n+ 1 HtmlPreviewPolicy.kt\ncn/dalrinia/mobile/android/base/web/HtmlPreviewPolicy\n*L\n83#1:120,2\n*E\n")
public final class HtmlPreviewPolicy {

    @NonNull
    public static final HtmlPreviewPolicy INSTANCE = new HtmlPreviewPolicy(0);
    @NonNull
    public static final String PREVIEW_HTML = "<!doctype html><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><meta name=\"referrer\" content=\"no-referrer\"><style>html,body,iframe{margin:0;width:100%;height:100%;border:0;overflow:auto}iframe{display:block}</style><body><iframe id=\"artifact\" title=\"HTML\" sandbox=\"allow-scripts\" referrerpolicy=\"no-referrer\"></iframe></body>";
    @NonNull
    public static final String HTTPS_PREFIX = "https://";

    public final boolean isAllowedPreview(@NonNull String str, boolean z) {
        str.getClass();
        return z && str.equals("about:srcdoc") || isHttpsUrl(str);
    }

    public final boolean isHttpsUrl(@NonNull String str) {
        str.getClass();
        int iS3 = StringsKt.indexOf(str, "://", 0, false);
        if (iS3 <= 0 || !StringsKt.equals(str.substring(0, iS3), "https", true)) {
            return false;
        }
        String strSubstring = str.substring(iS3 + 3);
        strSubstring.getClass();
        // The host part ends at the first '/', '?' or '#'; if none of these occurs, the whole
        // remainder is the host, so "a.com/p?q" becomes "a.com".
        int iW3 = StringsKt.indexOfAny(strSubstring, new char[]{'/', '?', '#'}, 0, false);
        if (iW3 >= 0) {
            strSubstring = strSubstring.substring(0, iW3);
            strSubstring.getClass();
        }
        return isAllowedHost(strSubstring);
    }

    public final boolean isAllowedHost(String str) {
        if (StringsKt.substringBefore(str, ':', str).length() <= 0 || StringsKt.contains(str, '@', false)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char cCharAt = str.charAt(i);
            if (CharsKt.isWhitespace(cCharAt) || cCharAt == '\\') {
                return false;
            }
        }
        return true;
    }

    @NonNull
    public final String buildSrcdocScript(@NonNull String str) {
        str.getClass();
        return "(function(){const frame=document.getElementById('artifact');if(!frame)return false;frame.srcdoc=" + quoteForJs(str) + ";return true;})()";
    }

    @NonNull
    public final String buildSrcScript(@NonNull String str) {
        str.getClass();
        return "(function(){const frame=document.getElementById('artifact');if(!frame)return false;frame.src=" + quoteForJs(str) + ";return true;})()";
    }

    /**
     * Produces a double-quoted literal: quote and backslash get a backslash, and common control
     * characters get their short escapes, so a"b becomes "a\"b".
     */
    public final String quoteForJs(String str) {
        StringBuilder sb = new StringBuilder(str.length() + 16);
        sb.append('\"');
        for (int i = 0; i < str.length(); i++) {
            char cCharAt = str.charAt(i);
            if (cCharAt == '\"') {
                sb.append("\\\"");
            } else if (cCharAt == '\\') {
                sb.append("\\\\");
            } else if (cCharAt == '<') {
                sb.append("\\u003c");
            } else if (cCharAt == 8232) {
                sb.append("\\u2028");
            } else if (cCharAt == 8233) {
                sb.append("\\u2029");
            } else if (cCharAt == '\n') {
                sb.append("\\n");
            } else if (cCharAt == '\r') {
                sb.append("\\r");
            } else if (cCharAt == '\t') {
                sb.append("\\t");
            } else if (cCharAt == '\b') {
                sb.append("\\b");
            } else if (cCharAt == '\f') {
                sb.append("\\f");
            } else if (cCharAt < ' ') {
                String strFormat = String.format("\\u%04x", Arrays.copyOf(new Object[]{Integer.valueOf(cCharAt)}, 1));
                strFormat.getClass();
                sb.append(strFormat);
            } else {
                sb.append(cCharAt);
            }
        }
        sb.append('\"');
        return sb.toString();
    }

    @NonNull
    public final String getPreviewHtml() {
        return PREVIEW_HTML;
    }

    public final boolean isStrictHttpsUrl(@NonNull String str) {
        str.getClass();
        if (StringsKt.startsWith(str, "https://", false) && !StringsKt.contains(str, '#', false)) {
            // 8 为 "https://" 的长度，主机部分从这里开始
            int slashIndex = StringsKt.indexOf(str, '/', 8, false);
            int queryIndex = StringsKt.indexOf(str, '?', 8, false);
            int end = str.length();
            if (slashIndex >= 0) {
                end = Math.min(end, slashIndex);
            }
            return isAllowedHost(str.substring(8, queryIndex >= 0 ? Math.min(end, queryIndex) : end));
        }
        return false;
    }

    public HtmlPreviewPolicy() {
    }

    public HtmlPreviewPolicy(int i) {
    }
}
