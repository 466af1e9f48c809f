/*
 * Describes a version entry: its id and name, whether upgrade is enabled, a button label, a
 * service plan id and a resource type name. decode stores each incoming value in the field whose
 * FieldIndex equals the given index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziVersionModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String           versionId;

    @FieldIndex(2)
    public String           versionName;

    @FieldIndex(3)
    public Boolean enableUpgrade;

    @FieldIndex(4)
    public String          buttonName;

    @FieldIndex(5)
    public String          servicePlanId;

    @FieldIndex(6)
    public String          resourceTypeName;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                this.versionId = (String)val;
                break;
            case 2:
                this.versionName = (String)val;
                break;
            case 3:
                // A null value sets enableUpgrade to null, so code that unboxes it to a plain
                // boolean must check for null first.
                this.enableUpgrade = (Boolean)val;
                break;
            case 4:
                this.buttonName = (String)val;
                break;
            case 5:
                this.servicePlanId = (String)val;
                break;
            case 6:
                this.resourceTypeName = (String)val;
                break;
        }
    }
}
