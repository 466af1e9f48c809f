/*
 * Carries a summary-change notice: the id of the card instance whose summary changed and its new
 * summary text, with getters and a toString.
 */
package com.dingtalk.nest.wave_card;

/**
 * 摘要变化通知model
 *
 */
public final class WaveCardSummaryChangeModel
{

    /**
     * property definitions
     * <pre>
     * cardInstanceId
     * summary
     * </pre>
     */


    public long cardInstanceId = 0;
    public String summary;


    public WaveCardSummaryChangeModel(long cardInstanceId, String summary) {
        this.cardInstanceId = cardInstanceId;
        this.summary = summary;
    }

    public long getCardInstanceId() {
        return cardInstanceId;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public String toString() {
        return "WaveCardSummaryChangeModel{" +
                "cardInstanceId=" + cardInstanceId +
                ",summary=" + summary +
                "}";
    }

    /**
     * Leaves cardInstanceId at 0 and summary null until they are set.
     */
    public WaveCardSummaryChangeModel() {
    }
}
