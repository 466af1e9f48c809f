package com.hihonor.android.softsim;

import unnamed.SimStatusListener;
import unnamed.SimErrorListener;
import unnamed.ConnectStatusListener;

/**
 * Manages softSim basic operations
 *
 */
public class SoftSimManager {

    /**
     * Always throws RuntimeException, as does every method here.
     */
    public SoftSimManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * SlotInfo
     */
    public static class SlotInfo {
        /**
         * SlotInfo is a static nested class, so it can be created without a SoftSimManager. It
         * pairs a slot id with a channel id, and sendCommand and setChannelState take it to
         * address their target.
         */
        public SlotInfo(final int slotId, final int channelId) {
            throw new RuntimeException("Stub!");
        }

        /**
         * getSlotId
         *
         * @return slotId
         */
        public int getSlotId() {
            throw new RuntimeException("Stub!");
        }

        /**
         * getChannelId
         *
         * @return channel ID
         */
        public int getChannelId() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * transmitApdu
     *
     * @param inputApdu input
     * @param param param
     * @return output
     */
    public byte[] transmitApdu(byte[] inputApdu, byte[] param) {
        throw new RuntimeException("Stub!");
    }

    /**
     * checkResponse
     *
     * @param response response
     * @return output
     */
    public boolean checkResponse(byte[] response) {
        throw new RuntimeException("Stub!");
    }

    /**
     * getTimeRange
     *
     * @param iccid iccid
     * @param imsi1 imsi1
     * @param imsi2 imsi2
     * @return output
     */
    public long getTimeRange(String iccid, final long imsi1, final long imsi2) {
        // imsi1 and imsi2 are passed as long values, while iccid is a String.
        throw new RuntimeException("Stub!");
    }

    /**
     * getIccid
     *
     * @return iccid
     */
    public String getIccid() {
        throw new RuntimeException("Stub!");
    }

    /**
     * getEid
     *
     * @return eid
     */
    public byte[] getEid() {
        // The EID is returned as raw bytes, whereas getIccid returns a String.
        throw new RuntimeException("Stub!");
    }

    /**
     * decodeData
     *
     * @param data data
     * @return byte[]
     */
    public byte[] decodeData(byte[] data) {
        throw new RuntimeException("Stub!");
    }

    /**
     * isSupported
     *
     * @return isSoftSim
     */
    public boolean isSupported() {
        throw new RuntimeException("Stub!");
    }

    /**
     * setApn
     *
     * @param operation operation
     * @param apn apn
     * @param iccid iccid
     * @param apnType apnType
     * @return apn
     */
    public int setApn(ApnOperation operation, String apn, String iccid, int apnType) {
        // The ApnOperation argument selects the action. The outcome comes back as an int.
        throw new RuntimeException("Stub!");
    }


    /**
     * registerCallback
     *
     * @param listener listener
     */
    public void registerCallback(SimStatusListener listener) {
        throw new RuntimeException("Stub!");
    }

    /**
     * unregisterCallback
     *
     * @param listener listener
     */
    public void unregisterCallback(ConnectStatusListener listener) {
        throw new RuntimeException("Stub!");
    }

    /**
     * sendCommand
     *
     * @param slotInfo slotInfo
     * @param commandType commandType
     * @param command command
     * @param listener listener
     */

    public void sendCommand(SlotInfo slotInfo, SimCommandType commandType, byte[] command,
            SimErrorListener listener) {
        // Returns void, so errors reach the caller through the SimErrorListener.
        throw new RuntimeException("Stub!");
    }

    /**
     * setChannelState
     *
     * @param slotInfo slotInfo
     * @param channelState channelState
     * @param listener listener
     */
    public void setChannelState(SlotInfo slotInfo, boolean channelState, SimErrorListener listener) {
        // Returns void like sendCommand, so errors reach the caller through the SimErrorListener.
        throw new RuntimeException("Stub!");
    }

    /**
     * init
     */
    public void init() {
        throw new RuntimeException("Stub!");
    }

    /**
     * release
     */
    public void release() {
        throw new RuntimeException("Stub!");
    }
}
