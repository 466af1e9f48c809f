/*
 * Maps a sticker action type code to its tip text: codes 0 to 3 each pick one tp_action_tip string
 * resource, and any other code returns an empty string without touching the resources.
 */
package com.taobao.taopai.business.record;

import android.content.res.Resources;

import com.taobao.taopai.business.R;

public class StickerUsageBinding {
    public static String getActionTipText(Resources resources,int actionType){
        int stringId;
        switch (actionType){
            case 0:
                stringId = R.string.tp_action_tip_open_mouse;
                break;
            case 1:
                stringId = R.string.tp_action_tip_eye_brow;
                break;
            case 2:
                stringId = R.string.tp_action_tip_blink;
                break;
            case 3:
                stringId = R.string.tp_action_tip_nod_head;
                break;
            default:
                return "";
        }
        return resources.getString(stringId);
    }
}
