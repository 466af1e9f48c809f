/*
 * Holds five string fields keyed by indexes 1 to 5. Decode sets one per call and ignores other
 * indexes, and JSON.parseObject in parseGooglePlayProductCode can also build it from a JSON
 * object.
 */
package com.obtaren.qwnote.rpc.market.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GooglePlayProductCodeResponse implements IntPayloadDecoder {
    @FieldIndex(1)
    public String currentProductCode;

    @FieldIndex(2)
    public String upgradeProductCode;

    @FieldIndex(3)
    public String upgradeMode;

    @FieldIndex(4)
    public String basePlanId;

    @FieldIndex(5)
    public String token;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                // Values are stored untrimmed; trimming happens only in the OrNull readers.
                currentProductCode = (String) o;
                return;
            case 2:
                upgradeProductCode = (String) o;
                return;
            case 3:
                upgradeMode = (String) o;
                return;
            case 4:
                basePlanId = (String) o;
                return;
            case 5:
                token = (String) o;
                return;
            default:
        }
    }
}
