/*
 * Holds a shared list of report payloads, seeded with one flash/setting pair, with membership and
 * lookup done by equals against the stored payloads.
 */
package com.taobao.taopai.dsl.existView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReportPayload;

public class ViewManager {
    public static final String FLASH_KEY = "flash";
    public static final String SETTING_KEY = "setting";
    public static final String PROCESS_KEY = "process";
    public List<ReportPayload> items = new ArrayList<ReportPayload>();
    public ViewManager() {
        addEntry(FLASH_KEY, SETTING_KEY);
    }

    public static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialized.
         */
        public static ViewManager INSTANCE = new ViewManager();
    }

    public static ViewManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean hasItem(String item) {
        return items.contains(item);
    }

    public void addEntry(String container, String item) {
        items.add(new ReportPayload(container, item));
    }

    public ReportPayload findItem(String target) {
        // A target with no match makes indexOf return -1, so get throws IndexOutOfBoundsException.
        return items.get(items.indexOf(target));
    }
}
