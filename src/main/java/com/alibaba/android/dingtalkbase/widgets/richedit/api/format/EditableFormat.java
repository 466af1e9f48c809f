/*
 * Carries a rich editor's spanned content as Spanned-format text and turns it into the DingTalk
 * protocol format on request. Before converting, composing spans are stripped from the editor's
 * Editable unless a gray flag says otherwise, and paragraph effects are reset.
 * ConverterSpannedToDTProto then builds the result, and the editor's link converter is attached so
 * later getText(true) calls can add links.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.api.format;

import android.text.Editable;
import android.text.Spanned;
import android.view.inputmethod.BaseInputConnection;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.RTMediaFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effects;

import unnamed.ConverterSpannedToDTProto;
import unnamed.RTText;

public final class EditableFormat extends SpannedFormat {

    public final RichEditText editText;
    public final Spanned spanned;

    /**
     * Stores the editor's current Editable both in the superclass and in spanned, so later edits
     * to that object are seen at conversion time.
     */
    public EditableFormat(RichEditText editText) {
        super(editText.getText());
        this.editText = editText;
        this.spanned = editText.getText();
    }

    public EditableFormat(RichEditText editText, Spanned spanned) {
        super(spanned);
        this.editText = editText;
        this.spanned = spanned;
    }

    @Override
    public RTText convertTo(RTFormat toFormat, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
        if (toFormat instanceof RTFormat.DT) {
            removeComposingSpans();

            final ConverterSpannedToDTProto converter = new ConverterSpannedToDTProto(editText);
            final RTText result = converter.convert(spanned);
            result.linkConverter = editText.getTextToLinkConverter();
            return result;
        } else {
            super.convertTo(toFormat, mediaFactory);
            return this;
        }
    }

    public final void removeComposingSpans() {
        // Acts on the editor's current Editable, which matches spanned only when the one-argument
        // constructor was used or the same object was passed.
        final Editable editable = editText.getText();

        if (!BaseGrayUtil.isRichInputTranslateDuplicateFixEnabled()) {
            BaseInputConnection.removeComposingSpans(editable);
        }

        Effects.resetParagraphEffects(editText);
    }

}
