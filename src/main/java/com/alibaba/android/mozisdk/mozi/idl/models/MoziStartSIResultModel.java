/*
 * Holds the page address returned after starting SI. decode sets pageUrl from index 1 as a String
 * and ignores every other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziStartSIResultModel implements IntPayloadDecoder {

    /**
     * 需要展示的页面地址
     */
    @FieldIndex(1)
    public String pageUrl;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                pageUrl = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
