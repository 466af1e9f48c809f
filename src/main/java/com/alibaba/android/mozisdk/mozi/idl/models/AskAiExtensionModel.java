/*
 * Holds four string fields that decode fills by index: 1 sets title, 2 sets jumpUrl, 3 sets
 * lightIcon and 4 sets darkIcon. The order of the annotations in the source does not matter, and
 * any other index is ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AskAiExtensionModel implements IntPayloadDecoder {
    @FieldIndex(4)
    public String darkIcon;

    @FieldIndex(2)
    public String jumpUrl;

    @FieldIndex(3)
    public String lightIcon;

    @FieldIndex(1)
    public String title;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.title = (String) obj;
        } else if (i == 2) {
            this.jumpUrl = (String) obj;
        } else if (i == 3) {
            this.lightIcon = (String) obj;
        } else if (i == 4) {
            this.darkIcon = (String) obj;
        }
    }
}
