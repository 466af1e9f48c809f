/*
 * Holds four strings, logo, title, desc and link, which decode fills one per call according to
 * index 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RecentDocInfo implements IntPayloadDecoder {
    // String  Logo
    @FieldIndex(1)
    public String logo;

    // String  Title
    @FieldIndex(2)
    public String title;

    // String  Desc
    @FieldIndex(3)
    public String desc;

    // String  Link
    @FieldIndex(4)
    public String link;

    @Override
    public void decode(int nextIndex, Object payload) {
        // Each case returns right after its assignment, so one call sets at most one field.
        // Unknown indexes change nothing.
        switch (nextIndex) {
            case 1:
                logo = (String) payload;
                return;
            case 2:
                title = (String) payload;
                return;
            case 3:
                desc = (String) payload;
                return;
            case 4:
                link = (String) payload;
                return;
            default:
                return;
        }
    }
}
