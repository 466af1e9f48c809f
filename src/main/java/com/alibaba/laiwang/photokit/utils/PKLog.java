/*
 * Logging front end for the photo kit. The enabled flag gates logcat output, while the trace
 * methods also record each message to the Doraemon "TRACE" artifact. Each trace call starts a
 * trace keyed by the tag and a directory built from the user's open ID and IMAGE_DIR, writes one
 * message and ends the trace in a finally block. Helpers shorten or mask media URLs before they
 * are logged.
 */
package com.alibaba.laiwang.photokit.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.trace.Trace;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import unnamed.AuthServiceWrapper;
import unnamed.KeyBuilder;

public class PKLog {
    /**
     * Gates logcat only; the trace methods still write to Trace when it is false.
     */
    public static boolean enabled = true;

    public static final String LOG_TAG = "photokit";
    public static final String IMAGE_DIR = "img";

    public static int verbose(String tag, String message) {
        // Concatenating with "" turns a null message into the text "null", and disabled calls
        // return 0.
        return enabled ? Log.v(tag, "" + message) : 0;
    }


    public static int debug(String tag, String message) {
        return enabled ? Log.d(tag, "" + message) : 0;
    }

    public static int info(String tag, String message) {
        return enabled ? Log.i(tag, "" + message) : 0;
    }

    public static int warn(String tag, String message) {
        return enabled ? Log.w(tag, "" + message) : 0;
    }

    public static int error(String tag, String message) {
        return enabled ? Log.e(tag, "" + message) : 0;
    }

    public static int errorWithStack(String tag, Throwable tr) {
        return enabled ? Log.e(tag, Log.getStackTraceString(tr)) : 0;
    }


    public static void traceError(String traceTag, String errorMessage) {
        if (enabled){
            error(traceTag,errorMessage);
        }
        // An empty tag still reaches logcat above but skips Trace.
        if (TextUtils.isEmpty(traceTag)) {
            return;
        }
        Trace trace = null;
        try {
            // startTrace returns null when no TRACE artifact is registered, and an empty message
            // is not recorded.
            trace = startTrace(traceTag);
            if(trace != null && !TextUtils.isEmpty(errorMessage) ){
                trace.error(errorMessage);
            }
        } finally {
            if(trace != null ){
                trace.endTrace();
            }
        }
    }

    public static void traceInfo(String trace, String message) {
        if (enabled){
            debug(trace,message);
        }
        if (TextUtils.isEmpty(trace)) {
            return;
        }
        Trace doraemonTrace = null;
        try {
            doraemonTrace = startTrace(trace);
            if(doraemonTrace != null && !TextUtils.isEmpty(message)){
                doraemonTrace.info(new String[]{message});
            }
        } finally {
            if(doraemonTrace != null ){
                doraemonTrace.endTrace();
            }
        }
    }


    /**
     * traceInfo with the parts joined, without separators, into one message.
     */
    public static void traceInfoJoined(String trace, String... parts) {
        // Parts "a" and "b" give "ab". No parts give an empty message, which logcat shows but
        // Trace skips.
        StringBuilder message = new StringBuilder();
        for (String part : parts) {
            message.append(part);
        }
        traceInfo(trace, message.toString());
    }

    public static void traceFormat(String trace, String format, Object... args) {
        if (TextUtils.isEmpty(trace)) {
            return;
        }

        Trace doraemonTrace = null;
        try {
            doraemonTrace = startTrace(trace);
            if (doraemonTrace != null && !TextUtils.isEmpty(format)) {
                // Unlike traceInfo, logcat output here happens only when a Trace exists and format
                // is non-empty.
                String log = String.format(format, args);
                doraemonTrace.info(new String[]{log});
                if (enabled) {
                    Log.i(trace, log);
                }
            }

        } catch (Throwable e) {
            // If the try block throws, for instance because "%d" was given "x", the raw format is
            // recorded with each argument appended after ",args:", giving "%d,args:x".
            if (doraemonTrace != null && !TextUtils.isEmpty(format)) {
                StringBuilder log = new StringBuilder(format);
                if (args != null) {
                    for (Object arg : args) {
                        log.append(",args:");
                        log.append(arg != null ? arg.toString() : " null ");
                    }
                }
                doraemonTrace.info(new String[]{log.toString()});
                if (enabled) {
                    Log.i(trace, log.toString());
                }
            }
            e.printStackTrace();
        } finally {
            if (doraemonTrace != null) {
                doraemonTrace.endTrace();
            }
        }

    }

    public static Trace startTrace(String traceTag){
        Trace trace = (Trace) Doraemon.getArtifact("TRACE");
        if( trace!= null ){
            // Callers own the returned trace and must call endTrace on it, as the trace methods
            // here do in finally.
            trace.startTrace(traceTag, KeyBuilder.concat(new StringBuilder().append(AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId()), File.separator, IMAGE_DIR));
        }
        return trace;
    }

    /**
     * 截取媒体后缀附近的片段，用于日志
     */
    public static String shortenForMediaSuffix(String shortText) {
        if( shortText == null ){
            // Null yields the text "null"; other text is lowercased before trimming.
            return "null";
        }
        String longText = shortText.toLowerCase();

        final List<String> suffixMatchers = Arrays.asList(new String[] {
                ".jpg",".jpeg",".png",".gif",".webp",".mp4",".ogg",".amr",".avi",".rmvb",".flv"});

        return trimAroundMatch(longText,suffixMatchers);
    }


    /**
     * 保留匹配的子串及其前面的部分字符
     */
    public static String trimAroundMatch(String longText,List<String> trimMatchers ){

        int longTextLen = longText.length();

        // Matchers are tried in list order against their first occurrence, and the first usable
        // hit wins. A hit keeps 20 characters before it when its index exceeds 20, or else 10 when
        // it exceeds 10, plus the match itself. For example, "abcdefghijklmnopqrstuvwxyz.jpg?x"
        // gives "ghijklmnopqrstuvwxyz.jpg".
        for (String tail:trimMatchers) {
            int tailLen = tail.length();
            int indexOf = longText.indexOf(tail);
            if( -1 == indexOf ){
                continue;
            }
            // Text must follow the match, so a suffix at the very end is not trimmed and the next
            // matcher is tried. With no usable hit, the whole text is returned.
            if( indexOf > 20 && indexOf + tailLen < longTextLen){
                return longText.substring(indexOf - 20, indexOf + tailLen);
            }
            if( indexOf > 10 && indexOf + tailLen < longTextLen){
                return longText.substring(indexOf - 10, indexOf + tailLen);
            }
        }

        return longText;
    }

    /**
     * A url for the logs without what identifies the picture: the query is dropped and the path
     * keeps only its last four characters, e.g. "https://h/a/b/photo.jpg?x=1" -> "https://h/***.jpg".
     */
    public static String maskUrl(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        int query = url.indexOf('?');
        String base = query >= 0 ? url.substring(0, query) : url;
        // Without "://" the search for the path slash starts at index 0.
        int scheme = base.indexOf("://");
        int pathStart = base.indexOf('/', scheme >= 0 ? scheme + 3 : 0);
        if (pathStart < 0) {
            return base;
        }
        String path = base.substring(pathStart + 1);
        String tail = path.length() > 4 ? path.substring(path.length() - 4) : "";
        return base.substring(0, pathStart + 1) + "***" + tail;
    }
}
