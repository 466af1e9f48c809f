/*
 * Keeps three lists of Executable checks, keyed by the string constants, and runs them to decide
 * whether a picture or video step may go ahead. One shared instance comes from getInstance, so
 * callers elsewhere register checks with addInterceptor and later query the same lists. The check
 * methods report true only when no registered check intercepts.
 */
package com.taobao.taopai.container.base.interceptor;

import java.util.ArrayList;
import java.util.List;

import unnamed.Executable;

public class CIntercepterEngine {
    public List<Executable> videoInterceptors = new ArrayList<>();
    public List<Executable> picInterceptors = new ArrayList<>();
    public List<Executable> closeInterceptors = new ArrayList<>();

    public static String VIDEO_TYPE = "intercepter_video";
    public static String PIC_TYPE = "intercepter_pic";
    public static String CLOSE_TYPE = "intercepter_close";

    public static class InstanceHolder {

        public static CIntercepterEngine instance = new CIntercepterEngine();
    }

    public static CIntercepterEngine getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Runs the checks in order and stops at the first one whose result is intercepted, so later
     * checks are not executed; an empty list gives true.
     */
    public boolean checkPicIntercepters() {
        for (Executable executable : picInterceptors) {
            if (executable.execute().intercepted) {
                return false;
            }
        }
        return true;
    }


    public boolean checkVideoIntercepters() {
        for (Executable executable : videoInterceptors) {
            if (executable.execute().intercepted) {
                return false;
            }
        }
        return true;
    }


    /**
     * A null key throws NullPointerException from equals; a key matching no constant is ignored,
     * and adding the same executable twice keeps both entries.
     */
    public void addInterceptor(String key, Executable executable) {
        if (executable != null) {
            if (key.equals(VIDEO_TYPE)) {
                videoInterceptors.add(executable);
            }
            if (key.equals(PIC_TYPE)) {
                picInterceptors.add(executable);
            }
            if (key.equals(CLOSE_TYPE)) {
                closeInterceptors.add(executable);
            }
        }
    }

    /**
     * Takes out the first matching entry from each of the three lists, so an executable added
     * twice under one key stays once.
     */
    public void removeInterceptor(Executable executable) {
        if (executable != null) {
            if (videoInterceptors.contains(executable)) {
                videoInterceptors.remove(executable);
            }
            if (picInterceptors.contains(executable)) {
                picInterceptors.remove(executable);
            }
            if (closeInterceptors.contains(executable)) {
                closeInterceptors.remove(executable);
            }
        }
    }
}
