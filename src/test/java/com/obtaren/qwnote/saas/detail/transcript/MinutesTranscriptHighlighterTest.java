package com.obtaren.qwnote.saas.detail.transcript;

import static org.junit.Assert.assertEquals;

import com.obtaren.qwnote.paas.detail.model.MinutesParagraph;
import com.obtaren.qwnote.paas.detail.model.MinutesWord;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.TreeMap;

import org.junit.Test;

/**
 * Playback highlighting of one sentence of four words, one a second from 10 s: entering the
 * sentence at a later word highlights it from its first word, and a seek back to an earlier word
 * of it drops the highlights of the words after that one.
 */
public class MinutesTranscriptHighlighterTest {

    @Test
    public void aSentenceIsHighlightedFromItsFirstWordUpToThePlayingOne() {
        TreeMap<Long, MinutesWord> words = new TreeMap<>();
        for (int i = 0; i < 4; i++) {
            long start = 10_000L + i * 1_000L;
            words.put(start, new MinutesWord("w" + i, start, start + 900L, "word" + i, i, null, 10_000L, null));
        }
        MinutesParagraph paragraph = new MinutesParagraph("p", 10_000L, 14_000L, "Speaker", "word0 word1 word2 word3",
                words, null, null, null, null, null);
        MinutesTranscriptHighlighter highlighter =
                new MinutesTranscriptHighlighter(Collections.singletonList(paragraph), false);

        assertEquals(new HashSet<>(Arrays.asList("w0", "w1", "w2")),
                highlighter.selectByPlayback(12_500L, null).getHighlightedWordIds());
        highlighter.selectByPlayback(13_500L, null);
        assertEquals(new HashSet<>(Arrays.asList("w0", "w1")),
                highlighter.selectByPlayback(11_500L, null).getHighlightedWordIds());
    }
}
