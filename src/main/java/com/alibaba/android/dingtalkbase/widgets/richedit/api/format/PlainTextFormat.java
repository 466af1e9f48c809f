/*
 * Holds unstyled text in the plain-text format. Converting to Spanned wraps it in a SpannedString
 * with no spans, and any other target leaves this object unchanged after the superclass call.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.api.format;

import android.text.SpannedString;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.RTMediaFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;

import unnamed.RTText;

public final class PlainTextFormat extends RTText {

    public PlainTextFormat(CharSequence text) {
        super(RTFormat.plainText, text);
    }

    @Override
    public RTText convertTo(RTFormat toFormat, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
        if (toFormat instanceof RTFormat.Spanned) {
            return new SpannedFormat(new SpannedString(getText()));

        } else {
            super.convertTo(toFormat, mediaFactory);
            return this;
        }
    }

    @Override
    public String getText() {
        // Never returns null: missing text becomes an empty string, which also feeds the
        // SpannedString in convertTo.
        return text != null ? text.toString() : "";
    }
}
