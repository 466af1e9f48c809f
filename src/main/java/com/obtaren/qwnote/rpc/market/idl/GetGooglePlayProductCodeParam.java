/*
 * Holds request parameters: two string codes and three integer cycle values keyed by indexes 1 to
 * 5. Decode fills one per call and ignores other indexes.
 */
package com.obtaren.qwnote.rpc.market.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetGooglePlayProductCodeParam implements IntPayloadDecoder {
    @FieldIndex(1)
    public String articleCode;

    @FieldIndex(2)
    public String itemCode;

    @FieldIndex(3)
    public Integer cycNum;

    @FieldIndex(4)
    public Integer cycUnit;

    @FieldIndex(5)
    public Integer cycType;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                articleCode = (String) o;
                return;
            case 2:
                itemCode = (String) o;
                return;
            case 3:
                // The integer fields accept any Number, narrowed with intValue. A Long 12 becomes
                // 12, a Double 2.7 becomes 2, and a null throws NullPointerException.
                cycNum = ((Number) o).intValue();
                return;
            case 4:
                cycUnit = ((Number) o).intValue();
                return;
            case 5:
                cycType = ((Number) o).intValue();
                return;
            default:
        }
    }
}
