/*
 * Carries the company id, interaction type and extra context used to obtain a copilot container or
 * report an API event through CopilotContainerService. It is a plain holder in which type defaults
 * to NONE and the other fields default to null.
 */
package com.dingtalk.nest.unified_app_service;

/**
 * copilot容器上下文
 */
public final class CopilotContainerContext {
    /**
     *  corpId    公司ID
     */
    public String corpId;
    /**
     *  type      交互类型
     */
    public InteractiveType type = InteractiveType.NONE;
    /**
     *  extraContext 附加参数
     */
    public CopilotContainerExtraContext extraContext;

    public String getCorpId() {
        return corpId;
    }

    public CopilotContainerExtraContext getExtraContext() {
        return extraContext;
    }

    public InteractiveType getType() {
        return type;
    }

    @Override
    public String toString() {
        // extraContext prints through its own toString, or as "null" when it is unset.
        StringBuilder b = new StringBuilder("CopilotContainerContext{");
        b.append("corpId=").append(corpId);
        b.append(",");
        b.append("type=").append(type);
        b.append(",");
        b.append("extraContext=").append(extraContext);
        b.append("}");
        return b.toString();
    }

    /**
     * A null type keeps NONE. corpId and extraContext are stored as given, so either may be null.
     */
    public CopilotContainerContext(String corpId, InteractiveType type, CopilotContainerExtraContext extraContext) {
        this.corpId = corpId;
        if (type != null) {
            this.type = type;
        }
        this.extraContext = extraContext;
    }

    public CopilotContainerContext() {
    }
}
