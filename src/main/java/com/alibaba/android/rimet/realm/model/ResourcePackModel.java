/*
 * Groups a list of banner resources with two single resources, filled by decode from a field id
 * and a value.
 */
package com.alibaba.android.rimet.realm.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class ResourcePackModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<ResourceModel> bannerList;
    @FieldIndex(2)
    public ResourceModel floatButton;
    @FieldIndex(3)
    public ResourceModel h5dialog;


    @Override
    public void decode(int fieldId, Object value) {
        // Ids 1 to 3 match the FieldIndex numbers, the list cast is unchecked, and any other id
        // falls to the empty default.
        switch (fieldId){
            case 1:
                bannerList = (List<ResourceModel>)value;
                break;
            case 2:
                floatButton = (ResourceModel)value;
                break;
            case 3:
                h5dialog = (ResourceModel)value;
                break;
            default:
                break;
        }
    }
}
