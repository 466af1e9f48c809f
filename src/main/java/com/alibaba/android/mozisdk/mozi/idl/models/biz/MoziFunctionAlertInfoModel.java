/*
 * Alert content for a function: a title, a message and a list of MoziFunctionAlertButtonModel
 * buttons, taken from indexes 1 to 3. MoziActionInfoModel holds one at its index 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziFunctionAlertInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String title;
    @FieldIndex(2)
    public String msg;
    @FieldIndex(3)
    public List<MoziFunctionAlertButtonModel> buttons;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                title = (String) obj;
                break;
            }
            case 2: {
                msg = (String) obj;
                break;
            }
            case 3: {
                buttons = (List<MoziFunctionAlertButtonModel>) obj;
                break;
            }
        }
    }
}
