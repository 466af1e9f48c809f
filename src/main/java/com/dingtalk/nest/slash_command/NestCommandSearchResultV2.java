/*
 * Holds search results like NestCommandSearchResult, except that recommended and commands are
 * lists of lists, each inner list being a group of NestCommandModel entries, while path and apps
 * stay flat. Lists are stored and returned by reference, with no null checks and no copying.
 */
package com.dingtalk.nest.slash_command;

import java.util.ArrayList;

/**
 * 搜索结果
 */
public final class NestCommandSearchResultV2 {
    
    /**
     * The outer list holds groups; for example two groups of three commands give an outer size of
     * 2 with inner sizes 3 and 3.
     */
    public ArrayList<ArrayList<NestCommandModel>> recommended;
    
    public ArrayList<NestCommandModel> path;
    
    public ArrayList<NestCommandModel> apps;
    
    public ArrayList<ArrayList<NestCommandModel>> commands;

    public NestCommandSearchResultV2() {
    }
    
    public NestCommandSearchResultV2(
            ArrayList<ArrayList<NestCommandModel>> recommended,
            ArrayList<NestCommandModel> path,
            ArrayList<NestCommandModel> apps,
            ArrayList<ArrayList<NestCommandModel>> commands) {
        
        this.recommended = recommended;
        this.path = path;
        this.apps = apps;
        this.commands = commands;
    }

    public ArrayList<NestCommandModel> getApps() {
        return apps;
    }

    public ArrayList<ArrayList<NestCommandModel>> getCommands() {
        return commands;
    }

    public ArrayList<NestCommandModel> getPath() {
        return path;
    }

    public ArrayList<ArrayList<NestCommandModel>> getRecommended() {
        return recommended;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NestCommandSearchResultV2{");
        // Nested lists print as [[...], [...]], one bracket pair per group.
        sb.append("recommended=").append(this.recommended).append(",");
        sb.append("path=").append(this.path).append(",");
        sb.append("apps=").append(this.apps).append(",");
        sb.append("commands=").append(this.commands);
        sb.append("}");
        return sb.toString();
    }
    
}
