/*
 * A value holding four texts. The constructor stores them as given, and any of them may be null.
 * equals, hashCode and toString use all four by position, so the same texts in different positions
 * make an unequal record unless those texts are identical.
 */
package unnamed;

/**
 * Four text fields of a chat record, in the order the native side sends them.
 */
public final class ChatRecord {

    public final String first;
    public final String second;
    public final String third;
    public final String fourth;

    public ChatRecord(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String getFourth() {
        return fourth;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatRecord)) {
            return false;
        }
        ChatRecord that = (ChatRecord) other;
        return Equality.areEqual(first, that.first)
                && Equality.areEqual(second, that.second)
                && Equality.areEqual(third, that.third)
                && Equality.areEqual(fourth, that.fourth);
    }

    @Override
    public int hashCode() {
        // Computes result * 31 + textHash starting from 0, with a null text adding 0. With first
        // "a" (hash 97) and the rest null, the hash is 97 * 31 * 31 * 31 = 2889727.
        int result = 0;
        result = result * 31 + (first == null ? 0 : first.hashCode());
        result = result * 31 + (second == null ? 0 : second.hashCode());
        result = result * 31 + (third == null ? 0 : third.hashCode());
        result = result * 31 + (fourth == null ? 0 : fourth.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatRecord(first=" + first + ", second=" + second + ", third=" + third + ", fourth=" + fourth + ")";
    }
}
