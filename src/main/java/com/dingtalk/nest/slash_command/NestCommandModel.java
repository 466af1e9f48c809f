/*
 * Describes one slash command: its id, localized name and description, icon, light and dark font
 * colors, parent id, scheme URL, parameter settings and how it is executed. The full constructor
 * copies every argument but swaps a null commandType or actionType for the field defaults, so
 * those two stay non-null unless someone writes the public fields directly. Instances travel in
 * ArrayLists, both into NestCommandModule.setCustomCommands and inside the search result classes.
 */
package com.dingtalk.nest.slash_command;

import unnamed.CommandCallback;

public final class NestCommandModel {
    
    public String commandId;
    
    /**
     * Defaults to COMMAND, and the constructor keeps this value when it is given null.
     */
    public NestCommandType commandType = NestCommandType.COMMAND;
    
    public NestI18nModel commandName;
    
    public NestI18nModel desc;
    
    public NestAppIconModel icon;
    
    public String fontColor;
    
    public String fontColorDark;
    
    /**
     * Links to a parent only by a plain string id; nothing here checks that such a command exists.
     */
    public String parentId;
    
    public String schemeUrl;
    
    /**
     * Defaults to 0 with no range enforced.
     */
    public int paramType = 0;
    
    public NestI18nModel paramDesc;
    
    /**
     * Defaults to ACTION_SCHEME, kept when the constructor receives null.
     */
    public NestCommandActionType actionType = NestCommandActionType.ACTION_SCHEME;
    
    /**
     * Stored next to actionType; toString prints this object through its own toString.
     */
    public CommandCallback action;

    public NestCommandModel() {
    }
    
    public NestCommandModel(
            String commandId,
            NestCommandType commandType,
            NestI18nModel commandName,
            NestI18nModel desc,
            NestAppIconModel icon,
            String fontColor,
            String fontColorDark,
            String parentId,
            String schemeUrl,
            int paramType,
            NestI18nModel paramDesc,
            NestCommandActionType actionType,
            CommandCallback action) {
        
        this.commandId = commandId;
        // The null check keeps the initializer's COMMAND default instead of overwriting it with
        // null; without it getCommandType could return null.
        if(commandType != null) {
            this.commandType = commandType;
        }
        this.commandName = commandName;
        this.desc = desc;
        this.icon = icon;
        this.fontColor = fontColor;
        this.fontColorDark = fontColorDark;
        this.parentId = parentId;
        this.schemeUrl = schemeUrl;
        this.paramType = paramType;
        this.paramDesc = paramDesc;
        // Same guard as for commandType, so actionType falls back to ACTION_SCHEME on null.
        if(actionType != null) {
            this.actionType = actionType;
        }
        this.action = action;
    }

    public CommandCallback getAction() {
        return action;
    }

    public NestCommandActionType getActionType() {
        return actionType;
    }

    public String getCommandId() {
        return commandId;
    }

    public NestI18nModel getCommandName() {
        return commandName;
    }

    public NestCommandType getCommandType() {
        return commandType;
    }

    public NestI18nModel getDesc() {
        return desc;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getFontColorDark() {
        return fontColorDark;
    }

    public NestAppIconModel getIcon() {
        return icon;
    }

    public NestI18nModel getParamDesc() {
        return paramDesc;
    }

    public int getParamType() {
        return paramType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    @Override
    public String toString() {
        // Nested models print through their own toString, so the output reads like
        // commandName=NestI18nModel{zhCn=...,enUs=...},icon=NestAppIconModel{...}.
        StringBuilder sb = new StringBuilder();
        sb.append("NestCommandModel{");
        sb.append("commandId=").append(this.commandId).append(",");
        sb.append("commandType=").append(this.commandType).append(",");
        sb.append("commandName=").append(this.commandName).append(",");
        sb.append("desc=").append(this.desc).append(",");
        sb.append("icon=").append(this.icon).append(",");
        sb.append("fontColor=").append(this.fontColor).append(",");
        sb.append("fontColorDark=").append(this.fontColorDark).append(",");
        sb.append("parentId=").append(this.parentId).append(",");
        sb.append("schemeUrl=").append(this.schemeUrl).append(",");
        sb.append("paramType=").append(this.paramType).append(",");
        sb.append("paramDesc=").append(this.paramDesc).append(",");
        sb.append("actionType=").append(this.actionType).append(",");
        sb.append("action=").append(this.action);
        sb.append("}");
        return sb.toString();
    }
    
}
