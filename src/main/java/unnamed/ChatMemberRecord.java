/*
 * An immutable value for one member row. The constructor sets six final fields once, and each can
 * be read directly or through its getter. equals, hashCode and toString use all six fields in
 * declaration order. Nothing checks the three texts for null, and hashCode treats a null text as
 * 0.
 */
package unnamed;

/**
 * A member row of a chat: primary, secondary and optional text and three flags, as the native side sends them.
 */
public final class ChatMemberRecord {

    public final String primaryText;
    public final String secondaryText;
    public final String optionalText;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;

    /**
     * Stores the arguments as given, with no copying or validation, so any of the three texts may
     * be null.
     */
    public ChatMemberRecord(String primaryText, String secondaryText, String optionalText, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.optionalText = optionalText;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getOptionalText() {
        return optionalText;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public boolean isSecondFlag() {
        return secondFlag;
    }

    public boolean isThirdFlag() {
        return thirdFlag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMemberRecord)) {
            return false;
        }
        ChatMemberRecord that = (ChatMemberRecord) other;
        // Two records are equal only when all three texts match and all three flags are the same;
        // the flags are compared with ==.
        return Equality.areEqual(primaryText, that.primaryText)
                && Equality.areEqual(secondaryText, that.secondaryText)
                && Equality.areEqual(optionalText, that.optionalText)
                && firstFlag == that.firstFlag
                && secondFlag == that.secondFlag
                && thirdFlag == that.thirdFlag;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result * 31 + fieldHash, starting from 0. A
        // null text adds 0, and Boolean.hashCode gives 1231 for true and 1237 for false. With all
        // texts null and all flags false, the steps give 1237, 39584 and finally 1228341.
        int result = 0;
        result = result * 31 + (primaryText == null ? 0 : primaryText.hashCode());
        result = result * 31 + (secondaryText == null ? 0 : secondaryText.hashCode());
        result = result * 31 + (optionalText == null ? 0 : optionalText.hashCode());
        result = result * 31 + Boolean.hashCode(firstFlag);
        result = result * 31 + Boolean.hashCode(secondFlag);
        result = result * 31 + Boolean.hashCode(thirdFlag);
        return result;
    }

    @Override
    public String toString() {
        return "ChatMemberRecord(primaryText=" + primaryText + ", secondaryText=" + secondaryText + ", optionalText=" + optionalText + ", firstFlag=" + firstFlag + ", secondFlag=" + secondFlag + ", thirdFlag=" + thirdFlag + ")";
    }
}
