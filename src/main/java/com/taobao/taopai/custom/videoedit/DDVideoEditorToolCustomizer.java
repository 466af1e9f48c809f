/*
 * Editor customizer that offers a single tool, "DDFilter", which createTool turns into a
 * FilterPanelPlugin built from the given config; every other name gives null. getEditorConfig
 * builds the editor layout from a JSON literal with biz "default" and two bottomToolSet groups,
 * Cut and Filter, each shown as PopupSqueeze and holding one Panel module ("cut-panel" and
 * "filter-panel"). Each group's display name comes from a string resource.
 */
package com.taobao.taopai.custom.videoedit;

import android.content.Context;

import com.taobao.taopai.business.R;
import com.taobao.taopai.custom.api.edit.EditorVideoCustomizer;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import unnamed.EditorTool;
import unnamed.FilterPanelPlugin;

public class DDVideoEditorToolCustomizer extends EditorVideoCustomizer {
    public static final String FILTER_TOOL_NAME = "DDFilter";
    /**
     * getToolNames returns this same set instance, so any change a caller makes to it changes the
     * tools this customizer reports.
     */
    public final HashSet<String> toolNames = new HashSet<>();

    public DDVideoEditorToolCustomizer() {
        toolNames.add(FILTER_TOOL_NAME);
    }

    @Override
    public Set<String> getToolNames() {
        return toolNames;
    }

    @Override
    public EditorTool createTool(String name, JSONObject config) {
        if (FILTER_TOOL_NAME.equals(name)) {
            // The config is passed through as given, including null.
            return new FilterPanelPlugin(config);
        } else {
            return null;
        }
    }

    @Override
    public String getCustomizerName() {
        return null;
    }

    @Override
    public void prepare() {

    }

    @Override
    public JSONObject getEditorConfig(Context context) {
        JSONObject moduleObj = null;
        // Each replace runs on its own group fragment before concatenation, so it touches only
        // that group's name literal. A resource string containing a double quote would end the
        // JSON string early, and parsing would then fail.
        try {
            // group names are placeholders replaced by the localized strings
            String defConf = " {"
                    + "\"biz\":\"default\""
                    + ",  \"groups\":["
                    + ("     {       \"name\":\"剪裁\""
                    + ",       \"category\":\"bottomToolSet\""
                    + ",       \"showType\":\"PopupSqueeze\""
                    + ",       \"icon\":\"@resid:icon_edittool_cut\""
                    + ",       \"group\":\"Cut\""
                    + ",       \"modules\":[ "
                    + "        {\n"
                    + "           \"name\":\"cut-panel\""
                    + ",           \"type\":\"Panel\"} "
                    + "      ] }").replace("剪裁", context.getString(R.string.taopai_edit_clip))
                    + (",     {       \"name\":\"滤镜\""
                    + ",       \"category\":\"bottomToolSet\""
                    + ",       \"showType\":\"PopupSqueeze\""
                    + ",       \"icon\":\"@resid:icon_edittool_filter\""
                    + ",       \"group\":\"Filter\""
                    + ",       \"modules\":[ "
                    + "        {"
                    + "           \"name\":\"filter-panel\""
                    + ",           \"type\":\"Panel\"} "
                    + "      ] }").replace("滤镜", context.getString(R.string.taopai_edit_filter))
                    + "]}";
            // The result holds a "groups" array whose Cut entry comes first, then Filter.
            moduleObj = new JSONObject(defConf);
        } catch (Exception e) {
            // Any exception, such as a parse failure or a missing resource, gives null without
            // logging.
            return null;
        }
        return moduleObj;
    }
}
