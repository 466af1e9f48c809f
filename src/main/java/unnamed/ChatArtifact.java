/*
 * Holds an artifact as four texts plus an optional unsigned size, and compares, hashes and prints
 * it by value. Every field is public and final and is set once in the constructor.
 */
package unnamed;

import kotlin.ULong;

/**
 * A file or image an answer produced, as the native side sends it: four text fields and an optional size.
 */
public final class ChatArtifact {

    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    /**
     * This is a boxed kotlin.ULong, so it can be null when no size was sent.
     */
    public final ULong optionalNumber;

    public ChatArtifact(String firstText, String secondText, String thirdText, String fourthText, ULong optionalNumber) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.optionalNumber = optionalNumber;
    }

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public String getFourthText() {
        return fourthText;
    }

    public ULong getOptionalNumber() {
        return optionalNumber;
    }

    /**
     * Equal when every one of the five fields matches, each compared through Equality.areEqual.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatArtifact)) {
            return false;
        }
        ChatArtifact that = (ChatArtifact) other;
        return Equality.areEqual(firstText, that.firstText)
                && Equality.areEqual(secondText, that.secondText)
                && Equality.areEqual(thirdText, that.thirdText)
                && Equality.areEqual(fourthText, that.fourthText)
                && Equality.areEqual(optionalNumber, that.optionalNumber);
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and a null field counts as 0. For
     * example, an artifact with all fields null hashes to 0. The same fields feed equals, so equal
     * artifacts hash alike.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + (firstText == null ? 0 : firstText.hashCode());
        result = result * 31 + (secondText == null ? 0 : secondText.hashCode());
        result = result * 31 + (thirdText == null ? 0 : thirdText.hashCode());
        result = result * 31 + (fourthText == null ? 0 : fourthText.hashCode());
        result = result * 31 + (optionalNumber == null ? 0 : optionalNumber.hashCode());
        return result;
    }

    /**
     * Java string concatenation prints a null field as "null".
     */
    @Override
    public String toString() {
        return "ChatArtifact(firstText=" + firstText + ", secondText=" + secondText + ", thirdText=" + thirdText + ", fourthText=" + fourthText + ", optionalNumber=" + optionalNumber + ")";
    }
}
