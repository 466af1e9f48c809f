/*
 * Holds six string fields, any of which may be null, and gives the record value semantics. equals
 * compares each field pair with Objects.equals, hashCode hashes the same six fields in the same
 * order, and toString lists them in declaration order.
 */
package unnamed;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order SixFieldRecordConverter3 writes them.
 * Compared by value.
 */
public final class SixFieldRecord {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;

    public SixFieldRecord(String first, String second, String third, String fourth, String fifth, String sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also false for null; because the class is final, no subclass can make equals asymmetric.
        if (!(other instanceof SixFieldRecord)) {
            return false;
        }
        SixFieldRecord that = (SixFieldRecord) other;
        // A null field equals only a null field in the other record.
        return Objects.equals(first, that.first) && Objects.equals(second, that.second) && Objects.equals(third, that.third) && Objects.equals(fourth, that.fourth) && Objects.equals(fifth, that.fifth) && Objects.equals(sixth, that.sixth);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal records share a hash; a field added to one
        // method must be added to the other.
        return Objects.hash(first, second, third, fourth, fifth, sixth);
    }

    @Override
    public String toString() {
        return "SixFieldRecord(first=" + first + ", second=" + second + ", third=" + third + ", fourth=" + fourth + ", fifth=" + fifth + ", sixth=" + sixth + ')';
    }
}
