/*
 * Decides which paragraphs of a RichEditText carry a bullet, and changes bullet levels. A
 * subclass's applyToSelection pass calls isBulletNeeded, which uses isBulletContinuous, to extend
 * a bullet from the selection to unselected paragraphs joined to it by an unbroken run of
 * same-type bullets. increaseLevel and decreaseLevel change the level on the last collected span
 * and then rerun applyToSelection. collectSameLevelParagraphs widens the selection to the
 * surrounding run of bullets with the same ordering. During a pass, spanProcessor is shared with
 * every other effect in Effects.BULLETS through applyToOtherEffects.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effects;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.ParagraphEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.ParagraphSpanProcessor;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import unnamed.BulletHelper;
import unnamed.BulletSpan;
import unnamed.EffectContent;
import unnamed.EqualityChecks;
import unnamed.FieldTarget;
import unnamed.LeveledBulletSpan;
import android.annotation.Nullable;
import android.annotation.NonNull;

/**
 * Shared base for list and emotion bullet effects. Subclasses decide in applyToSelection which
 * paragraphs get their span; this class supplies the selection-continuity checks and the level
 * changes.
 */
public abstract class BulletBaseEffect<V extends BulletSpan> extends ParagraphEffect<BulletData, V> {
    /**
     * Reused by every applyToSelection pass. Subclasses clear it first so spans from an earlier pass
     * are not applied again.
     */
    @FieldTarget
    @NonNull
    public final ParagraphSpanProcessor<BulletData> spanProcessor = new ParagraphSpanProcessor<>();

    /**
     * Returns false here. BulletEffect overrides it to accept LIST data, and its applyToSelection
     * uses the answer to decide whether selected or linked paragraphs get a list bullet.
     */
    public boolean isListData(@Nullable BulletData data) {
        return false;
    }

    /**
     * With this default every bullet counts as unordered, so in collectSameLevelParagraphs the
     * ordering test always passes and the extension stops only at empty or bullet-less paragraphs.
     */
    public boolean isOrderedBullet(@Nullable BulletData data) {
        return false;
    }

    /**
     * 判断段落是否需要应用项目符号：选区内须已有项目符号；段落被选中时需要，
     * 否则段落自身已有项目符号，且它与选区之间的段落都是同类项目符号时也需要。
     */
    public final boolean isBulletNeeded(@NonNull RichEditText editText, int index,
                                        @Nullable Selection selection, @Nullable BulletData data) {
        // data is only checked for null; the type and key compared later come from the paragraph's
        // own first span, not from data.
        if (data == null) {
            return false;
        }
        if (selection == null) {
            return false;
        }
        Spanned spanned = editText.getText();
        if (spanned == null) {
            return false;
        }

        // 选区内没有项目符号时无需联动
        BulletSpan[] spans = spanned.getSpans(selection.start(), selection.end(), BulletSpan.class);
        if (spans.length == 0) {
            return false;
        }

        ArrayList<Paragraph> paragraphs = editText.getParagraphs();
        // Negative indices are not rejected here; the applyToSelection loops pass indices counting
        // up from 0.
        if (index >= paragraphs.size()) {
            // 索引超出段落范围
            return false;
        }

        // 此处针对段落已被选中情况
        Paragraph paragraph = paragraphs.get(index);
        // Once the selection holds some bullet, a selected paragraph needs one whatever spans it
        // has itself.
        if (paragraph.isSelected(selection)) {
            return true;
        }

        // 当前段落没选中情况，判断此处属于是否需要使用新项目符号的条件
        spans = spanned.getSpans(paragraph.start(), paragraph.end(), BulletSpan.class);
        // An unselected paragraph with no bullet of its own is never linked to the selection.
        if (spans.length == 0) {
            return false;
        }

        // Only the first span's data is read; if it is null, both values passed on are null and
        // isBulletContinuous returns false.
        BulletData bulletData = spans[0].getValue();
        // 判断该段落与选区之间的段落是否都是同类项目符号
        return this.isBulletContinuous(editText, index, selection,
                bulletData == null ? null : bulletData.getType(), bulletData == null ? null : bulletData.getEmotionKey());
    }

    /**
     * Walks from the paragraph at index toward the selection and returns true only if each
     * paragraph passed has a first span of originalType (and, for EMOTION, with originalKey),
     * stopping with true at the paragraph that holds the selection edge. selection must be
     * non-null, since it is read without a check. Example: with paragraphs 0 to 4, a selection
     * inside paragraph 1 and index 3, isPrev is true, so 2 and then 1 are checked. Paragraph 1
     * holds selection.end(), so the result is true if both match.
     */
    public final boolean isBulletContinuous(RichEditText editText, int index, Selection selection,
                                            BulletTypeEnum originalType, String originalKey) {
        if (originalType == null) {
            return false;
        }
        Spanned spanned = editText.getText();
        if (spanned == null) {
            return false;
        }

        ArrayList<Paragraph> paragraphs = editText.getParagraphs();
        if (index >= paragraphs.size()) {
            return false;
        }

        // isPrev is true when the paragraph starts after the selection start; the walk then goes
        // to lower indices, otherwise to higher ones.
        boolean isPrev = paragraphs.get(index).start() > selection.start();
        IntProgression indicesRange = isPrev
                ? RangesKt.downTo(index - 1, 0)
                : RangesKt.until(index + 1, paragraphs.size());
        // 段落在选区之后时向前遍历到选区末尾，否则向后遍历到选区起点
        int lastSep = isPrev ? selection.end() : selection.start();
        int first = indicesRange.getFirst();
        int last = indicesRange.getLast();
        int step = indicesRange.getStep();
        // The range is empty when index is 0 going backward or the last paragraph going forward;
        // the method then returns true without checking any paragraph.
        if ((step > 0 && first <= last) || (step < 0 && last <= first)) {
            while (true) {
                Paragraph paragraph = paragraphs.get(first);
                BulletSpan[] spans = spanned.getSpans(paragraph.start(), paragraph.end(), BulletSpan.class);
                if (spans.length == 0) {
                    return false;
                }
                // A span with null data breaks the run just like a missing span.
                if (spans[0].getValue() == null || originalType != spans[0].getValue().getType()) {
                    return false;
                }

                // Emotion bullets must also share the emotion key; other types match by type
                // alone.
                if (originalType == BulletTypeEnum.EMOTION) {
                    if (!EqualityChecks.areEqual(spans[0].getValue().getEmotionKey(), originalKey)) {
                        return false;
                    }
                }
                // Going backward, the run ends at the paragraph holding selection.end(), where a
                // position equal to its end counts but one equal to its start does not.
                if (isPrev && lastSep > paragraph.start() && lastSep <= paragraph.end()) {
                    return true;
                }
                // Going forward, the run ends at the paragraph holding selection.start(), counting
                // its start but not its end.
                if (!isPrev && lastSep >= paragraph.start() && lastSep < paragraph.end()) {
                    return true;
                }
                // Reaching the first or last paragraph without meeting the selection edge still
                // counts as continuous.
                if (first == last) {
                    return true;
                }
                first += step;
            }
        }
        return true;
    }

    /**
     * Every entry of Effects.BULLETS must be a BulletBaseEffect, or the cast throws
     * ClassCastException. It is called inside applyToSelection between spanProcessor.clear() and
     * applySpans(), so the other effects' data goes out in the same applySpans call.
     */
    public final void applyToOtherEffects(@Nullable Spannable editable, @Nullable Paragraph paragraph) {
        for (Object item : Effects.BULLETS) {
            BulletBaseEffect<?> effect = (BulletBaseEffect<?>) item;
            // This instance is skipped; the caller has already added its own span for the
            // paragraph.
            if (!EqualityChecks.areEqual(effect, this)) {
                // 让其他项目符号效果把该段落的数据加入处理器
                effect.processParagraph(editable, paragraph, spanProcessor);
            }
        }
    }

    /**
     * Raises the level of the last collected span in the selected paragraphs by one, then reruns
     * applyToSelection with the resolved data. It returns unchanged when the editor or text is
     * null, no data resolves, the last entry is not a LeveledBulletSpan, or the selection is
     * empty. There is no upper bound: level 3 becomes 4.
     */
    public final void increaseLevel(@Nullable RichEditText richEditText) {
        if (richEditText == null) {
            return;
        }
        Editable editable = richEditText.getText();
        if (editable == null) {
            return;
        }
        Selection selection = richEditText.getParagraphsInSelection();
        List<EffectContent<BulletData>> effects = collectSpans(editable, selection, SpanCollectMode.SPAN_FLAGS);

        BulletData oldData = BulletHelper.INSTANCE.resolveBullet(null, effects);
        if (oldData == null) {
            return;
        }

        // CollectionsKt.last throws NoSuchElementException on an empty list, so this relies on
        // resolveBullet returning null when effects is empty.
        Object candidate = CollectionsKt.last(effects);
        LeveledBulletSpan leveledSpan = candidate instanceof LeveledBulletSpan ? (LeveledBulletSpan) candidate : null;
        if (leveledSpan == null) {
            return;
        }

        if (selection.isEmpty()) {
            return;
        }
        // The level is changed on the existing span object before applyToSelection runs.
        int level = leveledSpan.getLevel() + 1;
        leveledSpan.setLevel(level);
        applyToSelection(richEditText, selection, oldData);
    }

    /**
     * Works like increaseLevel but lowers the level by one with a floor of 1: level 2 becomes 1,
     * and level 1 stays 1. Unlike increaseLevel, it does not check for an empty selection.
     */
    public final void decreaseLevel(@Nullable RichEditText richEditText) {
        if (richEditText == null) {
            return;
        }
        Editable editable = richEditText.getText();
        if (editable == null) {
            return;
        }
        Selection selection = richEditText.getParagraphsInSelection();
        List<EffectContent<BulletData>> effects = collectSpans(editable, selection, SpanCollectMode.SPAN_FLAGS);

        BulletData oldData = BulletHelper.INSTANCE.resolveBullet(null, effects);
        if (oldData == null) {
            return;
        }

        Object candidate = CollectionsKt.last(effects);
        LeveledBulletSpan leveledSpan = candidate instanceof LeveledBulletSpan ? (LeveledBulletSpan) candidate : null;
        if (leveledSpan == null) {
            return;
        }

        // 一级不能再缩进
        int level = leveledSpan.getLevel();
        if (level <= 1) {
            return;
        }
        leveledSpan.setLevel(level - 1);
        applyToSelection(richEditText, selection, oldData);
    }

    /**
     * Returns the selected paragraphs extended backward and forward through adjacent non-empty
     * paragraphs whose bullet has the same ordering, in document order. Returns null if the
     * editor, text, paragraphs or a selected paragraph is missing. Selected paragraphs are kept
     * even without a bullet. Example: paragraphs 0 to 5 with 2 and 3 selected, 0 empty, and 1, 4
     * and 5 bullets give 1, 2, 3, 4, 5.
     */
    @Nullable
    public final List<Paragraph> collectSameLevelParagraphs(@Nullable RichEditText richEditText) {
        if (richEditText == null) {
            return null;
        }
        Editable editable = richEditText.getText();
        if (editable == null) {
            return null;
        }

        ArrayList<Paragraph> paragraphs = richEditText.getParagraphs();
        if (paragraphs.isEmpty()) {
            return null;
        }
        Selection selection = richEditText.getParagraphsInSelection();

        ArrayList result = new ArrayList<Paragraph>();

        ArrayList selectedParagraphs = new ArrayList<Paragraph>();
        ArrayList selectedParIndices = new ArrayList<Integer>();

        int index = 0;
        // Ends as the ordering of the last selected paragraph that has a bullet, and stays false
        // if none has one.
        boolean isTargetParOrder = false;
        for (Iterator<Paragraph> iterator = paragraphs.iterator(); iterator.hasNext(); ++index) {
            Paragraph paragraph = iterator.next();
            if (paragraph.isSelected(selection)) {
                // 此处默认段落不会为负数
                selectedParIndices.add(index);
                selectedParagraphs.add(paragraph);

                List<EffectContent<BulletData>> list = collectSpans(editable, paragraph, SpanCollectMode.SPAN_FLAGS);

                // Paragraphs added to result here are dropped by the clear() after the loop; only
                // isTargetParOrder survives.
                if (!list.isEmpty()) {
                    BulletData data = list.get(0).getValue();
                    isTargetParOrder = isOrderedBullet(data);
                    result.add(paragraph);
                }
            }
        }

        if (selectedParagraphs.isEmpty()) {
            return null;
        }


        // 向前和向后扩展到空段落为止，收集有序性与选中段落相同的项目符号段落
        result.clear();
        // The first and last entries are the lowest and highest selected indices, because the loop
        // visited paragraphs in order.
        int start = ((Number) selectedParIndices.get(0)).intValue() - 1;
        for (int prevIndex = start; prevIndex >= 0; --prevIndex) {
            Paragraph paragraph = paragraphs.get(prevIndex);
            if (paragraph.isEmpty()) {
                break;
            }

            List<EffectContent<BulletData>> spans = collectSpans(editable, paragraph, SpanCollectMode.SPAN_FLAGS);
            if (spans.isEmpty()) {
                break;
            }
            if (isTargetParOrder != isOrderedBullet(spans.get(0).getValue())) {
                break;
            }

            // Inserting at 0 keeps the backward walk in document order before the list is
            // prepended to the selection.
            result.add(0, paragraph);
        }

        selectedParagraphs.addAll(0, result);
        result.clear();
        int end = ((Number) selectedParIndices.get(selectedParIndices.size() - 1)).intValue() + 1;

        for (int nextIndex = end; nextIndex < paragraphs.size(); ++nextIndex) {
            Paragraph paragraph = paragraphs.get(nextIndex);
            if (paragraph.isEmpty()) {
                break;
            }

            List<EffectContent<BulletData>> spans = collectSpans(editable, paragraph, SpanCollectMode.SPAN_FLAGS);
            if (spans.isEmpty()) {
                break;
            }
            if (isTargetParOrder != isOrderedBullet(spans.get(0).getValue())) {
                break;
            }

            result.add(paragraph);
        }

        selectedParagraphs.addAll(result);
        return selectedParagraphs;
    }
}
