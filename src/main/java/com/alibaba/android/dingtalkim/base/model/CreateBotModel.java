/*
 * Wire model for a bot creation request: template id, name, icon, target conversation id and
 * extension map. decode fills it tag by tag as the FieldIndex annotations number the fields.
 * fromCreateBotObject builds it from a CreateBotObject, the reverse of
 * CreateBotObject.fromIDLModel.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class CreateBotModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long templateId;

    @FieldIndex(2)
    public String name;

    @FieldIndex(3)
    public String icon;

    @FieldIndex(4)
    public String cid;

    @FieldIndex(5)
    public Map<String, String> extension;

    @Override
    public void decode(int tag, Object value) {
        switch( tag ) {
            case 1:
                templateId = (Long)value;
                break;
            case 2:
                name = (String)value;
                break;
            case 3:
                icon = (String)value;
                break;
            case 4:
                cid = (String)value;
                break;
            case 5:
                // The cast checks only that the value is a Map; the key and value types are not
                // verified here.
                extension = (Map<String,String>)value;
                break;
        }
    }
    public static CreateBotModel fromCreateBotObject(CreateBotObject createBotObject) {
        if (createBotObject == null) {
            return null;
        }

        CreateBotModel createBotModel = new CreateBotModel();

        createBotModel.templateId = createBotObject.mTemplateId;
        createBotModel.name = createBotObject.mName;
        createBotModel.icon = createBotObject.mIcon;
        createBotModel.cid = createBotObject.mCid;
        // The same map instance is shared, so later changes through either object's extension show
        // in both.
        createBotModel.extension = createBotObject.mExtension;

        return createBotModel;
    }
}
