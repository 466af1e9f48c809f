/*
 * Maps a numeric line-type code from RichTextConstant to a new element object for that kind of
 * line. Each element is built with the code itself and 0 as its second argument. Every code from 1
 * to 13 has a branch, and any other value, including 0, negatives and MAX_LINE_TYPE, throws.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.util.AndroidRuntimeException;

import unnamed.AlbumRichTextParser;
import unnamed.AudioRichTextItem;
import unnamed.CodeBlockElement;
import unnamed.ImageSourceElement;
import unnamed.TextElement;
import unnamed.ImageElement;
import unnamed.QuoteElement;
import unnamed.FallbackElement;
import unnamed.SpacerElement;
import unnamed.GapElement;
import unnamed.DividerElement;
import unnamed.ListElement;
import unnamed.RichTableParser;
import unnamed.StringConcat;

public class RichTextLineInfoFactory {

    /**
     * Returns a new object on every call, with nothing cached. The checks are exact matches on
     * distinct codes, so their order does not change the result.
     */
    public static RichTextElement createLineInfo(int lineInfoType) {
        if (lineInfoType == RichTextConstant.LINE_TYPE_1) {
            return new TextElement(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_2) {
            return new ImageElement(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_13) {
            return new ImageSourceElement(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_12) {
            return new AlbumRichTextParser(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_3) {
            return new QuoteElement(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_4) {
            return new FallbackElement(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_5) {
            return new SpacerElement(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_6) {
            return new GapElement(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_7) {
            return new DividerElement(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_8) {
            return new ListElement(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_9) {
            return new RichTableParser(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_10) {
            return new CodeBlockElement(lineInfoType, 0);
        }
        if (lineInfoType == RichTextConstant.LINE_TYPE_11) {
            return new AudioRichTextItem(lineInfoType, 0);
        }
        // Reached for unknown codes. For example, 14 throws an AndroidRuntimeException whose
        // message is the fixed prefix joined with 14. A new code added to RichTextConstant needs
        // its own branch here.
        throw new AndroidRuntimeException(StringConcat.concatWithInt("create LineInfo error, type = ", lineInfoType));
    }
}
