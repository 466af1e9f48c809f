/*
 * Holds an app link string, a list of RecentDocInfo entries, and an Integer page number and page
 * size. decode sets each one by index 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RecentDocGetVO implements IntPayloadDecoder {
    // String  AppLink
    @FieldIndex(1)
    public String appLink;

    // List<RecentDocInfo>  RecentDocList
    @FieldIndex(2)
    public List<RecentDocInfo> recentDocList;

    // int  PageNum
    @FieldIndex(3)
    public Integer pageNum;

    // int  PageSize
    @FieldIndex(4)
    public Integer pageSize;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                appLink = (String) payload;
                return;
            case 2:
                // The list reference is stored as passed. Its element type is unchecked until an
                // element is read as a RecentDocInfo.
                recentDocList = (List<RecentDocInfo>) payload;
                return;
            case 3:
                pageNum = (Integer) payload;
                return;
            case 4:
                pageSize = (Integer) payload;
                return;
            default:
                return;
        }
    }
}
