/*
 * Groups six independent user settings into one model: nick lock, inner-org member tag, create and
 * join restrictions, and cloud and local recording. decode stores each one by field number as an
 * already-built object. No setting depends on another, and any setting the payload leaves out
 * stays null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserSettingModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public LockNickSetting lockNickSetting;
    @FieldIndex(value = 2)
    public InnerOrgMemberTagSetting innerOrgMemberTagSetting;
    @FieldIndex(value = 3)
    public DisableCreateConfSettingDTO disableCreateConfSetting;
    @FieldIndex(value = 4)
    public DisableJoinOuterOrgConfSettingDTO disableJoinOuterOrgConfSettingDTO;
    @FieldIndex(value = 5)
    public CloudRecordSettingDTO cloudRecordSetting;
    @FieldIndex(value = 6)
    public LocalRecordSettingDTO localRecordSetting;

    /**
     * Each case casts to one concrete settings class. A value of any other class throws
     * ClassCastException and leaves the earlier fields assigned, so a failure partway through can
     * leave the model partly filled.
     */
    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                lockNickSetting = (LockNickSetting) o;
                break;
            }
            case 2: {
                innerOrgMemberTagSetting = (InnerOrgMemberTagSetting) o;
                break;
            }
            case 3: {
                disableCreateConfSetting = (DisableCreateConfSettingDTO) o;
                break;
            }
            case 4: {
                // This field's name keeps the DTO suffix, unlike its siblings. It is still field
                // 4, like the others, only because of its annotation and case number.
                disableJoinOuterOrgConfSettingDTO = (DisableJoinOuterOrgConfSettingDTO) o;
                break;
            }
            case 5: {
                cloudRecordSetting = (CloudRecordSettingDTO) o;
                break;
            }
            case 6: {
                localRecordSetting = (LocalRecordSettingDTO) o;
                break;
            }
        }
    }
}
