/*
 * Request record of twelve public fields, each tagged with a FieldIndex number; decode sets the
 * field whose number matches the given id, so the annotation values and case labels must stay in
 * step when fields are added or renumbered.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.device.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class BindAndActiveModel implements IntPayloadDecoder{

    @FieldIndex(value=1)
    public String corpId;

    @FieldIndex(value=2)
    public String deviceType;

    /**
     * Holds the array reference as assigned, not a copy, so later writes to the caller's array are
     * visible here.
     */
    @FieldIndex(value=3)
    public byte[] activeInfo;

    @FieldIndex(value=4)
    public String desc;

    @FieldIndex(value=5)
    public String nick;

    @FieldIndex(value=6)
    public Integer devServid;

    @FieldIndex(value=7)
    public Long orgid;

    @FieldIndex(value=8)
    public String deviceMac;

    /**
     * Boxed, so it stays null until set; unboxing it into a boolean while null throws
     * NullPointerException.
     */
    @FieldIndex(value=9)
    public Boolean noCheckAdmin;

    @FieldIndex(value=10)
    public Integer bindTargetType;

    @FieldIndex(value=11)
    public String bindTargetId;

    @FieldIndex(value=12)
    public String from;

    @Override
    public void decode(int fieldId,Object value){
        // Each case casts value to its field's exact type: decode(6, Integer.valueOf(3)) sets
        // devServid to 3, decode(6, 3L) throws ClassCastException because a Long is not an
        // Integer, a null value is stored as null, and ids outside 1 to 12 match no case and
        // change nothing.
        switch (fieldId){

            case 1:{
                this.corpId = (String)value;
                break;
            }

            case 2:{
                this.deviceType = (String)value;
                break;
            }

            case 3:{
                this.activeInfo = (byte[])value;
                break;
            }

            case 4:{
                this.desc = (String)value;
                break;
            }

            case 5:{
                this.nick = (String)value;
                break;
            }

            case 6:{
                this.devServid = (Integer)value;
                break;
            }

            case 7:{
                this.orgid = (Long)value;
                break;
            }

            case 8:{
                this.deviceMac = (String)value;
                break;
            }

            case 9:{
                this.noCheckAdmin = (Boolean)value;
                break;
            }

            case 10:{
                this.bindTargetType = (Integer)value;
                break;
            }

            case 11:{
                this.bindTargetId = (String)value;
                break;
            }

            case 12:{
                this.from = (String)value;
                break;
            }
        }
    }
}
