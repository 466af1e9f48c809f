/*
 * Renumbers numeric bullets across all of the editor's paragraphs in one pass. For each paragraph
 * it sums the indentation marks into a width, keeps the existing bullet marks, decides whether the
 * paragraph gets a number, and derives that number from the widths and counters of earlier
 * paragraphs. New spans are queued in spanProcessor, which is cleared first and applied to the
 * text only at the end, so the whole pass lands at once.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import android.text.Editable;
import android.util.SparseIntArray;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effects;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Helper;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.util.List;

import unnamed.BulletHelper;
import unnamed.BulletedParagraph;
import unnamed.EffectContent;

/**
 * 数字编号列表
 */
public class BulletNumberEffect extends BulletBaseEffect<BulletedParagraph> {

    @Override
    public boolean isOrderedBullet(BulletData data) {
        return data != null && data.getType() == BulletTypeEnum.NUMBER;
    }

    @Override
    public void applyToSelection(final RichEditText editor, Selection selection, BulletData output) {
        Editable editable = editor.getText();

        spanProcessor.clear();

        // Both arrays are keyed by the 1-based paragraph position; levelCounters reads 0 for
        // paragraphs that got no number, because SparseIntArray returns 0 for a missing key.
        SparseIntArray levelWidths = new SparseIntArray();
        SparseIntArray levelCounters = new SparseIntArray();

        List<Paragraph> paragraphs = editor.getParagraphs();

        // Despite its name, this is the 1-based position of the current paragraph, incremented
        // once per paragraph at the end of the loop.
        int unorderedLevel = 1;
        for (Paragraph paragraph : paragraphs) {

            // 累加缩进值作为宽度
            int width = 0;
            List<EffectContent<Integer>> indentMarks = Effects.INDENTATION.collectSpans(editable, paragraph, SpanCollectMode.EXACT);
            if (!indentMarks.isEmpty()) {
                for (EffectContent<Integer> c : indentMarks) {
                    width += c.getValue();
                }
            }

            levelWidths.put(unorderedLevel, width);

            List<EffectContent<BulletData>> marks = collectSpans(editable, paragraph, SpanCollectMode.SPAN_FLAGS);

            BulletData outputData = BulletHelper.INSTANCE.resolveBullet(output, marks);

            spanProcessor.addSpans(marks, paragraph);

            // A selected or flagged paragraph takes its bullet state from output alone, so
            // choosing a non-number type drops its number; any other paragraph keeps a bullet only
            // if it already had marks.
            boolean createBullet = !marks.isEmpty();
            // isBulletNeeded 使用从 0 开始的段落下标
            if (paragraph.isSelected(selection) || isBulletNeeded(editor, unorderedLevel - 1, selection, output)) {
                // 段落被选中或需要更新，判断output和createBullet
                createBullet = isOrderedBullet(output);

            }

            if (createBullet) {
                // The last earlier paragraph whose width is not greater than this one decides the
                // number: a shallower one restarts at 1, and an equal one continues its counter,
                // or restarts at 1 if it had none. With widths 0, 0, 20, 0 the counters become 1,
                // 2, 1, 3, because the deeper third paragraph is ignored when the fourth is
                // numbered.
                int counter = 1;

                // 采用循环计算各列表数字，缩进更深的段落不影响计数
                for (int i = 1; i < unorderedLevel; i++) {
                    int timerWidth = levelWidths.get(i);
                    int timerValue = levelCounters.get(i);

                    if (timerWidth < width) {
                        counter = 1;

                    } else if (timerWidth == width) {
                        if (timerValue != 0) {
                            counter = timerValue + 1;

                        } else {
                            counter = 1;
                        }

                    }
                }
                levelCounters.put(unorderedLevel, counter);

                String suffix = String.valueOf(counter);

                int id = Helper.nextId();
                BulletedParagraph listItem = new BulletedParagraph(paragraph, id, outputData, suffix, 0);
                listItem.legacy = true;
                spanProcessor.addSpan(listItem, paragraph);

                applyToOtherEffects(editable, paragraph);

            }

            unorderedLevel++;
        }

        spanProcessor.applySpans(editable);
    }

}
