/*
 * Applies list bullets. Each applyToSelection pass re-adds every paragraph's collected spans and
 * adds a ListBulletSpan to paragraphs that already have spans. A selected or linked paragraph gets
 * one only when oldData is LIST data.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import android.text.Editable;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Helper;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.util.ArrayList;
import java.util.List;

import unnamed.BulletHelper;
import unnamed.EffectContent;
import unnamed.ListBulletSpan;

public class BulletEffect extends BulletBaseEffect<ListBulletSpan> {

    /**
     * True only for non-null data of type LIST.
     */
    @Override
    public boolean isListData(BulletData data) {
        return data != null && data.getType() == BulletTypeEnum.LIST;
    }

    @Override
    public void applyToSelection(RichEditText richEditText, Selection selection, BulletData oldData) {
        Editable editable = richEditText.getText();
        spanProcessor.clear();
        ArrayList paragraphs = richEditText.getParagraphs();
        int index = 0;
        for (int length = paragraphs.size(); index < length; ++index) {
            Paragraph paragraph = (Paragraph) paragraphs.get(index);
            List<EffectContent<BulletData>> effectSpans = collectSpans(editable, paragraph, SpanCollectMode.SPAN_FLAGS);
            // The data resolved for this paragraph is what the new span receives.
            BulletData data = BulletHelper.INSTANCE.resolveBullet(oldData, effectSpans);
            spanProcessor.addSpans(effectSpans, paragraph);

            // By default a paragraph gets a bullet only if it already has collected spans.
            boolean bulletNeeded = !((ArrayList) effectSpans).isEmpty();
            // Because of short-circuiting, isBulletNeeded runs only for unselected paragraphs. For
            // selected or linked ones the answer becomes isListData(oldData), so non-list data
            // gives them no new ListBulletSpan.
            if (paragraph.isSelected(selection) || isBulletNeeded(richEditText, index, selection, oldData)) {
                bulletNeeded = isListData(oldData);
            }


            if (bulletNeeded) {
                ListBulletSpan bulletSpan = new ListBulletSpan(paragraph, Helper.defaultLevel(), data);
                spanProcessor.addSpan(bulletSpan, paragraph);
                applyToOtherEffects(editable, paragraph);
            }
        }
        // All spans are applied in one call after every paragraph has been visited.
        spanProcessor.applySpans(editable);
    }
}
