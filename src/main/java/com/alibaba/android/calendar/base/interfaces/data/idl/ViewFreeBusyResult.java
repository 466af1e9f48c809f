/*
 * Holds the free/busy view URL taken from a decoded payload and hands it out through
 * getViewFreeBusyUrl.
 */
package com.alibaba.android.calendar.base.interfaces.data.idl;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.KeyBuilder;

public final class ViewFreeBusyResult implements IntPayloadDecoder, Serializable {

    private static final long serialVersionUID = -182154836222911790L;

    @FieldIndex(1)
    public String viewFreeBusyUrl;

    @Override
    public void decode(int fieldIndex, Object value) {
        // Indices other than 1 leave viewFreeBusyUrl as it was, so it stays null if index 1 never
        // arrives.
        if (fieldIndex != 1) {
            return;
        }
        viewFreeBusyUrl = (String) value;
    }

    public String getViewFreeBusyUrl() {
        return viewFreeBusyUrl;
    }

    @Override
    public String toString() {
        // The prefix and the URL go to KeyBuilder.build together with the closing text, and the
        // String it builds is returned.
        return KeyBuilder.build(new StringBuilder("ViewFreeBusyResult{viewFreeBusyUrl='"), viewFreeBusyUrl, "'}");
    }
}
