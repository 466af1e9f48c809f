/*
 * Splits a byte array into a list of Pdu objects once, at construction. parsePdus calls Pdu.f at a
 * running offset and keeps each non-null result; getPdus returns that stored list.
 */
package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.beacon.Pdu;

import java.util.ArrayList;
import java.util.List;

public class BleAdvertisement2{
    public byte[] data;
    public List<Pdu> pdus;
    public static final String TAG = "Bluetooth#BleAdvertisement";

    public BleAdvertisement2(byte[] data) {
        this.data = data;
        pdus = parsePdus();
    }

    public List<Pdu> getPdus() {
        return pdus;
    }

    public final List<Pdu> parsePdus() {
        List<Pdu> pdus = new ArrayList<>();
        int index = 0;

        Pdu pdu;
        do {
            pdu = Pdu.f(data, index);
            if (pdu != null) {
                // Each kept Pdu moves the offset by its b plus one. A null result, or an offset at
                // or past data.length, ends the loop, and any bytes left over are not parsed.
                index += pdu.b + 1;
                pdus.add(pdu);
            }
        } while (pdu != null && index < data.length);

        return pdus;
    }
}
