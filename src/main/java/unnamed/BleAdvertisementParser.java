/*
 * Parses raw BLE scan records into beacon objects for one 16-bit service UUID. parseBeacon splits
 * the record into PDUs and keeps the service-UUID list PDU and the manufacturer-specific PDU. It
 * checks the type-code bytes against serviceUuid, then reads identifiers, data fields and transmit
 * power at layout offsets inherited from BeaconParser, counted from the manufacturer PDU start.
 * The resulting Beacon becomes a BleBeacon or BleBeaconV2, chosen by its type code and identifier
 * count. The small byte helpers turn identifier bytes into the numbers and text those subclasses
 * hold.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.impl.bluetooth.utils.BleTrace;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.logging.LogManager;
import org.altbeacon.bluetooth.BleAdvertisement;
import org.altbeacon.bluetooth.Pdu;

/**
 * The inherited layout fields read in parseBeacon (type-code, identifier and data offsets and
 * their flags, layout size) are dereferenced without null checks, so they must be configured
 * before parsing; only the power offsets are optional.
 */
public class BleAdvertisementParser extends BeaconParser {
    public static final String TAG = "BleAdvertisementParser";
    /**
     * AD types 0x02 and 0x03 are the incomplete and complete lists of 16-bit service UUIDs in the
     * Bluetooth advertising format; PDUs of either type are the ones matched against serviceUuid.
     */
    public static final byte INCOMPLETE_UUID16_TYPE = 2;
    public static final byte COMPLETE_UUID16_TYPE = 3;
    /**
     * Compared with the type code read from the manufacturer PDU to choose the BleBeacon (1) or
     * BleBeaconV2 (2) conversion.
     */
    public static final int LAYOUT_V1 = 1;
    public static final int LAYOUT_V2 = 2;
    /**
     * Expected service UUID: encoded to the type-code width for matching, and copied onto every
     * returned beacon.
     */
    public int serviceUuid;

    public BleAdvertisementParser(int serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    /**
     * Big-endian unsigned conversion: {0x01, 0xFF} gives 0x01FF = 511.
     */
    public static long bytesToLong(byte[] bytes) {
        long value = 0L;
        for (int i = 0; i < bytes.length; i++) {
            // big-endian: the first byte is the most significant one
            int shift = (bytes.length - 1 - i) * 8;
            // The mask is 255 shifted by the same amount, so a negative byte, sign-extended to all
            // ones by the cast, adds only its own eight bits.
            value |= (long) bytes[i] << shift & 255L << shift;
        }
        return value;
    }

    /**
     * Reads bytes startIndex..endIndex inclusive, reversed first when littleEndian, and renders
     * them as text: 16 bytes become a dashed UUID string, 5 to 15 bytes become 0x plus hex, and 1
     * to 4 bytes become an unsigned decimal. For example bytes 0x01 0x02 give "258" big-endian and
     * "513" little-endian. Long.decode in parseBeacon accepts both the decimal and the 0x form.
     */
    public final String parseIdentifier(byte[] bytes, int startIndex, int endIndex, boolean littleEndian) {
        int lastIndex = endIndex - startIndex;
        int length = lastIndex + 1;
        byte[] ordered = new byte[length];
        if (littleEndian) {
            for (int i = 0; i <= lastIndex; i++) {
                // Mirrors the range so ordered[0] holds its last byte, the most significant one in
                // little-endian order.
                ordered[i] = bytes[startIndex + length - 1 - i];
            }
        } else {
            for (int i = 0; i <= lastIndex; i++) {
                ordered[i] = bytes[startIndex + i];
            }
        }
        if (length >= 5) {
            String hex = bytesToHex(ordered);
            if (length == 16) {
                // Splits the 32 hex digits into the 8-4-4-4-12 groups of the usual UUID text form.
                return new StringBuilder(hex.substring(0, 8)).append("-").append(hex.substring(8, 12)).append("-")
                        .append(hex.substring(12, 16)).append("-").append(hex.substring(16, 20)).append("-")
                        .append(hex.substring(20, 32)).toString();
            }
            return "0x" + hex;
        }
        long value = 0L;
        for (int i = 0; i < length; i++) {
            // Each byte, masked to 0..255, is weighted by 256 to the power of its distance from
            // the last byte, so the result is unsigned: four 0xFF bytes give 4294967295.
            value += (long) (ordered[length - i - 1] & 0xff) * (long) Math.pow(256.0, i * 1.0);
        }
        return Long.toString(value);
    }

    /**
     * Packs the first four bytes big-endian into a signed int: 00 00 01 02 gives 258 and FF FF FF
     * FE gives -2. Later bytes are ignored; fewer than four throw ArrayIndexOutOfBoundsException,
     * which the conversion blocks in parseBeacon catch.
     */
    public final int bytesToInt(byte[] bytes) {
        return bytes[0] << 24 & ~0xffffff | bytes[1] << 16 & 0xff0000 | bytes[2] << 8 & 0xff00 | bytes[3] & 0xff;
    }

    /**
     * Two lowercase hex digits per byte, joined by single spaces with the trailing one trimmed:
     * {0x0A, 0xFF} gives "0a ff", and an empty array gives an empty string.
     */
    public final String formatHexBytes(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            builder.append(String.format("%02x", bytes[i]));
            builder.append(" ");
        }
        return builder.toString().trim();
    }

    /**
     * Reads the first two bytes big-endian as 0..65535: {0x12, 0x34} gives 4660. Later bytes are
     * ignored.
     */
    public final int bytesToUnsignedShort(byte[] bytes) {
        return (bytes[1] & 0xff | (bytes[0] & 0xff) << 8) & 0xffff;
    }

    /**
     * Compares as many bytes as the shorter array holds, starting at each offset, and returns
     * false when that run would pass the end of either array. With a 2-byte target at offset 0 and
     * sourceOffset 5, source[5] and source[6] are compared with target[0] and target[1].
     */
    public final boolean regionMatches(byte[] source, int sourceOffset, byte[] target, int targetOffset) {
        int length;
        if (source.length > target.length) {
            length = target.length;
        } else {
            length = source.length;
        }
        if (sourceOffset + length <= source.length && targetOffset + length <= target.length) {
            for (int i = 0; i < length; i++) {
                if (source[i + sourceOffset] != target[i + targetOffset]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the same array when it already has minLength bytes, else a zero-padded copy of that
     * length; Arrays.copyOf needs API level 9.
     */
    @TargetApi(9)
    public final byte[] copyOfAtLeast(byte[] bytes, int minLength) {
        if (bytes.length >= minLength) {
            return bytes;
        }
        return Arrays.copyOf(bytes, minLength);
    }

    // "aa bb cc" -> "AA:BB:CC"
    public final String toMacFormat(String text) {
        // Null or empty input is returned unchanged instead of throwing.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.trim().toUpperCase().replaceAll(" ", ":");
    }

    /**
     * Returns a BleBeacon, a BleBeaconV2 or null; the passed beacon is filled in and handed to
     * their constructors, never returned itself. Null comes from a missing PDU, a type-code
     * mismatch, a required field beyond the PDU, a type code other than 1 or 2, an identifier
     * count other than 8 or 7, or a failed conversion.
     */
    public Beacon parseBeacon(byte[] scanData, int rssi, BluetoothDevice device, Beacon beacon) {
        byte[] buffer = scanData;
        BleAdvertisement advertisement = new BleAdvertisement(scanData);
        ArrayList<Identifier> identifiers = new ArrayList<>();
        ArrayList<Long> dataFields = new ArrayList<>();
        Pdu manufacturerPdu = null;
        Pdu uuidPdu = null;
        // Only the last PDU of each kind is kept: AD type 2 or 3 becomes uuidPdu, type -1 (0xFF as
        // a signed byte, manufacturer-specific data) becomes manufacturerPdu, and every other type
        // is skipped.
        for (Pdu pdu : (List<Pdu>) advertisement.getPdus()) {
            byte type = pdu.getType();
            if (type != INCOMPLETE_UUID16_TYPE && type != COMPLETE_UUID16_TYPE) {
                if (type == -1) {
                    if (LogManager.isVerboseLoggingEnabled()) {
                        LogManager.d(TAG, "Processing pdu type %02X: %s with startIndex: %d, endIndex: %d",
                                new Object[]{pdu.getType(), bytesToHex(scanData), pdu.getStartIndex(), pdu.getEndIndex()});
                    }
                    manufacturerPdu = pdu;
                    continue;
                }
                if (LogManager.isVerboseLoggingEnabled()) {
                    LogManager.d(TAG, "Ignoring pdu type %02X", new Object[]{pdu.getType()});
                }
                continue;
            }
            if (LogManager.isVerboseLoggingEnabled()) {
                LogManager.d(TAG, "Processing pdu type %02X: %s with startIndex: %d, endIndex: %d",
                        new Object[]{pdu.getType(), bytesToHex(scanData), pdu.getStartIndex(), pdu.getEndIndex()});
            }
            uuidPdu = pdu;
        }
        int startIndex;
        boolean skip;
        Beacon result;
        // Both PDUs are required; if either is missing, the else branch marks the packet skipped.
        if (manufacturerPdu != null && uuidPdu != null) {
            // Encodes serviceUuid into as many bytes as the type-code field spans: offsets 2..3
            // give a 2-byte array.
            byte[] typeCodeBytes = longToByteArray(serviceUuid,
                    mMatchingBeaconTypeCodeEndOffset.intValue() - mMatchingBeaconTypeCodeStartOffset.intValue() + 1,
                    false);
            int uuidStartIndex = uuidPdu.getStartIndex();
            startIndex = manufacturerPdu.getStartIndex();
            // The type code is located relative to the service-UUID PDU, while every later field
            // is counted from the manufacturer PDU start held in startIndex.
            boolean matches = regionMatches(scanData, mMatchingBeaconTypeCodeStartOffset.intValue() + uuidStartIndex,
                    typeCodeBytes, 0);
            if (!matches) {
                skip = true;
                result = null;
            } else {
                if (LogManager.isVerboseLoggingEnabled()) {
                    LogManager.d(TAG, "Bytes are: %s", new Object[]{bytesToHex(scanData)});
                }
                result = beacon;
                skip = false;
            }
            if (matches) {
                // With overflow allowed, a record too short for the whole layout is zero-padded to
                // layoutSize + startIndex so the reads below stay in bounds; scanData itself is
                // untouched and later reads use buffer.
                if (scanData.length <= mLayoutSize.intValue() + startIndex && mAllowPduOverflow) {
                    if (LogManager.isVerboseLoggingEnabled()) {
                        LogManager.d(TAG, "Expanding buffer because it is too short to parse: " + scanData.length
                                + ", needed: " + (mLayoutSize.intValue() + startIndex), new Object[0]);
                    }
                    int neededLength = mLayoutSize.intValue() + startIndex;
                    if (scanData.length < neededLength) {
                        buffer = Arrays.copyOf(scanData, neededLength);
                    }
                }
                // Each identifier falls into one of three cases. A variable-length one reaching
                // past the PDU is cut at the PDU end. A fixed one reaching past it without
                // overflow marks the packet skipped and is left out. Anything else is read whole.
                // The inclusive endIndex is passed to Identifier.fromBytes as endIndex + 1.
                for (int index = 0; index < mIdentifierEndOffsets.size(); index++) {
                    int endIndex = ((Integer) mIdentifierEndOffsets.get(index)).intValue() + startIndex;
                    if (endIndex > manufacturerPdu.getEndIndex()
                            && ((Boolean) mIdentifierVariableLengthFlags.get(index)).booleanValue()) {
                        if (LogManager.isVerboseLoggingEnabled()) {
                            LogManager.d(TAG, "Need to truncate identifier by "
                                    + (endIndex - manufacturerPdu.getEndIndex()), new Object[0]);
                        }
                        identifiers.add(Identifier.fromBytes(buffer,
                                ((Integer) mIdentifierStartOffsets.get(index)).intValue() + startIndex,
                                manufacturerPdu.getEndIndex() + 1,
                                ((Boolean) mIdentifierLittleEndianFlags.get(index)).booleanValue()));
                    } else if (endIndex > manufacturerPdu.getEndIndex() && !mAllowPduOverflow) {
                        if (LogManager.isVerboseLoggingEnabled()) {
                            LogManager.d(TAG, "Cannot parse identifier " + index
                                    + " because PDU is too short.  endIndex: " + endIndex
                                    + " PDU endIndex: " + manufacturerPdu.getEndIndex(), new Object[0]);
                        }
                        skip = true;
                    } else {
                        identifiers.add(Identifier.fromBytes(buffer,
                                ((Integer) mIdentifierStartOffsets.get(index)).intValue() + startIndex,
                                endIndex + 1,
                                ((Boolean) mIdentifierLittleEndianFlags.get(index)).booleanValue()));
                    }
                }
                // Data fields never skip the packet: one past the PDU without overflow is stored
                // as 0; otherwise its parseIdentifier text is read back with Long.decode.
                for (int index = 0; index < mDataEndOffsets.size(); index++) {
                    int endIndex = ((Integer) mDataEndOffsets.get(index)).intValue() + startIndex;
                    if (endIndex > manufacturerPdu.getEndIndex() && !mAllowPduOverflow) {
                        if (LogManager.isVerboseLoggingEnabled()) {
                            LogManager.d(TAG, "Cannot parse data field " + index
                                    + " because PDU is too short.  endIndex: " + endIndex
                                    + " PDU endIndex: " + manufacturerPdu.getEndIndex()
                                    + ".  Setting value to 0", new Object[0]);
                        }
                        dataFields.add(new Long(0L));
                    } else {
                        dataFields.add(Long.decode(parseIdentifier(buffer,
                                ((Integer) mDataStartOffsets.get(index)).intValue() + startIndex, endIndex,
                                ((Boolean) mDataLittleEndianFlags.get(index)).booleanValue())));
                    }
                }
                // The power reading plus mDBmCorrection is folded into signed-byte range: raw 0xC5
                // = 197 with correction 0 becomes 197 - 256 = -59. A parse exception is only
                // logged and leaves mTxPower as it was, while a field past the PDU without
                // overflow skips the packet.
                if (mPowerStartOffset != null) {
                    int powerEndIndex = mPowerEndOffset.intValue() + startIndex;
                    try {
                        if (powerEndIndex <= manufacturerPdu.getEndIndex() || mAllowPduOverflow) {
                            int txPower = Integer.parseInt(parseIdentifier(buffer,
                                    mPowerStartOffset.intValue() + startIndex,
                                    mPowerEndOffset.intValue() + startIndex, false)) + mDBmCorrection.intValue();
                            result.mTxPower = txPower > 127 ? txPower - 256 : txPower;
                        } else {
                            skip = true;
                            if (LogManager.isVerboseLoggingEnabled()) {
                                LogManager.d(TAG, "Cannot parse power field because PDU is too short.  endIndex: "
                                        + powerEndIndex + " PDU endIndex: " + manufacturerPdu.getEndIndex(),
                                        new Object[0]);
                            }
                        }
                    } catch (Exception e) {
                        BleTrace.log(TAG,
                                CommonUtils.getAppendString("parse ble data error,", Log.getStackTraceString(e)));
                    }
                }
            }
        } else {
            if (LogManager.isVerboseLoggingEnabled()) {
                LogManager.d(TAG, "No PDUs to process in this packet.", new Object[0]);
            }
            result = beacon;
            startIndex = 0;
            skip = true;
        }
        if (skip) {
            result = null;
        } else {
            result.mServiceUuid = serviceUuid;
            // Setting the inherited mServiceUuid here makes the null check below take its first
            // branch, so result.mServiceUuid ends up as serviceUuid.
            mServiceUuid = (long) serviceUuid;
            // The type code is reread as a decimal from the manufacturer PDU at the configured
            // offsets and selects the conversion below.
            int beaconTypeCode = Integer.parseInt(parseIdentifier(buffer,
                    mMatchingBeaconTypeCodeStartOffset.intValue() + startIndex,
                    mMatchingBeaconTypeCodeEndOffset.intValue() + startIndex, false));
            // The first two manufacturer-PDU bytes, read little-endian, give the manufacturer
            // number: 0x34 0x12 gives 4660.
            int manufacturer = Integer.parseInt(parseIdentifier(buffer, startIndex, startIndex + 1, true));
            String address;
            String name;
            // Without a device, address and name stay null.
            if (device != null) {
                address = device.getAddress();
                name = device.getName();
            } else {
                address = null;
                name = null;
            }
            result.mIdentifiers = identifiers;
            result.mDataFields = dataFields;
            result.mRssi = rssi;
            result.mBeaconTypeCode = beaconTypeCode;
            if (mServiceUuid != null) {
                result.mServiceUuid = (int) mServiceUuid.longValue();
            } else {
                result.mServiceUuid = -1;
            }
            result.mBluetoothAddress = address;
            result.mBluetoothName = name;
            result.mManufacturer = manufacturer;
            result.mParserIdentifier = mIdentifier;
            // Marked multi-frame when extra parsers are attached or the inherited extra-frame flag
            // is set.
            result.mMultiFrameBeacon = extraParsers.size() > 0 || mExtraFrame;
        }
        // Layout 1 needs exactly eight identifiers in fixed order; the 4-byte reads need
        // identifiers of at least four bytes, and any exception, including one from the
        // constructor, is logged and gives null.
        if (result != null && result.mBeaconTypeCode == LAYOUT_V1 && identifiers.size() == 8) {
            try {
                BleBeacon bleBeacon = new BleBeacon(result);
                bleBeacon.companyId = bytesToUnsignedShort(identifiers.get(0).toByteArray());
                bleBeacon.deviceId = bytesToInt(identifiers.get(1).toByteArray());
                bleBeacon.sequenceNumber = bytesToInt(identifiers.get(2).toByteArray());
                bleBeacon.major = bytesToUnsignedShort(identifiers.get(3).toByteArray());
                bleBeacon.minor = bytesToUnsignedShort(identifiers.get(4).toByteArray());
                bleBeacon.status = identifiers.get(5).toByteArray()[0];
                bleBeacon.flags = identifiers.get(6).toByteArray()[0];
                bleBeacon.extraData = identifiers.get(7).toByteArray();
                return bleBeacon;
            } catch (Exception e) {
                BleTrace.log(TAG,
                        CommonUtils.getAppendString("create ble beacon error,", Log.getStackTraceString(e)));
                return null;
            }
        }
        // Layout 2 needs exactly seven identifiers; identifier 4 becomes an upper-case
        // colon-separated address, so bytes 0A FF give "0A:FF".
        if (result != null && result.mBeaconTypeCode == LAYOUT_V2 && identifiers.size() == 7) {
            try {
                BleBeaconV2 beaconV2 = new BleBeaconV2(result, 0);
                // the tx power byte packs two values: the upper bits and the lower six bits
                beaconV2.powerMode = Math.abs((result.mTxPower & 0xff) >> 6);
                beaconV2.powerLevel = result.mTxPower & 0x3f;
                beaconV2.serialNumber = bytesToInt(identifiers.get(0).toByteArray());
                ((BleBeacon) beaconV2).major = bytesToUnsignedShort(identifiers.get(1).toByteArray());
                ((BleBeacon) beaconV2).minor = bytesToUnsignedShort(identifiers.get(2).toByteArray());
                ((BleBeacon) beaconV2).sequenceNumber = bytesToUnsignedShort(identifiers.get(3).toByteArray());
                beaconV2.macAddress = toMacFormat(formatHexBytes(identifiers.get(4).toByteArray()));
                beaconV2.productId = bytesToUnsignedShort(identifiers.get(5).toByteArray());
                beaconV2.version = identifiers.get(6).toByteArray()[0];
                return beaconV2;
            } catch (Exception e) {
                BleTrace.log(TAG,
                        CommonUtils.getAppendString("create ble beacon v2 error,", Log.getStackTraceString(e)));
                return null;
            }
        }
        // Skipped packets, type codes other than 1 and 2, and mismatched identifier counts all end
        // here.
        return null;
    }

    /**
     * Widens the int, so a negative serviceUuid stays negative rather than being read as unsigned.
     */
    public Long getServiceUuidAsLong() {
        return (long) serviceUuid;
    }
}
