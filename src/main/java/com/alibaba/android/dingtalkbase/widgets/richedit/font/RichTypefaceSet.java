/*
 * A TreeSet of RichTypeface with lookup by font name: contains(String) sets the name on one reused
 * probe and asks the TreeSet, so a match follows the set's ordering, and get then scans for an
 * equal name.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.font;

import java.util.TreeSet;

import unnamed.RichTypeface;

public class RichTypefaceSet extends TreeSet<RichTypeface> {
    private RichTypeface probe = new RichTypeface(0);

    public boolean contains(String o) {
        probe.setName(o);
        return contains(probe);
    }

    public RichTypeface get(String fontname) {
        if (contains(fontname)) {
            for (RichTypeface typeface : this) {
                if (typeface.getName().equals(fontname)) {
                    return typeface;
                }
            }
        }
        return null;
    }
}
