/*
 * Holds the rights call's result, the HD right flag and the upgrade-note flag. decode fills field
 * 1 or 2 by position and ignores any other position, so a field that never arrives stays null.
 */
package com.alibaba.selrovel.photokit.picker.commercial;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetHDVideoRightsResponse implements IntPayloadDecoder {

    @FieldIndex(1)
    public Boolean haveHdRight;

    @FieldIndex(2)
    public Boolean showUpgradeNote;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
            case 1:
                haveHdRight = (Boolean) value;
                break;
            case 2: {
                showUpgradeNote = (Boolean) value;
            }
            break;
        }
    }
}
