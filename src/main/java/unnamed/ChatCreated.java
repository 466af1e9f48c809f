/*
 * Holds a created chat as three texts, any of them possibly null, and compares, hashes and prints
 * it by value.
 */
package unnamed;

/**
 * A created chat as the native side reports it: a primary text and two optional texts.
 */
public final class ChatCreated {

    public final String primaryText;
    public final String secondaryText;
    public final String tertiaryText;

    public ChatCreated(String primaryText, String secondaryText, String tertiaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getTertiaryText() {
        return tertiaryText;
    }

    /**
     * Equal when all three texts match through Equality.areEqual.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatCreated)) {
            return false;
        }
        ChatCreated that = (ChatCreated) other;
        return Equality.areEqual(primaryText, that.primaryText)
                && Equality.areEqual(secondaryText, that.secondaryText)
                && Equality.areEqual(tertiaryText, that.tertiaryText);
    }

    /**
     * Folds the texts in order with multiplier 31. Worked example: primaryText "a" and the others
     * null gives 97, then 97*31=3007, then 3007*31=93217.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + (primaryText == null ? 0 : primaryText.hashCode());
        result = result * 31 + (secondaryText == null ? 0 : secondaryText.hashCode());
        result = result * 31 + (tertiaryText == null ? 0 : tertiaryText.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatCreated(primaryText=" + primaryText + ", secondaryText=" + secondaryText + ", tertiaryText=" + tertiaryText + ")";
    }
}
