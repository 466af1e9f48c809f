/*
 * Applies a font family to whole paragraphs. The editor selection is widened to paragraph bounds,
 * and existing FontFamilySpans there are replaced by one new span. Selected paragraphs with no
 * size span get the family's default size, and unless clearing, bold is turned on for any family
 * other than Body. Each helper re-reads the paragraphs around the editor's current selection, so
 * the caller sets that selection first and restores the user's afterwards.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import android.text.Editable;
import android.text.Spanned;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.AbsoluteSizeSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.BoldSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.ForegroundColorSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.ItalicSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.StrikethroughSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.SetsKt;

import unnamed.EffectContent;
import unnamed.FontFamily;
import unnamed.FontFamilySpan;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.TextSizeStyles;

public final class FontFamilyEffect extends ParagraphEffect<FontFamily, FontFamilySpan> {

    @NonNull
    public static final Companion Companion = new Companion();
    /**
     * The five character span classes this effect reports through Companion, held in a read-only
     * Kotlin set.
     */
    @NonNull
    public static final Set<Class<?>> SPAN_CLASSES = SetsKt.setOf(new Class<?>[]{AbsoluteSizeSpan.class, BoldSpan.class, ItalicSpan.class, ForegroundColorSpan.class, StrikethroughSpan.class});

    @Override
    public void applyToSelection(@Nullable RichEditText richEditText, @Nullable Selection selection, @Nullable FontFamily fontFamily) {
        applyFontFamilyToSelection(richEditText, selection, fontFamily, false);
    }

    public final void clearFontFamily(@Nullable RichEditText richEditText, @Nullable Selection selection) {
        applyFontFamilyToSelection(richEditText, selection, null, true);
    }

    public final void applyFontFamilyToSelection(RichEditText richEditText, Selection selection, FontFamily fontFamily, boolean clear) {
        if (richEditText == null || richEditText.getText() == null) {
            return;
        }

        // Saved before any step moves the selection, so the cursor the user had is restored at the
        // end.
        Selection savedSelection = new Selection(richEditText);

        if (selection == null) {
            selection = richEditText.getParagraphsInSelection();
        }

        // The helpers below read their range from the editor's selection, not from the parameter,
        // so this call is what makes a passed-in selection take effect.
        richEditText.setSelection(selection.start(), selection.end());
        replaceFontFamilySpans(richEditText, fontFamily);
        applyFontSizeToEmptyParagraphs(richEditText, fontFamily);

        // Clearing skips the bold step, so bold set by an earlier family stays.
        if (!clear) {
            applyBoldStyle(richEditText, fontFamily);
        }

        richEditText.setSelection(savedSelection.start(), savedSelection.end());
    }

    public final EffectContent<FontFamily> createFontFamilySpan(FontFamily fontFamily) {
        return new FontFamilySpan(fontFamily);
    }

    public final void applyBoldStyle(RichEditText richEditText, FontFamily fontFamily) {
        // Runs after applyFontSizeToEmptyParagraphs, which may have moved the selection onto a
        // single paragraph. The bold range is therefore the paragraphs around wherever that step
        // left the selection.
        Selection selection = richEditText.getParagraphsInSelection();
        richEditText.setSelection(selection.start(), selection.end());
        // A null family or Body turns bold off; any other family turns it on.
        Effects.BOLD.applyValue(richEditText, fontFamily == null ? false : !fontFamily.equals(FontFamily.Body.INSTANCE));
    }

    public final void replaceFontFamilySpans(RichEditText richEditText, FontFamily fontFamily) {
        Editable text = richEditText.getText();
        if (text == null) {
            return;
        }

        Selection selection = richEditText.getParagraphsInSelection();

        // Every FontFamilySpan overlapping the paragraph range is removed, including spans that
        // extend past the range.
        for (FontFamilySpan it : text.getSpans(selection.start(), selection.end(), FontFamilySpan.class)) {
            text.removeSpan(it);
        }

        int spanStart = selection.start();
        int spanEnd = selection.end();
        // With a null family (clearing), a span carrying null is still set in place of the removed
        // ones.
        Object span = createFontFamilySpan(fontFamily);
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, used for an empty range so that text typed there
        // joins the span. Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE, so text typed at the end extends
        // the span but text typed before it does not.
        text.setSpan(span, spanStart, spanEnd, spanStart == spanEnd ? 18 : 34);
    }

    public final void applyFontSizeToEmptyParagraphs(RichEditText richEditText, FontFamily fontFamily) {
        Spanned spanned = richEditText.getText();
        if (spanned == null) {
            return;
        }

        Selection selection = richEditText.getParagraphsInSelection();

        // A null family looks up Body's size. If the map has no entry, null is applied as the
        // size.
        Integer defaultSize = TextSizeStyles.styleToSize.get(fontFamily == null ? FontFamily.Body.INSTANCE : fontFamily);
        Integer num = defaultSize;
        Integer absoluteFontSize = num == null ? null : Integer.valueOf(ContextUtils.getDimensionOffsetLegacy(num.intValue()));

        ArrayList paragraphs = richEditText.getParagraphs();
        int i = 0;
        int size = paragraphs.size();
        while (i < size) {
            Paragraph paragraph = (Paragraph) paragraphs.get(i);
            i++;
            if (paragraph.isSelected(selection)) {

                // Only selected paragraphs with no AbsoluteSizeSpan at all get the default size, so
                // sizes set earlier survive. Each such paragraph moves the editor selection.
                if (spanned.getSpans(paragraph.start(), paragraph.end(), AbsoluteSizeSpan.class).length == 0) {
                    richEditText.setSelection(paragraph.start(), paragraph.end());
                    Effects.ABSOLUTE_SIZE.applyValue(richEditText, absoluteFontSize);
                }
            }
        }
    }

    public static final class Companion {
        public Companion() {

        }

        @NonNull
        public final Set<Class<?>> getSupportedSpanClasses() {
            return SPAN_CLASSES;
        }
    }
}
