/*
 * One button of a function alert, with a name, style, schema, separate mobile schema and string
 * attributes, decoded from indexes 1 to 5. It uses the same indexes as MoziActionInfoModel for
 * schema, mobileSchema and attributes: 2, 4 and 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziFunctionAlertButtonModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String name;
    @FieldIndex(2)
    public String schema;
    @FieldIndex(3)
    public String style;
    @FieldIndex(4)
    public String mobileSchema;
    @FieldIndex(5)
    public Map<String, String> attributes;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                name = (String) obj;
                break;
            }
            case 2: {
                schema = (String) obj;
                break;
            }
            case 3: {
                style = (String) obj;
                break;
            }
            case 4: {
                mobileSchema = (String) obj;
                break;
            }
            case 5: {
                attributes = (Map<String, String>) obj;
                break;
            }
        }
    }
}
