/*
 * Holds a recording layout: a mode string, a small-window position, a grid count, two Boolean
 * flags and a list of user panels, set by decode for fields 1 to 6 and left null when not sent.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfRecordLayoutSettingModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String mode;
    @FieldIndex(2)
    public String smallWindowPosition;
    @FieldIndex(3)
    public Integer gridCount;
    @FieldIndex(4)
    public Boolean enableVadBox;
    @FieldIndex(5)
    public List<MoziConfRecordUserPanelModel> panelList;
    @FieldIndex(6)
    public Boolean followHost;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        switch (fieldNumber) {
            case 1:
                mode = (String) cargo;
                break;
            case 2:
                smallWindowPosition = (String) cargo;
                break;
            case 3:
                gridCount = (Integer) cargo;
                break;
            case 4:
                enableVadBox = (Boolean) cargo;
                break;
            case 5:
                // Unchecked cast: only the List is checked, so panels of another type fail later
                // when read.
                panelList = (List<MoziConfRecordUserPanelModel>) cargo;
                break;
            case 6:
                followHost = (Boolean) cargo;
                break;
            default:
                break;
        }
    }
}
