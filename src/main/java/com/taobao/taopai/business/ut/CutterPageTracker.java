/*
 * Reports clicks on the video import cut page through one shared tracker. Each method names one
 * event and passes the params to PageTracker's sending helpers.
 */
package com.taobao.taopai.business.ut;

import com.taobao.taopai.business.common.model.TaopaiParams;

import java.util.HashMap;

import unnamed.PageTracker;

public class CutterPageTracker extends PageTracker {
    public static final CutterPageTracker INSTANCE = new CutterPageTracker();

    public static final String SPM_ID = "a211fk.12544048";

    public CutterPageTracker() {
        super("Page_VideoImportCut", SPM_ID);
    }

    public void trackSureClick(TaopaiParams taopaiParams) {
        sendEvent("VideoImportCut_Sure", taopaiParams);
    }

    public void trackDeleteVideo(TaopaiParams taopaiParams) {
        sendEvent("deletevideo", taopaiParams);
    }

    public void trackRotateVideo(TaopaiParams taopaiParams) {
        sendEvent("rotatevideo", taopaiParams);
    }

    // maps the frame mode flag (1, 2, 4, 8) to the reported "Frameswitch" value
    public void trackFrameSwitch(TaopaiParams taopaiParams, int frameMode) {
        HashMap<String, String> args = new HashMap<String, String>();
        // Mode 1 sends "1", 2 sends "2", 4 sends "0" and 8 sends "3". Any other mode still sends
        // the sizevideo event, but with an empty property map.
        if (frameMode != 1) {
            if (frameMode != 2) {
                if (frameMode != 4){
                    if (frameMode == 8) {
                        args.put("Frameswitch", "3");
                    }
                } else {
                    args.put("Frameswitch", "0");
                }
            } else {
                args.put("Frameswitch", "2");
            }
        } else {
            args.put("Frameswitch", "1");
        }
        sendEventWithProperties("sizevideo", taopaiParams, args);
    }

    public void trackSplitVideo(TaopaiParams taopaiParams) {
        sendEvent("splitevideo", taopaiParams);
    }
}
