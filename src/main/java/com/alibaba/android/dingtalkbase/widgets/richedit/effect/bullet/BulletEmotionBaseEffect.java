/*
 * Applies emotion bullets for a tag chosen by the subclass. Each applyToSelection pass visits
 * every paragraph, re-adds its collected spans, and adds a span from createEmotionSpan where one
 * is needed. Selected or linked paragraphs get one only when oldData is EMOTION data with a
 * non-empty key equal to getEmotionTag(). Other paragraphs get one when they already have
 * collected spans.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import android.text.Editable;
import android.text.TextUtils;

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
import unnamed.BulletLeadingMargin;
import unnamed.BulletSpan;
import unnamed.EffectContent;
import android.annotation.Nullable;
import android.annotation.NonNull;

public abstract class BulletEmotionBaseEffect<V extends BulletLeadingMargin> extends BulletBaseEffect<V> {

    @Override
    public void applyToSelection(@NonNull RichEditText richEditText, @Nullable Selection selection, @Nullable BulletData oldData) {
        Editable editable = richEditText.getText();
        spanProcessor.clear();
        ArrayList paragraphs = richEditText.getParagraphs();
        int index = 0;
        for (int length = paragraphs.size(); index < length; ++index) {
            Paragraph paragraph = (Paragraph) paragraphs.get(index);
            boolean isSelectedPar = paragraph.isSelected(selection);
            // Unlike BulletEffect, isBulletNeeded runs for every paragraph, selected ones
            // included.
            boolean bulletNeeded = isBulletNeeded(richEditText, index, selection, oldData);

            List<EffectContent<BulletData>> effectSpans = collectSpans(editable, paragraph, SpanCollectMode.SPAN_FLAGS);
            BulletData data = BulletHelper.INSTANCE.resolveBullet(oldData, effectSpans);
            spanProcessor.addSpans(effectSpans, paragraph);

            boolean emotionNeeded = !((ArrayList) effectSpans).isEmpty();

            if (isSelectedPar || bulletNeeded) {
                // 段落已经选中，或者当前段落需要使用历史项目符号
                emotionNeeded = hasEmotionKey(oldData) && TextUtils.equals(oldData != null ? oldData.getEmotionKey() : null, getEmotionTag());
            }

            if (emotionNeeded) {
                // The parameter named oldData in createEmotionSpan receives the data resolved for
                // this paragraph, not the raw oldData.
                BulletSpan bulletSpan = createEmotionSpan(paragraph, Helper.defaultLevel(), data);
                // The span is bound to the editor before the processor takes it.
                bulletSpan.bindEditText(richEditText);
                spanProcessor.addSpan(bulletSpan, paragraph);
                applyToOtherEffects(editable, paragraph);
            }
        }
        spanProcessor.applySpans(editable);
    }

    /**
     * True only for EMOTION data whose key is non-null and non-empty; null data gives false.
     */
    public final boolean hasEmotionKey(BulletData bulletData) {
        BulletTypeEnum bulletType = bulletData != null ? bulletData.getType() : null;
        if (bulletType == BulletTypeEnum.EMOTION) {
            if (!TextUtils.isEmpty(bulletData.getEmotionKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must equal the emotion key exactly for this effect to apply. A null tag would only match a
     * null key, which hasEmotionKey already rules out, so a null tag never applies.
     */
    @Nullable
    public abstract String getEmotionTag();

    /**
     * Called once for each paragraph that gets this emotion; levelLegacy is Helper.defaultLevel()
     * from applyToSelection.
     */
    @NonNull
    public abstract BulletLeadingMargin createEmotionSpan(@NonNull Paragraph paragraph, int levelLegacy, @Nullable BulletData oldData);
}
