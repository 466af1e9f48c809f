/*
 * Describes the widget behind a card instance: its id, mini app id, widget name and an ext map of
 * extra string values. The constructor assigns every argument without checks, and the getters
 * return the stored references.
 */
package com.dingtalk.nest.wave_card;

import java.util.HashMap;

/**
 * 业务卡片信息
 *
 */
public final class WaveCardWidgetInfoModel
{

    /**
     * property definitions
     * <pre>
     * cardInstanceId
     * miniAppId
     * widgetName
     * ext
     * </pre>
     */


    public long cardInstanceId = 0;
    public String miniAppId;
    public String widgetName;
    /**
     * getExt returns this same map instance, so edits made through the getter change this object.
     */
    public HashMap<String,String> ext;


    public WaveCardWidgetInfoModel(long cardInstanceId, String miniAppId, String widgetName, HashMap<String,String> ext) {
        this.cardInstanceId = cardInstanceId;
        this.miniAppId = miniAppId;
        this.widgetName = widgetName;
        this.ext = ext;
    }

    public long getCardInstanceId() {
        return cardInstanceId;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getWidgetName() {
        return widgetName;
    }

    @Override
    public String toString() {
        return "WaveCardWidgetInfoModel{" +
                "cardInstanceId=" + cardInstanceId +
                ",miniAppId=" + miniAppId +
                ",widgetName=" + widgetName +
                ",ext=" + ext +
                "}";
    }

    public WaveCardWidgetInfoModel() {
    }
}
