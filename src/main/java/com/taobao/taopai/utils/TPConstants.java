package com.taobao.taopai.utils;

/**
 * Business-scene names the media editor tells apart.
 */
public class TPConstants {

    /**
     * Whether a biz scene is one of the social content scenes (the onion scenes, "tbonion..." -
     * tbonion, tbonion_rate, tbonion_fitting_room - and the weitao ones, "weitao_..."), which get
     * the social preview pages and supply their own poster image.
     */
    public static boolean isSocialBizScene(String bizScene) {
        return bizScene != null && (bizScene.startsWith("tbonion") || bizScene.startsWith("weitao_"));
    }
}
