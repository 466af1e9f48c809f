/*
 * Tracks a session's Proxible items in a copy-on-write list and registers each one with the shared
 * ProxibleRegistry. An item removes itself from the list when it reports disposal.
 */
package com.alibaba.android.mozisdk.mozi.session;

import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Proxible;
import unnamed.ProxibleRegistry;

public class SessionProxibles {

    public List<Proxible> items = new CopyOnWriteArrayList<Proxible>();

    public static List getItems(SessionProxibles proxibles) {
        return proxibles.items;
    }

    /**
     * Disposes every matching item, not just the first. The iteration runs over a snapshot, so
     * removals by dispose listeners do not disturb the loop.
     */
    public void disposeById(String id) {
        for (Proxible iper : items) {
            if (iper != null && StringUtil.isEqual(iper.getId(), id)) {
                iper.dispose();
            }
        }
    }

    /**
     * Null items are not checked here; add never stores null.
     */
    public void disposeAll() {
        for (Proxible iper : items) {
            iper.dispose();
        }
        items.clear();
    }

    public void add(final Proxible item) {
        if (item == null) {
            return;
        }
        items.add(item);
        // Removing the item on disposal keeps disposed items out of later loops.
        item.setOnDisposeListener(new Runnable() {
            @Override
            public void run() {
                items.remove(item);
            }
        });
        ProxibleRegistry.Companion.getInstance().register(item);
    }
}
