/*
 * Holds one card's data: instance id, unique key, mini app id, widget name, a summary, a creation
 * time, a version, a string map of view data, and schema data with its own version. The full
 * constructor stores each value as given and keeps the map by reference. The empty constructor
 * leaves the four numeric fields 0 and the rest null.
 */
package com.dingtalk.nest.wave_card;

import java.util.HashMap;

import unnamed.IdFormatter;

public final class WaveCardModel {

    public WaveCardModel(long cardInstanceId, String cardUniqueKey, String miniAppId,
            String widgetName, String summary, long createTime, long version,
            HashMap<String, String> cardViewData, String schemaData, long schemaDataVersion) {
        this.cardInstanceId = cardInstanceId;
        this.cardUniqueKey = cardUniqueKey;
        this.miniAppId = miniAppId;
        this.widgetName = widgetName;
        this.summary = summary;
        this.createTime = createTime;
        // version and schemaDataVersion are set independently: version belongs to the card, and
        // schemaDataVersion goes with schemaData.
        this.version = version;
        this.cardViewData = cardViewData;
        this.schemaData = schemaData;
        this.schemaDataVersion = schemaDataVersion;
    }

    public long getCardInstanceId() {
        return this.cardInstanceId;
    }

    public String getCardUniqueKey() {
        return this.cardUniqueKey;
    }

    public HashMap<String, String> getCardViewData() {
        return this.cardViewData;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getMiniAppId() {
        return this.miniAppId;
    }

    public String getSchemaData() {
        return this.schemaData;
    }

    public long getSchemaDataVersion() {
        return this.schemaDataVersion;
    }

    public String getSummary() {
        return this.summary;
    }

    public long getVersion() {
        return this.version;
    }

    public String getWidgetName() {
        return this.widgetName;
    }

    @Override
    public String toString() {
        // All fields but the last are appended here; schemaDataVersion and the "}" string go to
        // IdFormatter.finish.
        return IdFormatter.finish(new StringBuilder("WaveCardModel{cardInstanceId=").append(cardInstanceId)
                .append(",cardUniqueKey=").append(cardUniqueKey).append(",miniAppId=").append(miniAppId)
                .append(",widgetName=").append(widgetName).append(",summary=").append(summary)
                .append(",createTime=").append(createTime).append(",version=").append(version)
                .append(",cardViewData=").append(cardViewData).append(",schemaData=").append(schemaData)
                .append(",schemaDataVersion="), schemaDataVersion, "}");
    }

    public WaveCardModel() {}

    public long cardInstanceId = 0L;
    public String cardUniqueKey;
    public String miniAppId;
    public String widgetName;
    public String summary;
    /**
     * A plain long with default 0; this class fixes no unit or epoch for it.
     */
    public long createTime = 0L;
    public long version = 0L;
    public HashMap<String, String> cardViewData;
    public String schemaData;
    public long schemaDataVersion = 0L;

}
