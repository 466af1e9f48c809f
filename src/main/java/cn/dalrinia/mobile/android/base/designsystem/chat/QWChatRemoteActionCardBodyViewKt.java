/*
 * Builds the text views for a remote-action chat card: a rich-text body, monospace code text and a
 * padded command block. createStyledBody turns a list of RichText runs into one spannable string.
 * createCodeText styles a QWRemoteCodeText, and createCommandBlock adds card padding, a rounded
 * background and optional single-line truncation on top of it. Each builder applies the shared
 * chat text style first and then overrides what it needs. The create...View and getBodyLineHeight
 * methods only delegate.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.dalrinia.mobile.android.R;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.RichText;
import unnamed.TextViewHelper;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nQWChatRemoteActionCardBodyView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWChatRemoteActionCardBodyView.kt\ncn/dalrinia/mobile/android/base/designsystem/chat/QWChatRemoteActionCardBodyViewKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,231:1\n1855#2,2:232\n*S KotlinDebug\n*F\n+ 1 QWChatRemoteActionCardBodyView.kt\ncn/dalrinia/mobile/android/base/designsystem/chat/QWChatRemoteActionCardBodyViewKt\n*L\n214#1:232,2\n*E\n")
public final class QWChatRemoteActionCardBodyViewKt {
    public static final AppCompatTextView createStyledBody(Context context, List<? extends RichText> list) {
        AppCompatTextView view = new AppCompatTextView(context);
        // Mask 4 forces regular weight, and size 16 takes the body-chat dimension. Bold comes only
        // from the spans below.
        ChatViewUtilsKt.applyChatTextStyle(view, 16.0f, false, 4, null);
        view.setTextColor(ChatViewUtilsKt.resolveColor(context, R.color.qw_text_primary));
        int start;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Iterator<? extends RichText> it = list.iterator();
        while (it.hasNext()) {
            Object nextObject = it.next();
            // Each run's span covers just the characters appended for it. For example, a first run
            // "ab" followed by an emphasized "cd" bolds range 2 to 4.
            start = builder.length();
            builder.append(((RichText) nextObject).getText());
            // Plain runs get no span, so they keep the view's primary colour and regular weight.
            if (nextObject instanceof RichText.Plain) {
                continue;
            } else if (nextObject instanceof RichText.Emphasis) {
                // Text inserted later at either edge stays unstyled.
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                continue;
            } else if (nextObject instanceof RichText.Danger) {
                // Danger runs are both error-coloured and bold, using two separate spans over the
                // same range.
                builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.qw_status_error)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                continue;
            } else if (nextObject instanceof RichText.Warning) {
                // Warning runs are coloured only, with no bold.
                builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.qwdt_color_labels_status_warning)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                continue;
            } else {
                Unreachable.fail();
                return null;
            }
        }
        view.setText(builder);
        return view;
    }

    // Default-argument bridge: bit 4 of the mask selects the RELAXED line height.
    public static QWRemoteCodeText createCodeText$default(Context context, String str, ChatRemoteCommandLineHeight height, int mask, Object marker) {
        if ((mask & 4) != 0) {
            height = ChatRemoteCommandLineHeight.RELAXED;
        }
        return createCodeText(context, str, height);
    }

    public static final QWRemoteCodeText createCodeText(Context context, String str, ChatRemoteCommandLineHeight remoteCommandLineHeight) {
        QWRemoteCodeText codeText = new QWRemoteCodeText(context);
        codeText.setText((java.lang.CharSequence) str);
        // 15 matches neither 16 nor 17, so it is applied directly as 15sp. The sans-serif typeface
        // and body-chat spacing set here are both replaced below.
        ChatViewUtilsKt.applyChatTextStyle(codeText, 15.0f, false, 4, null);
        codeText.setTypeface(Typeface.MONOSPACE);
        codeText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The extra spacing is the multiplier times the text size in pixels, and it overrides the
        // body-chat spacing. For example, at a 45px text size a multiplier of 0.5 gives 22px.
        TextViewHelper.setLineSpacingExtra(codeText, (int) (remoteCommandLineHeight.getMultiplier() * codeText.getTextSize()));
        codeText.setTextColor(ChatViewUtilsKt.resolveColor(context, R.color.qw_text_primary));
        // Lets long commands wrap instead of scrolling sideways.
        codeText.setHorizontallyScrolling(false);
        return codeText;
    }

    public static final AppCompatTextView createBodyView(Context context, List list) {
        return createStyledBody(context, list);
    }

    public static final TextView createCommandBlock(Context context, String str, ChatRemoteCommandDisplay remoteCommandDisplay, ChatRemoteCommandLineHeight remoteCommandLineHeight) {
        QWRemoteCodeText codeText = createCodeText(context, str, remoteCommandLineHeight);
        // Padding is 12dp sideways and 8dp vertically, on a card background with a 12dp radius.
        // QWRemoteParametersView uses the same frame.
        codeText.setPadding(ChatViewUtilsKt.dpToPx(context, 12.0f), ChatViewUtilsKt.dpToPx(context, 8.0f), ChatViewUtilsKt.dpToPx(context, 12.0f), ChatViewUtilsKt.dpToPx(context, 8.0f));
        codeText.setBackground(ChatViewUtilsKt.createRoundedBackground(context, R.color.qw_card_z0, 12));
        // Only SINGLE_LINE limits the text, to one line ending in an ellipsis. Other displays show
        // every line.
        if (remoteCommandDisplay == ChatRemoteCommandDisplay.SINGLE_LINE) {
            codeText.setMaxLines(1);
            codeText.setEllipsize(TextUtils.TruncateAt.END);
        }
        return codeText;
    }

    public static final TextView createCommandView(Context context, String str, ChatRemoteCommandDisplay remoteCommandDisplay, ChatRemoteCommandLineHeight remoteCommandLineHeight) {
        return createCommandBlock(context, str, remoteCommandDisplay, remoteCommandLineHeight);
    }

    public static final int readBodyLineHeight(Context context) {
        // Uses the same line-height value that applyChatTextStyle uses for spacing, truncated to
        // whole pixels.
        return (int) ChatViewUtilsKt.dimenToSp(context, R.dimen.qwdt_font_line_height_body_chat);
    }

    public static final int getBodyLineHeight(Context context) {
        return readBodyLineHeight(context);
    }
}
