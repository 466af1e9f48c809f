/*
 * Groups the commands found by a search into four flat lists named recommended, path, apps and
 * commands. The constructor stores the caller's lists by reference without copying or null checks,
 * so any list may be null and later edits to a passed list show through the getters.
 * NestCommandSearchResultV2 differs by nesting recommended and commands one level deeper.
 */
package com.dingtalk.nest.slash_command;

import java.util.ArrayList;

/**
 * 搜索结果
 */
public final class NestCommandSearchResult {
    
    public ArrayList<NestCommandModel> recommended;
    
    public ArrayList<NestCommandModel> path;
    
    public ArrayList<NestCommandModel> apps;
    
    public ArrayList<NestCommandModel> commands;

    public NestCommandSearchResult() {
    }
    
    public NestCommandSearchResult(
            ArrayList<NestCommandModel> recommended,
            ArrayList<NestCommandModel> path,
            ArrayList<NestCommandModel> apps,
            ArrayList<NestCommandModel> commands) {
        
        this.recommended = recommended;
        this.path = path;
        this.apps = apps;
        this.commands = commands;
    }

    public ArrayList<NestCommandModel> getApps() {
        return apps;
    }

    public ArrayList<NestCommandModel> getCommands() {
        return commands;
    }

    public ArrayList<NestCommandModel> getPath() {
        return path;
    }

    public ArrayList<NestCommandModel> getRecommended() {
        return recommended;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NestCommandSearchResult{");
        // ArrayList.toString prints each element through NestCommandModel.toString, so the text
        // grows with every command held; a null list prints as null.
        sb.append("recommended=").append(this.recommended).append(",");
        sb.append("path=").append(this.path).append(",");
        sb.append("apps=").append(this.apps).append(",");
        sb.append("commands=").append(this.commands);
        sb.append("}");
        return sb.toString();
    }
    
}
