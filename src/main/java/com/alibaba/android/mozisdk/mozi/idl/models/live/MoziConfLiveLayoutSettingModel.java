/*
 * Holds live layout settings, including a list of MoziConfLiveUserPanelModel panels. decode fills
 * them from field numbers 1 to 6, which match each field's @FieldIndex.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 直播布局设置模型
 *
 */
public final class MoziConfLiveLayoutSettingModel implements IntPayloadDecoder {

    /**
     * 直播布局模式
     */
    @FieldIndex(1)
    public String mode;

    @FieldIndex(2)
    public String smallWindowPosition;

    @FieldIndex(3)
    public Integer gridCount;

    @FieldIndex(4)
    public Boolean enableVadBox;

    // 布局面板设置
    @FieldIndex(5)
    public List<MoziConfLiveUserPanelModel> panelList;

    @FieldIndex(6)
    public String screenOrientation;


    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.mode = (String) value;
            } break;
            case 2: {
                this.smallWindowPosition = (String) value;
            } break;
            case 3: {
                // A non-Integer value throws ClassCastException and leaves gridCount as it was,
                // while a null value sets it to null.
                this.gridCount = (Integer) value;
            } break;
            case 4: {
                this.enableVadBox = (Boolean) value;
            } break;
            case 5: {
                // The cast is unchecked, so each panel's type is checked only when it is read from
                // the list.
                this.panelList = (List<MoziConfLiveUserPanelModel>) value;
            } break;
            case 6: {
                this.screenOrientation = (String) value;
            } break;
            default: break;
        }
    }
}
