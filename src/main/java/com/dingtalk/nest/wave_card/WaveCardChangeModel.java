/*
 * Pairs a card instance id with the card's unique key string. The empty constructor leaves the id
 * 0 and the key null, and both fields are public.
 */
package com.dingtalk.nest.wave_card;

import unnamed.KeyBuilder;

public final class WaveCardChangeModel {

    public WaveCardChangeModel(long cardInstanceId, String cardUniqueKey) {
        this.cardInstanceId = cardInstanceId;
        this.cardUniqueKey = cardUniqueKey;
    }

    public long getCardInstanceId() {
        return this.cardInstanceId;
    }

    public String getCardUniqueKey() {
        return this.cardUniqueKey;
    }

    @Override
    public String toString() {
        // The key and the "}" string are handed to KeyBuilder.finish instead of being appended
        // here.
        return KeyBuilder.finish(new StringBuilder("WaveCardChangeModel{cardInstanceId=").append(cardInstanceId)
                .append(",cardUniqueKey="), cardUniqueKey, "}");
    }

    public WaveCardChangeModel() {}

    public long cardInstanceId = 0L;
    public String cardUniqueKey;

}
