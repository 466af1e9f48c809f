/*
 * Carries one offline request: the constructor sets the type byte and the two lists, while mCode,
 * mHeaders and mBody stay 0 or null until assigned directly. toString prints every field except
 * mCode and renders the body with Arrays.toString, which prints null for a missing body.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OfflineRequest {
    public List<Long> mWifiList;
    public List<String> mCellList;
    public byte mType;
    public int mCode;
    public HashMap<String, String> mHeaders;
    public byte[] mBody;

    public OfflineRequest(byte type, List<Long> wifiMacs, List<String> baseTrans) {
        this.mType = type;
        this.mWifiList = wifiMacs;
        this.mCellList = baseTrans;
    }

    @Override
    public String toString() {
        return "OfflineRequest{mType=" + this.mType + ", mWifiList=" + this.mWifiList
                + ", mCellList=" + this.mCellList + ", mHeaders=" + this.mHeaders
                 + ", mBody=" + Arrays.toString(this.mBody) + '}';
    }
}
