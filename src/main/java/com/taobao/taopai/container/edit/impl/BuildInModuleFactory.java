/*
 * Registry of the built-in editor tools: it publishes five fixed tool names and builds a tool for
 * a given name and JSON config. Callers are expected to look up getToolNames first and then pass
 * one of those names to createTool.
 */
package com.taobao.taopai.container.edit.impl;

import com.taobao.taopai.container.edit.impl.modules.textlabel.TextLabelModule;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import java.util.Collections;
import unnamed.CutPanelHandler;
import unnamed.EditorTool;
import unnamed.EffectModule;
import unnamed.FilterModule;
import unnamed.MusicModule;
import unnamed.SkillRegistry;

public final class BuildInModuleFactory implements SkillRegistry {
    public final HashSet<String> moduleNames;

    /**
     * A HashSet holds the five names, so iteration order is not insertion order.
     */
    public BuildInModuleFactory() {
        moduleNames = new HashSet<>();
        Collections.addAll(moduleNames, "Cut", "Music", "Label", "Filter");
        moduleNames.add("Effect");
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes the set changes this
     * registry's name list.
     */
    @Override
    public Set<String> getToolNames() {
        return moduleNames;
    }

    /**
     * Matching is exact and case-sensitive; a null or unknown name falls through to null. Label
     * gets only the config, while each other tool also gets the value 0.
     */
    @Override
    public EditorTool createTool(String name, JSONObject config) {
        if ("Cut".equals(name)) {
            return new CutPanelHandler(config, 0);
        }
        else if ("Music".equals(name)) {
            return new MusicModule(config, 0);
        }
        else if ("Label".equals(name)) {
            return new TextLabelModule(config);
        }
        else if ("Filter".equals(name)) {
            return new FilterModule(config, 0);
        }
        else if ("Effect".equals(name)) {
            return new EffectModule(config, 0);
        }
        return null;
    }
}
