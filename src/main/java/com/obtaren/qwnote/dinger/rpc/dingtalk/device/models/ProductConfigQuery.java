/*
 * Query sent by getProductConfig, holding devServId and pk; decode sets devServId for id 1, pk for
 * id 2, and ignores everything else.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ProductConfigQuery implements IntPayloadDecoder{

    @FieldIndex(value=1)
    public Integer devServId;

    @FieldIndex(value=2)
    public String pk;

    @Override
    public void decode(int fieldId,Object value){
        // A null value simply clears the chosen field.
        switch (fieldId){

            case 1:{
                this.devServId = (Integer)value;
                break;
            }

            case 2:{
                this.pk = (String)value;
                break;
            }
        }
    }
}
