/*
 * Routes satellite calls to either the Tiantong or the Beidou interface, both created once per
 * manager, based on the static slot and type that configure stores. Configure must therefore run
 * first; until then both hold -1 and routed calls fall back to logging, -1, false or nothing.
 * Because the fields are static, configuring one manager changes routing for every instance. Image
 * compression and supervision always go to the Tiantong interface, whatever type is configured.
 */
package com.xiaomi.satellite;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import unnamed.LogUtil2;
import unnamed.TextEditListener;

public class MiuiSatelliteManager {
    public static final int STATUS_ACTIVE = 1;

    //Satellite Type
    public static final int TYPE_NONE = 0;
    /**
     * Only TYPE_TIANTONG and TYPE_BEIDOU have branches below. Configuring TYPE_NONE or TYPE_THIRD
     * returns false and leaves every routed call on its fallback.
     */
    public static final int TYPE_THIRD = 3;
    public static final int TYPE_BEIDOU = 2;
    public static final int TYPE_TIANTONG = 1;

    public static String TAG = "MiuiSatelliteManager";
    public TiantongSatelliteInterface tiantongInterface;
    public BeidouSatelliteInterface beidouInterface;
    /**
     * -1 marks the unconfigured state that registerListener and refreshState check for.
     */
    public static int currentSlotId = -1;
    public static int currentSatelliteType = -1;

    public MiuiSatelliteManager(Context context){
        tiantongInterface = new TiantongSatelliteInterface(context);
        beidouInterface = new BeidouSatelliteInterface(context);
    }

    public int compressJpgData(String inPath, String outPath) {
        Log.d(TAG,"start compressJpgForSatelliteData");
        int ret = tiantongInterface.compressJpgForSatellite(inPath, outPath);
        LogUtil2.logDebug("compressJpgForSatelliteData finish! ret = ", ret, TAG);
        return ret;
    }

    /**
     * The new manager's constructor resets the shared static list before loading, so repeated
     * calls do not pile up entries. A device reporting zero slots yields null.
     */
    public ArrayList<MiuiSimInfo> getAvailableSatSimCards() {
        Log.d(TAG,"start getAvailableSatSimCards");
        //null没有可用的SIM卡;否则有可用的SIM卡，且多个SIM卡时多张卡片
        MiuiSimInfoManager miuiSimInfoManager = new MiuiSimInfoManager();
        miuiSimInfoManager.loadAvailableSimCards();
        return miuiSimInfoManager.getSimInfoList();
    }

    /**
     * The argument is not consulted. Only a Beidou configuration can answer true, and that answer
     * comes from the Beidou interface's isAvailable.
     */
    public boolean isSupported(int satelliteType ) {
        if(currentSatelliteType == MiuiSatelliteManager.TYPE_BEIDOU) {
            return this.beidouInterface.isAvailable();
        }
        return false;
    }

    /**
     * Not gated on the configured type: it always asks the Beidou interface.
     */
    public int getStatus() {
        return this.beidouInterface.getSatelliteStatus();
    }

    /**
     * Under a Beidou configuration, arguments 0 and 1 both return the Beidou satellite count and
     * any other value gives -1; for example, getSatelliteState(2) returns -1.
     */
    public int getSatelliteState(int satelliteType) {
        if(currentSatelliteType == MiuiSatelliteManager.TYPE_BEIDOU) {
            if(satelliteType == 0){
                return this.beidouInterface.getSatelliteCount();
            } else if(satelliteType == 1){
                return this.beidouInterface.getSatelliteCount();
            } else
                return -1;
        }
        return -1;
    }

    public int requestSatelliteService(int feature, PendingIntent pendingIntent) {
        if(currentSatelliteType == MiuiSatelliteManager.TYPE_BEIDOU) {
            return this.beidouInterface.sendRequest(feature,pendingIntent);
        }
        return -1;
    }

    public void registerListener(Executor executor, TextEditListener textEditListener) {
        if(currentSlotId == -1){
            Log.d(MiuiSatelliteManager.TAG, "Invalid Sim slot id");
        } else {
            if(currentSatelliteType == MiuiSatelliteManager.TYPE_TIANTONG) {
                this.tiantongInterface.registerCallback(executor,textEditListener);
            } else if(currentSatelliteType == MiuiSatelliteManager.TYPE_BEIDOU) {
                this.beidouInterface.registerCallback(executor,textEditListener);
            }
        }
    }

    /**
     * Unlike registerListener, no slot check is made here. The Tiantong path sends a plain SMS and
     * drops latitude and longitude, while the Beidou path passes them on.
     */
    public void sendMessage(String destAddr, String scAddr, String text, double latitude, double longitude, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        if(currentSatelliteType == MiuiSatelliteManager.TYPE_TIANTONG) {
            this.tiantongInterface.sendSms(destAddr,scAddr,text,sentIntent,deliveryIntent);
        } else if(currentSatelliteType == MiuiSatelliteManager.TYPE_BEIDOU) {
            this.beidouInterface.sendLocationMessage(destAddr, scAddr, text, latitude, longitude, sentIntent, deliveryIntent);
        }
    }

    /**
     * Slot and type are stored before dispatch, so even a call with an unrouted type replaces the
     * previous configuration. The result is whatever the chosen interface's setSlotId returns.
     */
    public boolean configure(int slotId, boolean updatePreference, int satelliteType) {
        currentSlotId = slotId;
        currentSatelliteType = satelliteType;
        if(satelliteType == TYPE_TIANTONG){
            return this.tiantongInterface.setSlotId(slotId, updatePreference);
        } else if(satelliteType == TYPE_BEIDOU) {
            return this.beidouInterface.setSlotId(slotId, updatePreference);
        }
        return false;
    }

    public int superviseData(String inPath, String outPath) {
        Log.d(TAG,"start surperviseForSatelliteData");
        int ret = this.tiantongInterface.superviseSatellite(inPath, outPath);
        LogUtil2.logDebug("surperviseForSatelliteData finish! ret = ", ret, TAG);
        return ret;
    }

    /**
     * Refreshing here means calling stop on the configured interface.
     */
    public void refreshState() {
        if(currentSlotId == -1){
            Log.d(MiuiSatelliteManager.TAG, "Invalid Sim slot id");
        } else {
            if(currentSatelliteType == MiuiSatelliteManager.TYPE_TIANTONG) {
                this.tiantongInterface.stop();
            } else if(currentSatelliteType == MiuiSatelliteManager.TYPE_BEIDOU) {
                this.beidouInterface.stop();
            }
        }
    }
}
