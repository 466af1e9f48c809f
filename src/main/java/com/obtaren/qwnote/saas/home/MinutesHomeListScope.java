/*
 * The two scopes split every selection between them: ALL_RECORDINGS accepts only the AllRecordings
 * singleton and FILTERED accepts all others, so getListScope(s).accepts(s) holds.
 */
package com.obtaren.qwnote.saas.home;

import android.annotation.NonNull;
import unnamed.Unreachable;

public enum MinutesHomeListScope {
    ALL_RECORDINGS,
    FILTERED;

    public final boolean accepts(@NonNull MinutesHomeListSelection minutesHomeListSelection) {
        minutesHomeListSelection.getClass();
        // Dispatches on ordinal, so reordering the constants swaps the branches; selections are
        // compared by reference to the singleton.
        switch (this.ordinal()) {
            case 0:
                return minutesHomeListSelection == MinutesHomeListSelection.AllRecordings.INSTANCE;
            case 1:
                return minutesHomeListSelection != MinutesHomeListSelection.AllRecordings.INSTANCE;
            default:
                Unreachable.throwUnreachable();
                return false;
        }
    }
}
