/*
 * Assembles a fixed JSON configuration for the editor's tool groups from string constants. The
 * header, the six group objects and the footer are joined in fullConfig into one document with a
 * "biz" of "default" and a "groups" array. Each group sets a display name, the "bottomToolSet"
 * category, an icon resource reference, a group key and how it is shown. Most groups use
 * "PopupSqueeze" with a "modules" list of Panel or Overlay entries, while the cover group uses
 * "OpenPage" with an "openPageName" and has no modules.
 */
package com.taobao.taopai.container.edit.module;

/**
 * Holds only static constants. The group strings are fragments and are not valid JSON alone: they
 * are valid only when wrapped by headerPrefix and footerSuffix and separated by commas, as
 * fullConfig does.
 */
public class ModuleContants {



    /**
     * Opens the root object and its "groups" array. It must be paired with footerSuffix, which
     * closes both; the leading space is only whitespace to a JSON parser.
     */
    final public static String headerPrefix = " {\"biz\":\"default\",  \"groups\":[";
    /**
     * Closes the "groups" array and then the root object. Because fullConfig puts commas only
     * between groups, a new group must be added there with a comma before it and none after the
     * last one, or the result stops being valid JSON.
     */
    final public static String footerSuffix = "]}";

    /**
     * 滤镜
     */
    final public static String filterGroup = "     {" +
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

    /**
     * 剪切
     */
    final public static String cutGroup = "     {" +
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

    /**
     * 音乐
     */
    final public static String musicGroup = "     {" +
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

    /**
     * 字幕
     */
    final public static String labelGroup = "     {" +
            "       \"name\":\"字幕\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_font\"," +
            "       \"group\":\"Label\"," +
            "       \"modules\":[" +
            "         {" +
            "           \"name\":\"label-panel\"," +
            "           \"type\":\"Panel\"" +
            "         },"+
            "         {" +
            "           \"name\":\"label-overlay\"," +
            "           \"type\":\"Overlay\"" +
            "         }" +
            "       ]" +
            "     }";

    /**
     * 特效
     */
    final public static String effectGroup = "     {" +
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
     * 封面
     */
    final public static String coverGroup = "     {" +
            "        \"name\":\"封面\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"OpenPage\"," +
            "       \"openPageName\":\"SelectCover\"," +
            "       \"icon\":\"@resid:icon_edittool_cover\"," +
            "       \"group\":\"Cover\"" +
            "     }";
    /**
     * 完整的配置
     */
    final public static String fullConfig = headerPrefix +
            filterGroup + "," +
            cutGroup + "," +
            musicGroup + "," +
            labelGroup + "," +
            effectGroup + "," +
            coverGroup +
            footerSuffix;
}
