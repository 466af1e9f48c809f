/*
 * Records one screen capture event as a type within a scene, filled field by field through decode.
 * The constants are the codes the int fields take: the TYPE_ values for type and the SCENE_ values
 * for sceneType.
 */
package com.alibaba.android.rimet.realm.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class ScreenBehaviorModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public int type;
    @FieldIndex(2)
    public int sceneType;
    @FieldIndex(3)
    public String sceneInfo;
    @FieldIndex(4)
    public String source;
    @FieldIndex(5)
    public String openExt;

    public static final int TYPE_SCREEN_SHOT = 1;
    public static final int TYPE_SCREEN_RECORD = 2;
    public static final int SCENE_CHAT = 1;
    public static final int SCENE_WEB = 2;
    public static final int SCENE_MINIAPP = 3;

    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                // The Integer is unboxed into a primitive field, so a null value throws
                // NullPointerException and the field keeps its previous value; sceneType below
                // behaves the same way.
                type = (Integer) value;
                break;
            case 2:
                sceneType = (Integer) value;
                break;
            case 3:
                sceneInfo = (String) value;
                break;
            case 4:
                source = (String) value;
                break;
            case 5:
                openExt = (String) value;
                break;
            default:
                break;
        }
    }
}
