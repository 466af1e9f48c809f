/*
 * Holds guide settings, namely a message, a link URL and two optional Boolean flags, filled
 * through decode, which routes each numbered value to the field whose FieldIndex matches the case.
 * Indexes other than 1 to 4 are ignored, and a value of the wrong type throws ClassCastException.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GuideModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String msg;     // 显示文案
    @FieldIndex(2)
    public String url;     // 跳转链接
    @FieldIndex(3)
    public Boolean showXpn;    // 是否在Portal悬浮显示服务
    @FieldIndex(4)
    public Boolean showGuide;  // 是否出现弹出窗

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.msg = (String)fieldValue;
                break;
            case 2:
                this.url = (String)fieldValue;
                break;
            case 3:
                this.showXpn = (Boolean)fieldValue;
                break;
            case 4:
                this.showGuide = (Boolean)fieldValue;
                break;
        }
    }
}
