/*
 * Bundles the template id, card data string and app id that AutomatorService.sendAICard passes to
 * native code when an AI card is pushed. It is a plain holder: the fields are public, the getters
 * return them, and nothing is validated or defaulted.
 */
package com.dingtalk.nest.unified_app_service;

/**
 * 推送AI互动卡片的配置参数
 */
public final class AICardConfig {
    /**
     *  cardTemplateId    卡片模板id
     */
    public String cardTemplateId;
    /**
     *  cardData  卡片数据
     */
    public String cardData;
    /**
     *  miniAppId         应用id
     */
    public String miniAppId;

    public String getCardData() {
        return cardData;
    }

    public String getCardTemplateId() {
        return cardTemplateId;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    @Override
    public String toString() {
        // Null fields print as "null". For example, an empty instance prints
        // AICardConfig{cardTemplateId=null,cardData=null,miniAppId=null}.
        StringBuilder b = new StringBuilder("AICardConfig{");
        b.append("cardTemplateId=").append(cardTemplateId);
        b.append(",");
        b.append("cardData=").append(cardData);
        b.append(",");
        b.append("miniAppId=").append(miniAppId);
        b.append("}");
        return b.toString();
    }

    /**
     * Stores the three strings as given. Null or empty values are accepted.
     */
    public AICardConfig(String cardTemplateId, String cardData, String miniAppId) {
        this.cardTemplateId = cardTemplateId;
        this.cardData = cardData;
        this.miniAppId = miniAppId;
    }

    public AICardConfig() {
    }
}
