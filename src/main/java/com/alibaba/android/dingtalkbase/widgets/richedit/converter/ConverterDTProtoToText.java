/*
 * Turns rich-text content into other forms: it wraps a proto format's text as plain text, joins
 * item descriptions into one string, builds a display model from each item's display form, and
 * splits text items around links found by a link finder. Each model method walks
 * richTextModel.items() in order, skips null entries and fills a new result. The exception is
 * applyLinks, which returns its input when no finder is given and clears unfurling data on link
 * items that it passes through.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.converter;

import com.alibaba.android.dingtalkbase.utils.span.FixedLinkSpec;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.format.DingTalkProtoFormat;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.format.PlainTextFormat;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseRichTextItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.LinkData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.LinkItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextType;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TextData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TextItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.TextStyle;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.List;

import unnamed.ListUtils;
import unnamed.TextToLinkConverter;
import android.annotation.NonNull;

public class ConverterDTProtoToText {

     /**
      * Only the proto's text is carried over; its image, audio and video type parameters play no
      * part in the result.
      */
     public static PlainTextFormat toFormat(DingTalkProtoFormat<? extends RTImage, ? extends RTAudio, ? extends RTVideo> proto) {
        return new PlainTextFormat(proto.getText());
    }

    public static String toDescription(@NonNull RichTextModel richTextModel) {
        // Each item appends its own description to this shared builder, so the result is the
        // descriptions in item order with no separator added here.
        DDStringBuilder desc = DDStringBuilderProxy.getDDStringBuilder();
        List items = richTextModel.items();
        if (!ListUtils.isEmpty(items)) {
            for (BaseRichTextItem item : (List<BaseRichTextItem>) items) {
                if (item == null) {
                    continue;
                }

                item.appendDesc(desc);

            }
        }

        return desc.toString();
    }

    public static RichTextModel toDisplayModel(@NonNull RichTextModel richTextModel) {
        RichTextModel displayModel = new RichTextModel();

        List items = richTextModel.items();
        if (!ListUtils.isEmpty(items)) {
            for (BaseRichTextItem item : (List<BaseRichTextItem>) items) {
                if (item == null) {
                    continue;
                }

                // Each item supplies its own display form, added in source order to a model
                // separate from the input.
                displayModel.addItems(item.displayModel());
            }
        }

        return displayModel;
    }

    public static RichTextModel applyLinks(@NonNull RichTextModel richTextModel, TextToLinkConverter converter) {
        // With no finder, the very same model instance comes back untouched, link unfurling data
        // included.
        if (converter == null) {
            return richTextModel;
        }

        RichTextModel target = new RichTextModel();
        List items = richTextModel.items();
        if (!ListUtils.isEmpty(items)) {
            for (BaseRichTextItem item : (List<BaseRichTextItem>) items) {
                if (item == null) {
                    continue;
                }

                RichTextType type = RichTextType.from(item.getType());
                if (type == RichTextType.Text) {
                    TextItem textItem = (TextItem) item;
                    TextData data = textItem.getData();
                    TextStyle style = textItem.getStyle();

                    // Text items with no data or no text are dropped from the result entirely
                    // rather than copied.
                    if (data == null) {
                        continue;
                    }

                    String text = data.getText();
                    if (text == null) {
                        continue;
                    }

                    List<FixedLinkSpec> linkSpecs = converter.findLinks(text);
                    // When no links are found, the original item is reused as is, keeping its
                    // style.
                    if (ListUtils.isEmpty(linkSpecs)) {
                        target.addItem(item);
                    } else {
                        // Tracks the end of the last piece emitted. For "see a.com now" with one
                        // link at 4..9, this gives text "see ", link "a.com", then text " now".
                        int start = 0;
                        for (FixedLinkSpec linkSpec : linkSpecs) {
                            // Null specs are skipped. The remaining ones must come in ascending,
                            // non-overlapping order, or substring(start, linkStart) throws.
                            if (linkSpec == null) {
                                continue;
                            }

                            int linkStart = linkSpec.start;
                            int linkEnd = linkSpec.end;

                            // Leading text is emitted only when there is a gap, so back-to-back
                            // links never produce empty text items.
                            if (start != linkStart) {
                                target.addItem(TextItem.buildTextItem(text.substring(start, linkStart), style));
                            }

                            // The link item gets the matched text and the spec's fixedUrl; the
                            // text style is not carried onto links.
                            target.addItem(LinkItem.buildLinkItem(text.substring(linkStart, linkEnd), linkSpec.fixedUrl));

                            start = linkEnd;
                        }

                        // Text after the last link keeps the original style; nothing is added when
                        // a link ends the text.
                        if (start != text.length()) {
                            TextItem lastTextItem = TextItem.buildTextItem(text.substring(start), style);
                            target.addItem(lastTextItem);
                        }
                    }

                } else if (type == RichTextType.Link) {
                    // Unfurling is cleared on the existing data object, so the input model's item
                    // changes too, and that same item is added to the result.
                    LinkItem linkItem = (LinkItem) item;
                    LinkData linkData = linkItem.getData();
                    if (linkData != null) {
                        linkData.unfurling = null;
                    }
                    target.addItem(item);

                } else {
                    target.addItem(item);
                }
            }
        }

        return target;
    }
}
