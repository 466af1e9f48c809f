/*
 * Describes one SIM card slot: its display name, phone number, slot index, presence state and
 * subscription id. Its toString reports everything except the number's digits.
 */
package com.alibaba.android.dingtalkbase.models;

public class SIMCardSlotInfo {
    /**
     * Values for simState; the no-argument constructor starts at STATE_PRESENT.
     */
    public static final int STATE_PRESENT = 1;
    public static final int STATE_ABSENT = 0;

    public String displayName;
    public String number;
    public int slotId;
    public int simState;
    public int subscriptionId;


    /**
     * The defaults give an unknown slot index of -1 but mark the card as present; subscriptionId
     * stays 0.
     */
    public SIMCardSlotInfo() {
        this.slotId = -1;
        this.displayName = null;
        this.number = null;
        this.simState = 1;
    }


    public SIMCardSlotInfo(String displayName, String number, int slotId, int simState, int subscriptionId) {
        this.displayName = displayName;
        this.number = number;
        this.slotId = slotId;
        this.simState = simState;
        this.subscriptionId = subscriptionId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getNumber() {
        return this.number;
    }

    public int getSimState() {
        return this.simState;
    }

    public int getSlotId() {
        return this.slotId;
    }

    public int getSubscriptionId() {
        return this.subscriptionId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSimState(int simState) {
        this.simState = simState;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    @Override
    public String toString() {
        String name = this.displayName;
        StringBuilder builder = new StringBuilder();
        builder.append("SIMCardSlotInfo{displayName='");
        builder.append(name);
        builder.append('\'');
        builder.append(", slotId=");
        builder.append(this.slotId);
        builder.append(", simState=");
        builder.append(this.simState);
        // Only the length of the number is printed, never its digits, and a null number prints as
        // 0. Example: number "12345" gives "number len=5".
        builder.append(", number len=");
        String currentNumber = this.number;
        Object numberLength;
        if (currentNumber != null) {
            numberLength = currentNumber.length();
        } else {
            numberLength = "0";
        }

        builder.append(numberLength);
        builder.append('}');
        // The trailing newline puts consecutive slot descriptions on separate lines when they are
        // joined.
        builder.append("\n");
        return builder.toString();
    }
}
