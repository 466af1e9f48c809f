package unnamed;

import java.util.Objects;

/**
 * A phone number as the login flow sends it to the core: the country calling code and the national\nnumber, compared by value.
 */
public final class PhoneNumber {
    public final String countryCode;
    public final String nationalNumber;

    public PhoneNumber(String countryCode, String nationalNumber) {
        this.countryCode = countryCode;
        this.nationalNumber = nationalNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PhoneNumber)) {
            return false;
        }
        PhoneNumber that = (PhoneNumber) other;
        return Objects.equals(countryCode, that.countryCode) && Objects.equals(nationalNumber, that.nationalNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(countryCode, nationalNumber);
    }

    @Override
    public String toString() {
        return "PhoneNumber(countryCode=" + countryCode + ", nationalNumber=" + nationalNumber + ')';
    }
}
