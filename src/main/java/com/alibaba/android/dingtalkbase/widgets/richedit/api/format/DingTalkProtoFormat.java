/*
 * Wraps a DingTalk protocol RichTextModel as an RTText tagged RTFormat.dingTalk. It is built
 * either by parsing a content string or from a ready model whose toString becomes the text.
 * Content queries (pure text, single image or video, description, at-info maps) go to static
 * helpers on RichTextModel and ConverterDTProtoToText, always over the one model held. Conversion
 * to plain text reuses the stored string. Conversion to Spanned and the display text both go
 * through a RichTextToSpannedConverter bound to the editor field.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.api.format;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.RTMediaFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.converter.ConverterDTProtoToText;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextAtInfo;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;

import java.util.Map;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import unnamed.RTText;
import unnamed.RichEditManager;
import unnamed.RichTextToSpannedConverter;

public class DingTalkProtoFormat<I extends RTImage, A extends RTAudio, V extends RTVideo> extends RTText {

    public final RichEditText editText;

    @NonNull
    public final RichTextModel model;

    public DingTalkProtoFormat(@NonNull RichEditText editText, @NonNull String content) {
        super(RTFormat.dingTalk, content);
        this.editText = editText;
        RichTextModel model1 = RichTextModel.from(content);
        if (model1 != null) {
            this.model = model1;
        } else {
            ExceptionHelper.fail("content is not a valid RichTextModel");
            // If fail returns instead of throwing, throw null raises a NullPointerException, so no
            // instance ever exists with unparsed content and an unassigned model.
            throw null;
        }
    }

    public DingTalkProtoFormat(@NonNull RichEditText editText, @NonNull RichTextModel model) {
        super(RTFormat.dingTalk, model.toString());
        this.editText = editText;
        this.model = model;
    }

    @Override
    public RTText convertTo(RTFormat toFormat, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
        // Plain text uses getText, the stored protocol string, not the display text. A Spanned
        // target is rebuilt from the model with the caller's media factory. Any other target runs
        // the superclass conversion and returns this object unchanged.
        if (toFormat instanceof RTFormat.PlainText) {
            return new PlainTextFormat(getText());
        }
        if (toFormat instanceof RTFormat.Spanned) {
            final RichTextToSpannedConverter converter = new RichTextToSpannedConverter(editText);
            return converter.convertModel(getModel(), mediaFactory);
        }
        super.convertTo(toFormat, mediaFactory);
        return this;
    }

    @Override
    public boolean isPureText() {
        return RichTextModel.isPureText(model);
    }

    @Override
    public boolean isOneImageOnly() {
        return RichTextModel.oneImageOnly(model);
    }

    @Override
    public boolean isOneVideoOnly() {
        return RichTextModel.oneVideoOnly(model);
    }

    @Override
    public String getDescription() {
        return ConverterDTProtoToText.toDescription(model);
    }

    @NonNull
    public RichTextModel getModel() {
        return model;
    }

    @Override
    public String getText() {
        // A null stored text yields an empty string rather than null.
        return text != null ? text.toString() : "";
    }

    @Override
    public String getText(boolean addLinks) {
        // Links are applied only when asked for and a linkConverter has been set, for example by
        // EditableFormat after conversion. The model field itself is not reassigned here.
        if (addLinks && linkConverter != null) {
            return ConverterDTProtoToText.applyLinks(model, linkConverter).toString();
        } else {
            return getText();
        }
    }

    @Override
    public CharSequence getDisplayText() {
        // Unlike convertTo, this converts a display form of the model with the shared media
        // factory from RichEditManager, and keeps only the text of the converted result.
        final RichTextModel displayModel = ConverterDTProtoToText.toDisplayModel(model);
        final RichTextToSpannedConverter converter = new RichTextToSpannedConverter(editText);
        return converter.convertModel(displayModel, RichEditManager.INSTANCE.getMediaFactory()).text;
    }

    @Override
    @NonNull
    public RichTextModel getRichTextModel(boolean addLinks) {
        if (addLinks && linkConverter != null) {
            return ConverterDTProtoToText.applyLinks(model, linkConverter);
        } else {
            return model;
        }
    }

    @Override
    public RichTextAtInfo getAtInfo() {
        return RichTextModel.getAtInfo(model);
    }

    @Override
    public Map<Long, String> getAtRoleMap() {
        return RichTextModel.getAtRoleMap(model);
    }

    @Override
    public Map<Long, String> getAtUidMap() {
        return RichTextModel.getAtUidMap(model);
    }
}
