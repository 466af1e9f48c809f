/*
 * Module settings passed to ModuleWaveCard.registerModule: five feature switches and a card cache
 * count. All switches default to false and the count to 0, and the getters and toString read the
 * public fields.
 */
package com.dingtalk.nest.wave_card;

import unnamed.StringBuilderUtil;

public final class WaveCardConfig {

    public WaveCardConfig() {}

    /**
     * Copies each argument as given; nothing is checked, so any cardCacheCount, zero or negative
     * included, is stored as is.
     */
    public WaveCardConfig(boolean enablePreloadWidgetData, boolean enableProcessData, boolean enableSchema,
            boolean enableCheckCardVisible, long cardCacheCount, boolean enableTangle) {
        this.enablePreloadWidgetData = enablePreloadWidgetData;
        this.enableProcessData = enableProcessData;
        this.enableSchema = enableSchema;
        this.enableCheckCardVisible = enableCheckCardVisible;
        this.cardCacheCount = cardCacheCount;
        this.enableTangle = enableTangle;
    }

    public long getCardCacheCount() {
        return this.cardCacheCount;
    }

    public boolean getEnableCheckCardVisible() {
        return this.enableCheckCardVisible;
    }

    public boolean getEnablePreloadWidgetData() {
        return this.enablePreloadWidgetData;
    }

    public boolean getEnableProcessData() {
        return this.enableProcessData;
    }

    public boolean getEnableSchema() {
        return this.enableSchema;
    }

    public boolean getEnableTangle() {
        return this.enableTangle;
    }

    @Override
    public String toString() {
        // The last flag goes to StringBuilderUtil.finish with '}' as a char; the classes that use
        // KeyBuilder.finish pass "}" as a String instead.
        return StringBuilderUtil.finish(new StringBuilder("WaveCardConfig{enablePreloadWidgetData=")
                .append(enablePreloadWidgetData).append(",enableProcessData=").append(enableProcessData)
                .append(",enableSchema=").append(enableSchema).append(",enableCheckCardVisible=")
                .append(enableCheckCardVisible).append(",cardCacheCount=").append(cardCacheCount)
                .append(",enableTangle="), enableTangle, '}');
    }

    public boolean enablePreloadWidgetData = false;
    public boolean enableProcessData = false;
    public boolean enableSchema = false;
    public boolean enableCheckCardVisible = false;
    /**
     * A long with default 0; no range is enforced in this class.
     */
    public long cardCacheCount = 0;
    public boolean enableTangle = false;

}
