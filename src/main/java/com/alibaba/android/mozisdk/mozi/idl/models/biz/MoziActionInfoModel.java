/*
 * Describes an action: its type and action name, a schema and a separate mobile schema, an alert
 * with buttons, and free string attributes. decode maps indexes 1 to 6 onto these, with index 3
 * expecting a built MoziFunctionAlertInfoModel. MoziConfLicenseInfoModel and
 * MoziFunctionDetailModel both reference this model.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziActionInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String actionType;
    @FieldIndex(2)
    public String schema;
    @FieldIndex(3)
    public MoziFunctionAlertInfoModel alertInfo;
    @FieldIndex(4)
    public String mobileSchema;
    @FieldIndex(5)
    public Map<String, String> attributes;
    @FieldIndex(6)
    public String action;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                actionType = (String) obj;
                break;
            }
            case 2: {
                schema = (String) obj;
                break;
            }
            case 3: {
                alertInfo = (MoziFunctionAlertInfoModel) obj;
                break;
            }
            case 4: {
                mobileSchema = (String) obj;
                break;
            }
            case 5: {
                // Unchecked cast; keys and values are not checked to be strings until they are
                // read.
                attributes = (Map<String, String>) obj;
                break;
            }
            case 6: {
                action = (String) obj;
                break;
            }
        }
    }
}
