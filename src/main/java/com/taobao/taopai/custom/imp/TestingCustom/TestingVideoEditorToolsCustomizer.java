/*
 * Editor tools customizer whose only real output is a fixed editor configuration: a JSON object
 * with biz set to default and a groups array of four bottom-toolset tools. Tool names and
 * createTool return null, and prepare does nothing. The configuration is built fresh from string
 * literals on each getEditorConfig call and ignores the context.
 */
package com.taobao.taopai.custom.imp.TestingCustom;

import android.content.Context;

import com.taobao.taopai.custom.api.edit.EditorVideoCustomizer;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EditorTool;

public class TestingVideoEditorToolsCustomizer extends EditorVideoCustomizer {

    @Override
    public String getCustomizerName() {
        return null;
    }

    @Override
    public void prepare() {

    }

    @Override
    public Set<String> getToolNames() {
        return null;
    }

    @Override
    public EditorTool createTool(String groupName, JSONObject eventParams) {
        return null;
    }

    @Override
    public JSONObject getEditorConfig(Context context) {
        try {
            // The literal only sets the starting shape, with biz and an empty groups array. Both
            // keys are overwritten below.
            JSONObject jsonObject = new JSONObject(" {" +
                    "\"biz\":\"default\", " +
                    " " +
                    "\"groups\":[" +
                    "]" +
                    "}");

            // Puts the same value that the literal already parsed.
            jsonObject.put("biz", "default");

            // Filled below with one JSON object per tool.
            JSONArray groups = new JSONArray();

            //test filter
            JSONObject tool1 = new JSONObject("     {" +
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
                    "     }");

            // Each tool has a label name, category bottomToolSet, a showType, an icon string with
            // a @resid: prefix and a group. Panel tools also list modules of type Panel. The
            // embedded \n characters are only whitespace to the JSON parser.
            JSONObject tool2 = new JSONObject("     {" +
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
                    "     }");

            // Its group Cut is the same name that the testing hub fragment sends as module_name.
            JSONObject tool3 = new JSONObject("     {" +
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
                    "     }");

            // Unlike the panel tools, this entry has no modules. Its showType is OpenPage, and
            // openPageName names the page to open.
            JSONObject tool4 = new JSONObject("     {" +
                    "        \"name\":\"封面\"," +
                    "       \"category\":\"bottomToolSet\"," +
                    "       \"showType\":\"OpenPage\"," +
                    "       \"openPageName\":\"SelectCover\"," +
                    "       \"icon\":\"@resid:icon_edittool_cover\"," +
                    "       \"group\":\"Cover\"" +
                    "     }");

            // JSONArray.put appends, so the groups stay in the order Filter, Music, Cut, Cover.
            groups.put(tool1);
            groups.put(tool2);
            groups.put(tool3);
            groups.put(tool4);

            // Replaces the empty groups array parsed from the base literal.
            jsonObject.put("groups", groups);

            return jsonObject;

        } catch (JSONException jsonE) {
        }

        // Reached only when a literal fails to parse or a put throws JSONException. The exception
        // is dropped and the caller gets null.
        return null;
    }
}
