/*
 * Collects one MiuiSimInfo per phone slot reported by the imported vendor TelephonyManager and
 * keeps them in a static list shared by every instance. Each constructor call replaces that list
 * with an empty one, which is what keeps loads through fresh instances from accumulating entries.
 */
package com.xiaomi.satellite;

import android.util.Log;

import java.util.ArrayList;

import miui.telephony.TelephonyManager;

public class MiuiSimInfoManager {

    public static ArrayList<MiuiSimInfo> simInfoList = new ArrayList<>();
    public static String TAG = "MiuiSimInfoManager";

    public MiuiSimInfoManager() {
        simInfoList = new ArrayList<>();
    }

    public void addSimInfo(MiuiSimInfo simInfo) {
        simInfoList.add(simInfo);
    }

    public void clearSimInfo() {
        simInfoList.clear();
    }

    public ArrayList<MiuiSimInfo> loadAvailableSimCards() {
        Log.d(TAG,"getAvailableSatSimCards start.");
        // The slot count is queried on every pass. Each slot is added with satellite type 0, so
        // two slots give entries for slots 0 and 1.
        for(int i = 0; i < getPhoneCount2(); i++) {
            Log.d(TAG,"getAvailableSatSimCards start i = " + i + ";");
            Log.d(TAG,"getAvailableSatSimCards start isSupportSatelliteByCarrier true; i = " + i);
            MiuiSimInfo mMiuiSimInfo = new MiuiSimInfo();
            mMiuiSimInfo.setSlotId(i);
            mMiuiSimInfo.setOperatorName(TelephonyManager.getDefault().getSimOperatorNameForSlot(i));
            mMiuiSimInfo.setPhoneNumber(TelephonyManager.getDefault().getLine1NumberForSlot(i));
            mMiuiSimInfo.setSatelliteType(0);
            simInfoList.add(mMiuiSimInfo);
        }
        return simInfoList;
    }

    public int getPhoneCount2() {
        return TelephonyManager.getDefault().getPhoneCount();
    }

    public ArrayList<MiuiSimInfo> getSimInfoList() {
        // An empty list is reported as null, which callers read as no usable SIM.
        if (simInfoList == null || simInfoList.size() == 0){
            return null;
        }
        return simInfoList;
    }

    public void setSimInfoList(ArrayList<MiuiSimInfo> simInfoList) {
        MiuiSimInfoManager.simInfoList = simInfoList;
    }
}
