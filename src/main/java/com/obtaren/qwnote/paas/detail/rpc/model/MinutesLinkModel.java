/*
 * Holds a link record with sixteen fields, each set by decode from the position that equals its
 * FieldIndex. Positions outside 1 to 16 fall through to the default branch and change nothing.
 * Values are cast straight to the field type, so a Long sent where a String is expected throws
 * ClassCastException, while null clears the field.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesLinkModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long linkId;

    @FieldIndex(2)
    public String owner;

    @FieldIndex(3)
    public String modifier;

    @FieldIndex(4)
    public String url;

    @FieldIndex(5)
    public String title;

    /**
     * gmtCreate and gmtModified are stored as the delivered Long values, with no conversion or
     * range check.
     */
    @FieldIndex(6)
    public Long gmtCreate;

    @FieldIndex(7)
    public Long gmtModified;

    @FieldIndex(8)
    public String docType;

    @FieldIndex(9)
    public String ownerNick;

    @FieldIndex(10)
    public String ownerAvatar;

    @FieldIndex(11)
    public String modifierNick;

    @FieldIndex(12)
    public String modifierAvatar;

    @FieldIndex(13)
    public String authMediaId;

    /**
     * type is a String here, unlike the Integer type field of MinutesMarkModel, so the two cannot
     * be assigned to each other.
     */
    @FieldIndex(14)
    public String type;

    @FieldIndex(15)
    public List<String> shareUsers;

    @FieldIndex(16)
    public String iconUrl;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.linkId = (Long) args;
                break;
            case 2:
                this.owner = (String) args;
                break;
            case 3:
                this.modifier = (String) args;
                break;
            case 4:
                this.url = (String) args;
                break;
            case 5:
                this.title = (String) args;
                break;
            case 6:
                this.gmtCreate = (Long) args;
                break;
            case 7:
                this.gmtModified = (Long) args;
                break;
            case 8:
                this.docType = (String) args;
                break;
            case 9:
                this.ownerNick = (String) args;
                break;
            case 10:
                this.ownerAvatar = (String) args;
                break;
            case 11:
                this.modifierNick = (String) args;
                break;
            case 12:
                this.modifierAvatar = (String) args;
                break;
            case 13:
                this.authMediaId = (String) args;
                break;
            case 14:
                this.type = (String) args;
                break;
            case 15:
                // Unchecked cast of the list; its String elements are checked only when read.
                this.shareUsers = (List<String>) args;
                break;
            case 16:
                this.iconUrl = (String) args;
                break;
            default:
                break;
        }
    }
}
