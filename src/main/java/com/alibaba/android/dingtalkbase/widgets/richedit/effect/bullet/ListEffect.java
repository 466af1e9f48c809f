/*
 * Rebuilds ordered and unordered list spans over the editor's paragraphs, building each item's
 * prefix from a ListPrefixRule and the levels of the consecutive list items above it. A paragraph
 * outside the set from collectSameLevelParagraphs, or one left without a bullet, breaks the run by
 * clearing that list of levels. Spans are gathered in spanProcessor and applied to the text in one
 * step at the end.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import android.text.Editable;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListPrefixRule;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Helper;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.util.ArrayList;
import java.util.List;

import unnamed.BulletHelper;
import unnamed.BulletSpan;
import unnamed.BulletedParagraph;
import unnamed.EffectContent;
import unnamed.LeveledBulletSpan;
import unnamed.ListPrefixFormatter;
import android.annotation.Nullable;
import unnamed.UnorderedListSpan;

/**
 * 有序 无序 列表
 */
public final class ListEffect extends BulletBaseEffect<LeveledBulletSpan> {

    @Override
    public boolean isOrderedBullet(@Nullable BulletData data) {
        BulletTypeEnum type = data != null ? data.getType() : null;
        return type == BulletTypeEnum.ORDERED;
    }

    @Override
    public boolean isListData(@Nullable BulletData data) {
        BulletTypeEnum type = data != null ? data.getType() : null;
        return type == BulletTypeEnum.UNORDERED;
    }

    @Override
    public void applyToSelection(@Nullable RichEditText editor, @Nullable Selection selection, @Nullable BulletData viewData) {
        if (editor == null || editor.getText() == null) {
            return;
        }

        Editable text = editor.getText();

        // 查找同列表顺序值
        List<Paragraph> collectParagraphs = collectSameLevelParagraphs(editor);

        spanProcessor.clear();

        // Holds the level of each item in the current unbroken run; its emptiness marks a run's
        // first item, and the formatter receives it to build the prefix.
        ArrayList<Integer> counters = new ArrayList<>();
        // 缩进级别，没有列表标记的段落沿用上一段的级别
        int level = 1;
        for (Paragraph paragraph: editor.getParagraphs()) {
            // When collectSameLevelParagraphs returns null, no paragraph is skipped.
            if (collectParagraphs != null && !collectParagraphs.contains(paragraph)) {
                counters.clear();
                continue;
            }

            List<EffectContent<BulletData>> marks = collectSpans(text, paragraph, SpanCollectMode.SPAN_FLAGS);
            // With several marks the last one decides; a mark that is not a LeveledBulletSpan sets
            // level 1, and a paragraph with no marks keeps the previous paragraph's level.
            if (!marks.isEmpty()) {
                for (EffectContent<BulletData> m : marks) {
                    LeveledBulletSpan span = m instanceof LeveledBulletSpan ? (LeveledBulletSpan) m : null;
                    if (span != null) {
                        level = span.getLevel();

                    } else {
                        level = 1;
                    }
                }
            }

            BulletData outputData = BulletHelper.INSTANCE.resolveBullet(viewData, marks);
            // The type and rule from viewData overwrite those of the resolved bullet for every
            // paragraph processed, whether selected or not.
            if (viewData != null) {
                if (outputData != null) {
                    outputData.setType(viewData.getType());
                }
                if (outputData != null) {
                    outputData.setRule(viewData.getRule());
                }
            }
            spanProcessor.addSpans(marks, paragraph);

            boolean createBullet = !marks.isEmpty();
            // A selected paragraph becomes a list item only when viewData is ordered or unordered;
            // any other type, or null, removes its bullet.
            if (paragraph.isSelected(selection)) {
                createBullet = isOrderedBullet(viewData) || isListData(viewData);
            }

            List<ListPrefixRule> rule = outputData != null && outputData.getRule() != null ? outputData.getRule().getPrefix() : null;
            boolean isOrdered = isOrderedBullet(outputData);

            // Without a prefix rule no span is made, even for a marked paragraph, and the run
            // restarts.
            if (createBullet && rule != null) {
                int id = Helper.nextId();
                String suffix = new ListPrefixFormatter(rule).format(counters, level);
                // isOrdered is tested on outputData after the type copy above, so viewData's type
                // picks between the numbered and the unordered span.
                LeveledBulletSpan listItem = isOrdered ? new BulletedParagraph(paragraph, id, outputData, suffix, 0) : new UnorderedListSpan(paragraph, id, outputData, suffix);
                listItem.legacy = false;
                listItem.setLevel(level);
                listItem.setEditText(editor);
                spanProcessor.addSpan(listItem, paragraph);

                applyToOtherEffects(text, paragraph);

                // Read before this level is added, so only the first item of each run is flagged.
                listItem.setFirstItem(counters.isEmpty());
                counters.add(level);

            } else {
                counters.clear();

            }
        }

        spanProcessor.applySpans(text);
    }
}
