/*
 * Describes one function entry: a key and a value, optional decorator and hover text, and a
 * CommerceWallModel. Lists of these entries fill CommerceResultModel.functionList.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

final public class FunctionModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String functionKey;

    @FieldIndex(2)
    public String functionValue;

    @FieldIndex(3)
    public String decoratorText;

    @FieldIndex(4)
    public String hoverText;

    @FieldIndex(5)
    public CommerceWallModel commerceWallModel;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                functionKey = (String) payload;
                break;
            case 2:
                functionValue = (String) payload;
                break;
            case 3:
                decoratorText = (String) payload;
                break;
            case 4:
                hoverText = (String) payload;
                break;
            case 5:
                // The nested wall model is stored by reference, so the same CommerceWallModel type
                // backs both this entry and the result's wall and tip fields.
                commerceWallModel = (CommerceWallModel) payload;
                break;
            default:
                break;
        }
    }
}
