/*
 * Holds one SIM slot's details as offered for satellite use: slot index, operator name, phone
 * number and satellite type, with getters, setters and a readable string form.
 */
package com.xiaomi.satellite;

import unnamed.ToStringHelper2;

public class MiuiSimInfo {

    public int mSlotId;

    public String mOperatorName;
    public String mPhoneNumber;
    public int mSatelliteType;

    /**
     * Arguments are positional: slot, operator name, signal, mnoType, number. The signal value is
     * not stored, and mnoType becomes the satellite type.
     */
    public MiuiSimInfo(int i, String str, int signal, int mnoType, String number) {
        this.mSlotId = i;
        this.mOperatorName = str;
        this.mPhoneNumber = number;
        this.mSatelliteType = mnoType;
    }

    public MiuiSimInfo() {
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public int getSatelliteType(){return mSatelliteType;}

    public int getSlotId() {
        return mSlotId;
    }

    public String getOperatorName() {
        return mOperatorName;
    }

    public void setOperatorName(String str) {
        this.mOperatorName = str;
    }

    public void setPhoneNumber(String str) {
        this.mPhoneNumber = str;
    }

    public void setSatelliteType(int i) {
        this.mSatelliteType = i;
    }

    public void setSlotId(int i) {
        this.mSlotId = i;
    }

    /**
     * Produces MiuiSimInfo{mSlotId=…, mOperatorName='…', mPhoneNumber='…', mSatelliteType=…}. The
     * helper is handed the type and the closing brace to finish the string.
     */
    public String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("MiuiSimInfo{mSlotId=");
        sb2.append(this.mSlotId);
        sb2.append(", mOperatorName='");
        sb2.append(this.mOperatorName);
        sb2.append('\'');
        sb2.append(", mPhoneNumber='");
        sb2.append(this.mPhoneNumber);
        sb2.append('\'');
        sb2.append(", mSatelliteType=");
        return ToStringHelper2.appendAndToString(sb2, this.mSatelliteType, '}');
    }
}
