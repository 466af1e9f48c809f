/*
 * Summarizes visits with a total count, the avatars to display and whether any visit record
 * exists. decode sets these from ids 1 to 3.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Java serialization of an instance also needs the list in displayAvatars and its AvatarInfoModel
 * elements to be serializable. Otherwise writing throws NotSerializableException.
 */
public final class VisitSummaryModel implements IntPayloadDecoder , Serializable{

    /**
     * 总访问数
     */
    @FieldIndex(1)
    public Integer totalCount;

    /**
     * 展示的头像
     */
    @FieldIndex(2)
    public List<AvatarInfoModel> displayAvatars;

    /**
     * 是否有访问记录
     */
    @FieldIndex(3)
    public Boolean hasVisitRecord;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                totalCount = (Integer) o;
                break;
            case 2:
                displayAvatars = (List<AvatarInfoModel>) o;
                break;
            case 3:
                hasVisitRecord = (Boolean) o;
                break;
            default:
                break;
        }
    }
}
