/*
 * TextView that replaces bracketed codes such as "[tag]" with the alias from EmotionManager, or
 * from EmotionParser while that manager is not ready. setText routes text through
 * translateSpanned. That method keeps ParcelableSpans by translating the text between and inside
 * them separately, then re-attaching each span to its translated piece. translateBrackets does the
 * replacement on plain text. If translation throws, the untranslated text is shown instead.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView;

import unnamed.EmotionManager;
import unnamed.EmotionParser;

/**
 * 
 * 自动将文字中的emoji表情资源代号，转成真实emoji(Unicode)显示。
 *
 */
@Deprecated
public class AutoTranslateTextView extends EmojiconTextView {
    /**
     * Read on every setText call. Turning it off leaves later text as given but does not undo text
     * already translated.
     */
    public boolean autoTranslateEnabled = true;

    public AutoTranslateTextView(Context context) {
        super(context);
    }

    public AutoTranslateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super constructor's setText ran before this field was initialized, while it was
        // still false, so that text bypassed translation. Setting it again translates it.
        setText(getText());
    }

    public AutoTranslateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setText(getText());
    }

    /**
     * 是否自动将文字中的emoji表情资源代号，转成真实emoji(Unicode)显示
     */
    public void setAutoTranslateEnabled(boolean enabled) {
        autoTranslateEnabled = enabled;
    }

    public static CharSequence translateBrackets(CharSequence source) {
        StringBuilder target = new StringBuilder();
        if (source != null) {
            String alias;
            CharSequence tag;
            // tagBegin indexes source, while tagInserted indexes target just after the '['. They
            // differ once earlier tags have been replaced, so both are kept.
            int tagBegin = -1;
            int tagInserted = -1;
            for(int i = 0; i < source.length(); ++i) {
                char c = source.charAt(i);
                target.append(c);
                if(c == '[') {
                    // A later '[' replaces an earlier unclosed one, so in "[a[b]" only "[b]" is
                    // looked up.
                    tagBegin = i;
                    tagInserted = target.length();
                } else if(tagBegin > -1 && c == ']') {
                    tag = source.subSequence(tagBegin, i + 1);
                    if (EmotionManager.getInstance().isReady()) {
                        alias = EmotionManager.getInstance().getEmotionName(tag.toString());
                    } else {
                        alias = EmotionParser.getEmotionAlias(tag.toString());
                    }
                    // Example: "hi [smile]!" with a non-empty alias X becomes "hi X!": target is
                    // cut back to just before the '[' and X is appended. With no alias, the
                    // bracket text stays and tagBegin stays set, so a later ']' looks up the
                    // longer run, e.g. "[x]" and then "[x]y]".
                    if (!TextUtils.isEmpty(alias)) {
                        target.setLength(tagInserted - 1);
                        target.append(alias);
                        tagBegin = -1;
                    }
                }
            }
        }
        // Returns a String, so any spans on source are dropped; translateSpanned is the one that
        // keeps them.
        return target.toString();
    }

    public static CharSequence translateSpanned(CharSequence source) {
        if (!(source instanceof Spanned)) {
            return translateBrackets(source);
        }
        SpannableStringBuilder target = new SpannableStringBuilder();
        Spanned span = (Spanned) source;
        int bodyTailPos = 0;
        // Spans are walked in the order getSpans returns, and each gap starts at the previous
        // span's end. A tag that crosses a span edge is translated piece by piece and so is not
        // matched.
        ParcelableSpan[] spans = span.getSpans(0, source.length(), ParcelableSpan.class);
        int spanTrunkHeadPos;
        int spanTrunkTailPos;
        if (spans != null) {
            for (ParcelableSpan ps : spans) {
                spanTrunkHeadPos = span.getSpanStart(ps);
                spanTrunkTailPos = span.getSpanEnd(ps);
                target.append(translateBrackets(source.subSequence(bodyTailPos, spanTrunkHeadPos)));
                int dstStart = target.length();
                CharSequence body = source.subSequence(spanTrunkHeadPos, spanTrunkTailPos);
                target.append(translateBrackets(body));
                // The span is re-attached over the translated body with its original flags, so its
                // length follows the replacement.
                target.setSpan(ps, dstStart, target.length(), span.getSpanFlags(ps));
                bodyTailPos = spanTrunkTailPos;
            }
            target.append(translateBrackets(source.subSequence(bodyTailPos, source.length())));
        } else {
            target.append(translateBrackets(source));
        }
        return target;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty text, the instance switch or the AndTools flag each skip translation.
        if (!autoTranslateEnabled || TextUtils.isEmpty(text) || AndTools.isEmotionTranslateDisabled()) {
            super.setText(text, type);
        } else {
            try {
                super.setText(translateSpanned(text), type);
            } catch (Throwable t) {
                super.setText(text, type);
                TraceUtils.trace("dingtalkbase", null,
                        StringUtils.concat2(new String[]{"AutoTranslateTextView setText error=", t.getMessage()}));
            }
        }
    }
}
