/*
 * Pairs a decorator type with its text, decoded from indexes 1 and 2. MoziFunctionDetailModel
 * keeps only a decoratorText string at its index 3, not this model.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziFunctionDecoratorModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String decoratorType;
    @FieldIndex(2)
    public String decoratorText;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                decoratorType = (String) obj;
                break;
            }
            case 2: {
                decoratorText = (String) obj;
                break;
            }
        }
    }
}
