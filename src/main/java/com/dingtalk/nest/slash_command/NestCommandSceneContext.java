/*
 * Pairs a scene with a business id as a mutable value object; the scene defaults to CONVERSATION.
 */
package com.dingtalk.nest.slash_command;

/**
 * 上下文数据
 */
public final class NestCommandSceneContext {
    
    public NestCommandScence sceneCode = NestCommandScence.CONVERSATION;
    
    public String bizId;

    public NestCommandSceneContext() {
    }
    
    public NestCommandSceneContext(
            NestCommandScence sceneCode,
            String bizId) {
        
        // The null check keeps CONVERSATION rather than storing null, so getSceneCode is non-null
        // unless the public field is reassigned.
        if(sceneCode != null) {
            this.sceneCode = sceneCode;
        }
        this.bizId = bizId;
    }

    public String getBizId() {
        return bizId;
    }

    public NestCommandScence getSceneCode() {
        return sceneCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NestCommandSceneContext{");
        sb.append("sceneCode=").append(this.sceneCode).append(",");
        sb.append("bizId=").append(this.bizId);
        sb.append("}");
        return sb.toString();
    }
    
}
