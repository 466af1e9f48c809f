/*
 * Stand-in for the AMap location SDK's support layer, MessageCenter (the maker's location engine, not
 * served). State the host app shares with the engine (process, foreground, navigation,
 * scene, road matching) and commands it sends; with no host feeding it, all stay at their
 * defaults except what the engine itself sends (the IOD command).
 */
package com.amap.location.support.app;

import com.amap.location.support.bean.LocalSemantic;
import com.amap.location.type.location.LocationMatch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageCenter {
    public static final String CMD_APP_IOD = "cmdappiod";

    private static volatile boolean sMainProcess = true;
    private static volatile int sIod = -1;
    private static volatile int sIodConfidence = -1;
    private static final CopyOnWriteArrayList<MessageCenterListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static boolean isMainProcess() {
        return sMainProcess;
    }

    public static void setMainProcess(boolean mainProcess) {
        sMainProcess = mainProcess;
    }

    public static long getMainProcessLastActiveTime() {
        return 0L;
    }

    public static boolean onForeground() {
        return false;
    }

    public static boolean onNavi() {
        return false;
    }

    public static boolean onDriveNavi() {
        return false;
    }

    public static int getScene() {
        return 0;
    }

    public static boolean matchTargetScene(String targetScene) {
        return targetScene != null && ("#".equals(targetScene) || targetScene.contains("#" + getScene() + "#"));
    }

    public static LocalSemantic getLastLocalSemantic() {
        return null;
    }

    public static LocationMatch getLastLocationMatch() {
        return null;
    }

    public static List<LocationMatch> getLastLocationMatchList() {
        return new ArrayList<>();
    }

    public static int getIod() {
        return sIod;
    }

    public static int getIodConfidence() {
        return sIodConfidence;
    }

    public static void addStatListener(MessageCenterListener listener) {
        if (listener != null) {
            LISTENERS.addIfAbsent(listener);
        }
    }

    public static void removeStatListener(MessageCenterListener listener) {
        LISTENERS.remove(listener);
    }

    /** The IOD command stores the engine's indoor/outdoor verdict; other commands are not known. */
    public static void sendCommand(String command, int arg1, int arg2, Object obj) {
        if (CMD_APP_IOD.equals(command)) {
            sIod = arg1;
            sIodConfidence = arg2;
        }
    }
}
