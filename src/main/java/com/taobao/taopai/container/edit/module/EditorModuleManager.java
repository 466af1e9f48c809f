/*
 * Builds the editor's tool groups from a JSON configuration and creates their panels on demand.
 * The constructor registers the customizer from CustomizerManager2 as a provider. loadGroups
 * parses either that customizer's config or the built-in default into GroupInfo objects grouped by
 * category. createPanel later resolves a group to an EditorTool made by the provider registered
 * under the group key, and caches that tool plus one EditorContext per group. setEnvironment must
 * run before createPanel, because the per-group EditorContext comes from host.newEditor() and each
 * module gets params. pauseModule and releaseModule drop a group's EditorContext, while
 * clearHandlers destroys every cached tool.
 */
package com.taobao.taopai.container.edit.module;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.custom.api.edit.EditorVideoCustomizer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnimatedEditorPage;
import unnamed.CustomizerManager2;
import unnamed.EditorArgs;
import unnamed.EditorContext;
import unnamed.EditorTool;
import unnamed.ProjectEditorHolder;
import unnamed.SkillRegistry;

public final class EditorModuleManager {


    public ProjectEditorHolder host;
    public TaopaiParams params;

    public final HashMap<String, Integer> iconResIds = new HashMap<>();
    //由业务提供的服务
    public final HashMap<String, SkillRegistry> providers = new HashMap<>();
    //页面配置
    public final HashMap<String, List<GroupInfo>> groupsByCategory = new HashMap<>();

    /**
     * Keyed by GroupInfo.group, holding the EditorContext shared by every module createPanel
     * builds for that group. An entry is removed on pause or release, so the next createPanel asks
     * the host for a new one.
     */
    public final HashMap<String, EditorContext> moduleViews = new HashMap<>();
    /**
     * Keyed by GroupInfo.group, holding the tool made by the group's provider. Entries survive
     * pause and release and are destroyed only by clearHandlers.
     */
    public final HashMap<String, EditorTool> moduleHandlers = new HashMap<>();

    /**
     * Field initializers, including the maps, run before this body. That lets registerProvider
     * fill providers here, even though customizer is declared further down.
     */
    public EditorModuleManager()
    {
        // An object of another class under id 2 makes the cast throw ClassCastException. A null
        // result skips registration, and loadGroups then falls back to the default config.
        customizer = (EditorVideoCustomizer)CustomizerManager2.getInstance().getCustomizer(2);
        if(customizer != null){
            registerProvider(customizer);
        }
    }

    public EditorVideoCustomizer customizer;

    public static final String DEFAULT_ICON = "icon_default";
    /**
     * JSON_HEAD opens a config object with biz set to default and an open groups array, and
     * JSON_TAIL closes both. Group objects joined by commas fit between them.
     */
    public static final String JSON_HEAD = " {\"biz\":\"default\",  \"groups\":[";
    public static final String JSON_TAIL = "]}";

    /**
     * Each group object gives a display name, a category that addGroup sorts on, a showType, and
     * an icon string resolved by getIconResId. It also gives the group key used for provider and
     * cache lookups, and its modules.
     */
    public static final String FILTER_GROUP_JSON =
            "     {" +
            "       \"name\":\"滤镜\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_filter\"," +
            "       \"group\":\"Filter\"," +
            "       \"modules\":[" +
            "         {" +
            "           \"name\":\"filter-panel\"," +
            "           \"type\":\"Panel\"" +
            "         }" +
            "       ]" +
            "     }";

    public static final String CUT_GROUP_JSON =
            "     {" +
            "       \"name\":\"剪裁\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_cut\"," +
            "       \"group\":\"Cut\"," +
            "       \"modules\":[" +
            "         {\n" +
            "           \"name\":\"cut-panel\"," +
            "           \"type\":\"Panel\"" +
            "         }" +
            "       ]" +
            "     }";

    public static final String MUSIC_GROUP_JSON =
            "     {" +
            "       \"name\":\"音乐\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_music\"," +
            "       \"group\":\"Music\"," +
            "       \"modules\":[\n" +
            "         {\n" +
            "           \"name\":\"music-panel\"," +
            "           \"type\":\"Panel\"" +
            "         }" +
            "       ]" +
            "     }";

    public static final String LABEL_GROUP_JSON =
            "     {" +
            "       \"name\":\"字幕\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_font\"," +
            "       \"group\":\"Label\"," +
            "       \"modules\":[" +
            "         {" +
            "           \"name\":\"label-panel\"," +
            "           \"type\":\"Panel\"" +
            "         }," +
            "         {" +
            "           \"name\":\"label-overlay\"," +
            "           \"type\":\"Overlay\"" +
            "         }" +
            "       ]" +
            "     }";
public static final String EFFECT_GROUP_JSON =
        "     {" +
                "        \"name\":\"特效\"," +
                "       \"category\":\"bottomToolSet\"," +
                "       \"showType\":\"PopupSqueeze\"," +
                "       \"icon\":\"@resid:icon_edittool_effect\"," +
                "       \"group\":\"Effect\"," +
                "       \"modules\":[" +
                "         {" +
                "           \"name\":\"effect-panel\"," +
                "           \"type\":\"Panel\"" +
                "         }" +
                "       ]" +
                "     }";
    /**
     * Unlike the other groups, cover opens a page named by openPageName and has no modules array,
     * so parseGroup leaves its module map empty.
     */
    public static final String COVER_GROUP_JSON =
            "     {" +
                    "        \"name\":\"封面\"," +
                    "       \"category\":\"bottomToolSet\"," +
                    "       \"showType\":\"OpenPage\"," +
                    "       \"openPageName\":\"SelectCover\"," +
                    "       \"icon\":\"@resid:icon_edittool_cover\"," +
                    "       \"group\":\"Cover\"" +
                    "     }";


    /**
     * Holds the same six groups, in the same order, as the separate group constants. loadGroups
     * parses it when the customizer gives no config.
     */
    public static final String DEFAULT_CONFIG_JSON =
        " {\"biz\":\"default\",  \"groups\":[" +
            "     {" +
            "       \"name\":\"滤镜\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_filter\"," +
            "       \"group\":\"Filter\"," +
            "       \"modules\":[" +
            "         {" +
            "           \"name\":\"filter-panel\"," +
            "           \"type\":\"Panel\"" +
            "         }" +
            "       ]" +
            "     }," +
            "     {" +
            "       \"name\":\"剪裁\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_cut\"," +
            "       \"group\":\"Cut\"," +
            "       \"modules\":[" +
            "         {\n" +
            "           \"name\":\"cut-panel\"," +
            "           \"type\":\"Panel\"" +
            "         }" +
            "       ]" +
            "     }," +
            "     {" +
            "       \"name\":\"音乐\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_music\"," +
            "       \"group\":\"Music\"," +
            "       \"modules\":[\n" +
            "         {\n" +
            "           \"name\":\"music-panel\"," +
            "           \"type\":\"Panel\"" +
            "         }" +
            "       ]" +
            "     }," +
            "     {" +
            "       \"name\":\"字幕\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_font\"," +
            "       \"group\":\"Label\"," +
            "       \"modules\":[" +
            "         {" +
            "           \"name\":\"label-panel\"," +
            "           \"type\":\"Panel\"" +
            "         }," +
            "         {" +
            "           \"name\":\"label-overlay\"," +
            "           \"type\":\"Overlay\"" +
            "         }" +
            "       ]" +
            "     }," +
            "     {" +
            "        \"name\":\"特效\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_effect\"," +
            "       \"group\":\"Effect\"," +
            "       \"modules\":[" +
            "         {" +
            "           \"name\":\"effect-panel\"," +
            "           \"type\":\"Panel\"" +
            "         }" +
            "       ]" +
            "     }," +
            "     {" +
            "        \"name\":\"封面\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"OpenPage\"," +
            "       \"openPageName\":\"SelectCover\"," +
            "       \"icon\":\"@resid:icon_edittool_cover\"," +
            "       \"group\":\"Cover\"" +
            "     }" +
            "]}";

    public enum ContentType {
        RESOURCE,
        URL,
        UNKNOWN
    }

    public static ContentType getContentType(String url) {
        if (TextUtils.isEmpty(url)) {
            return ContentType.UNKNOWN;
        } else if (url.startsWith("@resid")) {
            return ContentType.RESOURCE;
        } else if (url.startsWith("@url")) {
            return ContentType.URL;
        }

        return ContentType.URL;
    }

    /**
     * Maps every tool name the provider reports to that provider; a name registered again later
     * points to the later provider. Lookups use GroupInfo.group, so tool names must equal group
     * keys such as "Filter" or "Cut".
     */
    public final void registerProvider(SkillRegistry provider) {
        if (provider == null) {
            return;
        }
        for (String name : provider.getToolNames()) {
            providers.put(name, provider);
        }
    }

    /**
     * Empties moduleViews and calls destroy on each non-null cached tool, then empties
     * moduleHandlers. The next createPanel therefore builds tools from the providers again.
     */
    public final void clearHandlers() {
        moduleViews.clear();
        Set<String> groups = moduleHandlers.keySet();
        for (String group : groups) {
            EditorTool handler = moduleHandlers.get(group);
            if (handler != null) {
                handler.destroy();
            }
        }

        moduleHandlers.clear();
    }

    /**
     * Returns null rather than an empty list for a category with no groups, or before loadGroups
     * has run.
     */
    public final List<GroupInfo> getGroups(String category) {
        return groupsByCategory.get(category);
    }

    public final int getIconResId(String iconId) {
        if (iconResIds.containsKey(iconId)) {
            return iconResIds.get(iconId);
        }

        int resId = CustomizerManager2.getInstance().getResourceId(iconId);
        if(resId == Integer.MIN_VALUE){
            return R.drawable.taopai_icon_edittool_effect;
        }
        return resId;
    }

    /**
     * Returns true when at least one category holds a group. Returns false when parsing throws
     * JSONException or no group was added. Groups are appended, so a second call adds every group
     * again.
     */
    public boolean loadGroups(Context context) {
        // Icons are registered first, so getIconResId can resolve the built-in icon strings once
        // the groups are shown.
        registerIcons();

        try {
            JSONObject jsonConfigs = null;
            if(customizer != null){
                jsonConfigs = customizer.getEditorConfig(context);
            }

            if(jsonConfigs == null){
                jsonConfigs = new JSONObject(DEFAULT_CONFIG_JSON);
            }

            JSONArray groups = jsonConfigs.optJSONArray("groups");
            if (groups != null) {
                for (int i = 0; i < groups.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object; parseGroup then
                    // returns null and addGroup ignores it.
                    addGroup(GroupInfo.parseGroup(groups.optJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            return false;
        }

        return !groupsByCategory.isEmpty();
    }

    /**
     * Resolves a module the way createPanel does, but leaves the caches unchanged: a tool made
     * here from a provider is not stored. This method also does not set editorContext or params on
     * the module.
     */
    public final AnimatedEditorPage findPanel(GroupInfo groupInfo, ModuleInfo moduleInfo) {
        EditorTool handler = null;
        if (moduleHandlers.containsKey(groupInfo.group)) {
            handler = moduleHandlers.get(groupInfo.group);
        } else {
            SkillRegistry provider = providers.get(groupInfo.group);
            if (provider != null) {
                handler = provider.createTool(groupInfo.group, groupInfo.json);
            }
        }
        if (handler != null) {
            EditorArgs module = handler.createModule(moduleInfo.name, moduleInfo.json);
            if (module instanceof AnimatedEditorPage) {
                return (AnimatedEditorPage) module;
            }
        }

        return null;
    }

    public final void registerIcons() {
        iconResIds.put("@resid:icon_edittool_cover", R.drawable.taopai_icon_edittool_cover);
        iconResIds.put("@resid:icon_edittool_effect", R.drawable.taopai_icon_edittool_effect);
        iconResIds.put("@resid:icon_edittool_filter", R.drawable.taopai_icon_edittool_filter);
        iconResIds.put("@resid:icon_edittool_music", R.drawable.taopai_icon_edittool_music);
        iconResIds.put("@resid:icon_edittool_cut", R.drawable.taopai_icon_edittool_cut);
        iconResIds.put("@resid:icon_edittool_font", R.drawable.taopai_icon_edittool_font);
    }

    /**
     * The tool is released but stays cached, so a later createPanel reuses it. The view is
     * released and removed, so a later createPanel gets a new one from host.newEditor().
     */
    public final void releaseModule(GroupInfo groupInfo) {
        EditorTool handler = moduleHandlers.get(groupInfo.group);
        if (handler != null) {
            handler.release();
        }

        EditorContext view = moduleViews.get(groupInfo.group);
        if (view != null) {
            view.release();
        }

        moduleViews.remove(groupInfo.group);
    }

    /**
     * Same as releaseModule but calls pause. The group's view is still removed from the cache
     * rather than kept for resuming.
     */
    public final void pauseModule(GroupInfo groupInfo) {
        EditorTool handler = moduleHandlers.get(groupInfo.group);
        if (handler != null) {
            handler.pause();
        }

        EditorContext view = moduleViews.get(groupInfo.group);
        if (view != null) {
            view.pause();
        }

        moduleViews.remove(groupInfo.group);
    }

    public final void addGroup(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }

        // Reads the raw JSON with a fallback, so a group without "category" goes under "default".
        // The group's category field would be an empty string in that case.
        String category = groupInfo.optString(GroupInfo.CATEGORY, GroupInfo.DEFAULT);
        List<GroupInfo> groups;
        // The LinkedList keeps groups in config order within each category.
        if (groupsByCategory.containsKey(category)) {
            groups = groupsByCategory.get(category);
        } else {
            groups = new LinkedList<>();
            groupsByCategory.put(category, groups);
        }

        groups.add(groupInfo);
    }

    public final void setEnvironment(ProjectEditorHolder host, TaopaiParams taopaiParams) {
        this.host = host;
        this.params = taopaiParams;
    }

    /**
     * The tool comes from the cache, or is made by the group's provider and cached. With no
     * provider, this returns null before anything is cached. A null result from createTool is
     * cached as well, so later calls for that group return null too.
     */
    public final AnimatedEditorPage createPanel(GroupInfo groupInfo, ModuleInfo moduleInfo) {
        EditorTool handler = null;
        if (moduleHandlers.containsKey(groupInfo.group)) {
            handler = moduleHandlers.get(groupInfo.group);
        } else {
            SkillRegistry provider = providers.get(groupInfo.group);
            if (provider == null) {
                return null;
            }
            handler = provider.createTool(groupInfo.group, groupInfo.json);
            moduleHandlers.put(groupInfo.group, handler);
        }

        if (handler != null) {
            // One EditorContext per group, shared by its modules while it stays cached. host must
            // be set through setEnvironment first, or this throws NullPointerException.
            if (!moduleViews.containsKey(groupInfo.group)) {
                moduleViews.put(groupInfo.group, host.newEditor());
            }

            // Each module made here gets the group's context and the params from setEnvironment.
            // Only an AnimatedEditorPage is returned; modules of other types are configured and
            // then not returned.
            EditorArgs arg = handler.createModule(moduleInfo.name, moduleInfo.json);
            arg.editorContext = moduleViews.get(groupInfo.group);
            arg.params = params;
            if (arg instanceof AnimatedEditorPage) {
                return (AnimatedEditorPage) arg;
            }
        }

        return null;
    }

    /**
     * One entry of a group's modules array. It keeps its raw JSON, which is passed on to the
     * tool's createModule.
     */
    public static final class ModuleInfo extends ConfigBase {
        public static final String EDITABLE = "editable";
        public static final String AUTOSHOW = "autoshow";

        public static void parseModules(JSONArray array, HashMap modules) {
            putModules(array, modules);
        }

        public static ModuleInfo fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            return new ModuleInfo(json);
        }

        /**
         * Modules are keyed by type, not name. In the label group, "label-panel" is stored under
         * "Panel" and "label-overlay" under "Overlay". A later module with the same type replaces
         * the earlier one, and entries that are not objects are skipped.
         */
        public static void putModules(JSONArray modules, HashMap<String, ModuleInfo> all) {
            if (modules == null) {
                return;
            }

            for (int i = 0; i < modules.length(); i++) {
                ModuleInfo module = fromJson(modules.optJSONObject(i));
                if (module != null) {
                    all.put(module.type, module);
                }
            }
        }

        public final String name;
        public final String type;

        public ModuleInfo(JSONObject json) {
            super(json);
            name = json.optString("name");
            type = json.optString("type");
        }
    }

    /**
     * Parsed form of one group object. Its fields hold the common keys, while other keys such as
     * icon or openPageName stay readable through the raw JSON in ConfigBase.
     */
    public static final class GroupInfo extends ConfigBase {
        public static final String NAME = "name";
        public static final String CATEGORY = "category";
        public static final String SHOW_TYPE = "showType";
        public static final String ICON = "icon";
        public static final String GROUP = "group";
        public static final String DEFAULT = "default";

        /**
         * Same as parseGroup, so null input also gives null.
         */
        public static GroupInfo fromJson(JSONObject json) {
            return parseGroup(json);
        }

        /**
         * A missing modules array leaves the module map empty, as in the cover group.
         */
        public static GroupInfo parseGroup(JSONObject json) {
            if (json == null) {
                return null;
            }
            JSONArray modules = json.optJSONArray("modules");
            GroupInfo groupInfo = new GroupInfo(json);
            if (modules != null) {
                ModuleInfo.putModules(modules, groupInfo.modules);
            }

            return groupInfo;
        }

        public final String name;
        public final String category;
        public final String showType;
        public final String group;

        public final HashMap<String, ModuleInfo> modules = new HashMap<>();

        public GroupInfo(JSONObject json) {
            super(json);
            this.name = json.optString(NAME);
            this.group = json.optString(GROUP);
            this.category = json.optString(CATEGORY);
            this.showType = json.optString(SHOW_TYPE);
        }

        /**
         * The key is a module type such as "Panel", because putModules stores modules by type.
         */
        public final ModuleInfo getModule(String name) {
            return modules.get(name);
        }
    }

    /**
     * Base for parsed config entries. It keeps the raw JSON plus a separate string map that is
     * filled only through putString.
     */
    public static class ConfigBase {
        public final JSONObject json;
        public final HashMap<String, String> strings = new HashMap<>();

        public ConfigBase(JSONObject json) {
            this.json = json;
        }

        public final void putString(String key, String string) {
            strings.put(key, string);
        }

        /**
         * Reads only the putString map, never the JSON. A key stored with a null value returns
         * null, not the default.
         */
        public final String getOrDefault(String key, String defaultValue) {
            if (strings.containsKey(key)) {
                return strings.get(key);
            }
            return defaultValue;
        }

        /**
         * Reads the raw JSON and returns the default when json is null.
         */
        public final String optString(String key, String defaultValue) {
            if (json == null) {
                return defaultValue;
            }
            return json.optString(key, defaultValue);
        }
    }
}
