/*
 * Lists the media pick and capture actions; each has its own request code, which choosers use when
 * starting an activity for a result.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.media;

import unnamed.FieldTarget;

public enum MediaAction {
    PICK_PICTURE(10100),
    PICK_VIDEO(10200),
    PICK_AUDIO(10300),
    CAPTURE_PICTURE(10400),
    CAPTURE_VIDEO(10500),
    CAPTURE_AUDIO(10600);

    @FieldTarget
    public final int requestCode;

    MediaAction(int requestCode) {
        this.requestCode = requestCode;
    }
}
