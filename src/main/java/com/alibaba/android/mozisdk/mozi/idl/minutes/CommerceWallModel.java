/*
 * Carries the text, button and picture data of one commerce card, filled in by decode, which maps
 * each index from 1 to 8 onto the field with the same @FieldIndex. It is Serializable and is
 * nested in CommerceResultModel and FunctionModel, so it can be serialized along with the
 * serializable CommerceResultModel.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

final public class CommerceWallModel implements IntPayloadDecoder, Serializable {

    @FieldIndex(1)
    public String title;

    @FieldIndex(2)
    public String desc;

    @FieldIndex(3)
    public String buttonText;

    @FieldIndex(4)
    public String buttonUrl;

    @FieldIndex(5)
    public String lightPicUrl;

    @FieldIndex(6)
    public String darkPicUrl;

    @FieldIndex(7)
    public Integer buttonType;

    @FieldIndex(8)
    public String quotaContext;

    /**
     * An index outside 1 to 8 is ignored and every field keeps its value; a payload of the wrong
     * type for a known index throws ClassCastException, and a null payload clears that field.
     */
    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                title = (String) payload;
                break;
            case 2:
                desc = (String) payload;
                break;
            case 3:
                buttonText = (String) payload;
                break;
            case 4:
                buttonUrl = (String) payload;
                break;
            case 5:
                lightPicUrl = (String) payload;
                break;
            case 6:
                darkPicUrl = (String) payload;
                break;
            case 7:
                // Index 7 is the only one here cast to Integer; every other index expects a
                // String.
                buttonType = (Integer) payload;
                break;
            case 8:
                quotaContext = (String) payload;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "CommerceWallModel{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", buttonUrl='" + buttonUrl + '\'' +
                ", lightPicUrl='" + lightPicUrl + '\'' +
                ", darkPicUrl='" + darkPicUrl + '\'' +
                ", buttonType=" + buttonType +
                ", quotaContext='" + quotaContext + '\'' +
                '}';
    }
}
