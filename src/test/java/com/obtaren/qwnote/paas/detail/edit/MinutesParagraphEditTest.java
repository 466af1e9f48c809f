/*
 * Checks two parts of minutes text editing. After a one-character edit is built into a request,
 * the paragraph model the server returns replaces the local paragraph as both its content and its
 * origin. A translation also applies to a MinutesTextData that has no paragraphs, leaving a
 * paragraph at index 0 that carries the translated text.
 */
package com.obtaren.qwnote.paas.detail.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.obtaren.qwnote.paas.detail.model.MinutesParagraph;
import com.obtaren.qwnote.paas.detail.model.MinutesParagraphTranslation;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MinutesParagraphEditTest {

    /**
     * All models share the 1000 to 2000 ms span; only uuid and text differ.
     */
    private static MinutesParagraphModel model(long uuid, String text) {
        MinutesParagraphModel model = new MinutesParagraphModel();
        model.uuid = uuid;
        model.startTime = 1000L;
        model.endTime = 2000L;
        model.paragraph = text;
        return model;
    }

    @Test
    public void aSavedParagraphTakesTheServersModel() {
        MinutesParagraphEditSession session = new MinutesParagraphEditSession();
        session.setSource(Collections.singletonList(MinutesParagraph.from(model(1L, "hello"))));
        session.replaceRange(1000L, 1, 1, "u");
        // A request is built so that an edit is pending when the server result arrives; the
        // request itself is not needed.
        session.buildRequest("task");
        // The saved model has a new uuid, 2, different from the source's 1, and the session must
        // still take it.
        MinutesParagraphModel saved = model(2L, "hullo");

        session.applyServerResult(Collections.singletonList(saved));

        List<MinutesParagraph> paragraphs = session.currentParagraphs();
        assertEquals("hullo", paragraphs.get(0).getContent());
        // assertSame: the session keeps the server's own object, not a copy of it.
        assertSame(saved, paragraphs.get(0).getOriginModel());
    }

    @Test
    public void translationsApplyToATextWithNoParagraphs() {
        MinutesTextData data = new MinutesTextData();

        int applied = data.applyTranslate(Collections.singletonList(
                new MinutesParagraphTranslation(1000L, "hi", null, null, "1000", 2000L, "", null)));

        // One translation is counted as applied even though the text started with no paragraphs.
        assertEquals(1, applied);
        assertEquals("hi", data.getParagraphs().get(0).getTranslateContent());
    }
}
