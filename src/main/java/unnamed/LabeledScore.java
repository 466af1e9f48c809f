/*
 * An immutable triple of key, value and score, compared and hashed field by field.
 */
package unnamed;

import java.util.Objects;

/**
 * A key and value with a score.
 */
public final class LabeledScore {

    public final String key;
    public final String value;
    public final double score;

    public LabeledScore(String key, String value, double score) {
        this.key = key;
        this.value = value;
        this.score = score;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public double getScore() {
        return score;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabeledScore)) {
            return false;
        }
        LabeledScore other = (LabeledScore) obj;
        // The key and value compare null-safely through Objects.equals. The score compares with
        // the primitive == operator.
        return Objects.equals(key, other.key) && Objects.equals(value, other.value) && score == other.score;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the score as a Double and combines it with the key and value in that
        // order.
        return Objects.hash(key, value, score);
    }

    @Override
    public String toString() {
        return "LabeledScore(" + "key=" + key + ", " + "value=" + value + ", " + "score=" + score + ')';
    }
}
