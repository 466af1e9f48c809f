/*
 * Request model carrying uuid, cid, a keyword, a scene code and a member count. decode maps
 * indices 1 to 5 onto the fields with the same @FieldIndex and ignores any other index.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GroupAtRequest implements IntPayloadDecoder {

    public static int SCENE_AT = 0;

    public static int SCENE_SEARCH = 1;

    public static int SCENE_SEARCH_ALL = 3;

    @FieldIndex(1)
    public String uuid;
    @FieldIndex(2)
    public String cid;
    @FieldIndex(3)
    public String keyword;
    @FieldIndex(4)
    public Integer scene = SCENE_AT;
    @FieldIndex(5)
    public Integer memberCount;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                uuid = (String) o;
                break;
            case 2:
                cid = (String) o;
                break;
            case 3:
                keyword = (String) o;
                break;
            case 4:
                scene = (Integer) o;
                break;
            case 5:
                memberCount = (Integer) o;
                break;
        }


    }
}
