/*
 * Carries per-call settings, a timeout defaulting to 3000 and a scene defaulting to CONVERSATION.
 * It is passed to getCommandServiceWithOption and to the search and run methods of
 * NestCommandService.
 */
package com.dingtalk.nest.slash_command;

public final class NestCommandOption {

    public int timeOut = 3000;

    public NestCommandScence sceneCode = NestCommandScence.CONVERSATION;

    public NestCommandOption() {
    }
    
    public NestCommandOption(
            int timeOut,
            NestCommandScence sceneCode) {
        
        // Stored with no range check, so zero or negative values pass through.
        this.timeOut = timeOut;
        if(sceneCode != null) {
            this.sceneCode = sceneCode;
        }
    }

    public NestCommandScence getSceneCode() {
        return sceneCode;
    }

    public int getTimeOut() {
        return timeOut;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NestCommandOption{");
        sb.append("timeOut=").append(this.timeOut).append(",");
        sb.append("sceneCode=").append(this.sceneCode);
        sb.append("}");
        return sb.toString();
    }
    
}
