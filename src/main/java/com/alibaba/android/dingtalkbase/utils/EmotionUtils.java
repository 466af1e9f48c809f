/*
 * Decides from numeric size config values whether each emoticon category is switched on, and
 * rewrites bracketed emoticon codes in text into their names. replaceToEnglish walks a Spannable's
 * ImageSpans and rewrites the text before, under and after each span with replaceEmoticonCodes. It
 * then reattaches each span over its rewritten range, so images stay in place even when the text
 * length changes. Plain text, or a Spannable that throws a RuntimeException, gets a plain rewrite
 * that keeps no spans.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.alibaba.android.dingtalkbase.widgets.WaterMarkHelper;
import com.alibaba.android.rimet.realm.RealmInterface;

import unnamed.EmotionManager;
import unnamed.EmotionParser;

/**
 * 表情相关的Utils
 */

public class EmotionUtils {
    public final static String EMOTICON_COLLECTION = "emoticon_collection";
    public final static String EMOTICON_SHOP = "emoticon_shop";
    public final static String EMOTICON_SEARCH = "emoticon_search";
    public final static String POPULAR_EMOTICON = "popular_emoticon";
    public final static String SUPER_EMOTICON = "super_emoticon";

    /**  初始配置中表情是否可用  **/
    public static final int ENABLED = 1;
    public static final int DISABLED = 0;

    public static boolean isEmoticonEnabled(String key){
        // A missing key defaults to DISABLED, so only a stored 1 enables a category; 2 or -1 count
        // as disabled.
        int flag = RealmInterface.getRealmInterface().getSizeConfig(key, DISABLED);
        return (ENABLED == flag);
    }

    public static boolean isReplaceableChar(char c){
        return !WaterMarkHelper.isExcludedChar(c) && WaterMarkHelper.isAcceptedChar(c);
    }

    /**
     * Type codes 3, 5 and 7 share the shop switch. Any unlisted type, such as 1 or 8, is disabled.
     */
    public static boolean isEmoticonTypeEnabled(int emoticonType){
        switch (emoticonType){
            case 2:
                return isEmoticonEnabled("emoticon_collection");

            case 3:
            case 5:
            case 7:
                return isEmoticonEnabled("emoticon_shop");

            case 4:
                return isEmoticonEnabled("emoticon_search");

            case 6:
                return isEmoticonEnabled("popular_emoticon");

            case 9:
                return isEmoticonEnabled("super_emoticon");

            default:
                return false;
        }
    }
    
    /**
     * Copies src one character at a time and replaces each recognised "[...]" code with its name.
     * A null src yields an empty string, and the result is always a plain String. Example: "a[x]b"
     * with "[x]" named "Smile" traces to "a", then "Smile", then "b", giving "aSmileb". An unknown
     * code is kept, and begin is not reset, so a later ']' looks up the longer run from the same
     * '['.
     */
    public static CharSequence replaceEmoticonCodes(CharSequence src){
        StringBuilder builder = new StringBuilder();
        if(src!=null){
            int begin = -1;
            int posBuilder = -1;
            for(int i=0; i<src.length(); i++){
                char c = src.charAt(i);
                builder.append(c);
                if(c == '['){
                    begin = i;
                    // posBuilder is the builder length just after the '[' was appended, so
                    // posBuilder-1 is the builder index of that '['.
                    posBuilder = builder.length();
                }else if(begin>-1 && c == ']'){
                    CharSequence emoteCode = src.subSequence(begin, i+1);
                    String replace;
                    // The manager's names are used once it is ready; before that, the parser's
                    // aliases serve as a fallback.
                    if (EmotionManager.getInstance().isReady()) {
                        replace = EmotionManager.getInstance().getEmotionName(emoteCode.toString());
                    } else {
                        replace = EmotionParser.getEmotionAlias(emoteCode.toString());
                    }
                    if(!TextUtils.isEmpty(replace)){
                        // Cuts the builder back to just before the '[', dropping the code text, so
                        // the name can take its place.
                        builder.setLength(posBuilder-1);
                        builder.append(replace);
                        begin = -1;
                    }
                }
            }
        }
        return builder.toString();
    }
    
    public static CharSequence replaceToEnglish(CharSequence text) {
        if (text instanceof Spannable) {
            try {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                int start = 0;
                Spannable spanable = (Spannable) text;
                ImageSpan[] imgs = spanable.getSpans(0, text.length(), ImageSpan.class);
                if (null != imgs) {
                    int end;
                    for (ImageSpan span : imgs) {
                        int spanStart = ((Spannable) text).getSpanStart(span);
                        end = ((Spannable) text).getSpanEnd(span);
                        builder.append(replaceEmoticonCodes(text.subSequence(start, spanStart)));
                        // Marks where the span's rewritten text starts, so the span can be set
                        // over exactly that new range.
                        int tempEnd = builder.length();
                        builder.append(replaceEmoticonCodes(text.subSequence(spanStart, end)));
                        // Reuses the span's original flags, so its behaviour at edits to its edges
                        // stays the same.
                        builder.setSpan(span, tempEnd, builder.length(), ((Spannable) text).getSpanFlags(span));
                        start = end;
                    }
                    // Rewrites the text after the last span, or the whole text when there are no
                    // spans.
                    builder.append(replaceEmoticonCodes(text.subSequence(start, text.length())));
                } else {
                    builder.append(replaceEmoticonCodes(text));
                }
                return builder;
            } catch(RuntimeException e){
                // The failure is reported, then execution falls through to the plain rewrite
                // below.
                AlarmUtil.reportBaseWithParams(null, StringUtils.concat("[EmotionUtils]replaceToEnglish failed, ", e.getMessage()));
            }
        }
        return replaceEmoticonCodes(text);
    }
}
