package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalkbase.widgets.richedit.converter.ConverterDTProtoToText;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A rich text (a message or the editor's draft) written out as the editor writes it reads back, as
 * RichEditText.setRichText reads it, with its text, mention and link: the same description the
 * conversation shows and the same mentioned user.
 */
@RunWith(RobolectricTestRunner.class)
public class RichTextModelTest {

    @Test
    public void aWrittenRichTextReadsBackWithItsTextMentionAndLink() {
        RichTextModel written = new RichTextModel();
        written.addItem(TextItem.buildTextItem("Hello "));
        written.addItem(AtItem.buildAtItemNoStyle(42L, "Tom"));
        written.addItem(LinkItem.buildLinkItem("the guide", "https://example.com/guide"));
        written.addItem(TextItem.buildTextItem(" today"));

        RichTextModel read = RichTextModel.from(written.toString());

        assertEquals("Hello @Tom the guide today", ConverterDTProtoToText.toDescription(read).trim());
        assertEquals(Collections.singletonMap(42L, "Tom"), RichTextModel.getAtUidMap(read));
        assertEquals("https://example.com/guide", ((LinkItem) read.items().get(2)).getData().url);
    }
}
