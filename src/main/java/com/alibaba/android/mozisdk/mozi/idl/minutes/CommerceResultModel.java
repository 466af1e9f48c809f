/*
 * Holds one commerce result, filled in field by field: a caller passes decode an index and a
 * payload, and the index picks which public field receives the cast value, matching the
 * @FieldIndex on that field. Two fields reuse CommerceWallModel, and functionList holds
 * FunctionModel entries.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

final public class CommerceResultModel implements IntPayloadDecoder, Serializable {

    @FieldIndex(1)
    public Boolean bookResult;

    @FieldIndex(2)
    public CommerceWallModel commerceWallModel;

    @FieldIndex(3)
    public Integer type;

    @FieldIndex(4)
    public List<FunctionModel> functionList;

    @FieldIndex(5)
    public CommerceWallModel commerceTipModel;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                bookResult = (Boolean) payload;
                break;
            case 2:
                commerceWallModel = (CommerceWallModel) payload;
                break;
            case 3:
                type = (Integer) payload;
                break;
            case 4:
                // The cast only checks that payload is a List, because element types are erased,
                // so an element of the wrong type fails later when it is read as a FunctionModel.
                functionList = (List<FunctionModel>) payload;
                break;
            case 5:
                commerceTipModel = (CommerceWallModel) payload;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "CommerceResultModel{" +
                "bookResult=" + bookResult +
                ", commerceWallModel=" + commerceWallModel +
                ", type=" + type +
                ", commerceTipModel=" + commerceTipModel +
                '}';
    }

}
