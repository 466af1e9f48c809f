/*
 * Pairs a card instance id and a string unique key with the WaveCardParam used to load that card.
 * Fields default to 0 and null, and the full constructor stores each argument as given. toString
 * nests the param's own toString, so printing this object also prints every load parameter.
 */
package com.dingtalk.nest.wave_card;

/**
 * 加载card的动态唯一id
 * <pre>
 * cardInstanceId 默认：0
 * cardUniqueKey 默认：null
 * cardParam
 * </pre>
 */
public final class WaveCardUniqueInfo
{

    /**
     * property definitions
     * <pre>
     * cardInstanceId
     * cardUniqueKey
     * cardParam
     * </pre>
     */

    //默认：0
    public long cardInstanceId = 0;

    //默认：null
    public String cardUniqueKey;

    /**
     * Held by reference; edits to the param object show through here.
     */
    public WaveCardParam cardParam;

    public WaveCardUniqueInfo(long cardInstanceId, String cardUniqueKey, WaveCardParam cardParam) {
        this.cardInstanceId = cardInstanceId;
        this.cardUniqueKey = cardUniqueKey;
        this.cardParam = cardParam;
    }

    public long getCardInstanceId() {
        return cardInstanceId;
    }

    public WaveCardParam getCardParam() {
        return cardParam;
    }

    public String getCardUniqueKey() {
        return cardUniqueKey;
    }

    @Override
    public String toString() {
        return "WaveCardUniqueInfo{" +
                "cardInstanceId=" + cardInstanceId +
                ",cardUniqueKey=" + cardUniqueKey +
                ",cardParam=" + cardParam +
                "}";
    }

    public WaveCardUniqueInfo() {
    }
}
