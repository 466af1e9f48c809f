/*
 * Describes one extension app in a conference: identifiers and codes, display name, icon and
 * action URLs, default size, desktop and mobile positions, allowed roles, type and description.
 * decode maps indexes 1 to 12 onto these fields following their FieldIndex numbers, so a new field
 * is set through decode only once it has both the annotation and a matching case.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.extension;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfExtensionAppInfo implements IntPayloadDecoder {

    @FieldIndex(1)
    public String          appId;

    @FieldIndex(2)
    public String          coolAppCode;

    @FieldIndex(3)
    public String          appName;

    @FieldIndex(4)
    public String          iconUrl;

    @FieldIndex(5)
    public String          actionUrl;

    /**
     * defaultSize and position are kept as strings exactly as received; no parsing happens here.
     */
    @FieldIndex(6)
    public String          defaultSize;

    @FieldIndex(7)
    public String          position;

    @FieldIndex(8)
    public List<String>    roleList;

    @FieldIndex(9)
    public String          isvAppId;

    @FieldIndex(10)
    public Integer         appType;

    @FieldIndex(11)
    public String          appDescription;

    @FieldIndex(12)
    public String          mobilePosition;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                this.appId = (String)val;
                break;
            case 2:
                this.coolAppCode = (String)val;
                break;
            case 3:
                this.appName = (String)val;
                break;
            case 4:
                this.iconUrl = (String)val;
                break;
            case 5:
                this.actionUrl = (String)val;
                break;
            case 6:
                this.defaultSize = (String)val;
                break;
            case 7:
                this.position = (String)val;
                break;
            case 8:
                // roleList is cast without checking its elements, so non-string entries surface
                // only when read.
                this.roleList = (List<String>)val;
                break;
            case 9:
                this.isvAppId = (String)val;
                break;
            case 10:
                // A value of a different boxed type, such as a Long, makes this cast throw
                // ClassCastException rather than convert.
                this.appType = (Integer)val;
                break;
            case 11:
                this.appDescription = (String)val;
                break;
            case 12:
                this.mobilePosition = (String)val;
                break;
        }
    }
}
